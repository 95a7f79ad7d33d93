package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ServicesAndInfoTest extends LottoTestCase {
	static final String CONTACT = "http://lotto.example/thailandlotto/contact.html";

	static Mobile_service servicesWithSim(String operator) {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimOperator(operator);
		return fromMenu(R.id.button3, Mobile_service.class);
	}

	@Test
	public void servicesRegisterBySms() {
		Mobile_service services = servicesWithSim("52001");
		ListView list = (ListView) services.findViewById(R.id.listService);
		assertEquals(2, list.getAdapter().getCount());
		View sms = row(list, 0);
		assertEquals("ผลสลากทาง SMS", text(sms, R.id.textView1));
		assertEquals("รับผลสลากทุกงวดทาง SMS\n\nAIS\nสมัครบริการ AIS\nพิมพ์ LOTTO ส่งไปที่ 4545111\n\n"
				+ "DTAC\nสมัครบริการ DTAC\nพิมพ์ LT ส่งไปที่ 4545222", text(sms, R.id.textView2));
		assertNotNull(((ImageView) sms.findViewById(R.id.imgView1)).getDrawable());
		assertTrue(new File(SDCARD, "LottoHistory/serviceImage/.nomedia/logoService0.png").isFile());
		assertEquals(View.VISIBLE, sms.findViewById(R.id.regisButton).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.regisButton).getVisibility());

		sms.findViewById(R.id.regisButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent send = shadowOf(services).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, send.getAction());
		assertEquals("vnd.android-dir/mms-sms", send.getType());
		assertEquals("4545111", send.getStringExtra("address"));
		assertEquals("LOTTO", send.getStringExtra("sms_body"));

		services.findViewById(R.id.button5).performClick();
		assertTrue(services.isFinishing());
	}

	@Test
	public void noRegisterButtonForAnotherOperator() {
		ListView list = (ListView) servicesWithSim("52099").findViewById(R.id.listService);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.regisButton).getVisibility());
	}

	@Test
	public void infoOnlineAndOffline() {
		LottoInfo info = fromMenu(R.id.button4, LottoInfo.class);
		ListView list = (ListView) info.findViewById(R.id.listService);
		View detail = row(list, 0);
		String text = "สลากกินแบ่งรัฐบาล ออกรางวัลทุกวันที่ 1 และ 16 ของเดือน";
		assertEquals(text, text(detail, R.id.textView2));
		assertNotNull(((ImageView) detail.findViewById(R.id.imgView1)).getDrawable());
		assertTrue(new File(SDCARD, "LottoHistory/infoImage/.nomedia/lottoInfo.txt").isFile());
		assertTrue(new File(SDCARD, "LottoHistory/infoImage/.nomedia/logoInfo.png").isFile());
		detail.findViewById(R.id.imgView1).performClick();
		assertEquals(CONTACT, shadowOf(info).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.textView1).performClick();
		assertEquals(CONTACT, shadowOf(info).getNextStartedActivity().getDataString());

		goOffline();
		LottoInfo offline = fromMenu(R.id.button4, LottoInfo.class);
		View cached = row((ListView) offline.findViewById(R.id.listService), 0);
		assertEquals(text, text(cached, R.id.textView2));
		assertNotNull(((ImageView) cached.findViewById(R.id.imgView1)).getDrawable());
	}
}
