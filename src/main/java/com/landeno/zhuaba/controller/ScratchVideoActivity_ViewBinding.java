/*
 * Binds the play button of a ScratchVideoActivity to its onClick handler and undoes that wiring on
 * unbind. The one-argument constructor looks the button up in the window's decor view; unbind
 * clears the target first, so a second call throws.
 */
package com.landeno.zhuaba.controller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landeno.zhuaba.R;

public class ScratchVideoActivity_ViewBinding implements Unbinder {
  private ScratchVideoActivity target;

  private View viewScratchVideoBtnPlay;

  @UiThread
  public ScratchVideoActivity_ViewBinding(ScratchVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScratchVideoActivity_ViewBinding(final ScratchVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scratch_video_btn_play, "method 'onClick'");
    viewScratchVideoBtnPlay = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so onClick runs once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops its reference to the activity after the target is cleared.
    viewScratchVideoBtnPlay.setOnClickListener(null);
    viewScratchVideoBtnPlay = null;
  }
}
