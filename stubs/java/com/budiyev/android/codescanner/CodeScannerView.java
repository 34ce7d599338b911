// Stand-in for the code scanner library (com.budiyev.android.codescanner), which no reachable registry serves:
// the camera preview view, with a stand-in camera, as there is no camera here.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/**
 * The preview of the stand-in camera. The camera sees the frame last given to
 * {@link #setCameraFrame(int, int, int[])}: its width, height and ARGB pixels, row by row (as
 * {@code Bitmap.getPixels} gives them), e.g. those of a QR code made with zxing's {@code QRCodeWriter}. Each
 * {@link CodeScanner#startPreview()} (when the screen resumes, and when the view is tapped) decodes that frame,
 * off the main thread, and hands a code that it finds to the decode callback. Null pixels take the frame away.
 */
public class CodeScannerView extends View {
    private static volatile LuminanceSource frame;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setCameraFrame(int width, int height, int[] argbPixels) {
        frame = argbPixels == null ? null : new RGBLuminanceSource(width, height, argbPixels);
    }

    static LuminanceSource cameraFrame() {
        return frame;
    }
}
