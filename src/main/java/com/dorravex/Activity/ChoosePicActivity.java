/*
 * Lets the user take a photo with the camera or pick one from the gallery. The chosen image is
 * copied into a JPEG in the app cache, and its absolute path is returned as photo_path. Clicking
 * the camera button on Android M and later first asks for the camera permission if it is not
 * granted, and the camera opens only after a grant. onActivityResult handles both sources and
 * finishes with RESULT_OK only after the file has been written. The cancel button, or any other
 * click, finishes with no result.
 */
package com.dorravex.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择头像：拍照或从相册选取，返回图片路径photo_path
 */
public class ChoosePicActivity extends BaseActivity {
	/**
	 * TAKE_PHOTO is used both as the permission request code and as the camera activity request
	 * code.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_pic_layout);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	protected void init() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 声明了相机权限时，拍照需先获得授权
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { android.Manifest.permission.CAMERA }, TAKE_PHOTO);
			} else {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
			}
			break;
		case R.id.btn_pick_photo:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The request code is not checked, because only the camera permission is requested here. A
		// denial does nothing, and the screen stays open.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing Intent returns early with no result set.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The file name is made unique by the current time in milliseconds.
		File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			if (requestCode == TAKE_PHOTO) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				// Gallery picks are copied byte for byte from the content URI in 8 KB chunks,
				// keeping the original encoding.
				try (InputStream in = getContentResolver().openInputStream(data.getData())) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				}
			}
		} catch (Exception e) {
			showShortToast("图片读取失败");
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("photo_path", file.getAbsolutePath()));
		finish();
	}
}
