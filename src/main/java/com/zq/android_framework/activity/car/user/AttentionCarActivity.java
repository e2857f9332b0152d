/*
 * Lets the signed-in user follow a vehicle by entering its archive code. onCreate wires the
 * buttons, reads the user and the caller's intent extras, and posts a delayed message that sets up
 * the code field. Pressing OK with a non-empty code runs DoTask, which sends the follow request
 * off the main thread. On a result whose ret is not "-1", it may post a local notification, then
 * either opens MyCarsActivity or returns the car id to the caller, depending on the classname
 * extra. The isClose extra decides whether leaving this screen also closes MyCarsActivity.
 */
package com.zq.android_framework.activity.car.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.Current;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.usercenter.UseIsLogin;
import com.zq.android_framework.push.Notifier;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.UserControl;
import com.zq.common.date.DateUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

import java.util.List;

@SuppressLint("HandlerLeak")
public class AttentionCarActivity extends Activity implements View.OnClickListener {
	
	EditText layout_et_code;
	/**
	 * Loaded once in InitControlsAndBind; DoTask reads its user id, so InitControlsAndBind must
	 * run before any request.
	 */
	User user;
	MyApplication myApplication;
	MyProgressDialog dialog;
	String claNString;  //跳转入口类名
	boolean isClose;  //是否关闭MyCars
	
	/**
	 * 延时弹出软键盘
	 */
	Handler handler = new Handler() {
		// Runs about 900 ms after InitControlsAndBind posts message 0, and does the same work for
		// any message value. It makes the code field focusable, routes its clicks to onClick, sets
		// the Done IME action and requests focus.
		public void handleMessage(Message msg) {
			layout_et_code.setFocusable(true);
			layout_et_code.setOnClickListener(AttentionCarActivity.this);
			layout_et_code.setImeOptions(EditorInfo.IME_ACTION_DONE);
			layout_et_code.requestFocus();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_car_attention);
		
		InitControlsAndBind();
		
	}
	
	private void InitControlsAndBind(){
		myApplication = (MyApplication)getApplication();
		// Registering with the application pairs with the myApplication.finishActivity calls this
		// class uses to close itself and MyCarsActivity.
		myApplication.addActivity(this);
		dialog = new MyProgressDialog(this,null);
		
		findViewById(R.id.layout_btn_car_help).setOnClickListener(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		findViewById(R.id.layout_btn_ok).setOnClickListener(this);
		((TextView)findViewById(R.id.layout_tv_title)).setText("添加关注车辆");
		((Button)findViewById(R.id.layout_btn_ok)).setText("确定");
		
		layout_et_code = (EditText)findViewById(R.id.layout_et_code);
		user = ConfigHelper.GetUserInfo(this);
		// classname selects what happens after a successful follow; isClose falls back to false
		// when the extra is absent.
		claNString = getIntent().getStringExtra("classname");
		isClose = getIntent().getBooleanExtra("isClose",false);
		
		//延时弹出键盘
		handler.sendEmptyMessageDelayed(0,900);
		
		//绑号积分开启
		List<UseIsLogin> CardIds = UserControl.GetInfoList(this);
		// Writes a record with flag "y" only when the user's id is not found among the stored
		// entries, so the write is skipped on later visits once it is present.
		if(!UserControl.CheckCardIn(CardIds, user.getUserID()))
			UserControl.WriteRock(this, user.getUserID(), user.getGoInfo(),"y");
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_btn_car_help) {
			Intent i = new Intent(this,MyCarGuideView.class);  // 添加关注车辆引导页
			i.putExtra("carguide_isremove_head2014", true);
			this.startActivity(i);
		} else if (id == R.id.layout_btn_back) {
			// Back closes this screen; with isClose true it also closes MyCarsActivity.
			myApplication.finishActivity(this);
			if(isClose) myApplication.finishActivity(MyCarsActivity.class);
		} else if (id == R.id.layout_btn_ok) {
			//添加关注车辆
			String code = layout_et_code.getText().toString();
			// An empty code only shows a toast and no request is sent.
			if(StringUtils.isEmpty(code))
				Toast.makeText(this, "请输入车辆档案码", Toast.LENGTH_SHORT).show();
			else
				new DoTask().execute(code);
		}
	}
	
	/**
	 * The code checked in onClick is passed in, so the request sends that code.
	 */
	class DoTask extends AsyncTask<String, Integer, Current>{

		@Override
		protected Current doInBackground(String... params) {
			// Runs on a background thread and pairs the stored user id with params[0].
			return ZQFactory.Instance().CreateCarControl().Attention(user.getUserID(),params[0]);
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Current result) {
			super.onPostExecute(result);
			// Dismisses the dialog shown in onPreExecute before any branch, so it closes on null
			// and non-null results alike.
			dialog.cancel();
			if(result == null){
				Toast.ToastMessage(AttentionCarActivity.this, getResources().getString(R.string.str_error));
			}else{
				Toast.makeText(AttentionCarActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
				// Any ret other than "-1" counts as success; the server message is toasted in both
				// cases.
				if(!result.getRet().equals("-1")){
					//绑卡推送
					if(layout_et_code.getText().toString().equals("12345678")) {								
						// The id is a random int from 1 to 1000000 (Math.random() of 0.5 gives 0.5
						// * 1000000 + 1 = 500001), and pushid carries the car id returned by the
						// server.
						String notificationMessage = "{'title':'系统消息','pic':'','companyid':'0','id':'"							
								+ (int) (Math.random() * (1000000) + 1)							
								+ "','receiveid':'"							
								+ user.getUserID()							
								+ "','content':'亲爱的车友汇会员，您的车辆定时养护时间、车辆保险与车证驾驶证到期时间等信息将在此处进行提醒，详情请点击进入会员中心查看。','time':'"							
								+ DateUtil.GetDateFormat()							
								+ "','pushid':'"							
								+ result.getCarsid()							
								+ "','type':'-1','pushtype':'0','remotetype':'notify','sound':'1'}";								
						Notifier notifier = new Notifier(AttentionCarActivity.this);								
						notifier.notify("0", "6359741562", "系统消息", notificationMessage, "new:");
					}
					Intent intent = new Intent(AttentionCarActivity.this,MyCarsActivity.class);
					// "IndexActivity" opens MyCarsActivity and then closes this screen;
					// "MyCarsActivity" returns the car id under result code 101 instead. Any other
					// or missing classname leaves the screen open.
					if( StringUtils.isNotEmpty(claNString) && claNString.equals("IndexActivity")){
						startActivity(intent);
						myApplication.finishActivity(AttentionCarActivity.this);						
					}else if(StringUtils.isNotEmpty(claNString) && claNString.equals("MyCarsActivity")){
						intent.putExtra("carID", result.getCarsid());
						setResult(101, intent);
						myApplication.finishActivity(AttentionCarActivity.this);
					}
				}
			}
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back with a non-empty classname and isClose true also closes MyCarsActivity.
		// The super call runs afterwards in every case, so the normal back handling still applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && StringUtils.isNotEmpty(claNString)){
			if(isClose){
				myApplication.finishActivity(this);
				myApplication.finishActivity(MyCarsActivity.class);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
