/*
 * Screen for writing a review with a star rating, text and up to four photos. On start it checks
 * whether sid can be reviewed as an order. If not, it asks whether sid can be reviewed as a
 * seller, and if neither allows it the screen closes. cancomment gates the submit button and
 * becomes true only when one of the checks passes. A "-6" login status from any response opens
 * LoginActivity, and on return the check runs again or the screen closes. Photos come from
 * ChoosePicActivity as cache paths. They are stacked before the add button and uploaded with the
 * review through ImageUp.
 */
package com.dorravex.Activity;

import Image.ImageCompression;

import LorriLor.RequestListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Json.H_iscommentJson;
import com.dorravex.Json.IsCommentJson;
import com.dorravex.Json.UPJson;
import com.dorravex.R;
import com.dorravex.Request.ImageUp;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

/**
 * 发表评论。"sid" 是订单id（订单界面进入）或商家id：先以订单查 order_status，不可评论时再以商家查 h_iscomment。
 */
public class MakeCommentsActivity extends BaseActivity {
	/**
	 * Request code for ChoosePicActivity results.
	 */
	private static final int TO_SELECT_PHOTO = 3;
	private RatingBar rb_comprehensiveevaluation;
	private EditText ed_evaluation;
	private LinearLayout mLinearLayouts;
	private ImageView addImg12;
	/**
	 * Photo file paths in the order they were added; also the upload list and the insertion index
	 * for thumbnails.
	 */
	private ArrayList<String> paths = new ArrayList<String>();
	private String sid;
	/**
	 * Set only by a passing order or seller check, never reset.
	 */
	private boolean cancomment = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_comments);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.top_title)).setText("评价");
		((TextView) findViewById(R.id.top_other)).setText("发表");
		rb_comprehensiveevaluation = (RatingBar) findViewById(R.id.rb_comprehensiveevaluation);
		ed_evaluation = (EditText) findViewById(R.id.ed_evaluation);
		mLinearLayouts = (LinearLayout) findViewById(R.id.mLinearLayouts);
		addImg12 = (ImageView) findViewById(R.id.addImg12);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.top_other).setOnClickListener(this);
		addImg12.setOnClickListener(this);
	}

	@Override
	protected void init() {
		sid = getIntent().getStringExtra("sid");
		new RequestTask(this, HttpUrl.GoTocommentlist(GetUid(), sid), orderstatuslistener, true, null).execute(HttpUrl.gotocomment_url1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.addImg12:
			startActivityForResult(new Intent(this, ChoosePicActivity.class), TO_SELECT_PHOTO);
			break;
		case R.id.top_other:
			// Submit does nothing silently until a check has passed.
			if (!cancomment) {
				break;
			}
			if (rb_comprehensiveevaluation.getRating() == 0) {
				showShortToast("请为商家评分");
			} else {
				// Truncates the rating to a whole number, so 3.5 stars is sent as "3". The text is
				// trimmed.
				new ImageUp(this, paths, HttpUrl.SetCommentlist(sid, (int) rb_comprehensiveevaluation.getRating() + "",
						ed_evaluation.getText().toString().trim(), "0"), commentlistener, true, "评论提交中...").execute(HttpUrl.setCommenturl);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode.starttoback) {
			// After a login round trip, the screen closes when IsloginTO() is true, and otherwise
			// the whole eligibility check runs again.
			if (IsloginTO()) {
				finish();
			} else {
				init();
			}
		} else if (requestCode == TO_SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("photo_path");
			paths.add(path);
			ImageView iv = new ImageView(this);
			// Shows a downsampled preview, while the upload uses the full file at that path.
			iv.setImageBitmap(ImageCompression.getSmallBitmap(path));
			// Inserts just before the add button: the first photo goes to index 0, the second to
			// index 1, and so on. It copies the add button's size.
			mLinearLayouts.addView(iv, paths.size() - 1, new LinearLayout.LayoutParams(addImg12.getLayoutParams()));
			// With four photos the add button is hidden, so no fifth can be picked.
			if (paths.size() == 4) {
				addImg12.setVisibility(View.GONE);
			}
		}
	}

	/** 未登录时去登录，回来后重新检查 */
	private boolean needlogin(String l_status, String l_msg) {
		// "-6" is treated as not logged in, and the caller must stop handling the response when
		// this returns true.
		if ("-6".equals(l_status)) {
			showShortToast(l_msg);
			startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
			return true;
		}
		return false;
	}

	RequestListener orderstatuslistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			H_iscommentJson orderstatusJson = H_iscommentJson.readJsonToJson(MakeCommentsActivity.this, json);
			// An unparseable reply closes the screen.
			if (orderstatusJson == null) {
				finish();
			} else if (!needlogin(orderstatusJson.getLogin().getL_status(), orderstatusJson.getLogin().getL_msg())) {
				// Order status 1 allows the review immediately; any other value, or no order
				// block, falls back to the seller check without a progress dialog.
				if (orderstatusJson.getOrder_status() != null && orderstatusJson.getOrder_status().getStatus() == 1) {
					cancomment = true;
				} else {
					new RequestTask(MakeCommentsActivity.this, HttpUrl.isComment(GetUid(), sid), iscommentlistener, false, null).execute(HttpUrl.isComment_url1);
				}
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(MakeCommentsActivity.this, error);
			finish();
		}
	};

	RequestListener iscommentlistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			IsCommentJson iscommentJson = IsCommentJson.readJsonToJson(MakeCommentsActivity.this, json);
			// getIscomment() is checked for null before comparing, so a missing field counts as
			// not allowed.
			if (iscommentJson != null && iscommentJson.getIscomment() != null && iscommentJson.getIscomment() == 1) {
				cancomment = true;
			} else {
				// The toast appears only for a parsed reply; an unparseable one just closes.
				if (iscommentJson != null) {
					showShortToast("您还没有可评价的订单");
				}
				finish();
			}
		}

		@Override
		public void responseException(String error) {
			ToastUtil.showMessage(MakeCommentsActivity.this, error);
			finish();
		}
	};

	RequestListener commentlistener = new RequestListener() {
		@Override
		public void responseResult(String json) {
			UPJson commentJson = UPJson.readJsonToSendmsgObject(MakeCommentsActivity.this, json);
			if (commentJson != null && !needlogin(commentJson.getLogin().getL_status(), commentJson.getLogin().getL_msg())) {
				showShortToast(commentJson.getLogin().getMsg());
				// Only status "1" closes the screen with RESULT_OK; other statuses show the
				// message and keep the form so it can be resubmitted.
				if (commentJson.getLogin().getStatus().equals("1")) {
					setResult(RESULT_OK, new Intent());
					finish();
				}
			}
		}

		@Override
		public void responseException(String error) {
			// Upload errors keep the form open, unlike the check errors above, which finish.
			ToastUtil.showMessage(MakeCommentsActivity.this, error);
		}
	};
}
