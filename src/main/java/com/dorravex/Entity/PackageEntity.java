/*
 * Package list item with public string fields; every getter returns "" for a null or empty value.
 */
package com.dorravex.Entity;

import android.text.TextUtils;

/**
 * 热销商户
 */
public class PackageEntity extends Entity {

    /**
     * The fields are public, so code that reads them directly bypasses the "" defaults and can see
     * null.
     */
    public String package_id;
    public String package_img;
    public String package_name;
    public String package_price;
    public String package_promotion;
    public String ctime;
    public String pcid;
    public String  package_detail;



    public String getPackage_detail() {
        return TextUtils.isEmpty( package_detail) ? "" :  package_detail;
    }

    public void setPackage_detail(String  package_detail) {
        this. package_detail =  package_detail;
    }
    /**
     * pcid is returned as stored, with "" standing in for a missing value.
     */
    public String getPcid() {
        return TextUtils.isEmpty(pcid) ? "" : pcid;
    }

    public void setPcid(String pcid) {
        this.pcid = pcid;
    }

    public String getPackage_name() {
        return TextUtils.isEmpty(package_name)?"":package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_promotion() {
        return TextUtils.isEmpty(package_promotion)?"":package_promotion;
    }

    public void setPackage_promotion(String package_promotion) {
        this.package_promotion = package_promotion;
    }

    /**
     * Unlike the order package entity, a missing price returns "" rather than "0", so numeric
     * parsing of the result needs an empty check.
     */
    public String getPackage_price() {
        return TextUtils.isEmpty(package_price)?"":package_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getPackage_id() {
        return TextUtils.isEmpty(package_id) ? "" : package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public String getPackage_img() {
        return TextUtils.isEmpty(package_img) ? "" : package_img;
    }

    public void setPackage_img(String package_img) {
        this.package_img = package_img;
    }

    /**
     * ctime is returned as a raw string, with no date parsing or formatting here.
     */
    public String getCtime() {
        return TextUtils.isEmpty(ctime) ? "" : ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
