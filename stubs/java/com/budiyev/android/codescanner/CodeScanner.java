// Stand-in for the code scanner library (com.budiyev.android.codescanner), which no reachable registry serves:
// it decodes the frame of the stand-in camera (see CodeScannerView) with zxing.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CodeScanner {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private volatile DecodeCallback decodeCallback;
    private final AtomicBoolean previewing = new AtomicBoolean();

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setFormats(List<BarcodeFormat> formats) {
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
    }

    /** The stand-in camera's frames are always in focus. */
    public void setAutoFocusEnabled(boolean enabled) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /** Decodes the camera's frame, if any, on a thread of its own; the preview stops at a decoded code. */
    public void startPreview() {
        final LuminanceSource frame = CodeScannerView.cameraFrame();
        previewing.set(true);
        if (frame == null) {
            return;
        }
        final Map<DecodeHintType, Object> decodeHints = new EnumMap<>(hints);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result;
                try {
                    result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(frame)), decodeHints);
                } catch (NotFoundException e) {
                    return;
                }
                DecodeCallback callback = decodeCallback;
                if (callback != null && previewing.compareAndSet(true, false)) {
                    callback.onDecoded(result);
                }
            }
        }, "CodeScanner").start();
    }

    public void releaseResources() {
        previewing.set(false);
    }
}
