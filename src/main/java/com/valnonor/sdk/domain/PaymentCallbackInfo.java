/*
 * Successful payment: the amount parsed in showPay and the server's message.
 */
package com.valnonor.sdk.domain;

public class PaymentCallbackInfo {
	public double money;
	public String msg;

	public PaymentCallbackInfo(double money, String msg) {
		this.money = money;
		this.msg = msg;
	}
}
