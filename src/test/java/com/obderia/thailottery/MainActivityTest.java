/*
 * Tests MainActivity, the start screen. It covers the four menu buttons, and the config fetched at
 * start and cached as lottoConfig.txt under RESULTS. It also checks the URLs that config leaves in
 * MyDBClass and Param, and the banner it chooses. The remaining tests cover an offline start from
 * the cached copy, a failed status that sends the user to the application page, and the exit
 * prompt on back. API is the prefix shared by every content URL in the config.
 */
package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends LottoTestCase {
	static final String API = "http://lotto.example/thailandlotto/apis/v1/contents/";

	@Test
	public void menuButtonsOpenTheirScreens() {
		MainActivity main = startApp();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		String[] words = { "ข้อมูลรางวัล", "ส่อเค้า", "จดรหัส", "ข้อมูลสลาก" };
		Class<?>[] screens = { LottoryDisplay.class, LottoHistory.class, Mobile_service.class, LottoInfo.class };
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) main.findViewById(buttons[i]);
			assertEquals(words[i], button.getText().toString());
			button.performClick();
			// Each click is checked straight away because getNextStartedActivity removes the
			// intent it returns, leaving the next button's intent to be read in the next round.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void onlineStartStoresTheConfig() throws Exception {
		MainActivity main = startApp();

		// The whole answer is cached, starting with its data object and status text, so an offline
		// start can parse it again.
		String cached = new String(Files.readAllBytes(new File(RESULTS, "lottoConfig.txt").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(cached.startsWith("{\"data\":{\"status_text\":\"Success\""));
		ArrayList<HashMap<String, Object>> rows = new MyDBClass(main).SelectAllData();
		// SelectAllData returns the rows in this order. Each row pairs a key with its URL under
		// API and its query parameters, and only Lotto_gov_period lacks ref=android.
		String[] keys = { "apppromote", "Lotto_gov", "Lotto_gov_period", "Lotto_subscription" };
		String[] urls = { "apppromote.do", "lotto.do", "period.do", "subscription.do" };
		String[] parameters = { "format=json&ref=android", "format=json&ref=android", "format=json", "format=json&ref=android" };
		assertEquals(4, rows.size());
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], rows.get(i).get("File_Url_Key"));
			assertEquals(API + urls[i], rows.get(i).get("File_Url_Value"));
			assertEquals(parameters[i], rows.get(i).get("File_Url_Parameter"));
		}
		assertEquals(API + "info.do", Param.getInfo_url());
		assertEquals(API + "subscription.do", Param.getSubscription_url());
		assertEquals("admob", Param.getBannerType());
		assertEquals(View.VISIBLE, main.ad.getVisibility());
		assertEquals(View.GONE, main.myWebView.getVisibility());
	}

	@Test
	public void webBannerLoadsItsPage() {
		// This property changes the config's banner type to web, which hides the ad and loads the
		// banner page into webView1.
		System.setProperty("stub.banner", "web");
		MainActivity main = startApp();

		assertEquals(View.GONE, main.ad.getVisibility());
		WebView web = (WebView) main.findViewById(R.id.webView1);
		assertEquals("http://lotto.example/thailandlotto/banner.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void configOnSeveralLinesOrNone() {
		MainActivity main = startApp();
		// Writing an empty config has to pass without throwing. Clearing the info URL afterwards
		// means only the next write can restore it.
		main.generateNoteOnSD("lottoConfig.txt", "");
		Param.setInfo_url(null);

		// A newline after every comma spreads the same JSON over many lines, and the info URL
		// still has to come back from it.
		main.generateNoteOnSD("lottoConfig.txt", new LoadDataSv().getHttpGet(MainActivity.url).replace(",", ",\n"));
		assertEquals(API + "info.do", Param.getInfo_url());
	}

	@Test
	public void offlineStartReadsTheCachedConfig() {
		startApp();
		Param.setInfo_url(null);
		Param.setBannerType("");
		// The first start cached the config. Clearing Param and dropping the network means the
		// values asserted below can only come from that cache.
		goOffline();

		startApp();

		// Offline, the start shows the Network Not Available dialog but still loads the URLs and
		// banner type from the cache.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Not Available", shadowOf(dialog).getTitle());
		assertEquals(API + "info.do", Param.getInfo_url());
		assertEquals("admob", Param.getBannerType());
	}

	@Test
	public void failedStatusOpensTheApplicationLink() {
		// With stub.status set, the config answer carries a status the app treats as failed. The
		// dialog's negative button then opens the application page with ACTION_VIEW and finishes
		// MainActivity.
		System.setProperty("stub.status", "Update");
		MainActivity main = startApp();

		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent browse = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://lotto.example/thailandlotto/app.html", browse.getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAsksToExit() {
		MainActivity main = startApp();
		main.onBackPressed();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Thai Lottery", shadowOf(dialog).getTitle());
		assertEquals("Do you want to Exit?", shadowOf(dialog).getMessage());
	}
}
