/*
 * Holds one eagerly created instance whose Unlogin reacts to a login response with status "-5". It
 * shows the server message, clears the stored user id in memory and in shared preferences, and
 * opens LoginActivity for a result.
 */
package com.dorravex.Variable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obnolor.SpUtils;
import com.obnolor.ToastUtil;
import com.dorravex.Activity.LoginActivity;
import com.dorravex.Entity.LoginJson;

/**
 * 描述: 单例模式，可以添加公共的方法
 */
public final class PublicMethods {
    private static PublicMethods objectClient =  new PublicMethods();

    public static PublicMethods getInstance() {
        return objectClient;
    }
    //提示重新登录公共方法
    public boolean Unlogin(Context cont, LoginJson log){
        // The ISlogin flag, set just below, makes later calls skip this block. log must be
        // non-null because it is read without a check, and cont is cast to Activity.
        if(!GlobalVariable.ISlogin && cont != null && log.getLogin() != null && log.getLogin().getL_status().equals("-5")) {
            GlobalVariable.ISlogin = true;
            ToastUtil.showMessage(cont, log.getLogin().getL_msg());
            GlobalVariable.getInstance().setUid("");
            SpUtils.saveStringSP(cont, GlobalVariable.getInstance().spname, GlobalVariable.getInstance().SPUIDKEY, "");
            ((Activity)cont).startActivityForResult(new Intent(cont, LoginActivity.class), RequestCode.starttoback);
        }
        // Returns true whether or not the re-login path ran.
        return true;
    }
}
