package com.obdalor.zodiachoroscope;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start (mvn -q test-compile exec:exec): Robolectric, the host here, launches the manifest's
 * MAIN/LAUNCHER activity as the launcher would and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
	}

	/** Builds the activity that an intent names, as the system would start it. */
	static ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** Opens the manifest's MAIN/LAUNCHER activity as the launcher does. */
	static Activity home() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		return controller(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()))
				.setup().get();
	}

	@Test
	public void start() throws Exception {
		print(home().getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
