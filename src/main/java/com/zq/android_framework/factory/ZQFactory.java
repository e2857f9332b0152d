/*
 * Hands out data-access objects from one shared factory, creating each one lazily and then caching
 * it. Instance() builds the factory on its first call and returns that same object afterwards.
 * Every Create method follows one pattern: construct its object while its field is still null,
 * store it, and return the stored object on every later call. Callers therefore share one object
 * per kind for the life of the factory. CreateCart and CreateAddress pass their Context to the
 * constructor only when they create the object.
 */
package com.zq.android_framework.factory;

import android.content.Context;

import com.zq.android_framework.dal.ActivitiesDao;
import com.zq.android_framework.dal.AddressDao;
import com.zq.android_framework.dal.AppEnterDao;
import com.zq.android_framework.dal.CarControlDao;
import com.zq.android_framework.dal.CartDao;
import com.zq.android_framework.dal.CompanyCarDao;
import com.zq.android_framework.dal.CompanyDao;
import com.zq.android_framework.dal.CompanyEventDao;
import com.zq.android_framework.dal.CompanyUnitAndMemberDao;
import com.zq.android_framework.dal.FragmentDao;
import com.zq.android_framework.dal.IndexDao;
import com.zq.android_framework.dal.OrderDao;
import com.zq.android_framework.dal.PayDao;
import com.zq.android_framework.dal.ProductDao;
import com.zq.android_framework.dal.PushDao;
import com.zq.android_framework.dal.ReviewDao;
import com.zq.android_framework.dal.UserDao;
import com.zq.android_framework.interfaces.IActivities;
import com.zq.android_framework.interfaces.IAddress;
import com.zq.android_framework.interfaces.ICarControl;
import com.zq.android_framework.interfaces.ICart;
import com.zq.android_framework.interfaces.ICompany;
import com.zq.android_framework.interfaces.ICompanyCar;
import com.zq.android_framework.interfaces.ICompanyEvent;
import com.zq.android_framework.interfaces.ICompanyUnitAndMember;
import com.zq.android_framework.interfaces.IIndex;
import com.zq.android_framework.interfaces.IOrder;
import com.zq.android_framework.interfaces.IPay;
import com.zq.android_framework.interfaces.IProductDao;
import com.zq.android_framework.interfaces.IPush;
import com.zq.android_framework.interfaces.IReview;
import com.zq.android_framework.interfaces.IUser;

public class ZQFactory {
	private AddressDao addressDao;
	private CartDao cartDao;
	private UserDao userDao;
	private CompanyDao companyDao;
	private CompanyUnitAndMemberDao companyUnitAndMemberDao;
	private IndexDao indexDao;
	private CompanyCarDao companyCar;
	private OrderDao orderDao;
	private ProductDao productDao;
	private AppEnterDao appEnterDao;
	private PushDao pushDao;
	private ICarControl carControl;
	/**
	 * Static holder for the shared factory; null until Instance() is first called.
	 */
	private static ZQFactory factory;
	private FragmentDao fragmentDao;
	private IReview reviewDao;
	/**
	 * Holds the object that CreatePay creates and returns.
	 */
	private  PayDao keyDao;
	private  IActivities activitiesDao;
	private  ICompanyEvent companyEventDao;
	
	public IReview CreateReview() {
		if (reviewDao == null) {
			reviewDao = new ReviewDao();
		}
		return reviewDao;
	}
	
	public IPay CreatePay() {
		if (keyDao == null) {
			keyDao = new PayDao();
		}
		return keyDao;
	}
	
	public  IActivities CreateActivities()
	{
		if (activitiesDao == null) {
			activitiesDao = new ActivitiesDao();
		}
		return activitiesDao;
	}

	public  ICompanyEvent CreateCompanyEvent()
	{
		if (companyEventDao == null) {
			companyEventDao = new CompanyEventDao();
		}
		return companyEventDao;
	}

	
	
	/**
	 * Returns the single shared factory, creating it on the first call; the caches the Create
	 * methods fill live in this instance, so every caller that goes through Instance() gets the
	 * same data-access objects.
	 */
	public static ZQFactory Instance() {
		if (factory == null) {
			factory = new ZQFactory();
		}
		return factory;
	}
	
	/**
	 * Unlike most Create methods this returns the concrete FragmentDao type; BaseListFragment
	 * calls its news queries through it.
	 */
	public FragmentDao CreateFragmentDao() {
		if (fragmentDao == null) {
			fragmentDao = new FragmentDao();
		}
		return fragmentDao;
	}
	
	public AppEnterDao CreateAppEnter() {
		if (appEnterDao == null) {
			appEnterDao = new AppEnterDao();
		}
		return appEnterDao;
	}

	public IPush CreatePush() {
		if (pushDao == null) {
			pushDao = new PushDao();
		}
		return pushDao;
	}
	
	public IUser CreateUser() {
		if (userDao == null) {
			userDao = new UserDao();
		}
		return userDao;
	}

	public IProductDao CreateProductDao() {
		if (productDao == null) {
			productDao = new ProductDao();
		}
		return productDao;
	}

	/**
	 * The context is used only when the cart object is first built; later calls return the cached
	 * object and ignore the context passed in, so the first caller's context stays with it.
	 */
	public ICart CreateCart(Context context) {
		if (cartDao == null) {
			cartDao = new CartDao(context);
		}
		return cartDao;
	}

	public ICompany CreateCompany() {
		if (companyDao == null) {
			companyDao = new CompanyDao();
		}
		return companyDao;
	}

	public ICompanyUnitAndMember CreateCompanyUnitAndMember() {
		if (companyUnitAndMemberDao == null) {
			companyUnitAndMemberDao = new CompanyUnitAndMemberDao();
		}
		return companyUnitAndMemberDao;
	}

	public IIndex CreateIndex() {
		if (indexDao == null) {
			indexDao = new IndexDao();
		}
		return indexDao;
	}

	public ICompanyCar CreateCompanyCar() {
		if (companyCar == null) {
			companyCar = new CompanyCarDao();
		}
		return companyCar;
	}

	public IOrder CreateOrder() {
		if (orderDao == null) {
			orderDao = new OrderDao();
		}
		return orderDao;
	}

	/**
	 * As with CreateCart, only the first call's context reaches the AddressDao constructor; later
	 * contexts are ignored.
	 */
	public IAddress CreateAddress(Context context) {
		if (addressDao == null) {
			addressDao = new AddressDao(context);
		}
		return addressDao;
	}
	
	/**
	 * The field is typed as the ICarControl interface but filled with a CarControlDao.
	 */
	public ICarControl CreateCarControl() {
		if (carControl == null) {
			carControl = new CarControlDao();
		}
		return carControl;
	}

}
