/*
 * Runs a merchant search screen that keeps a short search history in shared preferences and shows
 * results for a chosen term. The history is one string under the key in searchspname, and each
 * entry in it starts with the comma in searchsplit. GetHistory loads it at start-up into both
 * mysearch and list, newest first. The search button and hotmerchant append the term to mysearch,
 * save it, and fill the results list from a SellMerchantsPageReuqest, hiding the history panel.
 * Tapping a history row only runs the search, and the text watcher brings the history panel back.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolor.SpUtils;
import com.obnolor.ToastUtil;
import com.dorravex.Adapter.SearchHistoryAdapter;
import com.dorravex.Adapter.SearchResultsAdapter;
import com.dorravex.Adapter.SearchvpAdater;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.SearchHistoryEntity;
import com.dorravex.Json.SarchJson;
import com.dorravex.R;
import com.dorravex.Request.SellMerchantsPageReuqest;
import com.dorravex.View.ListViewForScrollView;
import com.dorravex.View.ListViewForScrollView2;
import com.dorravex.View.MyView1;
import com.dorravex.View.WrapContentHeightViewPager;

import java.util.ArrayList;

/**
 * 商家搜索
 */
public class MerchantsSearchActivity extends BaseActivity {
    private TextView top_title;
    private EditText mmerchantssearch;
    private ImageView image_back;
    private ListViewForScrollView2 msearchresults;
    private ListViewForScrollView msearchhistory;
    /**
     * Panel holding the history and the hot-search pager; it and msearchresults are shown one at a
     * time.
     */
    private LinearLayout historyorhotsearch;
    private RelativeLayout mcleanhistory;
    private WrapContentHeightViewPager msearch;
    private SearchvpAdater msearchvp;
    /**
     * Serialized history: either empty or a run of ",term" pieces, oldest first; every save writes
     * this whole string back.
     */
    private String mysearch;
    //搜索历史的存储键
    private String searchspname="search";
    /**
     * Separator between stored entries; a term that itself contains a comma comes back from
     * GetHistory as several entries.
     */
    private String searchsplit=",";
    private SearchHistoryAdapter historyAdapter;
    /**
     * History rows in display order, newest at index 0; new searches are inserted at the front.
     */
    ArrayList<SearchHistoryEntity> list =new ArrayList<SearchHistoryEntity>();
    private MyView1 searchnumber;
    /**
     * Page count for the hot-search pager, set by setnumber to a count divided by nine.
     */
    private int vpnumber=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_search);
        initViews();
        initEvents();
        init();
    }

    @Override
    protected void initViews() {
        top_title= (TextView) findViewById(R.id.top_title);
        image_back= (ImageView) findViewById(R.id.image_back);
        mmerchantssearch= (EditText) findViewById(R.id.ed_merchantssearch);
        searchnumber= (MyView1) findViewById(R.id.searchnumber);
        msearch= (WrapContentHeightViewPager) findViewById(R.id.viewpager_search);
        msearchhistory= (ListViewForScrollView) findViewById(R.id.lv_searchhistory);
        msearchresults= (ListViewForScrollView2) findViewById(R.id.lv_searchresults);
        historyorhotsearch= (LinearLayout) findViewById(R.id.historyorhotsearch);
        mmerchantssearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // count is the number of characters that replaced the old text, so any deletion,
                // not only emptying the field, shows the history panel again and hides the
                // results.
                if(count==0){
                    historyorhotsearch.setVisibility(View.VISIBLE);
                    msearchresults.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initEvents() {
        image_back.setVisibility(View.VISIBLE);
        image_back.setOnClickListener(this);
        mcleanhistory= (RelativeLayout) findViewById(R.id.rl_cleanhistory);
        mcleanhistory.setOnClickListener(this);
        findViewById(R.id.tv_merchantsearch).setOnClickListener(this);
        // The adapter gets vpnumber as it stands here, which is 1 before any setnumber call.
        msearchvp=new SearchvpAdater(getSupportFragmentManager(), null,vpnumber);
        msearch.setAdapter(msearchvp);
        msearch.setCurrentItem(0);
        // History is loaded before the adapter is built, so the first draw already has the saved
        // rows.
        GetHistory();
        historyAdapter = new SearchHistoryAdapter(mApplication, MerchantsSearchActivity.this,list);
        msearchhistory.setAdapter(historyAdapter);
        msearchhistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tapped row's index into the adapter's data, which is this activity's
                // list.
                SearchHistoryEntity thing = (SearchHistoryEntity) historyAdapter.getDatas().get(position);
                // A history tap runs the search without appending to or saving the history.
                SellMerchantsPageReuqest catAll = new SellMerchantsPageReuqest(MerchantsSearchActivity.this, thing.getName());
                SearchResultsAdapter catAdapter = new SearchResultsAdapter(MerchantsSearchActivity.this, catAll);
                msearchresults.setAdapter(catAdapter);
                historyorhotsearch.setVisibility(View.GONE);
                msearchresults.setVisibility(View.VISIBLE);
                // The text is set after the panels are switched; a non-empty name gives the
                // watcher a non-zero count, so the results stay visible.
                mmerchantssearch.setText(thing.getName());
            }
        });
    }
    /**
     * 初始化数据
     */
    private void GetHistory() {
        // Reads the saved history string from the preference file that GetSPname names.
        mysearch=SpUtils.getStringSP(this, GetSPname(), searchspname);
        // "nothing" is handled like an empty value, so a missing history starts mysearch as an
        // empty string that later appends build on.
        if(TextUtils.isEmpty(mysearch)||mysearch.equals("nothing")){
            mysearch="";
        }else{
            String[] data = mysearch.split(searchsplit);
            int nCount=data.length;
            // At most the last nine pieces are read, so the newest nine entries are kept.
            int first=1;
            // Example: twelve pieces (eleven entries after the empty data[0]) give first = 3, so
            // data[3..11] keeps the newest nine; ten pieces or fewer keep every entry from index
            // 1.
            if(nCount>10){
                first=nCount-9;
            }
            // mysearch is rebuilt from the kept entries only, so the next save drops the older
            // ones that were trimmed.
            mysearch = "";
            // first is at least 1 because the stored string begins with the separator and data[0]
            // is empty.
            // For ",a,b" the list becomes [b, a], newest first.
            for (int i = first; i < nCount; i++) {
                list.add(0,new SearchHistoryEntity(data[i]));
                mysearch=mysearch+searchsplit+data[i];
            }
        }
    }

    @Override
    protected void init() {
        top_title.setText("搜 索");
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_merchantsearch:
                String merchantstr=mmerchantssearch.getText().toString();
                // An empty box only shows a toast; nothing is saved or searched.
                if(TextUtils.isEmpty(merchantstr)){
                    showShortToast("请输入要搜索的内容！");
                }else{
                    // Duplicates are not checked, so searching the same term twice stores it and
                    // lists it twice.
                    mysearch=mysearch+searchsplit+merchantstr;
                    SpUtils.saveStringSP(this, GetSPname(), searchspname, mysearch);
                    historyorhotsearch.setVisibility(View.GONE);
                    msearchresults.setVisibility(View.VISIBLE);
                    list.add(0,new SearchHistoryEntity(merchantstr));
                    historyAdapter.notifyDataSetChanged();
                    SellMerchantsPageReuqest catAll = new SellMerchantsPageReuqest(MerchantsSearchActivity.this, merchantstr);
                    SearchResultsAdapter catAdapter = new SearchResultsAdapter(MerchantsSearchActivity.this, catAll);
                    msearchresults.setAdapter(catAdapter);
                }
                break;
            case R.id.rl_cleanhistory:
                mysearch="";
                SpUtils.saveStringSP(this, GetSPname(), searchspname, "");
                // The list is cleared and handed back to the adapter before the refresh, and
                // mysearch is emptied so later saves start a fresh history.
                list.clear();
                historyAdapter.setmDatas(list);
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }
    public void setnumber(int number){
        // Integer division: a count of 20 gives 2, and a count of 8 gives 0, which hides the
        // indicator.
        vpnumber=number/9;
        searchnumber.setAccordingnumber(vpnumber);
        if(vpnumber==0){
            searchnumber.setVisibility(View.GONE);
        }
        msearchvp.notifyDataSetChanged();
    }
    /**
     * Runs a search for a term passed in from outside this class, with the same save and display
     * steps as the search button but without the empty-text check.
     */
    public void hotmerchant(String v){
        // setText comes first, so the panel switch below overrides whatever the text watcher does,
        // including when v is empty and the watcher shows the history.
        mmerchantssearch.setText(v);
        mysearch=mysearch+searchsplit+v;
        SpUtils.saveStringSP(this, GetSPname(), searchspname, mysearch);
        historyorhotsearch.setVisibility(View.GONE);
        msearchresults.setVisibility(View.VISIBLE);
        list.add(0,new SearchHistoryEntity(v));
        historyAdapter.notifyDataSetChanged();
        SellMerchantsPageReuqest catAll = new SellMerchantsPageReuqest(MerchantsSearchActivity.this, v);
        SearchResultsAdapter catAdapter = new SearchResultsAdapter(MerchantsSearchActivity.this, catAll);
        msearchresults.setAdapter(catAdapter);
    }

    //監聽獲取
    RequestListener merchantsearchlistener = new RequestListener() {
        @Override
        public void responseResult(String result) {
            SarchJson sarchJson = SarchJson.readJsonToSendmsgObject(MerchantsSearchActivity.this, result);
            // A null parse result or a null value is passed over without any change to the screen.
            if (sarchJson != null) {
                if(sarchJson.getValue()!=null){
                }
            }
        }

        @Override
        public void responseException(String e) {
            ToastUtil.showMessage(MerchantsSearchActivity.this, e);
        }
    };
}
