/*
 * Plain holder for one contact or call-log entry. It carries an id, name, number, time text,
 * decoded photo and call type, each with a getter and setter and no checks, so any value, null
 * included, is stored as given.
 */
package cn.mivetro.android.pojo;

import android.graphics.Bitmap;

/**
 * 联系人或通话记录
 */
public class ContactsBean {
	private String id;
	private String name;
	private String phoneNumber;
	private String time;
	/**
	 * Holds the decoded Bitmap itself rather than a path, so each bean keeps its image in memory.
	 */
	private Bitmap contactPhoto;
	private int callType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Bitmap getContactPhoto() {
		return contactPhoto;
	}

	public void setContactPhoto(Bitmap contactPhoto) {
		this.contactPhoto = contactPhoto;
	}

	public int getCallType() {
		return callType;
	}

	public void setCallType(int callType) {
		this.callType = callType;
	}
}
