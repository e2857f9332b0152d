/*
 * Shows one news item's detail page with its paged reviews below it, and lets the user like,
 * comment on and share the item. onCreate puts an inflated content layout inside a pull-to-refresh
 * scroll view, and InitControlsAndBind reads the item id from the intent, binds the views and
 * starts DetailTask, PageTask and IsSupportTask together. Each task calls the fragment DAO from
 * ZQFactory in the background with id_2 and typeid, then updates views and shared fields in
 * onPostExecute. title and imgUrl feed sharing, supportcount and SendReviewCount feed the button
 * labels, and page, preLoadSize, nowLoadSize and firstAsynFlag drive review paging. The comment
 * bar (layout_discuss) and the bottom button bar (layout_bo) are shown one at a time, swapped by
 * button clicks, by sending a review and by the keyboard resize listener.
 */
package com.zq.android_framework.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.android_framework.R;
import com.zq.android_framework.adapter.DiscussAdapter;
import com.zq.android_framework.asynctask.UpdateVisitTask;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.NewsDetail;
import com.zq.android_framework.model.OperateResult;
import com.zq.android_framework.model.ReviewsInfo;
import com.zq.android_framework.qrcode.InsertScanLog;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.image.ImageUtils;
import com.zq.common.other.KeyboardUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.screen.DisplayUtil;
import com.zq.controls.NetImageView;
import com.zq.controls.ResizeRelativeLayout;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshScrollView;
import com.zq.push.utils.EncodeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class STDedailtActivity extends BaseActivity implements View.OnClickListener
{
     /**
      * The pull-to-refresh wrapper; its inner ScrollView holds relativeLayout, the inflated detail
      * content where most views are looked up.
      */
     private PullToRefreshScrollView pullToRefreshScrollView;
     private ScrollView scrollView;
     private RelativeLayout relativeLayout;

     /**
      * 1-based review page number sent by PageTask; pull-up increments it and InitVariable resets
      * it.
      */
     int page = 1;
     /**
      * Item count of the last non-empty page, or 0 after an empty page; pull-up loads another page
      * only while it is at least 10.
      */
     int preLoadSize = 0;
     int nowLoadSize = 0;
     /**
      * True until the first non-empty page arrives, which is when the adapter is attached to the
      * list view.
      */
     boolean firstAsynFlag = true;

     //各Layout模块
     TextView layout_tv_title;

     NetImageView img_detail;

     Button rbtnZan,rbtnPL,rbtnFX,btn_discuss;
     RelativeLayout layout_discuss;
     EditText et_discuss;
     ListView layout_listview;
     DiscussAdapter adapter;
     ImageButton layout_btn_back;

     /**
      * typeid is fixed to "1" and sent with every review and like request; devToken is built once
      * in InitControlsAndBind; supportcount holds the like count from the detail response.
      */
     String typeid,id_2,title,imgUrl,userid,devToken,supportcount,itemTypeid;

     TextView tv_title,tv_chanel,tv_time,tv_source,tv_count;
     SuperWebView webview_content;

     MyProgressDialog detailDialog;

     MyProgressDialog supportDialog;

     MyProgressDialog sendReviewDialog;

     RelativeLayout layout_bo;

     /**
      * Review count as a string, taken from the detail response and raised by one locally after
      * each accepted review.
      */
     String SendReviewCount;

     private InsertScanLog insertScanLog;

     /**
      * Paging state: page is 1-based, preLoadSize is the size of the last page loaded, and
      * nowLoadSize is the running total.
      */
     private void InitVariable()
     {
          // Also called before every reload, from pull-down and after a review is sent, so the
          // next PageTask starts again at page 1.
          page = 1;
          preLoadSize = 0;
          nowLoadSize = 0;
          firstAsynFlag = true;
          // adapter is still null on the first call from InitControlsAndBind, because it is
          // created on the line after that call.
          if(adapter != null)adapter.ClearData();
     }

     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.st_detail_layout2_main);

          // This root layout's size changes when the soft keyboard opens or closes.
          ResizeRelativeLayout layout_out = (ResizeRelativeLayout)findViewById(R.id.layout_out);
          layout_out.setOnResizeListener(new ResizeRelativeLayout.OnResizeListener()
          {

               @Override
               public void OnResize(int w, int h, int oldw, int oldh)
               {
                    // A height equal to the old one also counts as BIGGER; for example h=1200 and
                    // oldh=700 is BIGGER, so the comment bar hides and the button bar returns.
                    int change = BIGGER;
                    if (h < oldh)
                    {
                         change = SMALLER;
                    }
                          System.out.println("change = " + change);
                    if (change == BIGGER)
                    {
                         layout_discuss.setVisibility(View.GONE);
                         layout_bo.setVisibility(View.VISIBLE);
                    }
               }
          });

          pullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.pull_scrollview);

          // Content goes into the inner ScrollView, so views inside relativeLayout must be found
          // through relativeLayout rather than the activity root.
          scrollView = pullToRefreshScrollView.getRefreshableView();
          scrollView.setVerticalScrollBarEnabled(false);

          disableAutoScrollToBottom();

          LayoutInflater layoutInflater = LayoutInflater.from(this);
          relativeLayout = (RelativeLayout)layoutInflater.inflate(R.layout.st_detail_layout, null);

          scrollView.addView(relativeLayout);

          // Pull-up is used to load the next page of reviews.
          pullToRefreshScrollView.setPullLoadEnabled(true);

          //刷新事件
          pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

               @Override
               public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
               {
                    if (AppUtil.CheckNetworkState(STDedailtActivity.this))
                    {
                         // Resets paging and clears the adapter before the detail and the first
                         // review page are requested again.
                         InitVariable();
                         new DetailTask().execute();
                         new PageTask().execute();
                         // The refresh is marked complete right away, not when the tasks finish,
                         // since both tasks run in the background.
                         pullToRefreshScrollView.onPullDownRefreshComplete();
                         setLastUpdateTime();
                    }
               }

               @Override
               public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
               {
                    if (AppUtil.CheckNetworkState(STDedailtActivity.this))
                    {
                         // 10 is the page size PageTask requests. For example, a last page of 10
                         // reviews asks for the next page, and a last page of 7 shows the
                         // all-loaded toast.
                         if ((preLoadSize >= 10))
                         {
                              page++;
                              new PageTask().execute();
                         }
                         else
                         {
                              Toast.makeText(STDedailtActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
                         }
                         pullToRefreshScrollView.onPullUpRefreshComplete();
                         setLastUpdateTime();
                    }
               }
          });

          InitControlsAndBind();
     }

     private void InitControlsAndBind()
     {
          detailDialog = new MyProgressDialog(this, "请稍后");
          supportDialog = new MyProgressDialog(this, "请稍后");
          sendReviewDialog = new MyProgressDialog(this, "请稍后");

          // The id stays a string here; the tasks parse it with Integer.parseInt, so they expect a
          // numeric value.
          id_2 = getIntent().getStringExtra("id");
          itemTypeid = getIntent().getStringExtra("typeid");
          typeid = "1";

          tv_title = (TextView)relativeLayout.findViewById(R.id.tv_title);
          tv_chanel = (TextView)relativeLayout.findViewById(R.id.tv_chanel);
          tv_time = (TextView)relativeLayout.findViewById(R.id.tv_time);
          tv_source = (TextView)relativeLayout.findViewById(R.id.tv_source);
          // tv_count and the comment controls sit in the activity layout outside the scroll
          // content, so they are found on the activity.
          tv_count = (TextView)findViewById(R.id.tv_count);
          webview_content = (SuperWebView)relativeLayout.findViewById(R.id.webview_content);

          layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
          layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
          img_detail = (NetImageView)relativeLayout.findViewById(R.id.img_detail);
          layout_listview = (ListView)relativeLayout.findViewById(R.id.layout_listview);

          rbtnZan = (Button)findViewById(R.id.rbtnZan);
          rbtnPL = (Button)findViewById(R.id.rbtnPL);
          rbtnFX = (Button)findViewById(R.id.rbtnFX);

          layout_discuss = (RelativeLayout)findViewById(R.id.layout_discuss);
          et_discuss = (EditText)findViewById(R.id.et_discuss);
          btn_discuss = (Button)findViewById(R.id.btn_discuss);

          layout_bo = (RelativeLayout)findViewById(R.id.layout_bo);

          webview_content.InitSetting(ZQParams.GetWebParam());

          layout_btn_back.setOnClickListener(this);
          rbtnZan.setOnClickListener(this);
          rbtnPL.setOnClickListener(this);
          rbtnFX.setOnClickListener(this);
          btn_discuss.setOnClickListener(this);

          layout_tv_title.setText("详情");

          // 阅读量请求
          if (user != null && StringUtils.isNotEmpty(user.getUserID()))
          {
               new UpdateVisitTask().execute(7, StringUtils.SafeInt(id_2, 0), StringUtils.SafeInt(user.getUserID(), 0));
          }
          else
          {
               new UpdateVisitTask().execute(7, StringUtils.SafeInt(id_2, 0), 0);
          }

          // 获取手机信息
          TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
          // An MD5 hex of the client constant plus the device id; it identifies this device in the
          // IsSupport and Support calls.
          devToken = EncodeUtils.EncodeMD5Hex(ZQConfig.CLIENT + phoneMgr.getDeviceId());

          et_discuss.addTextChangedListener(textWatcher);
          et_discuss.setImeOptions(EditorInfo.IME_ACTION_DONE);
          et_discuss.setOnKeyListener(new View.OnKeyListener() {
               @Override
               public boolean onKey(View v, int keyCode, KeyEvent event)
               {
                    // ACTION_DOWN of Enter is consumed and does nothing, so a review is sent only
                    // once, on ACTION_UP.
                    if (keyCode == KeyEvent.KEYCODE_ENTER)
                    {
                         switch (event.getAction())
                         {
                         case KeyEvent.ACTION_DOWN:
                              //do nothing
                              return true;
                         case KeyEvent.ACTION_UP:
                              {
                                   // Empty text only shows a toast and keeps the comment bar open.
                                   if (StringUtils.isEmpty(et_discuss.getText().toString()))
                                   {
                                        Toast.ToastMessage(STDedailtActivity.this, "未填写评论内容，请填写！");
                                        return true;
                                   }
                                   else
                                   {
                                        // The task reads et_discuss in the background, and openKey
                                        // clears the field only when the bar is next opened, so
                                        // the text is still there when it is read.
                                        new SendReviewTask().execute();
                                        layout_discuss.setVisibility(View.GONE);
                                        layout_bo.setVisibility(View.VISIBLE);
                                        KeyboardUtils.showOrHidentKeyboard(STDedailtActivity.this);
                                   }
                              }
                              break;
                         }
                    }
                    return false;
               }
          });

          // Runs before the adapter exists, so only the plain paging fields are reset here.
          InitVariable();
          adapter = new DiscussAdapter(this);

          new DetailTask().execute();
          new PageTask().execute();
          // false means the check only colours the like button and never likes the item by itself.
          new IsSupportTask(false).execute();
     }

     /**
      * Clears the previous draft and focuses the field before showing the keyboard; the caller has
      * already made the comment bar visible.
      */
     public void openKey()
     {
          EditText editText = et_discuss;
          editText.setFocusable(true);
          editText.requestFocus();
          editText.setText("");
          KeyboardUtils.showOrHidentKeyboard(this);
     }

     @Override
     public void onClick(View v)
     {
          int vid = v.getId();
          if (vid == R.id.rbtnZan)
          {
               //点赞
               new IsSupportTask(true).execute();
          }
          else if (vid == R.id.rbtnPL)
          {
               //添加评论

               if (user == null || StringUtils.isEmpty(user.getUserID()))
               {
                    // Commenting needs a logged-in user; user is refreshed in onResume, so a login
                    // finished elsewhere counts when the activity returns.
                    AppUtil.ConfirmLogin(STDedailtActivity.this);
               }
               else
               {
                    layout_discuss.setVisibility(View.VISIBLE);
                    layout_bo.setVisibility(View.GONE);
                    openKey();
               }
          }
          else if (vid == R.id.rbtnFX)
          {
               //分享
               if (imgUrl == null) return;
               String shareImgUrl = imgUrl;
               // A relative image path gets the application root prepended; for example
               // "upload/a.jpg" becomes the root URL followed by "upload/a.jpg".
               if(!shareImgUrl.contains("http://") && !shareImgUrl.contains("https://"))shareImgUrl = application.getRootUrl() + imgUrl;
               System.err.println("shareImgUrl = " + shareImgUrl);
               System.err.println("shareUrl = " + ZQConfig.RootUrl+"m/n/" + id_2);
               // The shared link is ZQConfig.RootUrl plus "m/n/" plus the item id, and the image
               // is resolved through the image loader's disk cache for that URL.
               AppUtil.ShareSDK(this, ZQConfig.RootUrl+"m/n/" + id_2, title, ImageUtils.getLocalImagePath(this, shareImgUrl, ImageLoader.getInstance().getDiskCache().get(shareImgUrl).getPath(), application.getRootUrl(), "shareicon.png", R.raw.shareicon), shareImgUrl);
          }
          else if (vid == R.id.layout_btn_back)
          {
               //返回按钮
               finishActivity();
          }
          else if (vid == R.id.btn_discuss)
          {
               // 评论
               if (StringUtils.isEmpty(et_discuss.getText().toString()))
               {
                    Toast.ToastMessage(this, "未填写评论内容，请填写！");
               }
               else
               {
                    new SendReviewTask().execute();
                    layout_discuss.setVisibility(View.GONE);
                    layout_bo.setVisibility(View.VISIBLE);
                    // The Enter-key path uses showOrHidentKeyboard, while this button hides the
                    // keyboard for et_discuss directly.
                    KeyboardUtils.hidentKeyboard(this, et_discuss);
               }
          }
     }

     private TextWatcher textWatcher = new TextWatcher()
     {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count)
          {
               // Shows the current length out of 140; for example 25 characters display "25/140".
               tv_count.setText(et_discuss.length() + "/140");
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
          {

          }

          @Override
          public void afterTextChanged(Editable s)
          {

          }
     };

     /**
      * Resize direction codes used only inside the OnResize listener.
      */
     private final int BIGGER = 1;
     private final int SMALLER = 2;

     @Override
     protected void onResume()
     {
          // Reloaded on each resume, before super, so login checks and SendReviewTask see the
          // latest stored user.
          user = ConfigHelper.GetUserInfo(this);
          super.onResume();
     }
     /**
	 * 禁用Scroll View 中的EditText自动获取焦点滚动至底部的功能
	 */
     private void disableAutoScrollToBottom()
     {
          // With FOCUS_BEFORE_DESCENDANTS and a focusable scroll view, the scroll view takes focus
          // before the EditText inside it, which stops the jump to the bottom.
          scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
          scrollView.setFocusable(true);
          scrollView.setFocusableInTouchMode(true);
          scrollView.setOnTouchListener(new View.OnTouchListener() {
               @Override
               public boolean onTouch(View arg0, MotionEvent arg1)
               {
                    // Returns false so the scroll view still handles the touch and scrolls
                    // normally.
                    arg0.requestFocusFromTouch();
                    return false;
               }
          });
     }

     private Drawable getDrawableByUser(int imgid)
     {
          Resources res = getResources();
          Drawable img_off = res.getDrawable(imgid);
          // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
          // the drawable's minimum size here.
          img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
          return img_off;
     }

     //获得刷新时间
     private void setLastUpdateTime()
     {
          String text = formatDateTime(System.currentTimeMillis());
          pullToRefreshScrollView.setLastUpdatedLabel("最后刷新:" + text);
     }

     private String formatDateTime(long time)
     {
          SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          // A time of 0 gives an empty string; any other value is formatted as local date and
          // time.
          return (0 == time) ? "" : mDateFormat.format(new Date(time));
     }

     //Task
     class DetailTask extends AsyncTask<Void, Integer, NewsDetail>
     {
          @Override
          protected NewsDetail doInBackground(Void... params)
          {
               return ZQFactory.Instance().CreateFragmentDao().GetNewsInfo(Integer.parseInt(id_2));
          }

          @Override
          protected void onPostExecute(NewsDetail result)
          {
               super.onPostExecute(result);
               detailDialog.cancel();
               // A null result only clears the application's scan flag, so no scan log is written
               // for an item that failed to load.
               if (result == null)
               {
                    application.setScan(false);
               }
               else
               {
                    title = result.getTitle();
                    imgUrl = result.getImg();
                    tv_title.setText(result.getTitle());

                    if (!TextUtils.isEmpty(result.getRelevancename()))
                    {
                         tv_chanel.setVisibility(View.VISIBLE);
                         tv_chanel.setText("频道:"+result.getRelevancename());
                    }
                    else
                    {
                         tv_chanel.setVisibility(View.GONE);
                    }

                    tv_time.setText(result.getCreatetime());

                    if (!TextUtils.isEmpty(result.getSource()))
                    {
                         tv_source.setVisibility(View.VISIBLE);
                         tv_source.setText("来源:"+result.getSource());
                    }
                    else
                    {
                         tv_source.setVisibility(View.GONE);
                    }

                    rbtnZan.setText("赞(" + result.getSupportcount() + ")");
                    supportcount = result.getSupportcount();
                    rbtnPL.setText("评论(" + result.getReviewcount() + ")");
                    SendReviewCount = result.getReviewcount();

                    if (StringUtils.isNotEmpty(result.getImg()))
                    {
                         ViewGroup.LayoutParams params = img_detail.getLayoutParams();
                         // The height is set before the URL, so the image area is laid out at its
                         // final height while the image loads.
                         params.height = AppUtil.GetItemHeight(STDedailtActivity.this, DisplayUtil.dip2px(STDedailtActivity.this, 24), 1, 4, 3);
                         img_detail.setLayoutParams(params);
                         img_detail.setImageUrl(ZQParams.GetNormalImageParam(result.getImg()));
                    }
                    else
                    {
                         img_detail.setVisibility(View.GONE);
                    }

                    if (StringUtils.isEmpty(result.getContent()))
                    {
                         webview_content.setVisibility(View.GONE);
                    }
                    else
                    {
                         webview_content.setVisibility(View.VISIBLE);
                         webview_content.setFocusable(false);
                         webview_content.isZoomImg = true;
                         // loadData treats the content as URL-encoded, so "%" is escaped first and
                         // "#" second; "50%#" becomes "50%25%23", and swapping the order would
                         // escape the "%" inside "%23" again.
                         webview_content.loadData(webview_content.replaceTag(result.getContent()).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                    }

              	 // Called only after a non-null detail, so the log entry has a title and image.
              	 insertScanLog(result);
                }
          }

          @Override
          protected void onPreExecute()
          {
               detailDialog.setBackClick(detailDialog, this, true);
               detailDialog.show();
               super.onPreExecute();
          }
     }

     class PageTask extends AsyncTask<Void, Integer, ReviewsInfo>
     {
          @Override
          protected ReviewsInfo doInBackground(Void... params)
          {
               // Requests 10 reviews per page; the pull-up check depends on this same 10.
               return ZQFactory.Instance().CreateFragmentDao().GetReviewList(Integer.parseInt(id_2), Integer.parseInt(typeid), page, 10);
          }

          @Override
          protected void onPostExecute(ReviewsInfo result)
          {
               super.onPostExecute(result);
               if (result != null)
               {
                    // An empty page only sets preLoadSize to 0, which ends paging.
                    if (result.getList().size() != 0)
                    {
                         adapter.InsertData(result.getList());
                         if (firstAsynFlag)
                         {
                              // The first non-empty page attaches the adapter; later pages only
                              // refresh it.
                              layout_listview.setAdapter(adapter);
                              firstAsynFlag = false;
                         }
                         else
                         {
                              adapter.notifyDataSetChanged();
                         }
                         System.out.println("数据加载完成!");
                         // For example, pages of 10 and then 4 leave nowLoadSize at 14 and
                         // preLoadSize at 4, which ends pull-up loading.
                         preLoadSize = result.getList().size();
                         nowLoadSize += preLoadSize;
                    }
                    else
                    {
                         preLoadSize = 0;
                    }
               }
          }

          @Override
          protected void onPreExecute()
          {
               super.onPreExecute();
          }
     }

     /**
      * Checks whether this device already liked the item and sets the like button's colour and
      * icon to match.
      */
     class IsSupportTask extends AsyncTask<Void, Integer, OperateResult>
     {
          /**
           * True when started by the like button, in which case an item that has not been liked
           * yet is liked at once.
           */
          private boolean isAutoZan;

          public IsSupportTask(boolean isAutoZan)
          {
               this.isAutoZan = isAutoZan;
          }

          @Override
          protected OperateResult doInBackground(Void... params)
          {
               return ZQFactory.Instance().CreateFragmentDao().IsSupport(Integer.parseInt(id_2), devToken, Integer.parseInt(typeid));
          }

          @Override
          protected void onPostExecute(OperateResult result)
          {
               super.onPostExecute(result);
               if (result != null)
               {
                    // "-1" means not liked yet: the button turns gray even while SupportTask
                    // starts, and SupportTask turns it blue when it gets a result.
                    if (result.getRet().equals("-1"))
                    {
                         if (isAutoZan)
                         {
                              new SupportTask().execute();
                         }
                         rbtnZan.setTextColor(getResources().getColor(R.color.rule_gray_929292));
                         rbtnZan.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_gaikuang_zan_929292_2x), null, null);
                    }
                    else
                    {
                         //已经点过赞了
                         if (isAutoZan)
                         {
                              // The server message is shown only for a tap, not for the silent
                              // check at startup.
                              Toast.ToastMessage(STDedailtActivity.this, result.getMsg());
                         }
                         rbtnZan.setTextColor(getResources().getColor(R.color.rule_blue_00baff));
                         rbtnZan.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_gaikuang_zaned_00baff_2x), null, null);
                    }
               }

          }

          @Override
          protected void onPreExecute()
          {
               super.onPreExecute();
          }
     }

     /**
      * Sends the like and, on any non-null result, shows it as applied in the button.
      */
     class SupportTask extends AsyncTask<Void, Integer, OperateResult>
     {
          @Override
          protected OperateResult doInBackground(Void... params)
          {
               return ZQFactory.Instance().CreateFragmentDao().Support(Integer.parseInt(id_2), devToken, Integer.parseInt(typeid));
          }

          @Override
          protected void onPostExecute(OperateResult result)
          {
               super.onPostExecute(result);
               supportDialog.cancel();
               if (result != null)
               {
                    // The label is the detail's count plus one; for example supportcount "12"
                    // shows "赞(13)", and a null count before the detail loads shows "赞(1)".
                    rbtnZan.setText("赞(" + (StringUtils.SafeInt(supportcount, 0) + 1) + ")");
                    rbtnZan.setTextColor(getResources().getColor(R.color.rule_blue_00baff));
                    rbtnZan.setCompoundDrawables(null, getDrawableByUser(R.drawable.icon_gaikuang_zaned_00baff_2x), null, null);
                    Toast.ToastMessage(STDedailtActivity.this, result.getMsg());
               }
          }

          @Override
          protected void onPreExecute()
          {
               supportDialog.setBackClick(supportDialog, this, false);
               supportDialog.show();
               super.onPreExecute();
          }
     }

     /**
      * Posts the text in et_discuss as a review by the logged-in user, then reloads the review
      * list and raises the comment count.
      */
     class SendReviewTask extends AsyncTask<Void, Integer, OperateResult>
     {
          @Override
          protected OperateResult doInBackground(Void... params)
          {
               // Runs only from paths that have already checked for empty text; the user id must
               // parse as an integer.
               return ZQFactory.Instance().CreateFragmentDao().SendReview(Integer.parseInt(id_2), Integer.parseInt(user.getUserID()), et_discuss.getText().toString(), Integer.parseInt(typeid));
          }

          @Override
          protected void onPostExecute(OperateResult result)
          {
               super.onPostExecute(result);
               sendReviewDialog.cancel();
               if (result != null)
               {
                    // The server message is shown whether or not the review was accepted.
                    Toast.ToastMessage(STDedailtActivity.this, result.getMsg());

                    if (!result.getRet().equals("-1"))
                    {
                         // Clears the list and sets firstAsynFlag again, so the reloaded first
                         // page re-attaches the adapter with the new review included.
                         InitVariable();
                         new PageTask().execute();

                         rbtnPL.setText("评论(" + (StringUtils.SafeInt(SendReviewCount, 0) + 1) + ")");
                         // For example, a count of "3" shows "评论(4)" and stores "4", so the next
                         // review shows 5.
                         SendReviewCount = new StringBuilder().append((StringUtils.SafeInt(SendReviewCount, 0) + 1)).toString();
                    }
               }
          }

          @Override
          protected void onPreExecute()
          {
               sendReviewDialog.setBackClick(sendReviewDialog, this, false);
               sendReviewDialog.show();
               super.onPreExecute();
          }
     }

	/**
	 * 描述：记录扫描数据
	 * @param result
	 */
	private void insertScanLog(NewsDetail result){
		
		// The scan flag lives on the application; it is cleared first, so one scan leads to only
		// one log entry even if the detail is reloaded.
		if(application.isScan()){
			application.setScan(false);			
			insertScanLog = new InsertScanLog(this);
			insertScanLog.insertSysNews(StringUtils.SafeString(id_2), result.getTitle(), result.getImg());
			// The log helper is created, used and closed within this single call.
			insertScanLog.close();			
		}		
	}
	
}
