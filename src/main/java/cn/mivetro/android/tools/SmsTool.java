package cn.mivetro.android.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.ArrayList;

public abstract class SmsTool {
	/**
	 * 67 characters per part is the size of a UCS-2 segment in a multipart SMS.
	 */
	private static final int LENG = 67;
	/**
	 * 发送短信
	 * @param phone
	 * @param msg
	 */
	public static synchronized void sendSms(String phone, String msg) {
		// A null or blank number, or an empty message, sends nothing. msg must not be null.
		if(phone == null 
				|| phone.trim().length() == 0 || msg.length() == 0) {
			return;
		}
		SmsManager smsManager = SmsManager.getDefault();
		// No sent or delivery intents are passed, so the result of sending is not reported.
		smsManager.sendMultipartTextMessage(phone, null, splitStringToArray(msg), null ,null);
	}
	/**
	 * 将String信息拆分
	 * @param msg
	 * @return
	 */
	private static ArrayList<String> splitStringToArray(String msg) {
		// Ceiling division gives the part count, e.g. 140 chars → (140+66)/67 = 3 parts of 67, 67
		// and 6. An empty msg gives 0 parts.
		int _n = (msg.length() + LENG - 1) / LENG;
		ArrayList<String> stringList = new ArrayList<String>();
		for(int i = 0; i < _n; i++) {
			String _s = "";
			if(msg.length() > LENG) {
				_s = msg.substring(0, LENG);
				msg = msg.substring(LENG);
			}else {
				_s = msg;
			}
			stringList.add(_s);
		}
		return stringList;
	}
	/**
	 * 使用系统的方式发送短信
	 * @param context
	 * @param phone
	 * @param msg
	 */
	public static void sendSms(Context context, String phone, String msg) {
		// This only opens the messaging app with the number and text filled in. The user sends the
		// message.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
		intent.putExtra("sms_body", msg);
		context.startActivity(intent);
	}
}
