/*
 * Builds the home screen as a short stack of section rows: a rotating image banner, several
 * news-style sections, a product grid and a footer with a dialable phone number. Each section is
 * backed by its own child adapter. Callers feed sections through AddData with one of the KEY_
 * strings. Keys are kept sorted so their numeric prefixes fix the on-screen order, and each new
 * key is handed the next view-type number, stored in a static VALUE_ field. getView then inflates
 * or recycles the matching layout and fills the nested list or grid once, so ClearData must run
 * before a fresh batch.
 */
package com.zq.android_framework.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.enums.CompanyActivityEnum;
import com.zq.android_framework.enums.STEnum;
import com.zq.android_framework.model.AdInfo;
import com.zq.android_framework.model.NewInfo;
import com.zq.android_framework.model.RecomDetail;
import com.zq.android_framework.model.ServerInfo;
import com.zq.android_framework.model.TourInfo;
import com.zq.android_framework.model.UrlParams;
import com.zq.android_framework.utils.IntentUtil;
import com.zq.android_framework.utils.ZQUrlFilter;
import com.zq.common.other.StringUtils;
import com.zq.common.screen.ScreenUtils;
import com.zq.controls.viewflow.CircleFlowIndicator;
import com.zq.controls.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row count equals the number of distinct keys added. Each row's object is whatever AddData
 * received for that key, cast in getView to the type its section expects: List<AdInfo>,
 * List<NewInfo>, TourInfo, ServerInfo or List<RecomDetail>.
 */
@SuppressLint("ResourceAsColor")
public class HomeAdapter extends BaseAdapter {
    private static final String TAG = HomeAdapter.class.getSimpleName();

    /**
     * Each VALUE_ field holds the view type given to its KEY_ string, or -1 while that key has not
     * been added since the last ClearData. Being static, they are shared by every HomeAdapter
     * instance. The 01_ to 07_ prefixes make a lexical sort put the banner first and the footer
     * last.
     */
    public static int VALUE_SCREEN = -1;
    public static String KEY_SCREEN = "01_KEY_SCREEN";
    public static int VALUE_NEWS = -1;
    public static String KEY_NEWS = "02_KEY_NEWS";
    public static int VALUE_TOUR = -1;
    public static String KEY_TOUR = "03_KEY_PRO_TOUR";
    public static int VALUE_CULTURE = -1;
    public static String KEY_CULTURE = "04_KEY_NEWS_CULTURE";
    public static int VALUE_SERVER = -1;
    public static String KEY_SERVER = "05_KEY_NEWS_SERVER";
    public static int VALUE_STGOOD = -1;
    public static String KEY_STGOOD = "06_KEY_PRO_STGOOD";
    public static int VALUE_BOTTOM = -1;
    public static String KEY_BOTTOM = "07_KEY_PRO_BOTTOM";

    /**
     * The context is cast to Activity for the banner height and for every navigation call, so the
     * adapter must be built with an Activity.
     */
    private Context context;
    private LayoutInflater mInflater;

    /**
     * dataMap holds each section's payload by key. keyList holds the same keys, sorted, and turns
     * a list position into a key.
     */
    private Map<String, Object> dataMap;
    private List<String> keyList;
    /**
     * One child adapter per nested section. Each is filled the first time its row is bound. After
     * that, the getCount guard in each bind method skips new data until ClearData empties the
     * child adapter.
     */
    private ImageAdapter viewflowAdapter;
    private NewsAdapter newsAdapter;
    private NewsAdapter newsTourAdapter;
    private NewsAdapter newsCultureAdapter;
    private NewsAdapter newsServerAdapter;
    private NewsAdapter bianMinAdapter;
    private TourAdapter tourAdapter;
    private STGoodsAdapter proStGoodsAdapter;

    public HomeAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataMap = new HashMap<String, Object>();
        this.keyList = new ArrayList<String>();

        // The news-style adapters all receive clickListener, so their row clicks go through the
        // same dispatch; each gets a different STEnum value.
        this.viewflowAdapter = new ImageAdapter(context);
        this.newsAdapter = new NewsAdapter(context, clickListener, STEnum.News.GetSTAllValue());
        this.newsTourAdapter = new NewsAdapter(context, clickListener, STEnum.Tour.GetSTAllValue());
        this.newsCultureAdapter = new NewsAdapter(context, clickListener, STEnum.Culture.GetSTAllValue());
        this.newsServerAdapter = new NewsAdapter(context, clickListener, STEnum.Serve.GetSTAllValue());
        this.bianMinAdapter = new NewsAdapter(context, clickListener, STEnum.BianMin.GetSTAllValue());
        this.tourAdapter = new TourAdapter(context);
        this.proStGoodsAdapter = new STGoodsAdapter(context);
    }

    /**
     * Returns to the state right after construction: no keys, the view-type counter back to 0,
     * every VALUE_ back to -1 and every child adapter emptied. Without it, a second round of
     * AddData would keep the old type numbers, and the bind guards would skip the new data.
     */
    public void ClearData() {
        this.dataMap.clear();
        this.keyList.clear();

        this.viewType = 0;
        VALUE_SCREEN = -1;
        VALUE_NEWS = -1;
        VALUE_TOUR = -1;
        VALUE_CULTURE = -1;
        VALUE_SERVER = -1;
        VALUE_STGOOD = -1;
        VALUE_BOTTOM = -1;
        if (this.viewflowAdapter != null)
            this.viewflowAdapter.ClearData();
        if (this.newsAdapter != null)
            this.newsAdapter.ClearData();
        if (this.newsTourAdapter != null)
            this.newsTourAdapter.ClearData();
        if (this.newsCultureAdapter != null)
            this.newsCultureAdapter.ClearData();
        if (this.newsServerAdapter != null)
            this.newsServerAdapter.ClearData();
        if (this.bianMinAdapter != null)
            this.bianMinAdapter.ClearData();
        if (this.tourAdapter != null)
            this.tourAdapter.ClearData();
        if (this.proStGoodsAdapter != null)
            this.proStGoodsAdapter.ClearData();
    }

    /**
     * Adds or replaces one section. For example, adding KEY_NEWS and then KEY_SCREEN leaves
     * keyList as [01_KEY_SCREEN, 02_KEY_NEWS] with VALUE_NEWS = 0 and VALUE_SCREEN = 1. Type
     * numbers follow arrival order, while positions follow key order. A repeated key keeps its
     * position and type and only swaps the stored object.
     */
    public void AddData(String key, Object obj) {

        System.out.println("参数 KEY：" + key);

        if (!this.keyList.contains(key)) {
            this.keyList.add(key);
            Collections.sort(this.keyList);
            // This runs only for a new key, so the counter advances once per distinct key. An
            // unrecognised key is still listed but gets no type, and the counter does not move.
            setItemViewType(key);
        }

        if (this.dataMap.containsKey(key))
            this.dataMap.remove(key);
        this.dataMap.put(key, obj);
    }

    /**
     * The next view-type number to hand out. It equals the count of recognised keys added since
     * the last ClearData, so it stays between 0 and 7.
     */
    private int viewType = 0;

    /**
     * Gives a recognised key the current counter value, stores it in the matching VALUE_ field and
     * advances the counter. For other keys it returns -1 and changes nothing. AddData ignores the
     * return value.
     */
    private int setItemViewType(String key) {

        int res_type_id = 0;
        if (key.equals(KEY_SCREEN)) {
            res_type_id = this.viewType++;
            VALUE_SCREEN = res_type_id;
            return res_type_id;
        }
        else if (key.equals(KEY_NEWS)) {
            res_type_id = this.viewType++;
            VALUE_NEWS = res_type_id;
            return res_type_id;
        }
        else if (key.equals(KEY_TOUR)) {
            res_type_id = this.viewType++;
            VALUE_TOUR = res_type_id;
            return res_type_id;
        }
        else if (key.equals(KEY_CULTURE)) {
            res_type_id = this.viewType++;
            VALUE_CULTURE = res_type_id;
            return res_type_id;
        }
        else if (key.equals(KEY_SERVER)) {
            res_type_id = this.viewType++;
            VALUE_SERVER = res_type_id;
            return res_type_id;
        }
        else if (key.equals(KEY_STGOOD)) {
            res_type_id = this.viewType++;
            VALUE_STGOOD = res_type_id;
            return res_type_id;
        }
        else if (key.equals(KEY_BOTTOM)) {
            res_type_id = this.viewType++;
            VALUE_BOTTOM = res_type_id;
            return res_type_id;
        }
        else {
            return -1;
        }
    }

    /**
     * One row per stored key. AddData and ClearData change dataMap and keyList together, so their
     * sizes match.
     */
    @Override
    public int getCount() {

        return this.dataMap.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks the position up in the sorted keyList, then fetches that key's payload.
        return this.dataMap.get(this.keyList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by the tour grid and the product grid. A cell with a non-empty ST_PRODUCT_ID tag
     * opens the product page for its ST_COMPANY_ID. If that tag is present but empty, the cell
     * falls back to its ST_DETAIL_URL when one is set. A cell with no product tag at all is opened
     * as news by ST_HOT_ID and ST_TYPE_ID.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            if (view.getTag(R.id.ST_PRODUCT_ID) != null) {
                String productid = StringUtils.SafeString(view.getTag(R.id.ST_PRODUCT_ID));

                if (!TextUtils.isEmpty(productid)) {
                    IntentUtil.ShowCompanyActivity((Activity) context, StringUtils.SafeString(view.getTag(R.id.ST_COMPANY_ID)), StringUtils.SafeString(view.getTag(R.id.ST_PRODUCT_ID)), CompanyActivityEnum.ProductDetail);
                } else {
                    if (!TextUtils.isEmpty(StringUtils.SafeString(view.getTag(R.id.ST_DETAIL_URL)))) {
                        ZQUrlFilter.urlToActivity(new UrlParams(context, view.getTag(R.id.ST_DETAIL_URL).toString(), true, true));
                    }
                }
            } else {
                IntentUtil.ShowSTNewsDetail((Activity) context, StringUtils.SafeString(view.getTag(R.id.ST_HOT_ID)), StringUtils.SafeString(view.getTag(R.id.ST_TYPE_ID)));
            }
        }
    };

    /**
     * Dispatches clicks on the more labels, on the news rows of the child adapters and on the
     * footer phone.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The 更多 links switch the shell's tabs, so they need the adapter built with an
            // STMainActivity. Another host (OverSeaTestActivity) only opens the news rows.
            STMainActivity mainActivity = context instanceof STMainActivity ? (STMainActivity) context : null;
            // When the host is not the main activity, only row clicks do anything; more and phone
            // clicks fall through with no effect.
            if (mainActivity == null && (v.getId() == R.id.layout_layout || v.getId() == R.id.relation_layout)) {
                IntentUtil.ShowSTNewsDetail((Activity) context, v.getTag(R.id.ST_HOT_ID).toString(), v.getTag(R.id.ST_TYPE_ID).toString());
            }
            if (mainActivity != null) {
                int id = v.getId();
                // The more label carries the section title stored by setTitleAndMoreTag, and that
                // title picks the tab to switch to. A title that is not in this chain does
                // nothing.
                if (id == R.id.layout_tv_more) {
                    if (v.getTag(R.id.ST_CLICK_MORE_TYPE).equals("资讯")) {
                        mainActivity.TurnNewsFragment();
                    } else if (v.getTag(R.id.ST_CLICK_MORE_TYPE).equals("旅游")) {
                        mainActivity.TurnTourFragment();
                    } else if (v.getTag(R.id.ST_CLICK_MORE_TYPE).equals("文化")) {
                        mainActivity.TurnCultureFragment();
                    } else if (v.getTag(R.id.ST_CLICK_MORE_TYPE).equals("服务")) {
                        mainActivity.TurnServeFragment();
                    } else if (v.getTag(R.id.ST_CLICK_MORE_TYPE).equals("汕货")) {
                        mainActivity.TurnGoodFragment();
                    }
                } else if (id == R.id.layout_layout || id == R.id.relation_layout) {
                    IntentUtil.ShowSTNewsDetail(mainActivity, v.getTag(R.id.ST_HOT_ID).toString(), v.getTag(R.id.ST_TYPE_ID).toString());
                } else if (id == R.id.item_tv_phone) {
                    // Opens the dialer prefilled with the number that getView stored under
                    // CALL_PHONE. ACTION_DIAL only fills in the number; the user still places the
                    // call.
                    Intent intent =
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + StringUtils.SafeString(v.getTag(R.id.CALL_PHONE))));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainActivity.startActivity(intent);
                }

            }
        }
    };

    /**
     * Views of the banner row, looked up once when the row is inflated.
     */
    private class ViewHolderScreen {
        CircleFlowIndicator viewflowindic;
        ViewFlow viewFlow;
        TextView layout_tv_viewflow;
        FrameLayout frameLayout;
    }

    /**
     * Shared holder for the five middle sections. Each section fills only some of these views; the
     * rest keep their layout defaults.
     */
    private class ViewHolderHot {
        ListView layout_listview;
        TextView layout_tv_more;
        TextView tv_kh;
        TextView tv_hot_title;
        ImageView img_line;
        RelativeLayout layout_tip;

        RelativeLayout layout_bianmin;
        ListView layout_bianminListview;

        GridView layout_gridview;
        GridView layout_gridview_product;
        TextView tv_line;
    }

    /**
     * The footer only needs its phone text view.
     */
    private class ViewHolderBottom {
        TextView item_tv_phone;
    }

    /**
     * Binds the banner once. Null or empty input, or a banner adapter that already has items,
     * leaves the row as it is. Titles are copied into an array indexed like the ads so each page
     * shows its own caption.
     */
    private void SetViewFlow(View convertView, ViewHolderScreen holder, List<AdInfo> result) {

        if (result == null || result.size() == 0)
            return;

        if (this.viewflowAdapter.getCount() > 0)
            return;

        this.viewflowAdapter.AddMoreData(result);

        String[] array = new String[result.size()];
        for (AdInfo adInfo : result) {
            // A missing title becomes a single space, so every array slot holds a string.
            array[result.indexOf(adInfo)] = (StringUtils.isEmpty(adInfo.getTitle())) ? " " : adInfo.getTitle();
        }

        holder.viewFlow.setTitleData(holder.layout_tv_viewflow, array);

        holder.viewFlow.setAdapter(viewflowAdapter);
        holder.viewFlow.setmSideBuffer(result.size()); // 实际图片张数

        // Height is fixed at a 16:10 ratio of screen width using integer math. For example, a
        // 1080-pixel-wide display gives 1080 * 10 / 16 = 675 pixels.
        if (result.size() >= 1) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            holder.frameLayout.getLayoutParams().height = Math.round(dm.widthPixels * 10 / 16);
            holder.frameLayout.setVisibility(View.VISIBLE);
            // The dot indicator and the five-second auto rotation start only with two or more
            // images. A single image stays still, and its indicator is left as the layout had it.
            if (result.size() > 1) {
                holder.viewflowindic.setVisibility(View.VISIBLE);
                holder.viewFlow.setFlowIndicator(holder.viewflowindic);
                holder.viewFlow.setTimeSpan(5000);
                holder.viewFlow.setSelection(0); // 设置初始位置
                holder.viewFlow.startAutoFlowTimer(); // 启动自动播放
            }
        }
    }

    /**
     * Loads a news section's list once, with the same guard as the banner: nothing for null or
     * empty data, and nothing if the adapter already has items.
     */
    private void SetHotView(NewsAdapter adapter, View convertView, ViewHolderHot holder, List<NewInfo> result) {

        if (result == null || result.size() == 0)
            return;

        if (adapter.getCount() > 0)
            return;

        adapter.setCustomerView(true);
        adapter.InsertData(result);
        holder.layout_listview.setAdapter(adapter);

    }

    // 便民
    private void SetBianMinView(ViewHolderHot holder, List<NewInfo> result) {

        if (result == null || result.size() == 0)
            return;

        if (this.bianMinAdapter.getCount() > 0)
            return;

        // The bianmin block stays hidden unless there is data, because the early returns above
        // skip this reveal.
        holder.layout_bianmin.setVisibility(View.VISIBLE);
        this.bianMinAdapter.setCustomerView(true);
        this.bianMinAdapter.InsertData(result);
        holder.layout_bianminListview.setAdapter(this.bianMinAdapter);
    }

    /**
     * Same steps as SetHotView. The tour section uses it for its first three items.
     */
    private void SetTourView(NewsAdapter adapter, View convertView, ViewHolderHot holder, List<NewInfo> result) {

        if (result == null || result.size() == 0)
            return;

        if (adapter.getCount() > 0)
            return;

        adapter.setCustomerView(true);
        adapter.InsertData(result);
        holder.layout_listview.setAdapter(adapter);
    }

    /**
     * Fills the tour grid from the items past the first three. It uses 12 dp padding on the top
     * and sides, 8 dp at the bottom and 12 dp between columns. The divider line is shown only when
     * the grid gets data, and cell taps go to itemClickListener.
     */
    private void SetTourView(View convertView, ViewHolderHot holder, List<NewInfo> result) {

        if (result == null || result.size() == 0)
            return;

        if (tourAdapter.getCount() > 0)
            return;

        this.tourAdapter.setCustomerView(true);
        this.tourAdapter.InsertData(result);

        holder.layout_gridview.setSelector(R.color.transparent);
        holder.layout_gridview.setPadding(ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 12), ScreenUtils.dip2px(context, 8));
        holder.layout_gridview.setHorizontalSpacing(ScreenUtils.dip2px(context, 12));
        holder.layout_gridview.setAdapter(this.tourAdapter);
        holder.tv_line.setVisibility(View.VISIBLE);

        holder.layout_gridview.setOnItemClickListener(itemClickListener);
    }

    /**
     * The goods section hides the plain grid and shows the product grid instead, so only one of
     * the layout's two grids is visible.
     */
    private void SetProView(View convertView, ViewHolderHot holder, List<RecomDetail> result) {

        if (result == null || result.size() == 0)
            return;

        if (proStGoodsAdapter.getCount() > 0)
            return;

        this.proStGoodsAdapter.setCustomerView(true);
        this.proStGoodsAdapter.InsertData(result);
        holder.layout_gridview.setVisibility(View.GONE);
        holder.layout_gridview_product.setVisibility(View.VISIBLE);
        holder.layout_gridview_product.setSelector(R.color.transparent);
        holder.layout_gridview_product.setAdapter(this.proStGoodsAdapter);

        holder.layout_gridview_product.setOnItemClickListener(itemClickListener);
    }

    /**
     * Chooses the layout from the row's view type. A holder is built only for a newly inflated
     * view. The section bind methods then fill child adapters whose guards make repeated binds do
     * nothing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        Log.i(TAG, "pos=" + position + "home-item=" + type);

        if (type == VALUE_SCREEN) {
            ViewHolderScreen holder = null;
            Log.i(TAG, "Screen");
            if (convertView == null) {
                holder = new ViewHolderScreen();
                convertView = this.mInflater.inflate(R.layout.index_layout_main_screen, parent, false);
                holder.viewflowindic = (CircleFlowIndicator) convertView
                        .findViewById(R.id.viewflowindic);
                holder.viewFlow = (ViewFlow) convertView.findViewById(R.id.viewflow);
                holder.layout_tv_viewflow = (TextView) convertView
                        .findViewById(R.id.layout_tv_viewflow);
                holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);

                // Indicator dots are red for the active page and white otherwise. They are spaced
                // normal_width_20 apart, with a radius three times normal_width_2.
                int activeColor = context.getResources().getColor(R.color.red3);
                int inactiveColor = context.getResources().getColor(
                        R.color.rule_white_ffffff);
                int activeType = 1;
                int inactiveType = 1;
                int separation = context.getResources().getDimensionPixelSize(
                        R.dimen.normal_width_20);
                int radius = 3 * context.getResources().getDimensionPixelSize(
                        R.dimen.normal_width_2);

                holder.viewflowindic.SetSeparationAndRadius(separation, radius);
                holder.viewflowindic.initColors(activeColor, inactiveColor, activeType,
                        inactiveType);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolderScreen) convertView.getTag();
            }

            // The cast is unchecked, so the KEY_SCREEN payload must be a List<AdInfo>.
            this.SetViewFlow(convertView, holder, (List<AdInfo>) this.dataMap.get(KEY_SCREEN));

        } else if (type == VALUE_BOTTOM) {
            ViewHolderBottom holder = null;
            if (convertView == null) {
                holder = new ViewHolderBottom();
                convertView = this.mInflater.inflate(R.layout.home_fragment_bottom, parent, false);
                holder.item_tv_phone = (TextView) convertView.findViewById(R.id.item_tv_phone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderBottom) convertView.getTag();
            }

            // The number is read back from the footer layout's own text, not from dataMap, so the
            // KEY_BOTTOM payload is never read.
            String phone = holder.item_tv_phone.getText().toString().trim();

            // keep only the number after the full-width colon
            int colonIndex = phone.indexOf("：");
            // Without a colon, the whole trimmed text is used. For example, "Tel：123" becomes
            // "123".
            if (colonIndex >= 0) {
                phone = phone.substring(colonIndex + 1);
            }

            holder.item_tv_phone.setOnClickListener(clickListener);
            holder.item_tv_phone.setTag(R.id.CALL_PHONE, phone);

        } else {
            ViewHolderHot holder = null;
            if (convertView == null) {
                holder = new ViewHolderHot();
                convertView = this.mInflater.inflate(R.layout.index_all_item, parent, false);

                holder.layout_tv_more = (TextView) convertView.findViewById(R.id.layout_tv_more);
                holder.layout_tip = (RelativeLayout) convertView.findViewById(R.id.layout_tip);
                holder.layout_listview = (ListView) convertView.findViewById(R.id.layout_mylistview);
                holder.tv_hot_title = (TextView) convertView.findViewById(R.id.tv_title);

                holder.img_line = (ImageView) convertView.findViewById(R.id.img_line);

                holder.layout_tv_more.setOnClickListener(clickListener);
                holder.layout_bianmin = (RelativeLayout) convertView.findViewById(R.id.layout_bianmin);
                holder.layout_bianminListview = (ListView) convertView.findViewById(R.id.layout_listview);

                holder.layout_bianminListview.setDividerHeight(0);

                holder.layout_gridview = (GridView) convertView.findViewById(R.id.layout_gridview);
                holder.layout_gridview_product = (GridView) convertView.findViewById(R.id.layout_gridview_product);
                holder.tv_line = (TextView) convertView.findViewById(R.id.tv_line);

                // The title and more tag are set only when the row is first inflated. A recycled
                // view keeps them, which works because each section has its own view type and so
                // only gets back its own views.
                if (type == VALUE_NEWS) {
                    this.setTitleAndMoreTag(holder, R.drawable.icon_shouye_zixun_3x, "资讯");
                } else if (type == VALUE_TOUR) {
                    this.setTitleAndMoreTag(holder, R.drawable.icon_shouye_lvyou_3x, "旅游");
                } else if (type == VALUE_CULTURE) {
                    this.setTitleAndMoreTag(holder, R.drawable.icon_shouye_wenhua_3x, "文化");
                } else if (type == VALUE_SERVER) {
                    this.setTitleAndMoreTag(holder, R.drawable.icon_shouye_fuwu_3x, "服务");
                } else if (type == VALUE_STGOOD) {
                    this.setTitleAndMoreTag(holder, R.drawable.icon_shouye_shanhuo_3x, "汕货");
                }

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderHot) convertView.getTag();
            }

            if (type == VALUE_NEWS) {
                Log.i(TAG, "News");
                this.SetHotView(this.newsAdapter, convertView, holder,
                        (List<NewInfo>) this.dataMap.get(KEY_NEWS));

            } else if (type == VALUE_TOUR) {
                Log.i(TAG, "Tour");
                // The tour payload is a TourInfo. Its first three news items go to the list and
                // the rest to the grid; for example, five items give three rows and a two-cell
                // grid. The split lists are rebuilt on every bind, but the SetTourView guards use
                // them only the first time.
                TourInfo info = (TourInfo) this.dataMap.get(KEY_TOUR);

                List<NewInfo> tourList = new ArrayList<NewInfo>();
                List<NewInfo> tourgridview = new ArrayList<NewInfo>();
                for (int j = 0; j < info.getNewsModels().size(); j++) {
                    if (j < 3) {
                        tourList.add(info.getNewsModels().get(j));
                    } else {
                        tourgridview.add(info.getNewsModels().get(j));
                    }
                }

                this.SetTourView(this.newsTourAdapter, convertView, holder, tourList);
                this.SetTourView(convertView, holder, tourgridview);

            } else if (type == VALUE_CULTURE) {
                Log.i(TAG, "Culture");
                this.SetHotView(this.newsCultureAdapter, convertView, holder,
                        (List<NewInfo>) this.dataMap.get(KEY_CULTURE));
            } else if (type == VALUE_SERVER) {
                Log.i(TAG, "Server");
                // The service payload carries two lists. Its news items feed the main list, and
                // its getBianminModels items feed the second list revealed by SetBianMinView.
                ServerInfo info = (ServerInfo) this.dataMap.get(KEY_SERVER);
                this.SetHotView(this.newsServerAdapter, convertView, holder, info.getNewsModels());
                this.SetBianMinView(holder, info.getBianminModels());
            } else if (type == VALUE_STGOOD) {
                Log.i(TAG, "Goods");
                this.SetProView(convertView, holder, (List<RecomDetail>) this.dataMap.get(KEY_STGOOD));
            }
        }

        return convertView;
    }

    /**
     * Shows the header strip and the section title, and stores the same title on the more label
     * for clickListener to match against.
     */
    private void setTitleAndMoreTag(ViewHolderHot holder, int leftImg, String title) {
        holder.layout_tip.setVisibility(View.VISIBLE);
        holder.tv_hot_title.setText(title);
        holder.layout_tv_more.setTag(R.id.ST_CLICK_MORE_TYPE, title);
    }

    /**
     * Reports ten types, more than the seven keys can receive. Every number setItemViewType hands
     * out (0 to 6) therefore falls inside the range ListView accepts.
     */
    @Override
    public int getViewTypeCount() {

        return 10;
    }

    /**
     * Maps the key at this position to the number it was given when first added. An unrecognised
     * key gives -1, which ListView treats as a view type it does not recycle.
     */
    @Override
    public int getItemViewType(int position) {
        Log.i(TAG, "getItemViewType=" + position);

        if (this.keyList.get(position).equals(KEY_SCREEN)) {
            return VALUE_SCREEN;
        } else if (this.keyList.get(position).equals(KEY_NEWS)) {
            return VALUE_NEWS;
        } else if (this.keyList.get(position).equals(KEY_TOUR)) {
            return VALUE_TOUR;
        } else if (this.keyList.get(position).equals(KEY_CULTURE)) {
            return VALUE_CULTURE;
        } else if (this.keyList.get(position).equals(KEY_SERVER)) {
            return VALUE_SERVER;
        } else if (this.keyList.get(position).equals(KEY_STGOOD)) {
            return VALUE_STGOOD;
        } else if (this.keyList.get(position).equals(KEY_BOTTOM)) {
            return VALUE_BOTTOM;
        } else {
            return -1;
        }
    }
}
