/*
 * Reads the device call log and phone-number rows through a ContentResolver taken from the Context
 * given to the constructor, turning each row with a non-empty number into a ContactsBean.
 * getCallHis walks call-log rows, formats the call date, and looks up a photo by cached name
 * through getContactPhotoWithName. That method queries the phone filter path first, then the data
 * table by photo id. getPhoneContacts walks phone rows sorted by sort_key, decodes each photo at
 * reduced size, and keeps rows whose number or name contains the search text. Missing names and
 * photos fall back to resources looked up by name through ResourceTool.
 */
package cn.mivetro.android.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import cn.mivetro.android.pojo.ContactsBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 获取通讯录,通讯记录工具
 * 
 */
public class ContactsTool {

	/**
	 * Column order matters, because getPhoneContacts reads by index: 0 is the name, 1 the number,
	 * 2 the photo id and 3 the contact id.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };

	/**
	 * Set once in the constructor and used by every query, including the photo lookup that
	 * getCallHis passes it to.
	 */
	private ContentResolver resolver;

	/**
	 * Kept for resolving the unknown-name string and the default photo drawable.
	 */
	private Context context;

	/**
	 * 获取联系人工具类初始化
	 * 
	 * @param context
	 *            context
	 */
	public ContactsTool(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}

	/**
	 * 获取通话记录, 按通话类型过滤, 为null时获取全部
	 * 
	 * @param hisType
	 *            hisType
	 * @return 联系人列表
	 */
	public List<ContactsBean> getCallHis(String hisType) {
		List<ContactsBean> list = new ArrayList<ContactsBean>();
		Cursor phoneCursor;
		// With a null type there is no selection, so all call kinds are returned; otherwise the
		// type column is compared with the given string.
		if (hisType == null) {
			phoneCursor = resolver.query(CallLog.Calls.CONTENT_URI,
					null, null, null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		} else {
			phoneCursor = resolver.query(CallLog.Calls.CONTENT_URI,
					null, "type=?", new String[] { hisType },
					CallLog.Calls.DEFAULT_SORT_ORDER);
		}
		// A null cursor yields an empty list rather than null.
		if (null != phoneCursor) {

			while (phoneCursor.moveToNext()) {
				ContactsBean bean = new ContactsBean();
				// 得到手机唯一ID
				String id = phoneCursor.getString(phoneCursor
						.getColumnIndex(CallLog.Calls._ID));
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(phoneCursor
						.getColumnIndex(CallLog.Calls.NUMBER));
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber)) {
					// Rows without a number are dropped, so the list can be shorter than the
					// cursor.
					continue;
				}
				// 得到联系人时间
				String time = phoneCursor.getString(phoneCursor
						.getColumnIndex(CallLog.Calls.DATE));
				// The DATE column holds epoch milliseconds; SimpleDateFormat renders them in the
				// default time zone.
				long timelong = Long.parseLong(time);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				time = sdf.format(new Date(timelong));

				// 得到联系人名字
				String contactName = phoneCursor.getString(phoneCursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME));
				// A blank cached name is replaced by a resource string, and that replacement is
				// also the name used for the photo lookup below.
				if (null == contactName || contactName.trim().length() == 0)
					contactName = context.getString(ResourceTool
							.getStringId(context, "fx_android_tools_pub_unknown"));
				/*
				 * 通话类型： CallLog.Calls.OUTGOING_TYPE 拨出 CallLog.Calls.INCOMING_TYPE
				 * 呼入 CallLog.Calls.MISSED_TYPE 未通电话
				 */
				int callType = phoneCursor.getInt(phoneCursor
						.getColumnIndex("type"));

				// The raw type int is stored as-is, so callers compare it with the CallLog.Calls
				// type constants.
				bean.setCallType(callType);

				// 得到联系人头像Bitamp
				Bitmap contactPhoto = getContactPhotoWithName(resolver,
						contactName);

				// 得到联系人ID
				bean.setId(id);

				// 得到联系人电话号码
				bean.setPhoneNumber(phoneNumber);

				// 得到联系人名称
				bean.setName(contactName);

				// 得到联系人头像Bitamp
				bean.setContactPhoto(contactPhoto);

				// 得到联系人时间
				bean.setTime(time);

				// Each kept row costs up to two extra queries for its photo.
				list.add(bean);

			}
			phoneCursor.close();
			return list;
		} else {
			return list;
		}
	}

	/**
	 * 根据姓名 查询头像
	 * 
	 * @param resolver
	 * @param contactName
	 * @return 联系人头像
	 */

	public Bitmap getContactPhotoWithName(ContentResolver resolver,
			String contactName) {

		Bitmap contactPhoto = null;

		// The name is encoded into the phone filter path, and only the first matching row decides
		// the photo.
		Uri uri = Uri
				.parse("content://com.android.contacts/data/phones/filter/"
						+ Uri.encode(contactName));

		// Only the photo id is projected, so getString(0) below reads it.
		Cursor cursor = resolver.query(uri, // Uri
				new String[] { Photo.PHOTO_ID }, // projection
				null, // selection
				null, // selectionArgs
				null);

		// No phone row matching the name, a null photo id, and a missing photo row all end in the
		// same default drawable.
		if (cursor.moveToFirst()) {
			String photoId = cursor.getString(0);
			if (photoId != null) {
				// The photo id is the _ID of the photo's row in the data table, whose PHOTO column
				// holds the image bytes.
				Cursor cursortemp = resolver.query(
						ContactsContract.Data.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO },
						ContactsContract.Data._ID + "=?", new String[] { photoId }, null);

				if (cursortemp.moveToFirst()) {
					byte[] data = cursortemp.getBlob(0);
					ByteArrayInputStream ins = new ByteArrayInputStream(data);

					// decodeStream returns null when the bytes are not a decodable image.
					contactPhoto = BitmapFactory.decodeStream(ins);
				} else {

					contactPhoto = BitmapFactory.decodeResource(context
							.getResources(), ResourceTool.getDrawableId(context,
							"fx_android_tools_default_photo"));
				}
				cursortemp.close();

			} else {

				contactPhoto = BitmapFactory.decodeResource(context
						.getResources(), ResourceTool.getDrawableId(context,
						"fx_android_tools_default_photo"));
			}
		} else {

			contactPhoto = BitmapFactory.decodeResource(context.getResources(),
					ResourceTool.getDrawableId(context,
							"fx_android_tools_default_photo"));
		}
		// Closed after every branch, since each branch only reads from the cursor.
		cursor.close();
		return contactPhoto;
	}

	/**
	 * 得到手机通讯录联系人信息
	 * 
	 * @param nameOrPhoneNumber
	 *            模糊查询的内容,没有就填null;
	 * @return 联系人列表
	 */
	public List<ContactsBean> getPhoneContacts(String nameOrPhoneNumber) {
		List<ContactsBean> list = new ArrayList<ContactsBean>();
		// 取得电话本中开始一项的光标
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, "sort_key");
		// A null cursor yields an empty list.
		if (null != phoneCursor) {

			// Phone rows are one per number, so a contact with two numbers gives two beans with
			// the same id.
			while (phoneCursor.moveToNext()) {
				ContactsBean bean = new ContactsBean();
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);

				// 得到联系人ID
				Long contactid = phoneCursor.getLong(3);

				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(2);

				// 得到联系人头像Bitamp
				Bitmap contactPhoto = null;

				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoid > 0) {
					// A photo id above 0 means the contact has a photo, which is opened by contact
					// id rather than by photo id.
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 4 decodes at a quarter of the width and height, for example
					// 96x96 becomes 24x24.
					options.inSampleSize = 4;
					contactPhoto = BitmapFactory.decodeStream(input, null,
							options);
				} else {
					contactPhoto = BitmapFactory.decodeResource(context
							.getResources(), ResourceTool.getDrawableId(context,
							"fx_android_tools_default_photo"));
				}
				// The photo is decoded before this filter, so rows that do not match still pay for
				// decoding. Matching is a case-sensitive substring test; for example, "138"
				// matches "13800001111".
				if (null != nameOrPhoneNumber) {
					// The name may be null, so it is checked before indexOf. The number is already
					// known to be non-empty.
					if (phoneNumber.indexOf(nameOrPhoneNumber) > -1
							|| (contactName != null && contactName.indexOf(nameOrPhoneNumber) > -1)) {
						// 得到联系人电话号码
						bean.setPhoneNumber(phoneNumber);

						// 得到联系人名称
						bean.setName(contactName);

						// 得到联系人头像Bitamp
						bean.setContactPhoto(contactPhoto);

						// 得到联系人ID
						bean.setId(contactid + "");

						list.add(bean);
					}
				} else {
					// 得到联系人电话号码
					bean.setPhoneNumber(phoneNumber);

					// 得到联系人名称
					bean.setName(contactName);

					// 得到联系人头像Bitamp
					bean.setContactPhoto(contactPhoto);

					// 得到联系人ID
					bean.setId(contactid + "");

					list.add(bean);
				}
			}
			// The cursor is closed only after the loop, and all beans are collected before
			// returning.
			phoneCursor.close();
			return list;
		} else {
			return list;
		}
	}

}
