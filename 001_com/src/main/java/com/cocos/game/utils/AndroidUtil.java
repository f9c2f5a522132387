/*
 * Static helpers that work on the activity held by SDKWrapper. They read manifest meta-data and
 * the version name, check the debuggable flag, and copy text to the clipboard. Lookups that fail
 * return "" instead of null, so callers never need a null check.
 */
package com.cocos.game.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.cocos.service.SDKWrapper;

public class AndroidUtil {

    /**
     * Returns "" for a null key, a missing package, absent meta-data or a missing key.
     * Bundle.getString also gives null, and so "", when the stored value is not a String, such as
     * a number.
     */
    public static String getAppMetaData(String key) {
        if (key == null) {
            return "";
        }
        Context ctx = SDKWrapper.shared().getActivity();
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                // Without GET_META_DATA the returned metaData bundle would be null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (resultData == null) {
            return "";
        }
        return resultData;
    }

    /**
     * Returns "" when the package lookup fails or no versionName is set.
     */
    public static String getVersion(){
        Context ctx = SDKWrapper.shared().getActivity();
        PackageManager packageManager = ctx.getPackageManager();

        String version = null;
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(
                    ctx.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(version == null){
            return "";
        }
        return version;
    }

    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Tests the debuggable bit from the manifest. Any exception reads as not debuggable.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setClipboard(String text) {
        // Skips null, empty and whitespace-only text such as "  ", so the clipboard is left
        // unchanged.
        if(text == null || text.trim().isEmpty()) {
            return;
        }
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) SDKWrapper.shared().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));

        // The toast is posted to the UI thread, so callers on other threads, such as script
        // callbacks, can use this.
        SDKWrapper.shared().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SDKWrapper.shared().getActivity(), "已复制到剪贴板", Toast.LENGTH_LONG).show();
            }
        });
    }

}
