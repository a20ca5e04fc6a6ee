/*
 * Downloads files through DownTask and can unpack a downloaded web zip next to the local root
 * folder. getInstance keeps one shared helper and replaces its context on every call, so toasts,
 * the progress dialog and the loading dialog appear on whichever context asked last.
 * downloadWebZip can show a progress dialog at start and update it while downloading. It dismisses
 * the dialog on end, error or cancel. On success it unzips on a new thread and posts the outcome
 * back through the activity's baseHandler.
 */
package com.zenvaro.android.mainscreen.update;

import android.content.Context;

import com.zenvaro.android.base.YLBBaseActivity;
import com.zenvaro.android.basemodule.http.DownTask;
import com.zenvaro.android.basemodule.iimp.IDownloadAndUploadListener;
import com.zenvaro.android.basetoolkit.fileutils.FileUtils;
import com.zenvaro.android.basetoolkit.logutils.LogUtil;
import com.zenvaro.android.widget.DownloadDialog;

public class UpdateHelper {

    private Context mContext;
    /**
     * The single shared helper; it always holds the context from the latest getInstance call.
     */
    private static UpdateHelper instance;
    private DownloadDialog downloadDialog;

    private UpdateHelper(Context context) {
        this.mContext = context;
    }

    public static UpdateHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper(context);
                }
            }
        }
        // Runs on every call, outside the lock, so the callbacks of a download already in progress
        // will use the newest context.
        instance.mContext = context;
        return instance;
    }

    /**
     * 下载文件
     */
    public synchronized static void downloadFile(String downloadUrl, String saveName,
            IDownloadAndUploadListener.IDownloadListener listener) {
        // Unlike downloadWebZip, this adds no dialog or toast: the caller's listener gets every
        // callback. The class-level lock covers only starting the task.
        new DownTask(listener).execute(downloadUrl, saveName);
    }


    /**
     * 下载文件
     */
    public synchronized void downloadWebZip(String downloadUrl, String saveName, final boolean showDownloadDilaogFlag) {
        new DownTask(new IDownloadAndUploadListener.IDownloadListener() {
            @Override
            public void onStartDownLoad() {
                if (showDownloadDilaogFlag){
                    showDownloadDilaog();
                }
                if (mContext instanceof YLBBaseActivity){
                    ((YLBBaseActivity) mContext).showToast("开始更新，请稍等......");
                }
            }

            @Override
            public void onEndDownLoad(final String filePath) {
                cancelDownloadDialog();
                // The unzip step sits inside the activity check, so with a context that is not a
                // YLBBaseActivity the file downloads but is never unpacked.
                if (mContext instanceof YLBBaseActivity){
                    // 解压请稍等
                    ((YLBBaseActivity) mContext).showLoading().setCanceledOnTouchOutside(false);
                    // Extraction runs on a new thread so the UI thread is not blocked while files
                    // are written.
                    new Thread(){
                        @Override
                        public void run() {
                            unZip(filePath);
                        }
                    }.start();

                }
            }

            @Override
            public void onDownLoadError(Throwable throwable) {
                cancelDownloadDialog();
                if (mContext instanceof YLBBaseActivity){
                    ((YLBBaseActivity) mContext).showToast("更新失败");
                }
            }

            @Override
            public void onDownLoadCancelled() {
                cancelDownloadDialog();
                if (mContext instanceof YLBBaseActivity){
                    ((YLBBaseActivity) mContext).showToast("更新已取消");
                }
            }

            @Override
            public void onDownLoading(int i) {
                // Progress reaches the dialog only if it was requested and still exists; after
                // cancelDownloadDialog sets it to null, later progress values are dropped.
                if (downloadDialog != null){
                    if (showDownloadDilaogFlag) {
                        downloadDialog.getNumberProgressBar().setProgress(i);
                    }
                }
            }
        }).execute(downloadUrl, saveName);
    }


    // 解压
    private void unZip(String unZipPath) {
        String savePath = unZipPath;
        try {
            // Extracts into the parent directory of the local root file, so the archive's entries
            // land beside that root rather than inside it.
            String targetPath = FileUtils.getLocalRootFile().getParent();
            FileUtils.UnZipFolder(savePath, targetPath);
            LogUtil.i("hybrid", "initsuccess");
            // The UI calls are posted through baseHandler because this method runs on the unzip
            // thread. Both the success path and the failure path close the loading dialog before
            // showing a toast.
            if (mContext instanceof YLBBaseActivity){
                ((YLBBaseActivity) mContext).baseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((YLBBaseActivity) mContext).cancelLoading();
                        ((YLBBaseActivity) mContext).showToast("更新结束");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mContext instanceof YLBBaseActivity){
                final YLBBaseActivity activity = (YLBBaseActivity) mContext;
                activity.baseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.cancelLoading();
                        activity.showToast("更新失败");
                    }
                });
            }
        }
    }

    private void showDownloadDilaog() {
        // Reuses the existing dialog while it is non-null. Because cancelDownloadDialog nulls it,
        // the next download builds a new dialog with the context current at that time.
        if (downloadDialog == null) {
            downloadDialog = new DownloadDialog(mContext);
        }
        downloadDialog.show();
    }

    private void cancelDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }
}
