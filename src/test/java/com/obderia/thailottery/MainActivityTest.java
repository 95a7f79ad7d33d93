package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;

public class MainActivityTest extends LottoTestCase {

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
			assertEquals(screens[i].getName(), org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()
					.getComponent().getClassName());
		}
	}
}
