/*
 * RxJava observer base that shows a loading dialog while a request runs and turns failures into
 * toasts. onSubscribe keeps the Disposable, checks connectivity, and then either shows the dialog
 * or shows a toast and disposes at once. onError and onComplete dismiss the dialog, so the pd
 * field links the start of a request to its end. Subclasses supply onNext.
 */
package com.veltenia.utillibrary.RetrofitUtil;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.veltenia.utillibrary.Utils.AppUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class ProgressObserver<T> implements Observer<T> {

    Activity activity;
    Dialog pd;
    boolean mShowDialog;
    Disposable disposable;

    public ProgressObserver(Activity activity) {
        this(activity, true);
    }

    public ProgressObserver(Activity activity, boolean showDialog) {
        this.activity = activity;
        this.mShowDialog = showDialog;
    }

    public Disposable getDisposable(){
        return disposable;
    }

    /**
     * Returns the dialog only while it is on screen, so callers get null both before it was
     * created and after it was dismissed.
     */
    public Dialog getPd(){
        if(pd != null && pd.isShowing()){
            return pd;
        }else{
            return null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        // When offline, the subscription is disposed right here, so no dialog is created for that
        // request.
        if (AppUtil.isNetworkAvailable(activity)) {
            if (mShowDialog) {
                pd = AppUtil.createJustLoadingDialog(activity);
                pd.show();
            }
        } else {
            AppUtil.showToast(activity, "请检查网络连接");
            d.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mShowDialog) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
        Log.e("devlog", e.toString());
        // Timeouts, refused connections and Gson parse errors get fixed short messages; any other
        // error shows the exception's own message for longer.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(activity, "连接超时，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(activity, "网络中断，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (e instanceof JsonSyntaxException) {
            Toast.makeText(activity, "json解析错误", Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onComplete() {
        if (mShowDialog) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }
}
