package com.zenleren.woshare.factory;

import com.zenleren.woshare.dal.UserDal;

/** Entry to the WoShare sign-in service. */
public class ETFactory {
	/** Base address of the WoShare sign-in web service; each call is SERVICE_URL + method name. */
	public static final String SERVICE_URL = "http://www.woshare.com/WebService/UserService.asmx/";

	private static final ETFactory INSTANCE = new ETFactory();

	private ETFactory() {
	}

	public static ETFactory Instance() {
		return INSTANCE;
	}

	public UserDal CreateUser() {
		return new UserDal(SERVICE_URL);
	}
}
