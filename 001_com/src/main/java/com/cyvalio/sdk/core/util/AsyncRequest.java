package com.cyvalio.sdk.core.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doRequest off the UI thread and hands its result to onResult on the UI thread, then calls
 * onFinish. While paused, a result waits and is handed over on resume; when the activity is gone
 * or finishing, onCancelled runs in place of onResult.
 */
public abstract class AsyncRequest<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "mqaw-request");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;
    private boolean done;
    private T result;

    public abstract Activity getActivity();

    public abstract T doRequest();

    public abstract void onResult(T result);

    public void onCancelled() {
    }

    public void onFinish() {
    }

    public void start() {
        EXECUTOR.execute(() -> {
            T value = doRequest();
            handler.post(() -> {
                result = value;
                done = true;
                deliver();
            });
        });
    }

    public void pause(boolean paused) {
        this.paused = paused;
        deliver();
    }

    private void deliver() {
        if (!done || paused) {
            return;
        }
        done = false;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            onCancelled();
        } else {
            onResult(result);
        }
        onFinish();
    }
}
