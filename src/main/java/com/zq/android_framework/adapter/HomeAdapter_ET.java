/*
 * Drives the home page list, in which each section is stored under a string key whose two-digit
 * prefix fixes both its place in the list and its view type number. AddData puts the section's
 * data in dataMap, keeps keyList sorted, and through setItemViewType records the key's type number
 * in a static VALUE_ field. getView reads that number back through getItemViewType, inflates or
 * reuses the matching holder, and passes the stored data to one Set… binder, which refills a
 * long-lived child adapter and wires a grid. Two listeners send taps on grid cells and section
 * headers to activities or fragments. ClearData resets the lists, the static numbers and the brand
 * flag together.
 */
package com.zq.android_framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.ETMainActivity;
import com.zq.android_framework.R;
import com.zq.android_framework.activity.prize.CompanyDrawFragment;
import com.zq.android_framework.adapter.company.ActivityAdapter;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.fragment.company.CompanyActivityListFragment;
import com.zq.android_framework.fragment.company.CompanyYouHuiFragment;
import com.zq.android_framework.fragment.etui.TypeFragment_ET;
import com.zq.android_framework.model.AdInfo;
import com.zq.android_framework.model.ETNewsDetail;
import com.zq.android_framework.model.JobDetail;
import com.zq.android_framework.model.JobResult;
import com.zq.android_framework.model.MenuProducts;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.model.User;
import com.zq.android_framework.model.company.ActivityRockInfo;
import com.zq.android_framework.model.company.CompanyDetail;
import com.zq.android_framework.model.company.CompanyPreferentInfo2;
import com.zq.android_framework.model.company.ProductTitle;
import com.zq.android_framework.utils.AppUtil;
import com.zq.android_framework.utils.ConfigHelper;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.common.other.StringUtils;
import com.zq.common.ui.LayoutEnum;
import com.zq.common.ui.UIHelper;
import com.zq.controls.viewflow.RectFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A section's list position is its rank among the keys added so far, not its prefix number. For
 * example, with only KEY_SCREEN and KEY_JOB added, the job section sits at position 1 but has view
 * type 15.
 */
public class HomeAdapter_ET extends BaseAdapter {
    private static final String TAG = HomeAdapter_ET.class.getSimpleName();

    /**
     * The VALUE_ fields are static, so every instance of this adapter shares them. Each stays -1
     * until its key is added, and ClearData puts it back to -1. getView, getItemViewType and
     * clickListener all compare against these shared numbers.
     */
    public static int VALUE_SCREEN = -1;
    public static String KEY_SCREEN = "01_KEY_SCREEN";
    public static int VALUE_PRODUCT = -1;
    public static String KEY_PRODUCT = "02_KEY_PRODUCT";
    public static int VALUE_NEWS = -1;
    public static String KEY_NEWS = "03_KEY_NEWS";

    public static int VALUE_CLOTHES = -1;
    public static String KEY_CLOTHJES = "04_KEY_CLOTHES";
    public static int VALUE_FOOD = -1;
    public static String KEY_FOOD = "05_KEY_FOOD";
    public static int VALUE_ROOM = -1;
    public static String KEY_ROOM = "06_KEY_ROOM";
    public static int VALUE_TOUR = -1;
    public static String KEY_TOUR = "07_KEY_TOUR";
    public static int VALUE_CAR = -1;
    public static String KEY_CAR = "08_KEY_CAR";
    public static int VALUE_SHUMA = -1;
    public static String KEY_SHUMA = "09_KEY_SHUMA";
    public static int VALUE_MOTHER = -1;
    public static String KEY_MOTHER = "10_KEY_MOTHER";
    public static int VALUE_HAIR = -1;
    public static String KEY_HAIR = "11_KEY_HAIR";

    public static int VALUE_COMPANY = -1;
    public static String KEY_COMPANY = "12_KEY_COMPANY";
    /**
     * The preferent, activity and lottery numbers are also stored as the R.id.TYPE tag of a
     * section header, and clickListener matches that tag against them to choose a fragment.
     */
    public static int VALUE_PREFERENT = -1;
    public static String KEY_PREFERENT = "13_KEY_PREFERENT";
    public static int VALUE_ACTIVITY = -1;
    public static String KEY_ACTIVITY = "14_KEY_ACTIVITY";
    public static int VALUE_LOTTERY = -1;
    public static String KEY_LOTTERY = "15_KEY_LOTTERY";
    public static int VALUE_JOB = -1;
    public static String KEY_JOB = "16_KEY_JOB";

    /**
     * The listeners cast this to Activity, and for the brand tile, the search bar and section
     * headers to ETMainActivity, so the adapter has to be built with such an activity.
     */
    private Context context;
    /**
     * Working counter for setItemViewType. Each call resets it from the key's prefix, so its value
     * after a call has no effect on the next key.
     */
    private int viewType = 0;

    private LayoutInflater mInflater;
    /**
     * Sorted as strings. Because every prefix has two digits, string order is the same as numeric
     * order, and this list gives the section order on screen.
     */
    private List<String> keyList;
    /**
     * Values differ in type from key to key. getView casts each value to the type its binder
     * expects, so storing the wrong type under a key fails with a ClassCastException when that
     * section is bound.
     */
    private Map<String, Object> dataMap;
    /**
     * These child adapters are created once and refilled on each bind, so a section keeps the same
     * adapter instance across binds.
     */
    private ImageAdapter viewflowAdapter;
    private RecomDetailAdapter recomDetailAdapter;
    private BrandAdapter brandAdapter;
    private YouhuiAdapter youhuiAdapter;
    private JobAdapter jobAdapter;
    private ActivityAdapter activityAdapter;
    /**
     * Kept apart from activityAdapter so that the activity and lottery sections, which use the
     * same adapter class, don't overwrite each other's items.
     */
    private ActivityAdapter lotteryAdapter;

    public HomeAdapter_ET(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        dataMap = new HashMap<String, Object>();
        keyList = new ArrayList<String>();

        viewflowAdapter = new ImageAdapter(context);
        recomDetailAdapter = new RecomDetailAdapter(context);
        brandAdapter = new BrandAdapter(context);
        // Field initialisers, clickListener among them, run before this constructor body, so the
        // listener passed here is already set.
        youhuiAdapter = new YouhuiAdapter(context, clickListener);
        jobAdapter = new JobAdapter(context);

        activityAdapter = new ActivityAdapter(context);
        lotteryAdapter = new ActivityAdapter(context);
    }

    /**
     * Clears the key list and the data map together, which keeps getCount and getItem in step.
     */
    public void ClearData() {
        dataMap.clear();
        keyList.clear();
        // Keys added after this call are numbered again from their prefixes.
        viewType = 0;
        VALUE_SCREEN = VALUE_PRODUCT = VALUE_NEWS = VALUE_CLOTHES = VALUE_FOOD = VALUE_ROOM = VALUE_TOUR = VALUE_CAR = -1;
        VALUE_SHUMA = VALUE_MOTHER = VALUE_HAIR = VALUE_COMPANY = VALUE_PREFERENT = VALUE_ACTIVITY = VALUE_LOTTERY = VALUE_JOB = -1;
        // Makes the next company bind insert the brand tile again and reattach brandAdapter.
        brandLoadFirst = true;
    }

    /**
     * Adding a key that already exists replaces its data but leaves its position and view type as
     * they were. Only a new key goes through sorting and numbering.
     */
    public void AddData(String key, Object obj) {
        System.out.println("参数 KEY：" + key);
        if (!keyList.contains(key)) {
            keyList.add(key);
            // Example: adding "16_KEY_JOB" and then "01_KEY_SCREEN" leaves the screen section
            // first and the job section second.
            Collections.sort(keyList);
            // The returned number is ignored here. What matters is that the call writes the key's
            // static VALUE_ field.
            setItemViewType(key);
        }

        if (dataMap.containsKey(key)) {
            dataMap.remove(key);
        }

        dataMap.put(key, obj);
        // A new company list needs the brand tile and a refill of brandAdapter on its next bind.
        if (key.equals(KEY_COMPANY)) {
            brandLoadFirst = true;
        }
    }

    /**
     * Gives the key its section view type number, which is its two-digit prefix minus 1, so the
     * number is the same whatever order keys are added in. For example, KEY_SCREEN gets 0 and
     * KEY_NEWS gets 2. An unrecognised key returns -1.
     */
    private int setItemViewType(String key) {
        int result = -1;
        // A key shorter than two characters starts the counter at 0. For a recognised key, the ++
        // in its branch only moves the counter after the number has been stored.
        viewType = key.length() >= 2 ? StringUtils.SafeInt(key.substring(0, 2), 0) - 1 : 0;
        // Each branch copies the counter into the key's static field. For example, "16_KEY_JOB"
        // gives a prefix of 16, so VALUE_JOB becomes 15 and the counter ends at 16.
        if (key.equals(KEY_SCREEN)) {
            result = viewType;
            VALUE_SCREEN = viewType++;
        } else if (key.equals(KEY_PRODUCT)) {
            result = viewType;
            VALUE_PRODUCT = viewType++;
        } else if (key.equals(KEY_NEWS)) {
            result = viewType;
            VALUE_NEWS = viewType++;
        } else if (key.equals(KEY_CLOTHJES)) {
            result = viewType;
            VALUE_CLOTHES = viewType++;
        } else if (key.equals(KEY_FOOD)) {
            result = viewType;
            VALUE_FOOD = viewType++;
        } else if (key.equals(KEY_ROOM)) {
            result = viewType;
            VALUE_ROOM = viewType++;
        } else if (key.equals(KEY_TOUR)) {
            result = viewType;
            VALUE_TOUR = viewType++;
        } else if (key.equals(KEY_CAR)) {
            result = viewType;
            VALUE_CAR = viewType++;
        } else if (key.equals(KEY_SHUMA)) {
            result = viewType;
            VALUE_SHUMA = viewType++;
        } else if (key.equals(KEY_MOTHER)) {
            result = viewType;
            VALUE_MOTHER = viewType++;
        } else if (key.equals(KEY_HAIR)) {
            result = viewType;
            VALUE_HAIR = viewType++;
        } else if (key.equals(KEY_COMPANY)) {
            result = viewType;
            VALUE_COMPANY = viewType++;
        } else if (key.equals(KEY_PREFERENT)) {
            result = viewType;
            VALUE_PREFERENT = viewType++;
        } else if (key.equals(KEY_ACTIVITY)) {
            result = viewType;
            VALUE_ACTIVITY = viewType++;
        } else if (key.equals(KEY_LOTTERY)) {
            result = viewType;
            VALUE_LOTTERY = viewType++;
        } else if (key.equals(KEY_JOB)) {
            result = viewType;
            VALUE_JOB = viewType++;
        }

        // For an unrecognised key no branch matches, so the method returns -1 and leaves every
        // static field unchanged.
        return result;
    }

    @Override
    public int getCount() {
        // The map size matches keyList's size because AddData and ClearData always update both
        // structures together.
        return dataMap.size();
    }

    @Override
    public Object getItem(int position) {
        // The position indexes the sorted key list, and the key then fetches that section's data.
        return dataMap.get(keyList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Handles taps on cells in the section grids. The branch is chosen by the type number stored
     * on the cell view under R.id.TYPE_ID, and each branch reads different tags from the same
     * view.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
            // A cell that has no R.id.TYPE_ID tag falls back to 0 and is handled only if 0 matches
            // one of the IndexEnum values below.
            int type_id = StringUtils.SafeInt(v.getTag(R.id.TYPE_ID), 0);
            if (type_id == IndexEnum.Job.GetTypeValue()) {
                //职位信息
                JobDetail info = (JobDetail) v.getTag(R.id.OBJ);
                // Opens a web view that shows the job's URL, titled with the firm name.
                IntentUtil.ShowIndexWebView((Activity) context, info.getUrl(), info.getFirmname());
            } else if (type_id == IndexEnum.Preferent.GetTypeValue()) {
                //优惠
                IntentUtil.ShowCompanyActivity((Activity) context, StringUtils.SafeString(v.getTag(R.id.COMPANY_ID)), StringUtils.SafeString(v.getTag(R.id.PREFERENT_ID)), CompanyActivityEnum.PreferentDetail);
            } else if (type_id == IndexEnum.Brand.GetTypeValue()) {
                CompanyDetail info = (CompanyDetail) v.getTag(R.id.OBJ);
                // A firm id of "0" marks the brand tile built in SetCompanyView. Tapping it
                // switches to the brand fragment instead of opening a company page.
                if (info.getFirmid().equals("0")) {
                    ((ETMainActivity) context).turnBrandFragment();
                } else
                    //品牌
                    IntentUtil.ShowCompanyActivity((Activity) context, info.getFirmid(), null, CompanyActivityEnum.CompanyIndex);

            } else if (type_id == IndexEnum.Activity.GetTypeValue()) {
                // Activity cells keep their data in the view's plain tag rather than under
                // R.id.OBJ.
                ActivityRockInfo info = (ActivityRockInfo) v.getTag();
                // The stored user info is sent along with the activity to the screen that opens.
                User user=ConfigHelper.GetUserInfo(context);
                //活动
                IntentUtil.ShowActivityRock((Activity) context, info,user);
            } else if (type_id == IndexEnum.Menu.GetTypeValue()) {
                //菜单
                int menu_id = StringUtils.SafeInt(v.getTag(), 0);
                String title = StringUtils.SafeString(v.getTag(R.id.TITLE));
                Log.i("IndexEnum.Menu", "title=" + title);
                IntentUtil.ShowIndexProducts((Activity) context, menu_id, title);
            } else if (type_id == IndexEnum.New.GetTypeValue()) {
                // Both the company and product id tags have to be set, because toString is called
                // on them directly.
                IntentUtil.ShowCompanyActivity((Activity) context, v.getTag(R.id.COMPANY_ID).toString(), v.getTag(R.id.PRODUCT_ID).toString(), CompanyActivityEnum.ProductDetail);
            }
        }
    };

    /**
     * Binds the header section: the ad carousel, the search bar and the menu grid.
     */
    private void SetViewFlow(View convertView, ViewHolderScreen holder, List<AdInfo> adinfo) {
        //设置轮播图
        if (adinfo != null && adinfo.size() > 0) {
            // The one carousel adapter is emptied and refilled on each bind, so it only ever holds
            // the current ads.
            viewflowAdapter.ClearData();
            viewflowAdapter.AddMoreData(adinfo);
            holder.viewFlow.setAdapter(viewflowAdapter);
            // The side buffer is set to the number of ads.
            holder.viewFlow.setmSideBuffer(adinfo.size());
            if (adinfo.size() >= 1) {
                //获取分辨率宽度
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The carousel is one third of the screen width tall. For example, a width of 1080
                // px gives 360 px. The division is done on ints before rounding.
                holder.viewFlow.getLayoutParams().height = Math.round(dm.widthPixels / 3);

                // A single ad is shown without an indicator and without auto-scrolling. With two
                // or more ads, the carousel turns every 5000 ms.
                if (adinfo.size() > 1) {
                    //设置指示器
                    holder.viewflowindic.setVisibility(View.VISIBLE);
                    holder.viewFlow.setFlowIndicator(holder.viewflowindic);
                    holder.viewFlow.setTimeSpan(5000);
                    holder.viewFlow.setSelection(0);
                    //设置自动播放
                    holder.viewFlow.startAutoFlowTimer();
                }

            }
        }
        // The search bar and menu grid are wired on every bind, even when there are no ads. The
        // menu grid gets a new IndexMenuAdapter each time.
        holder.layout_search.setOnClickListener(clickListener);

        holder.layout_type_gridview.setSelector(R.color.transparent);
        holder.layout_type_gridview.setAdapter(new IndexMenuAdapter(context));
        holder.layout_type_gridview.setOnItemClickListener(itemClickListener);
    }

    /**
     * Refills the shared recommendation adapter. A null or empty list leaves the grid as it was.
     */
    private void SetProductView(View convertView, ViewHolderProduct holder, List<RecomDetail> recomList) {
        //设置推荐商品
        if (recomList != null && recomList.size() != 0) {
            recomDetailAdapter.Clear();
            recomDetailAdapter.AddMoreData(recomList);
            holder.layout_gridview.setSelector(R.color.transparent);
            holder.layout_gridview.setAdapter(recomDetailAdapter);
            holder.layout_gridview.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Stores the news item on the notice row under R.id.OBJ, where clickListener reads it to open
     * the news detail.
     */
    private void SetNewsView(View convertView, ViewHolderNews holder, ETNewsDetail newsDetail) {
        //设置最新消息
        if (newsDetail != null) {
            holder.layout_tv_notice.setText(newsDetail.getNewtitle());
            holder.layout_notice.setTag(R.id.OBJ, newsDetail);
            holder.layout_notice.setOnClickListener(clickListener);
        }
    }

    /**
     * Each of the eight menu sections gets a new MenuProductAdapter on every bind, unlike the
     * other sections, which reuse one adapter.
     */
    private void SetProductAndTextView(View convertView, ViewHolderProductAndText holder, MenuProducts menuProducts) {
        if (menuProducts != null && menuProducts.getProducts() != null && menuProducts.getProducts().size() != 0) {
            holder.layout_gridview.setSelector(R.color.transparent);
            holder.layout_gridview.setAdapter(new MenuProductAdapter(context, menuProducts));
            holder.layout_gridview.setOnItemClickListener(itemClickListener);

            //设置文本描述
            if (menuProducts.getProducts().size() > 5) {
                holder.layout_gridview_text.setVisibility(View.VISIBLE);
                holder.layout_gridview_text.setSelector(R.color.transparent);
                holder.layout_gridview_text.setAdapter(new MenuProductTextAdapter(context, menuProducts));
                holder.layout_gridview_text.setOnItemClickListener(itemClickListener);
            }


        }
    }

    /**
     * Only the first company bind after a company list is added inserts the extra brand tile and
     * attaches brandAdapter. Later binds just refresh the adapter that is already attached.
     */
    private boolean brandLoadFirst = true;

    /**
     * Binds the company grid. The first bind after the data is added inserts the brand tile and
     * attaches brandAdapter. Later binds only notify that adapter.
     */
    private void SetCompanyView(View convertView, ViewHolderProduct holder, List<CompanyDetail> companyList) {
        if (companyList != null && companyList.size() != 0) {
            if (!brandLoadFirst) {
                brandAdapter.notifyDataSetChanged();
            } else {
                // The brand tile is an ordinary CompanyDetail with a title, a named drawable and
                // firm id "0". itemClickListener looks for that id.
                CompanyDetail brand = new CompanyDetail();
                ProductTitle title = new ProductTitle();
                title.setBgDrawable(AppUtil.getDrawbleByName(context, "brand_192"));
                title.setTitle("品牌荟萃");
                brand.setProductTitle(title);
                brand.setFirmid("0");
                // With five or more companies the tile becomes the fifth item. With fewer, it goes
                // just before the last one. For example, three companies put it at index 2, so the
                // last company stays last.
                if (companyList.size() >= 5) {
                    // This changes the list object stored in dataMap. Clearing brandLoadFirst
                    // afterwards keeps the tile from being added a second time. A fresh list from
                    // AddData sets the flag again.
                    companyList.add(4, brand);
                } else if (companyList.size() > 0)
                    companyList.add(companyList.size() - 1, brand);

                brandAdapter.Clear();
                brandAdapter.AddMoreData(companyList);
                holder.layout_gridview.setSelector(R.color.transparent);
                holder.layout_gridview.setAdapter(brandAdapter);
                holder.layout_gridview.setOnItemClickListener(itemClickListener);
                brandLoadFirst = false;
            }

        }
    }

    /**
     * Handles taps on the news row, the search bar and section headers, telling them apart by view
     * id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //新闻简讯
            if (v.getId() == R.id.layout_notice) {
                // Reads the news item that SetNewsView stored and opens its detail, using the news
                // id and firm id.
                ETNewsDetail info = (ETNewsDetail) v.getTag(R.id.OBJ);
                IntentUtil.ShowCompanyNewDetail((Activity) context, info.getNewid(), info.getFirmid());
            }
            //搜索
            else if (v.getId() == R.id.layout_search) {
                ((ETMainActivity) context).SwitchFragment(new TypeFragment_ET());
            }
            //栏目标题
            else if (v.getId() == R.id.layout_title) {
                // The header's R.id.TYPE tag holds a VALUE_ number set by the preferent, activity
                // or lottery binder, and -1 is the fallback. A number matching none of the three
                // does nothing.
                int type = StringUtils.SafeInt(v.getTag(R.id.TYPE), -1);
                if (type == VALUE_ACTIVITY)
                    ((ETMainActivity) context).SwitchFragment(new CompanyActivityListFragment());
                else if (type == VALUE_LOTTERY)
                    ((ETMainActivity) context).SwitchFragment(new CompanyDrawFragment());
                else if (type == VALUE_PREFERENT)
                    ((ETMainActivity) context).SwitchFragment(new CompanyYouHuiFragment());
            }
        }
    };

    /**
     * Shows the header only when there are offers, and gives the adapter both the offers and the
     * date carried with them.
     */
    private void SetPreferentView(View convertView, ViewHolderGridviewAndLayout holder, CompanyPreferentInfo2 info) {
        //设置优惠
        if (info != null && info.getPreferential() != null && info.getPreferential().size() != 0) {
            youhuiAdapter.Clear();
            youhuiAdapter.AddMoreData(info.getPreferential(), info.getDatenow());
            holder.layout_title.setVisibility(View.VISIBLE);
            holder.layout_gridview.setSelector(R.color.transparent);
            holder.layout_gridview.setAdapter(youhuiAdapter);
            holder.layout_gridview.setOnItemClickListener(itemClickListener);
            // Tags the header with the preferent number so that clickListener opens the offers
            // fragment.
            holder.layout_title.setTag(R.id.TYPE, VALUE_PREFERENT);
            holder.layout_title.setOnClickListener(clickListener);
        }
    }

    /**
     * Works like SetPreferentView, but the header is tagged with VALUE_ACTIVITY, so a tap on it
     * opens the activity list fragment.
     */
    private void SetActivityView(View convertView, ViewHolderGridviewAndLayout holder, List<ActivityRockInfo> data) {
        //设置活动分类显示
        if (data != null && data.size() != 0) {
            activityAdapter.ClearData();
            activityAdapter.AddMoreData(data);
            holder.layout_title.setVisibility(View.VISIBLE);
            holder.layout_gridview.setSelector(R.color.transparent);
            holder.layout_gridview.setAdapter(activityAdapter);
            holder.layout_gridview.setOnItemClickListener(itemClickListener);
            holder.layout_title.setTag(R.id.TYPE, VALUE_ACTIVITY);
            holder.layout_title.setOnClickListener(clickListener);
        }
    }

    /**
     * Works like SetActivityView but uses its own adapter, and the header is tagged with
     * VALUE_LOTTERY so that it opens the draw fragment.
     */
    private void SetLotteryView(View convertView, ViewHolderGridviewAndLayout holder, List<ActivityRockInfo> data) {
        //设置幸运抽奖显示
        if (data != null && data.size() != 0) {
            lotteryAdapter.ClearData();
            lotteryAdapter.AddMoreData(data);
            holder.layout_title.setVisibility(View.VISIBLE);
            holder.layout_gridview.setSelector(R.color.transparent);
            holder.layout_gridview.setAdapter(lotteryAdapter);
            holder.layout_gridview.setOnItemClickListener(itemClickListener);
            holder.layout_title.setTag(R.id.TYPE, VALUE_LOTTERY);
            holder.layout_title.setOnClickListener(clickListener);
        }
    }

    /**
     * The data arrives as Object and is cast to JobResult here. The job block is shown only when
     * the recruit list has entries.
     */
    private void SetJobView(View convertView, ViewHolderJob holder, Object data) {
        //设置招聘信息
        if (data != null) {
            JobResult job = (JobResult) data;
            if (job != null && job.getRecruitlist() != null && job.getRecruitlist().size() != 0) {
                jobAdapter.ClearData();
                jobAdapter.AddMoreData(job.getRecruitlist());
                holder.layout_job.setVisibility(View.VISIBLE);
                holder.layout_job_gridview.setSelector(R.color.transparent);
                holder.layout_job_gridview.setAdapter(jobAdapter);
                holder.layout_job_gridview.setOnItemClickListener(itemClickListener);
            }
        }
    }

    /**
     * Each holder caches the views of one layout. The holder is stored as the row's tag, so a
     * recycled row skips the findViewById calls.
     */
    private class ViewHolderScreen {
        RectFlowIndicator viewflowindic;
        ViewFlow viewFlow;
        RelativeLayout layout_search;
        GridView layout_type_gridview;
    }

    /**
     * Used by both the product and company sections, since both inflate index_product_layout and
     * need only its grid.
     */
    private class ViewHolderProduct {
        GridView layout_gridview;
    }

    private class ViewHolderNews {
        TextView layout_tv_notice;
        LinearLayout layout_notice;
    }

    /**
     * Menu sections inflate the same layout as products but also fetch the secondary text grid.
     */
    private class ViewHolderProductAndText {

        GridView layout_gridview;
        GridView layout_gridview_text;
    }

    /**
     * Used by the preferent, activity and lottery sections. Only the header styling differs
     * between them.
     */
    private class ViewHolderGridviewAndLayout {
        GridView layout_gridview;
        RelativeLayout layout_title;
        TextView layout_tv_title;
    }

    private class ViewHolderJob {
        RelativeLayout layout_job;
        GridView layout_job_gridview;
        TextView layout_tv_copyright;
    }

    /**
     * Works in two phases. The first finds or builds the holder for the row's view type, and the
     * second hands the row's data to that type's binder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderScreen holder_scree = null;
        ViewHolderProduct holder_product = null;
        ViewHolderGridviewAndLayout holder_preferent_activity_lottery = null;
        ViewHolderProductAndText holder_menu = null;
        ViewHolderNews holder_news = null;
        ViewHolderJob holder_job = null;
        int homeEnum = getItemViewType(position);
        Log.i(TAG, "pos=" + position + "home-item=" + homeEnum);
        // On inflation, each branch builds its holder, does the setup that depends only on the
        // type, and stores the holder as the row's tag.
        if (convertView == null) {
            if (homeEnum == VALUE_SCREEN) {
                holder_scree = new ViewHolderScreen();
                convertView = mInflater.inflate(R.layout.index_screen_layout, parent, false);
                holder_scree.viewflowindic = (RectFlowIndicator) convertView.findViewById(R.id.viewflowindic);
                holder_scree.viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
                holder_scree.layout_search = (RelativeLayout) convertView.findViewById(R.id.layout_search);
                holder_scree.layout_type_gridview = (GridView) convertView.findViewById(R.id.layout_type_gridview);

                //设置指示器
                int selectColor = context.getResources().getColor(R.color.cor16);
                int unSelectColor = context.getResources().getColor(R.color.cor15);
                int selectRadius = 1;
                int unSelectRadius = 1;
                // The indicator size is twice the normal_width_2 dimension, and the separation is
                // 0.
                int size = context.getResources().getDimensionPixelSize(R.dimen.normal_width_2) * 2;
                holder_scree.viewflowindic.SetSeparationAndRadius(0, size);
                holder_scree.viewflowindic.initColors(selectColor, unSelectColor, selectRadius, unSelectRadius);
                UIHelper.SetLayoutParams(context, holder_scree.layout_search, LayoutEnum.Height, 640);
                convertView.setTag(holder_scree);
            } else if (homeEnum == VALUE_PRODUCT) {
                holder_product = new ViewHolderProduct();
                convertView = mInflater.inflate(R.layout.index_product_layout, parent, false);
                holder_product.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
                convertView.setTag(holder_product);
            } else if (homeEnum == VALUE_NEWS) {
                holder_news = new ViewHolderNews();
                convertView = mInflater.inflate(R.layout.index_notice_layout, parent, false);
                holder_news.layout_tv_notice = (TextView) convertView.findViewById(R.id.layout_tv_notice);
                holder_news.layout_notice = (LinearLayout) convertView.findViewById(R.id.layout_notice);
                convertView.setTag(holder_news);
            } else if (homeEnum == VALUE_CLOTHES || homeEnum == VALUE_FOOD || homeEnum == VALUE_ROOM || homeEnum == VALUE_TOUR || homeEnum == VALUE_CAR || homeEnum == VALUE_SHUMA || homeEnum == VALUE_MOTHER || homeEnum == VALUE_HAIR) {
                holder_menu = new ViewHolderProductAndText();
                convertView = mInflater.inflate(R.layout.index_product_layout, parent, false);
                holder_menu.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
                holder_menu.layout_gridview_text = (GridView) convertView.findViewById(R.id.layout_gridview_text);
                convertView.setTag(holder_menu);
            } else if (homeEnum == VALUE_PREFERENT || homeEnum == VALUE_ACTIVITY || homeEnum == VALUE_LOTTERY) {
                holder_preferent_activity_lottery = new ViewHolderGridviewAndLayout();
                convertView = mInflater.inflate(R.layout.index_gridview_title_layout, parent, false);
                holder_preferent_activity_lottery.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
                holder_preferent_activity_lottery.layout_title = (RelativeLayout) convertView.findViewById(R.id.layout_title);
                holder_preferent_activity_lottery.layout_tv_title = (TextView) convertView.findViewById(R.id.layout_tv_title);
                // 优惠
                if (homeEnum == VALUE_PREFERENT) {
                    // Header colour and text are set only at inflation. This holds because the
                    // list reuses a row only for the same view type, so a recycled row already
                    // carries the right header.
                    holder_preferent_activity_lottery.layout_title.setBackgroundResource(AppUtil.getDrawbleByName(context, "index_youhui"));
                    holder_preferent_activity_lottery.layout_tv_title.setText("优惠促销");
                }
                // 活动
                else if (homeEnum == VALUE_ACTIVITY) {
                    holder_preferent_activity_lottery.layout_title.setBackgroundResource(R.color.index_activity);
                    holder_preferent_activity_lottery.layout_tv_title.setText("精彩活动");
                }
                // 抽奖
                else if (homeEnum == VALUE_LOTTERY) {
                    holder_preferent_activity_lottery.layout_title.setBackgroundResource(R.color.index_lottery);
                    holder_preferent_activity_lottery.layout_tv_title.setText("幸运抽奖");
                }
                convertView.setTag(holder_preferent_activity_lottery);
            } else if (homeEnum == VALUE_JOB) {
                holder_job = new ViewHolderJob();
                convertView = mInflater.inflate(R.layout.index_job_layout, parent, false);
                holder_job.layout_job_gridview = (GridView) convertView.findViewById(R.id.layout_job_gridview);
                holder_job.layout_job = (RelativeLayout) convertView.findViewById(R.id.layout_job);
                holder_job.layout_tv_copyright = (TextView) convertView.findViewById(R.id.layout_tv_copyright);
                convertView.setTag(holder_job);
            } else if (homeEnum == VALUE_COMPANY) {
                holder_product = new ViewHolderProduct();
                convertView = mInflater.inflate(R.layout.index_product_layout, parent, false);
                holder_product.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
                convertView.setTag(holder_product);
            }
        } else {
            // The cast to the holder type is sound because the list passes back only a row that
            // was built for the same view type.
            if (homeEnum == VALUE_SCREEN) {
                holder_scree = (ViewHolderScreen) convertView.getTag();
            } else if (homeEnum == VALUE_PRODUCT || homeEnum == VALUE_COMPANY) {
                holder_product = (ViewHolderProduct) convertView.getTag();
            } else if (homeEnum == VALUE_NEWS) {
                holder_news = (ViewHolderNews) convertView.getTag();
            } else if (homeEnum == VALUE_CLOTHES || homeEnum == VALUE_FOOD || homeEnum == VALUE_ROOM || homeEnum == VALUE_TOUR || homeEnum == VALUE_CAR || homeEnum == VALUE_SHUMA || homeEnum == VALUE_MOTHER || homeEnum == VALUE_HAIR) {
                holder_menu = (ViewHolderProductAndText) convertView.getTag();
            } else if (homeEnum == VALUE_PREFERENT || homeEnum == VALUE_ACTIVITY || homeEnum == VALUE_LOTTERY) {
                holder_preferent_activity_lottery = (ViewHolderGridviewAndLayout) convertView.getTag();
            } else if (homeEnum == VALUE_JOB) {
                holder_job = (ViewHolderJob) convertView.getTag();
            }
        }

        // The data for each key is cast to the type its binder expects. A missing key gives null,
        // which every binder skips.
        if (homeEnum == VALUE_SCREEN) {
            Log.i(TAG, "Screen");
            SetViewFlow(convertView, holder_scree, (List<AdInfo>) dataMap.get(KEY_SCREEN));
        } else if (homeEnum == VALUE_PRODUCT) {
            SetProductView(convertView, holder_product, (List<RecomDetail>) dataMap.get(KEY_PRODUCT));
        } else if (homeEnum == VALUE_NEWS) {
            SetNewsView(convertView, holder_news, (ETNewsDetail) dataMap.get(KEY_NEWS));
        } else if (homeEnum == VALUE_CLOTHES) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_CLOTHJES));
        } else if (homeEnum == VALUE_FOOD) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_FOOD));
        } else if (homeEnum == VALUE_ROOM) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_ROOM));
        } else if (homeEnum == VALUE_TOUR) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_TOUR));
        } else if (homeEnum == VALUE_CAR) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_CAR));
        } else if (homeEnum == VALUE_SHUMA) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_SHUMA));
        } else if (homeEnum == VALUE_MOTHER) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_MOTHER));
        } else if (homeEnum == VALUE_HAIR) {
            SetProductAndTextView(convertView, holder_menu, (MenuProducts) dataMap.get(KEY_HAIR));
        } else if (homeEnum == VALUE_COMPANY) {
            SetCompanyView(convertView, holder_product, (List<CompanyDetail>) dataMap.get(KEY_COMPANY));
        } else if (homeEnum == VALUE_PREFERENT) {
            SetPreferentView(convertView, holder_preferent_activity_lottery, (CompanyPreferentInfo2) dataMap.get(KEY_PREFERENT));
        } else if (homeEnum == VALUE_ACTIVITY) {
            SetActivityView(convertView, holder_preferent_activity_lottery, (List<ActivityRockInfo>) dataMap.get(KEY_ACTIVITY));
        } else if (homeEnum == VALUE_LOTTERY) {
            SetLotteryView(convertView, holder_preferent_activity_lottery, (List<ActivityRockInfo>) dataMap.get(KEY_LOTTERY));
        } else if (homeEnum == VALUE_JOB) {
            // Job data is passed on as Object and cast inside SetJobView after a null check.
            SetJobView(convertView, holder_job, dataMap.get(KEY_JOB));
        }

        return convertView;
    }


    @Override
    public int getViewTypeCount() {
        // Must stay above the largest view type number. There are 16 keys, and setItemViewType
        // numbers each key from its two-digit prefix, so numbers stay within 0 to 15.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {
        // Looks up the key at this position and returns the shared static number recorded for it
        // when the key was added.
        Log.i(TAG, "getItemViewType=" + position);
        int result = -1;
        // A position beyond keyList, or an unrecognised key, gives -1. The framework treats that
        // as a type it ignores, so such rows are never recycled.
        if (position < keyList.size()) {
            String key = keyList.get(position);
            if (key.equals(KEY_SCREEN)) {
                result = VALUE_SCREEN;
            } else if (key.equals(KEY_PRODUCT)) {
                result = VALUE_PRODUCT;
            } else if (key.equals(KEY_NEWS)) {
                result = VALUE_NEWS;
            } else if (key.equals(KEY_CLOTHJES)) {
                result = VALUE_CLOTHES;
            } else if (key.equals(KEY_FOOD)) {
                result = VALUE_FOOD;
            } else if (key.equals(KEY_ROOM)) {
                result = VALUE_ROOM;
            } else if (key.equals(KEY_TOUR)) {
                result = VALUE_TOUR;
            } else if (key.equals(KEY_CAR)) {
                result = VALUE_CAR;
            } else if (key.equals(KEY_SHUMA)) {
                result = VALUE_SHUMA;
            } else if (key.equals(KEY_MOTHER)) {
                result = VALUE_MOTHER;
            } else if (key.equals(KEY_HAIR)) {
                result = VALUE_HAIR;
            } else if (key.equals(KEY_COMPANY)) {
                result = VALUE_COMPANY;
            } else if (key.equals(KEY_PREFERENT)) {
                result = VALUE_PREFERENT;
            } else if (key.equals(KEY_ACTIVITY)) {
                result = VALUE_ACTIVITY;
            } else if (key.equals(KEY_LOTTERY)) {
                result = VALUE_LOTTERY;
            } else if (key.equals(KEY_JOB)) {
                result = VALUE_JOB;
            }
        }

        return result;
    }
}
