/*
 * Downloads the update package at the URL that UserInfo keeps from the version config, using the
 * system DownloadManager, then opens the package installer on it. startDownload enqueues the
 * request, keeps its id in myDownloadReference and then registers a completion receiver. That
 * receiver compares each finished download's id with the kept one and calls install only on a
 * match. install asks DownloadManager for the file's URI. Calling startDownload again replaces the
 * kept id, so only the latest download leads to installation.
 */
package com.veltenia.nj.njy.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

public class UpdateUtil {
    private DownloadManager dm;
    private long myDownloadReference;
    private BroadcastReceiver receiver;
    Context mContext;

    public UpdateUtil(Context context) {
        this.mContext = context;
        dm = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
    }

    public void startDownload() {
        String alink = UserInfo.getApkUrl();

        // If no URL is stored, or it is empty, nothing is enqueued and no receiver is registered.
        if (TextUtils.isEmpty(alink))
            return;

        //通知栏有进度

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(alink));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("农价云");
        request.setDescription("下载中...");  //设置描述

        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, "njy.apk"); //指定下载的位置
        request.setMimeType("application/vnd.android.package-archive");
        myDownloadReference = dm.enqueue(request);

        //注册广播，监听下载状态
        register();
    }

    public void register() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // The completion broadcast fires for every download the system finishes, so the id
                // check keeps unrelated downloads from opening the installer.
                if (myDownloadReference == reference)
                    install();
            }
        };

        mContext.registerReceiver(receiver, filter);
    }

    public void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri uri = dm.getUriForDownloadedFile(myDownloadReference);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //临时授予读取下载文件的权限

        mContext.startActivity(intent);
    }
}
