/*
 * Callbacks for download and upload progress. Each side has a start, an integer progress value, an
 * end with a path, an error with a Throwable, and a cancel.
 */
package com.zenvaro.android.basemodule.iimp;

public interface IDownloadAndUploadListener {
    public interface IDownloadListener {
        void onDownLoadCancelled();

        void onDownLoadError(Throwable t);

        void onDownLoading(int current);

        void onEndDownLoad(String path);

        void onStartDownLoad();
    }

    interface IUploadListener {
        void onEndUpload(String path);

        void onStartUpload();

        void onUploadCancelled();

        void onUploadError(Throwable t);

        void onUploading(int current);
    }
}
