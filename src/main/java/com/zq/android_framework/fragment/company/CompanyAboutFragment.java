/*
 * Shows one company's profile. The company id and an optional title come from the fragment
 * arguments. A PageTask fetches the profile off the UI thread. On success it hides every contact
 * row (and its divider line) whose field is empty, fills the text views, and renders the company
 * note as HTML in a WebView. If the result or its about-section is missing, it shows a message and
 * leaves through the back action. Taps on the phone, website and weibo rows dial the number or
 * open the address in the app's web view. The task is started at the end of InitControlsAndBind,
 * and both it and the progress dialog are stopped in onDestroy.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.product.CompanyAboutDetail;
import com.zq.android_framework.model.product.CompanyAboutInfo;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.dialog.MyProgressDialog;

/** 提供企业概述信息 */
public class CompanyAboutFragment extends Fragment implements View.OnClickListener{

    WebView webView;
    //标题
    TextView layout_tv_title;
    //电话
    TextView layout_tv_tel;
    //传真
    TextView layout_tv_fax;
    //公司
    TextView layout_tv_company;
    //网址
    TextView layout_tv_netaddress;
    //微博
    TextView layout_tv_weibo;
    //邮箱
    TextView layout_tv_email;
    //QQ
    TextView layout_tv_qq;
    //地址
    TextView layout_tv_address;
    //拨打电话
    RelativeLayout tv_call;
    RelativeLayout tv_net;
    RelativeLayout relation_weibo;
    
    TextView layout_tv_content;

    MyProgressDialog dialog;
    String companyID;//前一个界面传递过来的company的id
    MyApplication application;
    
    RelativeLayout layout_name;//公司
    RelativeLayout layout_chuanzhen;//传真
    RelativeLayout layout_email;//邮箱
    RelativeLayout layout_qq;//qq
    TextView line_name, line_phone, line_chuanzhen, line_email, line_qq,line_blog,line_url;//每一条线
    
	PageTask pt;//异步加载当前内容和数据
    /**
     * Style block that caps images, tables, divs and paragraphs at the screen width so note
     * content wraps instead of overflowing. It is only injected on API 19 and above.
     */
    private String css ="";
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.company_about_layout, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InitControlsAndBind();
	}

	@Override
	public void onDestroy() {
		// Relies on InitControlsAndBind having created pt; cancelling stops a pending fetch from
		// delivering its result to a fragment being destroyed.
		pt.cancel(true);
		dialog.cancel();
		System.gc();
		super.onDestroy();
	}
	
	private void InitControlsAndBind()
	{
		//获取手机的宽度
		int width = ScreenUtils.px2sp(getActivity(), ScreenUtils.getScreenRect(getActivity())[0]);		
		css = "<style type='text/css'>img{width:"+width+"}table{table-layout:fixed; word-break:break-all; width:"+width+"}div{table-layout:fixed; word-wrap:break-word; width:"+width+"}P{table-layout:fixed; word-wrap:break-word; width:"+width+"}</style>";
		
		application = (MyApplication) getActivity().getApplication();
		
        Bundle bundle = getArguments();  
        String title ="";
        // Without arguments companyID stays null. PageTask parses it with Integer.parseInt, so the
        // caller must pass a decimal integer string under this key.
        if(bundle!=null){
        	companyID = bundle.getString("STproductcompany2014");
        	title = bundle.getString("sttitlekey2014");
        }        
        
        layout_tv_title = (TextView) getView().findViewById(R.id.layout_tv_title);
        webView = (WebView) getView().findViewById(R.id.layout_webview);
        getView().findViewById(R.id.layout_btn_back).setOnClickListener(this);
        dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
        
        layout_tv_tel = (TextView) getView().findViewById(R.id.layout_tv_tel);
        layout_tv_fax = (TextView) getView().findViewById(R.id.layout_tv_fax);
        layout_tv_company = (TextView) getView().findViewById(R.id.layout_tv_company);
        layout_tv_netaddress = (TextView) getView().findViewById(R.id.layout_tv_netaddress);
        layout_tv_weibo = (TextView) getView().findViewById(R.id.layout_tv_weibo);
        layout_tv_email = (TextView) getView().findViewById(R.id.layout_tv_email);
        layout_tv_qq = (TextView) getView().findViewById(R.id.layout_tv_qq);
        layout_tv_address = (TextView) getView().findViewById(R.id.layout_tv_address);
        tv_call = (RelativeLayout) getView().findViewById(R.id.tv_call);
        tv_net = (RelativeLayout) getView().findViewById(R.id.tv_net);
        layout_name = (RelativeLayout) getView().findViewById(R.id.layout_name);
        layout_chuanzhen = (RelativeLayout) getView().findViewById(R.id.layout_chuanzhen);
        layout_qq = (RelativeLayout) getView().findViewById(R.id.layout_qq);
        layout_email = (RelativeLayout) getView().findViewById(R.id.layout_email);
        relation_weibo = (RelativeLayout) getView().findViewById(R.id.relation_weibo);
        line_name = (TextView) getView().findViewById(R.id.line_name);
        line_phone = (TextView) getView().findViewById(R.id.line_phone);
        line_chuanzhen = (TextView) getView().findViewById(R.id.line_chuanzhen);
        line_email = (TextView) getView().findViewById(R.id.line_email);
        line_qq = (TextView) getView().findViewById(R.id.line_qq);
        line_blog = (TextView) getView().findViewById(R.id.line_blog);
        line_url = (TextView) getView().findViewById(R.id.line_url);
        
        layout_tv_content = (TextView) getView().findViewById(R.id.layout_tv_content);
        
        relation_weibo.setOnClickListener(this);
        
        getView().findViewById(R.id.layout_btn_more).setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();   
        
	     //设置自适应屏幕    
	     webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //SINGLE_COLUMN 单列显示                                 
	     webSettings.setDefaultTextEncodingName("UTF-8");
	     webSettings.setSupportZoom(true);
	     // A default heading that is replaced by the argument title whenever that title is
	     // non-empty.
	     layout_tv_title.setText("关于我们");
	     if(!StringUtils.isEmpty(title)){
	    	 layout_tv_title.setText(title);
	     }
	     
        tv_call.setOnClickListener(this);
        tv_net.setOnClickListener(this);
        
		pt = new PageTask();
		pt.execute();
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if (id == R.id.layout_btn_back) {
			
			DoBack();
			
		} else if (id == R.id.tv_call || id == R.id.layout_tv_tel) {
			
			// Dials whatever text the phone field holds. The row is hidden when the company has no
			// phone, so an empty number is not offered.
			IntentUtil.CallPhone(getActivity(), layout_tv_tel.getText().toString());
			
		} else if (id == R.id.tv_net) {
			
			// An empty website or weibo value opens nothing. Normally the row is already hidden by
			// PageTask in that case.
			if(!layout_tv_netaddress.getText().toString().equals(""))
			{
				IntentUtil.ShowIndexWebView(getActivity(), layout_tv_netaddress.getText().toString(), "");  
			}
			
		} else if (id == R.id.relation_weibo) {
			
			if(!layout_tv_weibo.getText().toString().equals(""))
			{
				IntentUtil.ShowIndexWebView(getActivity(), layout_tv_weibo.getText().toString(), "");  
			}
		}
	}
	
	private void DoBack()
	{
		getActivity().onBackPressed();
	}

	class PageTask extends AsyncTask<Void, Integer,CompanyAboutInfo>{

		@Override
		protected CompanyAboutInfo doInBackground(Void... params) {
			
			// Runs off the UI thread and throws NumberFormatException if companyID is not an
			// integer string.
			return ZQFactory.Instance().CreateCompany().GetAboutUs(Integer.parseInt(companyID));
		}
		
		@Override
		protected void onPostExecute(CompanyAboutInfo result) {
			super.onPostExecute(result);
			
			// Cancelled before any branch, so the dialog is closed on success and on both failure
			// paths.
			dialog.cancel();
			
			// A null result means the fetch failed. A result without an about-section means the
			// company has no profile. Both leave the screen, so no half-filled page is shown.
			if(result==null){
				Toast.ToastMessage(getActivity(), getResources().getString(R.string.str_error));
				DoBack();
			}else{
				
				if(result.getAbout()==null)
				{
					Toast.ToastMessage(getActivity(), "商家信息为空");
					DoBack();
				}
				else
				{
					CompanyAboutDetail data = result.getAbout();
					
		//			公司					
					 if(StringUtils.isEmpty((data.getName()))) {
						 layout_name.setVisibility(View.GONE);
					     line_name.setVisibility(View.GONE);
					 }		
					 
		//			电话
					 if(StringUtils.isEmpty(data.getTel()))
					 {
						tv_call.setVisibility(View.GONE);
				    	line_phone.setVisibility(View.GONE);
					 }
					 
		//			传真
					if(StringUtils.isEmpty(data.getFax()))
					{
						layout_chuanzhen.setVisibility(View.GONE);
				    	line_chuanzhen.setVisibility(View.GONE);
					}
					
		//			邮箱
					if(StringUtils.isEmpty(data.getEmail()))
					{
						layout_email.setVisibility(View.GONE);
				    	line_email.setVisibility(View.GONE);
					}
					
		//			QQ
					if(StringUtils.isEmpty(data.getQq()))
					{
						layout_qq.setVisibility(View.GONE);
				    	line_qq.setVisibility(View.GONE);
					}
					
		//			官方微博
					if(StringUtils.isEmpty(data.getMicroblog()))
					{
						relation_weibo.setVisibility(View.GONE);
				    	line_blog.setVisibility(View.GONE);
					}
					
		//			网址
					if(StringUtils.isEmpty(data.getNethome()))
					{
						tv_net.setVisibility(View.GONE);
				    	line_url.setVisibility(View.GONE);
					}
					
					//text
					layout_tv_company.setText(data.getName());
					layout_tv_email.setText(data.getEmail());
					layout_tv_fax.setText(data.getFax());
					layout_tv_netaddress.setText(data.getNethome());
					layout_tv_qq.setText(data.getQq());
					layout_tv_tel.setText(data.getTel());
					layout_tv_weibo.setText(data.getMicroblog());
					layout_tv_address.setText(data.getAddr());
					
					// The note area is switched on only when there is note text to render.
					if(StringUtils.isNotEmpty(data.getNote()))
					{
			            webView.setVisibility(View.VISIBLE);
			            layout_tv_content.setVisibility(View.VISIBLE);
						
			            // The image prefix is the root URL plus "/publicimg". The two replaces
			            // turn every image path into an absolute one exactly once. With root R,
			            // "R/publicimg/a.jpg" becomes "/publicimg/a.jpg" and then back to
			            // "R/publicimg/a.jpg", while "/publicimg/b.jpg" becomes
			            // "R/publicimg/b.jpg" with no doubled prefix. Encoded "&#34;" is turned
			            // back into a quote.
			            String tmpPath = new StringBuilder(String.valueOf(application.getRootUrl())).append("/publicimg").toString();
						//处理图片路径和编码解析
		                String content="<html><body>"+data.getNote().replace(tmpPath, "/publicimg").replace("/publicimg", tmpPath).replace("&#34;", "\"")+"</body></html>";	 
		                
		                System.out.println(content);
		                
		                //API 19及以上加入样式
		                if(Build.VERSION.SDK_INT>=19){
		                    // On API 19 and above the style block goes before the body so its
		                    // width caps apply to the note markup. Earlier versions get the markup
		                    // without it.
		                    content="<html>"+css+"<body>"+content+"</body></html>";
		                }else{
		                    content="<html><body>"+content+"</body></html>";
		                }
		                
		                // The content is passed as plain text with its charset given explicitly.
		                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);   
					}
				}
				
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog appears before the fetch starts and is dismissed in onPostExecute or by
			// onDestroy.
			dialog.setBackClick(dialog, this,false);
			dialog.show();
		}
		
	}
}
