/*
 * Entry screen: prepares the bundled database with createDataBase and loads an interstitial ad. On
 * each tap of the trace button it checks the typed number and opens DetailsActivity with that
 * number in the "number" extra.
 */
package com.vj.trackindianmobilenumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class SmsAndCallerLocationActivity extends Activity {
	private DataBaseHelper myDbHelper;
	EditText mobileNoEditText;
	Button traceBtn;
	String mobileNo;
	private InterstitialAd interstitial;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		myDbHelper = new DataBaseHelper(this);

		// createDataBase must finish before DetailsActivity reads the tables. An IOException
		// becomes an Error, which ends the app instead of letting it run without data.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.ad_unitid));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		traceBtn = (Button) findViewById(R.id.trace_btn);
		mobileNoEditText = (EditText) findViewById(R.id.mobileno_edittext);
		traceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayInterstitial();
				if (mobileNoEditText.getText().toString()
						.equalsIgnoreCase("")) {
					mobileNoEditText.setError("Enter Mobile No");
				} else if (mobileNoEditText.getText().length() < 10) {
					mobileNoEditText.setError("Enter Valid Mobile No");
				} else {
					Intent in = new Intent(
							SmsAndCallerLocationActivity.this,
							DetailsActivity.class);
					in.putExtra("number", mobileNoEditText.getText()
							.toString());
					startActivity(in);

				}

			}
		});

	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
