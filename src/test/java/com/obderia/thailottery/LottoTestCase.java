/*
 * Base class for the app's Robolectric tests. StubServers is started once per test class, and
 * before each test the device is reset so that no test sees another's files or settings.
 * resetDevice wipes the LottoHistory tree and points external storage at SDCARD. It also makes
 * AsyncTasks run as soon as they are submitted, clears the stub system properties and resets the
 * static Param values. The helpers then drive screens the way a user would: launch builds an
 * activity through its lifecycle and idles, next follows the intent a screen last started, and
 * fromMenu chains both from the main menu.
 */
package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lotto.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app in Robolectric against the stand-in servers, with the device's files at
 * /mnt/sdcard as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LottoTestCase {
	static final File SDCARD = new File("/mnt/sdcard");
	static final File RESULTS = new File(SDCARD, "LottoHistory/LottoResult/.nomedia");

	@BeforeClass
	public static void startServers() throws IOException {
		StubServers.start();
	}

	@Before
	public void resetDevice() {
		// Removes what earlier tests saved, such as cached draws and config, so offline tests only
		// see files written in the same test.
		delete(new File(SDCARD, "LottoHistory"));
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
		// Running each task inline makes a screen's background loads finish before launch returns,
		// so assertions can follow a click directly. ServicesAndInfoTest replaces this executor
		// when it needs to hold tasks back.
		ShadowPausedAsyncTask.overrideExecutor(task -> task.run());
		// MainActivityTest sets these two properties to change the servers' answers. Clearing them
		// here keeps one test's setting from reaching the next.
		System.clearProperty("stub.banner");
		System.clearProperty("stub.status");
		// Param keeps static state that outlives a test inside the same JVM, so the banner type,
		// pPage, date position and draw date are reset by hand.
		Param.setBannerType("");
		Param.setpPage("");
		Param.setPositionDate(0);
		Param.setDate_lotto(null);
	}

	/**
	 * Deletes depth first, because File.delete fails on a non-empty directory. A missing file
	 * gives a null listFiles and a failed delete, and both are ignored.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** The list's row at position, as its adapter makes it. */
	static View row(ListView list, int position) {
		// Passing null as convertView always builds a fresh row, so the result does not depend on
		// whether the ListView has laid out that position.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Tests call this between two visits to reach the app's offline paths while the first
		// visit's saved files stay in place.
		shadowOf(cm).setDefaultNetworkActive(false);
	}

	/** Runs what the main thread has to do, frames (and so layout) included. */
	static void idle() {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		// setup runs create, start, postCreate, resume and visible. The idle afterwards lets
		// posted work and layout finish before the test reads any views.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static MainActivity startApp() {
		return launch(MainActivity.class, null);
	}

	/** The screen that from started last, launched as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once. A different target fails the assertion before anything is launched.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return launch(screen, intent);
	}

	/** The app started, then the main menu's button opening the screen. */
	static <T extends Activity> T fromMenu(int button, Class<T> screen) {
		MainActivity main = startApp();
		main.findViewById(button).performClick();
		return next(main, screen);
	}
}
