/*
 * Robolectric tests for ContactsTool against ContactsProviderStub, which is registered under its
 * authority so contact and call-log queries reach it. setUp stores one photo row and two phone
 * rows, one linked to that photo and one with photo id 0. The tests pin the filtering, order,
 * unknown-name fallback and photo decoding of the returned beans.
 */
package cn.mivetro.android.tools;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;

import cn.mivetro.android.pojo.ContactsBean;
import cn.mivetro.android.stubs.ContactsProviderStub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsToolTest {

	private Context ctx;
	private ContentResolver resolver;

	/**
	 * Converts the text to epoch millis in the default time zone; the test later expects the same
	 * text back from the bean.
	 */
	private void call(String number, String name, int type, String time) throws Exception {
		ContentValues v = new ContentValues();
		v.put(CallLog.Calls.NUMBER, number);
		v.put(CallLog.Calls.CACHED_NAME, name);
		v.put(CallLog.Calls.TYPE, type);
		v.put(CallLog.Calls.DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
		resolver.insert(CallLog.Calls.CONTENT_URI, v);
	}

	private void phone(String name, String number, long photoId, long contactId, String sortKey) {
		ContentValues v = new ContentValues();
		v.put(Phone.DISPLAY_NAME, name);
		v.put(Phone.NUMBER, number);
		v.put(Photo.PHOTO_ID, photoId);
		v.put(Phone.CONTACT_ID, contactId);
		// sort_key is written as a raw column name; the second contact gets "a" and the first "b",
		// which puts the second contact first in the unfiltered list.
		v.put("sort_key", sortKey);
		resolver.insert(Phone.CONTENT_URI, v);
	}

	@Before
	public void setUp() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsProviderStub.AUTHORITIES;
		Robolectric.buildContentProvider(ContactsProviderStub.class).create(info);
		ctx = RuntimeEnvironment.getApplication();
		resolver = ctx.getContentResolver();
		// An 8x8 photo; the default photo is 48x48.
		ContentValues photo = new ContentValues();
		photo.put(Photo.PHOTO, Files.readAllBytes(Paths.get("src/main/res/drawable/fx_android_tools_shape_text_press.png")));
		// The id parsed from the returned URI becomes the photo id of the first phone row.
		long photoId = ContentUris.parseId(resolver.insert(ContactsContract.Data.CONTENT_URI, photo));
		phone("Li Lei", "13800000001", photoId, 1, "b");
		phone("Han Meimei", "13900000002", 0, 2, "a");
	}

	@Test
	public void callHistoryAllOrOneType() throws Exception {
		call("13800000001", "Li Lei", CallLog.Calls.INCOMING_TYPE, "2024-01-07 09:05:00");
		call("10086", " ", CallLog.Calls.MISSED_TYPE, "2024-01-08 10:00:00");
		// Three calls go in but only two come back: the call with an empty number is expected to
		// be dropped.
		call("", "Nobody", CallLog.Calls.MISSED_TYPE, "2024-01-09 10:00:00");
		ContactsTool tool = new ContactsTool(ctx);

		List<ContactsBean> all = tool.getCallHis(null);
		assertEquals(2, all.size());
		// Newest call first: index 0 is the later call, whose blank cached name gives the
		// unknown-name string and, with no matching contact, the 48 px default photo.
		ContactsBean unknown = all.get(0);
		assertEquals("10086", unknown.getPhoneNumber());
		assertEquals("未知", unknown.getName());
		assertEquals(48, unknown.getContactPhoto().getWidth());
		ContactsBean known = all.get(1);
		assertEquals("Li Lei", known.getName());
		assertEquals("2024-01-07 09:05:00", known.getTime());
		assertEquals(CallLog.Calls.INCOMING_TYPE, known.getCallType());
		// This caller's number matches the first phone row, so its linked 8 px photo is used.
		assertEquals(8, known.getContactPhoto().getWidth());

		// The type filter is the decimal text of a call type constant; null meant all types above.
		List<ContactsBean> missed = tool.getCallHis(String.valueOf(CallLog.Calls.MISSED_TYPE));
		assertEquals(1, missed.size());
		assertEquals(CallLog.Calls.MISSED_TYPE, missed.get(0).getCallType());
	}

	@Test
	public void phoneContactsAllOrFiltered() {
		ContactsTool tool = new ContactsTool(ctx);
		List<ContactsBean> all = tool.getPhoneContacts(null);
		assertEquals(2, all.size());
		assertEquals("Han Meimei", all.get(0).getName());
		assertEquals("2", all.get(0).getId());
		assertEquals(48, all.get(0).getContactPhoto().getWidth());
		// The photo is decoded at a quarter of its size.
		assertEquals(2, all.get(1).getContactPhoto().getWidth());

		// The filter matches part of a name as well as part of a number, as the number-suffix
		// query below shows.
		assertEquals("Han Meimei", tool.getPhoneContacts("Mei").get(0).getName());
		List<ContactsBean> byNumber = tool.getPhoneContacts("0001");
		assertEquals(1, byNumber.size());
		assertEquals("13800000001", byNumber.get(0).getPhoneNumber());
	}
}
