/*
 * Shows the user's messages in a pull-to-refresh list that pages through results, with
 * swipe-to-delete for one message and a toolbar button to delete them all. Pages is shared by the
 * first load and both pull directions. Every page reply goes through msglistener, which clears
 * datas on page 1 and appends otherwise. A single delete records its row in positionDelete before
 * the request is sent, so msgdellistener can remove that row from datas. Each list reply calls
 * SleepTime, which after one second makes the handler end the refresh animation on the main
 * thread.
 */
package com.dorravex.Activity;

import LorriLor.RequestListener;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorravex.Adapter.MineMsgAdapter;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Entity.MsgEntity;
import com.dorravex.Json.MsgJson;
import com.dorravex.Json.U_msgdelJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.View.ListViewForScrollView1;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;

import java.util.ArrayList;

/**
 * 信息列表
 */
public class MineMsgActivity extends BaseActivity {
    private TextView top_title;
    private ImageView sencond_top_other_iv2;
    private ListViewForScrollView1 mListView;
    /**
     * Pull-to-refresh wrapper around the scroll view that holds mListView; each refresh is ended
     * through handler calling onRefreshComplete.
     */
    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;
    private MineMsgAdapter mMineMsgAdapter;
    /**
     * Rows behind the adapter; they are set into it on each list reply and replaced by a new list
     * after delete-all.
     */
    private ArrayList<MsgEntity> datas = new ArrayList<MsgEntity>();
    /**
     * Page number for the message list. Pull-down resets it to 1, and pull-up increments it before
     * requesting and takes it back when that request fails.
     */
    int Pages = 1;
    /**
     * Empty-state view, shown when a reply has no rows or fails to parse.
     */
    private LinearLayout nullcoupons;
    private boolean isUp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_msg);
        initViews();
        initEvents();
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.sencond_top_other_iv2://删除全部消息
                //询问是否全部删除
                PromptDialogs("您确定要删除全部消息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is built only inside the listener handed to PromptDialogs,
                        // and it is skipped when the adapter holds no rows.
                        if(mMineMsgAdapter.getDatas().size()==0){
                            ToastUtil.showMessage(MineMsgActivity.this, "您还没有消息！无需删除！");

                        }else{
                            RequestTask task = new RequestTask(MineMsgActivity.this, HttpUrl.U_msgalldel(), msgalldellistener, true, "");
                            task.execute(HttpUrl.u_msgalldel);
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        top_title = (TextView) this.findViewById(R.id.top_title);
        this.findViewById(R.id.top_other).setVisibility(View.GONE);
        sencond_top_other_iv2 = (ImageView) this.findViewById(R.id.sencond_top_other_iv2);
        sencond_top_other_iv2.setVisibility(View.VISIBLE);
        sencond_top_other_iv2.setImageDrawable(getResources().getDrawable(R.drawable.icon_deletes));
        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mListView = (ListViewForScrollView1) findViewById(R.id.listView);
        mMineMsgAdapter = new MineMsgAdapter(mApplication, this, datas);
        mListView.setAdapter(mMineMsgAdapter);
        // Each row gets exactly one swipe item, so MsgMenuItemClickListener never reads the menu
        // index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(MineMsgActivity.this);
                // set background
                openItem.setBackground(R.color.maincolor);
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle("删 除");
                // set item title fontsize
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
// set creator
        mListView.setMenuCreator(creator);
    }

    @Override
    protected void initEvents() {
        nullcoupons= (LinearLayout) this.findViewById(R.id.nullcoupons);
        ((TextView) this.findViewById(R.id.msg)).setText("我没有任何消息？");
        sencond_top_other_iv2.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        mListView.setOnMenuItemClickListener(new MsgMenuItemClickListener());
        mPullRefreshScrollView.setOnRefreshListener(new MsgOnRefreshListener2());
        mScrollView = mPullRefreshScrollView.getRefreshableView();
    }

    @Override
    protected void init() {
        top_title.setText("信息");
        // The first load asks for page 1, the value Pages starts at.
        RequestTask msgTask = new RequestTask(this, HttpUrl.Msglist(GetUid(), Pages + ""), msglistener, true, "");
        msgTask.execute(HttpUrl.msglist_url);
    }

    private int dp2px(int dp) {
        // applyDimension multiplies by the screen density and the cast truncates: 90 dp is 180 px
        // at density 2.0 and 135 px at density 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // 监听获取消息列表
    RequestListener msglistener = new RequestListener() {

        @Override
        public void responseResult(String result) {
            MsgJson mMsgJson = MsgJson.readJsonToSendmsgObject(MineMsgActivity.this, result);
            // A page-1 reply replaces the old rows; the adapter is told of it below.
            if (Pages == 1) {
                datas.clear();
            }
            // The page-1 clear comes before this null check, so a page-1 reply that fails to parse
            // also drops the old rows.
            if (mMsgJson != null) {
                // The empty-state view follows only this page's row count, so an empty later page
                // shows it even while earlier rows remain.
                if (mMsgJson.getValue().size() == 0) {
                    nullcoupons.setVisibility(View.VISIBLE);
                } else {
                    nullcoupons.setVisibility(View.GONE);
                }
                ArrayList<MsgEntity> msg = mMsgJson.getValue();
                // Results are appended, so pages accumulate.
                for (int i = 0; i < msg.size(); i++) {
                    datas.add(msg.get(i));
                }
                mMineMsgAdapter.setmDatas(datas);
                mMineMsgAdapter.notifyDataSetChanged();
                // Ends the pull animation once the rows are in place.
                SleepTime();
            } else {
                SleepTime();
                // A failed parse takes Pages back one step, for example from 3 to 2, so the next
                // pull-up asks for page 3 again; page 1 is never lowered.
                if (Pages > 1) {
                    Pages--;
                }
                nullcoupons.setVisibility(View.VISIBLE);
                // The adapter gets a fresh empty list, while datas keeps any rows it still holds.
                ArrayList<MsgEntity> list = new ArrayList<MsgEntity>();
                mMineMsgAdapter.setmDatas(list);
                mMineMsgAdapter.notifyDataSetChanged();
                nullcoupons.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void responseException(String e) {
            ToastUtil.showMessage(MineMsgActivity.this, e);
            SleepTime();
            // Same rollback as a failed parse, but the rows on screen and the empty-state view
            // stay as they were.
            if (Pages > 1) {
                Pages--;
            }
        }
    };

    /**
     * Row index of the most recent swipe delete; msgdellistener removes whatever index this holds
     * when the reply arrives, so overlapping deletes act on the later row.
     */
    int positionDelete = 0;

    class MsgMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // position is the row position in datas.
            positionDelete = position;
            // The message id is read from datas at the swiped position and sent to the
            // single-delete URL.
            MsgEntity msg = datas.get(position);
            RequestTask msgdelTask = new RequestTask(MineMsgActivity.this,
                    HttpUrl.U_msgdel(msg.getMbid()), msgdellistener, true, "");
            msgdelTask.execute(HttpUrl.u_msgdel);
        }
    }

    //我的消息删除全部回调
    RequestListener msgalldellistener = new RequestListener() {

        @Override
        public void responseResult(String result) {
            U_msgdelJson u_msg = U_msgdelJson.readJsonToU_msgdelJson(MineMsgActivity.this, result);
            if (u_msg != null) {
                // Nothing, not even the toast below, happens unless PublicMethods.Unlogin returns
                // true for this reply.
                if(PublicMethods.getInstance().Unlogin(MineMsgActivity.this,u_msg)){
                    if (u_msg.getLogin().getStatus() != null) {
                        // compareTo("1") == 0 holds only when the status string is exactly "1".
                        if (u_msg.getLogin().getStatus().compareTo("1") == 0) {
                            // datas is replaced with a new list rather than cleared, so later page
                            // replies append to this new one.
                            datas = new ArrayList<MsgEntity>();
                            mMineMsgAdapter.setmDatas(datas);
                            mMineMsgAdapter.notifyDataSetChanged();
                            if (mMineMsgAdapter.getDatas().size() == 0) {
                                nullcoupons.setVisibility(View.VISIBLE);
                            } else {
                                nullcoupons.setVisibility(View.GONE);
                            }
                        }

                    }
                    // The server's message is shown whether or not the status was 1.
                    showShortToast(u_msg.getLogin().getMsg());

                }
            }
        }

        @Override
        public void responseException(String e) {
            ToastUtil.showMessage(mApplication, e);
        }
    };
    //监听单个消息回调
    RequestListener msgdellistener = new RequestListener() {

        @Override
        public void responseResult(String result) {
            U_msgdelJson u_msg = U_msgdelJson.readJsonToU_msgdelJson(MineMsgActivity.this, result);
            if (u_msg != null) {
                if (u_msg.getLogin().getStatus() != null) {
                    if (u_msg.getLogin().getStatus().compareTo("1") == 0) {
                        // Removes the row recorded at swipe time, then tells the adapter so the
                        // row disappears and the empty-state check sees the new size.
                        datas.remove(positionDelete);
                        mMineMsgAdapter.notifyDataSetChanged();
                        if (mMineMsgAdapter.getDatas().size() == 0) {
                            nullcoupons.setVisibility(View.VISIBLE);
                        } else {
                            nullcoupons.setVisibility(View.GONE);
                        }
                    }

                }
                // Shown for success and failure alike, as long as the reply parsed.
                showShortToast(u_msg.getLogin().getMsg());
            }
        }

        @Override
        public void responseException(String e) {
            ToastUtil.showMessage(mApplication, e);
        }
    };

    // 重写监听器
    class MsgOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Reset before requesting, so the reply rebuilds the list from page 1 instead of
            // appending to old rows.
            Pages = 1;
            RequestTask msgTask = new RequestTask(mApplication, HttpUrl.Msglist(GetUid(), Pages + ""), msglistener, false, "");
            msgTask.execute(HttpUrl.msglist_url);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Rolled back if the request fails, so the next pull-up asks for the same page again.
            Pages++;
            RequestTask msgTask = new RequestTask(mApplication, HttpUrl.Msglist(GetUid(), Pages + ""), msglistener, false, "");
            msgTask.execute(HttpUrl.msglist_url);
        }
    }

    /**
     * Waits one second on a new thread, then sends message 1 so handleMessage ends the refresh on
     * the thread that owns handler; an interrupt skips that message.
     */
    public void SleepTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.sendMessage(handler.obtainMessage(1, null));
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread, so onRefreshComplete runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.onRefreshComplete();
                    }
                    break;
            }
        }
    };
}
