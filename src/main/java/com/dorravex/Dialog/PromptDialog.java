/*
 * Full-screen confirmation dialog with a text area and two buttons. The user cannot dismiss it
 * with Back or by touching outside it. The constructor inflates the layout, finds the text view
 * and routes both buttons to this instance's onClick. Cancel only closes the dialog. OK first runs
 * the subclass's doEvents_ok and then closes. setText and setTextColor return this, so calls can
 * be chained.
 */
package com.dorravex.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorravex.R;

public abstract class PromptDialog extends Dialog  implements View.OnClickListener {

    private Context mContext;

    private TextView dialogContent;

    public PromptDialog(Context context) {
        super(context, R.style.Theme_Light_FullScreenDialogAct1);
        mContext = context;
        setContentView(R.layout.common_dialog_exit);

        // initViews must follow setContentView, because findViewById only finds views in the
        // inflated layout; called earlier, dialogContent would stay null and setText would throw.
        initViews();
        initEvents();
        setCancelable(false);

        setCanceledOnTouchOutside(false);  //点击提示框外部，提示框不消失
    }

    private void initViews() {
        dialogContent = (TextView) findViewById(R.id.dialog_content);

    }

    private void initEvents() {
        findViewById(R.id.dialog_cancle).setOnClickListener(this);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancle:
                if(this.isShowing()){
                    super.dismiss();
                }
                break;

            case R.id.dialog_ok:
                doEvents_ok();
                // doEvents_ok may already have dismissed or replaced the dialog, so dismissal is
                // guarded by isShowing.
                if(this.isShowing()){
                    super.dismiss();
                }
                break;
        }
    }

    protected abstract void doEvents_ok();

    public PromptDialog setText(String text){
        dialogContent.setText(text);
        return this;
    }

    public PromptDialog setTextColor(int color) {
        dialogContent.setTextColor(color);
        return this;
    }


    /**
     * Dismissing a dialog that is not showing does nothing here, so callers can call dismiss
     * without checking first.
     */
    @Override
    public void dismiss() {

        if (this.isShowing()){
            super.dismiss();
        }
    }
}
