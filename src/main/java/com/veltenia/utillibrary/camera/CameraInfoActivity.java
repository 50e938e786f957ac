package com.veltenia.utillibrary.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.veltenia.utillibrary.Utils.AppUtil;

import java.io.File;

/**
 * Takes one picture through the system camera and returns where it is saved.
 * Extra "filePath" (optional) names the file; without it the picture goes to camera.jpg in the external cache dir.
 * The result is AppUtil.CAMERA_RESULT_CODE with the path under AppUtil.CAMERA_RESULT_NAME, or
 * RESULT_CANCELED when the camera or its permission is refused.
 */
public class CameraInfoActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;

    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra("filePath");
        if (AppUtil.checkNotNull(filePath)) {
            file = new File(filePath);
        } else {
            file = new File(getExternalCacheDir(), "camera.jpg");
        }
        if (savedInstanceState != null) {
            // The camera was already started before this screen was recreated.
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    private void takePicture() {
        file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(this, getPackageName(), file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && file.length() > 0) {
                setResult(AppUtil.CAMERA_RESULT_CODE, new Intent().putExtra(AppUtil.CAMERA_RESULT_NAME, file.getAbsolutePath()));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
