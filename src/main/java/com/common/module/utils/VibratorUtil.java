/*
 * Vibrates the device once for the given duration, but only when a vibrator is present.
 */
package com.common.module.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 手机振动
 */
public class VibratorUtil {

    /**
     * 振动一次
     *
     * @param milliseconds 振动时长，毫秒
     */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib == null || !vib.hasVibrator()) {
            return;
        }
        // From Android O a one-shot VibrationEffect at default amplitude is used; older versions
        // use the plain duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vib.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vib.vibrate(milliseconds);
        }
    }
}
