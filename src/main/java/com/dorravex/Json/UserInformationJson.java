/*
 * Parses a user-profile response into a LoginJson subclass whose nested value object holds name,
 * balance, image, collect count and wedding count strings. readJsonToSendmsgObject checks and
 * deserializes the raw text with Gson, then keeps the result only if PublicMethods.Unlogin accepts
 * it. The getters return "" for text fields and "0" for count and balance fields when the value
 * object is null or the field is empty, so callers can show or parse them without null checks.
 */
package com.dorravex.Json;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

@SuppressLint("NewApi")
public class UserInformationJson extends LoginJson {
    /**
     * Filled by Gson from the "value" key and left empty when the response has none, so the
     * setters can fill it; an explicit null leaves it null, so every getter checks it before reading.
     */
    value value = new value();

    public String getUname() {
        return value != null && !TextUtils.isEmpty(value.uname) ? value.uname : "";
    }

    @SuppressLint("NewApi")
    public void setUname(String uname) {
        this.value.uname = uname;

    }

    /**
     * An empty or missing balance reads as "0"; for example, a response with "umoney":"" yields
     * "0".
     */
    public String getUmoney() {
        return value != null && !TextUtils.isEmpty(value.umoney) ? value.umoney : "0";
    }

    public void setUmoney(String umoney) {

        this.value.umoney = umoney;
    }

    public String getUimg() {
        return value != null && !TextUtils.isEmpty(value.uimg) ? value.uimg : "";
    }

    public void setUimg(String uimg) {
        this.value.uimg = uimg;
    }

    @SuppressLint("NewApi")
    public String getCollect_count() {
        return value != null && !TextUtils.isEmpty(value.collect_count) ? value.collect_count : "0";
    }

    public void setCollect_count(String collect_count) {
        this.value.collect_count = collect_count;
    }

    public String getWedding_count() {
        return value != null && !TextUtils.isEmpty(value.wedding) ? value.wedding : "0";
    }

    public void setWedding_count(String wedding) {
        this.value.wedding = wedding;
    }

    /**
     * Gson matches the JSON keys inside "value" to these field names, so the wedding count is read
     * from the key "wedding".
     */
    public class value {
        String collect_count;
        String umoney;
        String uimg;
        String uname;
        String wedding;
    }

    /**
     * Returns null after an error toast if the text fails the JSON check or Gson throws, and also
     * returns null when Unlogin returns false for the parsed object.
     */
    public static UserInformationJson readJsonToSendmsgObject(Context context, String data) {
        if (!CommonAPI.checkDataIsJson(data)) {
            ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
            return null;
        }

        Gson gson = new Gson();
        UserInformationJson Data = null;
        try {
            Data = gson.fromJson(data, UserInformationJson.class);
        } catch (Exception e) {
            ToastUtil.showMessage(context, context.getString(R.string.jsoninformationiswrong));
            return null;
        }

        if (!PublicMethods.getInstance().Unlogin(context, Data)) {
            Data = null;
        }
        return Data;
    }

}
