/*
 * Checks a set of runtime permissions for an activity and reports either all granted or the denied
 * ones through a CheckCallback. build and permissions collect the names; check asks the system
 * only for those not yet granted, through a view-less AskFragment added to the activity. The
 * fragment sorts the answers, removes itself and then calls back.
 */
package com.veltenia.utillibrary.PermissionUtil;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

    private static final int REQUEST_CODE = 0x5011;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager build(Activity activity) {
        return new PermissionManager(activity);
    }

    /**
     * Appends to the list, so repeated calls add up and duplicates are kept.
     */
    public PermissionManager permissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void check(CheckCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing is denied, including an empty list, onAllGranted runs at once on the
        // calling thread.
        if (denied.isEmpty()) {
            callback.onAllGranted();
        } else {
            // A fragment without a view asks, so that the activity hands the user's answer back to it.
            AskFragment ask = new AskFragment();
            ask.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(ask, null).commitNow();
            ask.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public static class AskFragment extends Fragment {

        private CheckCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> deniedWithNextAsk = new ArrayList<>();
            List<String> deniedWithNoAsk = new ArrayList<>();
            // A denied permission counts as askable again when the system would show a rationale
            // for it, and otherwise as refused without a further prompt.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    (shouldShowRequestPermissionRationale(permissions[i]) ? deniedWithNextAsk : deniedWithNoAsk).add(permissions[i]);
                }
            }
            // commitAllowingStateLoss lets the removal go through even when the result arrives
            // after the activity saved its state.
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (deniedWithNextAsk.isEmpty() && deniedWithNoAsk.isEmpty()) {
                callback.onAllGranted();
            } else {
                callback.onDenied(deniedWithNextAsk, deniedWithNoAsk);
            }
        }
    }
}
