package com.zq.android_framework.contacts;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/** S41: the shared holder of the phone contacts a screen collects. */
public class ContactsModelTest {

	@After
	public void empty() {
		ContactsModel.setContactsList(null);
	}

	static ContactsInfo contact(String name, String mobile) {
		ContactsInfo c = new ContactsInfo();
		c.setName(name);
		c.setMobile(mobile);
		return c;
	}

	// S41: contacts added to a fresh holder are kept in order; a removed one is gone
	@Test
	public void addedContactsAreKeptUntilRemoved() {
		ContactsModel.setContactsList(null);
		ContactsInfo chen = contact("陈小明", "13800138001");
		ContactsInfo lin = contact("林女士", "13800138003");
		ContactsModel.addMusicData(chen);
		ContactsModel.addMusicData(lin);
		assertEquals(Arrays.asList(chen, lin), ContactsModel.getContactsList());
		ContactsModel.removeMusicData(chen);
		assertEquals(Arrays.asList(lin), ContactsModel.getContactsList());
	}
}
