/*
 * Callbacks for the stages of an APK download: start, percentage progress, success, and failure
 * with a message.
 */
package com.veltenia.utillibrary.UpdateApkUtil;

public interface DownloadListener {

    public void onStartDownload();//进度条开始。

    public void onProgress(int progress);//进度更新

    public void onFinishDownload();//下载成功。

    public void onFail(String msg);//下载失败

}
