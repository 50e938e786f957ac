/*
 * Permission-check callback: onAllGranted is required, while the denial and no-ask hooks default
 * to doing nothing.
 */
package com.veltenia.utillibrary.PermissionUtil;

import java.util.List;

public abstract class CheckCallback {

    public abstract void onAllGranted();

    public void onDenied(List<String> allDenied, List<String> justDenied) {};

    public void noAsk() {}

}
