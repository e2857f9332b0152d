/*
 * Both entry points hand an intent to start, which fills the same contact fields from a
 * ContactsInfo and launches the system contacts editor. Nothing is written until the user saves
 * there.
 */
package com.zq.android_framework.contacts;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

/**
 * 把名片存入通讯录：新建联系人，或加到已有联系人，都交给系统通讯录的编辑界面确认
 */
public class AddContacts {
	private Context context;

	public AddContacts(Context context) {
		this.context = context;
	}

	/** 新建联系人 */
	public void toExecuteSave(ContactsInfo info) {
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		start(intent, info);
	}

	/** 添加到现有联系人（或新建） */
	public void toExecuteInsertOrEdit(ContactsInfo info) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		// With this type the system first lets the user pick an existing contact to add to, or
		// create a new one.
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		start(intent, info);
	}

	private void start(Intent intent, ContactsInfo info) {
		intent.putExtra(ContactsContract.Intents.Insert.NAME, info.getName());
		intent.putExtra(ContactsContract.Intents.Insert.COMPANY, info.getCompanyname());
		intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, info.getJob());
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, info.getMobile());
		intent.putExtra(ContactsContract.Intents.Insert.EMAIL, info.getEmail());
		intent.putExtra(ContactsContract.Intents.Insert.POSTAL, info.getAddress());
		intent.putExtra(ContactsContract.Intents.Insert.NOTES, info.getNotes());
		// Insert has no website extra, so a non-empty URL is passed as a Website data row. A null
		// or empty URL adds no row.
		if (info.getUrl() != null && info.getUrl().length() > 0) {
			ArrayList<ContentValues> data = new ArrayList<ContentValues>();
			ContentValues website = new ContentValues();
			website.put(ContactsContract.Data.MIMETYPE, CommonDataKinds.Website.CONTENT_ITEM_TYPE);
			website.put(CommonDataKinds.Website.URL, info.getUrl());
			data.add(website);
			intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
		}
		// Lets a non-Activity context, such as the application context, start the editor.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
