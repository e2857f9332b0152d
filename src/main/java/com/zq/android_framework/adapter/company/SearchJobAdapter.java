/*
 * Shows job search results as one title line per JobsInfo, with the headcount in parentheses after
 * the job name. The list changes only through prepend, append and clear, and each refreshes the
 * view. Every row is tagged with the Jobs type value plus the firm id, job serial, url and job
 * name, so those values travel with the row view.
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
import com.zq.android_framework.model.company.JobsInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchJobAdapter extends BaseAdapter {

    private List<JobsInfo> list = new ArrayList<JobsInfo>();

    private LayoutInflater layoutInflater;

    public SearchJobAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list, and changes made through it do not notify the view.
     */
    public List<JobsInfo> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Prepends, which shifts existing positions and therefore their position-based ids.
     */
    public void InsertData(List<JobsInfo> data) {
        list.addAll(0, data);
        this.notifyDataSetChanged();
    }

    public void AddMoreData(List<JobsInfo> data) {
        list.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across InsertData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflating against the parent with attach set to false keeps the layout's own params
            // without adding the view twice.
            convertView = layoutInflater.inflate(R.layout.job_item_2, parent,
                    false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);


            convertView.setTag(R.id.ST_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ST_HOLDER);
        }

        // A job name of "Cook" with count "3" gives the title "Cook(3人)", and a null field prints
        // as "null".
        JobsInfo data = list.get(position);

        //把 人数加在标题之后 用括号括起
        holder.tvTitle.setText(String.format("%s(%s人)", data.getJobname(), data.getJobpeoplecount()));

        // All five tags are rewritten per bind so that a recycled row never keeps the previous
        // job's values.
        convertView.setTag(R.id.ET_TYPE, ETTypeEnum.Jobs.GetTypeValue());
        convertView.setTag(R.id.ST_COMPANY_ID, data.getFirmid());
        convertView.setTag(R.id.ST_JOB_ID, data.getJobsn());
        convertView.setTag(R.id.ST_JOB_URL, data.getUrl());
        convertView.setTag(R.id.ST_JOB_TITLE, data.getJobname());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
    }
}
