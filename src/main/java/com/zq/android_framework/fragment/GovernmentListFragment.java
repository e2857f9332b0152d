/*
 * Fills a list with three sections, live, propaganda and area, fetched in that order by a chain of
 * AsyncTasks. Each task starts the next from onPostExecute before checking its own result. All
 * three make the same GetNewsSearch("", 1, 1, 5) call, so the sections differ only by the adapter
 * key they are stored under. The chain runs once per onCreateView; no refresh listener, empty view
 * or progress dialog is set up.
 */
package com.zq.android_framework.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zq.android_framework.R;
import com.zq.android_framework.adapter.GovernmentAdapter;
import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.STNewsInfo;
import com.zq.controls.pullrefreshview.PullToRefreshListView;

public class GovernmentListFragment extends Fragment {

    public GovernmentListFragment() {

    }

    public ListView listMain;
    private PullToRefreshListView pullToRefreshListView;
    private GovernmentAdapter governmentAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.index_layout_main, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_listview);
        // The list is styled with no dividers, a transparent selector and no scrollbar before any
        // data arrives.
        listMain = pullToRefreshListView.getRefreshableView();
        listMain.setDividerHeight(0);
        listMain.setSelector(R.color.transparent);
        listMain.setVerticalScrollBarEnabled(false);
        listMain.setFastScrollEnabled(false);
        listMain.setSmoothScrollbarEnabled(true);

        // Created before the chain starts, because each onPostExecute adds to it without a null
        // check.
        governmentAdapter = new GovernmentAdapter(getActivity());

        new LiveTask().execute();

        return view;

    }
    
    
    class LiveTask extends AsyncTask<Void, Integer, STNewsInfo> {

			@Override
			protected STNewsInfo doInBackground(Void... params) {
				return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch( "", 1, 1, 5);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(STNewsInfo result) {
				super.onPostExecute(result);
				// Started before the result checks, so a failed or empty live section still lets
				// the later sections load.
				new PropagandaTask().execute();
				if (result == null) return;
				if (result.getList() == null || result.getList().size() == 0) return;
				// The whole result object is handed to the adapter, not just its list.
				governmentAdapter.addMoreData(GovernmentAdapter.KEY_live, result);
			}

     }
     
     class PropagandaTask extends AsyncTask<Void, Integer, STNewsInfo> {

			@Override
			protected STNewsInfo doInBackground(Void... params) {
				return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch( "", 1, 1, 5);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(STNewsInfo result) {
				super.onPostExecute(result);
				// AreaTask starts before this result is checked, in the same order as in LiveTask.
				new AreaTask().execute();
				if (result == null) return;
				if (result.getList() == null || result.getList().size() == 0) return;
				governmentAdapter.addMoreData(GovernmentAdapter.KEY_propaganda, result);
			}

   }
   
	 class AreaTask extends AsyncTask<Void, Integer, STNewsInfo> {

			@Override
			protected STNewsInfo doInBackground(Void... params) {
				return ZQFactory.Instance().CreateFragmentDao().GetNewsSearch( "", 1, 1, 5);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(STNewsInfo result) {
				super.onPostExecute(result);
				// Area rows are added only when the call returned a non-empty list.
				if (result != null && result.getList() != null && result.getList().size() > 0) {
					governmentAdapter.addMoreData(GovernmentAdapter.KEY_area, result);
				}
				// The list gets its adapter once the area section has returned, whether or not
				// it has rows, so rows from the earlier sections are displayed.
				listMain.setAdapter(governmentAdapter);
				governmentAdapter.notifyDataSetChanged();
			}

   }
  	
}
