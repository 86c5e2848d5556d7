/*
 * Shows a seller's reviews: init reads sid, score and allcount from the launching intent, puts the
 * score in the rating bar and the count in the title, and gives a paged request for that sid to
 * the adapter of the paging, refreshing list. The comment button sends a user without a uid to
 * login, and otherwise opens MakeCommentsActivity with the seller's id and name.
 */
package com.dorravex.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.king.refresh.widget.PageAndRefreshListView;
import com.dorravex.Adapter.CommentAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.R;
import com.dorravex.Request.CommentPageReuqest;
import com.dorravex.Variable.RequestCode;

/**
 * 商家评论
 */
public class CommentActivity extends BaseActivity {
	private TextView top_title;
	private RatingBar ratingBar_rating;
	private PageAndRefreshListView pagelist;
	private CommentAdapter mCommentAdapter;
	private ImageView sencond_top_other_iv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_comment);
		initViews();
		initEvents();
		init();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.sencond_top_other_iv2:
			// An empty uid means not logged in, so the login screen is opened with
			// RequestCode.starttoback instead.
			if (TextUtils.isEmpty(GetUid())) {
				startActivityForResult(LoginActivity.class, null,
						RequestCode.starttoback);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("sid", getIntent().getStringExtra("sid"));
				// Concatenating with "" turns a missing name into the text "null" instead of a
				// null extra.
				bundle.putString("sname",
						"" + getIntent().getStringExtra("sname"));
				startActivityForResult(MakeCommentsActivity.class, bundle, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		top_title = (TextView) findViewById(R.id.top_title);
		findViewById(R.id.top_other).setVisibility(View.GONE);
		sencond_top_other_iv2 = (ImageView) findViewById(R.id.sencond_top_other_iv2);
		// Starts hidden, so its click case in onClick can be reached only after the button is made
		// visible.
		sencond_top_other_iv2.setVisibility(View.GONE);
		sencond_top_other_iv2.setImageDrawable(getResources().getDrawable(
				R.drawable.comment));
		pagelist = (PageAndRefreshListView) findViewById(R.id.pagelist);
		ratingBar_rating = (RatingBar) findViewById(R.id.ratingBar_rating);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.sencond_top_other_iv2).setOnClickListener(this);
	}

	@Override
	protected void init() {
		String sid = getIntent().getStringExtra("sid");
		// A missing seller id falls back to "0" for the request.
		if (sid == null) {
			sid = "0";
		}
		// A missing score shows zero stars; a score that is not a number makes Float.valueOf
		// throw.
		if (getIntent().getStringExtra("score") == null) {
			ratingBar_rating.setRating(Float.valueOf("0"));
		} else {
			ratingBar_rating.setRating(Float.valueOf(getIntent().getStringExtra(
					"score")));
		}
		// A missing allcount extra appears in the title as "null".
		top_title.setText("评论（" + getIntent().getStringExtra("allcount") + "）");
		CommentPageReuqest mCommentPageReuqest = new CommentPageReuqest(this,
				sid);
		mCommentAdapter = new CommentAdapter(this, mCommentPageReuqest);
		pagelist.setAdapter(mCommentAdapter);
	}

}
