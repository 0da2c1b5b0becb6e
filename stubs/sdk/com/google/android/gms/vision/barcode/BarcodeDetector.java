/* Stand-in for Play services' vision BarcodeDetector (see vision/Detector.java): finds the given barcodes of the formats it was built for. */
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int mFormats;

    private BarcodeDetector(int formats) {
        mFormats = formats;
    }

    @Override
    protected boolean detects(Barcode barcode) {
        return mFormats == 0 || (barcode.format & mFormats) != 0;
    }

    public static class Builder {
        private int mFormats;

        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            mFormats = formats;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(mFormats);
        }
    }
}
