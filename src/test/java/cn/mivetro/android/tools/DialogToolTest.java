/*
 * Robolectric tests for DialogTool on a real Activity. Each test calls a show or build method,
 * fetches the dialog through ShadowDialog.getLatestDialog, then reads its views and presses its
 * buttons. release sends a lone touch-up event, used where a view is expected to act on release;
 * clickPositive presses the AlertDialog button and drains the main looper so dismissals and
 * callbacks have run before the asserts.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivetro.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogToolTest {

	private Activity act;
	/**
	 * Counts listener calls within one test; JUnit makes a new instance per test, so it starts at
	 * 0 each time.
	 */
	private int clicks;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void release(View v) {
		// obtain(downTime, eventTime, action, x, y, metaState): only the UP event is sent, with no
		// DOWN before it.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void clickPositive(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okCancelDialogClosesBeforeItsListenerRuns() {
		final boolean[] closedFirst = new boolean[1];
		// The listener reads isShowing when it runs, so closedFirst is true only if the dialog was
		// dismissed before the listener was called.
		DialogTool.showOkCancelDialog(act, "T", "M", v -> closedFirst[0] = !latest().isShowing());
		Dialog dialog = latest();
		assertEquals("T", text(dialog, R.id.fx_android_tools_dialog_ok_cancel_title));
		assertEquals("M", text(dialog, R.id.fx_android_tools_dialog_ok_cancel_msg));
		release(dialog.findViewById(R.id.fx_android_tools_dialog_ok_cancel_btn_ok));
		assertTrue(closedFirst[0]);

		// With null title, message and listener the dialog is still built and shown, and cancel
		// closes it.
		dialog = DialogTool.buildOkCancelDialog(act, null, null, null);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.fx_android_tools_dialog_ok_cancel_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void singleChoiceDialogsFromItemsAndArrays() {
		AlertDialog dialog = (AlertDialog) DialogTool.buildSingleChoiceDialog(act, new CharSequence[] { "x", "y" }, 1, null,
				(d, w) -> clicks++, "T", "", null);
		dialog.show();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertArrayEquals(new CharSequence[] { "x", "y" }, shadowOf(dialog).getItems());
		// Index 1 passed in is the item pre-checked in the list.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		clickPositive(dialog);
		assertEquals(1, clicks);

		String[] types = act.getResources().getStringArray(android.R.array.phoneTypes);
		// Items come from a string array resource; null and the empty string trade places against
		// the first call, and the visible button flips from positive to negative.
		DialogTool.showSingleChoiceDialog(act, android.R.array.phoneTypes, 0, null, "T", null, "");
		dialog = (AlertDialog) latest();
		assertEquals(types.length, shadowOf(dialog).getItems().length);
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void customDialogClosesOnItsCloseView() {
		LinearLayout content = new LinearLayout(act);
		Button close = new Button(act);
		content.addView(close);
		close.setOnClickListener(v -> clicks++);
		// The close view keeps its own click listener, and releasing it both runs that listener
		// and closes the dialog.
		DialogTool.showCustomDialog(act, content, close);
		Dialog dialog = latest();
		assertTrue(dialog.isShowing());
		release(close);
		assertEquals(1, clicks);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void defaultAndMessageDialogs() {
		// With a null title the message is expected to be shown as the title.
		DialogTool.showDefaultDialog(act, null, "only", false);
		assertEquals("only", shadowOf((AlertDialog) latest()).getTitle().toString());
		DialogTool.showDefaultDialog(act, "T", "M", (d, w) -> clicks++);
		assertEquals("M", shadowOf((AlertDialog) latest()).getMessage().toString());
		clickPositive(latest());
		assertEquals(1, clicks);

		// The title is HTML markup and is expected to show as plain text T.
		DialogTool.showDialog(act, "<b>T</b>", "M", v -> clicks++);
		Dialog dialog = latest();
		assertEquals("T", text(dialog, R.id.fx_android_tools_dialog_ok_title));
		dialog.findViewById(R.id.fx_android_tools_dialog_ok_btn_ok).performClick();
		assertEquals(2, clicks);
		assertFalse(dialog.isShowing());

		// The title may be null.
		DialogTool.showDialog(act, null, "M", true);
		dialog = latest();
		assertEquals("M", text(dialog, R.id.fx_android_tools_dialog_ok_msg));
		dialog.findViewById(R.id.fx_android_tools_dialog_ok_btn_ok).performClick();
		// Passing true instead of a listener makes the ok button finish the activity.
		assertTrue(act.isFinishing());
	}

	@Test
	public void defaultDialogFinishesTheActivity() {
		DialogTool.showDefaultDialog(act, "T", "M", true);
		clickPositive(latest());
		assertTrue(act.isFinishing());
	}

	@Test
	public void assetDialogsAndSavedVersion() {
		DialogTool.showInfoDialog(act, "T", "info.txt");
		// The asset info.txt is expected to hold exactly these two lines.
		assertEquals("版本说明\n第二行", shadowOf((AlertDialog) latest()).getMessage().toString());

		DialogTool.showVersionInfoDialog(act, "1.2", "New", "info.txt", "OK", "ver", "sys");
		AlertDialog dialog = (AlertDialog) latest();
		// The title is the given title followed by the version in square brackets.
		assertEquals("New[1.2]", shadowOf(dialog).getTitle().toString());
		// The version is saved under key ver in preference file sys only once the positive button
		// is clicked, as the before and after reads show.
		assertEquals("", PreTool.getString("ver", "", "sys", act));
		clickPositive(dialog);
		assertEquals("1.2", PreTool.getString("ver", "", "sys", act));
	}

	@Test
	public void dismissingTheWaitingDialogStopsTheWork() throws Exception {
		// Sleeps a minute unless interrupted, so the worker ending within the 5 s join shows the
		// dialog interrupted it.
		Thread worker = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException e) {
			}
		});
		worker.start();
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		};
		// The thread array holds a null entry, which dismissal is expected to skip.
		Dialog dialog = DialogTool.showWattingDialog(act, "T", "M", false, new Thread[] { worker, null }, task);
		assertEquals("T", text(dialog, R.id.dialog_wait_title));
		assertEquals("M", text(dialog, R.id.dialog_wait_msg));
		dialog.dismiss();
		// Idling the looper lets the dismiss handling run before the thread and task are checked.
		shadowOf(Looper.getMainLooper()).idle();
		worker.join(5000);
		assertFalse(worker.isAlive());
		assertTrue(task.isCancelled());
	}

	@Test
	public void pickersWritePaddedTimeAndDate() {
		EditText edt = new EditText(act);
		// Hour 9 and minute 5 come back zero-padded as 09:05.
		DialogTool.showTimePickerDialog(act, edt, 9, 5);
		clickPositive(latest());
		assertEquals("09:05", edt.getText().toString());

		// The month is zero-based as in Calendar, so 0 is written as 01.
		DialogTool.showDateDialog(act, edt, 2024, 0, 7);
		clickPositive(latest());
		assertEquals("2024-01-07", edt.getText().toString());
	}

	@Test
	public void exitAndLogoutDialogs() {
		DialogTool.showExitDialog(act, (d, w) -> clicks++);
		AlertDialog dialog = (AlertDialog) latest();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		clickPositive(dialog);

		DialogTool.showLogoutDialog(act, (d, w) -> clicks++);
		dialog = (AlertDialog) latest();
		assertEquals("注销", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要注销吗？", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		clickPositive(dialog);
		assertEquals(2, clicks);
	}
}
