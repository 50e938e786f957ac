/*
 * Builds dialogs that share the loading_dialog style: a loading spinner, a generic dialog sized as
 * a fraction of the screen, a login-or-register prompt and the user agreement dialog. Each factory
 * inflates its layout, wires button clicks to activities or preference writes and returns the
 * Dialog; only showDialog shows it itself. Acceptance of the agreement is kept as the xieyi flag
 * in the xieyiShare preferences.
 */
package com.veltenia.nj.njy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.MainActivity;
import com.veltenia.nj.njy.activity.RegisterActivity;
import com.veltenia.nj.njy.activity.XieYiActivity;

public class CustomDialog {
    /**
     * Inflates the progress layout, starts the loading animation on its image and uses the inner
     * dialog_view layout as content; the caller shows and dismisses the result.
     */
    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progressdialog, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_view);// 加载布局
        ImageView img = v.findViewById(R.id.img);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        img.setAnimation(animation);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(layout);
        return loadingDialog;
    }

    /**
     * Shows the view in a dialog, then sizes its window relative to the screen: a ratio of 0 keeps
     * that dimension as it is, while widthRatio 0.8 on a 1080-pixel-wide display gives 864 pixels,
     * with the int cast truncating fractions.
     */
    public static Dialog showDialog(Activity activity, View view, boolean isCancel, float widthRatio, float heightRatio) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog);

        dialog.setContentView(view);

        dialog.setCancelable(isCancel);

        // Showing first means the attributes below are read from and written to the displayed
        // window.
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        if (widthRatio != 0) {
            lp.width = (int) (display.getWidth() * widthRatio); // 宽度设置为屏幕宽度的widthRatio倍
        }
        if (heightRatio != 0) {
            lp.height = (int) (display.getHeight() * heightRatio); // 高度设置为屏幕高度的heightRatio倍
        }
        dialogWindow.setAttributes(lp);

        return dialog;
    }


    /**
     * Builds a cancelable prompt whose buttons start RegisterActivity or LoginActivity from the
     * given context; it is returned unshown.
     */
    public static Dialog createLoginDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.logindialog, null);// 得到加载view

        Button register = v.findViewById(R.id.register);
        Button login = v.findViewById(R.id.login);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RegisterActivity.class));
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        });
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(v);
        return loadingDialog;

    }

    /**
     * Builds the agreement dialog, which back presses and outside taps cannot cancel, so the user
     * must choose one of its buttons.
     */
    public static Dialog xieYiDialog(final Activity activity){
        final Dialog xieYiDialog = new Dialog(activity, R.style.loading_dialog);
        xieYiDialog.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.xie_yi, null);// 得到加载view
        Button agree = view.findViewById(R.id.agree);
        Button unAgree = view.findViewById(R.id.unAgree);
        View detail = view.findViewById(R.id.detail);

        // Opens the agreement text in XieYiActivity, passing the page address in the url extra;
        // the dialog stays open underneath.
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity,XieYiActivity.class);
                intent.putExtra("url", "https://service.example/cropguard/xieyi_njy.html");
                activity.startActivity(intent);
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records acceptance as xieyi in xieyiShare; commit() writes synchronously before
                // the dialog closes.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("xieyiShare", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("xieyi", true).commit();
                xieYiDialog.dismiss();
            }
        });

        unAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation: declining starts MainActivity, while accepting only
                // closes this prompt and leaves the agreement dialog open for another choice.
                new AlertDialog.Builder(activity)
                    .setMessage("如果您不同意本协议将无法使用农价云软件")
                    .setCancelable(false)
                    .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                        }
                    }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();

            }
        });

        xieYiDialog.setContentView(view);
        return xieYiDialog;
    }
}
