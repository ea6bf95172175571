/*
 * Tests the number-tracing app end to end under Robolectric through the Start helpers. trace
 * launches the main screen, types a number and taps Trace. It returns the details screen, or the
 * main screen with an error on its field when the input is rejected. deliver broadcasts an
 * incoming call or SMS and returns the toast view. The cases cover input checks, mobile series
 * with logos, landline codes, unknown numbers, foreign codes and how often toasts repeat.
 */
package com.vj.trackindianmobilenumber;

import static com.vj.trackindianmobilenumber.Start.deliver;
import static com.vj.trackindianmobilenumber.Start.logo;
import static com.vj.trackindianmobilenumber.Start.text;
import static com.vj.trackindianmobilenumber.Start.trace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void startCopiesTheDatabaseAndShowsTheForm() {
		// Empty input opens no screen, so the main activity comes back; launching it alone must
		// already have copied numbers.db.
		Activity main = trace("");
		assertTrue(main.getDatabasePath("numbers.db").exists());
		assertEquals("Trace", text(main, R.id.trace_btn));
	}

	@Test
	public void traceRejectsEmptyAndShortInput() {
		assertEquals("Enter Mobile No", error(trace("")));
		// Nine digits, one short of ten, gives the second message instead of the first.
		assertEquals("Enter Valid Mobile No", error(trace("984501234")));
	}

	@Test
	public void traceShowsMobileSeriesWithItsLogo() {
		Activity details = trace("9845012345");
		assertEquals("9845012345", text(details, R.id.detailsHeader));
		assertEquals("Type: GSM", text(details, R.id.textView1));
		assertEquals("Circle: Karnataka", text(details, R.id.textView2));
		assertEquals("Operator: AIRTEL", text(details, R.id.textView3));
		assertEquals("airtel", logo(details));
		// 5-digit series, the 6-digit 140 series, and each other logo
		String[][] cases = { { "9213912345", "VIRGIN", "virgin" },
				{ "1403211234", "VODAFONE", "vodafone" },
				{ "9447012345", "BSNL", "bsnl" }, { "9822012345", "IDEA", "idea" },
				{ "9029012345", "TATA DOCOMO", "docomo" },
				{ "9841012345", "AIRCEL", "aircel" } };
		// Each row holds the number, the expected operator and the expected logo drawable name.
		for (String[] c : cases) {
			details = trace(c[0]);
			assertEquals("Operator: " + c[1], text(details, R.id.textView3));
			assertEquals(c[2], logo(details));
		}
	}

	@Test
	public void traceShowsLandlineByShortestStdCode() {
		Activity details = trace("2226591234");
		assertEquals("City: Mumbai", text(details, R.id.textView1));
		assertEquals("District: Mumbai", text(details, R.id.textView2));
		// The landline's state appears in the third field, behind the same "Operator: " label.
		assertEquals("Operator: State: Maharashtra", text(details, R.id.textView3));
		assertEquals("City: Kochi", text(trace("4842345678"), R.id.textView1));
		assertEquals("City: Nagercoil", text(trace("4652234567"), R.id.textView1));
	}

	@Test
	public void traceShowsNotAvailableWithoutARow() {
		Activity details = trace("5555555555");
		assertEquals("Type: Not Available", text(details, R.id.textView1));
		assertEquals("Circle: Not Available", text(details, R.id.textView2));
		assertEquals("Operator: Not Available", text(details, R.id.textView3));
		assertEquals("no_image", logo(details));
	}

	@Test
	public void traceShowsCountryOfForeignNumber() {
		// trim() lets each check ignore whitespace around the country name; +12425551234 must give
		// Bahamas, which takes the four digits 1242 as its code.
		assertEquals("Operator: Russia", text(trace("+74951234567"), R.id.textView3).trim());
		assertEquals("Operator: United Kingdom", text(trace("+447911123456"), R.id.textView3).trim());
		assertEquals("Operator: United Arab Emirates", text(trace("+97141234567"), R.id.textView3).trim());
		assertEquals("Operator: Bahamas", text(trace("+12425551234"), R.id.textView3).trim());
	}

	@Test
	public void incomingCallShowsToastAgainAsTimePasses() {
		// The call arrives with the +91 prefix yet gives the same details as 9845012345 on the
		// details screen, with the three lines in reverse order.
		View toast = deliver("call", "+919845012345");
		assertEquals("Call from +919845012345", text(toast, R.id.number));
		assertEquals("Operator: AIRTEL", text(toast, R.id.line1));
		assertEquals("Circle: Karnataka", text(toast, R.id.line2));
		assertEquals("Type: GSM", text(toast, R.id.line3));
		int shown = ShadowToast.shownToastCount();
		// Advancing the main looper's clock by nine seconds lets any toast scheduled in that span
		// show, so the count must grow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertTrue(ShadowToast.shownToastCount() > shown);
	}

	@Test
	public void incomingSmsShowsToastOnce() {
		View toast = deliver("sms", "+447911123456");
		assertEquals("SMS from +447911123456", text(toast, R.id.number));
		assertEquals("United Kingdom", text(toast, R.id.line1).trim());
		// For a foreign sender only line1, holding the country, stays in view.
		assertEquals(View.GONE, toast.findViewById(R.id.line2).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		// Robolectric clears toast records for each test, so 1 means the nine seconds brought no
		// second toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	private static String error(Activity shown) {
		// getError() is null when no error was set, so toString() then throws and the test fails.
		return ((EditText) shown.findViewById(R.id.mobileno_edittext)).getError()
				.toString();
	}
}
