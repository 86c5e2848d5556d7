/*
 * Binds each MyOrderEntity into a listitem_order row and turns the order's status string into a
 * status label and into which of three action buttons (goTo1 delete, goTo2 comment, goTo3 pay) are
 * shown, enabled and colored. getView reuses a ViewHolder kept in the row's tag, fills the text
 * and the first package image, then attaches click listeners that open the comment, payment,
 * seller and order-detail screens through the hosting BaseActivity. The status is also mapped to
 * an int code held in the shared field types, and each listener recomputes that code before
 * putting it in the Bundle it sends. Deleorder adds a confirm-then-request flow whose success
 * response removes the item from the adapter's data and redraws the list.
 */
package com.dorravex.Adapter;

import Image.ImageUtils;

import LorriLor.RequestListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolor.ToastUtil;
import com.dorravex.Activity.BusinessDetailsActivity;
import com.dorravex.Activity.MakeCommentsActivity;
import com.dorravex.Activity.OrderDetailsActivity;
import com.dorravex.Activity.PaymentReceiptActivity;
import com.dorravex.Base.BaseActivity;
import com.dorravex.Base.BaseApplication;
import com.dorravex.Base.BaseObjectListAdapter;
import com.dorravex.Dialog.AlertDialogEx;
import com.dorravex.Entity.Entity;
import com.dorravex.Entity.MyOrderEntity;
import com.dorravex.Json.MakeorderJson;
import com.dorravex.R;
import com.dorravex.Variable.GlobalVariable;
import com.dorravex.Variable.RequestCode;
import com.dorravex.net.HttpUrl;
import com.dorravex.net.RequestTask;
import com.dorravex.util.CommonAPI;

import java.util.List;

public class OrderAdpter extends BaseObjectListAdapter {
    private Context context;
    int index;
    /**
     * Status code shared by every row; it is overwritten on each bind and each click, and its
     * starting value 10 only shows up in the log before the first matched status.
     */
    int types = 10;

    /**
     * The data list goes to BaseObjectListAdapter, which supplies the mInflater, getItem and
     * getDatas used below; context is kept for resources, toasts, dialogs and requests.
     */
    public OrderAdpter(BaseApplication application, Context context,
                       List<? extends Entity> datas, int index) {
        super(application, context, datas);

        this.context = context;
        this.index = index;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated when there is none to reuse or when the reused view has no holder in
        // its tag, which is true of rows made by the fallback at the end of this method.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listitem_order, null);
            holder = new ViewHolder();
            holder.seller_name = (TextView) convertView
                    .findViewById(R.id.seller_name);// 商家名
            holder.state = (TextView) convertView.findViewById(R.id.state); // 订单状态
            holder.goodContent = (TextView) convertView
                    .findViewById(R.id.goodContent);// 内容
            holder.goodPrice = (TextView) convertView
                    .findViewById(R.id.goodPrice);// 单价
            holder.goodNum1 = (TextView) convertView
                    .findViewById(R.id.goodNum1);// 数量1
            holder.goodNum2 = (TextView) convertView
                    .findViewById(R.id.goodNum2);// 数量2
            holder.goodPayment = (TextView) convertView
                    .findViewById(R.id.goodPayment);// 应付款
            holder.goodImg = (ImageView) convertView
                    .findViewById(R.id.goodImg);// 图片
            holder.goTo1 = (TextView) convertView.findViewById(R.id.goTo1);// 操作

            holder.goTo2 = (TextView) convertView.findViewById(R.id.goTo2);
            holder.goTo3 = (TextView) convertView.findViewById(R.id.goTo3);
            holder.goodLinear = (LinearLayout) convertView
                    .findViewById(R.id.goodLinear);// 内容布局
            holder.timeLinear = (LinearLayout) convertView
                    .findViewById(R.id.timeLinear);// 时间布局
            holder.goToLinear = (LinearLayout) convertView
                    .findViewById(R.id.goToLinear);// 操作布局布局
            holder.ll_orderseller = (LinearLayout) convertView
                    .findViewById(R.id.ll_orderseller);//商家
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem must return a MyOrderEntity here, or this cast throws.
        final MyOrderEntity item = (MyOrderEntity) getItem(position);
        // Text, image and every click listener are set only when packages, order and sell are all
        // present; otherwise a fresh row is shown, so that a recycled one keeps no other order's.
        if (item.getPackages() != null && item.getOrder() != null && item.getSell() != null) {
            holder.seller_name.setText(item.getSell().getSname());
            holder.goodPrice.setText(item.getPackages().getPrice());
            holder.goodContent.setText(item.getPackages().getPackage_promotion());
            // Both quantity views show the same package_count string.
            holder.goodNum1.setText(item.getOrder().getPackage_count());
            holder.goodNum2.setText(item.getOrder().getPackage_count());
            holder.goodPayment.setText(item.getOrder().getTotal_pay());//应付款
            if (item.getPackages().getPackage_img() != null) {
                // Only the first comma-separated entry is loaded, e.g. "a.jpg,b.jpg" loads
                // ImageURL + "a.jpg"; a string of only commas such as "," splits to an empty
                // array, which the length check below stops.
                String[] split = item.getPackages().getPackage_img().split(",");
                if (split != null && split.length > 0) {
                    ImageUtils.loadImage(context, HttpUrl.ImageURL + split[0], holder.goodImg, GlobalVariable.getInstance().getIswifidome());
                }
            }
            // Kept final so the goTo2 and goTo3 listeners act on the status as it was when this
            // row was bound.
            final String order_status = item.getOrder().getOrder_status();
            // 按钮可用
            holder.goTo3.setEnabled(true);
            holder.goTo3.setTextColor(context.getResources().getColor(
                    R.color.maincolor));
            // The logged types is the value left by the previous bind or click, since it is read
            // before this row's status is matched.
            Log.e("==", position + "-行号-" + types + "-筛选前-" + order_status);
            // Status strings map to codes: nopay 0, nouse 1, nocomment 2, back 3, complete 4,
            // refunding 6, nouse1 7, using 8, refunding1/refunding11 9, refunding2/refunding22 11;
            // e.g. "back" sets 3 and shows only a disabled grey goTo3.
            if (order_status.equals("nopay")) { // 未付款
                types = 0;
                holder.state.setText("未付款");
                holder.goTo1.setVisibility(View.VISIBLE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.VISIBLE);
                holder.goTo3.setText("付款");
            } else if (order_status.equals("nouse")) { // 未消费
                types = 1;
                holder.state.setText("未消费");
                holder.goTo2.setText("马上评论");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.VISIBLE);
                holder.goTo3.setVisibility(View.GONE);
                holder.goTo3.setText("退款");
                // goTo2's enabled state and color are not reset before this chain, so each branch
                // that shows goTo2 sets them itself; "nouse1" is the one that disables and greys
                // it.
                holder.goTo2.setEnabled(true);
                holder.goTo2.setTextColor(context.getResources().getColor(
                        R.color.mainfontcolor1));
            } else if (order_status.equals("nocomment")) { // 待评论
                types = 2;
                holder.state.setText("待评论");
                holder.goTo2.setText("马上评论");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.VISIBLE);
                holder.goTo2.setEnabled(true);
                holder.goTo2.setTextColor(context.getResources().getColor(
                        R.color.mainfontcolor1));
                holder.goTo3.setVisibility(View.GONE);
            } else if (order_status.equals("nouse1")) { // 提交中
                types = 7;
                holder.state.setText("提交中");
                holder.goTo2.setText("马上评论");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.VISIBLE);
                holder.goTo3.setVisibility(View.GONE);
                holder.goTo2.setEnabled(false);
                holder.goTo2.setTextColor(context.getResources().getColor(
                        R.color.maintab_line));
            } else if (order_status.equals("using")) { // 拍摄中
                types = 8;
                holder.state.setText("拍摄中");
                holder.goTo2.setText("马上评论");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.VISIBLE);
                holder.goTo3.setVisibility(View.GONE);
                holder.goTo2.setEnabled(true);
                holder.goTo2.setTextColor(context.getResources().getColor(
                        R.color.mainfontcolor1));
            } else if (order_status.equals("back")) { // 已退款
                types = 3;
                holder.state.setText("已退款");
                holder.goTo3.setText("已退款");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.VISIBLE);
                holder.goTo3.setEnabled(false);
                holder.goTo3.setTextColor(context.getResources().getColor(
                        R.color.maintab_line));
            } else if (order_status.equals("refunding")) { // 退款申请中
                types = 6;
                holder.state.setText("退款申请中...");
                holder.goTo3.setText("退款申请中...");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.VISIBLE);
                holder.goTo3.setEnabled(false);
                holder.goTo3.setTextColor(context.getResources().getColor(
                        R.color.maintab_line));
            } else if (order_status.equals("refunding1")
                    || order_status.equals("refunding11")) { // 已退款
                types = 9;
                holder.state.setText("已退款");
                holder.goTo3.setText("已退款");
                holder.goTo1.setVisibility(View.VISIBLE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.VISIBLE);
                holder.goTo3.setEnabled(false);
                holder.goTo3.setTextColor(context.getResources().getColor(
                        R.color.maintab_line));
            } else if (order_status.equals("refunding2")
                    || order_status.equals("refunding22")) { // 退款被拒绝
                types = 11;
                holder.state.setText("退款被拒绝");
                holder.goTo3.setText("退款被拒绝");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.VISIBLE);
                holder.goTo3.setEnabled(false);
                holder.goTo3.setTextColor(context.getResources().getColor(R.color.maintab_line));
            } else if (order_status.equals("complete")) { // 交易完成
                types = 4;
                holder.state.setText("交易完成");
                holder.goTo3.setText("交易完成");
                holder.goTo1.setVisibility(View.VISIBLE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.GONE);
                holder.goTo3.setEnabled(false);
                holder.goTo3.setTextColor(context.getResources().getColor(
                        R.color.maintab_line));
            } else {
                // An unmatched status blanks the label, hides all three buttons and leaves types
                // unchanged.
                holder.state.setText("");
                holder.goTo1.setVisibility(View.GONE);
                holder.goTo2.setVisibility(View.GONE);
                holder.goTo3.setVisibility(View.GONE);
            }

            // 删除订单
            Deleorder(holder, item);
            // 进入评论页面
            holder.goTo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // types is recomputed because other rows may have overwritten the shared field
                    // since this row was bound; a status with no branch sends whatever value was
                    // left there.
                    if (order_status.equals("nopay")) { // 未付款
                        types = 0;
                    } else if (order_status.equals("nouse")) { // 未消费
                        types = 1;
                    } else if (order_status.equals("nocomment")) { // 待评论
                        types = 2;
                    } else if (order_status.equals("back")) { // 已退款
                        types = 3;
                    } else if (order_status.equals("complete")) { // 交易完成
                        types = 4;
                    } else if (order_status.equals("refunding")) { // 退款申请中
                        types = 6;
                    } else if (order_status.equals("nouse1")) { // 提交中
                        types = 7;
                    } else if (order_status.equals("using")) { // 拍摄中
                        types = 8;
                    } else if (order_status.equals("refunding1")
                            || order_status.equals("refunding11")) { // 已退款
                        types = 9;
                    } else if (order_status.equals("refunding2")) { // 退款被拒绝
                        types = 11;
                    } else if (order_status.equals("refunding22")) { // 退款被拒绝
                        types = 11;
                    }
                    Log.e("==", "qupinlun");
                    Bundle bundle = new Bundle();
                    // The order's oid is sent under the key "sid", and the screen is started with
                    // request code 1.
                    bundle.putString("sid", item.getOrder().getOid());
                    bundle.putInt("types", types);
                    // The "" + concatenation turns a null seller name into the text "null" instead
                    // of putting null in the Bundle.
                    bundle.putString("sname", "" + item.getSell().getSname());
                    ((BaseActivity) mContext).startActivityForResult(
                            MakeCommentsActivity.class, bundle,
                            1);
                }
            });
            // 支付
            holder.goTo3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unpaid order acts on this click; for every other status goTo3 is
                    // either hidden, disabled or ignored here.
                    if (order_status.equals("nopay")) { // 未付款
                        Bundle bundle = new Bundle();
                        bundle.putString("backagename", item.getPackages().getPackage_name());
                        // Unit price times count, with a ×100 then ÷100 around it: price "12.5"
                        // and count "3" give 1250 × 3 / 100 = 37.5, sent as the string "37.5"; the
                        // string conversions are done by CommonAPI.
                        float price = CommonAPI.tofloat(item.getPackages().getPrice()) * 100 * CommonAPI.toInteger(item.getOrder().getPackage_count()) / 100;
                        bundle.putString("allprice", price + "");
                        bundle.putString("needprice", item.getOrder().getTotal_pay());
                        // The payment screen gets order_id, while the detail, comment and delete
                        // flows use oid.
                        bundle.putString("orderid", item.getOrder().getOrder_id());
                        ((BaseActivity) mContext).startActivityForResult(
                                PaymentReceiptActivity.class, bundle,
                                RequestCode.starttoback);
                    }
                }
            });
            //商家信息
            holder.ll_orderseller.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Tapping the seller header opens that seller's details by sid, regardless of
                    // order status.
                    bundle.putString("sid", item.getSell().getSid());
                    ((BaseActivity) mContext).startActivityForResult(
                            BusinessDetailsActivity.class, bundle,
                            RequestCode.starttoback);
                }
            });
            // 订单详情
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item and its status are read again by position when the click happens,
                    // not taken from the bound row.
                    MyOrderEntity item1 = (MyOrderEntity) getItem(position);
                    String order_status1 = item1.getOrder().getOrder_status();
                    if (order_status1.equals("nopay")) { // 未付款
                        types = 0;
                    } else if (order_status1.equals("nouse")) { // 未消费
                        types = 1;
                    } else if (order_status1.equals("nocomment")) { // 待评论
                        types = 2;
                    } else if (order_status1.equals("back")) { // 已退款
                        types = 3;
                    } else if (order_status1.equals("complete")) { // 交易完成
                        types = 4;
                    } else if (order_status1.equals("refunding")) { // 退款申请中
                        types = 6;
                    } else if (order_status1.equals("nouse1")) { // 提交中
                        types = 7;
                    } else if (order_status1.equals("using")) { // 拍摄中
                        types = 8;
                    } else if (order_status1.equals("refunding1")
                            || order_status1.equals("refunding11")) { // 已退款
                        types = 9;
                    } else if (order_status1.equals("refunding2")) { // 退款被拒绝
                        types = 11;
                    } else if (order_status1.equals("refunding22")) { // 退款被拒绝
                        types = 11;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("types", types);
                    bundle.putString("oid", item1.getOrder().getOid());
                    bundle.putString("sid", item1.getSell().getSid());
                    ((BaseActivity) mContext).startActivityForResult(
                            OrderDetailsActivity.class, bundle,
                            RequestCode.starttoback);
                }

            });
        } else {
            // The fallback row has no holder in its tag, no data and no listeners, so it is
            // inflated again the next time it is recycled.
            convertView = mInflater.inflate(R.layout.listitem_order, null);
        }
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView seller_name;
        TextView state;
        TextView goodContent;
        TextView goodPrice;
        TextView goodNum1;
        TextView goodNum2;
        TextView goodPayment;
        ImageView goodImg;
        TextView goTo1; // 删除订单
        TextView goTo2; // 评论
        TextView goTo3; // 付款
        LinearLayout goodLinear;
        LinearLayout timeLinear;
        LinearLayout goToLinear;
        LinearLayout ll_orderseller;
    }

    /**
     * Wires goTo1 of this row to a confirm dialog that sends a delete request for the order.
     * Called on every bind, so the listener targets the current row's item.
     */
    private void Deleorder(final ViewHolder holder, final MyOrderEntity item) {
        /**
         * 删除订单
         */
        RequestListener myorderdellistener = new RequestListener() {

            // The reply is parsed by MakeorderJson; when that gives null, nothing is shown and the
            // list is left unchanged.
            @Override
            public void responseResult(String result) {

                MakeorderJson jsons = MakeorderJson
                        .readJsonToSendmsgObject(
                                context, result);
                if (jsons != null) {
                    ToastUtil.showToast(context, jsons.getLogin().getMsg());
                    // Status "1" marks a successful delete; for any other status the server
                    // message is shown and the row stays.
                    if (jsons.getLogin().getStatus().equals("1")) {
                        // Removes this row's order, wherever the list holds it by now.
                        getDatas().remove(item);
                        OrderAdpter.this.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void responseException(String e) {
                // Request failures show only the error text; the list is left unchanged.
                ToastUtil.showMessage(context, e);
            }
        };
        // Replaced on each bind, so a recycled row's delete button always targets the order bound
        // last.
        holder.goTo1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除订单
                new AlertDialogEx(context)
                        .setBuilder(
                                new AlertDialogEx.Builder(
                                        context)
                                        .setMessage(
                                                "是否删除订单？")
                                        .setNegativeButton(
                                                "是",
                                                new OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            View v) {
                                                        // "是" starts the request, whose parameters are built
                                                        // from the order's oid and sent to myorderdel_url;
                                                        // "否" has no listener.
                                                        new RequestTask(
                                                                context,
                                                                HttpUrl
                                                                        .Myorderdetaillist(item
                                                                                .getOrder()
                                                                                .getOid()),
                                                                myorderdellistener,
                                                                true,
                                                                "订单删除中...")
                                                                .execute(HttpUrl.myorderdel_url);
                                                    }
                                                }, true)
                                        .setPositiveButton(
                                                "否",
                                                null, true).show());

            }
        });

    }

}
