/*
 * Lets the user switch push notification categories on and off. Switches are first restored from
 * PushState, then LoadDateTask fetches the types the server holds as switched off. A switch is on
 * when its type is absent from that list, and each state is written back to PushState. Later
 * changes go to the server through UpdateDateTask using the shared pushType and status. Turning
 * off a category that has a warning asks for confirmation first. isFirst blocks updates until
 * loading ends, and isExit swallows the callback fired when a cancelled change is undone.
 */
package com.zq.android_framework.activity.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.BaseActivity;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.update.MyAlertDialog;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.push.model.PushInfo;
import com.zq.push.model.PushInfoResult;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.PushState;

public class MsgSettingActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	CheckBox switchbutton_newmsg, switchbutton_shop, switchbutton_service,
			switchbutton_sysmsg,switchbutton_sound, switchbutton_vibration;
	LinearLayout layout_2;
	LoadDateTask ldt;
	MyProgressDialog dialog;
	User user;
	/**
	 * Set by the dialog's undo button just before setChecked(true), so the callback that call
	 * fires is skipped once.
	 */
	boolean isExit = false;
	/**
	 * Stays true until LoadDateTask finishes, so the setChecked calls in settingState and during
	 * loading never send updates.
	 */
	boolean isFirst = true;
	/**
	 * Follows the new-message switch and drives layout_2 visibility through showBtn.
	 */
	boolean isOpen=true;
	boolean isOpenServer=true;
	boolean isOpenShop=true;
	boolean isOpenbSys=true;
	boolean isOpenSound=true;
	boolean isOpenVibration=true;
	/**
	 * Set in onCheckedChanged right before an UpdateDateTask starts, and read by that task's
	 * doInBackground.
	 */
	int pushType;
	String status;
	UpdateDateTask udt;
	private String typesString;
	private StringBuilder typesStringBuilder;
	MyAlertDialog myAlertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_msgsetting_layout);
		System.gc();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserInfo(this);
		((TextView) findViewById(R.id.layout_tv_title)).setText("消息接收设置");
		dialog=new MyProgressDialog(this, "");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		switchbutton_newmsg = (CheckBox) findViewById(R.id.switchbutton_newmsg);
		switchbutton_shop= (CheckBox) findViewById(R.id.switchbutton_shop);
		switchbutton_service = (CheckBox) findViewById(R.id.switchbutton_service);
		switchbutton_sysmsg= (CheckBox) findViewById(R.id.switchbutton_sysmsg);
		switchbutton_sound= (CheckBox) findViewById(R.id.switchbutton_sound);
		switchbutton_vibration= (CheckBox) findViewById(R.id.switchbutton_vibration);
		layout_2=(LinearLayout) this.findViewById(R.id.layout_show);
		btnBack.setOnClickListener(this);
		switchbutton_newmsg.setOnCheckedChangeListener(this);
		switchbutton_shop.setOnCheckedChangeListener(this);
		switchbutton_service.setOnCheckedChangeListener(this);
		switchbutton_sysmsg.setOnCheckedChangeListener(this);
		switchbutton_sound.setOnCheckedChangeListener(this);
		switchbutton_vibration.setOnCheckedChangeListener(this);
		settingState();
		ldt = new LoadDateTask();
		ldt.execute(user);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.layout_btn_back) {
			DoBack();
		}
	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
		if (isFirst == false) {
			String msg = "";
			if (isExit) {
				isExit = false;
			} else {
				int id = buttonView.getId();
				if (id == R.id.switchbutton_newmsg) {
					// Type codes: 99 new messages, 1 shop, 2 service, 3 system, 4 sound, 5
					// vibration; LoadDateTask and ZQPush.typeToName use the same codes.
					pushType = 99;
					msg = "关闭新消息提醒将接收不到商品更新、服务提醒及系统消息的推送通知，确定关闭？";
				} else if (id == R.id.switchbutton_shop) {
					pushType = 1;
					msg = "关闭新品推送将接收不到商品、优惠、资讯发布的推送通知，确定关闭？";
				} else if (id == R.id.switchbutton_service) {
					pushType = 2;
					msg = "关闭服务信息将接收不到线上线下消费、生活服务的推送通知，确定关闭？";
				}else if(id==R.id.switchbutton_sysmsg){
					pushType = 3;
					msg = "关闭系统消息将接收不到消费确认、提醒、官方公告、版本更新等推送通知，确定关闭？";
				}else if(id==R.id.switchbutton_sound){
					pushType = 4;
				}else if(id==R.id.switchbutton_vibration){
					pushType = 5;
				}
				
				status=isChecked?"1":"0";
				// Only turning off one of the four switches with a warning asks first. Turning any
				// switch on, or changing sound or vibration, updates at once.
				if (StringUtils.isNotEmpty(msg)&&(!isChecked)
						) {
					myAlertDialog = new MyAlertDialog(this);
					myAlertDialog.setMessage(msg);
					myAlertDialog.setCanceledOnTouchOutside(false);
					myAlertDialog.setCancelable(false);
					// The button labelled 取消 undoes the change and sends nothing; the one labelled
					// 確定 applies it.
					myAlertDialog.setPositiveButton("取消",
							new android.view.View.OnClickListener() {

								@Override
								public void onClick(View v) {
									isExit = true;
									buttonView.setChecked(true);
									myAlertDialog.dismiss();
								}
							}

					);
					myAlertDialog.setNegativeButton("确定",
							new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Only the new-message switch hides layout_2; confirming
									// another category leaves isOpen as it was.
									if (isOpen&&buttonView.getId()==R.id.switchbutton_newmsg) {// 上次为新消息接受推送消息
										isOpen = false;
									}
									// Push stops locally as soon as the user confirms, before the
									// server call.
									if(pushType==99){
										ZQPush.stopPushService();
									}
									udt = new UpdateDateTask();
									udt.execute(user);
									showBtn(isOpen);
									myAlertDialog.dismiss();

								}
							});
				} else {
					// Any change taking this path sets isOpen true, so layout_2 is shown again;
					// turning off sound does this too.
					if (!isOpen) {
						isOpen = true;
					}
					udt = new UpdateDateTask();
					udt.execute(user);
					showBtn(isOpen);
				}
			}
		}
	}

	public void showBtn(boolean flag) {
		if (!flag) {
			layout_2.setVisibility(View.GONE);
		} else {
			layout_2.setVisibility(View.VISIBLE);
		}

	}
	
	
	public void settingState(){
		// Index order here is newmsg, shop, service, sound, sysmsg, vibration; sound and sysmsg
		// are not in type order. A null result leaves the layout's defaults.
		boolean[] state=	PushState.getSettingState(getApplicationContext());
		if(state!=null){
			showBtn(state[0]);
			switchbutton_newmsg.setChecked(state[0]);
			switchbutton_shop.setChecked(state[1]);
			switchbutton_service.setChecked(state[2]);
			switchbutton_sound.setChecked(state[3]);
			switchbutton_sysmsg.setChecked(state[4]);
			switchbutton_vibration.setChecked(state[5]);
		}
	}

	class LoadDateTask extends AsyncTask<User, Integer, PushInfoResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected PushInfoResult doInBackground(
				User... params) {
			return ZQFactory.Instance().CreatePush()
					.GetList(Integer.parseInt(params[0].getUserID()));
		}

		@Override
		protected void onPostExecute(PushInfoResult userResult) {
			if (userResult == null) {// 获取用户操作信息异常
				isFirst = false;
			} else {
					typesStringBuilder = new StringBuilder();
					// With ret "-1" the builder stays empty, so every switch below comes out on.
					if (!userResult.getRet().equals("-1")) {
						if(userResult.getList()!=null){
							for (PushInfo ui : userResult.getList()) {
								typesStringBuilder.append(ui.getPushtype());
								typesStringBuilder.append(",");
							}
						}
						
					}
					// Types are joined as text, for example types 1 and 99 give "1,99,". Each
					// check below is a substring search on that text, so there shop and new
					// messages come out off.
					typesString= StringUtils.SafeString(typesStringBuilder.toString());
					// This local shadows the field, so loading never changes the field isOpen that
					// the switch handlers use.
					boolean isOpen ;
					isOpen= (typesString.indexOf("1") == -1);
					switchbutton_shop.setChecked(isOpen);
					PushState.writeState(getApplicationContext(), ZQPush.typeToName(1), isOpen);
					
					isOpen=(typesString.indexOf("2") == -1);
					switchbutton_service.setChecked(isOpen);
					PushState.writeState(getApplicationContext(), ZQPush.typeToName(2), isOpen);
					
					isOpen=typesString.indexOf("3") == -1 ;
					switchbutton_sysmsg.setChecked(isOpen);
					PushState.writeState(getApplicationContext(), ZQPush.typeToName(3), isOpen);
					
					isOpen=typesString.indexOf("4") == -1 ;
					switchbutton_sound.setChecked(isOpen);
					PushState.writeState(getApplicationContext(), ZQPush.typeToName(4), isOpen);
					
					isOpen=typesString.indexOf("5") == -1 ;
					switchbutton_vibration.setChecked(isOpen);
					PushState.writeState(getApplicationContext(), ZQPush.typeToName(5), isOpen);
					
					isOpen=(typesString.indexOf("99") == -1);
					switchbutton_newmsg.setChecked(isOpen);
					PushState.writeState(getApplicationContext(), ZQPush.typeToName(99), isOpen);
					showBtn(isOpen);
					// The push service follows the new-message state read from the server.
					if(isOpen){
						ZQPush.startPushService(MsgSettingActivity.this,true);
					}else{
						ZQPush.stopPushService();
					}
					// Cleared only after all setChecked calls above, so loading sends no updates.
					isFirst = false;
			}
		}
	}

	class UpdateDateTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, true);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected UserResult doInBackground(
				User... params) {
			// The local state is written before the server call and is kept even if the call
			// fails.
			PushState.writeState(getApplicationContext(), ZQPush.typeToName(pushType), status.equals("1"));
			// Only switching type 99 back on starts push here; switching it off was handled in the
			// confirm handler.
			if(pushType==99&&status.equals("1")){
				ZQPush.startPushService(MsgSettingActivity.this,true);
			}
			return ZQFactory.Instance()
					.CreatePush()
					.Switch(Integer.parseInt(params[0].getUserID()), pushType,status);
		}

		@Override
		protected void onPostExecute(UserResult userResult) {
			dialog.cancel();
			if (userResult == null) {// 获取用户操作信息异常
				Toast.ToastMessage(MsgSettingActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				// ret "0" needs nothing; "-1" shows the server's message, and other codes are
				// ignored.
				if (userResult.getRet().equals("0")) {// 操作成功

				} else if (userResult.getRet().equals("-1")) {
					Toast.makeText(MsgSettingActivity.this, userResult.getMsg(),Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (ldt != null) {
			ldt.cancel(true);
		}
		if (udt != null) {
			// The request may finish, but onPostExecute will not touch this screen.
			udt.cancel(false);
		}
		if (dialog != null) {
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}

}
