/*
 * Stand-in for zxing's Android capture screen (com.google.zxing.client.android.CaptureActivity),
 * whose camera can't be had here. What stands in front of the camera is a picture a run or test
 * shows it (showToCamera); the screen decodes it with zxing's core reader and, when it finds a
 * code, returns RESULT_OK with the code's text in the extra "scan_content". Without a code it
 * stays open and says so; back cancels.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_CONTENT = "scan_content";

    private static Bitmap inView;

    /** The picture the camera sees from now on; null for nothing. */
    public static synchronized void showToCamera(Bitmap picture) {
        inView = picture;
    }

    private static synchronized Bitmap inView() {
        return inView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);

        String code = decode(inView());
        if (code != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_SCAN_CONTENT, code);
            setResult(RESULT_OK, result);
            finish();
        } else {
            hint.setText("未发现二维码");
        }
    }

    private static String decode(Bitmap picture) {
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
