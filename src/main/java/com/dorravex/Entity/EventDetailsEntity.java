/*
 * Detail of one package offer in two inner classes: packages holds the offer's description,
 * prices, booking window and option counts, and sell holds the merchant. Both inner classes are
 * non-static, so each instance belongs to an enclosing EventDetailsEntity. The outer class exposes
 * them as public fields and also through getPa/setPa and getSe/setSe, which read and write the
 * same fields. Getters in both inner classes replace null or empty values with defaults, so
 * display code gets non-null strings.
 */
package com.dorravex.Entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class EventDetailsEntity extends Entity {
    /**
     * Public and null until assigned; getPa hands back this same field with no default.
     */
    public packages packages;
    /**
     * Same as packages: public, null by default, and shared with getSe/setSe.
     */
    public sell sell;

    /**
     * Returns the field as is, so the result is null when nothing was assigned.
     */
    public EventDetailsEntity.packages getPa() {
        return packages;
    }

    /**
     * Replaces the whole package object; the old instance is no longer reachable through this
     * entity.
     */
    public void setPa(EventDetailsEntity.packages pa) {
        this.packages = pa;
    }

    /**
     * No null default here either: callers must check the result before calling its getters.
     */
    public EventDetailsEntity.sell getSe() {
        return sell;
    }

    public void setSe(EventDetailsEntity.sell se) {
        this.sell = se;
    }

    /**
     * Non-static inner class: code outside needs an existing outer instance to create one, written
     * outer.new packages().
     */
    public class packages {
        public String package_id;//套餐id
        public String brand_img;//品牌头像
        public String package_name;//套餐名称
        public String package_img;//套餐主图
        public String package_sprice;//goods_markte_price市场价
        public String package_price;//goods_price销售价
        public String package_discount;
        public String package_promotion;//优惠信息
        public String package_detail;//套餐详情
        public String pstart_time;//预约时间段开始
        public String pend_time;//预约时间段结束
        public String changjing;
        public String is_sj;//是否支持随机
        public String yuyue;//是否支持电话预约1可2否
        public String cj_num;//厂价
        public String dp_num;
        public String dx_num;//道宣金额
        public String xc_num;//婚车布置
        public String fw_num;//服务
        public String hz_num;//跟拍时间
        public String ps_day;//摄影时间
        public String fz_num;//照片
        public String iscollect;//是否收藏0未收藏1已收藏
        public String package_style;//套餐风格
        public String package_background;//对象背景
        public String package_increment;
        public String package_address;//商家地址
        public String other;
        /**
         * Every getter in this class follows one pattern: TextUtils.isEmpty treats both null and
         * "" as empty and returns "". Any other value is returned unchanged, including
         * whitespace-only text.
         */
        public String getOther() {
            return TextUtils.isEmpty(other) ? "" : other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getPackage_increment() {
            return TextUtils.isEmpty(package_increment) ? "" : package_increment;
        }

        public void setPackage_increment(String package_increment) {
            this.package_increment = package_increment;
        }
        public String getPackage_address() {
            return TextUtils.isEmpty(package_address) ? "" : package_address;
        }

        public void setPackage_address(String package_address) {
            this.package_address = package_address;
        }
        /**
         * The start and end of the booking window are kept as raw strings and are never compared
         * here, so an end earlier than the start is returned as is.
         */
        public String getPstart_time() {
            return TextUtils.isEmpty(pstart_time) ? "" : pstart_time;
        }

        public void setPstart_time(String pstart_time) {
            this.pstart_time = pstart_time;
        }

        public String getPend_time() {
            return TextUtils.isEmpty(pend_time) ? "" : pend_time;
        }

        public void setPend_time(String pend_time) {
            this.pend_time = pend_time;
        }
        public String getChangjing() {
            return TextUtils.isEmpty(changjing) ? "" : changjing;
        }

        public void setChangjing(String changjing) {
            this.changjing = changjing;
        }

        public String getIs_sj() {
            return TextUtils.isEmpty(is_sj) ? "" : is_sj;
        }

        public void setIs_sj(String is_sj) {
            this.is_sj = is_sj;
        }
        /**
         * The field comment allows "1" or "2". A missing value comes back as "", which is neither,
         * so check for both values explicitly.
         */
        public String getYuyue() {
            return TextUtils.isEmpty(yuyue) ? "" : yuyue;
        }

        public void setYuyue(String yuyue) {
            this.yuyue = yuyue;
        }
        /**
         * The *_num getters return raw strings, not numbers. A missing value gives "", which
         * Integer.parseInt would reject, so check for empty before parsing.
         */
        public String getCj_num() {
            return TextUtils.isEmpty(cj_num) ? "" : cj_num;
        }

        public void setCj_num(String cj_num) {
            this.cj_num = cj_num;
        }
        public String getDp_num() {
            return TextUtils.isEmpty(dp_num) ? "" : dp_num;
        }

        public void setDp_num(String dp_num) {
            this.dp_num = dp_num;
        }

        public String getDx_num() {
            return TextUtils.isEmpty(dx_num) ? "" : dx_num;
        }

        public void setDx_num(String dx_num) {
            this.dx_num = dx_num;
        }
        public String getXc_num() {
            return TextUtils.isEmpty(xc_num) ? "" : xc_num;
        }

        public void setXc_num(String xc_num) {
            this.xc_num = xc_num;
        }
        public String getFw_num() {
            return TextUtils.isEmpty(fw_num) ? "" : fw_num;
        }

        public void setFw_num(String fw_num) {
            this.fw_num = fw_num;
        }
        public String getPs_day() {
            return TextUtils.isEmpty(ps_day) ? "" : ps_day;
        }

        public void setPs_day(String ps_day) {
            this.ps_day = ps_day;
        }
        public String getHz_num() {
            return TextUtils.isEmpty(hz_num) ? "" : hz_num;
        }

        public void setHz_num(String hz_num) {
            this.hz_num = hz_num;
        }
        public String getFz_num() {
            return TextUtils.isEmpty(fz_num) ? "" : fz_num;
        }

        public void setFz_num(String fz_num) {
            this.fz_num = fz_num;
        }
        public String getBrand_img() {
            return TextUtils.isEmpty(brand_img) ? "" : brand_img;
        }

        public void setBrand_img(String brand_img) {
            this.brand_img = brand_img;
        }
        public String getPackage_id() {
            return TextUtils.isEmpty(package_id) ? "" : package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }
        /**
         * The annotation only suppresses the lint API-level warning; the body uses the same
         * isEmpty default as the other getters.
         */
        @SuppressLint("NewApi")
        public String getPackage_name() {
            return TextUtils.isEmpty(package_name) ? "" : package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
        public String getPackage_img() {
            return TextUtils.isEmpty(package_img) ? "" : package_img;
        }

        public void setPackage_img(String package_img) {
            this.package_img = package_img;
        }

        /**
         * The market price stays a string. A missing value returns "", so any arithmetic against
         * package_price needs an empty check on both.
         */
        public String getPackage_sprice() {
            return TextUtils.isEmpty(package_sprice) ? "" : package_sprice;
        }

        public void setPackage_sprice(String package_sprice) {
            this.package_sprice = package_sprice;
        }

        /**
         * A missing sale price returns "" rather than "0", unlike the order package entity, so
         * Double.parseDouble on the result can throw.
         */
        public String getPackage_price() {
            return TextUtils.isEmpty(package_price) ? "" : package_price;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }
        public String getPackage_detail() {
            return TextUtils.isEmpty(package_detail) ? "" : package_detail;
        }

        public void setPackage_detail(String package_detail) {
            this.package_detail = package_detail;
        }
        /**
         * No numeric default: a missing discount returns "".
         */
        public String getPackage_discount() {
            return TextUtils.isEmpty(package_discount) ? "" : package_discount;
        }

        public void setPackage_discount(String package_discount) {
            this.package_discount = package_discount;
        }
        public String getPackage_promotion() {
            return TextUtils.isEmpty(package_promotion) ? "" : package_promotion;
        }

        public void setPackage_promotion(String package_promotion) {
            this.package_promotion = package_promotion;
        }

        /**
         * Unlike the merchant detail entity, a missing flag returns "" instead of "0". Comparing
         * against "0" will therefore not count a missing flag as not collected.
         */
        public String getIscollect() {
            return TextUtils.isEmpty(iscollect) ? "" : iscollect;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public String getPackage_style() {
            return TextUtils.isEmpty(package_style) ? "" : package_style;
        }

        public void setPackage_style(String package_style) {
            this.package_style = package_style;
        }
        public String getPackage_background() {
            return TextUtils.isEmpty(package_background) ? "" : package_background;
        }

        public void setPackage_background(String package_background) {
            this.package_background = package_background;
        }
    }

    /**
     * Merchant summary. Its fields have no access modifier, so code outside this package reaches
     * them only through the getters.
     */
    public class sell {
        String sid;
        String sname;
        String tel;
        String address;
        String score;
        String lat;
        String lng;

        /**
         * The accessor names carry an S prefix, but they read and write the plain lng field;
         * getSlat/setSlat do the same for lat.
         */
        public String getSlng() {
            return TextUtils.isEmpty(lng) ? "" : lng;
        }

        public void setSlng(String slng) {
            this.lng = slng;
        }

        public String getSlat() {
            return TextUtils.isEmpty(lat) ? "" : lat;
        }

        public void setSlat(String slat) {
            this.lat = slat;
        }

        public String getSname() {
            return TextUtils.isEmpty(sname) ? "" : sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getSid() {
            return TextUtils.isEmpty(sid) ? "" : sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getTel() {
            return TextUtils.isEmpty(tel) ? "" : tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return TextUtils.isEmpty(address) ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Same truncation as elsewhere: "4.5" gives "4", a missing score gives "0", and text that
         * is not a number throws NumberFormatException.
         */
        public String getScore() {
            return TextUtils.isEmpty(score) ? "0" : ((int) (Double
                    .valueOf(score) / 1.0)) + "";
        }

        public void setScore(String score) {
            this.score = score;
        }



    }

}
