/*
 * Shows the decoded text of a scanned code, passed in the intent extras "result" and "type". For
 * "card" the text is parsed as a MECARD into separate fields, and the action button saves them to
 * contacts through a popup. For "other" the raw text is shown, and the button becomes a copy
 * action when ZQUrlFilter finds no link, otherwise keeping its layout label. Each path writes one
 * scan-log record through InsertScanLog, but only while the application's scan flag is set, and
 * clears that flag; the popup is built on the first window focus change.
 */
package com.zq.android_framework.activity.preferential;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.WebViewActivity;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.contacts.AddContacts;
import com.zq.android_framework.contacts.ContactsInfo;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.other.StringUtils;
import com.zq.common.tool.Clipboard;

public class ResultActivity extends Activity implements View.OnClickListener {
   
	/**
	 * result is the scanned text, type selects card or plain-text handling, and address holds any
	 * link found in the text.
	 */
	private String result=null,type=null,address=null;
	private TextView tv_name,tv_org,tv_til,tv_tel,tv_Email,tv_addr,tv_url,tv_weibo,tv_q,tv_title;
	private TextView tv_show;
	private ScrollView sv_text,sv_vcard;
	private Button btn_goto;
	private ImageButton btn_back;
	private InsertScanLog insertScanLog;
	private MyApplication myApplication;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		myApplication=(MyApplication)getApplication();
		// Registered with the application so both back paths below close it through
		// myApplication.finishActivity.
		myApplication.addActivity(this);
		Intent intent=getIntent();
		result=intent.getStringExtra("result");
		type=intent.getStringExtra("type");
		init();
		// type must be present in the intent; a value other than "card" or "other" leaves both
		// scroll views as the layout sets them and logs nothing.
		if(type.equals("card")){
			sv_text.setVisibility(View.GONE);
			sv_vcard.setVisibility(View.VISIBLE);
			setCard(result);
			btn_goto.setText("保存到通讯录");
			//存储扫描日志
			insertScanLog_MeCard();
		}
		if(type.equals("other")){
			sv_text.setVisibility(View.VISIBLE);
			sv_vcard.setVisibility(View.GONE);
			address=ZQUrlFilter.getLink(result);
			// With no link the button becomes a copy action; with a link it keeps its label from
			// the layout.
			if(StringUtils.isEmpty(address)){
				btn_goto.setText("复制文本");
			}
			//存储扫描日志
			insertScanLog_Text();
		}
		
	}
	private void init(){
		tv_title=(TextView)findViewById(R.id.layout_tv_title);
		tv_show=(TextView)findViewById(R.id.tv_show);
		btn_goto=(Button)findViewById(R.id.btn_goto);
		btn_back=(ImageButton)findViewById(R.id.layout_btn_back);
		
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_org=(TextView)findViewById(R.id.tv_org);
		tv_til=(TextView)findViewById(R.id.tv_til);
		tv_tel=(TextView)findViewById(R.id.tv_tel);
		tv_Email=(TextView)findViewById(R.id.tv_Email);
		tv_addr=(TextView)findViewById(R.id.tv_addr);
		tv_url=(TextView)findViewById(R.id.tv_url);
		tv_weibo=(TextView)findViewById(R.id.tv_weibo);
		tv_q=(TextView)findViewById(R.id.tv_q);
		sv_text=(ScrollView)findViewById(R.id.sv_text);
		sv_vcard=(ScrollView)findViewById(R.id.sv_vcard);
		
		tv_title.setText("扫码结果");
		tv_show.setText(result);
		btn_goto.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		int id=view.getId();
		if (id==R.id.btn_goto) {
			// The action is chosen by the button's current label, which onCreate set according to
			// the result type.
			if(btn_goto.getText().toString().equals("复制文本")){
				Clipboard.copy(result, getApplicationContext());
			}
			if(btn_goto.getText().toString().equals("访问链接")){
				Intent intent=new Intent(getApplicationContext(), WebViewActivity.class);
				intent.putExtra("stloadurl2014", ZQUrlFilter.getLink(result));
				startActivity(intent);
			}
			// flag turns true only after initPopuWindow has run, so the popup is never shown
			// before it exists.
			if(btn_goto.getText().toString().equals("保存到通讯录")&&flag==true){
				popupWindwShowing();
			}
		} else if (id==R.id.layout_btn_back) {
			myApplication.finishActivity(this);
		} else if (id==R.id.btn_create) {
			// btn_create and btn_edit come from the popup and both build the contact from the
			// fields on screen; the popup's btn_back only dismisses it, unlike layout_btn_back,
			// which closes the screen.
			AddContacts addContacts1=new AddContacts(getApplicationContext());
			addContacts1.toExecuteSave(setContacts());
		} else if (id==R.id.btn_edit) {
			AddContacts addContacts2=new AddContacts(getApplicationContext());
			addContacts2.toExecuteInsertOrEdit(setContacts());
		} else if (id==R.id.btn_back) {
			dismiss();
		}
	}
	
	/**
	 * Builds the contact from the displayed text fields rather than from result. Notes join QQ and
	 * 微博 on separate lines, e.g. QQ 123 and 微博 w give "QQ:123\n微博:w"; with neither, the notes are
	 * empty.
	 */
	private ContactsInfo setContacts(){
		ContactsInfo contactsInfo=new ContactsInfo();
		contactsInfo.setName(tv_name.getText().toString());
		contactsInfo.setCompanyname(tv_org.getText().toString());
		contactsInfo.setJob(tv_til.getText().toString());
		contactsInfo.setMobile(tv_tel.getText().toString());
		contactsInfo.setAddress(tv_addr.getText().toString());
		contactsInfo.setEmail(tv_Email.getText().toString());
		contactsInfo.setUrl(tv_url.getText().toString());
		contactsInfo.setQq(tv_q.getText().toString());
		contactsInfo.setWeibo(tv_weibo.getText().toString());
		StringBuilder note = new StringBuilder();
		if (!TextUtils.isEmpty(tv_q.getText().toString())) {
			note.append("QQ:");
			note.append(tv_q.getText().toString());
		}

		if (!TextUtils.isEmpty(tv_weibo.getText().toString())) {
			if (note.length() > 0) {
				note.append("\n");
			}
			note.append("微博:");
			note.append(tv_weibo.getText().toString());
		}
		contactsInfo.setNotes(note.toString());
		return contactsInfo;
		
	}

	
	/**
	 * Drops the first 7 characters, the length of "MECARD:", and splits the rest on ';'. Fields
	 * are walked last to first, so a repeated key's first occurrence is written last and wins:
	 * "MECARD:N:A;TEL:1;TEL:2;" shows 1. N: and NOTE:QQ: keep only text after the last colon;
	 * other keys keep everything after the first colon.
	 */
	private void setCard(String s){
		s=s.substring(7);
		String[] card=s.split(";");
		for(int i=card.length-1;i>=0;i--){
			if(card[i].startsWith("N:")){
				tv_name.setText(card[i].substring(card[i].lastIndexOf(":")+1));
			}
			if(card[i].startsWith("PHONE:")){
			}
			if(card[i].startsWith("TEL:")){
				// Skips a bare "TEL:" with no number, keeping any number already shown.
				if(card[i].length()>4){
					tv_tel.setText(card[i].substring(card[i].indexOf(":")+1));
				}
			}
			if(card[i].startsWith("FAX:")){
			}
			if(card[i].startsWith("EMAIL:")){
				tv_Email.setText(card[i].substring(card[i].indexOf(":")+1));
			}
			if(card[i].startsWith("NOTE:QQ:")){
				tv_q.setText(card[i].substring(card[i].lastIndexOf(":")+1));
			}
			if(card[i].startsWith("WEIBO:")){
				tv_weibo.setText(card[i].substring(card[i].indexOf(":")+1));
			}
			if(card[i].startsWith("ORG:")){
				tv_org.setText(card[i].substring(card[i].indexOf(":")+1,card[i].length()));
			}
			if(card[i].startsWith("TITLE:")){
				tv_til.setText(card[i].substring(card[i].indexOf(":")+1,card[i].length()));
			}
			if(card[i].startsWith("ADR:")){
				tv_addr.setText(card[i].substring(card[i].indexOf(":")+1,card[i].length()));
			}
			if(card[i].startsWith("URL:")){
				tv_url.setText(card[i].substring(card[i].indexOf(":")+1,card[i].length()));
			}
		}	
	}

	
	private PopupWindow selectPopupWindow = null;
	/**
	 * Set once the popup exists, and checked before the save action shows it.
	 */
	private boolean flag =false;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The body runs at most once: afterwards flag stays true, so later focus changes build
		// nothing.
		while (!flag) {
			initWedget();
			flag = true;
		}
	}
	
	private void initWedget() {
		// 初始化保存联系人的弹出菜单选择项
		initPopuWindow();
	}
	
	private void initPopuWindow() {
		View loginwindow = getLayoutInflater().inflate(
				R.layout.result_vcard, null);
		Button btn_create=(Button) loginwindow.findViewById(R.id.btn_create);
		Button btn_edit=(Button) loginwindow.findViewById(R.id.btn_edit);
		Button btn_back=(Button) loginwindow.findViewById(R.id.btn_back);
		
	
		btn_create.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		btn_back.setOnClickListener(this);

		selectPopupWindow = new PopupWindow(loginwindow,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		selectPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

		selectPopupWindow.setOutsideTouchable(true);
		// With a background drawable set, touches outside the popup can dismiss it.
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	public void popupWindwShowing() {
		// The popup fills the screen and is placed bottom-centre, using btn_goto only to find the
		// window.
		selectPopupWindow.showAtLocation(btn_goto, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void dismiss(){
		selectPopupWindow.dismiss();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity through the application, then still passes the key on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myApplication.finishActivity(this);
		
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void insertScanLog_MeCard(){
		// Logged once, for the scan that opened this screen (the scan flag QRScanActivity sets).
		if(myApplication.isScan()){
			myApplication.setScan(false);
			insertScanLog=new InsertScanLog(ResultActivity.this);
			String qr_name = null;
			int n=result.indexOf("MECARD:N:");
			if(n!=-1){n+=9;}else if((n=result.indexOf(";N:"))!=-1){n+=3;}
			// The name runs from just after "MECARD:N:" (9 characters), or after ";N:", to the next ';'.
			// "MECARD:N:A;TEL:1;" gives "A".
			if(n!=-1){
				int q=result.indexOf(";",n);
				qr_name=result.substring(n,q==-1?result.length():q);
			}
			String qr_phone=null;
			// PHONE: is preferred over TEL:; the prefix length (6 or 4) is skipped and the number
			// runs to the next ';' or the end, so "MECARD:N:A;TEL:138;" logs "138".
			if(result.indexOf("PHONE:")!=-1){
				String result1=result.substring(result.indexOf("PHONE:"));
				int e=result1.indexOf(";");
				qr_phone=result1.substring(6,e==-1?result1.length():e);
			}else if(result.indexOf("TEL:")!=-1){
				String result1=result.substring(result.indexOf("TEL:"));
				int e=result1.indexOf(";");
				qr_phone=result1.substring(4,e==-1?result1.length():e);
			}
			// R.id.LINKMECARD is passed as its decimal string; name and phone stay null when the
			// text lacks them.
			insertScanLog.insertText(String.valueOf(R.id.LINKMECARD),qr_name,qr_phone,null,result);
			insertScanLog.close();
		}
	}
	private void insertScanLog_Text(){
		if(myApplication.isScan()){
			myApplication.setScan(false);
			insertScanLog=new InsertScanLog(ResultActivity.this);
			// Text containing a link is logged whole through insertOtherLink; otherwise it is
			// logged with insertText, with result passed as both the third and the last argument.
			if(ZQUrlFilter.getLink(result)!=null){
				
				insertScanLog.insertOtherLink(result);
				
			}else{
				insertScanLog.insertText(String.valueOf(R.id.LINKTEXT),null,result,null,result);
				insertScanLog.close();
			}	
		}
	}
}
