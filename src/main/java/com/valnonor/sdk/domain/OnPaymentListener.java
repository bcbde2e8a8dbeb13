/*
 * Receives an order's outcome from sendOrder's reply, on the UI thread.
 */
package com.valnonor.sdk.domain;

public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

	void paymentError(PaymentErrorMsg paymentErrorMsg);
}
