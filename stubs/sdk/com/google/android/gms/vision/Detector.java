/*
 * Stand-in for Play services' vision Detector (play-services-vision): the served versions are
 * AndroidX-only, and the real detector needs a camera and the Play services native detector
 * module. This one hands the items it is given (receiveItems, what the camera's frames would
 * yield) to its processor.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> mItems;

        public Detections(SparseArray<T> items) {
            mItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return mItems;
        }
    }

    private Processor<T> mProcessor;

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        mProcessor = processor;
    }

    public void release() {
        if (mProcessor != null) {
            mProcessor.release();
            mProcessor = null;
        }
    }

    /** Whether this detector finds such an item (e.g. a barcode of a format it looks for). */
    protected abstract boolean detects(T item);

    /** Hands the items this detector finds among those given to its processor, keyed 0, 1, ... */
    @SafeVarargs
    public final void receiveItems(T... items) {
        SparseArray<T> detected = new SparseArray<>();
        for (T item : items) {
            if (detects(item)) {
                detected.append(detected.size(), item);
            }
        }
        if (mProcessor != null) {
            mProcessor.receiveDetections(new Detections<>(detected));
        }
    }
}
