/*
 * Decodes a response stream into a Bitmap; BitmapFactory returns null for data it cannot decode
 * instead of throwing.
 */
package com.ixmeren.android.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapStreamHandler implements ApiStreamHandler<Bitmap> {

    @Override
    public Bitmap handleStream(InputStream stream) {
        return BitmapFactory.decodeStream(stream);
    }
}
