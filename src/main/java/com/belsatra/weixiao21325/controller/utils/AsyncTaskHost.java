package com.belsatra.weixiao21325.controller.utils;

import android.os.AsyncTask;

import java.util.concurrent.Callable;

/**
 * Runs one piece of work that yields a string (e.g. an upload's answer) off the main thread and
 * reports each stage of the task to a {@link TaskCallback} on the main thread. Work that throws
 * reports a null result.
 */
public class AsyncTaskHost extends AsyncTask<Void, Integer, String> {

    /**
     * The task's four stages. Each stage has two names (onPreExecute/onStart,
     * onProgressUpdate/onProgress, onPostExecute/onSuccess, onCancelled/onFinish); a callback
     * overrides whichever names it uses.
     */
    public interface TaskCallback {
        /**
         * Overriding the first name of a pair means the second is never called.
         */
        default void onPreExecute() {
            onStart();
        }

        default void onProgressUpdate(Integer... values) {
            onProgress(values);
        }

        default void onPostExecute(String result) {
            onSuccess(result);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel(), so onFinish means
         * cancelled, not finished after success.
         */
        default void onCancelled() {
            onFinish();
        }

        default void onStart() {
        }

        default void onProgress(Integer... values) {
        }

        default void onSuccess(String result) {
        }

        default void onFinish() {
        }
    }

    private final Callable<String> work;
    private final TaskCallback callback;

    public AsyncTaskHost(Callable<String> work, TaskCallback callback) {
        this.work = work;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // A thrown exception becomes null, the same as work that returns null.
            return work.call();
        } catch (Exception e) {
            LogUtils.debug("AsyncTaskHost", e.toString());
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        callback.onCancelled();
    }
}
