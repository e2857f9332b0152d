/*
 * Shows one product's detail screen and lets the user pick a property combination, buy it, add it
 * to the cart or mark it as a favorite. InitControlsAndBind reads the product ID, binds the views
 * and starts ProductTask. ProductTask loads the goods record, fills in the name, price and image,
 * and builds one row of SKU buttons per property, preselecting any default combination. A SKU
 * click stores the chosen button for its row in mapSkus, looks up the matching PropertyDetail by
 * the comma-joined value IDs, and refreshes which buttons in the other rows can still be picked.
 * Buy, cart and favorite send a logged-out user to the login screen with a flag that
 * onActivityResult uses to resume the action; most of these buttons get their listeners only in
 * DialogCancel, after ProductTask finishes.
 */
package com.zq.android_framework.fragment.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.usercenter.LoginWoShareActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.enums.UserTypeEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.model.product.ConfirmCompanyObj;
import com.zq.android_framework.model.product.ConfirmOrderObj;
import com.zq.android_framework.model.product.ConfirmProductObj;
import com.zq.android_framework.model.product.GoodsDetail;
import com.zq.android_framework.model.product.GoodsResult;
import com.zq.android_framework.model.product.PropertyDetail;
import com.zq.android_framework.model.product.PropertyInfo;
import com.zq.android_framework.model.product.PropertyValue;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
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
 * A single onClick serves the fixed buttons, matched by view ID, and every generated SKU button,
 * which falls through to the last branch.
 */
public class ProductDetailFragment extends BaseCompanyFragment implements View.OnClickListener {
	
	ImageView collect;
	TextView tv_collect;
	String companyID;
	/**
	 * Product detail ID sent with an order or a cart request. It comes from the goods record, then
	 * from the default or clicked combination, and CheckAndUpdateButtonState resets it to 0 when
	 * nothing is selected.
	 */
	int itemID;
	String productName;
	String productImg;
	String companyName;
	RelativeLayout property_choice;//商品属性选择
	ImageView property_arrow;//商品属性选择箭头
	
	ImageButton btn_share;//分享
	
	RelativeLayout layout_collect;
	LinearLayout layout_buy_button;
	RelativeLayout layout_buy_number;
	LinearLayout layout_sku;
	TextView layout_tv_over_count;
	TextView layout_product_property;
	/**
	 * Price of the current selection with commas stripped, so "1,299.00" is stored as 1299.0.
	 */
	double checkPrice;
	RelativeLayout layout_product_detail;
	ScrollView layout_scrollview;
	Button btnPay;
	Button btnCart;
	RelativeLayout detail_images;
	RelativeLayout layout_number;
	TextView layout_et_number;
	Button layout_btn_add;
	Button layout_btn_sub;
	NetImageView detail_netimageview;
	TextView detail_tv_name;
	TextView detail_tv_saleprice;
	TextView detail_sum;
	TextView tv_pric;
	TextView tv_line;
	
	RelativeLayout detail_price2_layout;
	
	User user;
	/**
	 * Stays -1 until a SKU click finds a matching detail, then holds that detail's stock count.
	 */
	int limitCount = -1;
	/**
	 * DialogCancel counts finished loads in loadIndex and closes the progress dialog once the
	 * count reaches TaskCount. ProductTask is the only caller, so with TaskCount at 1 the first
	 * call closes it.
	 */
	int TaskCount = 1;
	int loadIndex = 0;
	/**
	 * Quantity to buy. DoBuy and AddCart re-read it from the number text before use, and
	 * AddCartTask reads this field on its background thread.
	 */
	int buyNumber = 1;
	MyProgressDialog dialog;
	
	int productID;
	String productsImgUrl;
	
	/**
	 * Number of property rows. CheckAndUpdateButtonState acts on 1, 2 or 3 rows and leaves other
	 * counts unchanged.
	 */
	int skuRows;
	/**
	 * One entry per purchasable combination, holding comma-joined value IDs (avids), stock count,
	 * price and detail ID. It is null until ProductTask succeeds.
	 */
	List<PropertyDetail> propertyDetails = null;
	/**
	 * Maps a row index to the button selected in that row. A new pick in a row replaces the old
	 * one, so each row holds at most one button.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer,Button> mapSkus = new HashMap<Integer,Button>();
		
	MyApplication application;
	
	String className;//类名称
	
	/**
	 * Running tasks are kept in these fields so that onDestroy can cancel them.
	 */
	ProductTask pt;
	IsFav ift;
	CollectTask ct;
	AddCartTask act;
	Boolean flag = false;
	boolean editFlag = false;
	/**
	 * Stock of the current selection. It caps the plus button, DoBuy and AddCart. While it is 0,
	 * every quantity is rejected as over stock.
	 */
	int overCount = 0;
	
	/**
	 * When this is non-empty, the buy button opens this page in a web view instead of placing an
	 * order.
	 */
	String linkBuyUrl="";//第三方购买地址 
	
	String linkTitle="";//第三方购买页面标题 
	
	/**
	 * Sent with cart and order requests. The buy button also passes it to the login screen as the
	 * resume flag.
	 */
	int tradeType;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {		
		// Passing false for attachToRoot leaves the inflated view for the system to add to the
		// container.
		return inflater.inflate(R.layout.product_detail, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		
		// Binding waits until here because it looks views up through getView(), which only exists
		// after onCreateView.
		InitControlsAndBind();
		
	}
		
	private void InitControlsAndBind()
	{		
		application =(MyApplication)getActivity().getApplication();
		
		Bundle bundle = getArguments();
		if(bundle != null){
			// SafeInt falls back to 0 for a missing or non-numeric argument, and the check below
			// then rejects it.
			productID = StringUtils.SafeInt(bundle.getString("STproductid2014"), 0);
			className = StringUtils.SafeString(bundle.getString("className"));
		}
		
		// On an invalid ID the method shows a toast and stops, so no views are bound and no load
		// is started.
		if(productID<=0)
		{
			Toast.ToastMessage(getActivity(), "商品ID参数有误");
			return;
		}
		
		user = ConfigHelper.GetUserInfo(getActivity());
		detail_price2_layout=(RelativeLayout)getView().findViewById(R.id.detail_price2_layout);
		layout_buy_number=(RelativeLayout)getView().findViewById(R.id.layout_buy_number);
		UIHelper.SetLayoutParams(getActivity(), layout_buy_number, LayoutEnum.Height, 640);
		
		layout_buy_button=(LinearLayout)getView().findViewById(R.id.layout_buy_button);
		UIHelper.SetLayoutParams(getActivity(), layout_buy_button, LayoutEnum.Height, 640);
				
		detail_images=(RelativeLayout)getView().findViewById(R.id.detail_images);
		layout_scrollview=(ScrollView)getView().findViewById(R.id.layout_scrollview);
		
		btn_share = (ImageButton) getView().findViewById(R.id.btn_share);
		
		detail_netimageview=(NetImageView)getView().findViewById(R.id.detail_netimageview);
		detail_tv_name=(TextView)getView().findViewById(R.id.detail_tv_name);
		detail_tv_saleprice=(TextView)getView().findViewById(R.id.detail_tv_saleprice);
		detail_sum=(TextView)getView().findViewById(R.id.detail_sum);
		tv_pric=(TextView)getView().findViewById(R.id.pric);
		tv_line=(TextView)getView().findViewById(R.id.tv_line);
		
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
		
		
		btnPay=(Button) getView().findViewById(R.id.layout_btn_add_buy);		
		btnCart=(Button) getView().findViewById(R.id.layout_btn_add_cart);
		layout_number=(RelativeLayout)getView().findViewById(R.id.layout_number);
		UIHelper.SetLayoutParams(getActivity(), layout_number, LayoutEnum.Width, 640);
		layout_btn_add=(Button)getView().findViewById(R.id.layout_btn_add2);
		layout_btn_sub=(Button)getView().findViewById(R.id.layout_btn_sub2);
		UIHelper.SetLayoutParams(getActivity(), layout_btn_sub, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(getActivity(), layout_btn_sub, LayoutEnum.Width, 640);
		UIHelper.SetLayoutParams(getActivity(), layout_btn_add, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(getActivity(), layout_btn_add, LayoutEnum.Width, 640);
		layout_et_number=(TextView)getView().findViewById(R.id.layout_et_number);
		UIHelper.SetLayoutParams(getActivity(), layout_et_number, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(getActivity(), layout_et_number, LayoutEnum.Width, 640);
		layout_collect=(RelativeLayout)getView().findViewById(R.id.layout_collect);
		layout_product_detail=(RelativeLayout)getView().findViewById(R.id.layout_product_detail);
		UIHelper.SetLayoutParams(getActivity(), layout_product_detail, LayoutEnum.Height, 640);
		layout_sku=(LinearLayout) getView().findViewById(R.id.layout_sku);
		layout_tv_over_count=(TextView) getView().findViewById(R.id.layout_tv_over_count);
		layout_product_property=(TextView) getView().findViewById(R.id.layout_product_property);
		property_arrow=(ImageView) getView().findViewById(R.id.property_arrow);
		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
		collect = (ImageView)getView().findViewById(R.id.collect);
		tv_collect = (TextView)getView().findViewById(R.id.tv_collect);
		property_choice = (RelativeLayout) getView().findViewById(R.id.property_choice);
		property_choice.setOnClickListener(this);
		btn_share.setOnClickListener(this);
				
		// Resets the texts to loading placeholders and removes old SKU rows before the new load
		// fills them.
		DoClear();
		
		
		pt = new ProductTask();
		pt.execute();
		
	}
	
	/**
	 * Runs once for each finished load. When the count reaches TaskCount it closes the dialog,
	 * resets the counter and attaches the listeners that depend on loaded data, so taps that come
	 * earlier do nothing.
	 */
	private void DialogCancel()
	{
		loadIndex++;
		if(loadIndex>=TaskCount)
		{
			dialog.cancel();
			loadIndex = 0;
			layout_collect.setOnClickListener(this);
			layout_product_detail.setOnClickListener(this);
			layout_btn_add.setOnClickListener(this);
			layout_btn_sub.setOnClickListener(this);
			layout_et_number.setOnClickListener(this);
			btnPay.setOnClickListener(this);
			btnCart.setOnClickListener(this);
		}
	}
	
	/**
	 * Makes the image area a square whose side is the screen width from getScreenRect; a 1080 px
	 * wide screen gives a 1080 x 1080 box, with the image stretched to fill it.
	 */
	private void SetImageRect()
	{
		int rectW = ScreenUtils.getScreenRect(getActivity())[0];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rectW, rectW);
		layoutParams.width = rectW;
		layoutParams.height = rectW;
		detail_images.setLayoutParams(layoutParams);
		
		ViewGroup.LayoutParams para = detail_netimageview.getLayoutParams();
		para.height = rectW;
		para.width = rectW;
		detail_netimageview.setLayoutParams(para);
		
		detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
	}
	
	/**
	 * A square bitmap gets the square layout and is stretched to fill it. For other shapes the
	 * longer side is compared with the screen width: a larger side shrinks the image to fit with
	 * CENTER_INSIDE, otherwise CENTER_CROP scales it to fill. For example, 1200 x 800 on a 1080 px
	 * screen uses CENTER_INSIDE. In these two cases the layout sizes are left unchanged.
	 */
	private void SetImageWidthAndHeight(Bitmap bmp)
	{
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		System.out.println(String.format("图片宽度=%d;高度=%d",bmp.getWidth(),bmp.getHeight()));
		int rectW = ScreenUtils.getScreenRect(getActivity())[0];
		//图片的宽高相等时
		if(w == h)
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(rectW, rectW);
			layoutParams.width = rectW;
			layoutParams.height = rectW;
			detail_images.setLayoutParams(layoutParams);
			
			ViewGroup.LayoutParams para = detail_netimageview.getLayoutParams();
			para.height = rectW;
			para.width = rectW;
			detail_netimageview.setLayoutParams(para);
			
			detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		else if(w > h)//宽度>高度
		{
			if(w > rectW)
			{
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			else{
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}
		else{//宽度<高度
			if(h > rectW)
			{  
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			else{
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
		}

		
		detail_netimageview.setImageBitmap(bmp);		
	}
	
	/**
	 * Recomputes the enabled state (ET_SKU_CAN_CHECK_FLAG and background) of every SKU button from
	 * the current selection. Each candidate value is combined with the IDs chosen in the other
	 * rows and checked against stock through IsCanBuy.
	 */
	private void CheckAndUpdateButtonState()
	{
		//当未选择SKU时，所有按钮置为不可选
		if(mapSkus.size() == 0)
		{
			for(int i=0;i<layout_sku.getChildCount();i++)
			{
				LinearLayout itemLayout = (LinearLayout)layout_sku.getChildAt(i);

				LinearLayout item_children_layout = (LinearLayout) itemLayout.findViewById(R.id.item_children_layout);
				for(int j=0;j<item_children_layout.getChildCount();j++)
				{
					LinearLayout itemChildLayout = (LinearLayout) item_children_layout.getChildAt(j);
					for(int k=0;k<itemChildLayout.getChildCount();k++)
					{
						RelativeLayout rl = (RelativeLayout)itemChildLayout.getChildAt(k);
						Button button_item_btn = (Button)rl.findViewById(R.id.button_item_btn);
						ImageView button_item_img = (ImageView) rl.findViewById(R.id.button_item_img);
						button_item_img.setBackgroundDrawable(null);
						button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG,0);
						button_item_btn.setBackgroundResource(R.drawable.button_cannot_check);
					}
				}
			}
			itemID = 0;
			return;
		}
		
		//如果只有一组SKU
		if(skuRows == 1)
		{
			//检测组内各按钮是否可购买
			LinearLayout itemLayout = (LinearLayout)layout_sku.getChildAt(0);

			LinearLayout item_children_layout = (LinearLayout) itemLayout.findViewById(R.id.item_children_layout);
			for(int j=0;j<item_children_layout.getChildCount();j++)
			{
				LinearLayout itemChildLayout = (LinearLayout) item_children_layout.getChildAt(j);
				for(int k=0;k<itemChildLayout.getChildCount();k++)
				{
					RelativeLayout rl = (RelativeLayout)itemChildLayout.getChildAt(k);
					Button button_item_btn = (Button)rl.findViewById(R.id.button_item_btn);
					int itemID = StringUtils.SafeInt(button_item_btn.getTag(R.id.ET_ITEM_ID), 0);
					if(!IsCanBuy(itemID+""))
					{						
						button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG, 0);
						button_item_btn.setBackgroundResource(R.drawable.button_cannot_check);
					}
				}
			}			
		}
		else if(skuRows == 2)//如果有2组SKU
		{
			//当已选择2个ID中的1个时，根据条件筛选在另一个组中是否可选，可选改状态，
			//不可选，则按钮不可点击
			int oneID = 0;
			int twoID = 0;
			if(mapSkus.get(0) != null)
				oneID = StringUtils.SafeInt(mapSkus.get(0).getTag(R.id.ET_ITEM_ID), 0);
			if(mapSkus.get(1) != null)
				twoID = StringUtils.SafeInt(mapSkus.get(1).getTag(R.id.ET_ITEM_ID), 0);
			
			List<Integer> oneList = new ArrayList<Integer>();
			oneList.add(oneID);
			MatchRowByID(1,oneList);
						
			List<Integer> twoList = new ArrayList<Integer>();
			twoList.add(twoID);
			MatchRowByID(0,twoList);		
		}
		else if(skuRows == 3)//如果有3组SKU
		{
			//当已选择3个组中的2个时，循环此3个组中可选的按钮，判断
			//ID是否在商品组PRODETAILLIST内，是则改变状态
				
			int oneID = 0;
			int twoID = 0;
			int threeID=0;
			if(mapSkus.get(0) != null)
				oneID = StringUtils.SafeInt(mapSkus.get(0).getTag(R.id.ET_ITEM_ID), 0);
			if(mapSkus.get(1) != null)
				twoID = StringUtils.SafeInt(mapSkus.get(1).getTag(R.id.ET_ITEM_ID), 0);
			if(mapSkus.get(2)!=null)
				threeID = StringUtils.SafeInt(mapSkus.get(2).getTag(R.id.ET_ITEM_ID), 0);
			
			List<Integer> oneList = new ArrayList<Integer>();
			oneList.add(oneID);
			oneList.add(twoID);
			MatchRowByID(2,oneList);
					
			List<Integer> twoList = new ArrayList<Integer>();
			twoList.add(oneID);
			twoList.add(threeID);
			MatchRowByID(1,twoList);
			
			List<Integer> threeList = new ArrayList<Integer>();
			threeList.add(twoID);
			threeList.add(threeID);
			MatchRowByID(0,threeList);
		}
	}
	
	/**
	 * Returns the first detail whose avids equal the given string, or null. propertyDetails must
	 * already be set by ProductTask.
	 */
	private PropertyDetail GetPropertyDetail(String itemIDString)
	{
		PropertyDetail pvalue = null;
		for(PropertyDetail value : propertyDetails)
		{
			// The comparison is an exact string match, so the IDs must appear in the same order as
			// in avids: "34,12" does not find "12,34".
			if(value.getAvids().equals(itemIDString))
			{
				pvalue = value;				
				break;
			}
		}
		return pvalue;
	}
	
	/**
	 * Returns 0 when the row has no selected button.
	 */
	private Integer GetItemIDByRow(int row)
	{
		Button btn = mapSkus.get(row);
		if(btn == null)
			return 0;
		else
			return StringUtils.SafeInt(btn.getTag(R.id.ET_ITEM_ID), 0);  
	}
	
	/**
	 * itemIDs holds the other rows' chosen IDs in row order. Each button in the given row is
	 * inserted at that row's position, the result is joined and tested with IsCanBuy, and the
	 * button is disabled or re-enabled to match.
	 */
	private void MatchRowByID(int row,List<Integer> itemIDs)
	{
		//已选择ID
		int id1 = GetItemIDByRow(row);
		//循环该组中的所有按钮
		LinearLayout itemLayout = (LinearLayout)layout_sku.getChildAt(row);
		LinearLayout item_children_layout = (LinearLayout) itemLayout.findViewById(R.id.item_children_layout);
		for(int j=0;j<item_children_layout.getChildCount();j++)
		{
			LinearLayout itemChildLayout = (LinearLayout) item_children_layout.getChildAt(j);
			for(int k=0;k<itemChildLayout.getChildCount();k++)
			{
				RelativeLayout rl = (RelativeLayout)itemChildLayout.getChildAt(k);
				//商品按钮
				Button button_item_btn = (Button)rl.findViewById(R.id.button_item_btn);
				int _itemID = StringUtils.SafeInt(button_item_btn.getTag(R.id.ET_ITEM_ID), 0);
				
				//按行ID排序获取
				List<Integer> list = new ArrayList<Integer>();
				list.addAll(itemIDs);
				// Inserting at index row puts the candidate in its own row's slot. With row 1 and
				// itemIDs [5, 9], the candidate 7 gives [5, 7, 9].
				list.add(row, _itemID);
				//获取检查的ID字符串
				String _checkString = GetStringBySort(list);
				
				//判断是否可购买
				if(!IsCanBuy(_checkString))
				{
					button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG, 0);
					button_item_btn.setBackgroundResource(R.drawable.button_cannot_check);
				}
				else{
					// The button already selected in this row is skipped here, so it keeps its
					// checked background.
					if(id1 != _itemID)
					{
						button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG, 1);
						button_item_btn.setBackgroundResource(R.drawable.button_notcheck);
					}
				}
			}				
		}
	}
	
	//找不到对应的商品组合时视为可购买
	private boolean IsCanBuy(String itemIDString)
	{
		boolean ret = false;
		for(PropertyDetail value : propertyDetails)
		{
			if(value.getAvids().contains(itemIDString))
			{
				if(StringUtils.SafeInt(value.getCount(), 0)>0)
					ret = true;
				return ret;
			}
		}
		return true;
	}
	
	//将ID以逗号(,)连接成字符串
	private String GetStringBySort(List<Integer> integers)
	{
		StringBuffer buffer = new StringBuffer();
		for(Integer integer : integers)
		{
			buffer.append(integer).append(",");
		}
		
		return ((buffer.length()>0)?buffer.substring(0,buffer.length()-1):"");
	}
	
	/**
	 * The IDs come out in the map's key iteration order. GetPropertyDetail then compares the
	 * joined string exactly, so this order has to match the order of the avids.
	 */
	private List<Integer> GetCheckItemID()
	{
		List<Integer> list = new ArrayList<Integer>();
		Iterator<Integer> it = mapSkus.keySet().iterator();
		while(it.hasNext())
		{
			int index = it.next();
			Button btn = mapSkus.get(index);
			int itemID = StringUtils.SafeInt(btn.getTag(R.id.ET_ITEM_ID), 0);
			list.add(itemID);
		}
		return list;
	}
	
	/**
	 * Cancels each task that was started, empties the scroll view and clears the application's
	 * scan flag before the base class tears down.
	 */
	@Override
	public void onDestroy() {		
		if(pt != null)
			pt.cancel(true);
		
		if(ift!=null)
			ift.cancel(true);
		
		if(act!=null)
			act.cancel(true);
		
		if(ct!=null)
			ct.cancel(true);
		
		if(layout_scrollview!=null)
		{
			layout_scrollview.removeAllViews();
			System.out.println("ProductDetailActivity页面图片和缓存资源清除完毕!");
		}		
		
		if(application!=null){
			application.setScan(false);
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Refreshes the favorite state on every resume for a logged-in user, including a return from
	 * the login screen.
	 */
	@Override
	public void onResume() 
	{
		if(user!=null)
		{
			ift = new IsFav();
			ift.execute();
		}
		super.onResume();
	}
	
	
	/**
	 * Does nothing when tradeType is 99. Otherwise it re-reads the quantity and rejects values of
	 * 0 or less or above overCount. With overCount 5, the text "3" produces an order with count
	 * "3", while the text "6" only shows a toast. A valid order holds one company with one
	 * product, an empty cart ID and an empty attribute value.
	 */
	public void DoBuy()
	{
		if(tradeType != 99)
		{
			buyNumber = StringUtils.SafeInt(layout_et_number.getText().toString(),0);
			if(buyNumber<=0)
			{
				Toast.makeText(getActivity(), "购买数量有误，请重新输入", Toast.LENGTH_SHORT).show();
			}
			else if(buyNumber>overCount)
			{
				Toast.makeText(getActivity(), "购买数量超过库存数量，请重新输入", Toast.LENGTH_SHORT).show();
			}
			else{
				ConfirmOrderObj orderObj = new ConfirmOrderObj();
				List<ConfirmCompanyObj> companyObjs = new ArrayList<ConfirmCompanyObj>();
				List<ConfirmProductObj> productObjs = new ArrayList<ConfirmProductObj>();
				ConfirmCompanyObj companyObj = new ConfirmCompanyObj();
				companyObj.setCompanyID(companyID);
				companyObj.setCompanyName(companyName);
				ConfirmProductObj productObj = new ConfirmProductObj();
				productObj.setDetailid(itemID+"");
				productObj.setCompanyid(companyID);
				productObj.setCartid("");
				productObj.setImg(productImg);
				productObj.setName(productName);
				productObj.setPrice(checkPrice+"");
				productObj.setCount(buyNumber+"");
				productObj.setTradetype(tradeType+"");
				productObj.setAttrvalue("");
				productObjs.add(productObj);
				companyObj.setProducts(productObjs);
				companyObjs.add(companyObj);
				orderObj.setCompanys(companyObjs);
				System.out.println("companyid="+companyID+";productid="+itemID);
				IntentUtil.ShowConfirmOrder(getActivity(), orderObj);
			}			
		}
	}
		
	/**
	 * Applies the same quantity checks as DoBuy. AddCartTask then reads user, itemID, tradeType
	 * and buyNumber from the fields.
	 */
	public void AddCart()
	{
		buyNumber = StringUtils.SafeInt(layout_et_number.getText().toString(),0);
		if(buyNumber<=0)
		{
			Toast.makeText(getActivity(), "加入购物车数量有误，请重新输入", Toast.LENGTH_SHORT).show();
		}
		else if(buyNumber>overCount)
		{
			Toast.makeText(getActivity(), "加入购物车数量超过库存数量，请重新输入", Toast.LENGTH_SHORT).show();
		}
		else{
			act = new AddCartTask();
			act.execute();			
		}
	}
	
	/**
	 * Only result code 100 is handled. The user is reloaded first because the actions below read
	 * it. The flag comes back from the login screen: 0 or 2 buys, 1 adds to the cart, and 3 runs
	 * IsFavCallBack, which adds a favorite only when one does not exist yet.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		//登录返回的flag状态编码，1-加入购物车，0，2-立即购买
		if(resultCode==100)
		{
			//重新获取登录的user信息
			user = ConfigHelper.GetUserInfo(getActivity());
			int flag = data.getIntExtra("STloginflag2014", 0);
			switch (flag) {
			case 0:
			case 2:
				//立即购买
				DoBuy();
				break;
			case 1:
				//加入购物车
				AddCart();
				break;
			case 3:
				//收藏
				user = ConfigHelper.GetUserInfo(getActivity());
				if(user!=null&&user.getUserType()!=null)
				{
					if(user.getUserType()==UserTypeEnum.Company)
					{
						Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
					}
					else{
						new IsFavCallBack().execute();				
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		int id1 = v.getId();
		if(id1==R.id.layout_btn_back)
		{
			DoBack();
		}
		else if(id1==R.id.layout_btn_more)
		{
			
		}
		else if(id1==R.id.layout_btn_add2)//加
		{
			// The quantity goes up by one only while it stays at or below overCount. With
			// overCount 3 and the text "3", the sum 4 is rejected and nothing changes.
			int num=StringUtils.SafeInt(layout_et_number.getText().toString(),0)+1;
			if(num<=overCount)
			{
				layout_et_number.setText(num+"");
				buyNumber = num;
			}
			
		}
		else if(id1==R.id.layout_btn_sub2)//减
		{
			// The quantity cannot go below 1.
			int num=StringUtils.SafeInt(layout_et_number.getText().toString(),0)-1;
			if(num>=1)
			{
				layout_et_number.setText(num+"");
				buyNumber = num;
			}
		}
		else if(id1==R.id.layout_et_number)
		{
		}
		else if(id1==R.id.layout_btn_add_buy)//购买
		{
			// An external purchase link takes precedence and opens without a login check.
			if(!StringUtils.isEmpty(linkBuyUrl)){
				IntentUtil.ShowIndexWebView(getActivity(), linkBuyUrl,linkTitle);
			}else{
				user = ConfigHelper.GetUserInfo(getActivity());
				if(user == null)
				{
					Intent intent = new Intent(getActivity(),LoginWoShareActivity.class);
					// The resume flag is tradeType, so after login tradeType 1 leads to AddCart, 3
					// to the favorite path, and 0 or 2 to DoBuy.
					intent.putExtra("STloginflag2014", tradeType);
					startActivityForResult(intent, 0);
				}
				else
				{
					DoBuy();
				}
			}
			
			
		}
		else if(id1 == R.id.layout_btn_add_cart)//加入购物车
		{
			// The cart needs a user with a non-empty user ID; otherwise login starts with flag 1.
			if(user ==null || StringUtils.isEmpty(user.getUserID()))
			{
				Intent intent = new Intent(getActivity(),LoginWoShareActivity.class);
				intent.putExtra("STloginflag2014", 1);
				startActivityForResult(intent, 0);
			}
			else{
				AddCart();
			}
		}
		else if(id1==R.id.layout_collect)//收藏
		{
			if(user ==null || StringUtils.isEmpty(user.getUserID()))
			{
				// For a logged-out user the "cancel" button only closes the dialog, and the
				// "confirm" button opens the login screen with flag 3.
				MyAlertDialog dialog = new MyAlertDialog(getActivity());
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("请先登录");
				dialog.setPositiveButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {						
						Intent intentType = new Intent(getActivity(),LoginWoShareActivity.class);
						intentType.putExtra("STloginflag2014", 3);
						startActivityForResult(intentType, 0);
						dialog.dismiss();
					}
				});	
			}
			else{
				// Reloads the user because the stored login may have changed since the field was
				// set.
				user = ConfigHelper.GetUserInfo(getActivity());
				if(user!=null&&user.getUserType()!=null)
				{
					if(user.getUserType()==UserTypeEnum.Company)
					{
						Toast.ToastMessage(getActivity(), "您登陆的是商家账号，请使用用户账号登陆");
					}
					else{
						ct = new CollectTask();
						ct.execute();					
					}
				}
			}
		}
		else if(id1==R.id.layout_product_detail)//商品详情
		{
			IntentUtil.ShowProductWebActivity(getActivity(), 1, productID+"","商品详情");
		}
		else if(id1 == R.id.btn_share)
		{
			// An image path without an http or https scheme is prefixed with the root URL. The
			// shared link is the root URL plus "m/pr" plus productID, and the icon comes from the
			// image loader's disk cache entry for that URL.
			String shareImgUrl = StringUtils.SafeString(productImg);
			if(!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://")){
				shareImgUrl = application.getRootUrl() + shareImgUrl;
			}
			AppUtil.ShareSDK(getActivity(), application.getRootUrl()+"m/pr"+productID,detail_tv_name.getText().toString(), 
					ImageUtils.getLocalImagePath(
							getActivity(),
							shareImgUrl,
							ImageLoader.getInstance().getDiskCache().get(shareImgUrl).getPath(),
							application.getRootUrl(), 
							"shareicon.png", R.raw.shareicon),shareImgUrl);
		}
		else if(id1 == R.id.property_choice)//商品属性选择
		{
			
		}
		else{
			//SKU按钮单击
			Button btn = (Button)v;
			int row = StringUtils.SafeInt(v.getTag(R.id.ET_ROW_ID), 0);
			int canCheck = StringUtils.SafeInt(v.getTag(R.id.ET_SKU_CAN_CHECK_FLAG), 0);
			int check = StringUtils.SafeInt(v.getTag(R.id.ET_SKU_CHECKED), 0);
			if(canCheck ==0 )
			{
				return;
			}
			
			RelativeLayout layout = (RelativeLayout) btn.getParent();
			ImageView button_item_img = (ImageView)layout.findViewById(R.id.button_item_img);			
			//如果已经选择，则不处理
			if(check == 1)
			{
				
			}
			else if(check == 0)
			{
				//清除该行已经选择的按钮，并设置为可选
				if(mapSkus.containsKey(row))
				{
					Button tmpButton = mapSkus.get(row);
					tmpButton.setBackgroundResource(R.drawable.button_notcheck);
					RelativeLayout tmpLayout = (RelativeLayout) tmpButton.getParent();
					ImageView tmpImg = (ImageView)tmpLayout.findViewById(R.id.button_item_img);	
					tmpImg.setBackgroundDrawable(null);
					tmpButton.setTag(R.id.ET_SKU_CHECKED, 0);
				}				
				//选中并调出价格和库存
				button_item_img.setBackgroundResource(R.drawable.btncheck);
				btn.setBackgroundResource(R.drawable.button_check);
				btn.setTag(R.id.ET_SKU_CHECKED,1);
				mapSkus.put(row, btn);
				//获取选择的商品ID
				List<Integer> integers = GetCheckItemID();
				//获取以逗号(,)分割的ID字符串
				String idString = GetStringBySort(integers);
				//获取商品属性信息
				PropertyDetail data = GetPropertyDetail(idString);
				
				//检查并更新按钮状态
				CheckAndUpdateButtonState();
				
				// Only a selection that joins to a detail's exact avids string matches. Choosing
				// row 0 alone in a two-row product gives "12", which does not equal "12,34", so
				// the "data error" toast shows and the previous price and stock stay.
				if(data!=null)
				{
					overCount=StringUtils.SafeInt(data.getCount(), 0);
					//价格因子与库存等赋值
					layout_tv_over_count.setText(String.format("库存:%s件", data.getCount()));
					limitCount = Integer.parseInt(data.getCount());
					// Commas are stripped before parsing, as in ProductTask.
					checkPrice = StringUtils.SafeDouble(data.getPrice().replace(",", ""), 0);
					setPriceTextVisibility(data.getPrice(),data.getOldprice());
					itemID = Integer.parseInt(data.getProdetailid());
				}else{
					Toast.makeText(getActivity(), "数据出错", Toast.LENGTH_SHORT).show();
				}
			}				
					
		}
	}
	
	//更新购买数量显示
	public void UpdateNumber(int num)
	{
		buyNumber = num;
		layout_et_number.setText(num+"");
	}
	
	private void DoBack()
	{
		getActivity().onBackPressed();
	}
	/*
	 * 清除该界面所有的数据显示
	 */
	private void DoClear()
	{
		detail_netimageview.setBackgroundDrawable(null);
		detail_tv_name.setText(getResources().getString(R.string.str_load));
		detail_tv_saleprice.setText(getResources().getString(R.string.str_load));
		detail_sum.setText(getResources().getString(R.string.str_load));
		
		//如果有属性，则清空
		if(layout_sku.getChildCount()>0)
		{
			layout_sku.removeAllViewsInLayout();
		}
		if(mapSkus!=null&&mapSkus.size()>0){
			mapSkus.clear();
		}
	}
	
	//设置划线价和促销价显示状态
	private void setPriceTextVisibility(String saleprice,String sum){
		if(StringUtils.SafeDouble(StringUtils.SafeString(sum).replace(",", ""), 0)<=0){
		    if(StringUtils.SafeDouble(StringUtils.SafeString(saleprice).replace(",", ""), 0)<=0){
		    	detail_price2_layout.setVisibility(View.GONE);
		    	layout_buy_button.setVisibility(View.GONE);
		    	layout_buy_number.setVisibility(View.GONE);
		    	tv_line.setVisibility(View.GONE);

		    }else{
		    	tv_pric.setVisibility(View.GONE);
		    	detail_sum.setVisibility(View.GONE);
		    	detail_tv_saleprice.setVisibility(View.VISIBLE);
		    	detail_tv_saleprice.setText(String.format("￥%s", saleprice));
		    }
		}else{
			detail_tv_saleprice.setText(String.format("￥%s", saleprice));
			detail_sum.setText(String.format("￥%s", sum));
		}
	}

	private InsertScanLog insertScanLog;
	/**
	 * Runs only when the application's scan flag is set. The flag is cleared first, so one scan
	 * writes one log entry, and the log is closed right after the insert.
	 */
	private void insertScanLog(GoodsResult result){
		if(application.isScan()){
			application.setScan(false);
			insertScanLog  = new InsertScanLog(getActivity());
			insertScanLog.insertProduct(StringUtils.SafeString(productID),result.getGoodsdetails().getTitle(),result.getGoodsdetails().getImg());
			insertScanLog.close();
		}
	}
	/*
	 * 商品详情任务
	 */
	class ProductTask extends AsyncTask<Void,Integer,GoodsResult>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this,false);
			dialog.show();
		}
		@Override
		protected GoodsResult doInBackground(Void... params) {
			GoodsResult info = ZQFactory.Instance().CreateProductDao()
					.GetProductInfo(productID);									
			return info;
		}
		@Override
		protected void onPostExecute(GoodsResult result) {
			super.onPostExecute(result);
			// Runs before the result check, so the dialog closes even when the load fails.
			DialogCancel();
			// A null result, a missing detail or Ret "-1" shows a message and then finishes the
			// screen.
			if(result==null||result.getGoodsdetails()==null||result.getRet().equals("-1"))
			{		
				application.setScan(false);
				ZQDialogUtil.ShowDialogAndFinish(getActivity(), "抱歉，不存在该商品！");				
			}
			else 
			{
				GoodsDetail data = result.getGoodsdetails();
				if(data!=null)
				{
					companyID = data.getFirmid();
					companyName = data.getCompanyname();
					productImg = data.getImg();
					productName = data.getTitle();
					propertyDetails = data.getProdetaillist();
					skuRows = data.getPropertylist() == null ? 0 : data.getPropertylist().size();
					buyNumber = 1;
					
					productsImgUrl = data.getImg();					
					SetImageRect();
					detail_netimageview.setImageUrl(ZQParams.GetNormalImageParam(productsImgUrl));
					detail_tv_name.setText(data.getTitle());
					setPriceTextVisibility(data.getPrice(), data.getOldprice());					
					checkPrice = StringUtils.SafeDouble(data.getPrice().replace(",", ""), 0);
					itemID = StringUtils.SafeInt(data.getProdetailid(),0);					
					tradeType=StringUtils.SafeInt(data.getTradetype(),0);
					layout_et_number.setText("1");
					
					// An external purchase link hides the cart button and keeps the buy button,
					// which onClick sends to this link.
					if(!StringUtils.isEmpty(data.getLinkbuyurl())){
						btnCart.setVisibility(View.GONE);
						btnPay.setVisibility(View.VISIBLE);
						linkBuyUrl=data.getLinkbuyurl();
						linkTitle=data.getTitle();
					}
					
					//1、商家无支付信息时隐藏购买按钮、数量
			         int haspay = StringUtils.SafeInt(data.getHaspay(), 1);
			         if(haspay==0){
			             Log.i(getClass().getSimpleName(), "商家暂无填写支付宝信息");
			             btnCart.setVisibility(View.GONE);
			             btnPay.setVisibility(View.GONE);
			             layout_buy_number.setVisibility(View.GONE);
			             getView().findViewById(R.id.layout_buy_button).setVisibility(View.GONE);
			         }
			         if(tradeType == 2){
			        	 layout_product_property.setText("属性选择：");
			         }

			         //2、显示商品属性
					List<PropertyInfo> infos = data.getPropertylist();
					// With no properties, there are no SKU rows to build, and the product's one detail
					// gives the stock. The scan flag is cleared here because insertScanLog below is
					// skipped by this return.
					if(infos==null||infos.size()==0)
					{
						if(propertyDetails!=null&&propertyDetails.size()>0)
							overCount=StringUtils.SafeInt(propertyDetails.get(0).getCount(), 0);
						application.setScan(false);
						return;
					}
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					
					//三个一行
					int threeWidth = (ScreenUtils.getScreenRect(getActivity())[0] - ScreenUtils.dip2px(getActivity(),5)*4)/3;
					
					// The default ID is comma-joined in row order; element k of the split array is
					// the default value for row k.
					String defaultID=data.getDefaultid();
					System.out.println("defaultID="+defaultID);
					String[] defaultArray = null;
					if(StringUtils.isNotEmpty(defaultID))
					{
						defaultArray = defaultID.split(",");
					}
					// The default is looked up with an exact match, so stock, itemID and the
					// strikethrough are set only when the whole default combination matches a
					// detail.
					PropertyDetail pd=StringUtils.isNotEmpty(defaultID)?GetPropertyDetail(defaultID):null;
					if(pd!=null){
						setPriceTextVisibility(data.getPrice(), data.getOldprice());						
						itemID=StringUtils.SafeInt(pd.getProdetailid(),0);
						detail_sum.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
						layout_tv_over_count.setText(String.format("库存:%s件", pd.getCount()));
						overCount=StringUtils.SafeInt(pd.getCount(), 0);
					}
					for(int k=0;k<infos.size();k++)
					{
						PropertyInfo info = infos.get(k);
						LinearLayout sku_item = (LinearLayout)inflater.inflate(R.layout.sku_item, null);
						LinearLayout sku_item_2 = (LinearLayout)inflater.inflate(R.layout.sku_item_2, null);
						
						TextView item_parent_name = (TextView)sku_item.findViewById(R.id.item_parent_name);
						LinearLayout item_children_layout = (LinearLayout) sku_item.findViewById(R.id.item_children_layout);
						item_parent_name.setText(info.getName());
						//三个按钮一行的
						int width = threeWidth;
						for (int i = 0; i < info.getValuelist().size(); i++) {
							PropertyValue value = (PropertyValue) info.getValuelist().get(i);
							// A new button row starts every three values, so seven values give
							// rows of 3, 3 and 1.
							if((i>0)&&(i%3==0))
							{								
								sku_item_2 = (LinearLayout)inflater.inflate(R.layout.sku_item_2, null);
							}
							
							System.out.println(value.getValue()+"--"+value.getAvid());
							RelativeLayout sku_item_child = (RelativeLayout) inflater.inflate(R.layout.sku_item_child, null, false);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.width = width;
							sku_item_child.setLayoutParams(layoutParams);
							Button button_item_btn = (Button)sku_item_child.findViewById(R.id.button_item_btn);
							ImageView button_item_img = (ImageView)sku_item_child.findViewById(R.id.button_item_img);
							button_item_btn.setText(value.getValue());
							// ET_ITEM_ID holds the value ID as an Integer, and the selection logic
							// rebuilds the avids strings from it. A non-numeric avid throws here.
							button_item_btn.setTag(R.id.ET_ITEM_ID, Integer.parseInt(value.getAvid()));
							button_item_btn.setTag(R.id.ET_ROW_ID, k);
							button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG, 1);
							button_item_btn.setTag(R.id.ET_SKU_CHECKED,0);
							button_item_btn.setOnClickListener(ProductDetailFragment.this);
							sku_item_2.addView(sku_item_child);
							
							//如果该行有默认选择，则进行选择设置
							if(defaultArray!=null&&defaultArray.length>k)
							{
								if(value.getAvid().equals(defaultArray[k]))
								{
									button_item_img.setBackgroundResource(R.drawable.btncheck);
									button_item_btn.setBackgroundResource(R.drawable.button_check);
									button_item_btn.setTag(R.id.ET_SKU_CHECKED,1);
									mapSkus.put(k, button_item_btn);
								}
							}
							// After every third value, and after the last one, the current button
							// row is attached. removeView first makes sure the row has no parent
							// in this layout, because addView throws for a view that already has a
							// parent.
							if(i==info.getValuelist().size()-1||((i>0)&&(i+1)%3==0))
							{
								if(sku_item_2!=null&&sku_item_2.getChildCount()>0)
								{
									item_children_layout.removeView(sku_item_2);
									item_children_layout.addView(sku_item_2);
								}
							}
						}
						
						layout_sku.addView(sku_item);
					}
					// Applies the enabled states to the default selection once all rows are built.
					CheckAndUpdateButtonState();
					GetExistsMenus(companyID);
				}
				insertScanLog(result);
			}
		}
	}
	/*
	 * 查询商品是否已收藏
	 */
	class IsFav extends AsyncTask<Void,Integer,OperateResult>
	{		
		@Override
		protected OperateResult doInBackground(Void... params) {
			OperateResult result = ZQFactory.Instance().CreateProductDao().IsFavPro(user.getUserID(), productID);
			return result;
		}
		
		@Override
		protected void onPostExecute(OperateResult result) {
			if(result!=null&&result.getRet().equals("0"))
			{
				tv_collect.setText("已收藏");
				collect.setBackgroundResource(R.drawable.icon_star_blue);
			}
			else
			{
				tv_collect.setText("收藏");
				collect.setBackgroundResource(R.drawable.icon_star_gray1);
			}
			super.onPostExecute(result);
		}
	}
	/*
	 * 收藏或取消收藏商品
	 */
	class CollectTask extends AsyncTask<Void, Integer, OperateResult>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this,false);
			dialog.show();
		}
		
		@Override
		protected OperateResult doInBackground(Void... params) {
			OperateResult result = ZQFactory.Instance().CreateUser()
					.SetFavorite(user.getUserID(), "1", productID+"");
			return result;
		}
		@Override
		protected void onPostExecute(OperateResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null)
			{
				Toast.makeText(getActivity(), "收藏失败", Toast.LENGTH_SHORT).show();
			}
			else
			{
				int value = StringUtils.SafeInt(result.getRet(),-1);
				if(value==0&&!StringUtils.isEmpty(result.getMsg()))
				{
					if(result.getMsg().contains("取消"))
					{
						tv_collect.setText("收藏");
						collect.setBackgroundResource(R.drawable.icon_star_gray1);
						application.isCollectShop=false;
					}
					else{
						tv_collect.setText("已收藏");
						collect.setBackgroundResource(R.drawable.icon_star_blue);
						application.isCollectShop=false;
					}					
				}
				Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}
	/*
	 * 登录后查询收藏状态，未收藏则进行收藏
	 */
	class IsFavCallBack extends AsyncTask<Void, Integer, OperateResult>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this,true);
			dialog.show();
		}
		
		@Override
		protected OperateResult doInBackground(Void... params) {
			OperateResult result = ZQFactory.Instance().CreateProductDao().IsFavPro(user.getUserID(), productID);						
			return result;
		}
		
		@Override
		protected void onPostExecute(OperateResult result) {
			dialog.cancel();
			if(result!=null)
			{
				if(result.getRet().equals("0"))
				{
					tv_collect.setText("已收藏");
					collect.setBackgroundResource(R.drawable.icon_star_blue);
				}
				else
				{
					ct = new CollectTask();
					ct.execute();					
				}
				super.onPostExecute(result);
			}
		}
	}
	/**
	 * Sends the selected detail and quantity to the cart; Ret 0 means success, otherwise the
	 * server's message is shown.
	 */
	class AddCartTask extends AsyncTask<Void,Integer,UserResult>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick(dialog, this,false);
			dialog.show();
		}
		@Override
		protected UserResult doInBackground(Void... params) {
			UserResult result = ZQFactory.Instance().CreateCart(getActivity())
					.AddCar(user.getUserID(), itemID, tradeType, buyNumber);
			return result;
		}
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null)
			{
				Toast.makeText(getActivity(), "加入购物车失败", Toast.LENGTH_SHORT).show();
			}
			else
			{
				int suc = StringUtils.SafeInt(result.getRet(),-1); 
				if(suc==0)
				{
					Toast.makeText(getActivity(), "成功加入购物车", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
