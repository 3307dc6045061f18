/*
 * Finds a zodiac sign from a date the user picks. Calling find reads the day and month from the
 * DatePicker and runs a chain of separate if checks. Each check covers one side of a month's
 * boundary day, so every month is split into two ranges that do not overlap. The sign that matches
 * goes into temp and is then shown, while the button is hidden.
 */
package com.obdalor.zodiachoroscope;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

public class My extends Activity {

	DatePicker datePicker;
	TextView result;
	Button but;
	/**
	 * Holds the last sign that find worked out.
	 */
	String temp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		datePicker = (DatePicker) findViewById(R.id.datePicker1);
		result = (TextView) findViewById(R.id.textview1);
		but = (Button) findViewById(R.id.button1);
		// The result view stays hidden until find has a sign to show.
		result.setVisibility(View.GONE);
	}

	public void find(View v) {
		int day = datePicker.getDayOfMonth();
		// DatePicker months count from 0, so adding 1 gives months 1 to 12.
		int month = datePicker.getMonth() + 1;

		// Only one check can match any valid date. For example, 25 March gives month 3 and day 25,
		// which matches here and sets Aries. 20 March fails here (it needs day > 20) and matches
		// only the last check (day < 21), which sets Pisces.
		if (month == 3 && day > 20 && day < 32) {
			temp = "Aries";
		}
		if (month == 4 && day < 20) {
			temp = "Aries";
		}
		if (month == 4 && day > 19 && day < 32) {
			temp = "Taurus";
		}
		if (month == 5 && day < 21) {
			temp = "Taurus";
		}
		if (month == 5 && day > 20 && day < 32) {
			temp = "Gemini";
		}
		if (month == 6 && day < 22) {
			temp = "Gemini";
		}
		if (month == 6 && day > 21 && day < 32) {
			temp = "Cancer";
		}
		if (month == 7 && day < 23) {
			temp = "Cancer";
		}
		if (month == 7 && day > 22 && day < 32) {
			temp = "Leo";
		}
		if (month == 8 && day < 23) {
			temp = "Leo";
		}
		if (month == 8 && day > 22 && day < 32) {
			temp = "Virgo";
		}
		if (month == 9 && day < 23) {
			temp = "Virgo";
		}
		if (month == 9 && day > 22 && day < 32) {
			temp = "Libra";
		}
		if (month == 10 && day < 24) {
			temp = "Libra";
		}
		if (month == 10 && day > 23 && day < 32) {
			temp = "Scorpio";
		}
		if (month == 11 && day < 22) {
			temp = "Scorpio";
		}
		if (month == 11 && day > 21 && day < 32) {
			temp = "Sagittarius";
		}
		if (month == 12 && day < 22) {
			temp = "Sagittarius";
		}
		if (month == 12 && day > 21 && day < 32) {
			temp = "Capricorn";
		}
		if (month == 1 && day < 20) {
			temp = "Capricorn";
		}
		if (month == 1 && day > 19 && day < 32) {
			temp = "Aquarius";
		}
		if (month == 2 && day < 19) {
			temp = "Aquarius";
		}
		if (month == 2 && day > 18 && day < 32) {
			temp = "Pisces";
		}
		if (month == 3 && day < 21) {
			temp = "Pisces";
		}

		result.setText(temp);
		// The button is hidden and the text shown in its place.
		but.setVisibility(View.GONE);
		result.setVisibility(View.VISIBLE);
	}
}
