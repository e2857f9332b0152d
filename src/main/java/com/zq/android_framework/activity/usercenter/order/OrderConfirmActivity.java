/*
 * Shows the order-confirmation screen for a ConfirmOrderObj passed in the intent and submits the
 * order as JSON. Each shop gets a block with its products, a card picker for each product and a
 * dispatch picker for the shop. Card and dispatch choices go through the UpdateCustomerView
 * overloads, which update shared state: proMap and comMap hold what is submitted, map and dmap
 * hold each card's remaining uses and money, cmap holds shop subtotals, and totalMoney and
 * payOrderMoney hold the order totals. Startup loads the default address and builds the product
 * layout, first fetching attribute text when the first product has no cart id. After the order is
 * created, OrderTask either starts online payment or sends the "orderpay" broadcast, whose
 * receiver closes this screen and opens the order list.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.activity.usercenter.CartActivity;
import com.zq.android_framework.activity.usercenter.UserCenterActivity;
import com.zq.android_framework.asynctask.PayOnline;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.controls.dialog.OrderDialog;
import com.zq.android_framework.enums.ActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.CompanyActivity;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.product.ConfirmCompanyObj;
import com.zq.android_framework.model.product.ConfirmOrderObj;
import com.zq.android_framework.model.product.ConfirmProductObj;
import com.zq.android_framework.model.usercenter.AddressInfo;
import com.zq.android_framework.model.usercenter.AddressListResult;
import com.zq.android_framework.model.usercenter.AddressResult;
import com.zq.android_framework.model.usercenter.CreateOrderResult;
import com.zq.android_framework.model.usercenter.FreightInfo;
import com.zq.android_framework.model.usercenter.GetShoppingInfoResult;
import com.zq.android_framework.model.usercenter.GetShoppingInfobyProResult;
import com.zq.android_framework.model.usercenter.OrderComInfo;
import com.zq.android_framework.model.usercenter.OrderDataInfo;
import com.zq.android_framework.model.usercenter.OrderProInfo;
import com.zq.android_framework.model.usercenter.OrderProcessInfo;
import com.zq.android_framework.model.usercenter.PreCaptchaModel;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.dialog.CommonDialog;
import com.zq.common.dialog.DialogEntity;
import com.zq.common.dialog.ICommonDialogResultListener;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.NetImageView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the back, confirm and address views and for every card
 * and dispatch row; each row carries its ControlsType and model objects as view tags, which
 * onClick reads back.
 */
public class OrderConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	// 确认订单

	private Button btnOrder;
	private LinearLayout layout_products;
	private RelativeLayout layout_address;
	private TextView layout_tv_contact;
	private TextView layout_tv_tel;
	private TextView layout_tv_address;

	private TextView layout_tv_price;

	/**
	 * Card id to remaining use count. It is seeded from the card's frequency the first time the
	 * card is applied and lowered as uses are assigned; CommonDialog receives it together with
	 * dmap.
	 */
	private HashMap<String, Integer> map;
	/**
	 * Card id to remaining money, filled only for use types 3 and 4.
	 */
	private HashMap<String, Double> dmap;
	/**
	 * Shop subtotal keyed by the shop's position as a string ("0", "1", ...), not by shop id, so
	 * it matches ControlsType.getControlCompanyIndex().
	 */
	private HashMap<String, Double> cmap;
	/**
	 * Product detail id to card options already fetched, so a second tap on the same card row
	 * opens the dialog without a network call.
	 */
	private HashMap<String, List<DialogEntity>> pmap;
	/**
	 * Shop id to dispatch options fetched by the type 1 GetShoppingTask; a dispatch row does
	 * nothing on tap until its shop's entry is here.
	 */
	private HashMap<String, List<DialogEntity>> amap;
	private AddressTask at;
	private GetShoppingTask gst;
	private OrderTask ot;

	/**
	 * "0", empty or null means no address is chosen; confirming is blocked in that state while the
	 * address row is visible.
	 */
	private String addressID = "0";

	private MyProgressDialog dialog;
	public static String keyString;

	/**
	 * This field and id_2 hold the card entity and product id while OrderDialog asks for a use
	 * count, so onActivityResult can apply the count that comes back.
	 */
	private DialogEntity data;
	private String id_2;

	/**
	 * Product detail id to the ControlsType of that product's card row.
	 */
	private HashMap<String, ControlsType> imap;

	private String ComID;
	private User user;

	/**
	 * The row being edited. The UpdateCustomerView overloads read its indices to find views and
	 * the cmap key, so it must point at the right row before they are called.
	 */
	private ControlsType controlsType;
	private ConfirmOrderObj orderObj;
	private ConfirmCompanyObj companyObj;
	private ConfirmProductObj proObj;

	/**
	 * Set when the first product with trade type "0" is met; from then on the address row stays
	 * visible and confirming requires a dispatch choice for every shop.
	 */
	private boolean flag;

	private OrderDataInfo orderInfo;
	/**
	 * prolist and comlist are rebuilt from proMap and comMap by getJsonString just before
	 * submitting.
	 */
	private List<OrderProInfo> prolist = new ArrayList<OrderProInfo>();
	private Map<String, OrderProInfo> proMap = new HashMap<String, OrderProInfo>();
	private Map<String, OrderComInfo> comMap = new HashMap<String, OrderComInfo>();
	/** The dispatch fee chosen for each shop, by shop id. */
	private Map<String, Double> feeMap = new HashMap<String, Double>();
	private List<OrderComInfo> comlist = new ArrayList<OrderComInfo>();
	private OrderProInfo proInfo;
	private OrderComInfo comInfo;

	/**
	 * Goods total after card discounts, without dispatch fees.
	 */
	private double totalMoney = 0;

	/**
	 * totalMoney plus the chosen dispatch fees; this is the amount passed to payment, and a value
	 * above 0 decides whether payment starts at all.
	 */
	private double payOrderMoney = 0;

	private boolean showInfo = true;

	/**
	 * Taken from the first product of the first shop and passed to payment; SafeInt turns a
	 * non-numeric id into 0.
	 */
	private int companyID = 0;
	private RelativeLayout rlayout_bottom;
	private RelativeLayout layout_controls;

	private MyApplication application;

	/**
	 * Set after the server accepts the order, so DoBack can report ST_ADD_ORDER_SUCCESS.
	 */
	private boolean isCreateOrder;

	/**
	 * Cart ids of the listed products joined by commas, sent with the order.
	 */
	private String cartIDString;

	private GetShoppingInfoByProduct gt;

	/**
	 * Attribute text from GetShoppingInfoByProduct, shown for products that have no cart id.
	 */
	private String attrValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_confirmorder_layout);
		InitControlsAndBind();
		// Runs even when InitControlsAndBind has already finished the activity, so the receiver is
		// always registered by the time onDestroy unregisters it.
		registerBoradcastReceiver();
	}

	/**
	 * Shows an error toast and finishes; callers return right after, because finish does not stop
	 * the current method.
	 */
	private void ErrorToolip() {
		Toast.ToastMessage(getApplicationContext(), "数据出错");
		this.finish();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		// With no order object or no shops, the screen closes at once.
		orderObj = (ConfirmOrderObj) getIntent().getParcelableExtra("storderobjkey2014");

		if (orderObj == null || orderObj.getCompanys() == null
				|| orderObj.getCompanys().size() == 0) {
			ErrorToolip();
			return;
		}
		// Only the first shop's first product is checked; it supplies companyID and decides
		// between the direct-buy path and the cart path below.
		ConfirmProductObj cpo = (ConfirmProductObj) ((ConfirmCompanyObj) orderObj.getCompanys().get(0)).getProducts()
				.get(0);
		if (cpo == null) {
			ErrorToolip();
			return;
		}
		System.out.println("购物车商家数量：" + orderObj.getCompanys().size());
		System.out.println("购物车商品数量："
				+ ((ConfirmCompanyObj) orderObj.getCompanys().get(0)).getProducts().size());

		layout_tv_contact = (TextView) findViewById(R.id.layout_tv_contact);
		layout_tv_tel = (TextView) findViewById(R.id.layout_tv_tel);
		layout_tv_address = (TextView) findViewById(R.id.layout_tv_address);

		findViewById(R.id.layout_btn_back).setOnClickListener(this);

		btnOrder = (Button) findViewById(R.id.layout_btn_confirm_order);

		rlayout_bottom = (RelativeLayout) findViewById(R.id.rlayout_bottom);
		UIHelper.SetLayoutParams(this, rlayout_bottom, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(this, btnOrder, LayoutEnum.Width, 640);
		UIHelper.SetLayoutParams(this, btnOrder, LayoutEnum.Height, 640);

		layout_controls = (RelativeLayout) findViewById(R.id.layout_controls);
		UIHelper.SetLayoutParams(this, layout_controls, LayoutEnum.Height, 640);

		layout_tv_price = (TextView) findViewById(R.id.layout_tv_price);
		layout_address = (RelativeLayout) findViewById(R.id.layout_address);
		UIHelper.SetLayoutParams(this, layout_address, LayoutEnum.Height, 640);
		layout_products = (LinearLayout) findViewById(R.id.layout_products);

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		user = ConfigHelper.GetUserInfo(this);
		btnOrder.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		map = new HashMap<String, Integer>();
		dmap = new HashMap<String, Double>();
		cmap = new HashMap<String, Double>();
		pmap = new HashMap<String, List<DialogEntity>>();
		amap = new HashMap<String, List<DialogEntity>>();
		imap = new HashMap<String, OrderConfirmActivity.ControlsType>();

		companyID = StringUtils.SafeInt(cpo.getCompanyid(), 0);

		// An empty cart id means a product bought directly rather than from the cart: its
		// attribute text is fetched first, and the layout is built in that task's onPostExecute,
		// only when ret is 0. Cart orders are laid out at once.
		if (StringUtils.isEmpty(cpo.getCartid())) {
			System.out.println("itemid=" + cpo.getDetailid());
			System.out.println("companyid=" + cpo.getCompanyid());
			System.out.println("count=" + cpo.getCount());

			gt = new GetShoppingInfoByProduct();
			gt.execute(cpo.getDetailid(), cpo.getCompanyid(), cpo.getCount());
		} else {
			SetProductLayout();
		}
		// The address lookup runs alongside the product work; both tasks show and cancel the same
		// progress dialog.
		at = new AddressTask();
		at.execute();
	}

	/**
	 * 设置订单商品信息
	 */
	private void SetProductLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// 设置总价
		totalMoney = 0;
		// 遍历多家商店
		for (int i = 0; i < orderObj.getCompanys().size(); i++) {
			ConfirmCompanyObj companyObj = (ConfirmCompanyObj) orderObj.getCompanys().get(i);
			// 实例化布局文件
			LinearLayout item = (LinearLayout) inflater.inflate(
					R.layout.usercenter_confirmorder_products, null, false);
			// 设置商店名称
			TextView item_tv_companyname = (TextView) item
					.findViewById(R.id.item_tv_companyname);
			// 设置商店总价
			TextView item_tv_companyprice = (TextView) item
					.findViewById(R.id.item_tv_companyprice);
			// 设置配送方式
			RelativeLayout layout_dispatch = (RelativeLayout) item
					.findViewById(R.id.layout_dispatch);
			UIHelper.SetLayoutParams(this, layout_dispatch, LayoutEnum.Height,
					640);

			TextView layout_tv_dispatch = (TextView) item
					.findViewById(R.id.layout_tv_dispatch);
			// 设置商品
			LinearLayout layout_productitem = (LinearLayout) item
					.findViewById(R.id.layout_productitem);
			// ComID is set to this shop so that the GetShoppingTask created at the end of this
			// iteration captures it in its comID field.
			ComID = companyObj.getCompanyID();

			layout_tv_dispatch.setText("请选择");
			item_tv_companyname.setText(companyObj.getCompanyName());
			// comInfo is replaced for each shop; the confirm button checks every shop's entry in
			// comMap for a dispatch choice.
			comInfo = new OrderComInfo();
			comInfo.setComid(companyObj.getCompanyID());
			comInfo.setExpid("0");
			comMap.put(companyObj.getCompanyID(), comInfo);
			// Dialog type 2 marks a dispatch row, and product index -1 because it is not tied to a
			// product row; UpdateCustomerView chooses its branch from the type.
			ControlsType tmpType = new ControlsType();
			tmpType.setControlCompanyIndex(i);
			tmpType.setControlProductIndex(-1);
			tmpType.setDialogControlType(2);

			layout_dispatch.setTag(R.id.OBJ, tmpType);

			// "-1" means nothing is preselected when the dialog opens; it is replaced by the id
			// that gets chosen.
			layout_dispatch.setTag(R.id.DEFAULT_ID, "-1");
			layout_dispatch.setTag(R.id.COMPANY_NAME, companyObj);
			cartIDString = "";
			layout_dispatch.setOnClickListener(this);

			// Shop subtotal before any card discount.
			double sum = 0;
			// 遍历购物车当前商户中的商品
			int psize = companyObj.getProducts().size();
			for (int j = 0; j < psize; j++) {
				ConfirmProductObj cpo = (ConfirmProductObj) companyObj.getProducts().get(j);
				// 加载订单中商品条目的布局文件
				LinearLayout childitem = (LinearLayout) inflater.inflate(
						R.layout.usercenter_confirmorder_productitem, null,
						false);
				NetImageView netImageView = (NetImageView) childitem
						.findViewById(R.id.item_img);
				TextView child_item_name = (TextView) childitem
						.findViewById(R.id.item_tv_name);

				TextView item_tv_attr = (TextView) childitem
						.findViewById(R.id.item_tv_attr);
				TextView item_tv_number = (TextView) childitem
						.findViewById(R.id.item_tv_number);

				TextView child_item_price = (TextView) childitem
						.findViewById(R.id.item_tv_price);

				RelativeLayout layout_card = (RelativeLayout) childitem
						.findViewById(R.id.layout_card);
				UIHelper.SetLayoutParams(this, layout_card, LayoutEnum.Height,
						640);

				LinearLayout layout_product_info = (LinearLayout) childitem
						.findViewById(R.id.layout_product_info);
				UIHelper.SetLayoutParams(this, layout_product_info,
						LayoutEnum.Height, 640);
				RelativeLayout layout_image = (RelativeLayout) childitem
						.findViewById(R.id.layout_image);
				UIHelper.SetLayoutParams(this, layout_image,
						LayoutEnum.WidthAndHeight, 640);

				RelativeLayout layout_item_info = (RelativeLayout) childitem
						.findViewById(R.id.layout_item_info);
				UIHelper.SetLayoutParams(this, layout_item_info,
						LayoutEnum.Height, 640);

				TextView layout_tv_cardcontent = (TextView) childitem
						.findViewById(R.id.layout_tv_cardcontent);

				layout_tv_cardcontent.setText("请选择易惠卡");

				// 设置商品图片
				if (StringUtils.isEmpty(cpo.getImg())) {
					netImageView.setImageResource(R.drawable.notpic);
				} else {
					netImageView.setImageUrl(ZQParams
							.GetNormalImageParam(cpo.getImg()));
				}
				// Until a trade-type "0" product is met, the address row is hidden. The first such
				// product shows its shop's dispatch row and the address row and sets flag, after
				// which neither branch runs again.
				if (!flag && cpo.getTradetype().equals("0")) {
					layout_dispatch.setVisibility(View.VISIBLE);
					layout_address.setVisibility(View.VISIBLE);
					flag = true;
				} else if (!flag) {
					comInfo.setExpid("0");
					layout_address.setVisibility(View.GONE);
				}

				item_tv_number.setText(String.format("数量:%s", cpo.getCount()));
				// 设置商品名称
				child_item_name.setText(cpo.getName());

				// 设置商品属性
				if (StringUtils.isEmpty(cpo.getCartid())) {
					item_tv_attr.setText(attrValue);
				} else {
					item_tv_attr.setText(cpo.getAttrvalue());
				}

				// 设置商品小计
				double price = StringUtils.SafeDouble(
						cpo.getPrice().replace(",", ""), 0)
						* StringUtils.SafeInt(cpo.getCount(), 1);
				sum += price;
				// The row shows the unit price; the line total only goes into sum and proInfo.
				child_item_price.setText(String.format("价格:¥%.2f",
						StringUtils.SafeDouble(cpo.getPrice().replace(",", ""),
								0)), TextView.BufferType.SPANNABLE);
				// Dialog type 1 marks a card row; the shop and product indices let
				// UpdateCustomerView find this row's views again by child position.
				ControlsType tmpType2 = new ControlsType();
				tmpType2.setControlCompanyIndex(i);
				tmpType2.setControlProductIndex(j);
				tmpType2.setDialogControlType(1);
				layout_card.setTag(R.id.OBJ, tmpType2);

				layout_card.setTag(R.id.DEFAULT_ID, "-1");
				layout_card.setTag(R.id.PRODUCT_NAME, cpo);
				// The dispatch row's PRODUCT_NAME tag is overwritten for each product, so it ends
				// up holding the shop's last product.
				layout_dispatch.setTag(R.id.PRODUCT_NAME, cpo);
				layout_card.setTag(R.id.COMPANY_NAME, companyObj);
				layout_card.setOnClickListener(this);
				// 将这货添加到包含商品的layout中
				layout_productitem.addView(childitem);
				// A new line starts with predeductid "0" (no card), usecount "0" and totalmoney
				// equal to the full line price; card choices rewrite these later.
				proInfo = new OrderProInfo();
				// 记录shopcartlistID,提交订单时候传入后台
				cartIDString += cpo.getCartid() + ",";
				System.out.println("商品的spcartlistID" + cpo.getCartid());
				// 设置商品详细信息

				proInfo.setComid(companyObj.getCompanyID());
				proInfo.setProid(cpo.getDetailid());
				proInfo.setCount(cpo.getCount());
				proInfo.setPrice(cpo.getPrice());
				proInfo.setPredeductid("0");
				proInfo.setTotalmoney(price + "");
				proInfo.setUsecount("0");

				System.out.println("传递的商品详情ID" + cpo.getDetailid());
				// Keyed by detail id, so a later product with the same detail id replaces the
				// earlier entry here and in imap.
				proMap.put(cpo.getDetailid(), proInfo);
				imap.put(cpo.getDetailid(), tmpType2);
			}
			// 将每一家的总售价保存
			cmap.put(i + "", sum);

			// 计算总价
			totalMoney += sum;

			item_tv_companyprice.setText(Html.fromHtml(String.format(
					"店铺小计:<font color='red'>¥%.2f</font>", sum)),
					TextView.BufferType.SPANNABLE);

			// 将当前商户的布局放入容器中
			layout_products.addView(item);
			// 添加配送方式

			new GetShoppingTask(1, ((ConfirmProductObj) companyObj.getProducts().get(0)).getDetailid(), 0, tmpType)
					.execute();

		}

		// 设置订单总价
		payOrderMoney = totalMoney;
		layout_tv_price.setText(String.format("¥%.2f", Math.abs(totalMoney)),
				TextView.BufferType.SPANNABLE);

		// Drops the trailing comma, so "11,12," becomes "11,12".
		if (cartIDString.length() > 0) {
			cartIDString = cartIDString.substring(0, cartIDString.length() - 1);
		}
	}

	/**
	 * addressID is always updated, but the address text is only rewritten when the area is set;
	 * the area is expanded to full area text by the factory's address helper, and the street
	 * address is appended after it.
	 */
	private void SetAddressView(AddressInfo data) {
		addressID = data.getId();
		layout_tv_contact.setText(data.getName());
		layout_tv_tel.setText(data.getPhone());

		String mAreaId = data.getArea();
		if (StringUtils.isNotEmpty(data.getArea())) {
			mAreaId = ZQFactory.Instance().CreateAddress(this)
					.GetWholeAddress(data.getArea());
			layout_tv_address.setText(String.format("%s%s", mAreaId,
					data.getAddr()));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Payment success is passed on to the caller and the screen closes.
		if (resultCode == ZQConfig.ST_PAY_SUCCESS) {
			setResult(resultCode);
			finish();
		} else if (resultCode == ZQConfig.ST_CHOICE_ADDRESS_SUCCESS) {
			// An address result with no data reloads the address list and shows one entry from it,
			// chosen by NoFreshTask.
			if (data == null) {
				new NoFreshTask().execute(user);
				return;
			}
			AddressInfo info = (AddressInfo) data
					.getSerializableExtra("staddressidkey2014");
			if (info == null)
				return;
			SetAddressView(info);
		} else if (requestCode == ZQConfig.ST_REQUEST_CODE
				&& resultCode == ZQConfig.ST_ORDER_SELECT) {
			UpdateCustomerView(this.data, this.id_2,
					data.getIntExtra("ucount", 1));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dispatches on controlsType. A card row whose frequency is not a number (SafeInt gives -1) is
	 * applied at once to the whole quantity; otherwise OrderDialog is opened to ask how many uses
	 * to apply. A dispatch row records the chosen expid for the shop and recomputes the payable
	 * total with fees.
	 */
	public void UpdateCustomerView(DialogEntity data, String id1) {
		LinearLayout item = (LinearLayout) layout_products
				.getChildAt(controlsType.getControlCompanyIndex());
		if (controlsType.getDialogControlType() == 1) {
			this.data = data;
			this.id_2 = id1;
			int num = StringUtils.SafeInt(data.getFrequency(), -1);
			if (num == -1) {
				UpdateCustomerView(data, id1, num);
			} else {
				OrderProInfo info = proMap.get(id1);

				Intent dialog = new Intent(this, OrderDialog.class);
				dialog.putExtra("card", data);
				// The offered count is the card's remaining uses plus the uses this product
				// already holds on the same card, because those are returned when the choice is
				// reapplied: 2 left plus 1 held offers 3.
				if (map.containsKey(data.getId())) {
					int ucount = 0;
					if (info.getPredeductid() != null
							&& info.getPredeductid().equals(data.getId())) {
						ucount = StringUtils.SafeInt(info.getUsecount(), 0);
					}
					dialog.putExtra(
							"count",
							StringUtils.SafeString(map.get(data.getId()) + ucount));
				}
				dialog.putExtra("pcount", info.getCount());
				startActivityForResult(dialog, ZQConfig.ST_REQUEST_CODE);
			}

		} else if (controlsType.getDialogControlType() == 2) {
			RelativeLayout layout_dispatch = (RelativeLayout) item
					.findViewById(R.id.layout_dispatch);

			// 设置配送方式
			TextView layout_tv_dispatch = (TextView) item
					.findViewById(R.id.layout_tv_dispatch);
			layout_tv_dispatch.setText(data.getValue());
			// Stored so the same option is preselected the next time this dialog opens.
			layout_dispatch.setTag(R.id.DEFAULT_ID, data.getId());

			OrderComInfo info = comMap.get(id1);
			info.setExpid(data.getId());
			comMap.put(id1, info);

			// Each shop's fee is kept under its id and the fees are added to totalMoney, so picking
			// another dispatch option for a shop replaces that shop's fee instead of adding to it.
			feeMap.put(id1, data.getDispatchPrice());
			double fees = 0;
			for (double fee : feeMap.values()) {
				fees += fee;
			}
			payOrderMoney = totalMoney + fees;
			layout_tv_price.setText(String.format("¥%.2f",
					Math.abs(totalMoney + fees)),
					TextView.BufferType.SPANNABLE);

		}

	}

	/**
	 * Used when a single dispatch option is selected automatically; the task passes its own row,
	 * which need not be the row last tapped.
	 */
	public void UpdateCustomerView(DialogEntity data, String id,
			ControlsType controlsType) {
		this.controlsType = controlsType;
		UpdateCustomerView(data, id);
	}

	/**
	 * Applies card data to product id1 for num uses, where -1 means the whole quantity. It first
	 * returns the uses and money held by the line's previous card, then prices the line by the
	 * card's use type, and finally moves the price change into the shop subtotal, totalMoney and
	 * payOrderMoney and refreshes the texts.
	 */
	public void UpdateCustomerView(DialogEntity data, String id1, int num) {
		LinearLayout item = (LinearLayout) layout_products
				.getChildAt(controlsType.getControlCompanyIndex());
		LinearLayout layout_productitem = (LinearLayout) item
				.findViewById(R.id.layout_productitem);
		// 设置商品
		LinearLayout childitem = (LinearLayout) layout_productitem
				.getChildAt(controlsType.getControlProductIndex());
		RelativeLayout layout_card = (RelativeLayout) childitem
				.findViewById(R.id.layout_card);
		TextView layout_tv_cardcontent = (TextView) childitem
				.findViewById(R.id.layout_tv_cardcontent);
		TextView view = (TextView) childitem.findViewById(R.id.item_tv_price);

		TextView item_tv_companyprice = (TextView) item
				.findViewById(R.id.item_tv_companyprice);
		OrderProInfo info = proMap.get(id1);
		String preid = info.getPredeductid();
		// The line total before this change; the difference from the new price is what the totals
		// move by.
		double total = Double.parseDouble(info.getTotalmoney());
		// Gives the previous card's uses and money back to map and dmap, so reapplying or
		// switching cards does not count them twice.
		if (!preid.equals("0")) {

			int precount = StringUtils.SafeInt(info.getUsecount(), 0);
			double premoney = StringUtils.SafeDouble(info.getUsemoney(), 0);

			if (precount != 0 && map.get(preid) >= 0) {
				map.put(preid, map.get(preid) + precount);
			}

			if (premoney != 0 && dmap.get(preid) >= 0) {
				dmap.put(preid, dmap.get(preid) + premoney);
			}

		}
		int count = StringUtils.SafeInt(info.getCount(), 0);
		double money = StringUtils.SafeDouble(info.getPrice(), 0);
		double price = count * money;

		// Id "0" is the opt-out entry that GetCartList appends; the line goes back to the full
		// price with no uses.
		if (data.getId().equals("0")) {
			// 不使用：
			price = count * money;
			info.setUsecount("0");
			info.setUsemoney("0");

		} else {
			// Card balances are read from the entity only the first time a card is seen; after
			// that, map and dmap are the running account for the whole screen.
			if (!map.containsKey(data.getId())) {
				map.put(data.getId(), StringUtils.SafeInt(data.getFrequency(), -1));
			}

			if (data.getUsetype().equals("3")
					|| data.getUsetype().equals("4")) {
				if (!dmap.containsKey(data.getId())) {
					dmap.put(data.getId(), Double.parseDouble(data.getMoney()));
				}
			}

			// Rebate is read in tenths: with rebate "8", price 50, count 3 and num 2 the line is
			// 0.8*2*50 + 1*50 = 130. With num -1 the whole line is discounted and no uses are
			// taken from map.
			if (data.getUsetype().equals("1"))// 库存
			{

				// With no uses left, a toast is shown and the method returns before the line's
				// card, price or totals are changed.
				if (map.get(data.getId()) == 0) {
					if (showInfo)
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡次数已用完");
					return;
				}
				if (num == -1) {
					price = count * money * Double.parseDouble(data.getRebate()) / 10.0;
					info.setUsecount(info.getCount());
					info.setUsemoney("0");

				} else {
					int ucount = num;
					if (count > num) {
						info.setUsecount(num + "");
						info.setUsemoney("0");
						map.put(data.getId(), map.get(data.getId()) - num);
						price = Double.parseDouble(data.getRebate()) / 10.0
								* ucount * money + (count - ucount) * money;

					} else {
						info.setUsecount(info.getCount());
						info.setUsemoney("0");
						map.put(data.getId(), map.get(data.getId()) - num);
						price = Double.parseDouble(data.getRebate()) / 10.0
								* ucount * money;
					}
				}
			} else if (data.getUsetype().equals("3"))// 定时库存
			{

				if (map.get(data.getId()) == 0) {
					if (showInfo)
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡次数已用完");
					return;
				}

				if (dmap.get(data.getId()) == 0) {
					if (showInfo)
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡金额已用完");
					return;
				}

				if (num == -1)// 立即使用
				{
					if (money * count > dmap.get(data.getId()))// 如果卡内余额不够
					{
						price = money * count - dmap.get(data.getId());
						info.setUsemoney("" + (dmap.get(data.getId())));
						info.setUsecount("0");
						dmap.put(data.getId(), 0.0);

					} else// 可以使用：
					{
						price = 0.0;
						info.setUsemoney((money * count) + "");
						info.setUsecount("0");
						dmap.put(data.getId(),
								dmap.get(data.getId()) - money * count);
					}

				} else // 定时使用：
				{
					double cmoney = dmap.get(data.getId()) / num;// 每次可以优惠的金额：
																	// 比如30块现金
																	// 卡，可以用3次，那可以优惠的金额就是10
					if (count > num) {
						if (money > cmoney) {
							// Example: money 15, cmoney 10, num 3 and count 4 give (15-10)*3 +
							// 1*15 = 30. The balance then drops by what the uses took.
							price = (money - cmoney) * num + (count - num)
									* money;
						} else {
							price = money * (count - num);
						}
						info.setUsecount(num + "");
						info.setUsemoney("" + dmap.get(data.getId()));
						dmap.put(data.getId(), dmap.get(data.getId()) - num
								* cmoney);
						map.put(data.getId(), map.get(data.getId()) - num);

					} else {
						// When num covers the whole quantity, each use takes cmoney off one unit,
						// with a floor of 0: money 15, cmoney 10 and num 2 give 10.
						if (money > cmoney) {
							price = (money - cmoney) * num;
						} else {
							price = 0.0;
						}

						info.setUsecount(num + "");
						info.setUsemoney("" + num * cmoney);
						map.put(data.getId(), map.get(data.getId()) - num);
						dmap.put(data.getId(), dmap.get(data.getId()) - num
								* cmoney);
					}
				}

			} else if (data.getUsetype().equals("2"))// 定时
			{
				if (map.get(data.getId()) == 0) {
					if (showInfo)
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡次数已用完");
					return;
				}
				if (num == -1) {
					info.setUsecount(info.getCount());
					info.setUsemoney("0");

				} else {
					if (count > num) {
						info.setUsecount(num + "");
						info.setUsemoney("0");

						map.put(data.getId(), map.get(data.getId()) - num);
					} else {
						info.setUsecount(num + "");
						info.setUsemoney("0");
						map.put(data.getId(), map.get(data.getId()) - num);
					}
				}

			} else if (data.getUsetype().equals("4"))// 库存金额类型；
			{
				if (map.get(data.getId()) == 0) {
					if (showInfo)
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡次数已用完");
					return;
				}
				double cmoney = dmap.get(data.getId());
				if (count > num) {
					double smoney = money - cmoney;
					if (smoney < 0) {
						smoney = 0;
					}

					price = (count - num) * money + num * smoney;

					info.setUsecount(num + "");
					info.setUsemoney("0");
					int c = map.get(data.getId()) - num;
					map.put(data.getId(), c);

				} else {
					double smoney = money - cmoney;
					if (smoney < 0) {
						smoney = 0;
					}

					price = smoney * num;

					info.setUsecount(num + "");
					info.setUsemoney("0");
					map.put(data.getId(), map.get(data.getId()) - num);

				}
			} else {
				// 其他类型不处理。
				return;
			}

		}
		info.setPredeductid(data.getId());
		info.setTotalmoney(price + "");
		// Example: a line that was 100 and is now 80 gives up = 20, so the shop subtotal,
		// totalMoney and payOrderMoney each drop by 20; choosing the opt-out entry again gives up
		// = -20 and restores them.
		double up = total - price;

		double value = cmap.get(controlsType.getControlCompanyIndex() + "")
				- up;
		cmap.put(controlsType.getControlCompanyIndex() + "", value);

		totalMoney -= up;
		payOrderMoney -= up;

		proMap.put(id1, info);

		String ctext = data.getValue();
		layout_tv_cardcontent.setText(ctext);

		layout_card.setTag(R.id.DEFAULT_ID, data.getId());

		item_tv_companyprice.setText(Html.fromHtml(String.format(
				"店铺小计:<font color='red'>¥%.2f</font>", value)),
				TextView.BufferType.SPANNABLE);
		// The total shown includes dispatch fees because payOrderMoney is adjusted, not
		// recomputed.
		layout_tv_price.setText(String.format("¥%.2f", payOrderMoney),
				TextView.BufferType.SPANNABLE);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerBoradcastReceiver();
	}

	@Override
	protected void onDestroy() {

		// Cancels the tasks held in fields, so their onPostExecute does not run against this
		// finished screen and its dialog.
		if (gt != null) {
			gt.cancel(true);
		}

		if (at != null) {
			at.cancel(true);
		}
		if (gst != null) {
			gst.cancel(true);
		}
		if (ot != null) {
			ot.cancel(true);
		}

		// Pairs with the single registration made in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// DoBack sets the result before the default back handling runs.
		DoBack();
		super.onBackPressed();
	}

	/** Whether a shop of the order has no dispatch method chosen yet. */
	private boolean NoDispatch() {
		for (OrderComInfo info : comMap.values()) {
			if (info.getExpid().equals("0")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Once an order has been created, the caller receives ST_ADD_ORDER_SUCCESS so it can react.
	 * The result is set before finish, which hands it to the caller.
	 */
	private void DoBack() {
		if (isCreateOrder) {
			setResult(ZQConfig.ST_ADD_ORDER_SUCCESS);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		int id1 = v.getId();
		if (id1 == R.id.layout_btn_back) {
			DoBack();
		}else if (id1 == R.id.layout_card) {
			Log.d("TAG", "currentTimeMillis:"+ct );
			// Card taps within 500 ms of the last accepted one are ignored; ct only moves when a
			// tap is accepted.
			if (System.currentTimeMillis()-ct<500) {
				//过滤快速点击事件
			}else {
				
				ct = System.currentTimeMillis();
				controlsType = (ControlsType) v.getTag(R.id.OBJ);
				proObj = (ConfirmProductObj) v.getTag(R.id.PRODUCT_NAME);
				companyObj = (ConfirmCompanyObj) v.getTag(R.id.COMPANY_NAME);
				int defaultid = StringUtils.SafeInt(
						v.getTag(R.id.DEFAULT_ID).toString(), -1);
				ComID = companyObj.getCompanyID();
				// Cached options open the dialog at once, with map and dmap so it can take
				// remaining uses and money into account; otherwise a type 0 task fetches them and
				// opens the dialog itself.
				if (pmap.containsKey(proObj.getDetailid())) {
					CommonDialog dialog = new CommonDialog(this, R.style.psDialog, 1,
							defaultid, map, dmap, true);
					dialog.AddData(pmap.get(proObj.getDetailid()), proObj.getDetailid());
					dialog.SetDialogListener(new ICommonDialogResultListener() {
						@Override
						public void returnDialogResult(DialogEntity obj) {
							// proObj is a field read when the dialog returns, so it names the card
							// row that was tapped last.
							UpdateCustomerView(obj,proObj.getDetailid());
						}
					});
					dialog.show();
				} else {
					gst = new GetShoppingTask(0, proObj.getDetailid(), 0,controlsType);
					gst.execute();
				}
			}
		}else if (id1 == R.id.layout_dispatch) {
			controlsType = (ControlsType) v.getTag(R.id.OBJ);
			proObj = (ConfirmProductObj) v.getTag(R.id.PRODUCT_NAME);
			companyObj = (ConfirmCompanyObj) v.getTag(R.id.COMPANY_NAME);
			int defaultid = StringUtils.SafeInt(
					v.getTag(R.id.DEFAULT_ID).toString(), -1);
			ComID = companyObj.getCompanyID();
			// Options exist only after this shop's type 1 task has returned. The listener reads
			// the ComID field when a choice is made.
			if (amap.containsKey(ComID)) {
				CommonDialog dialog = new CommonDialog(this, R.style.psDialog, 1,
						defaultid);
				dialog.AddData(amap.get(ComID), ComID);
				dialog.SetDialogListener(new ICommonDialogResultListener() {
					@Override
					public void returnDialogResult(DialogEntity obj) {
						UpdateCustomerView(obj, ComID);
					}

				});
				dialog.show();
			}
		}else if (id1 == R.id.layout_btn_confirm_order) {
			// An address is only required while the address row is visible.
			if (layout_address.getVisibility() == View.VISIBLE
					&& (addressID == null || addressID.equals("") || addressID
							.equals("0"))) {
				Toast.ToastMessage(getApplicationContext(), "请设置收获地址");
			} else if (flag && NoDispatch()) {
				Toast.ToastMessage(getApplicationContext(), "请选择配送方式!");
			} else {

				// If any line has a card id above 0, submitting goes through a dialog warning that
				// the cards will be consumed; otherwise the order is sent straight away.
				int preCount = 0;
				for (Iterator it = proMap.keySet().iterator(); it.hasNext();) {
					OrderProInfo info = proMap.get(it.next());
					if (StringUtils.SafeInt(info.getPredeductid(), 0) > 0) {
						preCount = 1;
						break;
					}
				}
				if (preCount <= 0) {
					// cleared before the task fills them on its own thread
					prolist.clear();
					comlist.clear();
					ot = new OrderTask();
					ot.execute();
				} else {
					final MyAlertDialog dialog = new MyAlertDialog(this);
					dialog.setMessage("一旦提交订单，易惠卡就会被使用！");
					// The positive button only dismisses; the negative one submits, and only while
					// the network check passes.
					dialog.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							if (AppUtil
									.CheckNetworkState(OrderConfirmActivity.this)) {
								dialog.dismiss();
								prolist.clear();
								comlist.clear();
								ot = new OrderTask();
								ot.execute();
							}

						}
					});
				}
			}
		} else if (id1 == R.id.layout_address) {
			// Opens the address picker with the current id; its result arrives in
			// onActivityResult.
			IntentUtil.ShowOrderAddress(this, addressID);
		}
		
	}

	/**
	 * Row identity kept as a view tag: type 1 is a card row and type 2 a dispatch row; the company
	 * index is the child position in layout_products and the cmap key, and the product index is
	 * the child position in layout_productitem, -1 for dispatch rows.
	 */
	class ControlsType {
		private int dialogControlType = 0;
		private int controlCompanyIndex = 0;
		private int controlProductIndex = 0;

		public int getDialogControlType() {
			return dialogControlType;
		}

		public void setDialogControlType(int dialogControlType) {
			this.dialogControlType = dialogControlType;
		}

		public int getControlCompanyIndex() {
			return controlCompanyIndex;
		}

		public void setControlCompanyIndex(int controlCompanyIndex) {
			this.controlCompanyIndex = controlCompanyIndex;
		}

		public int getControlProductIndex() {
			return controlProductIndex;
		}

		public void setControlProductIndex(int controlProductIndex) {
			this.controlProductIndex = controlProductIndex;
		}

	}

	/**
	 * Loads the user's default address. A null result shows an error toast, and a result without
	 * an address leaves the fields blank and addressID at "0".
	 */
	class AddressTask extends AsyncTask<Void, Integer, AddressResult> {

		@Override
		protected AddressResult doInBackground(Void... params) {
			AddressResult result = ZQFactory.Instance().CreateUser()
					.GetDefaultAddress(user.getUserID());

			return result;
		}

		@Override
		protected void onPostExecute(AddressResult result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (result == null) {
				Toast.ToastMessage(
						OrderConfirmActivity.this,
						OrderConfirmActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				if (result.getAddress() != null) {
					SetAddressView(result.getAddress());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();

		}
	}

	/**
	 * Reloads the address list and shows the entry with the largest numeric id; ids are parsed
	 * with Integer.parseInt.
	 */
	class NoFreshTask extends AsyncTask<User, Integer, AddressListResult> {

		@Override
		protected AddressListResult doInBackground(User... params) {
			AddressListResult result = ZQFactory.Instance().CreateUser()
					.GetAddressList(params[0].getUserID());
			return result;
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			// The progress dialog is shared with other tasks, so it is dismissed only while it is
			// showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result == null) {
				Toast.ToastMessage(
						OrderConfirmActivity.this,
						OrderConfirmActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				if (result.getAddrlist() == null) {
					return;
				}
				if (result.getAddrlist().size() == 0) {
					return;
				}
				if (result.getAddrlist().size() > 0) {

					AddressInfo info = (AddressInfo) result.getAddrlist().get(0);
					for (int i = 1; i < result.getAddrlist().size(); i++) {
						if (Integer.parseInt(info.getId()) < Integer
								.parseInt(((AddressInfo) result.getAddrlist().get(i)).getId())) {
							info = (AddressInfo) result.getAddrlist().get(i);
						}
					}
					SetAddressView(info);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!dialog.isShowing()) {
				dialog.setBackClick(dialog, this, false);
				dialog.show();
			}
		}
	}

	/**
	 * Params are detail id, company id and count, in the order InitControlsAndBind passes them. A
	 * ret other than 0 leaves the product area empty with no message.
	 */
	class GetShoppingInfoByProduct extends
			AsyncTask<String, Integer, GetShoppingInfobyProResult> {

		@Override
		protected GetShoppingInfobyProResult doInBackground(String... params) {
			GetShoppingInfobyProResult result = ZQFactory.Instance()
					.CreateOrder()
					.GetShoppingInfobyPro(user.getUserID(), params[0], params[1], params[2]);
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected void onPostExecute(GetShoppingInfobyProResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						OrderConfirmActivity.this,
						OrderConfirmActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				int ret = StringUtils.SafeInt(result.getRet(), -1);
				if (ret == 0) {
					attrValue = result.getAttrvalue();
					SetProductLayout();
				}
			}
		}

	}
	
	/**
	 * Type 0 fetches card options for product keyString and opens the card dialog; type 1 fetches
	 * dispatch options for the shop captured in comID.
	 */
	class GetShoppingTask extends AsyncTask<Object, Integer, GetShoppingInfoResult> {

		int type;
		String keyString;
		int _defaultid = 0;
		// The shop this task was made for; ComID moves on to the next shop before the task runs.
		String comID = ComID;

		ControlsType controlsType;
		public GetShoppingTask(int type, String key, int id, ControlsType ct) {
			super();
			this.type = type;
			this.keyString = key;
			_defaultid = id;
			if(ct != null)
				controlsType = ct;
		}

		@Override
		protected GetShoppingInfoResult doInBackground(Object... params) {
			System.out.println(comID+"=============");
			GetShoppingInfoResult result = ZQFactory.Instance()
					.CreateOrder()
					.GetShoppingInfo(user.getUserID(), comID, keyString);
			return result;
		}

		@Override
		protected void onPostExecute(GetShoppingInfoResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						OrderConfirmActivity.this,
						OrderConfirmActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				List<PreCaptchaModel> prelist = result.getPrelist();
				List<FreightInfo> freightlist = result.getFreightlist();
				// Card options are cached in pmap under the product id before the dialog opens, so
				// later taps skip the network.
				if (type == 0) {
					List<DialogEntity> entitys = GetCartList(prelist);
					pmap.put(keyString, entitys);
					CommonDialog dialog = new CommonDialog(OrderConfirmActivity.this,
							R.style.psDialog, 1, _defaultid, map, dmap, true);
					dialog.AddData(entitys, keyString);
					dialog.SetDialogListener(new ICommonDialogResultListener() {
						@Override
						public void returnDialogResult(DialogEntity obj) {
							UpdateCustomerView(obj, keyString);
						}

					});
					dialog.show();
				} else if (type == 1 && freightlist != null) {
					List<DialogEntity> entitys = GetDispatchList(freightlist);
					amap.put(comID, entitys);
					
					// Exactly one option is applied without asking. An empty freight list also
					// produces one entry, the default one from GetDispatchList, so it is chosen
					// too; a null freight list is skipped by the check above.
					if(entitys != null && entitys.size() == 1){
						UpdateCustomerView(entitys.get(entitys.size() - 1),comID,controlsType);
						
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/**
	 * Serializes proMap and comMap in the background and submits them as the new order.
	 */
	class OrderTask extends AsyncTask<Void, Intent, CreateOrderResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}

		@Override
		protected CreateOrderResult doInBackground(Void... params) {
			// getJsonString appends to prolist and comlist, which is why onClick clears them
			// before each run.
			String jonString = getJsonString();
			System.out.println(jonString);
			CreateOrderResult result = ZQFactory.Instance().CreateOrder()
					.SubOrderInfo(jonString);
			return result;
		}

		@Override
		protected void onPostExecute(CreateOrderResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), "生成订单失败");
			} else {

				int ret = StringUtils.SafeInt(result.getRet(), -1);
				if (ret == 0) {
					isCreateOrder = true;
					// A positive amount starts online payment through PayOnline; with nothing to
					// pay, the same broadcast used after payment is sent directly, and its
					// receiver closes the screen.
					if (payOrderMoney > 0) {
						OrderProcessInfo processInfo = new OrderProcessInfo();
						processInfo.setOrderID(result.getOrderid());
						processInfo.setOrderCode(result.getCode());
						processInfo.setOrderPrice(payOrderMoney);
						processInfo.setUserID(user.getUserID());
						processInfo.setCompanyID(companyID);
						processInfo.setTranceType("");
						processInfo
								.setActivityID(ActivityEnum.AllOrder
										.GetActivityValue());
						processInfo.setPayType("AlipayService");

						PayOnline online = new PayOnline(
								OrderConfirmActivity.this, processInfo);
						online.Pay();
					} else {
						Intent payIntent = new Intent(ACTION_NAME);
						// setPackage limits delivery to this app's own receivers.
						payIntent.setPackage(getPackageName());
						sendBroadcast(payIntent);
					}
				} else {
					// The server's message is shown, and isCreateOrder stays false.
					Toast.ToastMessage(getApplicationContext(), result.getMsg());

				}
			}

		}

	}

	/**
	 * Builds card entries from the server list in reverse order and always appends the opt-out
	 * entry with id "0" last; a null or empty list yields only that entry. Type 4 cards take their
	 * money from getMoney, which the type 4 pricing takes off each used unit; other types take the
	 * remaining balance.
	 */
	private List<DialogEntity> GetCartList(List<PreCaptchaModel> prelist) {
		List<DialogEntity> datas = new ArrayList<DialogEntity>();
		if (prelist == null || prelist.size() == 0) {
			DialogEntity et = new DialogEntity();
			et.setId("0");
			et.setValue("不使用");
			et.setChecked(false);
			et.setUsetype("0");
			datas.add(et);
			return datas;
		}
		if (prelist != null && prelist.size() != 0) {
			for (int i = prelist.size() - 1; i >= 0; i--) {
				PreCaptchaModel p = prelist.get(i);
				DialogEntity et = new DialogEntity();
				et.setId(p.getId());
				et.setValue(p.getTitle());
				et.setChecked(false);
				et.setFrequency(p.getLeavefrequency());
				et.setMoney("4".equals(p.getUsetype()) ? p.getMoney() : p.getLeavemoney());
				et.setRebate(p.getRebate());
				et.setUsetype(p.getUsetype());
				datas.add(et);
			}
			DialogEntity et = new DialogEntity();
			et.setId("0");
			et.setValue("不使用");
			et.setChecked(false);
			et.setUsetype("0");
			datas.add(et);
		}
		return datas;
	}

	/**
	 * Builds one entry per freight option, labelled with name and price; the price is parsed as
	 * the dispatch fee, with 0 when it is not a number. An empty or null list yields a single
	 * default entry with id "3" and no fee set.
	 */
	private List<DialogEntity> GetDispatchList(List<FreightInfo> freightlist) {
		List<DialogEntity> datas = new ArrayList<DialogEntity>();
		if (freightlist != null && freightlist.size() != 0) {
			for (FreightInfo f : freightlist) {
				DialogEntity et = new DialogEntity();
				et.setId(f.getFreightid());
				et.setValue(f.getFreightname() + " " + f.getFreightprice());
				et.setChecked(false);
				et.setDispatchPrice(StringUtils.SafeDouble(f.getFreightprice(), 0));
				datas.add(et);
			}
		} else {
			DialogEntity et = new DialogEntity();
			et.setId("3");
			et.setValue("默认包邮");
			et.setChecked(false);
			datas.add(et);
		}
		return datas;
	}

	public void registerBoradcastReceiver() {
		// Registered once, from onCreate until onDestroy: each further registration made at
		// onResume would deliver every pay broadcast once more.
		if (receiverRegistered) {
			return;
		}
		receiverRegistered = true;
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mBroadcastReceiver, myIntentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBroadcastReceiver, myIntentFilter);
		}
	}

	/**
	 * Time in milliseconds of the last accepted card tap.
	 */
	long ct = 0;
	boolean receiverRegistered = false;
	/**
	 * One action string is used both for the filter and for the broadcast OrderTask sends.
	 */
	String ACTION_NAME = "orderpay";
	/**
	 * Closes this screen through the application. If the user center is not open, it finishes
	 * CompanyActivity and opens the user center with turnOrder 1; otherwise it finishes the cart
	 * and opens OrderActivity from the existing user center.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ACTION_NAME)) {
				application.finishActivity(OrderConfirmActivity.this);
				Activity activity = application
						.GetExistActivity(UserCenterActivity.class);
				if (activity == null) {
					Log.i("", "用户中心不存在");
					application.finishActivity(CompanyActivity.class);
					Intent userIntent = new Intent(OrderConfirmActivity.this,
							UserCenterActivity.class);
					userIntent.putExtra("turnOrder", 1);
					startActivityForResult(userIntent, 101);
				} else {
					Log.i("", "用户中心已经存在");
					application.finishActivity(CartActivity.class);
					IntentUtil.ShowActivityForResult(activity,
							OrderActivity.class);
				}
			}
		}
	};

	/**
	 * Lines and shops are added in HashMap iteration order, not display order; the remark is
	 * always empty, and Gson turns the whole OrderDataInfo into the request body.
	 */
	public String getJsonString() {
		Iterator iter = proMap.keySet().iterator();
		while (iter.hasNext()) {
			prolist.add(proMap.get(iter.next()));
		}
		iter = comMap.keySet().iterator();
		while (iter.hasNext()) {
			comlist.add(comMap.get(iter.next()));
		}
		orderInfo = new OrderDataInfo();
		orderInfo.setUserid(user.getUserID());
		orderInfo.setCarids(cartIDString);
		orderInfo.setUseraddid(addressID);
		orderInfo.setProlist(prolist);
		orderInfo.setComlist(comlist);
		orderInfo.setRemark("");
		Gson gson = new Gson();
		return gson.toJson(orderInfo);

	}

	/**
	 * Plain holder of image, name, price and count strings with getters and setters.
	 */
	class ConfirmOrder {
		private String img;
		private String name;
		private String price;
		private String count;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}
	}

}
