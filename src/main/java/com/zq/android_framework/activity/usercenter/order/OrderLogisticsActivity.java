/*
 * Shows the shipment tracking history for one order. onCreate takes either an order id or a
 * carrier code plus waybill number from the Intent and starts NewTask. The task first resolves the
 * order id into carrier and waybill through the factory's user service when needed. It then
 * downloads a tracking web page and hands it to the UI thread. There jsoup collects the page's
 * paragraphs, strips markup, and splits each into a 19-character time and a description. The lists
 * are reversed and shown in the ListView through MyAdaper, with the empty layout shown when
 * nothing usable is found.
 */
package com.zq.android_framework.activity.usercenter.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.order.LogisticsResult;
import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.controls.dialog.MyProgressDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OrderLogisticsActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Filled only by changeData: entry 0 goes under "aboutResult", entry 1 under "title", and
	 * later entries are keyed by their first 19 characters.
	 */
	private HashMap<String, String> detailMap = new HashMap<String, String>();
	private HashMap<String, String> infoMap = new HashMap<String, String>();
	private ListView resultListView;
	private String companyId;
	private String order_num;
	private String companyName;
	/**
	 * True means the carrier and waybill must still be looked up from oid in the background; false
	 * means companyId and order_num are already known and the page can be fetched directly.
	 */
	Boolean flag = true;

	MyProgressDialog dialog;
	private MyAdaper myAdaper;
	private TextView companyNameTxt;
	TextView layout_tv_notdata;
	RelativeLayout my_empty_layout;
	// 接收传的参数
	// 订单编号
	private String oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.usercenter_order_logistics_layout);

		TextView tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		tvTitle.setText("物流详情");
		companyNameTxt = (TextView) findViewById(R.id.layout_info);

		companyNameTxt.setText("物流公司          \n运单号码          ");
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("暂无物流信息");
		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		resultListView = (ListView) findViewById(R.id.resultlistview);
		resultListView.setOnItemClickListener(new MyItemOnclickListener());

		ImageButton backBtn = (ImageButton) findViewById(R.id.layout_btn_back);
		backBtn.setOnClickListener(this);

		// An order id takes precedence; the carrier extras are read only when no order id was
		// passed.
		oid = getIntent().getStringExtra("oid");
		companyId = getIntent().getStringExtra("STcompanyidkey2014");

		if (StringUtils.isNotEmpty(oid)) {
			new NewTask().execute(infoMap);
		} else if (StringUtils.isNotEmpty(companyId)) {
			companyName = getIntent().getStringExtra("etcompanynamekey2014");
			order_num = getIntent().getStringExtra("stlogisticsidkey2014");

			String show = "<font color=\"#787878\">物流公司  </font><font color=\"#000000\">"
					+ companyName
					+ "</font><br/><font color=\"#787878\">运单号码  </font><font color=\"#000000\">"
					+ order_num + "</font>";

			companyNameTxt.setText(Html.fromHtml(show));

			// Must be cleared before the task starts, or doInBackground would try the order-id
			// lookup with a null oid.
			flag = false;

			new NewTask().execute(infoMap);
		} else {
			// With neither extra present no task runs, so the progress dialog is never shown and
			// the list stays empty.
			Toast.makeText(OrderLogisticsActivity.this, "查询不到运单号",
					Toast.LENGTH_SHORT).show();
		}

	}

	class MyItemOnclickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Clears the row background on tap so the item shows no highlight.
			view.setBackgroundColor(0x00000000);
		}

	}

	class NewTask extends AsyncTask<HashMap<String, String>, Integer, String> {

		@Override
		protected String doInBackground(HashMap<String, String>... params) {
			// "-1" is the sentinel that onPostExecute turns into the empty layout; it is returned
			// unchanged when the lookup does not succeed.
			String result = "-1";
			String url;
			if (flag) {
				LogisticsResult lresult = ZQFactory.Instance().CreateUser()
						.GetOrderLogistics(oid);
				// Only ret "0" fills the carrier fields; any other value leaves flag true, so the
				// page fetch below is skipped and "-1" is returned.
				if (lresult.getRet().equals("0")) {
					companyId =lresult.getExpress();
					order_num =lresult.getNumbers();
					companyName = lresult.getText();
					flag = false;
				}
			}

			if (!flag) {
				// Gives a value from 1000 to 1999, so each request URL differs.
				int rand = (int) (Math.random() * 1000) + 1000;
				String strurl = String.format(
						"http://wap.kuaidi100.com/q.jsp?rand=%s&id=%s"
								+ "&postid=%s&fromWeb=null", rand, companyId,
						order_num);
				System.out.println(strurl);
				url = strurl;
				result = getData(url);
				System.out.println("物流查询信息：" + result);
				// getData returns "" on any network or URL failure, and that is mapped to the same
				// "-1" empty-state sentinel.
				if (result.equals("")) {
					result = "-1";
				}
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(OrderLogisticsActivity.this, getResources()
						.getString(R.string.str_error));
			} else if (result.equals("-1")) {
				my_empty_layout.setVisibility(View.VISIBLE);
			} else {

				// The header is rebuilt here because the background lookup may have just set
				// companyName and order_num.
				String show = "<font color=\"#787878\">物流公司  </font><font color=\"#000000\">"
						+ companyName
						+ "</font><br/><font color=\"#787878\">运单号码  </font><font color=\"#000000\">"
						+ order_num + "</font>";

				companyNameTxt.setText(Html.fromHtml(show));

				Document doc = Jsoup.parse(result);
				Element body = doc.body();
				Elements element = body.getElementsByTag("p");
				Object[] objArr = element.toArray();

				// Removes every tag plus the "&gt;" and "&middot;" entities; DOTALL lets a tag
				// that spans line breaks still match.
				Pattern p = Pattern.compile("<.+?>|\\&gt;|\\&middot;",
						Pattern.DOTALL);

				ArrayList<String> timeList = new ArrayList<String>();
				ArrayList<String> infoList = new ArrayList<String>();

				// 跳过前三个和最后两个段落
				for (int i = 3; i < objArr.length - 2; i++) {
					// Paragraphs 3 up to length-3 are read, so with 8 paragraphs only indices 3, 4
					// and 5 are used, and with 5 or fewer none are, which leads to the empty
					// layout.
					Matcher m;
					m = p.matcher(objArr[i].toString());

					// 去掉标签后的文本
					String tempStr = m.replaceAll("");
					if (!TextUtils.isEmpty(tempStr)) {
						// 出现“建议操作”提示时显示空布局
						if (tempStr.startsWith("建议操作")) {
							my_empty_layout.setVisibility(View.VISIBLE);
							return;
						}
						// A line needs at least 20 characters: 19 for the timestamp and one
						// separator. A 20-character line yields an empty description.
						if (tempStr.length() < 20) {
							continue;
						}
						// For a line such as "yyyy-MM-dd HH:mm:ss text", characters 0–18 are the
						// time, character 19 (the separator) is dropped, and the rest is the
						// description.
						timeList.add(new String(tempStr.substring(0, 19)));
						infoList.add(new String(tempStr.substring(20)));
					}
				}
				Log.e("----------时间---------最后结果", timeList.toString());
				Log.e("----------物流的详细信息---------最后结果", infoList.toString());
				// Both lists grow together, so this is true only when no paragraph passed the
				// checks.
				if (timeList.isEmpty() || infoList.isEmpty()) {
					my_empty_layout.setVisibility(View.VISIBLE);
					return;
				}

				// 逆序显示
				Collections.reverse(timeList);
				Collections.reverse(infoList);
				// The constructor takes the info list first and the time list second, the reverse
				// of the field order used elsewhere.
				myAdaper = new MyAdaper(infoList, timeList,
						OrderLogisticsActivity.this);
				resultListView.setAdapter(myAdaper);
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			// Set up before show so that the back key during loading is tied to this task through
			// the dialog's own handling.
			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}

	/**
	 * Converts a list of lines into detailMap. Entries that are null or shorter than 20 characters
	 * after the first two are skipped, and a repeated timestamp overwrites the earlier value.
	 */
	public void changeData(ArrayList<String> resultList) {
		int i = 0;
		for (int l = resultList.size(); i < l; i++) {
			if (i == 0) {
				detailMap.put("aboutResult", resultList.get(i));
			} else if (i == 1) {
				detailMap.put("title", resultList.get(i));
			} else if (resultList.get(i) != null
					&& resultList.get(i).length() >= 20) {
				String key = resultList.get(i).substring(0, 19);
				String value = resultList.get(i).substring(20);
				detailMap.put(key, value);
			}
		}
	}

	/**
	 * 获取网页内容
	 * 
	 * @param strurl
	 * @return 网页内容，失败时返回空字符串
	 */
	public String getData(String strurl) {
		// Reads the whole response as UTF-8 and joins the lines without separators, so the page's
		// line breaks are lost before parsing.
		String output = "";
		try {
			URL url = new URL(strurl);
			InputStream is = url.openStream();// 打开连接
			try {
				BufferedReader buffer = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));// 输入流
				String tem = "";
				// 读取缓冲区信息
				while ((tem = buffer.readLine()) != null) {
					output += tem;
				}
				return output;
			} finally {
				// The stream is closed even when reading fails; the exception then reaches the
				// catch blocks and "" is returned.
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.layout_btn_back) {
			finish();

		}
	}

	/**
	 * Backs the tracking list with two parallel lists of the same length. getCount uses infoList,
	 * so timeList must be at least as long.
	 */
	public class MyAdaper extends BaseAdapter {
		LayoutInflater layoutInflater = null;
		Context mContext = null;
		List<String> timeList = null;
		List<String> infoList = null;
		Holder holder = null;
		String[] strArr = null;

		public MyAdaper(List<String> infoList, List<String> timeList,
				Context context) {
			this.mContext = context;
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// These empty lists are replaced at once by the caller's lists, which the adapter then
			// holds directly.
			this.timeList = new ArrayList<String>();
			this.infoList = new ArrayList<String>();
			this.timeList = timeList;
			this.infoList = infoList;
			strArr = new String[2];
		}

		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Every call overwrites the same two-element array, so a returned item is valid only
			// until the next getItem call; getView reads it right away.
			strArr[0] = timeList.get(position);
			strArr[1] = infoList.get(position);
			return strArr;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row already carries its Holder in the tag, so the child views are looked
			// up only once per inflated row.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.usercenter_resultlistview_item, null);
				holder = new Holder();
				holder.timeText = (TextView) convertView
						.findViewById(R.id.timetxt);
				holder.infoText = (TextView) convertView
						.findViewById(R.id.infotxt);
				holder.lastLine = (TextView) convertView
						.findViewById(R.id.lastLine);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.imageView0);

				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);

				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_load);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Resets the visibility and text colours because a recycled row may still hold the
			// first-row styling.
			holder.imageView.setVisibility(View.GONE);
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.lastLine.setVisibility(View.GONE);
			holder.timeText.setTextColor(Color.parseColor("#ffffff"));
			holder.infoText.setTextColor(Color.parseColor("#ffffff"));
			String[] str = (String[]) getItem(position);
			// The first row, which held the last usable paragraph of the page before the reversal,
			// gets the blue background, the first icon and the extra line. Every other row gets
			// the gray background and the second icon.
			if (position == 0) {
				holder.layout
						.setBackgroundResource(R.drawable.wuliu_circle_bg_blue);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView1.setVisibility(View.GONE);
				holder.lastLine.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
				holder.imageView1.setVisibility(View.VISIBLE);
				holder.lastLine.setVisibility(View.GONE);
				holder.layout
						.setBackgroundResource(R.drawable.wuliu_circle_bg_gray);
			}
			holder.timeText.setText(str[0]);
			holder.infoText.setText(str[1]);

			return convertView;
		}
	}

	class Holder {
		TextView timeText;
		TextView infoText;
		TextView lastLine;
		ImageView imageView;
		ImageView imageView1;
		LinearLayout layout;

	}
}
