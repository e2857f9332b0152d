/*
 * A form screen that builds one new vehicle record in an AddCarInfo, checks it, asks for
 * confirmation and sends it to the server on a background task. Every tap goes through onClick.
 * onClick first calls getInputStr, which copies the text of any open inline editor into its label
 * and into info, and then handles the tapped row. A row either opens an editor with showEditView,
 * opens a date picker with showTime, opens a choice dialog, or starts another screen whose result
 * onActivityResult writes into info. The save path runs setClick, then a confirmation dialog, then
 * AddCarTask, whose success opens AddUserActivity with the new car's id.
 */
package com.zq.android_framework.activity.car.company;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.car.company.AddCarInfo;
import com.zq.android_framework.model.car.company.CarInfo;
import com.zq.android_framework.model.car.company.CarResult;
import com.zq.android_framework.model.car.user.CarModel;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.dialog.CommonDialog;
import com.zq.common.dialog.DialogEntity;
import com.zq.common.dialog.ICommonDialogResultListener;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.ui.UIHelper;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.time.JudgeDate;
import com.zq.controls.time.ScreenInfo;
import com.zq.controls.time.WheelMain;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is the click listener for every row and button, and the key listener for the four
 * inline EditTexts, so both paths meet in onClick.
 */
public class CarAddActivity extends Activity implements View.OnClickListener, View.OnKeyListener {
	/**
	 * carNum, quality, buydate and mature keep the last chosen values beside info; quality holds
	 * the use-type id and is read back as the default of the next use-type dialog.
	 */
	String carNum;
	String quality;
	String buydate;
	String mature;
	TextView tv_quality;
	TextView tv_buydate;
	TextView tv_mature;
	/**
	 * The options of the use-type dialog, built once by GetSexList before any row can be tapped.
	 */
	List<DialogEntity> dialogEntities;
	Button layout_btn_more;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	TextView car_number;
	TextView car_type;
	TextView car_version;
	/**
	 * Extra keys that case 1 and case 2 of onActivityResult read from the returned bundles.
	 */
	public static final String EXTRA_CHOOSE_NUM = "number";
	public static final String ACTION_CHOOSE_NUM = "com.goetui.activity.company.car.CarAddNumActivity";
	public static final String EXTRA_CHOOSE_TYPE = "type";
	public static final String EXTRA_CHOOSE_SERIES = "series";
	public static final String EXTRA_CHOOSE_OUT = "out";
	public static final String ACTION_CHOOSE_TYPE = "com.goetui.activity.company.car.CarTypeActivity";
	/**车牌号*/
	public static final int REQUEST_EVENT_NUM = 1;
	/**车型号*/
	public static final int REQUEST_EVENT_TYPE = 2;
	/**
	 * onActivityResult matches cases 1 and 2 by literal number and cases 3 and 4 by these
	 * constants.
	 */
	public final static int REQUEST_EVENT_CAR_TYPE = 3;
	public static final int REQUEST_EVENT_CAR_REMARKTIP=4;
	String version;
	String series;
	String outVolume;
	/**
	 * Gathers every field of the new car; the company id is set at startup, the rest as rows are
	 * filled, and AddCarTask reads this instance directly.
	 */
	AddCarInfo info = new AddCarInfo();
	@SuppressLint("SimpleDateFormat")
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	RelativeLayout relation_buydate;
	RelativeLayout relation_mature;
	LinearLayout relation_car_remarktip;
	TextView car_remark_show;
	TextView car_car_remark;
	RelativeLayout relation_quality;
	RelativeLayout relation_engine_number;
	TextView tv_engine_number;
	RelativeLayout relation_distinguish_number;
	TextView tv_distinguish_number;
	String engineNum;
	String distinguishNum;
	EditText et_engine_number;
	ImageView jt_engine_number;
	EditText et_distinguish_number;
	ImageView jt_distinguish_number;
	TextView show_engine_number;
	TextView show_distinguish_number;
	TextView show_mileage;
	/**里程*/
	ImageView jt_mileage;
	RelativeLayout relation_car_number;
	RelativeLayout relation_car_type;	
	RelativeLayout relation_car_version;
	RelativeLayout relation_mileage;
	EditText et_mileage;
	TextView tv_mileage;
	String mileage;
	/**
	 * Only read here: case 2 of onActivityResult resets car_type to the placeholder when this is
	 * null.
	 */
	public static List<CarModel> carTypeList = null;
	EditText et_car_brand_type;
	TextView show_brand_type;
	TextView car_brand_type;
	ImageView jt_car_brand_right;
	String carBrandType;
	/**
	 * Replaced on every showTime call; the picker's confirm button reads it to get the chosen
	 * date.
	 */
	WheelMain wheelMain;
	MyApplication application;
	/**
	 * The progress dialog that AddCarTask shows and dismisses; setClick and the use-type branch
	 * declare locals with the same name that hide it inside their blocks.
	 */
	MyProgressDialog dialog;
	User user;
	/**
	 * Step marker: each row sets its own number from 1 to 7 only while the value is below 8; the
	 * year-check row sets 8, and after that no other row changes it.
	 */
	private int et_num = 0;
	 /**
	  * The layout must be set before InitControlsAndBind looks up views, or every findViewById
	  * would return null.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.car_add_layout);
			InitControlsAndBind();
	 }
	 
	 /**
	  * Registers with the application so finishActivity can close the screen later, and puts the
	  * user id in info as company id; setClick's first check needs that id. It then binds the
	  * views, builds the use-type options and opens the model picker at once.
	  */
	 private void InitControlsAndBind(){
		 	application = (MyApplication)getApplication();
	    	application.addActivity(this);
	    	user = ConfigHelper.GetUserInfo(this);
	    	info.setCompanyID(user.getUserID());
			layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
			layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
			layout_btn_more = (Button)findViewById(R.id.layout_btn_more);
			car_remark_show = (TextView) findViewById(R.id.car_remark_show);
			car_car_remark = (TextView) findViewById(R.id.car_car_remark);
			car_type = (TextView)findViewById(R.id.car_type);
			car_version = (TextView)findViewById(R.id.car_version);
			car_number = (TextView)findViewById(R.id.car_number);
			tv_quality = (TextView) findViewById(R.id.tv_quality);
			tv_engine_number = (TextView) findViewById(R.id.tv_engine_number);
			tv_distinguish_number = (TextView) findViewById(R.id.tv_distinguish_number);
			tv_buydate = (TextView) findViewById(R.id.tv_buydate);
			tv_mileage=(TextView)findViewById(R.id.tv_mileage);
			tv_mature = (TextView) findViewById(R.id.tv_mature);
			relation_car_remarktip = (LinearLayout) findViewById(R.id.relation_car_remarktip);
			relation_car_type = (RelativeLayout)findViewById(R.id.relation_car_type);	
			relation_car_version = (RelativeLayout)findViewById(R.id.relation_car_version);
			relation_car_number = (RelativeLayout)findViewById(R.id.relation_car_number);
			relation_quality = (RelativeLayout) findViewById(R.id.relation_quality);
			relation_engine_number = (RelativeLayout) findViewById(R.id.relation_engine_number);
			relation_distinguish_number = (RelativeLayout) findViewById(R.id.relation_distinguish_number);
			relation_buydate = (RelativeLayout)findViewById(R.id.relation_buydate);
			relation_mileage = (RelativeLayout)findViewById(R.id.relation_mileage);
			relation_mature = (RelativeLayout) findViewById(R.id.relation_mature);
			et_car_brand_type = (EditText) findViewById(R.id.et_car_brand_type);
			et_engine_number = (EditText) findViewById(R.id.et_engine_number);
			et_distinguish_number = (EditText) findViewById(R.id.et_distinguish_number);
			et_mileage=(EditText)findViewById(R.id.et_mileage);		
			findViewById(R.id.img_unknown_quality).setOnClickListener(this);
			findViewById(R.id.img_unknown_engine).setOnClickListener(this);
			findViewById(R.id.img_unknown_car).setOnClickListener(this);
			findViewById(R.id.img_unknown_brand).setOnClickListener(this);
			findViewById(R.id.layout_car_pass).setOnClickListener(this);
			et_car_brand_type.setOnKeyListener(this);
			et_engine_number.setOnKeyListener(this);
			et_distinguish_number.setOnKeyListener(this);
			et_mileage.setOnKeyListener(this);
			jt_car_brand_right  = (ImageView) findViewById(R.id.jt_car_brand_right);
			show_brand_type  = (TextView) findViewById(R.id.show_brand_type);
			car_brand_type = (TextView) findViewById(R.id.car_brand_type);
			show_engine_number = (TextView) findViewById(R.id.show_engine_number);
			jt_engine_number = (ImageView) findViewById(R.id.jt_engine_number);
			show_distinguish_number = (TextView) findViewById(R.id.show_distinguish_number);
			jt_distinguish_number = (ImageView) findViewById(R.id.jt_distinguish_number);
			show_mileage=(TextView) findViewById(R.id.show_mileage);
			jt_mileage=(ImageView) findViewById(R.id.jt_mileage);
			relation_car_remarktip.setOnClickListener(this);
			car_brand_type.setOnClickListener(this);
			relation_car_type.setOnClickListener(this);
			relation_car_version.setOnClickListener(this);
			relation_car_number.setOnClickListener(this);
			relation_quality.setOnClickListener(this);
			tv_engine_number.setOnClickListener(this);
			tv_distinguish_number.setOnClickListener(this);
			relation_buydate.setOnClickListener(this);
			relation_mileage.setOnClickListener(this);
			relation_mature.setOnClickListener(this);
			layout_btn_back.setOnClickListener(this);
			layout_btn_more.setOnClickListener(this);
			
			dialog = new MyProgressDialog(this, "正在保存...");
			layout_tv_title.setText("添加车辆");
			GetSexList();
			// This call also sets et_num to 1 and starts CarBrandActivity. If that picker is
			// cancelled while car_version still reads 未选择, case 2 of onActivityResult closes this
			// screen.
			onClick(relation_car_version);	//先调用一个能够输入的变量。即为焦点效果。
	 }

	public void onClick(View v) {
		// Runs before any branch, so text typed into an open editor is saved whatever is tapped
		// next, including the save button.
		getInputStr();
		if(v.getId()==R.id.relation_car_remarktip){
			//备注信息
			Intent i = new Intent(CarAddActivity.this,AddCarRemarkActivity.class);
			i.putExtra("content", car_remark_show.getText().toString());
			startActivityForResult(i, REQUEST_EVENT_CAR_REMARKTIP);
		}
		else if(v.getId() == R.id.car_brand_type){
			//品牌车型
			showEditView(v);					
		}
		else if(v.getId() == R.id.relation_car_type){
			Intent intent = new Intent(CarAddActivity.this, CarSeriesActivity.class);
			intent.putExtra("isShowType", true);
			//在带返回的情况下启动activity
			startActivityForResult(intent, REQUEST_EVENT_CAR_TYPE);
		}
		else if(v.getId() == R.id.relation_car_version){
			// The guard keeps the marker at 8 once the year-check row has been used.
			if(et_num<8){
			    et_num=1;
			}
			IntentUtil.ShowActivityForResult(CarAddActivity.this, CarBrandActivity.class, REQUEST_EVENT_TYPE);
			closeKey();
		}
		else if(v.getId() == R.id.relation_car_number){
			if(et_num<8){
			    et_num=2;
			}
			// Hands back the code and area ids stored as tags by the last plate result, so the
			// plate screen gets the earlier choice; before the first pick the tags are unset.
			String carCode = StringUtils.SafeString(car_number.getTag(R.id.CAR_CARCODE));
			String firstId = StringUtils.SafeString(car_number.getTag(R.id.CAR_ID));
			String lastId = StringUtils.SafeString(car_number.getTag(R.id.CAR_LIST_ID));
			IntentUtil.ShowCarAddNumber(CarAddActivity.this, firstId,lastId, carCode);
			closeKey();
		}
		else if(v.getId() == R.id.relation_quality){
			//车辆使用性质
			if(et_num<8){
			    et_num=3;
			}
			// quality is "1" or "2" after a choice and is turned into the dialog's default id; 0
			// is the fallback when nothing has been chosen yet.
			int defaultid = StringUtils.SafeInt(quality, 0);
			// The chosen entry comes back through UpdateCustomerView, which updates the label,
			// info and quality together.
			CommonDialog dialog = new CommonDialog(CarAddActivity.this, R.style.psDialog,2,defaultid);					
			dialog.AddData(dialogEntities);
			dialog.SetDialogListener(new ICommonDialogResultListener() {
				public void returnDialogResult(DialogEntity obj) {
					 UpdateCustomerView(obj);
				}
			});
			dialog.show();
			closeKey();
		}
		else if(v.getId() == R.id.tv_engine_number){
			if(et_num<8){
			    et_num=4;
			}
			showEditView(v);
		}
		else if(v.getId() == R.id.tv_distinguish_number){
			//代号
			if(et_num<8){
				et_num=5;
			}
			showEditView(v);
		}
		else if(v.getId() == R.id.relation_buydate){
			//购买日期
        	if(et_num<8){
				et_num=6;
			}
			// true limits the picker's end year, so a purchase date can't be later than the year
			// shown.
			showTime(tv_buydate,true);
			closeKey();
		}
		else if(v.getId() == R.id.relation_mileage){
			//里程
        	if(et_num<8){
				et_num=7;
			}
        	showEditView(v);
		}
		else if(v.getId() == R.id.relation_mature){
			//年检到期日期
			et_num=8;	//年检到期日期始终为最后一个选择，因此赋予最大值
			closeKey() ;
			showTime(tv_mature,false);
		}
		else if(v.getId() == R.id.layout_btn_back){
			closeKey();
			// Closes through the application, which also drops the screen registered in
			// InitControlsAndBind.
			application.finishActivity(this);
		}
		else if(v.getId() == R.id.layout_btn_more){
			// getInputStr has already run at the top of onClick, so text typed just before tapping
			// save is in info when setClick checks it.
			setClick();
			closeKey();
		}
		else if(v.getId() == R.id.img_unknown_quality || v.getId() == R.id.img_unknown_engine
				|| v.getId() == R.id.img_unknown_car || v.getId() == R.id.img_unknown_brand){
			//车顶牌
			findViewById(R.id.layout_car_pass).setVisibility(View.VISIBLE);
		}
		else if(v.getId() == R.id.layout_car_pass){
			//去掉车顶牌
			findViewById(R.id.layout_car_pass).setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on key down, so one Enter press gives one save attempt; key up is ignored.
		if(keyCode== KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Moves focus to the save button before calling onClick, and getInputStr there closes
			// the open editor and saves its text before setClick validates.
			layout_btn_more.setFocusable(true);
			layout_btn_more.setFocusableInTouchMode(true);
			layout_btn_more.requestFocus();
			layout_btn_more.requestFocusFromTouch();	
		    onClick(layout_btn_more);
		}
		
		 // Returning false lets the EditText still handle the key itself.
		 return false;
	}
	
	/**
	 * Checks run in a fixed order, and the first one that fails shows its message and stops: model
	 * ids, plate area and code, use type, engine code, VIN code, mileage length, year-check date.
	 * The purchase date and the region type are not checked. When everything passes, the car is
	 * not saved yet; a confirmation dialog is shown.
	 */
	private void setClick(){
		// Brand, series and model ids come from case 2 of onActivityResult, and the company id
		// from the user loaded at startup.
		if(StringUtils.isEmpty(info.getCompanyID())||StringUtils.isEmpty(info.getModelsID())
				||StringUtils.isEmpty(info.getSeriesID())){
			Toast.makeText(CarAddActivity.this,"请选择车辆型号", Toast.LENGTH_SHORT).show();
			return;
		}
		
	    if(StringUtils.isEmpty(info.getArea())||StringUtils.isEmpty(info.getCarCode())){
			Toast.makeText(CarAddActivity.this,"请输入车牌号码", Toast.LENGTH_SHORT).show();
			return;
		}
	    if(StringUtils.isEmpty(info.getUseType())){
			Toast.makeText(CarAddActivity.this,"请选择使用性质", Toast.LENGTH_SHORT).show();
			return;
		}
	    // Engine code and VIN code are optional, but when present they must pass is_number_alpha;
	    // with else-if, a bad engine code is reported and the VIN code is not checked.
	    if(StringUtils.isNotEmpty(info.getEngineCode()) && !is_number_alpha(info.getEngineCode()))
	    {
	    	Toast.makeText(CarAddActivity.this,"发动机号码只能输入英文和数字", Toast.LENGTH_SHORT).show();
			return;
	    }
	    else if(StringUtils.isNotEmpty(info.getCarSign()) && !is_number_alpha(info.getCarSign()))
	    {
	    	Toast.makeText(CarAddActivity.this,"车辆识别代号只能输入英文和数字", Toast.LENGTH_SHORT).show();
			return;
	    }
	    
		// Counts characters, not value: "123456" passes and "1234567" is rejected.
		if(info.getMileage().length()>6){
			Toast.makeText(CarAddActivity.this,"当前里程最多6位", Toast.LENGTH_SHORT).show();
			return;
		}
	    
	    if(StringUtils.isEmpty(info.getYearCheckDate())){
			Toast.makeText(CarAddActivity.this,"请选择年检到期日期", Toast.LENGTH_SHORT).show();
			return;
		}
					   
		final MyAlertDialog dialog = new MyAlertDialog(CarAddActivity.this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The message asks the user to confirm the plate text shown in car_number, because the
		// plate can't be changed after creation.
		dialog.setMessage(String.format("车牌号码一经确认不可修改，确定为%s创建车辆？", StringUtils.SafeString(car_number.getText())));
		// The positive slot carries the back label and only closes the dialog; the negative slot
		// carries the confirm label and starts the save.
		dialog.setPositiveButton("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task is passed info, but doInBackground reads the field info directly, not
				// its parameter.
				new AddCarTask().execute(info);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 判断字符串是否是数字和英文
	 * @param number 字符串
	 * @return boolean
	 */
	public boolean is_number_alpha(String number) {
		 if (number == null) 
			 return false;
		 return number.matches("^[A-Za-z0-9]+$");
	}
	
	/**
	 * onPreExecute shows the screen's progress dialog, doInBackground calls the company car
	 * service off the UI thread, and onPostExecute hides the dialog and acts on the result.
	 */
	class AddCarTask extends AsyncTask<AddCarInfo, Integer, CarResult>{

		@Override
		protected CarResult doInBackground(AddCarInfo... params) {
			// The nineteen arguments are positional, so changing their order changes which value
			// the service gets for each field.
			return ZQFactory.Instance().CreateCompanyCar().AddCarInfo(
					info.getBrandID(),
					info.getSeriesID(),
					info.getModelsID(),
					info.getArea(),
					info.getCarCode(),
					info.getBuyDate(),
					info.getUseType(),
					info.getMileage(),
					info.getCarSign(),
					info.getEngineCode(),
					info.getYearCheckDate(),
					info.getCompanyID(),
					info.getCCID(),
					info.getCCName(),
					info.getPvareaID(),
					info.getPvareaName(),
					info.getBrandModels(),	
					info.getRemark(),
					info.getCarArea_last()
					);
		}

		@Override
		protected void onPostExecute(CarResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null result shows the generic error string. A ret of "-1" shows the server's own
			// message. Any other ret is taken as success and needs result.getInfo() for the new
			// car's id.
			if( result == null ){
				Toast.ToastMessage(CarAddActivity.this, CarAddActivity.this.getResources().getString(R.string.str_error));	
			}else if(result.getRet().equals("-1")){
				Toast.makeText(CarAddActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}else{
				CarInfo car = result.getInfo();
				Intent intent = new Intent(CarAddActivity.this, AddUserActivity.class);
				intent.putExtra("etcaridkey2014", car.getId());
	    		// The result of AddUserActivity comes back to onActivityResult with request code
	    		// 0, which only the check for result code 102 after the switch acts on.
	    		startActivityForResult(intent, 0);
			}
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setBackClick( dialog, this, false);
			dialog.show();
		}
		
	}
	
	/**
	 * 性质列表
	 */
	private void GetSexList()
	{
		dialogEntities = new ArrayList<DialogEntity>();
		DialogEntity et = new DialogEntity();
		et.setId("2");
		et.setValue("非营运");
		et.setChecked(false);
		dialogEntities.add(et);
		DialogEntity et1 = new DialogEntity();
		et1.setId("1");
		et1.setValue("营运");
		et1.setChecked(false);
		dialogEntities.add(et1);
	}
	
	/**
	 * 更新查询条件显示内容
	 * @param data
	 */
	public void UpdateCustomerView(DialogEntity data)
	{
		tv_quality.setText(data.getValue());
		info.setUseType(data.getId());
		quality = data.getId();
	}

	/**
	 * Hides the keyboard for all four editors first so it doesn't cover the picker. It then starts
	 * the wheel at the date in the label, or today if the label isn't a yyyy-MM-dd date. With
	 * justEndNow the last year is that start year, otherwise 2100.
	 */
	public void showTime(final TextView textView,boolean justEndNow) {	
		//输入法界面覆盖时间选择器，取消输入法
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.hideSoftInputFromWindow(et_engine_number.getWindowToken(), 0);  
		imm.hideSoftInputFromWindow(et_distinguish_number.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(et_mileage.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(et_car_brand_type.getWindowToken(), 0);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null,false);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(this,timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = textView.getText().toString();
		Calendar calendar = Calendar.getInstance();
		// Only a label that passes the date check is parsed, so a placeholder label keeps the
		// calendar at today.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
			calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
			e.printStackTrace();
			}
		}
		// Calendar.MONTH counts from 0, and that value is passed to initDateTimePicker unchanged.
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		// The year bounds are static on WheelMain, so each call sets both before building the
		// wheel. Example: a purchase label of "2015-03-01" gives 1914 to 2015, and a non-date
		// label gives 1914 to the current year.
		if(justEndNow)
		{
			WheelMain.setSTART_YEAR(1914);
			WheelMain.setEND_YEAR(year);
		}
		else
		{
			WheelMain.setSTART_YEAR(1914);
			WheelMain.setEND_YEAR(2100);
		}
		wheelMain.initDateTimePicker(year,month,day);
		
		final MyAlertDialog myAlertDialog = new MyAlertDialog(this);
		myAlertDialog.setMessage("选择时间");
		myAlertDialog.setView(timepickerview, R.drawable.corner_layout_date_select);
    	myAlertDialog.setPositiveButton("取消", new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				myAlertDialog.dismiss();
			} 
		});
		// The confirm button writes the picked date to the field, label and info of whichever
		// label opened the picker; the two ids differ, so only one block runs.
		myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myAlertDialog.dismiss();
				if(textView.getId() == R.id.tv_buydate){
					buydate = wheelMain.getTime();
					tv_buydate.setText(wheelMain.getTime());
					info.setBuyDate(wheelMain.getTime());
				}if(textView.getId() == R.id.tv_mature){
					mature = wheelMain.getTime();
					tv_mature.setText(wheelMain.getTime());
					info.setYearCheckDate(wheelMain.getTime());
				}
			}          
		});
    }
	
	/**
	 * Hides the row's label, hint text, arrow and help icon, and shows the row's EditText
	 * preloaded with the last saved value, focused and with the keyboard up. getInputStr undoes
	 * this on the next tap. Engine and VIN open from their label ids, mileage from its row id and
	 * brand from its label id. Only the engine and VIN editors get UIHelper.setCursor.
	 */
	public void showEditView(View v){
		if(v.getId() == R.id.tv_engine_number){
			// The editor was cleared when it was last closed, so the saved string is what brings
			// the earlier text back.
			if(StringUtils.isNotEmpty(engineNum))
			{
				et_engine_number.setText(engineNum);
			}
			tv_engine_number.setVisibility(View.GONE);
			findViewById(R.id.img_unknown_engine).setVisibility(View.GONE);
			show_engine_number.setVisibility(View.GONE);
			jt_engine_number.setVisibility(View.GONE);
			et_engine_number.setVisibility(View.VISIBLE);
			et_engine_number.setFocusable(true);
			et_engine_number.setFocusableInTouchMode(true);
			et_engine_number.requestFocus();
			et_engine_number.requestFocusFromTouch();
			UIHelper.setCursor(et_engine_number);
			InputMethodManager inputManager = (InputMethodManager) et_engine_number.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_engine_number, 0);
		}
		if(v.getId() == R.id.tv_distinguish_number){
			if(StringUtils.isNotEmpty(distinguishNum))
			{
				et_distinguish_number.setText(distinguishNum);
			}
			tv_distinguish_number.setVisibility(View.GONE);
			show_distinguish_number.setVisibility(View.GONE);
			jt_distinguish_number.setVisibility(View.GONE);
			findViewById(R.id.img_unknown_car).setVisibility(View.GONE);
			et_distinguish_number.setVisibility(View.VISIBLE);
			et_distinguish_number.setFocusable(true);
			et_distinguish_number.setFocusableInTouchMode(true);
			et_distinguish_number.requestFocus();
			et_distinguish_number.requestFocusFromTouch();
			UIHelper.setCursor(et_distinguish_number);
			InputMethodManager inputManager = (InputMethodManager) et_distinguish_number.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_distinguish_number, 0);
		}
		if(v.getId() == R.id.relation_mileage){
			if(StringUtils.isNotEmpty(mileage))
			{
				et_mileage.setText(mileage);
			}
			tv_mileage.setVisibility(View.GONE);
			show_mileage.setVisibility(View.GONE);
			jt_mileage.setVisibility(View.GONE);
			et_mileage.setVisibility(View.VISIBLE);
			et_mileage.setFocusable(true);
			et_mileage.setFocusableInTouchMode(true);
			et_mileage.requestFocus();
			et_mileage.requestFocusFromTouch();
			InputMethodManager inputManager = (InputMethodManager) et_mileage.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_mileage, 0);
		}
		if(v.getId() == R.id.car_brand_type){
			if(StringUtils.isNotEmpty(carBrandType))
			{
				et_car_brand_type.setText(carBrandType);
			}
			car_brand_type.setVisibility(View.GONE);
			show_brand_type.setVisibility(View.GONE);
			jt_car_brand_right.setVisibility(View.GONE);
			findViewById(R.id.img_unknown_brand).setVisibility(View.GONE);
			et_car_brand_type.setVisibility(View.VISIBLE);
			et_car_brand_type.setFocusable(true);
			et_car_brand_type.setFocusableInTouchMode(true);
			et_car_brand_type.requestFocus();
			et_car_brand_type.requestFocusFromTouch();
			InputMethodManager inputManager = (InputMethodManager) et_car_brand_type.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(et_car_brand_type, 0);
		}
	}
	
	/**
	 * For each editor that is open, the row views are put back and the text is copied to its
	 * cached string and to info. An empty text shows the 非必填 placeholder. The editor is then
	 * cleared, since showEditView refills it from the cache. Example: closing the engine editor
	 * with no text leaves the label at 非必填 and the engine code at "", and setClick skips that in
	 * its format check.
	 */
	public void getInputStr(){
		if(et_engine_number.getVisibility() == View.VISIBLE){
			//发动机
			tv_engine_number.setVisibility(View.VISIBLE);
			show_engine_number.setVisibility(View.VISIBLE);
			jt_engine_number.setVisibility(View.VISIBLE);
			et_engine_number.setVisibility(View.GONE);
			findViewById(R.id.img_unknown_engine).setVisibility(View.VISIBLE);
			engineNum = et_engine_number.getText().toString();
			if(StringUtils.isNotEmpty(et_engine_number.getText().toString()))
			{
				tv_engine_number.setText(et_engine_number.getText().toString());
			}
			else
			{
				tv_engine_number.setText("非必填");
			}
			info.setEngineCode(engineNum);
			et_engine_number.setText("");
		}
		if(et_distinguish_number.getVisibility() == View.VISIBLE){
			//识别代号
			tv_distinguish_number.setVisibility(View.VISIBLE);
			show_distinguish_number.setVisibility(View.VISIBLE);
			jt_distinguish_number.setVisibility(View.VISIBLE);
			et_distinguish_number.setVisibility(View.GONE);
			findViewById(R.id.img_unknown_car).setVisibility(View.VISIBLE);
			distinguishNum = et_distinguish_number.getText().toString();
			if(StringUtils.isNotEmpty(et_distinguish_number.getText().toString()))
			{
				tv_distinguish_number.setText(et_distinguish_number.getText().toString());
			}
			else
			{
				tv_distinguish_number.setText("非必填");
			}
			info.setCarSign(distinguishNum);
			et_distinguish_number.setText("");
		}
		if(et_mileage.getVisibility() == View.VISIBLE){
			//里程
			tv_mileage.setVisibility(View.VISIBLE);
			show_mileage.setVisibility(View.VISIBLE);
			jt_mileage.setVisibility(View.VISIBLE);
			et_mileage.setVisibility(View.GONE);
			// The placeholder and an empty mileage are set first and replaced only when text was
			// typed, so info gets "" and never keeps a mileage that was deleted.
			tv_mileage.setText("非必填");
			mileage = "";
			if(StringUtils.isNotEmpty(et_mileage.getText().toString()))
			{
				tv_mileage.setText(et_mileage.getText().toString());
				mileage = et_mileage.getText().toString();
			}
			info.setMileage(mileage);
			et_mileage.setText("");
		}	
		if(et_car_brand_type.getVisibility() == View.VISIBLE){
			//品牌车型
			car_brand_type.setVisibility(View.VISIBLE);
			show_brand_type.setVisibility(View.VISIBLE);
			jt_car_brand_right.setVisibility(View.VISIBLE);
			findViewById(R.id.img_unknown_brand).setVisibility(View.VISIBLE);
			et_car_brand_type.setVisibility(View.GONE);
			// The label shows trimmed text but the stored value isn't trimmed: "  A6 " shows as
			// "A6" and is stored as "  A6 ".
			carBrandType = "";
			if(StringUtils.isNotEmpty(et_car_brand_type.getText().toString().trim()))
			{
				car_brand_type.setText(et_car_brand_type.getText().toString().trim());
				carBrandType = et_car_brand_type.getText().toString();
			}
			info.setBrandModels(carBrandType);
			et_car_brand_type.setText("");
		}	
			
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 1:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				carNum = bundle.getString(EXTRA_CHOOSE_NUM);
				String area = bundle.getString("Province");
				String areaId = bundle.getString("AreaId");
				String areaLastId = bundle.getString("LastAreaId");
				String areaLastName = bundle.getString("LastAreaName");
				Log.i("car area id ：", "*******************:" + areaId);
				// The label joins province, plate code and last area name. The tags keep the code
				// and ids so the next plate request can hand them back.
				car_number.setText(area + carNum+areaLastName);
				car_number.setTag(R.id.CAR_CARCODE, carNum);
				car_number.setTag(R.id.CAR_ID, areaId);
				car_number.setTag(R.id.CAR_LIST_ID, areaLastId);
				info.setArea(areaId);
				info.setCarCode(carNum);
				info.setCarArea_last(areaLastId);
			}
			break;
		case 2:
			if(resultCode == RESULT_OK){
				// The brand, series, model and displacement ids are stored before the
				// empty-version check, so they are set even when that check returns early.
				if(carTypeList==null)
					car_type.setText("非必填");
				Bundle bundle = data.getExtras();
				version = bundle.getString(EXTRA_CHOOSE_TYPE);
				series = bundle.getString(EXTRA_CHOOSE_SERIES);
				outVolume = bundle.getString(EXTRA_CHOOSE_OUT);
				info.setBrandID(bundle.getString("BrandID"));
				info.setSeriesID(bundle.getString("SeriesID"));
				info.setModelsID(bundle.getString("ModelsID"));
				info.setCCID(bundle.getString("OutVolumeID"));	
				info.setCCName(outVolume);
				// This early return also skips the check for result code 102 after the switch.
				if(StringUtils.isEmpty(version))
					return;
				else
				{
					Log.i("car tpye ：", "*******************:"+ version);
					// Shows the version on the first line, with series and displacement on the
					// second, for example "A4L\n2.0T 2.0".
					car_version.setText(new StringBuilder(version).append("\n")
							.append(series).append(" ").append(outVolume));
					System.out.println(" BrandID:"+info.getBrandID()+" SeriesID:"+info.getSeriesID()+" ModelsID:"
								+info.getModelsID()+" OutVolumeID:"+info.getCCID());
				}
			}
			else
			{
				// Cancelling the model picker closes the screen only while no model has been
				// chosen, as on the first launch from InitControlsAndBind.
				if("未选择".equals(car_version.getText().toString()))
				{
					application.finishActivity(this);
				}
			}
			break;
		case REQUEST_EVENT_CAR_TYPE:
			if(resultCode==RESULT_OK)
			{
				// The region type name goes both to the label and to info, with its id as
				// PvareaID.
				car_type.setText(data.getStringExtra("carType"));
				info.setPvareaID(data.getStringExtra("carTypeId"));
				info.setPvareaName(data.getStringExtra("carType"));
			}
			break;
		case REQUEST_EVENT_CAR_REMARKTIP:
			if(resultCode==RESULT_OK){
				// Swaps the remark placeholder for the returned text. The text is also sent back
				// to AddCarRemarkActivity on the next tap so it can be edited.
				car_car_remark.setVisibility(View.GONE);
				car_remark_show.setVisibility(View.VISIBLE);
				car_remark_show.setText(data.getStringExtra("carRemark"));
				info.setRemark(data.getStringExtra("carRemark"));
			}
			break;
			default:
				break;
		}
		// Runs for every request code that reaches this point, including code 0 from
		// AddUserActivity. It passes 103 back with an intent naming CarManagerActivity and closes
		// through the application.
		if(resultCode == 102){
			Intent intent = new Intent(CarAddActivity.this, CarManagerActivity.class);
	    	setResult(103, intent);
	    	application.finishActivity(this);
		}
	}
	
	/**
	 * Asks a newly made InputMethodService whether its input view is shown, and toggles the
	 * keyboard with HIDE_NOT_ALWAYS only when it says yes.
	 */
	public void closeKey(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);       
		InputMethodService ims = new InputMethodService();
		if(ims.isInputViewShown()){      
		    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		} 
	}
	
	/**
	 * When the overlay is visible, Back only hides it and returns false without calling super, so
	 * the screen stays open. Otherwise the screen is closed through the application before the
	 * default handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(findViewById(R.id.layout_car_pass).getVisibility() == View.VISIBLE){
				findViewById(R.id.layout_car_pass).setVisibility(View.GONE);
				return false;
			}else{
			    application.finishActivity(this);	
			}
		}
		return super.onKeyDown(keyCode, event);
	}		
	
}
