/*
 * Checks SmsTool's direct send, which splits text into parts through SmsManager, and its hand-off
 * to the system messaging app through an ACTION_SENDTO intent.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsToolTest {

	@Test
	public void longTextGoesOutIn67CharacterParts() {
		// A blank number sends nothing, so no multipart parameters are recorded.
		SmsTool.sendSms(" ", "hi");
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());

		StringBuilder sb = new StringBuilder();
		// 140 letters are expected to go out as parts of 67, 67 and 6 characters.
		for (int i = 0; i < 140; i++) {
			sb.append((char) ('a' + i % 26));
		}
		String msg = sb.toString();
		SmsTool.sendSms("10086", msg);
		ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals(Arrays.asList(msg.substring(0, 67), msg.substring(67, 134), msg.substring(134)), sent.getParts());
	}

	@Test
	public void systemAppGetsTheNumberAndBody() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		SmsTool.sendSms(act, "10086", "hi");
		// Robolectric records started intents instead of launching them, so the intent can be
		// inspected here.
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("smsto:10086", intent.getDataString());
		assertEquals("hi", intent.getStringExtra("sms_body"));
	}
}
