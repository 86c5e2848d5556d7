/*
 * Shows a live camera preview on a SurfaceView and tries to decode every preview frame with ZXing
 * until one yields a code, then shows its text in a dialog whose button closes the screen. The
 * camera's lifetime follows the surface: it is opened in surfaceCreated and released in
 * surfaceDestroyed. On Android 6 and later the camera permission is checked first. If the
 * permission is granted later, onRequestPermissionsResult reruns surfaceCreated with the current
 * holder.
 */
package com.dorravex.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

/**
 * 扫一扫：相机预览帧用zxing解码，显示扫描结果
 */
public class ScanQRCodeActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private TextView top_title;
	private SurfaceView surfaceview;
	private Camera camera;
	/**
	 * One reader is reused for every frame and reset after each attempt in the finally block.
	 */
	private MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_qrcode);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		surfaceview = (SurfaceView) findViewById(R.id.surfaceview);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		surfaceview.getHolder().addCallback(this);
	}

	@Override
	protected void init() {
		top_title.setText("扫一扫");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Without permission the method returns early, so camera stays null and surfaceDestroyed
		// has nothing to release.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { android.Manifest.permission.CAMERA }, 1);
			return;
		}
		try {
			// Any failure while opening the camera or starting the preview ends in the same toast,
			// and no frames arrive.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			showShortToast("无法打开相机");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only one permission is ever requested, so the first grant result decides whether to open
		// the camera.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			surfaceCreated(surfaceview.getHolder());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The whole frame is decoded: luminance from offset 0, the crop window equal to the full
		// preview size, no horizontal flip.
		Camera.Size size = camera.getParameters().getPreviewSize();
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
							size.width, size.height, false))));
			// The preview callback is removed before the dialog opens, so later frames cannot
			// decode again and stack up further dialogs.
			camera.setPreviewCallback(null);
			new AlertDialog.Builder(this).setTitle("扫描结果").setMessage(result.getText())
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} catch (Exception e) {
			// 本帧没有二维码，继续扫描
		} finally {
			// Runs after both a hit and a miss, so the next frame starts with fresh reader state.
			reader.reset();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_back) {
			finish();
		}
	}
}
