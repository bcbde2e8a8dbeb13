/*
 * Successful login result: username, login time and sign, all read from the server's reply.
 */
package com.valnonor.sdk.domain;

public class LogincallBack {
	public String username;
	public long logintime;
	public String sign;

	public LogincallBack(String username, long logintime, String sign) {
		this.username = username;
		this.logintime = logintime;
		this.sign = sign;
	}
}
