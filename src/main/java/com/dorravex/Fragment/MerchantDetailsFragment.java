/*
 * Shows one seller's name, description and image in a fragment. The seller id travels in the
 * arguments bundle; onCreateView reads it and the context, inflates the layout, binds the widgets
 * and then sends one detail request. The response listener fills the widgets from the parsed
 * result and shows a toast on a request error.
 */
package com.dorravex.Fragment;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseFragment;
import com.dorravex.Json.OrderMoreJson;
import com.dorravex.R;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

/**
 * The lint check is silenced because of the argument constructor. It keeps sid in the arguments,
 * so that a fragment the system recreates through the no-argument one still has it.
 */
@SuppressLint("ValidFragment")
public class MerchantDetailsFragment extends BaseFragment {
	 private ImageView mdfsellimage;
	 private TextView mdfsellname;
	 private TextView mselldetails;
	private Context context;
	private String sid;

	public MerchantDetailsFragment() {

	}
	/**
	 * Passes application, activity and context to the base class; sellerid is stored only in the
	 * arguments, never directly in sid.
	 */
	public MerchantDetailsFragment(BaseApplication application, Activity activity, Context context,String sellerid) {
		super(application, activity, context);
		Bundle bundle = new Bundle();
		bundle.putString("sid", sellerid);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set here, before init, because both the request and its listener use this context.
		context = getActivity();
		// Throws if the fragment was created without arguments, since getArguments then returns
		// null.
		sid = getArguments().getString("sid");
		mView = inflater.inflate(R.layout.fragment_merchantdetails, container,
				false);
		initEvents();
		// Widgets must be bound before init sends the request, so the response handler has views
		// to fill.
		initViews();
		init();
		return mView;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initViews() {
		mdfsellimage=(ImageView) findViewById(R.id.iv_mdfsellimage);
		mdfsellname=(TextView) findViewById(R.id.tv_mdfsellname);
		mselldetails=(TextView) findViewById(R.id.tv_selldetails);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void init() {
		// Asks for the "sell" detail of this seller id; the response goes to
		// ordermoredetaillistener.
		RequestTask detailsrequest = new RequestTask(context,
				HttpUrl.Ordermoredetaillist("sell", sid),
				ordermoredetaillistener, false, null);
		detailsrequest.execute(HttpUrl.ordermoredetail_url);
	}

	
	RequestListener ordermoredetaillistener = new RequestListener() {

		@Override
		public void responseResult(String result) {
			OrderMoreJson json = OrderMoreJson.readJsonToSendmsgObject(context,
					result);
			// A null parse or an empty value leaves the widgets as inflated.
			if (json != null && json.getValue() != null) {
				mdfsellname.setText(json.getValue().getSname());
				// Leading spaces indent the first line of the description.
				mselldetails.setText("　　  "+json.getValue().getDetail());
				// The image is loaded only when a path is present, resolved against
				// HttpUrl.ImageURL.
				if(!TextUtils.isEmpty(json.getValue().getImg())){
					ImageUtils.loadImage(context, HttpUrl.ImageURL+json.getValue().getImg(), mdfsellimage, Imagedown());
				}
			}
		}

		@Override
		public void responseException(String exception) {
			ToastUtil.showMessage(context, exception);
		}
	};
}
