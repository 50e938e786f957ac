package com.veltenia.nj.njy.inter;

/**
 * 下载进度、回调的监听
 */

public interface DownloadListener {
    /**
     * 开始下载
     */
    void onStartDownload();

    /**
     * 下载进度
     * @param precent
     */
    void onProgress(int precent);

    /**
     * 下载完成
     */
    void onFinishDownload();

    /**
     * 下载异常
     * @param msg
     */
    void onFail(String msg);
}
