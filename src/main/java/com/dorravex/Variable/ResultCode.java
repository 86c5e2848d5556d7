/*
 * Holds numeric result code constants in the 500 range.
 */
package com.dorravex.Variable;

public class ResultCode {
    public static int unlogintoback = 500;
    public static int payusback = 501;//提卡页已提卡标识
}
