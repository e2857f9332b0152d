/*
 * Shows news search results as rows with a title and a creation time taken from NewsInfo. The
 * layout's content text view is hidden once at inflation, and because no bind step shows it again,
 * recycled rows keep it hidden. Rows carry the News type value, firm id and news id in keyed tags.
 * The list is edited only through prepend, append and clear, each followed by a refresh.
 */
package com.zq.android_framework.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.ETTypeEnum;
import com.zq.android_framework.model.company.NewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索出来的新闻适配器
 */
public class SearchNewsAdapter extends BaseAdapter {

    private List<NewsInfo> list = new ArrayList<NewsInfo>();

    private LayoutInflater layoutInflater;

    public SearchNewsAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, and edits made through it skip notifyDataSetChanged.
     */
    public List<NewsInfo> GetData() {
        return list;
    }

    /**
     * New items go to the front, shifting the position of every older row.
     */
    public void InsertData(List<NewsInfo> data) {
        list.addAll(0, data);
        this.notifyDataSetChanged();
    }

    public void AddMoreData(List<NewsInfo> data) {
        list.addAll(data);
        this.notifyDataSetChanged();
    }

    public void ClearData() {
        list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // list is only assigned at its declaration, so the null branch is a guard.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so the same news item can get a new id after a prepend.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.company_news_item,
                    parent, false);

            holder.tvDate = (TextView) convertView
                    .findViewById(R.id.item_tv_date);

            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_context = (TextView) convertView
                    .findViewById(R.id.tv_context);
            // Hidden once here, and nothing in getView makes it visible again, so it stays hidden
            // on recycled rows.
            holder.tv_context.setVisibility(View.GONE);

            convertView.setTag(R.id.ST_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
        }

        NewsInfo data = list.get(position);

        holder.tvTitle.setText(data.getName());

        // The creation time is shown exactly as the string it comes in, with no date formatting.
        holder.tvDate.setText(data.getCreatetime());

        // These tags are rewritten each bind so that the row identifies the news item currently
        // displayed.
        convertView.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
        convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
        convertView.setTag(R.id.ST_NEWS_ID, data.getId());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tv_context;
    }

}
