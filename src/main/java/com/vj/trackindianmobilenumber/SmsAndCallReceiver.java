package com.vj.trackindianmobilenumber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.io.IOException;

/**
 * Shows the caller-location toast for an incoming call (shown again for about 9 seconds) or an
 * incoming SMS (shown once).
 */
public class SmsAndCallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Done on each broadcast so a call or SMS can be looked up even when no screen has
			// copied the database yet; it returns at once when the file exists.
			new DataBaseHelper(context).createDataBase();
		} catch (IOException ioe) {
			// This Error is not caught in onReceive, so it stops the app process.
			throw new Error("Unable to create database");
		}

		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
			String number = intent
					.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			// The system also sends RINGING without the number; only the one with it is shown.
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent
					.getStringExtra(TelephonyManager.EXTRA_STATE))
					&& number != null) {
				GetAndShowToast.getData("Call from ", number, context, false);
			}
		} else if (Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent
				.getAction())) {
			// Only the first PDU's sender is read.
			GetAndShowToast.getData("SMS from ", Telephony.Sms.Intents
					.getMessagesFromIntent(intent)[0].getOriginatingAddress(),
					context, true);
		}
	}

}
