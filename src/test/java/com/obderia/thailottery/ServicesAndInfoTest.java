/*
 * Tests Mobile_service, the SMS services screen behind button3, and LottoInfo, the information
 * screen behind button4. The services list comes from LoadDataSv.CategoryList, and the SIM
 * operator decides which rows get a register button. Confirming that button's dialog opens the SMS
 * app with the row's number and keyword. LottoInfo is checked online, where it caches its text and
 * logo under LottoHistory/infoImage, and then offline from those copies, including when external
 * storage is somewhere other than SDCARD.
 */
package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ServicesAndInfoTest extends LottoTestCase {
	static final String CONTACT = "http://lotto.example/thailandlotto/contact.html";
	static final String DETAIL = "สลากกินแบ่งรัฐบาล ออกรางวัลทุกวันที่ 1 และ 16 ของเดือน";

	static Mobile_service servicesWithSim(String operator) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The operator is set before the screen opens so that building the list sees it.
		shadowOf(telephony).setSimOperator(operator);
		return fromMenu(R.id.button3, Mobile_service.class);
	}

	@Test
	public void servicesRegisterBySms() {
		Mobile_service services = servicesWithSim("52001");
		ListView list = (ListView) services.findViewById(R.id.listService);
		assertEquals(3, list.getAdapter().getCount());
		View sms = row(list, 0);
		assertEquals("ผลสลากทาง SMS", text(sms, R.id.textView1));
		// Row 0's detail text lists the commands for both operators, while the register buttons
		// shown depend only on this SIM's operator.
		assertEquals("รับผลสลากทุกงวดทาง SMS\n\nAIS\nสมัครบริการ AIS\nพิมพ์ LOTTO ส่งไปที่ 4545111\n\n"
				+ "DTAC\nสมัครบริการ DTAC\nพิมพ์ LT ส่งไปที่ 4545222", text(sms, R.id.textView2));
		assertNotNull(((ImageView) sms.findViewById(R.id.imgView1)).getDrawable());
		// The logo is both shown in the row and saved under LottoHistory/serviceImage.
		assertTrue(new File(SDCARD, "LottoHistory/serviceImage/.nomedia/logoService0.png").isFile());
		assertEquals(View.VISIBLE, sms.findViewById(R.id.regisButton).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.regisButton).getVisibility());

		sms.findViewById(R.id.regisButton).performClick();
		// The positive button sends. The SMS intent carries the row's number as address and its
		// keyword as sms_body.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent send = shadowOf(services).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, send.getAction());
		assertEquals("vnd.android-dir/mms-sms", send.getType());
		assertEquals("4545111", send.getStringExtra("address"));
		assertEquals("LOTTO", send.getStringExtra("sms_body"));

		row(list, 2).findViewById(R.id.regisButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		send = shadowOf(services).getNextStartedActivity();
		assertEquals("4545333", send.getStringExtra("address"));
		assertEquals("LUCKY", send.getStringExtra("sms_body"));

		services.findViewById(R.id.button5).performClick();
		assertTrue(services.isFinishing());
	}

	@Test
	public void servicesReachTheListOnlyWhenLoaded() {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Tasks are collected instead of run, so the test can run the list load by hand and see
		// when its result reaches the adapter.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		Mobile_service services = servicesWithSim("52001");
		ListView list = (ListView) services.findViewById(R.id.listService);

		// The last task submitted is the list load.
		tasks.get(tasks.size() - 1).run();
		// Running the background part alone leaves the adapter empty. The rows appear only once
		// the main looper runs the posted result, as an AsyncTask's onPostExecute would.
		assertEquals(0, list.getAdapter().getCount());
		idle();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void noRegisterButtonForAnotherOperator() {
		// With this operator code, row 0 shows no register button.
		ListView list = (ListView) servicesWithSim("52099").findViewById(R.id.listService);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.regisButton).getVisibility());
	}

	@Test
	public void infoOnlineAndOffline() {
		LottoInfo info = fromMenu(R.id.button4, LottoInfo.class);
		ListView list = (ListView) info.findViewById(R.id.listService);
		View detail = row(list, 0);
		assertEquals(DETAIL, text(detail, R.id.textView2));
		assertNotNull(((ImageView) detail.findViewById(R.id.imgView1)).getDrawable());
		// The online visit writes lottoInfo.txt and logoInfo.png, and the offline visit below
		// reads them back.
		assertTrue(new File(SDCARD, "LottoHistory/infoImage/.nomedia/lottoInfo.txt").isFile());
		assertTrue(new File(SDCARD, "LottoHistory/infoImage/.nomedia/logoInfo.png").isFile());
		detail.findViewById(R.id.imgView1).performClick();
		// Both the image and the title open CONTACT.
		assertEquals(CONTACT, shadowOf(info).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.textView1).performClick();
		assertEquals(CONTACT, shadowOf(info).getNextStartedActivity().getDataString());

		goOffline();
		LottoInfo offline = fromMenu(R.id.button4, LottoInfo.class);
		View cached = row((ListView) offline.findViewById(R.id.listService), 0);
		assertEquals(DETAIL, text(cached, R.id.textView2));
		assertNotNull(((ImageView) cached.findViewById(R.id.imgView1)).getDrawable());
	}

	@Test
	public void offlineCopiesFollowTheStorageRoot() {
		// A fresh directory under target replaces SDCARD as the storage root, so the cached copies
		// have to follow Environment's root rather than a fixed path.
		File elsewhere = new File("target/storage");
		delete(elsewhere);
		elsewhere.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(elsewhere.toPath());
		LottoInfo info = fromMenu(R.id.button4, LottoInfo.class);
		row((ListView) info.findViewById(R.id.listService), 0);
		// With the info URL cleared, the offline visit has to restore it from the config cached
		// under the new root.
		Param.setInfo_url(null);

		goOffline();
		LottoInfo offline = fromMenu(R.id.button4, LottoInfo.class);
		assertEquals(MainActivityTest.API + "info.do", Param.getInfo_url());
		View cached = row((ListView) offline.findViewById(R.id.listService), 0);
		assertEquals(DETAIL, text(cached, R.id.textView2));
		Bitmap picture = ((BitmapDrawable) ((ImageView) cached.findViewById(R.id.imgView1)).getDrawable()).getBitmap();
		// The picture has to be decoded from a file that exists, which shows it came from the
		// cached copy.
		assertTrue(new File(shadowOf(picture).getCreatedFromPath()).isFile());
	}
}
