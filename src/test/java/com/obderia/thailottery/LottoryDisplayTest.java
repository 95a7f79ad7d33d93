/*
 * Tests LottoryDisplay, the prize screen behind the main menu's button1, against the draw answers
 * the servers give. Opening it shows the newest draw's ten prize rows in listView1 and saves the
 * draw as a text file under RESULTS, registered through MyDBClass. Tapping topText shows listView2
 * with the draws, and choosing one reloads listView1 and saves that draw too. Later tests use the
 * saved file after goOffline has cut the network. The rest check which banner views show for each
 * banner type and connection, text sizes on a wide screen, the two buttons, and a date key that
 * cannot be parsed.
 */
package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class LottoryDisplayTest extends LottoTestCase {

	/** Title, money and numbers of the list's row at position. */
	static String[] rowTexts(ListView list, int position) {
		View row = row(list, position);
		return new String[] { text(row, R.id.textView1), text(row, R.id.textView2), text(row, R.id.textView3) };
	}

	@Test
	public void showsAndSavesTheNewestDraw() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);

		String title = ((TextView) display.findViewById(R.id.topText)).getText().toString();
		// Only the start and end of the title are pinned, which leaves the month word between them
		// unchecked.
		assertTrue(title, title.startsWith("งวดวันที่ 16 ") && title.endsWith(" 2567"));
		ListView prizes = (ListView) display.findViewById(R.id.listView1);
		// There is one row per prize. Row 1 holds the two neighbours of the first prize joined by
		// two spaces. Row 5 wraps seven numbers five to a line, so the sixth starts after a
		// newline. Rows 8 and 9 show the two special group numbers as text.
		assertEquals(10, prizes.getAdapter().getCount());
		assertEquals("รางวัลที่ 1|(2,000,000 บาท)|654321", String.join("|", rowTexts(prizes, 0)));
		assertEquals("654320  654322", rowTexts(prizes, 1)[2]);
		assertEquals("300001  300002  300003  300004  300005\n300006  300007", rowTexts(prizes, 5)[2]);
		assertEquals("รางวัลพิเศษชุดที่  07", rowTexts(prizes, 8)[2]);
		assertEquals("รางวัลพิเศษชุดที่  15", rowTexts(prizes, 9)[2]);
		assertTrue(new File(RESULTS, "20240316.txt").isFile());
		// Index 2 of the SelectDataGov row is the stored path, so this proves the database points
		// at the same file written to RESULTS.
		assertEquals(new File(RESULTS, "20240316.txt").getPath(), new MyDBClass(display).SelectDataGov("20240316.txt")[2]);
	}

	@Test
	public void anotherDrawFromTheList() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);
		// The idle lets layout run, so getChildCount counts laid-out rows rather than zero.
		display.findViewById(R.id.topText).performClick();
		idle();
		ListView draws = (ListView) display.findViewById(R.id.listView2);
		assertEquals(View.VISIBLE, draws.getVisibility());
		assertEquals(2, draws.getChildCount());

		// Position 1 is the older of the two draws. Choosing it has to replace all ten prize rows
		// and save that draw's own file.
		draws.performItemClick(draws.getChildAt(1), 1, 1);
		idle();

		ListView prizes = (ListView) display.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, prizes.getVisibility());
		assertEquals(10, prizes.getAdapter().getCount());
		assertEquals("111111", text(prizes.getChildAt(0), R.id.textView3));
		assertEquals("333331  333332", rowTexts(prizes, 5)[2]);
		assertTrue(new File(RESULTS, "20240301.txt").isFile());
	}

	@Test
	public void drawPickedAfterTheNetworkDrops() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);
		// The network drops after the draw list is shown, yet picking the older draw still has to
		// fill listView1 with its prizes.
		goOffline();
		display.findViewById(R.id.topText).performClick();
		idle();
		ListView draws = (ListView) display.findViewById(R.id.listView2);
		draws.performItemClick(draws.getChildAt(1), 1, 1);
		idle();

		assertEquals("111111", rowTexts((ListView) display.findViewById(R.id.listView1), 0)[2]);
	}

	@Test
	public void offlineShowsTheNewestSavedDraw() {
		// The first, online visit saves the newest draw. The second, offline visit has only that
		// file to show.
		fromMenu(R.id.button1, LottoryDisplay.class);
		goOffline();
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);

		String title = ((TextView) display.findViewById(R.id.topText)).getText().toString();
		assertTrue(title, title.startsWith("งวดวันที่ 16 "));
		assertEquals("654321", rowTexts((ListView) display.findViewById(R.id.listView1), 0)[2]);
	}

	@Test
	public void bannerPerTypeAndConnection() {
		LottoryDisplay online = fromMenu(R.id.button1, LottoryDisplay.class);
		// With the banner type the online config gives, the ad view shows and viewF stays hidden.
		// Offline, ad becomes INVISIBLE and viewF shows instead.
		assertEquals(View.VISIBLE, online.ad.getVisibility());
		assertEquals(View.GONE, online.viewF.getVisibility());

		goOffline();
		LottoryDisplay offline = fromMenu(R.id.button1, LottoryDisplay.class);
		assertEquals(View.INVISIBLE, offline.ad.getVisibility());
		assertEquals(View.VISIBLE, offline.viewF.getVisibility());
		// getCreatedFromResId reveals which drawable was shown. The test does not fix which of the
		// five it is, so any of them is accepted.
		int shown = shadowOf(offline.imgA.getDrawable()).getCreatedFromResId();
		assertTrue(Arrays.asList(R.drawable.dailyclip1, R.drawable.hororich1, R.drawable.millionare1, R.drawable.rich1,
				R.drawable.scaryclip1).contains(shown));

		// The banner type random hides both myWebView and viewF and leaves ad INVISIBLE. launch is
		// enough here because no menu visit is needed.
		Param.setBannerType("random");
		LottoryDisplay random = launch(LottoryDisplay.class, null);
		assertEquals(View.GONE, random.myWebView.getVisibility());
		assertEquals(View.GONE, random.viewF.getVisibility());
		assertEquals(View.INVISIBLE, random.ad.getVisibility());
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp-mdpi")
	public void wideScreenLayouts() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);
		// The qualifier gives a 720dp-wide mdpi screen, where 1dp equals 1 pixel. So
		// MainActivity.width reads 720, and getTextSize, which returns pixels, equals the wide
		// layout's size of 24.
		assertEquals(720, MainActivity.width);
		float wide = 24f;
		assertEquals(wide, ((TextView) display.findViewById(R.id.topText)).getTextSize(), 0f);
		ListView prizes = (ListView) display.findViewById(R.id.listView1);
		assertEquals(wide, ((TextView) row(prizes, 0).findViewById(R.id.textView1)).getTextSize(), 0f);
		ListView draws = (ListView) display.findViewById(R.id.listView2);
		assertEquals(wide, ((TextView) row(draws, 0)).getTextSize(), 0f);
	}

	@Test
	public void buttonsOpenTicketsAndClose() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);
		display.findViewById(R.id.buttonList).performClick();
		assertEquals(LottoCheck.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
		// buttonList starts LottoCheck without finishing this screen, while button5 finishes it.
		display.findViewById(R.id.button5).performClick();
		assertTrue(display.isFinishing());
	}

	@Test
	public void unparsableDateKeyShowsTheKey() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);
		// lottoJsonParser can be fed a draw answer directly. When date_key does not parse as a
		// date, topText shows the raw key instead of a formatted title.
		display.lottoJsonParser("{\"data\":{\"date_key\":\"latest\",\"status\":\"OK\",\"date_display\":\"\"}}");
		assertEquals("latest", ((TextView) display.findViewById(R.id.topText)).getText().toString());
	}
}
