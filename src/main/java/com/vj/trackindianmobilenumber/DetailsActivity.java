/*
 * Shows the operator, circle and connection type, or the location or country, for the number
 * passed in the "number" extra, read from the local database that DataBaseHelper opens. onCreate
 * binds the views, reads the extra, starts loading an interstitial ad, prefixes "+91" to a
 * ten-character number and calls getData. getData picks a table by the number's prefix, tries
 * longer and longer prefixes until a row matches, then writes the three text views and an operator
 * logo. The views must be bound before getData runs, since it writes to them directly.
 */
package com.vj.trackindianmobilenumber;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class DetailsActivity extends Activity {
	TextView detailsHeader;
	TextView text1;
	TextView text2;
	TextView text3;
	ImageView imgView;
	String mobileNo;
	private InterstitialAd interstitial;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tracedetails);
		
		text1 = (TextView) findViewById(R.id.textView1);
		text2 = (TextView) findViewById(R.id.textView2);
		text3 = (TextView) findViewById(R.id.textView3);

		detailsHeader = (TextView) findViewById(R.id.detailsHeader);
		imgView = (ImageView) findViewById(R.id.networktype);
		// getExtras() returns null when the intent carries no extras, so starting this activity
		// without the "number" extra throws here.
		mobileNo = getIntent().getExtras().getString("number");

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.ad_unitid));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		// Runs right after loadAd, so the ad appears only if isLoaded already reports true at this
		// moment.
		displayInterstitial();
		detailsHeader.setText(mobileNo);
		// Only a ten-character entry is treated as domestic: "9876543210" becomes "+919876543210"
		// and takes the mobile/STD path. Anything else is passed unchanged and, unless it already
		// starts with "+91", is looked up as an ISD code.
		if (mobileNo.length() == 10) {
			mobileNo = "+91" + mobileNo;
			getData("Call from ", mobileNo, this, false);
		} else {
			getData("Call from ",
					mobileNo, this, false);
		}

	}

	public void getData(String callType, String phonenumber, Context context,
			boolean msgFlag) {
		String line1 = "";
		String line2 = "";
		String line3 = "";

		DataBaseHelper myDbHelper = new DataBaseHelper(context);
		SQLiteDatabase sqliteDatabase = myDbHelper.getReadableDatabase();

		Cursor cursor;
		System.out.println("gooooo:     " + phonenumber);

		if (phonenumber.startsWith("+91")) {

			// A national part starting "140" is matched on its first six digits only, e.g.
			// "+91140123..." queries series "140123", with no shorter series and no STD fallback.
			if (phonenumber.substring(3, 6).equals("140")) {

				cursor = sqliteDatabase
						.rawQuery("select * from mobile where series=?",
								new String[] { phonenumber.substring(3, 9) });

				if ((cursor.getCount() > 0) && cursor != null) {
					cursor.moveToFirst();
					line1 = cursor.getString(cursor
							.getColumnIndex("operators"));
					line2 = "Circle: "
							+ cursor.getString(cursor
									.getColumnIndex("telecomcircle"));
					line3 = "Type: "
							+ cursor.getString(cursor
									.getColumnIndex("gsmcdma"));
				}
				cursor.close();
			} else {
				// Other series are tried as four digits, then five: for "+919876543210" the
				// queries use "9876", then "98765".
				cursor = sqliteDatabase
						.rawQuery("select * from mobile where series=?",
								new String[] { phonenumber.substring(3, 7) });

				// getCount() runs before the null test, so a null cursor would throw before the
				// check is reached. The first cursor is closed before it is replaced.
				if ((cursor.getCount() <= 0) || (cursor == null)) {
					cursor.close();
					cursor = sqliteDatabase
							.rawQuery(
									"select * from mobile where series=?",
									new String[] { phonenumber.substring(3, 8) });
				}

				if ((cursor.getCount() > 0) && cursor != null) {
					cursor.moveToFirst();
					line1 = cursor.getString(cursor
							.getColumnIndex("operators"));
					line2 = "Circle: "
							+ cursor.getString(cursor
									.getColumnIndex("telecomcircle"));
					line3 = "Type: "
							+ cursor.getString(cursor
									.getColumnIndex("gsmcdma"));
					cursor.close();
				} else {
					cursor.close();
					// No mobile series matched, so the number is read as an STD code of two,
					// three, then four digits ("98", "987", "9876" for the same example). The
					// first length that returns a row wins.
					cursor = sqliteDatabase
							.rawQuery(
									"select * from std where code=?",
									new String[] { phonenumber.substring(3, 5) });

					if ((cursor.getCount() <= 0) || (cursor == null)) {
						cursor.close();
						cursor = sqliteDatabase
								.rawQuery(
										"select * from std where code=?",
										new String[] { phonenumber.substring(3, 6) });
					}

					if ((cursor.getCount() <= 0) || (cursor == null)) {
						cursor.close();
						cursor = sqliteDatabase
								.rawQuery(
										"select * from std where code=?",
										new String[] { phonenumber.substring(3, 7) });
					}

					if ((cursor.getCount() > 0) && cursor != null) {
						cursor.moveToFirst();
						line1 = "State: "
								+ cursor.getString(cursor
										.getColumnIndex("state"));
						line2 = "District: "
								+ cursor.getString(cursor
										.getColumnIndex("district"));
						line3 = "City: "
								+ cursor.getString(cursor
										.getColumnIndex("city"));
					}
					cursor.close();

				}
			}

		} else {

			// Character 0 is skipped and ISD codes of one to four characters are tried in turn, so
			// "+447700900123" queries "4", "44", "447", "4477" and stops at the first that returns
			// a row. An input shorter than five characters that finds no earlier match throws at
			// the last substring.
			cursor = sqliteDatabase
					.rawQuery("select * from isd where isdcode=?",
							new String[] { phonenumber.substring(1, 2) });

			if ((cursor.getCount() <= 0) || (cursor == null)) {
				cursor.close();
				cursor = sqliteDatabase.rawQuery(
						"select * from isd where isdcode=?",
						new String[] { phonenumber.substring(1, 3) });
			}

			if ((cursor.getCount() <= 0) || (cursor == null)) {
				cursor.close();
				cursor = sqliteDatabase.rawQuery(
						"select * from isd where isdcode=?",
						new String[] { phonenumber.substring(1, 4) });
			}

			if ((cursor.getCount() <= 0) || (cursor == null)) {
				cursor.close();
				cursor = sqliteDatabase.rawQuery(
						"select * from isd where isdcode=?",
						new String[] { phonenumber.substring(1, 5) });
			}

			if ((cursor.getCount() > 0) && cursor != null) {
				cursor.moveToFirst();

				// The ISD branch fills only line1, so textView3 shows the country.
				line1 = cursor.getString(cursor.getColumnIndex("country"))
						+ "\n";
			}
			cursor.close();

		}
		sqliteDatabase.close();
		myDbHelper.close();

		// line1, which every branch fills when it finds a row, decides whether any result is
		// shown; in the STD branch line1 holds "State: ...", so the operator line reads
		// "Operator: State: ...".
		if (line1.trim().equalsIgnoreCase("")) {
			text1.setText("Type: Not Available");
			text2.setText("Circle: Not Available");
			text3.setText("Operator: Not Available");
		} else {
			// text1 gets the Type line and text3 the operator line, the same order as the "Not
			// Available" placeholders above.
			text1.setText(line3);
			text2.setText(line2);
			text3.setText("Operator: " + line1);

		}

		// Matching is case-sensitive and the first listed name found in line1 picks the logo; no
		// match falls through to no_image.
		if (line1.trim().contains("VODAFONE")) {
			imgView.setImageResource(R.drawable.vodafone);
		} else if (line1.trim().contains("BSNL")) {
			imgView.setImageResource(R.drawable.bsnl);
		} else if (line1.trim().contains("AIRTEL")) {
			imgView.setImageResource(R.drawable.airtel);
		} else if (line1.trim().contains("IDEA")) {
			imgView.setImageResource(R.drawable.idea);
		} else if (line1.trim().contains("TATA DOCOMO")) {
			imgView.setImageResource(R.drawable.docomo);
		} else if (line1.trim().contains("AIRCEL")) {
			imgView.setImageResource(R.drawable.aircel);
		} else if (line1.trim().contains("VIRGIN")) {
			imgView.setImageResource(R.drawable.virgin);
		} else {
			imgView.setImageResource(R.drawable.no_image);
		}
	}

	/**
	 * Shows the ad only if it has finished loading; otherwise the call does nothing and the ad is
	 * not shown later from here.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
