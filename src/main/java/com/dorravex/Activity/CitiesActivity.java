/*
 * Three linked lists for choosing a province, then a city, then an area, loaded from the JSON
 * asset into an ordered province → city → area map. Selecting a row in one list refills the lists
 * below it and selects their first rows. The label therefore always shows a complete "province
 * city area" triple. The OK button returns that label text in the name extra, using the static
 * resultCode.
 */
package com.dorravex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorravex.Base.BaseActivity;
import com.dorravex.R;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省市区选择，数据来自assets/cities.json，返回name
 */
public class CitiesActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Result code sent back by onClick. It is public, static and mutable, so whatever value it
	 * holds at click time is used.
	 */
	public static int resultCode = RESULT_OK;
	/**
	 * Province → city → area list. LinkedHashMap keeps the JSON order, so the lists appear in file
	 * order.
	 */
	private LinkedHashMap<String, LinkedHashMap<String, List<String>>> mdatas;
	private ListView mprovince, mcity, marea;
	private TextView mselectedcity;
	private String province, city, area;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citys);
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void initViews() {
		mselectedcity = (TextView) findViewById(R.id.tv_selectedcity);
		mprovince = (ListView) findViewById(R.id.id_province);
		mcity = (ListView) findViewById(R.id.id_city);
		marea = (ListView) findViewById(R.id.id_area);
	}

	@Override
	protected void initEvents() {
		mprovince.setOnItemClickListener(this);
		mcity.setOnItemClickListener(this);
		marea.setOnItemClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	protected void init() {
		try (InputStreamReader reader = new InputStreamReader(getAssets().open("cities.json"), "UTF-8")) {
			mdatas = new Gson().fromJson(reader,
					new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {}.getType());
		} catch (Exception e) {
			showShortToast("地区数据读取失败");
			finish();
			return;
		}
		setList(mprovince, new ArrayList<String>(mdatas.keySet()));
		selectProvince(0);
	}

	/**
	 * Uses single-choice rows and checks the first row, matching the position-0 selection the
	 * select methods make.
	 */
	private void setList(ListView list, List<String> names) {
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(0, true);
	}

	/**
	 * Selecting a province rebuilds the city list and cascades to city 0 and then area 0.
	 */
	private void selectProvince(int position) {
		province = (String) mprovince.getItemAtPosition(position);
		setList(mcity, new ArrayList<String>(mdatas.get(province).keySet()));
		selectCity(0);
	}

	private void selectCity(int position) {
		city = (String) mcity.getItemAtPosition(position);
		// The area list is taken straight from the map with no copy, unlike the other two lists.
		setList(marea, mdatas.get(province).get(city));
		selectArea(0);
	}

	private void selectArea(int position) {
		area = (String) marea.getItemAtPosition(position);
		mselectedcity.setText(province + " " + city + " " + area);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == mprovince) {
			selectProvince(position);
		} else if (parent == mcity) {
			selectCity(position);
		} else {
			selectArea(position);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns the visible label, for example "P C A" with single spaces, not the three parts
		// separately.
		setResult(resultCode, new Intent().putExtra("name", mselectedcity.getText().toString()));
		finish();
	}
}
