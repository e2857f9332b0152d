/*
 * Shows the signed-in user's shopping cart as seller groups, each holding product rows, and lets
 * the user select rows, change quantities, delete selections or buy them. PageTask fetches pages
 * of ten and appends group and row views to layoutContent. It stores on each view the tags that
 * the click handlers later read: list positions on the quantity controls, and server ids and the
 * CartInfo object on the rest. Checkbox clicks keep mapCarts, the current selection keyed by cart
 * id, and SetCartTotalPrice recomputes the bottom total from it. Picking a row disables other
 * sellers' checkboxes, so a buy or a delete covers one seller's rows. CartTask deletes the
 * selection on the server, after which DeleteCart removes those views and renumbers the position
 * tags.
 */
package com.zq.android_framework.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.product.CartInfo;
import com.zq.android_framework.model.product.CartResult;
import com.zq.android_framework.model.product.Carts;
import com.zq.android_framework.model.product.ConfirmCompanyObj;
import com.zq.android_framework.model.product.ConfirmOrderObj;
import com.zq.android_framework.model.product.ConfirmProductObj;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.other.StringUtils;
import com.zq.common.ui.UIHelper;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.NetImageView;
import com.zq.controls.PullToRefreshView;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CartActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		CompoundButton.OnCheckedChangeListener {

	LinearLayout layoutContent;
	LinearLayout layout_bottom;
	RelativeLayout layout_empty;
	PullToRefreshView refreshView;
	ScrollView scrollView;
	TextView tvTitle, layout_tv_price, layout_tv_notdata;

	/**
	 * page is the next server page to request; preLoadSize is how many groups the last page
	 * returned; nowLoadSize is how many groups are on screen and is the offset for new groups'
	 * position tags.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;

	MyApplication application;
	PageTask pt;
	CartTask ct;
	MyProgressDialog dialog;
	User user;

	/**
	 * Selected rows keyed by cart id; the values are the same CartInfo objects stored in each row
	 * checkbox's OBJ tag, so count edits show up here.
	 */
	Map<String, CartInfo> mapCarts = new HashMap<String, CartInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_cart_layout);
		// This runs the first PageTask before application is assigned; application is used only by
		// DoBack.
		InitControlsAndBind();
		application = (MyApplication) getApplication();
	}

	/**
	 * Resets paging and selection before page 1 is reloaded; views and the bottom bar are touched
	 * only when rows exist.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		mapCarts.clear();
		if (layoutContent.getChildCount() > 0) {
			layoutContent.removeAllViewsInLayout();
			layout_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds views and click listeners, creates the loading dialog, resets state, reads the user
	 * and starts loading page 1. After an order is placed it is run again to rebuild the screen.
	 */
	private void InitControlsAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("购物车");
		findViewById(R.id.layout_btn_collect).setOnClickListener(this);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		findViewById(R.id.layout_btn_buy).setOnClickListener(this);
		findViewById(R.id.layout_btn_del).setOnClickListener(this);
		layout_tv_price = (TextView) findViewById(R.id.layout_tv_price);
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

		InitVariable();
		// PageTask and CartTask read user.getUserID() off the UI thread, so user must be set
		// before the first task runs.
		user = ConfigHelper.GetUserInfo(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		pt = new PageTask();
		pt.execute();
	}

	private void DoBack() {
		application.finishActivity(this);
	}

	@Override
	protected void onResume() {
		// Keeps the soft keyboard closed on entry, even though the rows contain editable quantity
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Dispatches every click registered with this activity by view id: header buttons, row
		// controls, group and row checkboxes, and the bottom buy and delete buttons.
		int id = v.getId();
		if (id == R.id.layout_btn_collect) {
			IntentUtil.ShowActivityAndFinish(this, CollectActivity.class);
		} else if (id == R.id.layout_btn_back) {
			DoBack();
		} else if (id == R.id.layout_btn_more) {
		} else if (id == R.id.item_btn_add1 || id == R.id.item_btn_sub1) {
			// COMPANY_ID and CART_ID on the +/- buttons are list positions (group index, row index
			// within that group), not server ids. The -1 fallback makes untagged views do nothing.
			int companyid = StringUtils.SafeInt(v.getTag(R.id.COMPANY_ID), -1);
			int cartid = StringUtils.SafeInt(v.getTag(R.id.CART_ID), -1);
			int stock = StringUtils.SafeInt(v.getTag(R.id.STOCK), 1);
			if (companyid >= 0 && cartid >= 0) {
				System.out.println("companyid=" + companyid + ";cartid=" + cartid);
				// Walks group view, then its layout_child_items, then the row, to reach the
				// quantity field, so the tags must match the current child order.
				LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(companyid);
				LinearLayout layout = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				RelativeLayout layout_child_items = (RelativeLayout) layout.getChildAt(cartid);
				TextView child_item_number = (TextView) layout_child_items.findViewById(R.id.item_et_number);
				// The new count is clamped to 1..stock. Example: the field shows 3 with stock 3,
				// so "+" gives 4, which is cut back to 3 with a toast. "−" on 1 gives 0, which is
				// raised to 1.
				int value = StringUtils.SafeInt(child_item_number.getText().toString(), 0);
				if (v.getId() == R.id.item_btn_add1) {
					value += 1;
					if (value > stock) {
						value = stock;
						Toast.makeText(this, "购买数量不能超过库存数量", Toast.LENGTH_SHORT).show();
					}
				} else if (v.getId() == R.id.item_btn_sub1) {
					value -= 1;
					if (value < 1) {
						value = 1;
						Toast.makeText(this, "购买数量必须大于一件", Toast.LENGTH_SHORT).show();
					}
				}
				// UpdateNumber writes the value into the field and the row's CartInfo, and
				// refreshes the total if the row is selected.
				UpdateNumber(value, companyid, cartid);
			}
		} else if (id == R.id.item_et_number) {
			UIHelper.setCursor((EditText) v);
		} else if (id == R.id.item_tv_price || id == R.id.item_img || id == R.id.item_tv_attr
				|| id == R.id.item_tv_name) {
			// Product views carry the goods id in PRODUCT_ID, set while the rows are built.
			IntentUtil.ShowCompanyActivity(this, null, StringUtils.SafeString(v.getTag(R.id.PRODUCT_ID)),
					CompanyActivityEnum.ProductDetail);
		} else if (id == R.id.item_tv_companyname) {
			// The seller name view's COMPANY_ID holds the firm id of the group's last row, not the
			// group id.
			IntentUtil.ShowCompanyActivity(this, StringUtils.SafeString(v.getTag(R.id.COMPANY_ID)), null,
					CompanyActivityEnum.CompanyIndex);
		} else if (id == R.id.layout_btn_del) {
			// Deleting needs at least one selected row. The dialog states how many rows will go.
			if (mapCarts.size() == 0) {
				Toast.makeText(this, "请至少选择一件购物车中的商品", Toast.LENGTH_SHORT).show();
			} else {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage(String.format("确定要删除这%d件商品？", mapCarts.size()));
				// The button set through setPositiveButton only closes the dialog; the one set
				// through setNegativeButton starts the delete.
				dialog.setPositiveButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no network the dialog stays open and nothing is sent.
						if (AppUtil.CheckNetworkState(CartActivity.this)) {
							ct = new CartTask();
							ct.execute();
							dialog.dismiss();
						}
					}
				});
			}
		} else if (id == R.id.layout_btn_buy) {
			if (mapCarts.size() == 0) {
				Toast.makeText(this, "请至少选择一件购物车中的商品", Toast.LENGTH_SHORT).show();
				return;
			}
			// Builds the order confirmation from the selection: one ConfirmCompanyObj per distinct
			// firm id, each holding the selected products whose company id equals it as a string.
			ConfirmOrderObj orderObj = new ConfirmOrderObj();
			Map<String, ConfirmCompanyObj> companyMap = new HashMap<String, ConfirmCompanyObj>();
			List<ConfirmProductObj> productObjs = new ArrayList<ConfirmProductObj>();
			List<ConfirmCompanyObj> companyObjs = new ArrayList<ConfirmCompanyObj>();
			Iterator<Map.Entry<String, CartInfo>> iterator = mapCarts.entrySet().iterator();
			while (iterator.hasNext()) {
				CartInfo cart = iterator.next().getValue();
				if (cart != null) {
					ConfirmCompanyObj companyObj = new ConfirmCompanyObj();
					companyObj.setCompanyID(cart.getFirmid());
					companyObj.setCompanyName(cart.getFirmname());
					// Keying by firm id collapses repeated sellers. Example: two selected rows
					// from firm "5" yield one company entry with both products.
					companyMap.put(cart.getFirmid(), companyObj);
					ConfirmProductObj productObj = new ConfirmProductObj();
					productObj.setItemid(cart.getGoodsid());
					productObj.setCompanyid(cart.getFirmid());
					productObj.setCartid(cart.getId());
					productObj.setImg(cart.getGoodsimg());
					productObj.setName(cart.getGoodsname());
					productObj.setPrice(cart.getPrice());
					productObj.setCount(cart.getCount());
					productObj.setDetailid(cart.getDetailid());
					productObj.setTradetype(cart.getTradetype());
					productObj.setAttrvalue(cart.getAttrvalue());
					productObjs.add(productObj);
				}
			}
			companyObjs.addAll(companyMap.values());
			for (ConfirmCompanyObj obj : companyObjs) {
				List<ConfirmProductObj> list = new ArrayList<ConfirmProductObj>();
				for (ConfirmProductObj cpo : productObjs) {
					if (cpo.getCompanyid().equals(obj.getCompanyID())) {
						list.add(cpo);
					}
				}
				if (list.size() > 0) {
					obj.setProducts(list);
				}
			}
			orderObj.setCompanys(companyObjs);
			// The next screen reports back through onActivityResult result codes.
			IntentUtil.ShowConfirmOrder(this, orderObj);
		} else if (id == R.id.item_chk) {
			// Group checkbox click: applies its state to every row checkbox in the group and
			// updates the selection row by row.
			CheckBox chk = (CheckBox) v;
			boolean flag = chk.isChecked();
			// Here COMPANY_ID is the group's id from the server. Only a positive id cascades to
			// the rows.
			int cid = StringUtils.SafeInt(v.getTag(R.id.COMPANY_ID).toString(), 0);
			if (cid > 0) {
				// Assumes the checkbox sits two levels below the group's LinearLayout.
				LinearLayout parent = (LinearLayout) v.getParent().getParent();
				LinearLayout _layout_child_items = (LinearLayout) parent.findViewById(R.id.layout_child_items);
				for (int i = 0; i < _layout_child_items.getChildCount(); i++) {
					RelativeLayout _layout = (RelativeLayout) _layout_child_items.getChildAt(i);
					CheckBox _chk = (CheckBox) _layout.findViewById(R.id.item_chk2);
					if (_chk != null) {
						_chk.setChecked(chk.isChecked());
						SetCartCheck(_chk, chk.isChecked());
					}
				}
				// SetCartCheck can reach SetCheckboxEnable, which unchecks every group box when
				// the selection empties. This line restores the state the user clicked.
				chk.setChecked(flag);
			}
			SetCartTotalPrice();
		} else if (id == R.id.item_chk2) {
			// Row checkbox click: updates the selection, syncs the group box with whether all of
			// the group's rows are picked, then refreshes the total.
			SetCartCheck(v, ((CheckBox) v).isChecked());
			CheckItemByCompany();
			SetCartTotalPrice();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A payment result changes nothing. A placed order rebuilds the screen from page 1.
		// ST_RETURN_CODE reloads the cart.
		if (resultCode == ZQConfig.ST_PAY_SUCCESS) {
		} else if (resultCode == ZQConfig.ST_ADD_ORDER_SUCCESS) {
			layoutContent.removeAllViews();
			InitControlsAndBind();
		} else if (resultCode == ZQConfig.ST_RETURN_CODE) {
			reloadView(); // 重新加载购物车
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Joins the selected cart ids with commas for the delete request, following HashMap iteration
	 * order rather than screen order. Example: ids 12 and 15 give "12,15"; an empty selection
	 * gives "".
	 */
	public String GetCartIDString() {
		StringBuffer cartIDString = new StringBuffer();
		Iterator<Map.Entry<String, CartInfo>> iterator = mapCarts.entrySet().iterator();
		while (iterator.hasNext()) {
			CartInfo cart = iterator.next().getValue();
			if (cart != null) {
				cartIDString.append(cart.getId()).append(",");
			}
		}
		return cartIDString.length() > 0 ? cartIDString.substring(0, cartIDString.length() - 1) : "";
	}

	// 加載更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the pull animation play before the footer spinner closes.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				boolean flag = AppUtil.CheckNetworkState(CartActivity.this);
				if (flag) {
					// Asks for another page only when the last one returned at least the requested
					// 10 groups. Example: a page of 7 groups means everything is loaded.
					if (preLoadSize >= 10) {
						page++;
						pt = new PageTask();
						pt.execute();
					} else {
						Toast.makeText(CartActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	};

	// 刷新方法
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull from the top resets paging and selection and reloads page 1, if the network is
		// up.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				boolean flag = AppUtil.CheckNetworkState(CartActivity.this);
				if (flag) {
					InitVariable();
					pt = new PageTask();
					pt.execute();
				}
			}
		}, 500);

	}

	/**
	 * Fetches one page of the cart off the UI thread, then inflates a view per group and per row
	 * on the UI thread and tags them for the click handlers.
	 */
	class PageTask extends AsyncTask<Void, Integer, CartResult> {

		@Override
		protected CartResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCart(CartActivity.this).GetShopCarList(user.getUserID(), page, 10);
		}

		@Override
		protected void onPostExecute(final CartResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// An empty page shows the empty view only when nothing is loaded yet. A later empty
			// page leaves the current rows as they are.
			if (result == null || result.getComlist() == null || result.getComlist().size() == 0) {
				System.out.println("购物车为空");
				if (nowLoadSize == 0) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_bottom.setVisibility(View.GONE);
					// 显示空空如也
					refreshView.setVisibility(View.GONE);
				}
			} else {
				// The bottom bar stays hidden until a checkbox click runs SetCartTotalPrice.
				layout_bottom.setVisibility(View.GONE);
				if (layout_empty.getVisibility() == View.VISIBLE) {
					layout_empty.setVisibility(View.GONE);
				}
				LayoutInflater inflater = LayoutInflater.from(CartActivity.this);
				for (int comIndex = 0; comIndex < result.getComlist().size(); comIndex++) {
					Carts obj = result.getComlist().get(comIndex);
					LinearLayout cart_item = (LinearLayout) inflater.inflate(R.layout.usercenter_cart_item, null,
							false);
					CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
					// TYPE 1 marks a group checkbox and TYPE 2 a row checkbox; onCheckedChanged
					// branches on it.
					item_chk.setTag(R.id.TYPE, 1);
					item_chk.setTag(R.id.COMPANY_ID, obj.getId());
					TextView item_name = (TextView) cart_item.findViewById(R.id.item_tv_companyname);
					LinearLayout layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
					item_name.setText(StringUtils.GetNullEmptyValue(obj.getName(), "未知"));
					item_chk.setOnClickListener(CartActivity.this);
					// DeleteCart compares this group-id tag against the firm ids of the selected
					// rows.
					cart_item.setTag(R.id.COMPANY_ID, obj.getId());
					// Ends up holding the firm id of the group's last row, or "" for a group with
					// no rows.
					String firmid = "";
					for (int childIndex = 0; childIndex < obj.getSpcartlist().size(); childIndex++) {
						CartInfo info = obj.getSpcartlist().get(childIndex);
						firmid = info.getFirmid();
						RelativeLayout cart_child_item = (RelativeLayout) inflater.inflate(
								R.layout.usercenter_cart_child_item, null, false);
						CheckBox child_item_chk = (CheckBox) cart_child_item.findViewById(R.id.item_chk2);
						NetImageView netImageView = (NetImageView) cart_child_item.findViewById(R.id.item_img);
						TextView child_item_name = (TextView) cart_child_item.findViewById(R.id.item_tv_name);
						final EditText child_item_number = (EditText) cart_child_item.findViewById(R.id.item_et_number);
						TextView child_item_price = (TextView) cart_child_item.findViewById(R.id.item_tv_price);
						TextView item_tv_attr = (TextView) cart_child_item.findViewById(R.id.item_tv_attr);
						ImageView item_btn_sub = (ImageView) cart_child_item.findViewById(R.id.item_btn_sub1);
						ImageView item_btn_add = (ImageView) cart_child_item.findViewById(R.id.item_btn_add1);
						// On the row layout, CART_ID is the server cart id, which DeleteCart
						// matches. On the buttons and the field below, CART_ID is the row
						// position.
						cart_child_item.setTag(R.id.CART_ID, info.getId());
						// 设置监听
						child_item_chk.setTag(R.id.TYPE, 2);
						// Shared CartInfo: quantity edits mutate it, and SetCartCheck puts this
						// same object into mapCarts.
						child_item_chk.setTag(R.id.OBJ, info);
						item_tv_attr.setText(info.getAttrvalue());
						child_item_chk.setOnClickListener(CartActivity.this);
						// New groups are appended after those on screen, so their index is offset
						// by nowLoadSize. Example: after a first page of 10 groups, the third
						// group of page 2 gets index 12.
						item_btn_add.setTag(R.id.COMPANY_ID, nowLoadSize + comIndex);
						item_btn_add.setTag(R.id.CART_ID, childIndex);
						item_btn_add.setTag(R.id.STOCK, info.getStock());
						item_btn_sub.setTag(R.id.COMPANY_ID, nowLoadSize + comIndex);
						item_btn_sub.setTag(R.id.CART_ID, childIndex);
						item_btn_sub.setTag(R.id.STOCK, info.getStock());
						child_item_number.setTag(R.id.COMPANY_ID, nowLoadSize + comIndex);
						child_item_number.setTag(R.id.CART_ID, childIndex);
						child_item_number.setTag(R.id.CART_PRICE, info.getPrice());
						child_item_number.setSelection(child_item_number.length());
						child_item_number.setOnClickListener(CartActivity.this);
						// Returning false hands every key, delete included, on to the field's
						// normal handling.
						child_item_number.setOnKeyListener(new View.OnKeyListener() {

							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_DEL) {
									if (child_item_number.getText().length() <= 1) {
									}
								}
								return false;
							}
						});
						// Registered before the text is filled in below. The watcher ignores its
						// first change, which is that initial fill.
						child_item_number.addTextChangedListener(new MyTextWatcher(child_item_number,
								info.getStock(), nowLoadSize + comIndex, childIndex));
						// Thousands separators are stripped before parsing. Example: "1,299.5"
						// shows "¥1299.50". A zero or unparsable price hides the price view.
						double price = StringUtils.SafeDouble(info.getPrice().replace(",", ""), 0);
						if (price > 0) {
							child_item_price.setText(String.format("¥%.2f", price));
						} else {
							child_item_price.setVisibility(View.GONE);
						}

						if (StringUtils.isEmpty(info.getGoodsimg())) {
							netImageView.setImageResource(R.drawable.notpic);
						} else {
							netImageView.setImageUrl(ZQParams.GetNormalImageParam(info.getGoodsimg()));
						}
						child_item_name.setText(info.getGoodsname());
						child_item_name.setTag(R.id.COMPANY_ID, info.getFirmid());
						child_item_name.setTag(R.id.PRODUCT_ID, info.getGoodsid());
						netImageView.setTag(R.id.COMPANY_ID, info.getFirmid());
						netImageView.setTag(R.id.PRODUCT_ID, info.getGoodsid());
						child_item_name.setTag(R.id.COMPANY_ID, info.getFirmid());
						child_item_name.setTag(R.id.PRODUCT_ID, info.getGoodsid());
						child_item_price.setTag(R.id.COMPANY_ID, info.getFirmid());
						child_item_price.setTag(R.id.PRODUCT_ID, info.getGoodsid());
						item_tv_attr.setTag(R.id.COMPANY_ID, info.getFirmid());
						item_tv_attr.setTag(R.id.PRODUCT_ID, info.getGoodsid());
						child_item_name.setOnClickListener(CartActivity.this);
						netImageView.setOnClickListener(CartActivity.this);
						child_item_price.setOnClickListener(CartActivity.this);
						item_tv_attr.setOnClickListener(CartActivity.this);
						// A missing or non-numeric count shows as 1. This fires the watcher's
						// skipped first change.
						child_item_number.setText(String.valueOf(StringUtils.SafeInt(info.getCount(), 1)));
						item_btn_add.setOnClickListener(CartActivity.this);
						item_btn_sub.setOnClickListener(CartActivity.this);
						child_item_number.setOnClickListener(CartActivity.this);
						layout_child_items.addView(cart_child_item);
					}
					item_name.setTag(R.id.COMPANY_ID, firmid);
					item_name.setOnClickListener(CartActivity.this);
					layoutContent.addView(cart_item);
				}
				System.out.println("数据加载完成!");
				// The counters move after the loop, so this page's offsets used the group count
				// from before it.
				preLoadSize = result.getComlist().size();
				nowLoadSize += preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog opens before the request, and onPostExecute cancels it.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/**
	 * Sends the selected cart ids to the server for deletion, then removes the matching views when
	 * the server reports success.
	 */
	class CartTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			return ZQFactory.Instance().CreateCart(CartActivity.this)
					.DeleteShopCar(user.getUserID(), GetCartIDString());
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.makeText(CartActivity.this, "删除购物车失败", Toast.LENGTH_SHORT).show();
			} else {
				// Only a ret of 0 removes the rows locally; a non-numeric ret counts as -1. The
				// server message is shown either way.
				int value = StringUtils.SafeInt(result.getRet(), -1);
				if (value == 0) {
					DeleteCart();
				}
				Toast.makeText(CartActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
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
	 * Select-all and checked-state handling: select-all goes through every group and row, and
	 * other boxes branch on their TYPE tag (1 cascades a group to its rows, 2 updates one row).
	 * The total is refreshed afterwards.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.layout_chk_all) {

			for (int i = 0; i < layoutContent.getChildCount(); i++) {
				LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
				CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
				item_chk.setChecked(isChecked);
				LinearLayout layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for (int j = 0; j < layout_child_items.getChildCount(); j++) {
					RelativeLayout layout = (RelativeLayout) layout_child_items.getChildAt(j);
					CheckBox chk = (CheckBox) layout.findViewById(R.id.item_chk2);
					if (chk != null) {
						chk.setChecked(isChecked);
						SetCartCheck(chk, isChecked);
					}
				}
			}

		} else {
			int type = StringUtils.SafeInt(buttonView.getTag(R.id.TYPE).toString(), 0);
			if (type == 1) {
				int cid = StringUtils.SafeInt(buttonView.getTag(R.id.COMPANY_ID).toString(), 0);
				if (cid > 0) {
					LinearLayout parent = (LinearLayout) buttonView.getParent().getParent();
					LinearLayout layout_child_items = (LinearLayout) parent.findViewById(R.id.layout_child_items);
					for (int i = 0; i < layout_child_items.getChildCount(); i++) {
						RelativeLayout layout = (RelativeLayout) layout_child_items.getChildAt(i);
						CheckBox chk = (CheckBox) layout.findViewById(R.id.item_chk2);
						if (chk != null) {
							chk.setChecked(isChecked);
							SetCartCheck(chk, isChecked);
						}
					}
				}
			} else if (type == 2) {
				SetCartCheck(buttonView, isChecked);
			}
		}
		SetCartTotalPrice();
	}

	// 设置购物车选择的事件
	private void SetCartCheck(View chk, boolean isCheck) {
		CartInfo cartInfo = (CartInfo) chk.getTag(R.id.OBJ);
		if (cartInfo != null) {
			if (isCheck) {
				mapCarts.put(cartInfo.getId(), cartInfo);
				SetCheckboxDisable(cartInfo.getFirmid());
			} else {
				mapCarts.remove(cartInfo.getId());
				if (mapCarts.size() == 0) {
					SetCheckboxEnable();
				}
			}
		}
	}
	
	// 检测当前主商家的CheckBox状态
	public void CheckItemByCompany(){
		if(mapCarts.size()!=0){
			CartInfo info = null;
			Iterator<String> iterator = mapCarts.keySet().iterator();
			if(iterator.hasNext()){
				 info = mapCarts.get(iterator.next());
			}
			if(info != null){
				System.out.println("当前选中商家=" + info.getFirmid());
				// 当前主商家的状态
				for(int i = 0;i< layoutContent.getChildCount();i++){
					LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
					CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
					LinearLayout _layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
					int cid = StringUtils.SafeInt(item_chk.getTag(R.id.COMPANY_ID),0);
					if(cid > 0 && cid == StringUtils.SafeInt(info.getFirmid(),0)){
						// 如果子项都被选中，则主商家的CheckBox被勾选
						if(_layout_child_items.getChildCount() == mapCarts.size()){
							item_chk.setChecked(true);
						}else{
							item_chk.setChecked(false);
						}
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Unchecks and disables the group box and row boxes of every group whose group-id tag differs
	 * from firmid. setChecked does not fire the click listeners, so mapCarts is left as it is.
	 */
	private void SetCheckboxDisable(String firmid) {
		System.out.println("当前传参商家ID=" + firmid);
		// 获取主商家选择状态
		for (int i = 0; i < layoutContent.getChildCount(); i++) {
			LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
			CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
			System.out.println(i + ":商家ID=" + item_chk.getTag(R.id.COMPANY_ID).toString());
			if (item_chk.getTag(R.id.COMPANY_ID).toString().equals(firmid)) {
				System.out.println("商家ID一样" + firmid);
			} else {
				// 该设置为禁用
				item_chk.setChecked(false);
				item_chk.setEnabled(false);
				LinearLayout _layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for (int k = 0; k < _layout_child_items.getChildCount(); k++) {
					RelativeLayout _layout = (RelativeLayout) _layout_child_items.getChildAt(k);
					CheckBox _chk = (CheckBox) _layout.findViewById(R.id.item_chk2);
					if (_chk != null) {
						_chk.setChecked(false);
						_chk.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Unchecks and enables every checkbox. mapCarts is not touched, so callers clear or empty it
	 * themselves.
	 */
	private void SetCheckboxEnable() {
		// 获取所有项
		for (int i = 0; i < layoutContent.getChildCount(); i++) {
			LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
			CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
			if (item_chk != null) {
				item_chk.setChecked(false);
				item_chk.setEnabled(true);
			}
			LinearLayout _layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
			for (int k = 0; k < _layout_child_items.getChildCount(); k++) {
				RelativeLayout _layout = (RelativeLayout) _layout_child_items.getChildAt(k);
				CheckBox _chk = (CheckBox) _layout.findViewById(R.id.item_chk2);
				if (_chk != null) {
					_chk.setChecked(false);
					_chk.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Like SetCheckboxDisable, but only row checkboxes of other sellers are affected; group boxes
	 * keep their state.
	 */
	public void ClearChecked(String firmid) {
		for (int i = 0; i < layoutContent.getChildCount(); i++) {
			LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
			CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
			String cid = item_chk.getTag(R.id.COMPANY_ID).toString();
			if (!cid.equals(firmid)) {
				LinearLayout _layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for (int k = 0; k < _layout_child_items.getChildCount(); k++) {
					RelativeLayout _layout = (RelativeLayout) _layout_child_items.getChildAt(k);
					CheckBox _chk = (CheckBox) _layout.findViewById(R.id.item_chk2);
					if (_chk != null) {
						_chk.setChecked(false);
						_chk.setEnabled(false);
					}
				}
			}
		}
	}

	// 设置底部总价
	private void SetCartTotalPrice() {
		// Sums price times count over the selection. Example: price "1,200.50" with count "2" adds
		// 2401.00. A missing count counts as 1. The bar shows only while something is selected.
		double sum = 0;
		Log.e("SetCartTotalPrice", "mapCarts.size() = " + mapCarts.size());
		if (mapCarts.size() > 0) {
			Iterator<String> iterator = mapCarts.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				CartInfo info = mapCarts.get(key);
				if (info != null) {
					double price = StringUtils.SafeDouble(info.getPrice().replace(",", ""), 0);
					int num = StringUtils.SafeInt(info.getCount(), 1);
					sum += price * num;
				}
			}
			layout_bottom.setVisibility(View.VISIBLE);
		} else {
			layout_bottom.setVisibility(View.GONE);
		}
		layout_tv_price.setText(String.format("¥%.2f", sum));
	}

	/**
	 * Finds the row by list positions, sets the field text, which also runs its MyTextWatcher, and
	 * stores the new count in the row's CartInfo.
	 */
	public void UpdateNumber(int number, int companyID, int cartID) {
		Log.e("UpdateNumber", companyID + ";" + cartID);
		LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(companyID);
		LinearLayout layout = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
		RelativeLayout layout_child_items = (RelativeLayout) layout.getChildAt(cartID);
		TextView child_item_number = (TextView) layout_child_items.findViewById(R.id.item_et_number);
		CheckBox chk = (CheckBox) layout_child_items.findViewById(R.id.item_chk2);
		child_item_number.setOnClickListener(this);
		// 查看是否已经被选中，如果选中则需要从mapCarts中替换
		CartInfo info = (CartInfo) chk.getTag(R.id.OBJ);
		if (info != null) {
			child_item_number.setText(number + "");
			info.setCount(number + "");
		}
		// Re-putting the same object keeps mapCarts keyed by cart id before the total is
		// recomputed.
		if (chk.isChecked()) {
			mapCarts.put(info.getId(), info);
			SetCartTotalPrice();
		}
	}

	/**
	 * Removes the rows just deleted on the server. Only positive numeric firm and cart ids from
	 * the selection are matched.
	 */
	public void DeleteCart() {
		List<String> companyids = new ArrayList<String>();
		List<String> cartids = new ArrayList<String>();
		Iterator<String> keys =  mapCarts.keySet().iterator();
		while(keys.hasNext()){
			String key = keys.next();
			CartInfo cartInfo = mapCarts.get(key);
			if(cartInfo != null){
				if (StringUtils.SafeInt(cartInfo.getFirmid(), 0) > 0) {
					companyids.add(cartInfo.getFirmid());
				}
				if (StringUtils.SafeInt(cartInfo.getId(), 0) > 0) {
					cartids.add(cartInfo.getId());
				}
			}
		}
		// Walks groups and rows from the end so removeViewAt never shifts an index not yet
		// visited.
		for (int i = layoutContent.getChildCount() - 1; i >= 0; i--) {
			LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
			String cid = StringUtils.SafeString(cart_item.getTag(R.id.COMPANY_ID));
			if (companyids.contains(cid)) {
				LinearLayout layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for (int j = layout_child_items.getChildCount() - 1; j >= 0; j--) {
					RelativeLayout layout = (RelativeLayout) layout_child_items.getChildAt(j);
					String aid = StringUtils.SafeString(layout.getTag(R.id.CART_ID));
					if (cartids.contains(aid)) {
						layout.removeAllViewsInLayout();
						layout_child_items.removeViewAt(j);
					}
				}
				if (layout_child_items.getChildCount() == 0) {
					layout_child_items.removeAllViewsInLayout();
					layoutContent.removeViewAt(i);
					// Keeps nowLoadSize equal to the groups on screen, so later pages get correct
					// position offsets.
					nowLoadSize--;
					layout_bottom.setVisibility(View.GONE);
				}
			}
		}

		if (layoutContent.getChildCount() == 0) {
			layout_empty.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
		}
		// Clears the selection and resets every checkbox, the total and the bottom bar.
		mapCarts.clear();
		SetCheckboxEnable();
		layout_tv_price.setText(String.format("¥%.2f", 0.00));
		layout_bottom.setVisibility(View.GONE);
		// Removals shift positions, so the +/- buttons and quantity fields are retagged with their
		// current indices. Example: deleting group 0 of 3 makes the old group 2 index 1.
		// MyTextWatcher reads these tags before its stored indices.
		for (int i = 0; i < layoutContent.getChildCount(); i++) {
			LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(i);
			LinearLayout layout_child_items = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
			CheckBox item_chk = (CheckBox) cart_item.findViewById(R.id.item_chk);
			item_chk.setChecked(false);
			item_chk.setEnabled(true);
			for (int k = 0; k < layout_child_items.getChildCount(); k++) {
				RelativeLayout cart_child_item = (RelativeLayout) layout_child_items.getChildAt(k);
				ImageView item_btn_sub = (ImageView) cart_child_item.findViewById(R.id.item_btn_sub1);
				ImageView item_btn_add = (ImageView) cart_child_item.findViewById(R.id.item_btn_add1);
				TextView child_item_number = (TextView) cart_child_item.findViewById(R.id.item_et_number);
				CheckBox child_item_chk = (CheckBox) cart_child_item.findViewById(R.id.item_chk2);
				child_item_chk.setChecked(false);
				child_item_chk.setEnabled(true);

				item_btn_sub.setTag(R.id.CART_ID, k);
				item_btn_add.setTag(R.id.CART_ID, k);
				item_btn_sub.setTag(R.id.COMPANY_ID, i);
				item_btn_add.setTag(R.id.COMPANY_ID, i);

				child_item_number.setTag(R.id.CART_ID, k);
				child_item_number.setTag(R.id.COMPANY_ID, i);
			}
		}
	}

	/**
	 * Clamps typed quantities to 1..stock and keeps the selection total current. It finds its row
	 * by the EditText's position tags, which DeleteCart renumbers.
	 */
	class MyTextWatcher implements TextWatcher {
		EditText editText;
		int stock, companyId, cartId;
		/**
		 * Starts false so the first text change, the initial fill during PageTask, is skipped.
		 */
		boolean isChange;

		public MyTextWatcher(EditText editText, String stock, int companyId, int cartId) {
			this.editText = editText;
			// An empty or non-integer stock counts as 1, the same limit the "+" button uses.
			this.stock = StringUtils.SafeInt(stock, 1);
			this.companyId = companyId;
			this.cartId = cartId;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both hooks move the cursor to the end of the field.
			editText.setSelection(editText.length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			editText.setSelection(editText.length());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (isChange) {
				// Zero, empty or non-numeric input is replaced by "1". That setText re-enters this
				// method, which then records the count.
				if (StringUtils.SafeInt(editText.getText().toString(), 0) == 0) {
					editText.setText("1");
					editText.setSelection(editText.length());
				} else {
					int num = StringUtils.SafeInt(editText.getText().toString(), 1);
					// Example: with stock 5, typing 9 rewrites the field to "5", and the
					// re-entered call stores 5 as the count.
					if (num > stock) {
						editText.setText(String.valueOf(stock));
						editText.setSelection(editText.length());
					} else {
						// Locates the row through the field's position tags, falling back to the
						// indices given at construction only when a tag is absent.
						LinearLayout cart_item = (LinearLayout) layoutContent.getChildAt(StringUtils.SafeInt(editText.getTag(R.id.COMPANY_ID), companyId));
						LinearLayout layout = (LinearLayout) cart_item.findViewById(R.id.layout_child_items);
						RelativeLayout layout_child_items = (RelativeLayout) layout.getChildAt(StringUtils.SafeInt(editText.getTag(R.id.CART_ID), cartId));
						CheckBox chk = (CheckBox) layout_child_items.findViewById(R.id.item_chk2);
						CartInfo info = (CartInfo) chk.getTag(R.id.OBJ);
						if (info != null) {
							info.setCount(String.valueOf(num));
						}
						if (chk.isChecked()) {
							mapCarts.put(info.getId(), info);
							SetCartTotalPrice();
						}
						SetCartTotalPrice();
					}
				}
			} else {
				isChange = true;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling with AsyncTask.cancel means onPostExecute will not touch views after the
		// activity is gone.
		if (pt != null) {
			pt.cancel(true);
		}

		if (ct != null) {
			ct.cancel(true);
		}
		dialog.dismiss();

		scrollView.removeAllViews();
		System.gc();
		super.onDestroy();
	}

	/**
	 * Clears all groups, resets paging and selection, and loads page 1 again.
	 */
	public void reloadView() {
		layoutContent.removeAllViews();
		InitVariable();
		pt = new PageTask();
		pt.execute();
	}
}
