/*
 * Shows the user's diamond count and a paged list of diamond transactions, and plays looping
 * background music when the stored setting allows it. onCreate binds the views, builds the list
 * and sends two requests: one for the wallet, whose diamond figure fills moneyText, and one for
 * the first page of transactions. Pull-to-refresh sets refreshFlag and restarts at offset 0, so
 * the response replaces the list. Scrolling to the end clears the flag and requests from
 * currentPage, so the response is appended. currentPage is the shared paging cursor and is updated
 * from each successful response.
 */
package com.landeno.zhuaba.controller;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landeno.zhuaba.R;
import com.landeno.zhuaba.adapter.AccountBillAdapter;
import com.landeno.zhuaba.base.BaseTitleBarActivity;
import com.landeno.zhuaba.manager.HttpMethods;
import com.landeno.zhuaba.manager.PreferenceManager;
import com.landeno.zhuaba.model.TransactionsBean;
import com.landeno.zhuaba.model.UserWallet;
import com.landeno.zhuaba.model.WalletTransactions;
import com.landeno.zhuaba.utils.LogUtils;
import com.landeno.zhuaba.view.DividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SettingDiamondActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * Page size sent with every transactions request.
   */
  private static int limit = 20;
  @BindView(R.id.money_text)
  TextView moneyText;
  @BindView(R.id.account_bill_recycler_view)
  RecyclerView accountBillRecyclerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  private List<TransactionsBean> transactionsBeanList = new ArrayList<>();
  private AccountBillAdapter accountBillAdapter;
  /**
   * Offset for the next transactions request. It is 0 before the first page and after a refresh,
   * and otherwise comes from the last successful response.
   */
  private int currentPage = 0;
  /**
   * Chooses in onNext between replacing and appending the adapter's data. Whichever of onRefresh
   * or onLoadMoreRequested ran last sets it.
   */
  private boolean refreshFlag = false;

  private MediaPlayer mMediaPlayer;
  private boolean needPlayMusic;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_diamond);
    ButterKnife.bind(this);
    initData();

    // Runs after initData. prepare is synchronous, so the player is ready when onResume first
    // starts it.
    initMediaPlayer();
  }

  private void initMediaPlayer() {
    // looping background music from a raw resource id
    Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.home_bg);

    try {
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setDataSource(this, uri);
      mMediaPlayer.setLooping(true);
      mMediaPlayer.prepare();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The preference is read again on every resume. onPause acts on the value read here.
    needPlayMusic = PreferenceManager.getInstance().getSettingBackgroundMusic();
    if (mMediaPlayer != null && needPlayMusic) {
      mMediaPlayer.start();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mMediaPlayer != null && needPlayMusic) {
      mMediaPlayer.pause();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The player exists from onCreate onward, so it is stopped and released whether or not music
    // was playing.
    if (mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
    }
  }

  private void initData() {
    // The transactions request's onCompleted or onError dismisses this dialog.
    showLoadingDialog();
    accountBillRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    accountBillRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // The adapter starts on the empty list field. The first page arrives with refreshFlag false
    // and is appended to it.
    accountBillAdapter = new AccountBillAdapter(transactionsBeanList, this);
    accountBillRecyclerView.setAdapter(accountBillAdapter);

    refreshLayout.setOnRefreshListener(this);
    accountBillAdapter.setOnLoadMoreListener(this, accountBillRecyclerView);

    getMoney();
    getDiamondTransactions(limit, currentPage);
  }

  private void getMoney() {
    HttpMethods.getInstance().getUserWallet(new Subscriber<UserWallet>() {
      @Override
      public void onCompleted() {
        // The transactions request also stops the refresh spinner, so whichever request finishes
        // first hides it.
        refreshLayout.setRefreshing(false);
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onNext(UserWallet userWallet) {
        if (userWallet !=null) {
          LogUtils.e("onNext", " userWallet " + userWallet.getWallet().getBalance());
          // Shows the diamond count with a leading space. The balance is only logged.
          moneyText.setText(" " + userWallet.getWallet().getDiamond());
        }
      }
    });
  }

  private void getDiamondTransactions(int limit, int offset) {
    HttpMethods.getInstance().getUserDiamondTransactions(new Subscriber<WalletTransactions>() {
      @Override
      public void onCompleted() {
        refreshLayout.setRefreshing(false);
        cancelLoadingDialog();
      }

      @Override
      public void onError(Throwable e) {
        // On failure the spinner, the load-more state and the loading dialog are all reset, so a
        // later refresh or scroll can try again.
        refreshLayout.setRefreshing(false);
        accountBillAdapter.loadMoreComplete();
        cancelLoadingDialog();
      }

      @Override
      public void onNext(WalletTransactions walletTransactions) {
        // A null or unsuccessful response only ends the load-more state. The list and currentPage
        // stay unchanged, so the next load-more retries the same offset.
        if (walletTransactions != null && walletTransactions.isSucceed()) {
          if (refreshFlag) {
            accountBillAdapter.setNewData(walletTransactions.getTransactions());
          } else {
            accountBillAdapter.addData(walletTransactions.getTransactions());
          }
          accountBillAdapter.loadMoreComplete();
          // Missing paging info means no further pages, so load-more is turned off. Otherwise the
          // reported offset becomes the next request's offset. For example, with limit 20, a
          // response reporting offset 20 makes the next load-more send 20.
          if (walletTransactions.getPages() == null) {
            accountBillAdapter.loadMoreEnd();
          } else {
            currentPage = walletTransactions.getPages().getOffset();
          }
        } else {
          accountBillAdapter.loadMoreComplete();
        }
      }
    },limit, offset);
  }

  @Override
  public void onRefresh() {
    // Set before the request so that its onNext replaces the list instead of appending to it.
    refreshFlag = true;
    getMoney();
    currentPage = 0;
    getDiamondTransactions(limit, currentPage);
  }

  @Override
  public void onLoadMoreRequested() {
    LogUtils.e("onLoadMoreRequested");
    // Cleared so that the page appends to what is already shown.
    refreshFlag = false;
    getDiamondTransactions(limit, currentPage);
  }
}
