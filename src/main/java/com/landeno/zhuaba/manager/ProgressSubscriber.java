/*
 * An RxJava Subscriber that only logs progress messages when it starts, completes or fails, and
 * ignores every emitted item; subclasses can override onNext to handle them.
 */
package com.landeno.zhuaba.manager;

import com.landeno.zhuaba.utils.LogUtils;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        LogUtils.d("zb-debug", "show progress");
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onCompleted() {
        LogUtils.d("zb-debug", "dismiss progress");
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.d("zb-debug", "dismiss progress");
    }
};
