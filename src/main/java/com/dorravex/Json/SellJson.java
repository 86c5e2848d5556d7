/*
 * Turns a reply that carries sell entries under "value" then "sell" into objects. The static
 * parser validates the text, parses it with Gson, rejects a null result and applies PublicMethods'
 * Unlogin check. It returns null unless both levels are present, so callers can iterate
 * getValue().getSell() directly.
 */
package com.dorravex.Json;

import android.content.Context;

import com.obnolor.ToastUtil;
import com.google.gson.Gson;
import com.dorravex.Entity.LoginJson;
import com.dorravex.Entity.SellEntity;
import com.dorravex.R;
import com.dorravex.Variable.PublicMethods;
import com.dorravex.util.CommonAPI;

import java.util.ArrayList;

public class SellJson extends LoginJson {
    Value value;

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    /**
     * Wraps the "sell" array. The field has no initializer, so a reply without that key leaves it
     * null.
     */
    public class Value {
        ArrayList<SellEntity> sell;

        /**
         * 获取SELL
         *
         * @return sell
         */
        public ArrayList<SellEntity> getSell() {
            return sell;
        }

        /**
         * 设置SELL
         */
        public void setSell(ArrayList<SellEntity> sell) {
            this.sell = sell;
        }

    }

    public static SellJson readJsonToSendmsgObject(Context context, String json) {
        SellJson reg = null;
        if (!CommonAPI.checkDataIsJson(json)) {
            ToastUtil.showMessage(context,
                    context.getString(R.string.jsoninformationiswrong));
            return null;
        }
        Gson gson = new Gson();

        try {
            reg = gson.fromJson(json, SellJson.class);

            // This check sits inside the try but throws nothing; it only stops a null result from
            // reaching Unlogin.
            if (reg == null)
                return null;
        } catch (Exception e) {
            ToastUtil.showMessage(context,
                    context.getString(R.string.jsoninformationiswrong));
            return null;
        }
        if (!PublicMethods.getInstance().Unlogin(context, reg))
            return null;
        if (reg.getValue() == null || reg.getValue().getSell() == null)
            return null;
        return reg;
    }

}
