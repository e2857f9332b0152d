/*
 * Holds one process-wide list of ContactsInfo in a static field that the getter creates on first
 * read; the add and remove methods go through that getter and are synchronized on the class.
 */
package com.zq.android_framework.contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsModel
{

	public static List<ContactsInfo> contactsList;

	public static List<ContactsInfo> getContactsList()
	{
		if (contactsList == null)
			contactsList = new ArrayList<ContactsInfo>();
		return contactsList;
	}

	public static void setContactsList(List<ContactsInfo> contactsList)
	{
		ContactsModel.contactsList = contactsList;
	}

	public static synchronized void addMusicData(ContactsInfo contactInfo)
	{
		getContactsList().add(contactInfo);
	}

	public static synchronized void removeMusicData(ContactsInfo contactInfo)
	{
		getContactsList().remove(contactInfo);
	}
}
