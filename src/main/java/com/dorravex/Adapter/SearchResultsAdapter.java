/*
 * Paged, pull-to-refresh adapter for search results: PageAndRefreshBaseAdapter, fed by the given
 * request service, supplies SerachEntity items, and getView shows each one's cover, name, rating,
 * review count, style and address in a merchant_lv_item row. Tapping a row opens that seller's
 * details through the hosting BaseActivity. Rows are reused through a ViewHolder kept in the tag.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.king.refresh.PageAndRefreshBaseAdapter;
import com.king.refresh.PageAndRefreshRequestService;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.SerachEntity;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;

/**
 * @Description 搜索结果 页面Adapter
 */
public class SearchResultsAdapter extends PageAndRefreshBaseAdapter {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The context must be a BaseActivity, because row clicks cast it to start the details screen.
     */
    public SearchResultsAdapter(Context context, PageAndRefreshRequestService requestService) {
        super(requestService);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Unlike the other adapters, only a null view leads to inflating; a reused view is assumed
        // to carry a ViewHolder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.merchant_lv_item, null);
            holder = new ViewHolder();
            holder.hotactivity_icon = (ImageView) convertView
                    .findViewById(R.id.hotactivity_icon);// 图片
            holder.title = (TextView) convertView.findViewById(R.id.title); // 标题
            holder.ratingBar_rating = (RatingBar) convertView
                    .findViewById(R.id.ratingBar_rating); // 评星
            holder.tv_evaluationnumber = (TextView) convertView
                    .findViewById(R.id.tv_evaluationnumber); // 评论次数
            holder.tv_packagename = (TextView) convertView
                    .findViewById(R.id.tv_packagename); // 类型
            holder.tv_address = (TextView) convertView
                    .findViewById(R.id.tv_address); // 地址
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SerachEntity item = (SerachEntity) getItem(position);
        // The cover path is appended to ImageURL as a single image, with no comma splitting; the
        // Wi-Fi flag from GlobalVariable goes to ImageUtils along with it.
        ImageUtils.loadImage(context, HttpUrl.ImageURL + item.getScover(), holder.hotactivity_icon, GlobalVariable.getInstance().getIswifidome());
        holder.title.setText(item.getSname());
        // The rating bar takes the score directly, so its value is limited by the bar's own star
        // count and step.
        holder.ratingBar_rating.setRating(item.getScore());
        holder.tv_evaluationnumber.setText(item.getScore_count());
        holder.tv_packagename.setText(item.getSstyle());
        holder.tv_address.setText(item.getSaddress());
        // A new listener is set on every bind, so a recycled row opens the seller now at its
        // position.
        convertView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is fetched again by position when clicked, so the sid comes from the
                // data at click time.
                SerachEntity item = (SerachEntity) getItem(position);
                Bundle bundle = new Bundle();
                // Only the seller id is passed, and the details screen starts with the starttoback
                // request code.
                bundle.putString("sid", item.getSid());
                ((BaseActivity) context).startActivityForResult(
                        BusinessDetailsActivity.class, bundle,
                        RequestCode.starttoback);
            }
        });
        return convertView;
    }

    /**
     * Holds the six child views found when a row is inflated, so a recycled row skips the lookups.
     */
    class ViewHolder {
        ImageView hotactivity_icon; // 图片
        TextView title; // 标题
        RatingBar ratingBar_rating; // 评星
        TextView tv_evaluationnumber; // 评论次数
        TextView tv_packagename; // 类型
        TextView tv_address; // 地址
    }
}
