/*
 * Shows a form for a new shipping address with receiver name, phone, postal code, region and
 * street address. onCreate binds the views, attaches the click listener, then sets the header
 * texts. Tapping the region field opens CitiesActivity for a result under request code 1.
 * onActivityResult then writes the picker's "name" extra into that field.
 */
package com.dorravex.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

public class CreatShippingAddressActivity extends BaseActivity implements View.OnClickListener{

	private TextView topTitle,topOther,receiverprovinces;
	private EditText receiver_name,receiver_phone,receiver_postalcode,receiver_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_shippingaddress);
		initViews();
		initEvents();
		// init has to run after initViews, because it writes to topTitle and topOther, which stay
		// null until they are bound.
		init();
	}
	@SuppressLint("CutPasteId")
	@Override
	protected void initViews() {
		topTitle = (TextView)this.findViewById(R.id.top_title);
		topOther = (TextView)this.findViewById(R.id.top_other);
		receiverprovinces = (TextView)this.findViewById(R.id.receiver_provinces);
		receiver_name = (EditText) this.findViewById(R.id.receiver_name);
		receiver_phone = (EditText) this.findViewById(R.id.receiver_phone);
		receiver_postalcode = (EditText) this.findViewById(R.id.receiver_postalcode);
		receiver_address = (EditText)this.findViewById(R.id.receiver_address);
	}

	@Override
	protected void initEvents() {
		this.findViewById(R.id.image_back).setOnClickListener(this);
		receiverprovinces.setOnClickListener(this);
		// topOther is the header's right-hand action; init relabels it as the save button.
		topOther.setOnClickListener(this);
	}

	@Override
	protected void init() {
		topTitle.setText("新建收货地址");
		topOther.setText("保存");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.receiver_provinces:
			// onActivityResult matches request code 1 to recognise the reply from the region
			// picker.
			startActivityForResult(new Intent(this, CitiesActivity.class), 1);
			break;
		case R.id.top_other:
			if (receiver_name.getText().toString()!=null&&!receiver_name.getText().toString().equals("")&&
					receiver_phone.getText().toString()!=null&&!receiver_phone.getText().toString().equals("")&&
						receiver_postalcode.getText().toString()!=null&&!receiver_postalcode.getText().toString().equals("")&&
							receiverprovinces.getText().toString()!=null&&!receiverprovinces.getText().toString().equals("")&&
								receiver_address.getText().toString()!=null&&!receiver_address.getText().toString().equals("")) {
					
			}	
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and CitiesActivity.resultCode must match before the extra is read.
		// Any other result code, such as a plain back press from the picker, leaves the region
		// field unchanged.
		if (requestCode == 1 && resultCode == CitiesActivity.resultCode) {
			receiverprovinces.setText(data.getStringExtra("name"));
		}
	}

}
