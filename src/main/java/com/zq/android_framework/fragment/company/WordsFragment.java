/*
 * Collects a name, landline, mobile, email and message text and posts them as a message for a
 * company through the factory's user service. Each contact row switches between a label and an
 * editor. Tapping a row first commits every editor into its label and cached string field through
 * getInputStr, then showEditView opens only the chosen editor. Submitting validates the editors,
 * commits them again, and starts MessageAsyn, which reads the cached fields and the message box.
 * Every handler uses views bound in InitControlsAndBind, so the handlers depend on
 * onActivityCreated having run first.
 */
package com.zq.android_framework.fragment.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.UserResult;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

@SuppressLint("NewApi")
public class WordsFragment extends Fragment implements View.OnClickListener,View.OnTouchListener{
	
	CompanyActivity companyActivity;
	
	TextView layout_tv_title;
	
	TextView tv_show_name;
	
	TextView tv_show_mobile;
	
	TextView tv_show_email;
	
	TextView tv_show_phone;
	
	EditText et_name;
	
	EditText et_phone;
	
	EditText et_mobile;
	
	EditText et_email;
	
	EditText layout_et_content;
	
	TextView tv_name;
	
	TextView tv_phone;
	
	TextView tv_mobile;
	
	TextView tv_email;
	
	RelativeLayout relative_name;
	
	RelativeLayout relative_phone;
	
	RelativeLayout relative_mobile;
	
	RelativeLayout relative_email;
	
	
	/**
	 * The last committed editor values. They are null until a commit or after clear, and phone and
	 * mobile go back to null whenever their editor is empty at commit time.
	 */
	String name;
	
	String phone;
	
	String mobile;
	
	String email;
	
	String content;
	
	/**
	 * Must be a decimal integer string by the time a message is sent, because the background task
	 * passes it to Integer.parseInt.
	 */
	String companyID;
	
	/**
	 * Shown in onPreExecute and cancelled in onPostExecute for every result.
	 */
	MyProgressDialog dialog;
	
	/**
	 * May be null, in which case the message is sent with user ID "0".
	 */
	User user;
	
	/**
	 * Held so that onDestroy can cancel a request that is still running.
	 */
	MessageAsyn mt;
	
	MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.words_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null only after onCreateView has inflated the layout, so binding
		// happens here rather than in onCreate.
		InitControlsAndBind();
	}

	private void InitControlsAndBind()
	{
		application = (MyApplication)getActivity().getApplication(); 
		
		dialog = new MyProgressDialog(getActivity(), "");
		
		Bundle bundle = getArguments();	
		String title = "";
		if(bundle!=null)
		{
			// Without arguments, companyID stays null and the layout keeps its own title text.
			companyID = bundle.getString("STproductcompany2014");
			title = bundle.getString("sttitlekey2014");
		}
		layout_tv_title = (TextView)getView().findViewById(R.id.layout_tv_title);
		getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
		getView().findViewById(R.id.layout_btn_submit).setOnClickListener(this);
		
		tv_show_name = (TextView)getView().findViewById(R.id.tv_show_name);
		tv_show_phone = (TextView)getView().findViewById(R.id.tv_show_phone);
		tv_show_mobile = (TextView)getView().findViewById(R.id.tv_show_mobile);
		tv_show_email = (TextView)getView().findViewById(R.id.tv_show_email);
		
		et_name = (EditText)getView().findViewById(R.id.et_name);
		et_phone = (EditText)getView().findViewById(R.id.et_phone);
		et_mobile = (EditText)getView().findViewById(R.id.et_mobile);
		et_email = (EditText)getView().findViewById(R.id.et_email);
		
		layout_et_content=(EditText)getView().findViewById(R.id.layout_et_content);
		
		tv_name = (TextView)getView().findViewById(R.id.tv_name);
		tv_phone = (TextView)getView().findViewById(R.id.tv_phone);
		tv_mobile = (TextView)getView().findViewById(R.id.tv_mobile);
		tv_email = (TextView)getView().findViewById(R.id.tv_email);
		
		relative_name = (RelativeLayout)getView().findViewById(R.id.relative_name);
		relative_phone = (RelativeLayout)getView().findViewById(R.id.relative_phone);
		relative_mobile = (RelativeLayout)getView().findViewById(R.id.relative_mobile);
		relative_email = (RelativeLayout)getView().findViewById(R.id.relative_email);
		
		
		relative_name.setOnClickListener(this);
		relative_phone.setOnClickListener(this);
		relative_mobile.setOnClickListener(this);
		relative_email.setOnClickListener(this);
		
		// Touching the message box commits and closes any open contact editor.
		layout_et_content.setOnTouchListener(this);
		
		if(!StringUtils.isEmpty(title))
		{
			layout_tv_title.setText(title);
		}
		
		// Read once per view creation, so later changes to the stored user are not seen until the
		// fragment is recreated.
		user = ConfigHelper.GetUserInfo(getActivity());
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.layout_btn_back)
		{
			DoBack();
		}
		else if(id==R.id.layout_btn_submit)
		{
			submit();
		}
		else if(id==R.id.relative_name || id==R.id.relative_phone || id==R.id.relative_mobile || id==R.id.relative_email)
		{
			// Committing first hides all four editors, so at most one editor is visible after
			// showEditView.
			getInputStr();
			showEditView(v);
		}
	}

	private void submit()
	{
		// Name and the phone numbers are checked after trimming, and email is optional. The
		// message text is not trimmed, so content made only of spaces passes.
		if(et_name.getText()==null || et_name.getText().toString().trim().equals(""))
		{
			Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// Either number is enough: an empty landline with mobile "138..." passes, but both empty
		// stops here.
		if((et_phone.getText()==null || et_phone.getText().toString().trim().equals("")) && (et_mobile.getText()==null || et_mobile.getText().toString().trim().equals("")))
		{
			Toast.makeText(getActivity(), "请输入固定电话或手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		if(layout_et_content.getText()==null || layout_et_content.getText().toString().equals(""))
		{
			Toast.makeText(getActivity(), "请输入留言内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Syncs the cached fields with the editors, because the background task reads the fields,
		// not the editors.
		getInputStr();
		
		mt = new MessageAsyn();
		mt.execute(user);
	}
	
	private void DoBack()
	{
		//同步取消软键盘
		 InputMethodManager imm=(InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);      
		 // Hides the keyboard before leaving, since the window token would be gone afterward.
		 imm.hideSoftInputFromWindow(layout_et_content.getWindowToken(), 0);
		 getActivity().onBackPressed();
	}
	
	public void showEditView(View v)
	{
		if(v.getId()==R.id.relative_name)
		{
			// Restores the cached value only when one exists. Otherwise the editor keeps whatever
			// text it already holds.
			if(StringUtils.isNotEmpty(name))
			{
				et_name.setText(name);
			}
			tv_name.setVisibility(View.GONE);
			tv_show_name.setVisibility(View.GONE);
			
			et_name.setVisibility(View.VISIBLE);
	
			// Makes the editor focusable and focuses it. Then setKeyboardFocus sends a delayed
			// synthetic tap so the field reacts as if touched.
			et_name.setFocusable(true);  
			et_name.setFocusableInTouchMode(true);  
			et_name.requestFocus();      
			et_name.requestFocusFromTouch();
			
			setKeyboardFocus(et_name);
			
		}
		else if(v.getId()==R.id.relative_phone)
		{
			if(StringUtils.isNotEmpty(phone))
			{
				et_phone.setText(phone);
			}
			tv_phone.setVisibility(View.GONE);
			tv_show_phone.setVisibility(View.GONE);
			
			et_phone.setVisibility(View.VISIBLE);
			
			et_phone.setFocusable(true);  
			et_phone.setFocusableInTouchMode(true);  
			et_phone.requestFocus();      
			et_phone.requestFocusFromTouch();
			
			setKeyboardFocus(et_phone);
		}
		else if(v.getId()==R.id.relative_mobile)
		{
			if(StringUtils.isNotEmpty(mobile))
			{
				et_mobile.setText(mobile);
			}
			tv_mobile.setVisibility(View.GONE);
			tv_show_mobile.setVisibility(View.GONE);
			
			et_mobile.setVisibility(View.VISIBLE);
			
			et_mobile.setFocusable(true);  
			et_mobile.setFocusableInTouchMode(true);  
			et_mobile.requestFocus();      
			et_mobile.requestFocusFromTouch();
			
			setKeyboardFocus(et_mobile);
			
		}
		else if(v.getId()==R.id.relative_email)
		{
			if(StringUtils.isNotEmpty(email))
			{
				et_email.setText(email);
			}
			tv_email.setVisibility(View.GONE);
			tv_show_email.setVisibility(View.GONE);
			
			et_email.setVisibility(View.VISIBLE);
			
			et_email.setFocusable(true);  
			et_email.setFocusableInTouchMode(true);  
			et_email.requestFocus();      
			et_email.requestFocusFromTouch();
			setKeyboardFocus(et_email);
		}
	}
	

	/**
	 * Copies each non-empty editor into its label and cached field. An emptied name or email editor
	 * leaves the earlier cached value and label text in place; an emptied phone or mobile editor
	 * clears them.
	 */
	public void getInputStr()
	{
		if(StringUtils.isNotEmpty(et_name.getText().toString()))
		{
			tv_name.setText(et_name.getText().toString());
			name = et_name.getText().toString();
		}
		if(StringUtils.isNotEmpty(et_phone.getText().toString()))
		{
			tv_phone.setText(et_phone.getText().toString());
			phone = et_phone.getText().toString();
		}
		else
		{
			tv_phone.setText("");
			phone = null;
		}
		if(StringUtils.isNotEmpty(et_mobile.getText().toString()))
		{
			tv_mobile.setText(et_mobile.getText().toString());
			mobile = et_mobile.getText().toString();
		}
		else
		{
			tv_mobile.setText("");
			mobile = null;
		}
		if(StringUtils.isNotEmpty(et_email.getText().toString()))
		{
			tv_email.setText(et_email.getText().toString());
			email = et_email.getText().toString();
		}
		
		// Runs regardless of the checks above, so after any call all four rows show labels and no
		// editor is open.
		tv_show_name.setVisibility(View.VISIBLE);
		tv_name.setVisibility(View.VISIBLE);
		et_name.setVisibility(View.GONE);
		
		tv_show_phone.setVisibility(View.VISIBLE);
		tv_phone.setVisibility(View.VISIBLE);
		et_phone.setVisibility(View.GONE);
		
		tv_show_mobile.setVisibility(View.VISIBLE);
		tv_mobile.setVisibility(View.VISIBLE);
		et_mobile.setVisibility(View.GONE);
		
		tv_show_email.setVisibility(View.VISIBLE);
		tv_email.setVisibility(View.VISIBLE);
		et_email.setVisibility(View.GONE);
	}

	/**
	 * Called only after a successful submit. It empties editors, labels and cached values, while
	 * the tv_show_* captions keep their text.
	 */
	private void clear()
	{
		this.layout_et_content.setText("");
		this.et_email.setText("");
		tv_email.setText("");
		et_name.setText("");
		tv_name.setText("");
		et_phone.setText("");
		tv_phone.setText("");
		et_mobile.setText("");
		tv_mobile.setText("");
		
		name=null;
		phone=null;
		mobile=null;
		email=null;
		content=null;
	}
	
	
	@Override
	public void onDestroy() {
		// With cancel(true), AsyncTask skips onPostExecute, so no toast or clear runs against a
		// destroyed fragment.
		if(mt!=null)mt.cancel(true);
		System.gc();
		super.onDestroy();
	}


	class MessageAsyn extends AsyncTask<User, Void, UserResult>
	{
		@Override
		protected UserResult doInBackground(User... param) {
			if(param[0]!=null)
			{
				// A logged-in user's ID is sent. The null branch below sends "0" instead, with the
				// same other arguments.
				return ZQFactory.Instance().CreateUser().AddMessage(param[0].getUserID(), Integer.parseInt(companyID), name, phone, mobile, email, layout_et_content.getText().toString());
			}
			else
			{
				return ZQFactory.Instance().CreateUser().AddMessage("0", Integer.parseInt(companyID), name, phone, mobile, email, layout_et_content.getText().toString());
			}
		}
		
		@Override
		protected void onPostExecute(UserResult result) {
			// The dialog is closed before branching, so it disappears on failure, server error and
			// success alike.
			dialog.cancel();
			if(result==null)
			{
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
			}
			else if(result.getRet().equals("0"))
			{
				Toast.makeText(getActivity(), "留言提交成功", Toast.LENGTH_SHORT).show();
				clear();
			}
			else
			{
				Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onPreExecute() {
			dialog.setBackClick(dialog, this, false);
			dialog.show();
			super.onPreExecute();
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		
		// Only the message box is handled here. showEditView matches none of its branches for this
		// view, so the effect is just the commit of the contact editors. Returning false lets the
		// EditText still process the touch and take focus and cursor.
		if(v.getId()==R.id.layout_et_content)
		{
			getInputStr();
			showEditView(v);
		}
		return false;
	}
	
	 /**
	  * 设置光标
	  */
	 private static void setKeyboardFocus(final EditText primaryTextField) {
	 	// The Handler binds to the calling thread's looper, which is the main thread here. The 100
	 	// ms delay lets the preceding visibility and focus changes take effect before the
	 	// synthetic down/up pair is delivered at the view's top-left corner (0, 0).
	 	new Handler()
	 			.postDelayed(
	 					new Runnable() {
	 						public void run() {
	 							primaryTextField
	 									.dispatchTouchEvent(MotionEvent
	 											.obtain(SystemClock.uptimeMillis(),
	 													SystemClock.uptimeMillis(),
	 													MotionEvent.ACTION_DOWN,
	 													0.0f, 0.0f, 0));
	 							primaryTextField
	 									.dispatchTouchEvent(MotionEvent
	 											.obtain(SystemClock.uptimeMillis(),
	 													SystemClock.uptimeMillis(),
	 													MotionEvent.ACTION_UP,
	 													0.0f, 0.0f, 0));
	 						}
	 					}, 100L);
	 }
	 
}
