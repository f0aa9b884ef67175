package icu.llo.pqpx.beauty.beauty.utils;

import android.content.Context;

import icu.llo.pqpx.beauty.beauty.camera.BeautyFilter;

/**
 * Makes the recorder's filter for a filter type (1 = skin smoothing).
 */
public final class BeautyFilterFactory {

    private BeautyFilterFactory() {
    }

    public static BeautyFilter createFilter(int type, Context context) {
        return new BeautyFilter(type);
    }
}
