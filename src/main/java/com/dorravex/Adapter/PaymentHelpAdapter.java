/*
 * List adapter for payment-help questions: each QuestEntity row shows a title and an HTML-rendered
 * answer, plus a call bar that dials the phone number passed to the constructor through CallPhone.
 * Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.dorravex.Adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.QuestEntity;
import com.dorravex.R;
import com.dorravex.util.CallPhone;

import java.util.List;

/**
 * @Description 付款方式帮助 页面Adapter
 */
public class PaymentHelpAdapter extends BaseObjectListAdapter {
	private Context context;
	private String phone;

	public PaymentHelpAdapter(BaseApplication application, Context context, List<? extends Entity> datas,
			String phone) {
		super(application, context, datas);
		this.context = context;
		// One number shared by all rows; every row's call bar dials it.
		this.phone = phone;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listitem_payment_help, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.ansewer = (TextView) convertView.findViewById(R.id.ansewer);
			holder.call = (RelativeLayout) convertView.findViewById(R.id.call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QuestEntity item = (QuestEntity) getItem(position);
		holder.title.setText(item.getTitle());
		// Html.fromHtml renders the content's markup as styled text rather than showing the raw
		// tags.
		holder.ansewer.setText(Html.fromHtml(item.getContent()));
		holder.call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty number is stored back into the field as an empty string, so
				// every later click also passes "" rather than null.
				if (TextUtils.isEmpty(phone)) {
					phone = "";
				}
				CallPhone.Call_Phone(context, phone);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title; // 提问
		TextView ansewer; // 回答
		RelativeLayout call; // 拨打电话条
	}
}
