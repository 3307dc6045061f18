/*
 * Checks the My screen's birth-date finder. @Before sets up a fresh activity for each test.
 * signFor sets the DatePicker to a day in 2000, clicks button1 and reads textview1. The tests
 * cover the result view and button swapping visibility, and the days on each side of sign
 * boundaries.
 */
package com.obdalor.zodiachoroscope;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTest {

	private My finder;

	@Before
	public void open() {
		finder = Robolectric.buildActivity(My.class).setup().get();
	}

	/** Picks the birth date (month 1 to 12), presses the button and reads the result. */
	private String signFor(int month, int day) {
		((DatePicker) finder.findViewById(R.id.datePicker1)).updateDate(2000, month - 1, day);
		// performClick fires the listener even after the button is GONE, so later calls still
		// work.
		finder.findViewById(R.id.button1).performClick();
		return ((TextView) finder.findViewById(R.id.textview1)).getText().toString();
	}

	@Test
	public void pickedDateShowsTheSignAndHidesTheButton() {
		View result = finder.findViewById(R.id.textview1);
		// The result is hidden until a date is submitted.
		assertEquals(View.GONE, result.getVisibility());
		assertEquals("Sagittarius", signFor(12, 1));
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals(View.GONE, finder.findViewById(R.id.button1).getVisibility());
	}

	@Test
	public void cuspDaysFallToTheRightSign() {
		// Each pair takes the days on both sides of a boundary: 20 March gives Pisces and 21 March
		// gives Aries.
		assertEquals("Pisces", signFor(3, 20));
		assertEquals("Aries", signFor(3, 21));
		assertEquals("Sagittarius", signFor(11, 22));
		assertEquals("Capricorn", signFor(12, 22));
		assertEquals("Capricorn", signFor(1, 19));
		assertEquals("Aquarius", signFor(1, 20));
		assertEquals("Pisces", signFor(2, 19));
	}
}
