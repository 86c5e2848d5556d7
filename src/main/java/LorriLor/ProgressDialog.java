/*
 * Modal loading dialog with an animated image and a message line, built through createDialog,
 * which stores the dialog, its task and a back-key flag in static fields. Later calls on any
 * instance act on the most recently created dialog. Unless the flag blocks it, the back key
 * cancels the stored task before closing.
 */
package LorriLor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.R;

public class ProgressDialog extends Dialog {
	private static AsyncTask mTask;
    private static boolean bo=false;
	private static ProgressDialog progressDialog = null;
	@Override
	public void onBackPressed() {
		// When bo is true the back key is swallowed entirely: the task is not cancelled and the
		// dialog is not dismissed.
		if(!bo){
			if (null != mTask)
		    	mTask.cancel(true);
		    super.onBackPressed();
		}
	}

	public ProgressDialog(Context context) {
		super(context);
	}

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * bo如果为true则屏蔽后退按键
	 * @param context
	 * @param task
	 * @param bo
	 * @return
	 */
	public static ProgressDialog createDialog(Context context,
			AsyncTask task,boolean bo) {
		mTask = task;
		progressDialog = new ProgressDialog(context, R.style.popProgressDialog);
		progressDialog.setContentView(R.layout.progress_dialog);
		progressDialog.setCanceledOnTouchOutside(false);
		ProgressDialog.bo=bo;
		progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return progressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The frame animation is started here, once the window has focus, rather than when the
		// dialog is built.
		if (progressDialog == null) {
			return;
		}

		ImageView image_loading = (ImageView) progressDialog
				.findViewById(R.id.loadingImageView);
		AnimationDrawable drawable = (AnimationDrawable) image_loading
				.getDrawable();
		drawable.start();
	}

	public ProgressDialog setMessage(String strMessage) {

		TextView tvMsg = (TextView) progressDialog
				.findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
		return progressDialog;
	}
}
