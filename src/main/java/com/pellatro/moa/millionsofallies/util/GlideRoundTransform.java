/*
 * A Glide bitmap transformation that rounds corners with a radius fixed in pixels at construction.
 * equals, hashCode and the disk-cache key all depend only on the radius. Glide therefore shares
 * cached results between instances of equal radius and keeps different radii apart.
 */
package com.pellatro.moa.millionsofallies.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Rounds an image's corners by the given number of dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID = GlideRoundTransform.class.getName().getBytes(CHARSET);
    private int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Converts dp to pixels: 8 dp at density 2.75 gives 22 px.
        radius = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * GlideRoundTransform.class.getName().hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes in as four big-endian bytes after the class name's bytes, matching what
        // equals compares.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
