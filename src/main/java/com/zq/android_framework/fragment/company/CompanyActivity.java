/*
 * Shows one merchant's pages inside a single activity. It reads a company id, an entity id, an
 * action code and the caller's fragment name from the launching intent, then opens either one of
 * five bottom-bar tab fragments or a list or detail fragment whose arguments travel in a Bundle.
 * With a company id, MenuTask first downloads the menu in the background; its result relabels the
 * tabs, and only then is the first fragment opened. Without one, the fragment opens at once. A
 * swipeable guide pager can be laid over the content, and swiping past its last real page fades it
 * out and hides it. Back presses are resolved against the base class's fragment manager fMgr and
 * the application's list of live activities, and ZQConfig.isCompany marks whether any shop
 * activity exists.
 */
package com.zq.android_framework.fragment.company;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.activity.CustomViewPager;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.activity.prize.DrawDetailFragment;
import com.zq.android_framework.config.MyApplication;
import com.zq.android_framework.config.ZQConfig;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.CompanyMenuEnum;
import com.zq.android_framework.enums.ZQFragmentEnum;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.BaseFragmentActivity;
import com.zq.android_framework.fragment.unitmember.MemberDetailFragment;
import com.zq.android_framework.fragment.unitmember.MemberListFragment;
import com.zq.android_framework.fragment.unitmember.UnitDetailFragment;
import com.zq.android_framework.fragment.unitmember.UnitListFragment;
import com.zq.android_framework.interfaces.IFragmentUpdate;
import com.zq.android_framework.model.company.CompanyFirstPanel;
import com.zq.android_framework.model.company.MenuInfo;
import com.zq.android_framework.model.company.MenuResult;
import com.zq.android_framework.utils.ZQParams;
import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

//覆盖onbackPressed,管理好自己的FragmentMgr
/**
 * 组件的容器
 *
 */
public class CompanyActivity extends BaseFragmentActivity {

	private final String TAG = "CompanyActivity";
	/**
	 * Read from the intent extra "STAETIONKEY2014", with 1 as the default. InitialFragmentTab
	 * compares it with CompanyActivityEnum values to pick the first fragment.
	 */
	public int activityEnum = 1;// 动作枚举(首页,菜单,搜索,关于,留言)
	/**
	 * onBackPressed compares this with "CollectShopFragment" and "CollectEventsFragment" to decide
	 * whether to hand result code 100 back to the caller.
	 */
	public String className;// 跳转来源页Fragment的className
	/**
	 * If the intent supplies a non-empty value, the menu download starts. InitMenus may replace it
	 * with a non-empty id. Every fragment opened here receives it under "STproductcompany2014".
	 */
	public String companyID;
	/**
	 * InitialFragmentTab passes this under a different bundle key for each action. For
	 * CompanyProducts it is parsed as an int, with 0 as the default given to StringUtils.SafeInt.
	 */
	public String keyID;//这个是所有实体的Id（包括招聘，新闻，产品，促销，活动）
	
	
	public RadioButton rbtnIndex;
	public RadioButton rbtnMenu;
	public RadioButton rbtnSearch;
	public RadioButton rbtnAbout;
	public RadioButton rbtnWords;
	
	RadioGroup radioGroup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before InitControlsAndBind, because that method looks up every
		// view with findViewById.
		setContentView(R.layout.company_layout);
		// Set to 1 here and cleared to 0 in onDestroy of the last shop, so it is 1 while a shop exists.
		ZQConfig.isCompany = 1;
		
		InitControlsAndBind();
		
	}
	/**
	 * 底部导航栏的显示与影藏
	 * @param status:0:显示，8：影藏(影响到RadioGroup与HR)
	 */
	public void SetBottomBar(int status){
		findViewById(R.id.layout_tv_line).setVisibility(status);
		findViewById(R.id.layout_radiogroup).setVisibility(status);
	}
	
	/**
	 * Only the radio group is checked; SetBottomBar keeps the separator line in the same state.
	 */
	public int GetBottomStatus(){
		return findViewById(R.id.layout_radiogroup).getVisibility();
	}

	/**
	 * Simple class names of the tab fragments, handed to InitFragment. Being static, the list is
	 * built once per process and shared by every instance.
	 */
	private static List<String> tabFragments = new ArrayList<String>();
	/**
	 * Menu type codes that InitMenus drops. Being static, the list is shared by every instance.
	 */
	private static List<Integer> filterTypes = new ArrayList<Integer>();
	
	MyApplication application;
	
	static {
		// The index tab is always listed. The other four are added only if
		// ZQConfig.IsCacheCompanyTabs is true when the class first loads, so changing that flag
		// later does not change this list.
		tabFragments.add(CompanyIndexFragment.class.getSimpleName());
		if (ZQConfig.IsCacheCompanyTabs) {
		tabFragments.add(CompanyMenuFragment.class.getSimpleName());
		tabFragments.add(CompanySearchFragment.class.getSimpleName());
		tabFragments.add(CompanyAboutFragment.class.getSimpleName());
		tabFragments.add(WordsFragment.class.getSimpleName());
		}
	}

	/**
	 * Five action codes open a tab through TurnTabFragment. Every other code builds a bundle
	 * holding the company id and opens a page through TurnFragment, adding keyID under the key
	 * that page reads. For example, CompanyNewsDetail puts keyID under "stnewsidkey2014".
	 * PreferentCanBuy, and any code that matches no branch, open nothing.
	 */
	private void InitialFragmentTab() {
		if (activityEnum == CompanyActivityEnum.CompanyIndex.GetActivityValue()) {
			TurnIndexFragment();
		} else if (activityEnum == CompanyActivityEnum.CompanyMenu.GetActivityValue()) {
			TurnMenuFragment();
		} else if (activityEnum == CompanyActivityEnum.CompanySearch.GetActivityValue()) {
			TurnSearchFragment();
		} else if (activityEnum == CompanyActivityEnum.CompanyAbout.GetActivityValue()) {
			TurnAboutFragment();
		} else if (activityEnum == CompanyActivityEnum.CompanyWord.GetActivityValue()) {
			TurnWordFragment();
		} else{
			Bundle bundle = new Bundle();
			bundle.putString("STproductcompany2014", companyID);
			if (activityEnum == CompanyActivityEnum.CompanyActivityList.GetActivityValue()) {
				TurnFragment(new CompanyActivityListFragment(), CompanyActivityListFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyJob.GetActivityValue()) {
				TurnFragment(new CompanyJobFragment(), CompanyJobFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyJobDetail.GetActivityValue()) {
				bundle.putString("stjobidkey2014", keyID);
				TurnFragment(new CompanyJobDetailFragment(), CompanyJobDetailFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyNews.GetActivityValue()) {
				TurnFragment(new CompanyNewsFragment(), CompanyNewsFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyNewsDetail.GetActivityValue()) {
				bundle.putString("stnewsidkey2014", keyID);
				TurnFragment(new CompanyNewsDetailFragment(), CompanyNewsDetailFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyProductList.GetActivityValue()) {
				TurnFragment(new CompanyProductListFragment(), CompanyProductListFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyProducts.GetActivityValue()) {
				bundle.putInt("stproducttypeid2014", StringUtils.SafeInt(keyID, 0));
				TurnFragment(new CompanyProductsFragment(), CompanyProductsFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyType.GetActivityValue()) {
				TurnFragment(new CompanyTypeFragment(), CompanyTypeFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.CompanyYouHui.GetActivityValue()) {
				TurnFragment(new CompanyYouHuiFragment(), CompanyYouHuiFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.PreferentCanBuy.GetActivityValue()) {
				// 此动作不打开任何Fragment
			} else if (activityEnum == CompanyActivityEnum.PreferentDetail.GetActivityValue()) {
				bundle.putString("stpreferentidkey2014", keyID);
				TurnFragment(new PreferentDetailFragment(), PreferentDetailFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.ProductDetail.GetActivityValue()) {
				bundle.putString("STproductid2014", keyID);
				TurnFragment(new ProductDetailFragment(), ProductDetailFragment.class.getSimpleName(), bundle);
			}
			else if (activityEnum == CompanyActivityEnum.DrawList.GetActivityValue()) {
				TurnFragment(new CompanyDrawFragment(), CompanyDrawFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.DrawDetail.GetActivityValue()) {
				bundle.putString("stdrawidkey2014", keyID);
				TurnFragment(new DrawDetailFragment(), DrawDetailFragment.class.getSimpleName(), bundle);
			}else if (activityEnum == CompanyActivityEnum.MemberList.GetActivityValue()) {
				// The member and unit lists receive the index fragment's name as their source
				// under "STclassname2014", not the className taken from the intent.
				bundle.putString("STclassname2014", CompanyIndexFragment.class.getSimpleName());
				TurnFragment(new MemberListFragment(), MemberListFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.UnitList.GetActivityValue()) {
				bundle.putString("STclassname2014", CompanyIndexFragment.class.getSimpleName());
				TurnFragment(new UnitListFragment(), UnitListFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.MemberDetail.GetActivityValue()) {
				// Member and unit details receive their id under the same key the job detail uses.
				bundle.putString("stjobidkey2014", keyID);
				TurnFragment(new MemberDetailFragment(), MemberDetailFragment.class.getSimpleName(), bundle);
			} else if (activityEnum == CompanyActivityEnum.UnitDetail.GetActivityValue()) {
				bundle.putString("stjobidkey2014", keyID);
				TurnFragment(new UnitDetailFragment(), UnitDetailFragment.class.getSimpleName(), bundle);
			}
		}
	}

	/**
	 * Steps run in this order: read the intent extras, bind the tab buttons, register the tab set
	 * with InitFragment, then either start MenuTask or open the first fragment directly. With a
	 * company id, nothing is shown until the menu arrives.
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		// Registering with the application lets finishActivity and GetExistActivity, used in
		// onBackPressed and onDestroy, see this instance.
		application.addActivity(this);
		companyID = getIntent().getStringExtra("STproductcompany2014");
		keyID = getIntent().getStringExtra("stobjkey2014");
		activityEnum = getIntent().getIntExtra("STAETIONKEY2014", 1);
		className = getIntent().getStringExtra("className");
		
		Log.i(getClass().getSimpleName(), "companyId=" + companyID + ";keyId=" + keyID+";activity="+activityEnum+";className="+className);
		radioGroup = (RadioGroup)findViewById(R.id.layout_radiogroup);
		rbtnIndex = (RadioButton) findViewById(R.id.TabHome);
		rbtnMenu = (RadioButton) findViewById(R.id.TabMenu);
		rbtnSearch = (RadioButton) findViewById(R.id.TabSearch);
		rbtnAbout = (RadioButton) findViewById(R.id.TabScancode);
		rbtnWords = (RadioButton) findViewById(R.id.TabRecord);

		rbtnIndex.setOnClickListener(clickListener);
		rbtnMenu.setOnClickListener(clickListener);
		rbtnSearch.setOnClickListener(clickListener);
		rbtnAbout.setOnClickListener(clickListener);
		rbtnWords.setOnClickListener(clickListener);

		// When the base class asks for a bar update, every tab button gets its OBJ tag cleared and
		// its icon reset to the unselected one.
		InitFragment(ZQFragmentEnum.CompanyFragment, tabFragments, new IFragmentUpdate() {
			
			@Override
			public void onUpdateBar() {
				SetRadioButtionDefault();
			}
		});
		// A null or empty company id skips the download, so the tabs keep their layout labels.
		if (StringUtils.isNotEmpty(companyID)) {
			new MenuTask().execute();
		}else{
			InitialFragmentTab();
		}
		
	}
	
	/**
	 * One dot per real guide panel. Its length is the number of real panels, which is also the
	 * position of the trailing transparent page.
	 */
	private ImageView[] imageViews;

	/**
	 * Pages of the guide pager: one per panel plus a trailing transparent page.
	 */
	private ArrayList<View>pageViews;
	RelativeLayout layout_guide;
	private GuidePageAdapter guidePageAdapter;
	private CustomViewPager viewPager;
	LinearLayout layout_viewgroup;//小圆点
	/**
	 * Builds size+1 pages. Each real panel becomes a NetImageView with a half-transparent
	 * background and the panel's image URL, and a transparent page comes last. The last real page
	 * is wrapped in a RelativeLayout whose child 0 is the image, which the scroll listener depends
	 * on, with two text labels at the bottom right. Example with 3 panels: img0, img1,
	 * layout(img2), transparent img3, plus 3 dots.
	 */
	public void InitCompanyGuide(List<CompanyFirstPanel> companyFirstPanels){
		layout_guide = (RelativeLayout)findViewById(R.id.layout_guide);
		layout_guide.setVisibility(View.VISIBLE);
		viewPager = (CustomViewPager)findViewById(R.id.layout_viewpager);
		layout_viewgroup = (LinearLayout)findViewById(R.id.layout_viewgroup);
		
		pageViews = new ArrayList<View>();
		// The loop uses <= so it runs one extra time and produces the transparent last page.
		for (int i = 0; i <= companyFirstPanels.size(); i++) {

			
			NetImageView img = new NetImageView(this);
			
			if(i == companyFirstPanels.size()){
				img.setBackgroundColor(getResources().getColor(R.color.transparent));
			}else{
				CompanyFirstPanel obj = companyFirstPanels.get(i);
				
				img.setBackgroundColor(getResources().getColor(R.color.half_transparent4));
				img.setImageUrl(ZQParams.GetNormalImageParam(obj.getImg()));
			}
			RelativeLayout layout = null;
			
			// For an empty list, size-1 is -1, so this never matches. Only the transparent page is
			// then added, and no dots are created.
			if (i == companyFirstPanels.size() - 1) {
								
				layout = new RelativeLayout(this);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layout.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams imgpLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				imgpLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				img.setLayoutParams(imgpLayoutParams);
				layout.addView(img);
				
				// The tip text sits 40dp from the bottom, above the arrow text at 20dp, so the two
				// do not overlap.
				int margin_20 = ScreenUtils.dip2px(this, 20);
				int margin_40 = ScreenUtils.dip2px(this, 40);
				
				TextView rightTextView = new TextView(this);
				rightTextView.setText(">>>>>>>");
				RelativeLayout.LayoutParams rightTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rightTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rightTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				rightTextLayoutParams.setMargins(margin_20, margin_20, margin_20, margin_20);
				layout.addView(rightTextView,rightTextLayoutParams);

				TextView tipTextView = new TextView(this);
				tipTextView.setText("进入首页");
				RelativeLayout.LayoutParams tipTextLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				tipTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				tipTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				tipTextLayoutParams.setMargins(margin_20, margin_20, margin_20, margin_40);
				tipTextView.setLayoutParams(tipTextLayoutParams);
				layout.addView(tipTextView);
			}
			if(i == companyFirstPanels.size() - 1){
				pageViews.add(layout);
			}else{
				pageViews.add(img);
			}
		}

		// The dot loop bound, pageViews.size()-1, equals the panel count, so every slot of
		// imageViews gets filled.
		imageViews = new ImageView[companyFirstPanels.size()];
		int dot = ScreenUtils.dip2px(this, 10);
		int dot2 = ScreenUtils.dip2px(this, 5);
		for(int i=0;i<pageViews.size()-1;i++){
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dot,dot);
			params2.setMargins(dot2, 0, dot2, 0);
			imageView.setLayoutParams(params2);
			imageViews[i] = imageView;
			// The pager starts on page 0, so the first dot starts blue.
			if(i == 0){
				imageViews[i].setBackgroundResource(R.drawable.dot_blue);
			}else{
				imageViews[i].setBackgroundResource(R.drawable.dot_gray);
			}
			layout_viewgroup.addView(imageView);//区域中增加小圆点
		}
		guidePageAdapter = new GuidePageAdapter();
		viewPager.setAdapter(guidePageAdapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}
	
	/**
	 * The page the pager last made primary. The scroll listener reads it through getPrimaryItem.
	 */
	private View mCurrentView;

	
	/**
	 * Serves the prebuilt views in pageViews without creating new ones. saveState returns null and
	 * restoreState ignores its input, so the adapter itself keeps no pager state.
	 */
	class GuidePageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the page view itself as the page's key
			// object.
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	      /**
	       * Only detaches the view; it stays in pageViews, and instantiateItem adds the same
	       * instance again later.
	       */
	      @Override
	      public void destroyItem(View container, int position, Object object) {
	             ((ViewPager)container).removeView(pageViews.get(position));
	      }
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// Records the current page so onPageScrolled can find the wrapper of the last real
			// page.
			mCurrentView = (View)object;
            super.setPrimaryItem(container, position, object);
		}
		
		public View getPrimaryItem(){
			return mCurrentView;
		}
	}
	
	/**
	 * Works out the swipe direction from changes in positionOffsetPixels. While the user swipes
	 * from the last real page toward the transparent one, it fades that page and the dots.
	 * Selecting the transparent page hides the whole guide.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
		
		/**
		 * Position of the last selected page, counting the transparent page.
		 */
		private  int index = 0;//当前选中的项
		@SuppressLint("NewApi")
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
			// State 1 is ViewPager's dragging state and 2 is settling. isScrolling is true only
			// while a finger drags, so the direction is updated only then.
			if(arg0 == 1){//开始滑动
				isScrolling = true;
			}else{
				isScrolling = false;
			}
			System.out.println("onPageScrollStateChanged : arg0:"+arg0);
			// When settling after a swipe judged "right" (offset shrinking, back toward the last
			// real page), full alpha is restored on every view collected in imgList. Both
			// direction flags are then cleared.
			if(arg0 == 2){//手指松开，自动滑动中
				if(left){
					System.out.println("AA onPageScrollStateChanged 向左滑动完成 ? "+left);
				}else if(right){//完成了
					System.out.println("AA onPageScrollStateChanged 向右滑动完成 ? "+right);
				for(ImageView img : imgList){
					// The first collected view is the page image, so both its background and its
					// image alpha are reset. Later entries are dots, which only have a background.
					if(imgList.indexOf(img) == 0){
						img.getBackground().setAlpha(255);//初始化
						img.setAlpha(255);//初始化
					}else{
					   img.getBackground().setAlpha(255);//初始化
					}
				 } 
				}
				left = false;
				right = false;
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageScrolled(int arg0, final float positionOffset,
				int positionOffsetPixels) {
			System.out.println("onPageScrolled BAI"+index+";"+arg0+";"+positionOffset+";"+positionOffsetPixels);
			
			if(isScrolling){//正在滑动
				//向左滑移动时，positionOffsetPixels累计增加
				if(lastValue > positionOffsetPixels){//递减
					right = true;//递减向右滑动
					left = false;
				}else if(lastValue < positionOffsetPixels){//递增
					right = false;
					left = true;//递增向左滑动
				}else if(lastValue == positionOffsetPixels  ){//不变
					right = false;
					left = false;
				}
			}
			// Updated on every callback, including when not dragging, so the next comparison uses
			// the latest offset.
			lastValue = positionOffsetPixels;//存储上次滑动距离

			if(left){
				System.out.println("AA onPageScrolled 向左移动");
				// The fade applies only when both the selected page and the page being scrolled
				// from are the last real one. Example with 3 panels: on page 2, positionOffset 0.5
				// gives alpha 255-127=128.
				if(index == imageViews.length-1 && arg0 == imageViews.length-1){
					
					System.out.println("onPageScrolled setAlpha "+(255-(int)(255*positionOffset)));
					try {
						// The casts assume the primary item is the RelativeLayout wrapper with the
						// image as child 0. Any exception is printed and swallowed, so the fade is
						// simply skipped.
						RelativeLayout  pageLayout = (RelativeLayout)guidePageAdapter.getPrimaryItem();
						ImageView img = (ImageView)(pageLayout).getChildAt(0);
						img.getBackground().setAlpha(255-(int)(255*positionOffset));
						img.setAlpha(255-(int)(255*positionOffset));
						// Views are added on every callback, so the same view can appear many
						// times. Restoring alpha still gives the same result.
						imgList.add(img);

						// The dot container is taken as child 1 of layout_guide, which depends on
						// the order of children in the layout.
						LinearLayout yuanLayout = (LinearLayout)layout_guide.getChildAt(1);
						for(int i=0;i<imageViews.length;i++){
							
							ImageView imageView = (ImageView)yuanLayout.getChildAt(i);
							imageView.getBackground().setAlpha(255-(int)(255*positionOffset));
							imgList.add(imageView);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Same fade as the left branch, but nothing is added to imgList.
			if(right){
				System.out.println("AA onPageScrolled 向右移动");
				if(index == imageViews.length-1 && arg0 == imageViews.length-1){
					System.out.println("onPageScrolled setAlpha "+(255-(int)(255*positionOffset)));
					try {
						RelativeLayout  pageLayout = (RelativeLayout)guidePageAdapter.getPrimaryItem();
						ImageView img = (ImageView)(pageLayout).getChildAt(0);
						img.getBackground().setAlpha(255-(int)(255*positionOffset));
						img.setAlpha(255-(int)(255*positionOffset));

						LinearLayout yuanLayout = (LinearLayout)layout_guide.getChildAt(1);
						for(int i=0;i<imageViews.length;i++){
							
							ImageView imageView = (ImageView)yuanLayout.getChildAt(i);
							imageView.getBackground().setAlpha(255-(int)(255*positionOffset));
							
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onPageSelected(int arg0) {
			
			//记录滚动到哪一张了(实际张数，包含虚拟图片，可用于动画与数量记录关系)
			index = arg0;
			// A position equal to the dot count is the transparent page. The dots are hidden, and
			// the guide runs R.anim.animation and becomes invisible.
			if(arg0 == imageViews.length){//虚拟图片
				layout_viewgroup.setVisibility(View.INVISIBLE);
				layout_guide.startAnimation(AnimationUtils.loadAnimation(CompanyActivity.this, R.anim.animation));//添加动画效果
				layout_guide.setVisibility(View.INVISIBLE);
				
			}else{//实际图片
				for(int i=0;i<imageViews.length;i++){
					  
					// Only the selected dot is blue; all the others are gray.
					if(arg0 == i){
						imageViews[arg0].setBackgroundResource(R.drawable.dot_blue);
					}else{
						imageViews[i].setBackgroundResource(R.drawable.dot_gray);
					}
				}
			}
			
		}
		
	}
	private boolean left = false;
	private boolean right = false;
	private boolean isScrolling = false;// 滚动框是否滚动着
	/**
	 * Starts at -1 so the first offset of 0 already differs from it.
	 */
	private int lastValue = -1;// 记录上次滚动的位置
	/**
	 * Views faded during a left swipe, kept so their alpha can be restored when the swipe
	 * reverses.
	 */
	private List<ImageView> imgList = new ArrayList<ImageView>();
	
	/**
	 * A null or empty list returns early and leaves the bottom bar unchanged. Otherwise it drops
	 * filtered types, stores the rest through setMenus, shows the bar with default labels, then
	 * lets Index, Aboutus and Message menu entries replace the matching labels.
	 */
	public void InitMenus(List<MenuInfo> menus,String compId){
		if(menus == null || menus.size() == 0){
			return;
		}
		if(StringUtils.isNotEmpty(compId)){
			this.companyID = compId;
		}
		List<MenuInfo> showList = new ArrayList<MenuInfo>();
		for(MenuInfo menu : menus){
			// A missing or non-numeric type is treated as 1, the default given to SafeInt.
			int type = StringUtils.SafeInt(menu.getType(), 1);
			if(filterTypes.contains(type)){//过滤
				continue;
			}
			showList.add(menu);
		}
		// This empties the caller's list, so MenuTask's result list is empty after this call.
		menus.clear();
		this.setMenus(showList);
	
	
		radioGroup.setVisibility(View.VISIBLE);
		rbtnIndex.setText("商家首页");
		rbtnAbout.setText("关于我们");
		rbtnWords.setText("商家留言");
		rbtnMenu.setText("菜单");
		rbtnSearch.setText("搜索");
		// Menu and Search are always shown; their labels are never replaced by menu titles.
		rbtnMenu.setVisibility(View.VISIBLE);//默认显示
		rbtnSearch.setVisibility(View.VISIBLE);//默认显示

		 
		// If several entries share a type, the last one's title wins.
		for(MenuInfo menu : showList){
			if(StringUtils.SafeInt(menu.getType(), 1) == CompanyMenuEnum.Index.GetMenuValue()){
				rbtnIndex.setText(menu.getTitle());
				rbtnIndex.setVisibility(View.VISIBLE);//显示了
			}
			else if(StringUtils.SafeInt(menu.getType(), 1) == CompanyMenuEnum.Aboutus.GetMenuValue()){
				rbtnAbout.setText(menu.getTitle());
				rbtnAbout.setVisibility(View.VISIBLE);
			}
			else if(StringUtils.SafeInt(menu.getType(), 1) == CompanyMenuEnum.Message.GetMenuValue()){
				rbtnWords.setText(menu.getTitle());
				rbtnWords.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	
	/**
	 * Downloads the company menu off the main thread using companyID. A non-empty list builds the
	 * tabs, then opens the first fragment. A null result or an empty list shows a dialog and
	 * finishes, with a fixed text when the result is null and otherwise the result's message.
	 */
	class MenuTask extends AsyncTask<Void, Integer, MenuResult>{

		@Override
		protected MenuResult doInBackground(Void... arg0) {
			return ZQFactory.Instance().CreateCompany().GetMenu(companyID);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(MenuResult result) {
			super.onPostExecute(result);
			if(result != null && result.getList() != null && result.getList().size() != 0){
				// Passing null keeps the current companyID.
				InitMenus(result.getList(), null);
				// This runs after InitMenus so the tab fragments receive the menu titles, read
				// from the button text under "sttitlekey2014".
				InitialFragmentTab();//显示对应的Fragment
			}else{
				ZQDialogUtil.ShowDialogAndFinish(CompanyActivity.this, result == null?"查询不到相关数据！":result.getMsg());
	            
			}
		}
	}
	
	

	@Override
	protected void onDestroy() {
		// Unregistering first means GetExistActivity can only find another shop activity, not this
		// one.
		application.finishActivity(this);
		// A shop opened in this one's place is created before this one is destroyed; it keeps
		// the merchant service.
		if (application.GetExistActivity(CompanyActivity.class) == null)
			ZQConfig.isCompany = 0;
		super.onDestroy();
	}
	

	/**
	 * First logs each fragment's visibility. If the index tab is visible, it finishes. If another
	 * tab is visible, it switches to the index tab when that fragment exists, otherwise it
	 * finishes. If no tab is visible (a list or detail page is on top), callers from the two
	 * collection fragments get result 100 and it finishes; otherwise it falls through to the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		List<Fragment> fragments = fMgr.getFragments();//所有的Fragment
		for(Fragment f : fragments){
			if(f != null){
				String name = f.getClass().getSimpleName();
				Log.i("fMgr",name+"="+ f.isVisible());
			}
		}
		
		if(GetFragmentVisible(CompanyIndexFragment.class.getSimpleName())){
			application.finishActivity(this);
			return;
		}else if(!GetFragmentVisible(CompanyMenuFragment.class.getSimpleName()) && !GetFragmentVisible(CompanySearchFragment.class.getSimpleName()) && !GetFragmentVisible(CompanyAboutFragment.class.getSimpleName())
				&& !GetFragmentVisible(WordsFragment.class.getSimpleName())){
			Log.i(CompanyActivity.class.getSimpleName(), "last2========="+className);
            if("CollectShopFragment".equals(className) || "CollectEventsFragment".equals(className)){//收藏的商家详情与活动详情
				Log.i(CompanyActivity.class.getSimpleName(), "last1=========");
				setResult(100, getIntent());
				application.finishActivity(this);	
				return;
			}
		}else{
			if(fMgr.findFragmentByTag(CompanyIndexFragment.class.getSimpleName()) != null){//首页Fragment已存在
				SetRadioButtionStyleDefault();
				TurnIndexFragment();//显示一级Fragment
				return;
			}
			application.finishActivity(this);
			return;
		}
		// With one entry, popping would leave an empty container, so the activity finishes
		// instead.
		if(fMgr.getBackStackEntryCount() == 1){
			application.finishActivity(this);
		
		}else{
			// popBackStack is asynchronous, so the count read right after still includes the entry
			// being popped, and count-2 names the entry that will be on top. Example: entries A,
			// B, C; after the call the count is still 3, and index 1 gives B.
			fMgr.popBackStack();
			// A count of 0 also reaches here; 0-2 is negative, so the activity finishes.
			if(fMgr.getBackStackEntryCount()-2 < 0){
				application.finishActivity(this);
			}else{
				String fname = fMgr.getBackStackEntryAt(fMgr.getBackStackEntryCount()-2).getName();
				Fragment ff = fMgr.findFragmentByTag(fname);
				// The bar is shown by default, then hidden for the preferent detail page and for a
				// draw page whose companyID is empty.
				SetBottomBar(View.VISIBLE);
				if(fname.equals(PreferentDetailFragment.class.getSimpleName())){//特权详情不要HR
					SetBottomBar(View.GONE);
				}else if(fname.equals(CompanyDrawFragment.class.getSimpleName())){//抽奖,判断有无Hr
					CompanyDrawFragment cdf = (CompanyDrawFragment)ff;
					if(StringUtils.isEmpty(cdf.companyID)){
						SetBottomBar(View.GONE);
					}
				}
				
				
				SetFromFragment(null);
				SwitchFragment(ff);//显示
				// Highlights the tab icon that matches the fragment now shown.
				if (fname.equals(CompanyMenuFragment.class.getSimpleName())) {
					Log.i("GetOtherFragmentVisible", "菜单界面可见");
					rbtnMenu.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_2s), null, null);
				}else if(fname.equals(CompanySearchFragment.class.getSimpleName())){
					rbtnSearch.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_3s), null, null);
				}else if(fname.equals(CompanyIndexFragment.class.getSimpleName())){
					rbtnIndex.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_1s), null, null);
				}else if(fname.equals(WordsFragment.class.getSimpleName())){
					rbtnWords.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_5s), null, null);
				}else if(fname.equals(CompanyAboutFragment.class.getSimpleName())){
					rbtnAbout.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_4s), null, null);
				}
				
			}
		}
		
	}

	/**
	 * Clears every tab's OBJ tag to 0 and shows the unselected icons.
	 */
	private void SetRadioButtionDefault() {
		rbtnIndex.setTag(R.id.OBJ, 0);
		rbtnMenu.setTag(R.id.OBJ, 0);
		rbtnSearch.setTag(R.id.OBJ, 0);
		rbtnAbout.setTag(R.id.OBJ, 0);
		rbtnWords.setTag(R.id.OBJ, 0);
		SetRadioButtionStyleDefault();
	}
	private void SetRadioButtionStyleDefault() {
		rbtnIndex.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_1), null, null);
		rbtnMenu.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_2), null, null);
		rbtnSearch.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_3), null, null);
		rbtnAbout.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_4), null, null);
		rbtnWords.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_5), null, null);
	}
	/**
	 * Each call creates a new fragment titled with the button's current text and hands it to
	 * TurnTabFragment, tagged with its simple class name.
	 */
	private void TurnIndexFragment(){
		Bundle bundle = new Bundle();
		bundle.putString("STproductcompany2014", companyID);

		rbtnIndex.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_1s), null, null);

		CompanyIndexFragment indexFragment = new CompanyIndexFragment();
		bundle.putString("sttitlekey2014", rbtnIndex.getText().toString());
		indexFragment.setArguments(bundle);
		TurnTabFragment(CompanyIndexFragment.class.getSimpleName(), indexFragment);
	}

	private void TurnMenuFragment(){
		Log.i("", "TurnMenuFragment");
		Bundle bundle = new Bundle();
		bundle.putString("STproductcompany2014", companyID);

		rbtnMenu.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_2s), null, null);
						
		CompanyMenuFragment menuFragment = new CompanyMenuFragment();
		menuFragment.setArguments(bundle);
		TurnTabFragment(CompanyMenuFragment.class.getSimpleName(), menuFragment);
	}

	private void TurnSearchFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("STproductcompany2014", companyID);

		// The search extras from the launching intent (flag default false, keyword, type default
		// -1) are sent again on every search-tab click.
		boolean isFromHandWriting = getIntent().getBooleanExtra("sturljumpkey2014", false);
		bundle.putBoolean("sturljumpkey2014", isFromHandWriting);
		String keyword=getIntent().getStringExtra("stsearchkeywordkey2014");
		bundle.putString("stsearchkeywordkey2014", keyword);
		int searchType=getIntent().getIntExtra("stsearchtypekey2014", -1);
		bundle.putInt("stsearchtypekey2014", searchType);
		
		rbtnSearch.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_3s), null, null);
		CompanySearchFragment searchFragment = new CompanySearchFragment();
		searchFragment.setArguments(bundle);
		TurnTabFragment(CompanySearchFragment.class.getSimpleName(), searchFragment);
	}
	private void TurnAboutFragment(){
		Bundle bundle = new Bundle();
		bundle.putString("STproductcompany2014", companyID);

		rbtnAbout.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_4s), null, null);
		
		bundle.putString("sttitlekey2014", rbtnAbout.getText().toString());
		
		
		CompanyAboutFragment aboutFragment = new CompanyAboutFragment();
		aboutFragment.setArguments(bundle);
		TurnTabFragment(CompanyAboutFragment.class.getSimpleName(), aboutFragment);
		
	}
	private void TurnWordFragment(){
		Bundle bundle = new Bundle();
		bundle.putString("STproductcompany2014", companyID);

		rbtnWords.setCompoundDrawables(null, getDrawableByUser(R.drawable.bar60x60_5s), null, null);
		bundle.putString("sttitlekey2014", rbtnWords.getText().toString());
		
		WordsFragment wordsFragment = new WordsFragment();
		wordsFragment.setArguments(bundle);
		TurnTabFragment(WordsFragment.class.getSimpleName(), wordsFragment);
	}

	/**
	 * The filtered menu list from InitMenus; null until a menu arrives.
	 */
	List<MenuInfo> menus ;
	public List<MenuInfo> getMenus() {
		return menus;
	}
	public void setMenus(List<MenuInfo> menus) {
		this.menus = menus;
	}
	/**
	 * All icons are reset first; the chosen Turn method then sets only its own tab's selected
	 * icon.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			SetRadioButtionStyleDefault();
			int id = v.getId();
			if (id == R.id.TabHome) {
				TurnIndexFragment();
			} else if (id == R.id.TabMenu) {
				TurnMenuFragment();
			} else if (id == R.id.TabSearch) {
				TurnSearchFragment();
			} else if (id == R.id.TabScancode) {
				TurnAboutFragment();
			} else if (id == R.id.TabRecord) {
				TurnWordFragment();
			}
		}
	};
	
}
