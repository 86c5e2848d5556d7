/*
 * Callback that reports the outcome of a payment as an integer result code.
 */
package com.alipay.sdk.pay.demo;

public abstract interface PayListener
{
  public abstract void payResult(int resultCode);
}
