/*
 * Sets up a pull-to-refresh list screen and hands the list, its empty view and a shared click
 * listener to the inherited SetPullToRefreshListView, tagged with FragmentEnum.BianMinFragment.
 * The type bar is always hidden. When the fragment has arguments, the top bar is shown with the
 * title stored under "sttypenamekey2014" and STMainActivity.setHidentTopAndBottom is called. The
 * listener opens STDedailtActivity for a tapped row or goes back.
 */
package com.zq.android_framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.activity.STDedailtActivity;
import com.zq.android_framework.enums.FragmentEnum;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class BianMinFragment extends BaseListFragment {

    public BianMinFragment() {

    }
    /**
     * View references found in onCreateView; they are null until it has run.
     */
    TextView tv_type;
    TextView layout_tv_notdata;
    RelativeLayout layout_empty;
    ImageButton layout_btn_back;
    RelativeLayout layout_type;
    RelativeLayout layout_top;
    TextView layout_tv_title;
    MyProgressDialog dialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.i(getClass().getName(), "onCreateView");
        View view = inflater.inflate(R.layout.hot_layout_main, container, false);
        dialog = new MyProgressDialog(getActivity(), "请稍后");
        PullToRefreshListView pull_listview = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        layout_tv_title = (TextView) view.findViewById(R.id.layout_tv_title);
        layout_btn_back = (ImageButton) view.findViewById(R.id.layout_btn_back);
        layout_type = (RelativeLayout) view.findViewById(R.id.layout_type);
        layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
        layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
        tv_type = (TextView) view.findViewById(R.id.tv_type);

        layout_tv_notdata.setText("抱歉，没有找到相关的记录");
        // The type selector is hidden on every creation, with or without arguments.
        layout_type.setVisibility(View.GONE);
        // The back button shares clickListener, which tells it apart from rows by its view id.
        layout_btn_back.setOnClickListener(clickListener);


        Bundle args = getArguments();
        // Without arguments the top bar keeps the visibility set in the layout, and no title is
        // set.
        if (args != null) {
            layout_top.setVisibility(View.VISIBLE);
            STMainActivity.setHidentTopAndBottom();
            layout_tv_title.setText(args.getString("sttypenamekey2014"));
        }


        // clickListener goes along with the list, so row views built from it can reach the detail
        // case below; the third argument is passed as null.
        SetPullToRefreshListView(pull_listview, layout_empty, null, clickListener, FragmentEnum.BianMinFragment);
 
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Dispatches on view id. A row with id relation_layout must carry both ST_HOT_ID and
     * ST_TYPE_ID tags, since each tag is converted with toString and a missing one throws
     * NullPointerException; any other id is ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relation_layout:
                    //详情
                    Intent intentDetail = new Intent(getActivity(), STDedailtActivity.class);
                    intentDetail.putExtra("id", v.getTag(R.id.ST_HOT_ID).toString());
                    intentDetail.putExtra("typeid", v.getTag(R.id.ST_TYPE_ID).toString());
                    startActivity(intentDetail);
                    break;
                case R.id.layout_btn_back:
                    getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };

}
