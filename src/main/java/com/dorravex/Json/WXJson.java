/*
 * Deserializes a payment-parameters response with Gson and returns it only when its "result"
 * object is present; text that fails the JSON check, a Gson parse error or a missing result all
 * yield null.
 */
package com.dorravex.Json;

import com.google.gson.Gson;
import com.dorravex.Entity.WXEntity;
import com.dorravex.util.CommonAPI;

public class WXJson {
    WXEntity result;
    public static WXJson readJsonToJson(String data) {
        if (!CommonAPI.checkDataIsJson(data)) {
            return null;
        }
        Gson gson = new Gson();
        WXJson userentity = null;
        try {
            userentity = gson.fromJson(data, WXJson.class);
        } catch (Exception e) {
            return userentity;
        }
        if(userentity.getResult()==null){
            userentity=null;
        }
        return userentity;
    }

    public WXEntity getResult() {
        return result;
    }

    public void setResult(WXEntity result) {
        this.result = result;
    }

}
