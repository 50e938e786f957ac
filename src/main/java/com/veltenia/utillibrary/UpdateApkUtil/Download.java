/*
 * Compares a remote version number with the installed one and, if the remote one is newer,
 * downloads the APK with Retrofit and installs it. The Builder gathers settings, and the private
 * constructor fills in defaults. startDownload either downloads at once for a forced update or
 * asks in a dialog first. download needs the unknown-sources install permission and otherwise
 * opens its settings page. start streams the body to dstFile while a DownloadListener drives a
 * single notification; reaching 100% cancels it and launches the installer. The notification
 * builder and manager are shared state created by showNotification, which start calls before the
 * request.
 */
package com.veltenia.utillibrary.UpdateApkUtil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.veltenia.utillibrary.R;
import com.veltenia.utillibrary.RetrofitUtil.ApiService;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Download {

    String baseUrl = "https://download.example/";
    /**
     * These two fields are set only in showNotification; the update and error methods reuse them,
     * so those methods must not run before it.
     */
    Notification.Builder notificationBuilder;
    NotificationManager mNotificationManager;
    /**
     * Target APK file, written by writeFile and handed to the installer in install.
     */
    File dstFile;
    String dialogTitle;
    int connectionTimeout;
    int notificationIcon;
    Activity activity;
    int remoteApkVersion;
    int localApkVersion;
    /**
     * True skips the notice dialog and starts the download directly.
     */
    boolean mustUpdate;
    String downloadApkUrl;
    String updateMsg;
    DownloadListener downloadListener;
    /**
     * Notification channel id used on Android O and later; the channel is registered on each
     * showNotification call.
     */
    public static String CHANNEL_ID = "com.veltenia.sample.UpdateApkUtil";

    private Download(Builder builder) {
        activity = builder.activity;
        remoteApkVersion = builder.remoteApkVersion;
        downloadApkUrl = builder.downloadApkUrl;
        mustUpdate = builder.mustUpdate;
        updateMsg = builder.updateMsg;
        // A null base URL keeps the field's default; Retrofit still requires a base URL even
        // though downloadApkUrl is passed in through @Url.
        if (builder.baseUrl != null) {
            baseUrl = builder.baseUrl;
        }
        // An icon id of 0 means unset, so it falls back to the library logo.
        if (builder.notificationIcon == 0) {
            builder.notificationIcon = R.drawable.logo;
        }
        notificationIcon = builder.notificationIcon;

        if (builder.dialogTitle == null) {
            dialogTitle = "有新的版本可以更新";
        } else {
            dialogTitle = builder.dialogTitle;
        }

        // A timeout of 0 (unset) becomes 10 seconds; for example, setConnectionTimeout(30) keeps
        // 30 seconds for the connect timeout.
        if (builder.connectionTimeout == 0) {
            connectionTimeout = 10;
        } else {
            connectionTimeout = builder.connectionTimeout;
        }

        // The default target is the app name plus .apk in the external cache directory; an old
        // copy is deleted so the download starts from an empty file.
        if (builder.dstFile == null) {
            String name = AppUtil.getAppName(activity);
            dstFile = new File(activity.getExternalCacheDir().getAbsoluteFile() + File.separator + name + ".apk");
            if (dstFile.exists()) {
                dstFile.delete();
            }

        } else {
            dstFile = builder.dstFile;
        }

    }

    /**
     * Does nothing when the remote version is equal to or lower than the installed version code;
     * for example, remote 5 against local 4 downloads or asks, while remote 4 against local 4 does
     * nothing.
     */
    public void startDownload() {
        Log.i("devlog", activity.getPackageName());
        int localVersion = AppUtil.getVersionCode(activity);
        if (remoteApkVersion > localVersion && mustUpdate) {
            download();
        } else if (remoteApkVersion > localVersion && !mustUpdate) {
            showNoticeDialog();
        }
    }

    /**
     * Without install permission, this opens the system page for letting this app install unknown
     * apps, with request code 10086, and does not download; nothing here resumes the download
     * after that screen returns.
     */
    public void download() {
        if (!checkPermission()) {
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
            activity.startActivityForResult(intent, 10086);
        } else {
            start();
        }
    }

    /**
     * Builds a fresh client on each call, with a DownloadInterceptor holding the new listener, so
     * each download gets its own callbacks.
     */
    public void start() {
        // The listener maps download events onto the notification: start creates it, progress
        // updates it, and failure replaces its text.
        downloadListener = new DownloadListener() {
            @Override
            public void onStartDownload() {
                showNotification();
            }

            @Override
            public void onProgress(int progress) {
                updateNotification(progress);
            }

            @Override
            public void onFinishDownload() {

            }

            @Override
            public void onFail(String msg) {
                showErrorNotification(msg);
            }
        };
        // Called before the request so that notificationBuilder and mNotificationManager exist
        // before any progress or error callback uses them.
        downloadListener.onStartDownload();
        DownloadInterceptor interceptor = new DownloadInterceptor(downloadListener);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)//设置出现错误进行重新连接。
                .connectTimeout(connectionTimeout, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // Thread path: the request and byteStream run on io, writeFile on a computation thread,
        // and the final observer on the main thread.
        apiService.downloadFile(downloadApkUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        // Writing in doOnNext keeps file I/O off the main thread; writeFile
                        // reports its own I/O failures through onFail instead of onError.
                        writeFile(inputStream);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InputStream>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("devlog", "11111");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the stream, such as network failures, end here as a
                        // notification showing the exception text.
                        showErrorNotification(e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("devlog", "33333");
                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                        Log.i("devlog", "22222");
                    }
                });
    }

    public void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(dialogTitle)
                .setCancelable(false)  //禁止点击Dialog外部退出
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        // The update text is rendered as HTML in a WebView from the dialog_update layout; without
        // updateMsg the WebView stays empty.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        WebView tip = view.findViewById(R.id.tip);
        if (updateMsg != null) {
            tip.loadData(updateMsg, "text/html", "utf-8");

        }
        builder.setView(view);
        // The button is fetched after show() because AlertDialog creates its buttons only once it
        // is shown.
        AlertDialog dialog = builder.show();
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(activity.getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Before Android O there is no per-app unknown-sources permission to check, so this reports
     * true.
     */
    public boolean checkPermission() {
        boolean haveInstallPermission;
        haveInstallPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先获取是否有安装未知来源应用的权限
            haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
        }
        return haveInstallPermission;
    }

    /**
     * Copies the stream to dstFile in 1024-byte chunks until read returns -1 at end of stream;
     * only a copy that finishes reaches onFinishDownload. Both streams are closed in finally
     * whether or not the copy succeeded.
     */
    private void writeFile(InputStream in) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstFile);
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = in.read(temp)) != -1) {
                out.write(temp, 0, i);
            }
            out.flush();
            downloadListener.onFinishDownload();
        } catch (FileNotFoundException e) {
            downloadListener.onFail("FileNotFoundException");
        } catch (IOException e) {
            downloadListener.onFail("IOException");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                downloadListener.onFail("IOException");
            }
        }
    }

    /**
     * Reuses the progress notification (id 1) and replaces only its text, so the title set in
     * showNotification stays.
     */
    public void showErrorNotification(String msg) {
        notificationBuilder
                .setSmallIcon(notificationIcon)//必须设置图标
                .setContentText(msg);
        Log.i("devlog", msg);
        mNotificationManager.notify(1, notificationBuilder.build());
    }

    public void showNotification() {
        // On O and later the builder must carry a channel id and that channel must be registered,
        // or the notification is not shown; sound and vibration are turned off for this channel.
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(activity,CHANNEL_ID);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, activity.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null,null);
            notificationChannel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(notificationChannel);

        } else {
            // Older versions have no channels, so a zero-length vibration pattern is set on the
            // builder instead.
            notificationBuilder = new Notification.Builder(activity).setVibrate(new long[]{0});
        }


        notificationBuilder
                .setTicker("开始下载")
                .setSmallIcon(notificationIcon)//必须设置图标
                .setContentTitle(AppUtil.getAppName(activity));
        mNotificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Progress is a percentage against a maximum of 100; for example, 42 shows 已下载:42% and a bar
     * at 42 of 100. At exactly 100 the notification is cancelled and the installer is launched.
     */
    public void updateNotification(int progress) {
        notificationBuilder
                .setSmallIcon(notificationIcon)
                .setContentText("已下载:" + progress + "%")
                .setProgress(100, progress, false);
        mNotificationManager.notify(1, notificationBuilder.build());
        if (progress == 100) {
            mNotificationManager.cancel(1);
            install();
        }

    }

    public void install() {
        // From Android N a file URI can't be handed to another app, so a FileProvider content URI
        // is used, with the package name as authority and read permission granted; earlier
        // versions pass the file URI directly.
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0以上要使用FileProvider
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName(), dstFile);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(dstFile), "application/vnd.android.package-archive");
        }
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(install);
    }

    /**
     * Required values come through the constructor; every setter is optional and returns the
     * builder for chaining, and Download's constructor turns unset fields into defaults.
     */
    public static class Builder {
        boolean mustUpdate = false;
        Activity activity;
        int notificationIcon;
        int remoteApkVersion;
        String downloadApkUrl;
        String updateMsg;
        String baseUrl;
        File dstFile;
        int connectionTimeout;
        String dialogTitle;

        public Builder(Activity activity, int remoteApkVersion, String downloadApkUrl) {
            this.activity = activity;
            this.remoteApkVersion = remoteApkVersion;
            this.downloadApkUrl = downloadApkUrl;
        }

        public Builder setMustUpdate(boolean mustUpdate) {
            this.mustUpdate = mustUpdate;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            this.updateMsg = updateMsg;
            return this;
        }

        public Builder setNotificationIcon(int id) {
            this.notificationIcon = id;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setDialogTitle(String title) {
            this.dialogTitle = title;
            return this;
        }

        public Builder setFile(File file) {
            this.dstFile = file;
            return this;
        }

        public Download build() {
            return new Download(this);
        }

    }

}
