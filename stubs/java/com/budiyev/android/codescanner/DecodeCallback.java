// Stand-in for the code scanner library (com.budiyev.android.codescanner), which no reachable registry serves:
// what CodeScanner calls, off the main thread, with each code it decodes.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
