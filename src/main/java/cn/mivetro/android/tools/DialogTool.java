/*
 * Builds and shows the app's Android dialogs: confirm/cancel prompts, single-choice lists, plain
 * messages, asset-text notices, version notes, a waiting dialog that stops background work when it
 * closes, time and date pickers that write into an EditText, and exit and logout confirmations.
 * Layouts, view ids and strings are looked up by name through ResourceTool, so a missing resource
 * shows up as -1 at run time rather than as a compile error. The pickers keep the user's choice in
 * static fields shared by every picker of that kind. The set listener stores the choice, the
 * cancel listener clears it to -1, and the dismiss listener copies it into the EditText only when
 * no field is -1.
 */
package cn.mivetro.android.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.mivetro.android.tools.custom.CustomDialog;
import cn.mivetro.android.tools.custom.MessageDialog;
import cn.mivetro.android.tools.custom.WaittingMessageDialog;

import java.util.Calendar;

/**
 * 
 * 对话框定义
 */
public abstract class DialogTool {
	
	/**
	 * Hour and minute last picked in a time picker; -1 means there is nothing to write, and
	 * showTimePickerDialog's cancel listener restores -1 before its dismiss listener reads these
	 * fields.
	 */
	private static int mHourOfDay = -1;
	private static int mMinute = -1;
	
	/**
	 * Date last picked in a date picker, with mMonth zero-based as DatePicker reports it (0 is
	 * January); -1 in any of the three stops the dismiss listener from writing.
	 */
	private static int mYear = -1;
	private static int mMonth = -1;
	private static int mDay = -1;
	
	/**
	 * Shared builder behind the single-choice methods. A null positiveText gives a plain item list
	 * where a tap calls clickListener and closes the dialog. A non-null one gives a radio list
	 * with checkedItem preselected plus a positive button. Items come from the items array when it
	 * is non-null, otherwise from the array resource listResourceId; the caller creates or shows
	 * the returned builder.
	 */
	private static AlertDialog.Builder buildChoiseDialog(Activity act, int listResourceId, CharSequence[] items, int checkedItem, 
			DialogInterface.OnClickListener clickListener, final DialogInterface.OnClickListener positiveListener, String title, String positiveText, String negativeText) {
		// An empty string means use the library's own confirm/cancel text, while null leaves that
		// button out entirely, so "" and null are not interchangeable here.
		if("".equals(positiveText)) {
			positiveText = act.getString(ResourceTool.getStringId(act, "fx_android_tools_pub_confirm"));
		}
		if("".equals(negativeText)) {
			negativeText = act.getString(ResourceTool.getStringId(act, "fx_android_tools_pub_cancel"));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(act).setTitle(title);
		if(positiveText != null) {
			builder.setPositiveButton(positiveText, positiveListener);
			if(items == null) {
				builder.setSingleChoiceItems(listResourceId, checkedItem, clickListener);
			}else {
				builder.setSingleChoiceItems(items, checkedItem, clickListener);
			}
		}else {
			if(items == null) {
				builder.setItems(listResourceId, clickListener);
			}else {
				builder.setItems(items, clickListener);
			}
		}
		// The empty listener still gives a working cancel button, because AlertDialog dismisses
		// itself after any of its buttons is clicked.
		if(null != negativeText) {
			builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {}
			});
		}
		return builder;
	}
	/**
	 * OK/CANCEL对话框
	 * @param act
	 * @param title
	 * @param msg
	 * @param okClickListener
	 * @return
	 */
	public static Dialog buildOkCancelDialog(final Activity act, String title, String msg, final View.OnClickListener okClickListener){
		// The builder only creates an empty AlertDialog; all content comes from the inflated
		// ok/cancel layout installed below, so title, message and buttons are that layout's views,
		// not AlertDialog's own.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		final AlertDialog dialog = builder.create();
		View dialogView = act.getLayoutInflater().inflate(ResourceTool.getLayoutId(act, "fx_android_tools_dialog_ok_cancel"), null);
		TextView txtTitle = (TextView) dialogView.findViewById(ResourceTool.getId(act, "fx_android_tools_dialog_ok_cancel_title"));
		TextView txtContent = (TextView) dialogView.findViewById(ResourceTool.getId(act, "fx_android_tools_dialog_ok_cancel_msg"));
		View vOK = dialogView.findViewById(ResourceTool.getId(act, "fx_android_tools_dialog_ok_cancel_btn_ok"));
		View vCancel = dialogView.findViewById(ResourceTool.getId(act, "fx_android_tools_dialog_ok_cancel_btn_cancel"));
		
		// A null title or message leaves whatever text the layout defines.
		if(title != null) {
			txtTitle.setText(title);
		}
		if(msg != null) {
			txtContent.setText(msg);
		}
		vOK.setOnClickListener(okClickListener);
		// OK is driven from this touch listener. A release inside the button dismisses the dialog,
		// then calls performClick so okClickListener runs, and returns true so the same release is
		// not delivered as a second click. Presses, moves and releases outside return false and
		// fall through to default handling.
		vOK.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					final Rect r = new Rect();
					// getFocusedRect by default fills the view's own drawing rectangle, so the
					// test below is in the view's local coordinates like event.getX()/getY(); for
					// a 200x80 button a release at (150, 40) is inside, one at (210, 40) or (150,
					// -3) is not.
					view.getFocusedRect(r);
					if(event.getX() > r.right 
							|| event.getY() > r.bottom
							|| event.getX() < 0 
							|| event.getY() < 0) {
						return false;
					}
					// Dismissing first means the dialog is already closing by the time
					// okClickListener runs.
					dialog.dismiss();
					view.performClick();
					return true;
				}
				return false;
			}
		});
		vCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// setContentView comes after show() because AlertDialog installs its own layout when it is
		// first shown, which would otherwise replace the custom view; the dialog is returned
		// already showing.
		dialog.show();
		dialog.setContentView(dialogView);
		
		return dialog;
	}
	/**
	 * 单选对话框
	 * @param act
	 * @param items
	 * @param checkedItem
	 * @param clickListener
	 * @param positiveListener
	 * @param title
	 * @param positiveText
	 * @param negativeText
	 * @return
	 */
	public static Dialog buildSingleChoiceDialog(Activity act, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener positiveListener, String title, String positiveText, String negativeText) {
		// items is non-null on this path, so the 0 passed as listResourceId is read only if items
		// is null.
		AlertDialog.Builder builder = buildChoiseDialog(act, 0, items, checkedItem, clickListener, positiveListener, title, positiveText, negativeText);
		return builder.create();
	}
	/**
	 * 单选对话框
	 * @param act
	 * @param listResourceId
	 * @param checkedItem
	 * @param clickListener
	 * @param positiveListener
	 * @param title
	 * @param positiveText
	 * @param negativeText
	 * @return
	 */
	public static Dialog buildSingleChoiceDialog(Activity act, int listResourceId, int checkedItem, DialogInterface.OnClickListener clickListener, DialogInterface.OnClickListener positiveListener, String title, String positiveText, String negativeText) {
		// Passing null items makes buildChoiseDialog read the list from the array resource
		// listResourceId.
		AlertDialog.Builder builder = buildChoiseDialog(act, listResourceId, null, checkedItem, clickListener, positiveListener, title, positiveText, negativeText);
		return builder.create();
	}
	/**
	 * 展示自定义对话框
	 * @param act
	 * @param view 对话框内容视图
	 * @param doCloseView 需要关闭对话框的视图
	 */
	public static void showCustomDialog(Activity act, View view, View... doCloseView) {
		new CustomDialog(act, view, doCloseView).show();
	}
	/**
	 * 默认对话框的定义
	 * @param act 不能为null
	 * @param title 标题，允许为NULL，为NULL时以信息作为标题
	 * @param msg，信息
	 * @param finish boolean,是否关闭窗体
	 */
	public static void showDefaultDialog(final Activity act, String title, CharSequence msg, final boolean finish) {
		// With a null title the message itself becomes the title and no body is set; with a title
		// both are shown. OK finishes act only when finish is true, and the back key closes the
		// dialog without finishing.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(null == title ? msg : title);
		builder.setCancelable(true);
		// The confirm label is passed as a string resource id resolved by name; ResourceTool
		// yields -1 if the name is not found.
		builder.setPositiveButton(ResourceTool.getStringId(act, "fx_android_tools_pub_confirm"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if(finish) {
					act.finish();
				}
			}
		});
		if(null != title) {
			builder.setMessage(msg);
		}
		builder.create().show();
	}
	/**
	 * 
	 * @param act
	 * @param title 标题，允许为NULL
	 * @param msg
	 * @param finish
	 */
	public static void showDialog(final Activity act, String title, CharSequence msg, final boolean finish) {
		// Adapts the finish flag into a View click listener for the MessageDialog overload below.
		showDialog(act, title, msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(finish) {
					act.finish();
				}
			}
		});
	}
	/**
	 * 
	 * @param act
	 * @param title 标题，允许为NULL
	 * @param msg
	 * @param okClickListener
	 */
	public static void showDialog(final Activity act, String title, CharSequence msg, View.OnClickListener okClickListener) {
		MessageDialog dialog = new MessageDialog(act, title, msg);
		dialog.setOkClickListener(okClickListener);
		dialog.show();
	}
	/**
	 * 
	 * @param act
	 * @param title
	 * @param msg
	 */
	public static void showDefaultDialog(final Activity act, String title, CharSequence msg, DialogInterface.OnClickListener okClickListener) {
		// Same title rule as the other showDefaultDialog: a null title promotes msg to the title
		// and omits the body; here OK runs the caller's listener instead of finishing.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(null == title ? msg : title);
		builder.setPositiveButton(ResourceTool.getStringId(act, "fx_android_tools_pub_confirm"), okClickListener);
		if(null != title) {
			builder.setMessage(msg);
		}
		builder.create().show();
	}
	/**
	 * 展示指定文件内容为信息的对话框
	 * @param act
	 * @param title 标题
	 * @param msgResource 信息资源
	 */
	public static void showInfoDialog(Activity act, String title, String msgResource) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title);
		builder.setPositiveButton(ResourceTool.getStringId(act, "fx_android_tools_pub_confirm"), null);
		// msgResource is an assets file name; its whole text, read through PubTool, becomes the
		// message.
		builder.setMessage(PubTool.readAssetsFileAsString(act, msgResource));
		builder.create().show();
	}
	/**
	 * 
	 * @param act
	 * @param title
	 * @param msg
	 * @param okClickListener 
	 */
	public static void showOkCancelDialog(Activity act, String title, String msg, View.OnClickListener okClickListener) {
		buildOkCancelDialog(act, title, msg, okClickListener).show();
	}
	/**
	 * 单选对话框
	 * @param act
	 * @param items
	 * @param checkedItem
	 * @param positiveListener
	 * @param title
	 * @param positiveText
	 * @param negativeText
	 */
	public static void showSingleChoiceDialog(Activity act, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener positiveListener, String title, String positiveText, String negativeText) {
		// No item listener is given, so item taps only move the radio selection (or, with a null
		// positiveText, just close the dialog); positiveListener gets the OK click with
		// DialogInterface.BUTTON_POSITIVE as which, not the item index.
		buildChoiseDialog(act, 0, items, checkedItem, null, positiveListener, title, positiveText, negativeText).show();
	}
	/**
	 * 单选对话框
	 * @param act
	 * @param listResourceId
	 * @param checkedItem
	 * @param positiveListener
	 * @param title
	 * @param positiveText
	 * @param negativeText
	 */
	public static void showSingleChoiceDialog(Activity act, int listResourceId, int checkedItem, DialogInterface.OnClickListener positiveListener, String title, String positiveText, String negativeText) {
		// Same as the array overload, but the items come from the array resource listResourceId.
		buildSingleChoiceDialog(act, listResourceId, checkedItem, null, positiveListener, title, positiveText, negativeText).show();
	}
	/**
	 * 显示版本信息对话框
	 * @param activity
	 * @param currentVersion
	 * @param versionUpdateTitle
	 * @param msgAssetsFileName
	 * @param PositiveButtonText
	 * @param softVersionPreKey
	 * @param preName
	 */
	public static void showVersionInfoDialog(final Activity activity, final String currentVersion, String versionUpdateTitle, String msgAssetsFileName, 
			String PositiveButtonText, final String softVersionPreKey, final String preName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The version is appended in brackets, e.g. title "Update" and version "1.2" give
		// "Update[1.2]".
		builder.setTitle(versionUpdateTitle + "[" + currentVersion + "]");
		builder.setCancelable(true);
		// Only this button records currentVersion under softVersionPreKey in the preferences file
		// preName via PreTool; closing with the back key stores nothing.
		builder.setPositiveButton(PositiveButtonText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PreTool.putString(softVersionPreKey, currentVersion, preName, activity);
			}
		});
		builder.setMessage(PubTool.readAssetsFileAsString(activity, msgAssetsFileName));
		builder.create().show();
	}
	/**
	 * 展示等待状态对话框
	 * @param act
	 * @param dialogTitle
	 * @param dialogMessage
	 * @param waittingDialogCancelable
	 * @param doInBackgroundThread
	 * @param asyncTask
	 * @return
	 */
	public static Dialog showWattingDialog(final Activity act, final String dialogTitle, final String dialogMessage, final boolean waittingDialogCancelable, 
			final Thread[] doInBackgroundThread, final AsyncTask<?, ?, ?>... asyncTask) {
		// 进度对话框定义
		Dialog dialog = new WaittingMessageDialog(act, dialogTitle, dialogMessage);
		// The wait layout is installed as the dialog's content further down; title and message are
		// written into it only when non-blank, otherwise the layout's own text stays.
		View dialogView = act.getLayoutInflater().inflate(ResourceTool.getLayoutId(act, "fx_android_tools_dialog_wait"), null);
		if(dialogTitle != null && dialogTitle.trim().length() > 0) {
			((TextView) dialogView.findViewById(ResourceTool.getId(act, "dialog_wait_title"))).setText(dialogTitle);
		}
		if(dialogMessage != null && dialogMessage.trim().length() > 0) {
			((TextView) dialogView.findViewById(ResourceTool.getId(act, "dialog_wait_msg"))).setText(dialogMessage);
		}
		// Every dismissal, from the back key when cancelable or from a dismiss() call, runs this
		// cleanup. Each non-null thread whose interrupt flag is not yet set is interrupted. Each
		// non-null task not already cancelled gets cancel(true), which may interrupt its running
		// thread.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// 取消请求
				if(doInBackgroundThread != null && doInBackgroundThread.length > 0) {
					for(int i = 0; i < doInBackgroundThread.length; i++) {
						if(doInBackgroundThread[i] == null 
								|| doInBackgroundThread[i].isInterrupted()) {
							continue;
						}
						// Exceptions from interrupt() are swallowed so one failing thread does not
						// stop the rest of the threads or the task loop.
						try {
							doInBackgroundThread[i].interrupt();
						}catch (Exception e) {}
					}
				}
				if(asyncTask != null && asyncTask.length > 0) {
					for(int i = 0; i < asyncTask.length; i++) {
						if(asyncTask[i] == null 
								|| asyncTask[i].isCancelled()) {
							continue;
						}
						asyncTask[i].cancel(true);
					}
				}
			}
		});
		dialog.setContentView(dialogView);
		// Decides whether the back key can close the dialog and so trigger the cleanup above.
		dialog.setCancelable(waittingDialogCancelable);
		dialog.show();
		
		// Dismissing the returned dialog also runs the cleanup loop, whether or not the work has
		// already ended.
		return dialog;
	}
	/**
	 * -1 for hourOfDay or minute starts the picker at the current system hour or minute; the
	 * picker uses 24-hour mode. The chosen time reaches edtTime only through the static fields, in
	 * the order set, cancel, dismiss.
	 */
	public static void showTimePickerDialog(Context context,final EditText edtTime, int hourOfDay, int minute) {
		//=====================获得当前系统时间
		Calendar _c = Calendar.getInstance();
		int _hourOfDay = (hourOfDay == -1) ? _c.get(Calendar.HOUR_OF_DAY) : hourOfDay;
		int _minute = (minute == -1) ? _c.get(Calendar.MINUTE) : minute;
		//=====================
		TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timPicker, int hourOfDay, int minute) {
				// Only records the time; the text is written by the dismiss listener, which runs
				// after this.
				mHourOfDay = hourOfDay;
				mMinute = minute;
			}
		}, _hourOfDay, _minute, true);
		timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling resets both fields so the dismiss listener that follows leaves
				// edtTime unchanged.
				mHourOfDay = -1;
				mMinute = -1;
			}
		});
		timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every close; a -1 means the last interaction was a cancel or no time has
				// been set yet.
				if(mHourOfDay == -1 || mMinute == -1) {
					return;
				}
				// edtTime must be non-null here, unlike edtDate in showDateDialog, which is
				// checked.
				edtTime.setText(StringTool.fillLeft(mHourOfDay + "", '0', 2) + ":" + StringTool.fillLeft(mMinute + "", '0', 2));
			}
		});
		timePickerDialog.show();
	}
	
	/**
	 * -1 for year, month or day starts the picker at today's value for that part; month is
	 * zero-based as in Calendar and DatePicker, so pass 0 for January.
	 */
	public static void showDateDialog(Context context, final EditText edtDate, int year, int month, int day) {
		//=====================获得当前系统时间
		Calendar _c = Calendar.getInstance();
		int _year = (year == -1) ? _c.get(Calendar.YEAR) : year;
		int _month = (month == -1) ? _c.get(Calendar.MONTH) : month;
		int _day = (day == -1) ? _c.get(Calendar.DAY_OF_MONTH) : day;
		//=====================
		DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Only records the date; the text is written by the dismiss listener.
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
			}
		}, _year, _month, _day);
		datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling resets all three fields so the following dismiss leaves edtDate
				// unchanged.
				mYear = -1;
				mMonth = -1;
				mDay = -1;
			}
		});
		datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mYear == -1 
						|| mMonth == -1 
						|| mDay == -1) {
					return;
				}
				// The month is shifted to one-based for display, so monthOfYear 0 becomes "1"
				// before fillLeft; parts are joined with "-" in year, month, day order.
				String dateString = mYear + "-" + StringTool.fillLeft((mMonth + 1) + "", '0', 2) + "-" + StringTool.fillLeft(mDay + "", '0', 2);
				// A null edtDate is allowed: the picker still shows, and the choice stays only in
				// the static fields.
				if(edtDate != null) {
					edtDate.setText(dateString);
				}
			}
		});
		datePickerDialog.show();
	}
	/**
	 * 退出对话框
	 * @param context
	 * @param onClickListener
	 */
	public static void showExitDialog(Context context, DialogInterface.OnClickListener onClickListener) {
		// Title, message and button labels are string resource ids found by name; cancel has no
		// listener and only closes, while confirm calls onClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceTool.getStringId(context, "fx_android_tools_pub_quit"));
		builder.setPositiveButton(ResourceTool.getStringId(context, "fx_android_tools_pub_confirm"), onClickListener);
		builder.setNegativeButton(ResourceTool.getStringId(context, "fx_android_tools_pub_cancel"), null);
		builder.setMessage(ResourceTool.getStringId(context, "fx_android_tools_pub_quit_confirm"));
		builder.create().show();
	}
	/**
	 * 退出登录对话框
	 * @param context
	 * @param onClickListener
	 */
	public static void showLogoutDialog(Context context, DialogInterface.OnClickListener onClickListener) {
		// Same shape as showExitDialog, using the logout title and message strings.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(ResourceTool.getStringId(context, "fx_android_tools_pub_logout"));
		builder.setPositiveButton(ResourceTool.getStringId(context, "fx_android_tools_pub_confirm"), onClickListener);
		builder.setNegativeButton(ResourceTool.getStringId(context, "fx_android_tools_pub_cancel"), null);
		builder.setMessage(ResourceTool.getStringId(context, "fx_android_tools_pub_logout_confirm"));
		builder.create().show();
	}
}
