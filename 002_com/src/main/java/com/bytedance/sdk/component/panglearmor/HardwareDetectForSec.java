/*
 * Takes a one-time snapshot of device hardware traits: battery presence and temperature, front and
 * back camera counts, whether a touchscreen is reported, and SIM state. Each is handed to the
 * native layer through PglArmorCallApi.callNative under its own request code. fetchHardwareInfo
 * runs the four probes in a fixed order and then sets a static flag, so later calls return without
 * probing. A null context leaves the flag unset.
 */
package com.bytedance.sdk.component.panglearmor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.volcengine.oppo.transform.ZeusTransformUtils;

public class HardwareDetectForSec {
    /**
     * Set only after all four probes have returned, and read without locking.
     */
    private static volatile boolean sCheckState;

    public static void fetchHardwareInfo(Context context) {
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        if (!sCheckState && wrappedContext != null) {
            detectBattery(wrappedContext);
            detectCamera(wrappedContext);
            detectDisplay(wrappedContext);
            detectSimInfo(wrappedContext);
            sCheckState = true;
        }
    }

    private static void detectBattery(Context context) {
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        boolean present = true;
        double temperature = -0.10d;
        try {
            // Registering a null receiver for the sticky battery broadcast returns the last such
            // intent without subscribing. A failure or null intent keeps the defaults of present
            // true and -0.1.
            Intent intent = ZeusTransformUtils.registerReceiver(wrappedContext, null, new IntentFilter("android.intent.action.BATTERY_CHANGED"), "com.brareto.kv");
            if (intent != null) {
                present = intent.getBooleanExtra("present", false);
                try {
                    // The extra is in tenths of a degree Celsius, so 325 becomes 32.5; a missing
                    // extra gives -1 / 10.0 = -0.1, the same as the default.
                    temperature = intent.getIntExtra("temperature", -1) / 10.0d;
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
        PglArmorCallApi.callNative(1006, new Object[]{Boolean.valueOf(present), Double.valueOf(temperature)});
    }

    /**
     * On API 21 and later, sends the SDK level with front and back counts. Both counts are -1 if
     * any camera query throws and -2 if no CameraManager is available. Earlier releases send only
     * the SDK level and the total camera count.
     */
    private static void detectCamera(Context context) {
        int frontCount;
        int backCount;
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager cameraManager = (CameraManager) ZeusTransformUtils.preCheckCast(wrappedContext.getSystemService("camera"), CameraManager.class, "com.brareto.kv");
            if (cameraManager != null) {
                try {
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    int length = cameraIdList.length;
                    int front = 0;
                    int back = 0;
                    for (int index = 0; index < length; index++) {
                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdList[index]);
                        // A null facing throws on intValue, which the catch below turns into -1
                        // for both counts.
                        Integer facing = (Integer) ZeusTransformUtils.preCheckCast(cameraCharacteristics.get(CameraCharacteristics.LENS_FACING), Integer.class, "com.brareto.kv");
                        // Other facings are not counted.
                        if (facing.intValue() == CameraCharacteristics.LENS_FACING_FRONT) {
                            front++;
                        } else if (facing.intValue() == CameraCharacteristics.LENS_FACING_BACK) {
                            back++;
                        }
                    }
                    // A device with two back cameras, one front and one external reports front 1
                    // and back 2.
                    frontCount = front;
                    backCount = back;
                } catch (Throwable ignored) {
                    frontCount = -1;
                    backCount = -1;
                }
            } else {
                frontCount = -2;
                backCount = -2;
            }
            PglArmorCallApi.callNative(1007, new Object[]{Integer.valueOf(Build.VERSION.SDK_INT), Integer.valueOf(frontCount), Integer.valueOf(backCount)});
            return;
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        PglArmorCallApi.callNative(1007, new Object[]{Integer.valueOf(Build.VERSION.SDK_INT), Integer.valueOf(numberOfCameras)});
    }

    private static void detectDisplay(Context context) {
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        Configuration configuration = ZeusTransformUtils.getResources(wrappedContext, "com.brareto.kv").getConfiguration();
        // The flag is true when the configuration is missing or the touchscreen is neither
        // TOUCHSCREEN_NOTOUCH nor TOUCHSCREEN_UNDEFINED, for example a finger touchscreen.
        PglArmorCallApi.callNative(1008, new Object[]{Boolean.valueOf(configuration == null || !(configuration.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH || configuration.touchscreen == Configuration.TOUCHSCREEN_UNDEFINED))});
    }

    private static void detectSimInfo(Context context) {
        Context wrappedContext = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
        TelephonyManager telephonyManager = (TelephonyManager) ZeusTransformUtils.preCheckCast(wrappedContext.getSystemService("phone"), TelephonyManager.class, "com.brareto.kv");
        // Sends the platform SIM state constant, or -1 when the telephony service cannot be
        // obtained.
        PglArmorCallApi.callNative(1009, new Object[]{Integer.valueOf(telephonyManager != null ? telephonyManager.getSimState() : -1)});
    }
}
