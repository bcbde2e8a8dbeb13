/*
 * Failed payment: server code (0 if absent), parsed amount and message.
 */
package com.valnonor.sdk.domain;

public class PaymentErrorMsg {
	public int code;
	public double money;
	public String msg;

	public PaymentErrorMsg(int code, double money, String msg) {
		this.code = code;
		this.money = money;
		this.msg = msg;
	}
}
