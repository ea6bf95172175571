package com.vj.trackindianmobilenumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host here, and prints what it shows. The plain test run
 * leaves it out; see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// Read from system properties; an empty via means a manual trace instead of a broadcast.
		String number = System.getProperty("number", "");
		String via = System.getProperty("via", "");
		if (!via.isEmpty()) {
			View toast = deliver(via, number);
			System.out.println(text(toast, R.id.number));
			for (int id : new int[] { R.id.line1, R.id.line2, R.id.line3 }) {
				if (toast.findViewById(id).getVisibility() == View.VISIBLE) {
					System.out.println(text(toast, id));
				}
			}
			return;
		}
		Activity shown = trace(number);
		// A failed check opens no details screen, so trace gives back the launcher screen with an
		// error on the field.
		if (shown instanceof DetailsActivity) {
			for (int id : new int[] { R.id.detailsHeader, R.id.textView1,
					R.id.textView2, R.id.textView3 }) {
				System.out.println(text(shown, id));
			}
			System.out.println("Logo: " + logo(shown));
		} else {
			System.out.println("Error: "
					+ ((EditText) shown.findViewById(R.id.mobileno_edittext))
							.getError());
		}
	}

	/**
	 * Launches the app, types the number and taps Trace. Returns DetailsActivity started from the
	 * intent that the tap fired, or the launcher screen when no screen was opened.
	 */
	static Activity trace(String number) {
		Activity main = Robolectric
				.setupActivity(SmsAndCallerLocationActivity.class);
		((EditText) main.findViewById(R.id.mobileno_edittext)).setText(number);
		main.findViewById(R.id.trace_btn).performClick();
		// Robolectric only records the intent and does not start the screen, so it is built from
		// that intent here.
		Intent started = shadowOf(main).getNextStartedActivity();
		if (started == null) {
			return main;
		}
		return Robolectric.buildActivity(DetailsActivity.class, started)
				.setup().get();
	}

	/**
	 * Sends an incoming call ("call") or SMS ("sms") from the number as the system would, and
	 * returns the view of the toast that it shows.
	 */
	static View deliver(String via, String number) {
		Intent intent;
		if (via.equals("call")) {
			intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
					.putExtra(TelephonyManager.EXTRA_STATE,
							TelephonyManager.EXTRA_STATE_RINGING)
					.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		} else {
			intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
					.putExtra("pdus", new Object[] { pdu(number) })
					.putExtra("format", "3gpp");
		}
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// sendBroadcast only queues the delivery; onReceive and its toast run while the main
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		// getLatestToast gives null when no toast was shown, and then getView() throws.
		return ShadowToast.getLatestToast().getView();
	}

	/** An SMS-DELIVER PDU with no text from an international number such as "+447911123456". */
	static byte[] pdu(String number) {
		// Drops the leading '+', so the number must be international.
		String digits = number.substring(1);
		// Address digits go in swapped pairs and an odd count is padded with F.
		String address = digits.length() % 2 == 0 ? digits : digits + "F";
		// No SMSC, SMS-DELIVER first octet, digit count, 91 for an international number;
		// "+447911123456" gives "00040C91" then "449711214365".
		StringBuilder hex = new StringBuilder(String.format("0004%02X91",
				digits.length()));
		for (int i = 0; i < address.length(); i += 2) {
			hex.append(address.charAt(i + 1)).append(address.charAt(i));
		}
		// protocol id, 7-bit alphabet, time stamp 2026-12-12 00:00:00, no text
		hex.append("00006221210000000000");
		// Two hex characters make each byte.
		byte[] pdu = new byte[hex.length() / 2];
		for (int i = 0; i < pdu.length; i++) {
			pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return pdu;
	}

	static String text(Object root, int id) {
		View view = root instanceof Activity ? ((Activity) root)
				.findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** The name of the drawable that the details screen's logo shows. */
	static String logo(Activity details) {
		ImageView logo = (ImageView) details.findViewById(R.id.networktype);
		// Gives the entry name of the drawable, such as "airtel".
		return details.getResources().getResourceEntryName(
				shadowOf(logo.getDrawable()).getCreatedFromResId());
	}
}
