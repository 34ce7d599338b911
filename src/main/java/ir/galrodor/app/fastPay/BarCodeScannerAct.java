/*
 * Opens a camera scanner that reads only QR codes. When a code parses as an integer, it shows the
 * code in a toast and opens the fast pay screen with that text through IntentManager. The scanner
 * is built in onCreate, its preview is started in onResume and its camera resources are released
 * in onPause, so the camera is held only while the activity is in the foreground. A failure while
 * setting up the scanner is caught and reported with a toast.
 */
package ir.galrodor.app.fastPay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;

import java.util.ArrayList;
import java.util.List;

public class BarCodeScannerAct extends CActivity {
    private CodeScanner mCodeScanner;
    String ActMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_scanner);
        setTitle(getString(R.string.barcode_scanner_title));
        try {
            CodeScannerView scannerView = findViewById(R.id.scanner_view);
            mCodeScanner = new CodeScanner(this, scannerView);

            // Limiting formats to QR_CODE means other barcode types are not reported to the
            // callback.
            List<BarcodeFormat> barcodeFormats = new ArrayList<BarcodeFormat>();
            barcodeFormats.add(BarcodeFormat.QR_CODE);
            mCodeScanner.setFormats(barcodeFormats);
            mCodeScanner.setAutoFocusEnabled(true);

            mCodeScanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(@NonNull final Result result) {
                    // The decode callback can arrive off the main thread, so the toast and the
                    // navigation are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // only numeric market codes are accepted
                                Integer.parseInt(result.getText());
                                // Reached only if parseInt succeeded: "1024" passes, while "12a"
                                // or "99999999999", which exceeds the int range, throws and falls
                                // to the catch. The parsed number is discarded and the original
                                // text is passed on, so leading zeros such as "007" are kept.
                                Toast.makeText(BarCodeScannerAct.this, "" + result.getText(), Toast.LENGTH_LONG).show();
                                IntentManager.openFastPay(result.getText());
                            } catch (Exception ex) {

                                // Any exception in the block ends here, including one thrown while
                                // opening the fast pay screen.
                                Toast.makeText(BarCodeScannerAct.this, R.string.not_valid_qr_code, Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            });
            // Tapping the scanner view restarts the preview, for example to scan again after a
            // rejected code.
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCodeScanner.startPreview();
                }
            });
        } catch (Exception e) {
            Toast.makeText(BarCodeScannerAct.this, "خطا در فراخوانی", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Frees the camera when the activity leaves the foreground; onResume starts the preview
        // again.
        mCodeScanner.releaseResources();
        super.onPause();
    }
}
