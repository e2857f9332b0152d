/*
 * Shows a list of product types and opens a product screen for the row the user taps. onCreateView
 * binds the views and shows a titled top bar when the "isMore" argument is "y". It then creates
 * the adapter with the shared click listener and starts TypeTask, which fetches the types off the
 * UI thread behind a progress dialog. On a non-empty result the task fills the adapter and
 * attaches it to the list. A row click reads the type id and name from the row's view tags, puts
 * them in a ProductFragment's arguments and asks the hosting STMainActivity to switch to it.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.STMainActivity;
import com.zq.android_framework.adapter.LiftOrCompanyAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.fragment.company.ProductFragment;
import com.zq.android_framework.model.usercenter.CollectTypeResult;
import com.zq.common.other.StringUtils;
import com.zq.controls.dialog.MyProgressDialog;

public class LifeFragment extends Fragment {
    LiftOrCompanyAdapter adapter;
    MyProgressDialog dialog;
    TextView layout_tv_title;
    ImageButton layout_btn_back;
    ListView layout_listview;
    RelativeLayout layout_top;
    String isMore;

    /**
     * Handed to the adapter, so row clicks come back here; rows with id relation_layout carry
     * their type id and name as view tags under ST_TYPE_ID and ST_TYPE_NAME.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.relation_layout) {
                ProductFragment  fragment = new ProductFragment();
                Bundle bundle = new Bundle();
                // The tag's string form is parsed with a default of 0, so a non-numeric id such as
                // "abc" reaches ProductFragment as type id 0.
                bundle.putInt("stproducttypeid2014",StringUtils.SafeInt(v.getTag(R.id.ST_TYPE_ID).toString(),0));
                bundle.putString("sttypenamekey2014",StringUtils.SafeString(v.getTag(R.id.ST_TYPE_NAME)));
                fragment.setArguments(bundle);
                ((STMainActivity) getActivity()).SwitchFragment(fragment);
            } else if (id == R.id.layout_btn_back) {
                getActivity().onBackPressed();
            }
        }
    };

    public LifeFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.life_company_layout, container, false);
        layout_btn_back = (ImageButton) view.findViewById(R.id.layout_btn_back);
        layout_tv_title = (TextView) view.findViewById(R.id.layout_tv_title);
        layout_listview = (ListView) view.findViewById(R.id.layout_listview);
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        // Without arguments the top bar keeps the visibility its layout gives it.
        if (getArguments() != null) {
            isMore = getArguments().getString("isMore");

            // The constant is compared first, so a missing "isMore" value (null) simply skips this
            // branch.
            if ("y".equals(isMore)) {
                // 设置隐藏顶部故而顶部也就自上而下充满全部
                STMainActivity.setHidentTopAndBottom();
                layout_top.setVisibility(View.VISIBLE);
                layout_tv_title.setText("生活");
            }
        }
        // The adapter exists before the task starts, so onPostExecute always has one to fill.
        adapter = new LiftOrCompanyAdapter(getActivity(), clickListener);
        dialog = new MyProgressDialog(getActivity(), "");
        // A new request runs each time the view is created, such as when returning to this
        // fragment.
        new TypeTask().execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Fetches the product types in doInBackground; onPreExecute and onPostExecute run on the UI
     * thread around it.
     */
    class TypeTask extends AsyncTask<Void, Integer, CollectTypeResult> {

        @Override
        protected CollectTypeResult doInBackground(Void... params) {
            return ZQFactory.Instance().CreateIndex().GetProductType();
        }

        @Override
        protected void onPostExecute(CollectTypeResult result) {
            super.onPostExecute(result);
            // The dialog closes before the result is checked, so it also goes away when the
            // request fails.
            dialog.cancel();
            // A null result, a null list or an empty list leaves the list view without an adapter,
            // so nothing is shown.
            if (result == null || result.getTypelist() == null || result.getTypelist().size() == 0) {

            } else {
                adapter.InsertData(result.getTypelist());
                // The adapter is attached only once it holds data.
                layout_listview.setAdapter(adapter);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setBackClick(dialog, this, false);
            dialog.show();
        }
    }
}
