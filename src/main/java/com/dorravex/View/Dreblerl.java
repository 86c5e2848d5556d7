/*
 * Declares a single callback that takes a Bitmap to draw.
 */
package com.dorravex.View;

import android.graphics.Bitmap;

/**
 * 与图画相关的接口
 */
public interface Dreblerl {

    void draw(Bitmap bm);
}
