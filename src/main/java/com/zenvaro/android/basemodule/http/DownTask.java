/*
 * Downloads one URL into a named file in the application's cache directory on a background thread
 * and reports start, percentage progress, the saved path, an error or cancellation to an optional
 * listener. doInBackground stores any exception in error and returns null, and onPostExecute tells
 * success from failure by whether the path is null.
 */
package com.zenvaro.android.basemodule.http;

import android.os.AsyncTask;

import com.zenvaro.android.basemodule.baseactivity.BaseApplication;
import com.zenvaro.android.basemodule.iimp.IDownloadAndUploadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件到应用缓存目录。execute(下载地址, 保存的文件名)，
 * 进度(0-100)和结果通过IDownloadListener回调(主线程)，完成时回调保存路径。
 */
public class DownTask extends AsyncTask<String, Integer, String> {

    private static final int TIMEOUT = 30 * 1000;

    private final IDownloadAndUploadListener.IDownloadListener listener;
    /**
     * Set by doInBackground on the worker thread and read in onPostExecute after it returns; stays
     * null on success.
     */
    private Throwable error;

    public DownTask(IDownloadAndUploadListener.IDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStartDownLoad();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects two parameters, URL then file name; fewer throws ArrayIndexOutOfBoundsException
        // before the try.
        String downloadUrl = params[0];
        String saveName = params[1];
        // An existing file with this name is overwritten by the FileOutputStream below.
        File file = new File(BaseApplication.getContext().getCacheDir(), saveName);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status other than 200 counts as a failure; the exception reaches error
                // through the catch below.
                throw new IOException("download " + downloadUrl + " failed, http " + code);
            }
            // getContentLength is -1 when the length is unknown; then no progress is published,
            // but the download still completes.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
                    // null here is not reported as an error.
                    return null;
                }
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // done is a long, so done * 100 does not overflow for large files; e.g. 4096
                    // of 16384 bytes gives 25.
                    int percent = (int) (done * 100 / total);
                    // Publishing only when the whole percent changes keeps main-thread updates to
                    // about one per percent instead of one per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        publishProgress(percent);
                    }
                }
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            error = e;
            return null;
        } finally {
            // The streams are closed before the connection is disconnected; a failure while
            // closing is only printed and does not change the result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onDownLoading(values[0]);
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener == null) {
            return;
        }
        if (path != null) {
            listener.onEndDownLoad(path);
        } else {
            listener.onDownLoadError(error);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onDownLoadCancelled();
        }
    }
}
