/*
 * Shows the user's gold balance and a paged list of gold transactions, with looping background
 * music governed by the stored music setting. onCreate binds the views, sets up the list with
 * pull-to-refresh and load-more, then requests the wallet, whose balance fills moneyText, and the
 * first transactions page. refreshFlag and currentPage are shared between the two list triggers
 * and the response handler. A refresh resets the offset to 0 and replaces the list, while a
 * load-more keeps the offset from the last response and appends.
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
import com.landeno.zhuaba.view.TitleBarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SettingMoneyActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
  /**
   * Number of transactions requested per page.
   */
  private static int limit = 20;
  @BindView(R.id.common_title_bar)
  TitleBarView titleBar;
  @BindView(R.id.money_text)
  TextView moneyText;
  @BindView(R.id.account_bill_recycler_view)
  RecyclerView accountBillRecyclerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  private List<TransactionsBean> transactionsBeanList = new ArrayList<>();
  private AccountBillAdapter accountBillAdapter;
  /**
   * Next offset sent to the transactions request. It is reset to 0 by refresh and replaced by the
   * offset each successful response reports.
   */
  private int currentPage = 0;
  /**
   * True means the next successful response replaces the adapter data, and false means it is
   * appended.
   */
  private boolean refreshFlag = false;

  private MediaPlayer mMediaPlayer;
  private boolean needPlayMusic;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting_money);
    ButterKnife.bind(this);
    initData();

    // Created after the list is set up. The synchronous prepare leaves the player ready before
    // onResume can start it.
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
    // The music setting is read again on each resume. onPause uses this same value to decide
    // whether to act.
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
    // Stop and release run regardless of the music setting, because the player was created in
    // onCreate either way.
    if (mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
    }
  }

  private void initData() {
    // Dismissed by the transactions request when it completes or fails, not by the wallet request.
    showLoadingDialog();
    accountBillRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    accountBillRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // Starts with the empty list. The initial request runs with refreshFlag false, so its page is
    // appended.
    accountBillAdapter = new AccountBillAdapter(transactionsBeanList, this);
    accountBillRecyclerView.setAdapter(accountBillAdapter);

    refreshLayout.setOnRefreshListener(this);
    accountBillAdapter.setOnLoadMoreListener(this, accountBillRecyclerView);

    getMoney();

    getGoldTransactions(limit, currentPage);
  }

  private void getMoney() {
    HttpMethods.getInstance().getUserWallet(new Subscriber<UserWallet>() {
      @Override
      public void onCompleted() {
        // The transactions request also clears the spinner, so a refresh ends visually when either
        // call completes first.
        refreshLayout.setRefreshing(false);
      }

      @Override
      public void onError(Throwable e) {

      }


      @Override
      public void onNext(UserWallet userWallet) {
        if (userWallet !=null) {
          // The balance is shown with a leading space.
          moneyText.setText(" " + userWallet.getWallet().getBalance());
        }
      }
    });
  }

  private void getGoldTransactions(int limit, int offset) {
    HttpMethods.getInstance().getUserGoldTransactions(new Subscriber<WalletTransactions>() {

      @Override
      public void onCompleted() {
        refreshLayout.setRefreshing(false);
        cancelLoadingDialog();
      }

      @Override
      public void onError(Throwable e) {
        // Any failure resets the spinner, the load-more indicator and the loading dialog, leaving
        // currentPage unchanged for a retry.
        refreshLayout.setRefreshing(false);
        accountBillAdapter.loadMoreComplete();
        cancelLoadingDialog();
      }

      @Override
      public void onNext(WalletTransactions walletTransactions) {
        // Without a successful response, only the load-more indicator is reset, and the same
        // offset is requested again on the next load-more.
        if (walletTransactions != null && walletTransactions.isSucceed()) {
          if (refreshFlag) {
            accountBillAdapter.setNewData(walletTransactions.getTransactions());
          } else {
            accountBillAdapter.addData(walletTransactions.getTransactions());
          }
          accountBillAdapter.loadMoreComplete();
          // A response without paging info ends load-more. Otherwise its offset is stored, so with
          // limit 20 a reported offset of 40 makes the next request start at 40.
          if (walletTransactions.getPages() == null) {
            accountBillAdapter.loadMoreEnd();
          } else {
            currentPage = walletTransactions.getPages().getOffset();
          }
        } else {
          accountBillAdapter.loadMoreComplete();
        }
      }
    }, limit, offset);
  }

  @Override
  public void onRefresh() {
    // Ensures that the page fetched below replaces the current list.
    refreshFlag = true;
    getMoney();
    currentPage = 0;
    getGoldTransactions(limit, currentPage);
  }


  @Override
  public void onLoadMoreRequested() {
    LogUtils.e("onLoadMoreRequested");
    // Ensures that the next page is appended to the current list.
    refreshFlag = false;
    getGoldTransactions(limit, currentPage);
  }
}
