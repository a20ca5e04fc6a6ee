/*
 * Downloads a URL into a local file on a background AsyncTask, shows progress in an ongoing
 * notification or a modal ProgressDialog, and reports the result to a Callback<Boolean> on the
 * main thread. download keys tasks by the output's absolute path in a static map, cancelling an
 * older task for the same path before starting a new one. The constructor builds the progress UI,
 * doInBackground streams bytes and publishes progress about once a second, onProgressUpdate draws
 * it, and onPostExecute or onCancelled removes the UI and the map entry. The map is unsynchronized
 * and is touched from download and these callbacks, which AsyncTask expects on the main thread.
 */
package com.telverix.init.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.telverix.init.Callback;
import com.telverix.init.Init;
import com.zenvaro.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载文件工具。注意保证需要在不同文件名之间切换
 */
public class DownloadUtil {

    /**
     * Weak references let a finished task be collected even if its entry lingers, so an entry's
     * referent may already be null.
     */
    private static Map<String, WeakReference<DownloadTask>> taskMap = new HashMap<>();

    /**
     * 下载文件
     * @param activity activity
     * @param output 目标输出
     * @param downloadUrl 下载地址
     * @param tickerText 弹出窗口文字
     * @param title 显示标题
     * @param isNotification 是否通知显示
     * @param callback 下载回调
     */
    @TargetApi(11)
    public static void download(Activity activity, File output, String downloadUrl,
                         String tickerText, String title,
                         boolean isNotification, Callback<Boolean> callback) {
        // With cancel(true) the old task's thread is interrupted; its onCancelled runs later and
        // removes the entry only if it still points to itself, so the new task's entry put below
        // survives.
        if (taskMap.containsKey(output.getAbsolutePath())) {
            WeakReference<DownloadTask> reference = taskMap.remove(output.getAbsolutePath());
            DownloadTask old = reference.get();
            if (old != null) {
                old.cancel(true);
            }
        }

        DownloadTask task = new DownloadTask(activity, output, downloadUrl, tickerText, title, isNotification, callback);
        // From API 11 plain execute runs tasks one at a time, so the thread-pool executor lets
        // downloads to different files run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
        taskMap.put(output.getAbsolutePath(), new WeakReference<>(task));
    }

    /**
     * The params array is unused; the URL comes from the constructor, and progress values travel
     * as pairs of total and current bytes.
     */
    private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        private NotificationManager notificationManager;
        private Notification.Builder builder;
        private ProgressDialog progressDialog;
        private final String downloadUrl;
        private Callback<Boolean> callback;
        private File file;
        private boolean isNotification;
        private Notification notification;
        /**
         * Content length from the server, which HttpURLConnection gives as -1 when it is unknown.
         */
        private int total;

        public DownloadTask(Activity context, File file, String url, String tickerText, String title, boolean isNotification, Callback<Boolean> callback) {
            this.file = file;
            downloadUrl = url;
            this.callback = callback;
            this.isNotification = isNotification;
            // Notification mode uses the Application from Init; dialog mode shows a
            // ProgressDialog, which needs the Activity passed in.
            if (this.isNotification) {
                Application application = Init.getApplication();
                notificationManager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

                // API 14 and later use an ongoing Builder notification with a running chronometer;
                // older devices get a custom RemoteViews layout with the pending intent attached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder = new Notification.Builder(application);
                    builder.setOngoing(true)
                            .setContentTitle(title)
                            .setTicker(tickerText)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentText(application.getString(R.string.common_downloading))
                            .setWhen(System.currentTimeMillis())
                            .setUsesChronometer(true);

                }  else {
                    RemoteViews remoteViews = new RemoteViews(application.getPackageName(), R.layout.common_notification);
                    remoteViews.setImageViewResource(R.id.common_iv_icon, R.drawable.ic_launcher);
                    remoteViews.setTextViewText(R.id.common_tv_title, title);
                    remoteViews.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);
                    notification = new Notification();
                    notification.icon = R.drawable.ic_launcher;
                    notification.tickerText = tickerText;
                    notification.when = System.currentTimeMillis();
                    notification.contentIntent = pendingIntent;
                    notification.contentView = remoteViews;
                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                }
                // Every download uses this one notification id, so this clears an earlier one, and
                // two notification-mode downloads at once share a single notification.
                notificationManager.cancel(R.id.message_download_message_id);
            } else {
                // Indeterminate and not cancelable, so the user cannot dismiss it with Back while
                // the download runs.
                progressDialog = ProgressDialog.show(context, title, null,
                        true, false, null);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // The identity check stops a replaced task from removing the entry of the task that
            // replaced it.
            WeakReference<DownloadTask> reference = taskMap.get(file.getAbsolutePath());
            if (reference != null && reference.get() == this) {
                taskMap.remove(file.getAbsolutePath());
            }
            // Exceptions are swallowed here, for example when the dialog's activity has already
            // gone away.
            try {
                if (isNotification) {
                    notificationManager.cancel(R.id.message_download_message_id);
                } else {
                    progressDialog.dismiss();
                }
            }catch (Exception e){}
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs only for a task that was not cancelled, so the entry for this path still
            // belongs to it.
            taskMap.remove(file.getAbsolutePath());
            try {
                if (isNotification) {
                    notificationManager.cancel(R.id.message_download_message_id);
                } else {
                    progressDialog.dismiss();
                }
            }catch (Exception e){}
            if (!isCancelled()) { // only callback when not cancelled
                try {
                    if (callback != null) {
                        // Receives doInBackground's result: false after any exception, true after
                        // reading to the end of the stream.
                        callback.callback(aBoolean);
                    }
                }catch (Exception e){}
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The first publish is (-1, -1), which gives a negative total and so an indeterminate
            // bar until real counts arrive.
            int total = values[0];
            int current = values[1];
            try {
                if (isNotification) {
                    if (builder != null) {
                        // The third argument makes the bar indeterminate while the length is
                        // unknown.
                        builder.setProgress(total, current, total < 0);
                        notificationManager.notify(R.id.message_download_message_id, builder.build());
                    } else {
                        notification.contentView.setProgressBar(R.id.common_pb_progress, total, current, total < 0);
                        notificationManager.notify(R.id.message_download_message_id, notification);
                    }
                } else {
                    progressDialog.setIndeterminate(total < 0);
                    // A percentage avoids int range limits; for example, total 2048 and current
                    // 512 give 0.25 × 100 = 25, while a total of 0 leaves the bar unchanged.
                    if (total > 0) {
                        progressDialog.setMax(100);
                        int progress = (int) (((float)current / (float)total) * 100);
                        progressDialog.setProgress(progress);
                    }
                }
            }catch (Exception e){}
        }

        @Override
        protected Boolean doInBackground(String ... params) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Switches the UI to indeterminate before connecting, since connecting can take up
                // to the timeout.
                this.publishProgress(-1, -1);
                URL url = new URL(downloadUrl);
                Proxy proxy = Init.getProxy();
                HttpURLConnection urlConnection;
                if (proxy != null) {
                    urlConnection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    urlConnection = (HttpURLConnection) url.openConnection();
                }
                // An empty Accept-Encoding asks for no compressed body, so the reported content
                // length can match the bytes written.
                urlConnection.setRequestProperty("Accept-Encoding", "");
                urlConnection.setConnectTimeout(30 * 1000);
                urlConnection.setReadTimeout(30 * 1000);
                urlConnection.setUseCaches(false);
                inputStream = urlConnection.getInputStream();

                // FileOutputStream truncates an existing file, so an earlier partial download is
                // overwritten from the start.
                if (!file.exists()) {
                    file.createNewFile();
                }
                outputStream = new FileOutputStream(file);
                total = urlConnection.getContentLength();

                int len;
                int totalLen = 0;
                byte[] bytes = new byte[1024];
                long lastTime = SystemClock.elapsedRealtime();
                // Cancellation is checked once per 1024-byte chunk; a cancelled task leaves the
                // loop with the file partly written, and AsyncTask then calls onCancelled instead
                // of onPostExecute, so the callback does not run.
                while (!isCancelled() && (len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0 ,len);
                    totalLen += len;
                    long currentTime = SystemClock.elapsedRealtime();
                    // Progress is throttled to gaps longer than 1000 ms, so a download finishing
                    // within a second shows only the indeterminate state.
                    if (currentTime - lastTime > 1000) {
                        this.publishProgress(total, totalLen);
                        lastTime = currentTime;
                    }
                }
                urlConnection.disconnect();

                // True means only that the stream ended; the byte count is not compared with the
                // content length, while an HTTP error status makes getInputStream throw and so
                // yields false.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Both streams are closed on every path, but disconnect is reached only after a
                // download that read to the end.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
