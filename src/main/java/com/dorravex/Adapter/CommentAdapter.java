/*
 * Renders reviews (CommentEntity) in a paged, refreshable list. Items come from the
 * PageAndRefreshBaseAdapter base, which is built on the request service passed in. Each row shows
 * name, time, text and a rating parsed from the score string. Up to four images from a
 * comma-separated list fill four fixed slots.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Entity.CommentEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.net.HttpUrl;

public class CommentAdapter extends PageAndRefreshBaseAdapter{
	private LayoutInflater mInflater;
	private Context context;

	public CommentAdapter( Context context, PageAndRefreshRequestService service) {
		super(service);
		this.context = context;

		// The inflater is created once from the given context and then shared by every getView
		// call.
		this.mInflater = LayoutInflater.from(this.context);

	}

	/**
	 * Rows are reused through a ViewHolder kept in the view tag. When getItem returns null,
	 * nothing is bound and a recycled row keeps its earlier content.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView || null == convertView.getTag()) {
			convertView = mInflater.inflate(R.layout.listitem_seller_comment, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			
			holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
			holder.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
			holder.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
			holder.iv_image4 = (ImageView) convertView.findViewById(R.id.iv_image4);
			holder.ratingBar_rating = (RatingBar) convertView.findViewById(R.id.ratingBar_rating);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CommentEntity mCommentEntity = (CommentEntity) getItem(position);
		String[] imgUrl;
		if(mCommentEntity != null){
			// Float.valueOf parses the score text, so "4.5" gives 4.5 stars. A null score throws
			// NullPointerException, and non-numeric text throws NumberFormatException.
			holder.ratingBar_rating.setRating(Float.valueOf(mCommentEntity.getScore()));
			holder.content.setText(mCommentEntity.getContent());
			holder.name.setText(mCommentEntity.getUname());
			holder.time.setText(mCommentEntity.getTime());
			// img is a comma-separated list that fills iv_image1 to iv_image4 in order, and unused
			// slots are hidden. E.g. "a,b" fills two slots and hides the third and fourth.
			// INVISIBLE keeps the slots' space, so the row height does not change. All four are
			// shown first, since a recycled row may have hidden some of them.
			if(mCommentEntity.getImg() != null && !mCommentEntity.getImg().equals("")){
				 imgUrl = mCommentEntity.getImg().split(",");
				holder.iv_image1.setVisibility(View.VISIBLE);
				holder.iv_image2.setVisibility(View.VISIBLE);
				holder.iv_image3.setVisibility(View.VISIBLE);
				holder.iv_image4.setVisibility(View.VISIBLE);
				// String.split drops trailing empty strings, so "a," yields length 1 and fills
				// only the first slot.
				if(imgUrl.length == 1){
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[0], holder.iv_image1, GlobalVariable
							.getInstance().getIswifidome());
					holder.iv_image2.setVisibility(View.INVISIBLE);
					holder.iv_image3.setVisibility(View.INVISIBLE);
					holder.iv_image4.setVisibility(View.INVISIBLE);
				}else if(imgUrl.length ==2){
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[0], holder.iv_image1, GlobalVariable
							.getInstance().getIswifidome());
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[1], holder.iv_image2, GlobalVariable
							.getInstance().getIswifidome());
					holder.iv_image3.setVisibility(View.INVISIBLE);
					holder.iv_image4.setVisibility(View.INVISIBLE);
				}else if(imgUrl.length==3){
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[0], holder.iv_image1, GlobalVariable
							.getInstance().getIswifidome());
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[1], holder.iv_image2, GlobalVariable
							.getInstance().getIswifidome());
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[2], holder.iv_image3, GlobalVariable
							.getInstance().getIswifidome());
					holder.iv_image4.setVisibility(View.INVISIBLE);
				}else if(imgUrl.length>=4){
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[0], holder.iv_image1, GlobalVariable
							.getInstance().getIswifidome());
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[1], holder.iv_image2, GlobalVariable
							.getInstance().getIswifidome());
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[2], holder.iv_image3, GlobalVariable
							.getInstance().getIswifidome());
					ImageUtils.loadImage(context, HttpUrl.ImageURL + imgUrl[3], holder.iv_image4, GlobalVariable
							.getInstance().getIswifidome());
				}
			}else{
				// A null or empty img hides all four slots but keeps their space.
				holder.iv_image1.setVisibility(View.INVISIBLE);
				holder.iv_image2.setVisibility(View.INVISIBLE);
				holder.iv_image3.setVisibility(View.INVISIBLE);
				holder.iv_image4.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the row's text views, four image slots and rating bar.
	 */
	class ViewHolder {
		TextView name;
		TextView time;
		TextView content;
		ImageView iv_image1;
		ImageView iv_image2;
		ImageView iv_image3;
		ImageView iv_image4;
		RatingBar ratingBar_rating;	
	}

}
