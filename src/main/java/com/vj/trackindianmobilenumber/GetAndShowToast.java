/*
 * Looks up a phone number in the local mobile, std and isd tables and shows the result as a custom
 * toast at the top of the screen. getData uses the same prefix search as the details screen but
 * writes the "Operator: " label into line1 itself. It then closes the database and hands callType,
 * the number and the three lines to showToast. showToast hides an empty second or third line and,
 * when its flag is false, keeps re-showing the toast for about nine seconds.
 */
package com.vj.trackindianmobilenumber;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class GetAndShowToast {
	/**
	 * Static with no shared state; each call opens and closes its own helper and database. msgFlag
	 * is passed through unchanged as showToast's smsFlag.
	 */
	public static void getData(String callType, String phonenumber,
			Context context, boolean msgFlag) {
		String line1 = "";
		String line2 = "";
		String line3 = "";

		DataBaseHelper myDbHelper = new DataBaseHelper(context);
		SQLiteDatabase sqliteDatabase = myDbHelper.getReadableDatabase();

		Cursor cursor;
		System.out.println("gooooo:     " + phonenumber);

		if (phonenumber.startsWith("+91")) {

			if (phonenumber.substring(3, 6).equals("140")) {

				cursor = sqliteDatabase
						.rawQuery("select * from mobile where series=?",
								new String[] { phonenumber.substring(3, 9) });

				if ((cursor.getCount() > 0) && cursor != null) {
					cursor.moveToFirst();
					// The mobile branches add the "Operator: " label here, so line1 is ready to
					// display as it is.
					line1 = "Operator: "
							+ cursor.getString(cursor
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
				// Tries four-digit, then five-digit series, then STD codes of two to four digits;
				// e.g. "+919876543210" tries "9876", "98765", then "98", "987", "9876".
				cursor = sqliteDatabase
						.rawQuery("select * from mobile where series=?",
								new String[] { phonenumber.substring(3, 7) });

				if ((cursor.getCount() <= 0) || (cursor == null)) {
					cursor.close();
					cursor = sqliteDatabase
							.rawQuery(
									"select * from mobile where series=?",
									new String[] { phonenumber.substring(3, 8) });
				}

				if ((cursor.getCount() > 0) && cursor != null) {
					cursor.moveToFirst();
					line1 = "Operator: "
							+ cursor.getString(cursor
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

			// The ISD lookup skips character 0 and tries codes of one to four characters. A match
			// fills only line1, with the country name plus a newline, and leaves line2 and line3
			// empty so showToast hides them.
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

				line1 = cursor.getString(cursor.getColumnIndex("country"))
						+ "\n";
			}
			cursor.close();

		}
		sqliteDatabase.close();
		myDbHelper.close();

		// When no table matched, all three lines are still empty and the toast carries only the
		// caller line plus a blank line1.
		showToast(callType, phonenumber, line1, line2, line3, context, msgFlag);
	}

	public static void showToast(String callType, String phonenumber,
			String line1, String line2, String line3, final Context context,
			boolean smsFlag) {

		// Inflated with a null parent because the view is given to the Toast, not attached to a
		// layout.
		View toastView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.toast_layout, null);

		toastView.setBackgroundColor(Color.WHITE);
		TextView phonenumber_view = (TextView) toastView
				.findViewById(R.id.number);
		// The top line joins the two strings directly, e.g. "Call from " + "+919876543210".
		phonenumber_view.setText(callType + phonenumber);

		TextView line1_view = (TextView) toastView.findViewById(R.id.line1);
		line1_view.setText(line1);
		
		TextView line2_view = (TextView) toastView.findViewById(R.id.line2);
		// An empty line2 is removed with GONE rather than left blank, so the toast shrinks to the
		// lines that have text.
		if (!line2.equals("")) {
			line2_view.setText(line2);
			line2_view.setVisibility(View.VISIBLE);
		} else {
			line2_view.setVisibility(View.GONE);
		}

		TextView line3_view = (TextView) toastView.findViewById(R.id.line3);
		if (!line3.equals("")) {
			line3_view.setText(line3);
			line3_view.setVisibility(View.VISIBLE);
		} else {
			line3_view.setVisibility(View.GONE);
		}

		final Toast customToast = new Toast(context);
		customToast.setGravity(Gravity.TOP, 0, 0);
		customToast.setDuration(Toast.LENGTH_LONG);
		customToast.setView(toastView);
		customToast.show();
		
		// With the flag false, the timer below calls show() about once a second for 9000 ms, plus
		// once more at the end. With it true, the toast is shown a single time for LENGTH_LONG.
		if (smsFlag == false) {

			// Keep re-showing the toast so it stays visible longer than LENGTH_LONG
			new CountDownTimer(9000, 1000) {

				public void onTick(long millisUntilFinished) {
					customToast.show();
				}

				public void onFinish() {
					customToast.show();
				}
			}.start();
		}
	}

}
