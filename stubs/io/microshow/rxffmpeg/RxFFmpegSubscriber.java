/*
 * Stand-in for RxFFmpeg's subscriber (io.microshow.rxffmpeg.RxFFmpegSubscriber): turns the run's
 * progress, end and failure into onProgress, onFinish and onError; onCancel is for the subscriber
 * that cancels the run.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<Integer> {

    public abstract void onFinish();

    public abstract void onProgress(int progress);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(Integer progress) {
        onProgress(progress);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onError(Throwable t) {
        onError(t.getMessage());
    }
}
