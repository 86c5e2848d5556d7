/*
 * Holds integer request codes for startActivityForResult, so a returning screen can be told apart.
 */
package com.dorravex.Variable;

/**
 * 描述: startactivity 跳转标识码
 */
public final class RequestCode {
    /**
     * Used by PublicMethods.Unlogin when it opens the login screen.
     */
    public static int starttoback = 99;
    public static int myFM_to_loginAT = 100;//我的tab页跳转登录页返回
    public static int homefragment_to_citylist = 101;
    public static int RegisterAT_to_Setpw = 102;//注册页面启动设置密码页
    public static int RegisterCPA_to_CSA = 104;//从注册页面启动结婚证照片页
    public static int SetpwAT_to_ustipAT = 103;//设置密码页启动提卡页
    public static int PayAT = 104;//提卡支付页


}
