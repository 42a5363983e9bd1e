/*
 * Passes every payment request to the Tsdk singleton's paySDK; the Activity is not kept, and every
 * method name is reported as supported.
 */
package com.qw.third;

import android.app.Activity;

import com.qw.PayInterface;
import com.qw.PayParams;

public class PayAdapter implements PayInterface {

	public PayAdapter(Activity activity) {
		super();
	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(PayParams payParams) {
		Tsdk.getInstance().paySDK(payParams);
	}
}
