/*
 * Callback that receives a URL string paired with a Bitmap.
 */
package com.dorravex.net;

import android.graphics.Bitmap;

public interface OnGetPhotoListener {
    void onGetPhoto(String url, Bitmap bitmap);
}
