/*
 * Shows one package's details, fetched by the "packageid" extra, and lets the user view its
 * images, navigate to or call the seller, buy, comment, collect and share. onCreate binds views,
 * wires clicks, then init sends the details request. eventdetailslistener fills the page, caches
 * the seller id, phone, name and package id, and only then sends the requests for the seller's
 * other packages and latest comment, since both need the seller id. Fields such as value, images,
 * eventsid and packageid stay unset until that response arrives, and the click handlers read them.
 * The collect flag is flipped on click and settled by the collect and uncollect listeners, while
 * the scroll listener shows a floating pay bar once the page scrolls past a divider.
 */
package com.dorravex.Activity;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Adapter.HotActivityAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseShare;
import com.dorravex.Entity.EventDetailsEntity;
import com.dorravex.Entity.Packages;
import com.dorravex.Json.AllPackageJson;
import com.dorravex.Json.CommentDetailsJson;
import com.dorravex.Json.EventDetailsJson;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.RequestCode;
import com.dorravex.View.MyScrollView;
import com.dorravex.View.URLImageParser;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CallPhone;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class EventDetailsActivity extends BaseActivity {
    private MyScrollView mScrollView;

    private TextView top_title, tv_fedsprice, tv_fedoldprice, tv_edsprice, tv_edoldprice, medactivityname, medeventdetails, mfedeventdetails, mseveicepyte, meventtime, meventaddress, medallcommtextnumber, medshootingback,
            mtakendays, medtypennum, mfilmnum, mefinishingnum, malbumnum, mclothingnum, mmakeupnum, mvalue_added, mappreciate, mnote, medaddress, medtypename, mednewprices, mbusinessname, medcommentname, medcommenttime, medcommentcontent;
    private RatingBar medmerantchcount, medcommentchcount1;
    private ImageView medcommentimage1, medcommentimage2, medcommentimage3, medcommentimage4, meventdimage, sencond_top_other_iv2, sencond_top_other_iv1;
    private RelativeLayout allComment, allSuit;
    /**
     * The four comment thumbnail views in display order; allcommentlistener fills slot i with the
     * i-th image name of the latest comment.
     */
    private ImageView[] commentimageids;
    private String mpackageid = "0";
    private GridView mhotactivity;
    /**
     * phone starts as an empty string, so tapping call before the details response arrives shows
     * the no-contact toast instead of dialing.
     */
    private String eventsid, phone = "";
    private String packageid;
    private String sname;
    private String[] images;
    /**
     * True when the package is marked as collected; it drives the selected state of the collect
     * icon and decides which request a tap sends.
     */
    private boolean iscollect = false;
    private HotActivityAdapter hotActivityAdapter;
    /**
     * Backing list of the seller's other packages; the adapter created in eventdetailslistener
     * wraps this same list, and allpackagelistener appends to it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<Packages> al = new ArrayList<Packages>();
    /**
     * Parsed details response, null until eventdetailslistener stores it; the navigation and share
     * handlers read the package and seller data from it.
     */
    private EventDetailsEntity value;
    private RelativeLayout medfpay;
    private View medlina;
    /**
     * Top of the divider view medlina, read in onWindowFocusChanged; it stays 0 until then, so any
     * scroll position at or above 0 shows the pay bar.
     */
    private int mtop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initEvents, which attaches listeners to fields it assigns, and
        // init runs last because its response writes into those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        initViews();
        initEvents();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {
        mScrollView = (MyScrollView) findViewById(R.id.mScrollView);
        // The listener is attached before mtop is known; onWindowFocusChanged fills mtop later.
        mScrollView.setOnScrollChangeListener(new MyScrollChangeListener());
        top_title = (TextView) findViewById(R.id.top_title);
        medeventdetails = (TextView) findViewById(R.id.tv_edeventdetails);
        mfedeventdetails = (TextView) findViewById(R.id.tv_fedeventdetails);
        tv_edsprice = (TextView) findViewById(R.id.tv_edsprice);
        tv_fedsprice = (TextView) findViewById(R.id.tv_fedsprice);
        tv_edoldprice = (TextView) findViewById(R.id.tv_edoldprice);
        tv_fedoldprice = (TextView) findViewById(R.id.tv_fedoldprice);
        medactivityname = (TextView) findViewById(R.id.tv_edactivityname);
        mednewprices = (TextView) findViewById(R.id.tv_ednewprices);
        medaddress = (TextView) findViewById(R.id.tv_edaddress);
        medtypename = (TextView) findViewById(R.id.tv_edtypename);
        medshootingback = (TextView) findViewById(R.id.tv_edshootingback);
        medmerantchcount = (RatingBar) findViewById(R.id.rb_edmerantchcount);
        medcommentname = (TextView) findViewById(R.id.tv_edcommentname);
        medcommenttime = (TextView) findViewById(R.id.tv_edcommenttime);
        medcommentcontent = (TextView) findViewById(R.id.tv_edcommentcontent);
        medcommentchcount1 = (RatingBar) findViewById(R.id.rb_edcommentchcount1);
        medallcommtextnumber = (TextView) findViewById(R.id.tv_edallcommtextnumber);
        medcommentimage1 = (ImageView) findViewById(R.id.iv_edcommentimage1);
        medcommentimage2 = (ImageView) findViewById(R.id.iv_edcommentimage2);
        medcommentimage3 = (ImageView) findViewById(R.id.iv_edcommentimage3);
        medcommentimage4 = (ImageView) findViewById(R.id.iv_edcommentimage4);
        mbusinessname = (TextView) findViewById(R.id.tv_businessname);
        meventtime = (TextView) findViewById(R.id.tv_eventtime);
        mseveicepyte = (TextView) findViewById(R.id.tv_seveicepyte);
        meventaddress = (TextView) findViewById(R.id.tv_eventaddress);
        medtypennum = (TextView) findViewById(R.id.tv_edtypennum);
        mfilmnum = (TextView) findViewById(R.id.tv_filmnum);
        mefinishingnum = (TextView) findViewById(R.id.tv_efinishingnum);
        malbumnum = (TextView) findViewById(R.id.tv_albumnum);
        mtakendays = (TextView) findViewById(R.id.tv_takendays);
        mmakeupnum = (TextView) findViewById(R.id.tv_makeupnum);
        medtypename = (TextView) findViewById(R.id.tv_edtypename);
        mvalue_added = (TextView) findViewById(R.id.tv_value_added);
        mclothingnum = (TextView) findViewById(R.id.tv_clothingnum);
        mnote = (TextView) findViewById(R.id.tv_note);
        mappreciate = (TextView) findViewById(R.id.tv_appreciate);
        // Built after all four views are found; the array order is the order comment images are
        // assigned in allcommentlistener.
        commentimageids = new ImageView[]{medcommentimage1, medcommentimage2, medcommentimage3, medcommentimage4};
        // The generic top action is hidden, and the two second-row icons act as share and collect
        // buttons.
        findViewById(R.id.top_other).setVisibility(View.GONE);
        sencond_top_other_iv2 = (ImageView) findViewById(R.id.sencond_top_other_iv2);
        sencond_top_other_iv1 = (ImageView) findViewById(R.id.sencond_top_other_iv1);
        meventdimage = (ImageView) findViewById(R.id.iv_eventdimage);
        mhotactivity = (GridView) findViewById(R.id.girdview_hotactivity);
        sencond_top_other_iv2.setVisibility(View.VISIBLE);
        sencond_top_other_iv2.setImageDrawable(getResources().getDrawable(R.drawable.share));
        sencond_top_other_iv1.setVisibility(View.VISIBLE);
        medlina = (View) findViewById(R.id.v_edlina);
        // The selector drawable shows the collected state through setSelected, which the listeners
        // toggle.
        sencond_top_other_iv1.setImageDrawable(getResources().getDrawable(R.drawable.isshare_seletor));
        allComment = (RelativeLayout) findViewById(R.id.rl_edallComment);
        allSuit = (RelativeLayout) findViewById(R.id.rl_edallSuit);
        medfpay = (RelativeLayout) findViewById(R.id.inc_edfpay);

    }

    @Override
    protected void initEvents() {
        findViewById(R.id.image_back).setOnClickListener(this);
        sencond_top_other_iv2.setOnClickListener(this);
        findViewById(R.id.rl_edgotocomment).setOnClickListener(this);
        findViewById(R.id.ll_eventdetailsnavigation).setOnClickListener(this);
        findViewById(R.id.ll_eventdcallphone).setOnClickListener(this);
        findViewById(R.id.rl_fedbuy).setOnClickListener(this);
        findViewById(R.id.rl_edbuy).setOnClickListener(this);
        meventdimage.setOnClickListener(this);
        allComment.setOnClickListener(this);
        sencond_top_other_iv1.setOnClickListener(this);
        allSuit.setOnClickListener(this);
        // Taps in the grid of the seller's other packages open that package in a new instance of
        // this screen.
        mhotactivity.setOnItemClickListener(new HotActivityOnitem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whenever a returning screen supplies result data, whatever the request code, the latest
        // comment for the current seller is fetched again, so a comment just posted shows up.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            new RequestTask(EventDetailsActivity.this, HttpUrl.OneCommentlist(eventsid), allcommentlistener, false, null).execute(HttpUrl.onecomment_url);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void init() {
        top_title.setText("活动详情");
        // A local that shadows the field of the same name; without the extra, no request is sent
        // and the page stays unfilled.
        String mpackageid = getIntent().getStringExtra("packageid");
        if (mpackageid != null) {
            // The request carries the package id and the current user id; the response also holds
            // the iscollect flag read in eventdetailslistener.
            new RequestTask(EventDetailsActivity.this, HttpUrl.EventDetailslist(mpackageid, GetUid()), eventdetailslistener, true, null).execute(HttpUrl.eventdetails_url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eventdimage:
                Intent intent = new Intent(EventDetailsActivity.this,
                        ImagePagerActivity.class);
                ArrayList<String> list = new ArrayList<String>();
                // images holds bare file names; each one gets the ImageURL prefix, and before the
                // details response the list stays empty.
                if (images != null && images.length > 0) {
                    for (int i = 0; i < images.length; i++) {
                        list.add(HttpUrl.ImageURL + images[i]);
                    }
                }
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", 1);
                startActivity(intent);
                break;
            case R.id.ll_eventdetailsnavigation:
                Intent naviStartIntent = new Intent(EventDetailsActivity.this, NaviStartActivity.class);
                // Coordinates, address and seller name all come from the cached details response.
                naviStartIntent.putExtra("lat", value.getSe().getSlat());
                naviStartIntent.putExtra("lng", value.getSe().getSlng());
                naviStartIntent.putExtra("address", value.getSe().getAddress());
                naviStartIntent.putExtra("sellname", value.getSe().getSname());
                Log.e("==", "lat" + value.getSe().getSlat() + "--lng" + value.getSe().getSlng() + "--address" + value.getSe().getAddress() + "--sellname" + value.getSe().getSname());
                startActivity(naviStartIntent);
                break;
            case R.id.ll_eventdcallphone:
                if (!TextUtils.isEmpty(phone)) {
                    CallPhone.Call_Phone(EventDetailsActivity.this, phone);
                } else {
                    ToastUtil.showMessage(EventDetailsActivity.this,
                            "商家未留下联系方式，请和客服联系");
                }
                break;
            case R.id.rl_edbuy:
                // Without a user id the login screen opens under the PayAT request code; otherwise
                // payment confirmation opens with the current package id.
                if (TextUtils.isEmpty(GetUid())) {
                    startActivityForResult(LoginActivity.class, null, RequestCode.PayAT);
                } else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("packageid", "" + packageid);
                    startActivityForResult(ConfirmPaymentActivty.class, bundle3, RequestCode.PayAT);
                }
                break;
            case R.id.rl_edallSuit:
                Bundle bundle1 = new Bundle();
                bundle1.putString("sid", "" + eventsid);
                startActivityForResult(SuitActivity.class, bundle1, RequestCode.starttoback);
                break;
            case R.id.rl_edgotocomment:
                Bundle bundle = new Bundle();
                bundle.putString("sid", "" + eventsid);
                bundle.putString("sname", "" + sname);
                startActivityForResult(MakeCommentsActivity.class, bundle, RequestCode.starttoback);
                break;
            case R.id.rl_edallComment:
                Bundle bundles = new Bundle();
                // Passes the displayed count text and the current rating as strings, so a rating
                // of 4.5 arrives as "4.5".
                bundles.putString("allcount", medallcommtextnumber.getText().toString());
                bundles.putString("score", medmerantchcount.getRating() + "");
                bundles.putString("sid", "" + eventsid);
                bundles.putString("sname", "" + sname);
                startActivityForResult(CommentActivity.class, bundles, RequestCode.starttoback);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.rl_fedbuy:
                // Same flow as the floating buy bar, so both buy buttons behave the same.
                if (TextUtils.isEmpty(GetUid())) {
                    startActivityForResult(LoginActivity.class, null, RequestCode.PayAT);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("packageid", "" + packageid);
                    startActivityForResult(ConfirmPaymentActivty.class, bundle2, RequestCode.PayAT);
                }
                break;
            case R.id.sencond_top_other_iv1:
                // The flag flips before the request to match the intended state; the response and
                // error listeners then set it to the real outcome.
                iscollect = !iscollect;
                if (iscollect) {
                    new RequestTask(EventDetailsActivity.this, HttpUrl.Collectlist(GetUid(),
                            "package", packageid), eventlistener, true, "收藏中...").execute(
                            HttpUrl.collect_url);
                } else {
                    new RequestTask(EventDetailsActivity.this, HttpUrl.Collectdellist(
                            GetUid(), "package", packageid), eventdellistener, true,
                            "取消收藏中...").execute(HttpUrl.collectdel_url);
                }
                break;
            case R.id.sencond_top_other_iv2:
                // Shares the package name, the first package image and a detail page URL built
                // from packageid.
                new BaseShare(EventDetailsActivity.this).showShare("聚结婚", value.getPa().package_name, images[0], "http://app.example/index.php/Home/Index/package_detail.html?id=" + packageid);
                break;

            default:
                break;
        }

    }

    /**
     * 收藏的回去
     */
    RequestListener eventlistener = new RequestListener() {

        // Parses the collect response and first sets iscollect to false, so only a status of "1"
        // leaves the package marked collected. An l_status of "-6" shows the server message and
        // opens login; any other status shows the message and keeps the icon unselected state.
        @Override
        public void responseResult(String json) {
            MakeorderJson jsons = MakeorderJson
                    .readJsonToSendmsgObject(
                            EventDetailsActivity.this, json);
            if (jsons != null) {
                iscollect = false;
                if (jsons.getLogin().getL_status().equals("-6")) {
                    showShortToast(jsons.getLogin().getL_msg());
                    startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
                } else if (jsons.getLogin().getStatus().equals("1")) {
                    showShortToast(jsons.getLogin().getMsg());
                    iscollect = true;
                    sencond_top_other_iv1.setSelected(true);
                } else {
                    showShortToast(jsons.getLogin().getMsg());
                }
            }
        }

        @Override
        public void responseException(String error) {
            // A failed collect request sets the flag back to not collected.
            ToastUtil.showMessage(EventDetailsActivity.this, error);
            iscollect = false;
        }
    };
    /**
     * 取消收藏
     */
    RequestListener eventdellistener = new RequestListener() {

        // Mirror of eventlistener: iscollect is reset to true and only a status of "1" clears it
        // and deselects the icon; "-6" sends the user to login.
        @Override
        public void responseResult(String json) {
            MakeorderJson jsons = MakeorderJson
                    .readJsonToSendmsgObject(
                            EventDetailsActivity.this, json);
            if (jsons != null) {
                iscollect = true;
                if (jsons.getLogin().getL_status().equals("-6")) {
                    showShortToast(jsons.getLogin().getL_msg());
                    startActivityForResult(LoginActivity.class, null, RequestCode.starttoback);
                } else if (jsons.getLogin().getStatus().equals("1")) {
                    showShortToast(jsons.getLogin().getMsg());
                    iscollect = false;
                    sencond_top_other_iv1.setSelected(false);

                } else {
                    showShortToast(jsons.getLogin().getMsg());
                }
            }
        }

        @Override
        public void responseException(String error) {
            ToastUtil.showMessage(EventDetailsActivity.this, error);
            // A failed uncollect request leaves the package marked collected.
            iscollect = true;
        }
    };
    /**
     * 活动请求
     */
    RequestListener eventdetailslistener = new RequestListener() {

        // Fills the page from the details response; value, its package part and its seller part
        // must all be present, otherwise a toast shows and the screen closes.
        @Override
        public void responseResult(String json) {
            EventDetailsJson detailsJson = EventDetailsJson.readJsonToSendmsgObject(EventDetailsActivity.this, json);
            if (detailsJson != null && detailsJson.getValue() != null && detailsJson.getValue().getPa() != null && detailsJson.getValue().getSe() != null) {
                value = detailsJson.getValue();
                // package_img is a comma-separated list of file names, for example "a.jpg,b.jpg"
                // gives two entries, and the first is shown as the cover.
                images = detailsJson.getValue().getPa().getPackage_img().split(",");
                if (images.length > 0) {
                    ImageUtils.loadImage(EventDetailsActivity.this, HttpUrl.ImageURL + images[0], meventdimage, Imagedown());
                }
                medeventdetails.setText(value.getPa().getPackage_promotion());
                mfedeventdetails.setText(value.getPa().getPackage_promotion());
                tv_edoldprice.setText(value.getPa().getPackage_sprice());
                tv_fedoldprice.setText(value.getPa().getPackage_sprice());
                tv_edsprice.setText(value.getPa().getPackage_price());
                tv_fedsprice.setText(value.getPa().getPackage_price());
                // Price line is built as currency sign, price and per-set suffix, so a price of
                // 1999 reads "￥1999/套".
                mednewprices.setText("￥" + value.getPa().getPackage_price() + "/套");
                medtypename.setText(value.getPa().getPackage_style());
                medshootingback.setText(value.getPa().getChangjing());
                medactivityname.setText(value.getPa().getPackage_name());
                medaddress.setText(value.getSe().getAddress());
                // The seller score string is parsed with Float.valueOf, which throws
                // NumberFormatException on a non-numeric score.
                medmerantchcount.setRating(Float.valueOf(value.getSe().getScore()) / 1.0f);
                mbusinessname.setText(value.getSe().getSname());
                meventtime.setText(value.getPa().getPstart_time() + "—" + value.getPa().getPend_time());
                mseveicepyte.setText(value.getPa().fw_num);
                meventaddress.setText(value.getPa().getPackage_address());
                medtypennum.setText(value.getPa().getCj_num());
                mfilmnum.setText(value.getPa().getDp_num());
                mefinishingnum.setText(value.getPa().getDx_num());
                malbumnum.setText(value.getPa().getXc_num());
                mtakendays.setText(value.getPa().getPs_day());
                mmakeupnum.setText(value.getPa().getHz_num());
                mvalue_added.setText(value.getPa().getPackage_increment());
                mclothingnum.setText(value.getPa().getFz_num());
                mnote.setText(value.getPa().getOther());
                // brand_img holds HTML; URLImageParser supplies drawables for its img tags and
                // draws them into mappreciate.
                mappreciate.setText(Html.fromHtml(value.getPa().getBrand_img(), new URLImageParser(EventDetailsActivity.this, mappreciate), null));
                // Only the string "1" counts as collected; null or any other value leaves the icon
                // unselected.
                if (value.getPa().getIscollect() != null && value.getPa().getIscollect().equals("1")) {
                    iscollect = true;
                    sencond_top_other_iv1.setSelected(true);
                } else {
                    iscollect = false;
                    sencond_top_other_iv1.setSelected(false);
                }
                // These cached values feed the call, comment, suit, buy, collect and share
                // handlers and the two requests below.
                phone = value.getSe().getTel();
                eventsid = value.getSe().getSid();
                sname = value.getSe().getSname();
                packageid = value.getPa().getPackage_id();
                hotActivityAdapter = new HotActivityAdapter(mApplication, EventDetailsActivity.this, null);
                mhotactivity.setAdapter(hotActivityAdapter);
                // The adapter that stays attached wraps the shared al list, so packages appended
                // later appear after notifyDataSetChanged.
                hotActivityAdapter = new HotActivityAdapter(mApplication, EventDetailsActivity.this, al);
                mhotactivity.setAdapter(hotActivityAdapter);
                // Both follow-up requests need the seller id, which is only known once this
                // response is parsed, so they are sent from here.
                new RequestTask(EventDetailsActivity.this, HttpUrl.AllPackagelist(eventsid), allpackagelistener, false, null).execute(HttpUrl.allpackagelist_url);
                new RequestTask(EventDetailsActivity.this, HttpUrl.OneCommentlist(eventsid), allcommentlistener, false, null).execute(HttpUrl.onecomment_url);
            } else {
                ToastUtil.showMessage(EventDetailsActivity.this, "系统数据库出错");
                finish();
            }
        }

        @Override
        public void responseException(String error) {
            ToastUtil.showMessage(EventDetailsActivity.this, error);
            // A failed details request closes the screen, since nothing on it can be filled.
            finish();
        }
    };


    /**
     * 全部活动
     */
    RequestListener allpackagelistener = new RequestListener() {

        @Override
        public void responseResult(String json) {
            // Appends the seller's packages to al, the list the grid adapter already holds.
            AllPackageJson packageJson = AllPackageJson.readJsonToSendmsgObject(EventDetailsActivity.this, json);
            if (packageJson != null && packageJson.getValue() != null) {
                al.addAll(packageJson.getValue());
                // With more than two packages the grid height is set to 270 converted by sp2px;
                // with two or fewer it keeps its layout height.
                if (al.size() > 2) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mhotactivity.getLayoutParams(); //取控件当前的布局参数
                    linearParams.height = CommonAPI.sp2px(EventDetailsActivity.this, 270);// 控件的高强制设成270sp
                    mhotactivity.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                }
                // The grid is made non-focusable so it does not take focus inside the enclosing
                // scroll view.
                mhotactivity.setFocusable(false);
                mhotactivity.setFocusableInTouchMode(false);
                hotActivityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void responseException(String error) {
            ToastUtil.showMessage(EventDetailsActivity.this, error);
        }
    };

    /**
     * 全部评论
     */
    RequestListener allcommentlistener = new RequestListener() {

        @Override
        public void responseResult(String json) {
            // Shows the seller's comment count and the latest comment's author, time, text, score
            // and up to four images; getValue is read without a null check.
            CommentDetailsJson commentDetailsJson = CommentDetailsJson.readJsonToSendmsgObject(EventDetailsActivity.this, json);
            if (commentDetailsJson != null) {
                medallcommtextnumber.setText(commentDetailsJson.getValue().getAllcount());
                medcommentname.setText(commentDetailsJson.getValue().getUname());
                medcommenttime.setText(commentDetailsJson.getValue().getTime());
                medcommentcontent.setText(commentDetailsJson.getValue().getContent());
                medcommentchcount1.setRating(Float.valueOf(commentDetailsJson.getValue().getScore()) / 1.0f);
                String img = commentDetailsJson.getValue().getImg();
                // img is comma-separated; for "x.jpg,y.jpg" slots 0 and 1 load images and slots 2
                // and 3 become invisible. An empty img skips the loop, leaving all four views as
                // they were.
                String[] imgsplit = img.split(",");
                if (!TextUtils.isEmpty(img)) {
                    for (int i = 0; i < commentimageids.length; i++) {
                        if (imgsplit.length > i) {
                            commentimageids[i].setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(EventDetailsActivity.this,
                                    HttpUrl.ImageURL + imgsplit[i], commentimageids[i], Imagedown());
                        } else {
                            commentimageids[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }

                medcommentchcount1.setRating(Float.valueOf(commentDetailsJson.getValue().getScore()) / 1.0f);
            }
        }

        @Override
        public void responseException(String error) {
            ToastUtil.showMessage(EventDetailsActivity.this, error);
        }
    };


    /**
     * Opens the tapped package in another instance of this screen by passing its package id in the
     * same extra that init reads.
     */
    public class HotActivityOnitem implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (hotActivityAdapter != null) {
                Bundle bundle = new Bundle();
                bundle.putString("packageid", ((Packages) hotActivityAdapter.getDatas().get(position)).getPackage_id());
                startActivityForResult(EventDetailsActivity.class, bundle, RequestCode.starttoback);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // getTop is relative to the parent and is only reliable after layout, so it is read on
        // focus change rather than in initViews.
        if (medlina != null) {
            mtop = medlina.getTop();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    class MyScrollChangeListener implements MyScrollView.onScrollChangeListener {

        @Override
        public void onsScrollChanged(int y) {
            // Shows the floating pay bar once the scroll offset reaches the divider; with mtop
            // 800, y 820 shows it and y 500 hides it.
            if (y >= mtop) {
                medfpay.setVisibility(View.VISIBLE);
            } else {
                medfpay.setVisibility(View.GONE);
            }
        }

    }
}
