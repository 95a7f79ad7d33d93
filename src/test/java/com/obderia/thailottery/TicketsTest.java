/*
 * Tests the ticket screens. LottoCheck lists the saved tickets of the current draw, LottoCheck_Add
 * enters one, and LottoHistory lists the draws that have tickets. Tickets live in MyDBClass's
 * history table with a result text that both saving and LottoCheck's buttonCheck compute from the
 * draw currently loaded. The helpers walk from the prize screen to the ticket screens, type a
 * ticket digit by digit and read a ticket's stored result back. Several tests feed a draw straight
 * to lottoJsonParser to control which prizes exist, and the last test pins MyDBClass's return
 * values for duplicates and misses.
 */
package com.obderia.thailottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TicketsTest extends LottoTestCase {

	static LottoCheck ticketsFromDisplay() {
		LottoryDisplay display = fromMenu(R.id.button1, LottoryDisplay.class);
		display.findViewById(R.id.buttonList).performClick();
		return next(display, LottoCheck.class);
	}

	static LottoCheck_Add addScreen() {
		LottoCheck check = ticketsFromDisplay();
		check.findViewById(R.id.buttonList).performClick();
		return next(check, LottoCheck_Add.class);
	}

	/** Types the ticket in, saves it and gives the dialog's message. */
	static String save(LottoCheck_Add add, String number, String amount, String group) {
		// Each of the six fields takes one digit. A shorter number leaves the trailing fields
		// untouched, which is how a five-digit ticket is entered.
		EditText[] digits = { add.number1, add.number2, add.number3, add.number4, add.number5, add.number6 };
		for (int i = 0; i < number.length(); i++) {
			digits[i].setText(number.substring(i, i + 1));
		}
		add.amount.setText(amount);
		add.group.setText(group);
		add.btnSave.performClick();
		idle();
		// This reads the latest dialog, so it relies on every save showing one, whether it
		// succeeds, finds a duplicate or fails.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The stored result of the current draw's ticket, or null when there is none. */
	static String result(Context context, String number, String group) {
		// Number and group must both match exactly, and the first matching ticket wins.
		for (HashMap<String, Object> ticket : new MyDBClass(context).SelectAllDataHis()) {
			if (ticket.get("File_Number").equals(number) && ticket.get("File_Number_Group").equals(group)) {
				return ticket.get("File_Result").toString();
			}
		}
		return null;
	}

	static void confirm() {
		// In these delete dialogs the negative button confirms. The idle lets the list refresh
		// before it is counted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
	}

	@Test
	public void addSavesTheTicketWithItsPrize() {
		LottoCheck_Add add = addScreen();
		add.number1.setText("6");
		// Typing a digit moves focus to the next field.
		assertTrue(add.number2.isFocused());

		// Group 7 is stored padded as 07, which is why the result is looked up under 07. The
		// ticket wins first prize and the special prize of group 07, and the total counts both for
		// each of the 2 tickets: (2,000,000 + 300,000) × 2 = 4,600,000.
		assertEquals("สลากหมายเลข 654321 ถูกบันทึกแล้ว", save(add, "654321", "2", "7"));
		assertEquals("ท่านถูกรางวัล\nรางวัลที่ 1 และ รางวัลพิเศษชุดที่ 1\n(2,000,000+300,000x2=4,600,000)\n"
				+ "รวมเป็นเงินรางวัล 4,600,000 บาท", result(add, "654321", "07"));
		// The same number and group is refused even with another amount. The form still resets,
		// with the digits cleared, amount back to 1 and group to 01.
		assertEquals("มีสลากหมายเลข 654321 อยู่แล้ว", save(add, "654321", "1", "07"));
		assertEquals("", add.number1.getText().toString());
		assertEquals("1", add.amount.getText().toString());
		assertEquals("01", add.group.getText().toString());
	}

	@Test
	public void prizeRules() {
		LottoCheck_Add add = addScreen();
		// Each number hits exactly one prize of the loaded draw: a neighbour of the first prize,
		// one of prizes 2 to 5, or only its last three or last two digits. Each is saved once with
		// amount 1 and group 01.
		String[][] tickets = { { "654320", "รางวัลข้างเคียงรางวัลที่ 1 (50,000x1=50,000)" },
				{ "200003", "รางวัลที่ 2 (200,000x1=200,000)" }, { "300007", "รางวัลที่ 3 (80,000x1=80,000)" },
				{ "400001", "รางวัลที่ 4 (40,000x1=40,000)" }, { "500005", "รางวัลที่ 5 (20,000x1=20,000)" },
				{ "123789", "เลขท้าย 3 ตัว (4,000x1=4,000)" }, { "123345", "เลขท้าย 2 ตัว (2,000x1=2,000)" } };
		for (String[] ticket : tickets) {
			save(add, ticket[0], "1", "01");
			String result = result(add, ticket[0], "01");
			assertTrue(result, result.startsWith("ท่านถูกรางวัล\n") && result.contains(ticket[1] + "\n"));
		}
		// Group 15 is the draw's second special group and pays 100,000, against 300,000 for group
		// 07 above. Group 01 matches no special group, so only the first prize is paid.
		save(add, "654321", "1", "15");
		assertTrue(result(add, "654321", "15").contains("รางวัลที่ 1 และ รางวัลพิเศษชุดที่ 2\n(2,000,000+100,000x1=2,100,000)"));
		save(add, "654321", "1", "01");
		assertTrue(result(add, "654321", "01").contains("\nรางวัลที่ 1 (2,000,000x1=2,000,000)\n"));
		// A number that matches nothing still gets a no-win text rather than an empty result.
		save(add, "999999", "1", "01");
		assertEquals("ท่านไม่ถูกรางวัล", result(add, "999999", "01"));
	}

	@Test
	public void shortNumberFailsAndFormControls() {
		LottoCheck_Add add = addScreen();
		// Five digits, or an empty amount, fail the save and store nothing.
		assertEquals("การบันทึกผลสลากล้มเหลว", save(add, "12345", "1", "01"));
		assertNull(result(add, "12345", "01"));
		assertEquals("การบันทึกผลสลากล้มเหลว", save(add, "654321", "", "01"));
		assertNull(result(add, "654321", "01"));

		// button2 lowers and button1 raises the amount. It never goes below 1, at 99 button1
		// leaves it unchanged, and an empty amount becomes 1 on either button.
		add.button2.performClick();
		assertEquals("1", add.amount.getText().toString());
		add.button1.performClick();
		assertEquals("2", add.amount.getText().toString());
		add.amount.setText("99");
		add.button1.performClick();
		assertEquals("99", add.amount.getText().toString());
		add.amount.setText("");
		add.button2.performClick();
		assertEquals("1", add.amount.getText().toString());
		add.amount.setText("");
		add.button1.performClick();
		assertEquals("1", add.amount.getText().toString());

		add.number1.setText("1");
		add.group.setText("5");
		// btnReset restores the same defaults a duplicate save does.
		add.btnReset.performClick();
		assertEquals("", add.number1.getText().toString());
		assertEquals("1", add.amount.getText().toString());
		assertEquals("01", add.group.getText().toString());

		// Back from the add screen starts LottoCheck again and finishes the add screen.
		add.onBackPressed();
		Intent back = shadowOf(add).getNextStartedActivity();
		assertEquals(LottoCheck.class.getName(), back.getComponent().getClassName());
		assertTrue(add.isFinishing());
	}

	@Test
	public void checkShowsAndDeletesTickets() {
		LottoCheck_Add add = addScreen();
		// Amount 2 on a neighbour of the first prize gives 50,000 × 2 = 100,000, the total checked
		// after buttonCheck.
		save(add, "654320", "2", "01");
		save(add, "999999", "1", "03");
		LottoCheck check = launch(LottoCheck.class, null);
		ListView tickets = (ListView) check.findViewById(R.id.listView1);
		// Row 0 is the first ticket saved, with its group shown padded and its amount in the count
		// text.
		View first = row(tickets, 0);
		assertEquals("654320", text(first, R.id.textLotto));
		assertEquals("ชุดที่ 01", text(first, R.id.textGroup));
		assertEquals("จำนวน  2 ใบ", text(first, R.id.textView2));

		check.findViewById(R.id.buttonCheck).performClick();
		idle();
		assertTrue(text(row(tickets, 0), R.id.textView3)
				.contains("รวมเป็นเงินรางวัล 100,000 บาท"));
		assertEquals("ท่านไม่ถูกรางวัล", text(row(tickets, 1), R.id.textView3));

		// Clicking a row asks to delete that ticket. buttonRemove then asks to delete every
		// ticket, which leaves the table empty.
		tickets.performItemClick(null, 0, 0);
		confirm();
		assertEquals(1, tickets.getAdapter().getCount());
		assertNull(result(check, "654320", "01"));

		check.findViewById(R.id.buttonRemove).performClick();
		confirm();
		assertEquals(0, tickets.getAdapter().getCount());
		assertEquals(0, new MyDBClass(check).SelectAllDataHis().size());
	}

	@Test
	public void ticketsWaitForTheDrawAndFirstPrizeNeedsNoGroups() {
		// A draw that holds only a first prize, under the same date key as the ticket inserted
		// below.
		String draw = "{\"data\":{\"date_key\":\"20240401\",\"status\":\"OK\",\"date_display\":\"\","
				+ "\"reward_1\":{\"title\":\"รางวัลที่ 1\",\"money\":\"2000000\",\"number\":[\"654321\"]}}}";
		String first = "ท่านถูกรางวัล\nรางวัลที่ 1 (2,000,000x1=2,000,000)\nรวมเป็นเงินรางวัล 2,000,000 บาท";
		// startApp supplies the Context. The ticket starts with an empty result, and Param's draw
		// date makes its draw the current one.
		new MyDBClass(startApp()).InsertDataHis("20240401", "20240401", "01", "654321", "1", "", "");
		Param.setDate_lotto("20240401");
		LottoCheck check = launch(LottoCheck.class, null);
		ListView tickets = (ListView) check.findViewById(R.id.listView1);
		// No draw has been parsed for this date yet, so the check leaves the result empty instead
		// of writing the no-win text.
		check.findViewById(R.id.buttonCheck).performClick();
		idle();
		assertEquals("", text(row(tickets, 0), R.id.textView3));
		assertEquals("", result(check, "654321", "01"));

		// Once lottoJsonParser loads the draw, the same check pays the first prize even though the
		// draw has no special groups.
		check.lottoJsonParser(draw);
		check.findViewById(R.id.buttonCheck).performClick();
		idle();
		assertEquals(first, text(row(tickets, 0), R.id.textView3));
		assertEquals(first, result(check, "654321", "01"));

		LottoCheck_Add add = launch(LottoCheck_Add.class, null);
		// The add screen behaves the same way: before its own parse a saved ticket gets an empty
		// result, and after it the ticket gets the first prize.
		save(add, "999999", "1", "01");
		assertEquals("", result(add, "999999", "01"));
		add.lottoJsonParser(draw);
		save(add, "654321", "1", "02");
		assertEquals(first, result(add, "654321", "02"));
	}

	@Test
	public void switchDrawAndNavigate() {
		LottoCheck check = ticketsFromDisplay();
		// A ticket for the older draw, so switching to that draw has one row to show.
		new MyDBClass(check).InsertDataHis("20240301", "20240301", "03", "111111", "1", "", "");
		check.findViewById(R.id.topText).performClick();
		idle();
		ListView draws = (ListView) check.findViewById(R.id.listView2);
		assertEquals(View.VISIBLE, draws.getVisibility());
		assertEquals(2, draws.getAdapter().getCount());
		// Picking the older draw sets Param's draw date, and the ticket list follows it.
		draws.performItemClick(null, 1, 1);
		idle();
		ListView tickets = (ListView) check.findViewById(R.id.listView1);
		assertEquals("20240301", Param.getDate_lotto());
		assertEquals(1, tickets.getAdapter().getCount());
		assertEquals("111111", text(row(tickets, 0), R.id.textLotto));

		check.findViewById(R.id.buttonHis).performClick();
		assertEquals(LottoHistory.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
		// button5 starts LottoryDisplay and finishes. When pPage is History it only finishes.
		check.findViewById(R.id.button5).performClick();
		Intent back = shadowOf(check).getNextStartedActivity();
		assertEquals(LottoryDisplay.class.getName(), back.getComponent().getClassName());
		assertTrue(check.isFinishing());

		Param.setpPage("History");
		LottoCheck fromHistory = launch(LottoCheck.class, null);
		fromHistory.findViewById(R.id.button5).performClick();
		assertNull(shadowOf(fromHistory).getNextStartedActivity());
		assertTrue(fromHistory.isFinishing());
	}

	@Test
	public void offlineTicketsUseTheSavedDraw() {
		ticketsFromDisplay();
		goOffline();
		LottoCheck check = launch(LottoCheck.class, null);
		// Offline, the title comes from the draw saved by the earlier online visit, and a new
		// ticket is still scored against that draw.
		assertTrue(((TextView) check.findViewById(R.id.topText)).getText().toString().startsWith("งวดวันที่ 16 "));
		check.findViewById(R.id.buttonList).performClick();
		LottoCheck_Add add = next(check, LottoCheck_Add.class);
		save(add, "654320", "1", "01");
		assertTrue(result(add, "654320", "01").contains("รางวัลข้างเคียงรางวัลที่ 1"));
	}

	@Test
	public void offlineWithNoSavedDrawOpensEmpty() {
		goOffline();
		// With no saved draw at all, the list opens empty and the add screen still opens.
		LottoCheck check = launch(LottoCheck.class, null);
		assertEquals(0, ((ListView) check.findViewById(R.id.listView1)).getAdapter().getCount());
		check.findViewById(R.id.buttonList).performClick();
		next(check, LottoCheck_Add.class);
	}

	@Test
	public void historyListsOpensAndDeletesDraws() {
		MyDBClass db = new MyDBClass(startApp());
		db.InsertDataHis("20240316", "20240316", "01", "654320", "1", "", "");
		db.InsertDataHis("20240316", "20240316", "01", "999999", "1", "", "");
		db.InsertDataHis("20240301", "20240301", "03", "111111", "1", "", "");
		LottoHistory history = fromMenu(R.id.button2, LottoHistory.class);
		ListView draws = (ListView) history.findViewById(R.id.listView2);
		// There are three tickets over two draws. The newest draw comes first and shows its count
		// of 2 tickets.
		assertEquals(2, draws.getChildCount());
		View newest = draws.getChildAt(0);
		assertTrue(text(newest, R.id.textView1).startsWith("งวดวันที่ 16 "));
		assertEquals("2", text(newest, R.id.textView2));
		// Delete buttons stay hidden until buttonDelete switches the list into delete mode.
		assertEquals(View.GONE, newest.findViewById(R.id.btnDelete).getVisibility());

		// Opening a draw sets Param's draw date and marks pPage as History, which LottoCheck's
		// button5 reads.
		draws.performItemClick(newest, 0, 0);
		assertEquals(LottoCheck.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
		assertEquals("20240316", Param.getDate_lotto());
		assertEquals("History", Param.getpPage());

		history.findViewById(R.id.buttonDelete).performClick();
		idle();
		View deletable = draws.getChildAt(0);
		assertEquals(View.VISIBLE, deletable.findViewById(R.id.btnDelete).getVisibility());
		deletable.findViewById(R.id.btnDelete).performClick();
		confirm();
		assertEquals(1, draws.getChildCount());
		assertTrue(text(draws.getChildAt(0), R.id.textView1).startsWith("งวดวันที่ 1 "));
		// Deleting the newest draw removes its tickets, so SelectAllDataHisD holds a single draw.
		assertEquals(1, db.SelectAllDataHisD().size());
	}

	@Test
	public void databaseDuplicatesAndMisses() {
		MyDBClass db = new MyDBClass(startApp());
		// InsertDataHis returns 1 for a new ticket and 0 for a repeat of the same draw, group and
		// number, whatever its amount. A different group counts as a new ticket.
		assertEquals(1, db.InsertDataHis("20240316", "20240316", "01", "123456", "1", "", ""));
		assertEquals(0, db.InsertDataHis("20240316", "20240316", "01", "123456", "5", "", ""));
		assertEquals(1, db.InsertDataHis("20240316", "20240316", "02", "123456", "1", "", ""));
		// InsertData and InsertDataGov return -1 for a key already stored. Lotto_gov was stored by
		// the start's config, and the file name by the line above.
		assertEquals(-1, db.InsertData("Lotto_gov", "http://other", "get", "", "Success"));
		db.InsertDataGov("20240316.txt", "/mnt/sdcard/20240316.txt");
		assertEquals(-1, db.InsertDataGov("20240316.txt", "/other"));
		// A missing key gives null rather than an empty row.
		assertNull(db.SelectData("missing"));
		assertNull(db.SelectDataGov("missing"));
		// File_Date_Key holds the draw's saved file name, .txt included.
		assertEquals("20240316.txt", db.SelectAllDataHisDate().get(0).get("File_Date_Key"));
	}
}
