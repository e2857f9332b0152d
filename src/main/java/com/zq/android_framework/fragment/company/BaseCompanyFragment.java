/*
 * Makes sure the hosting CompanyActivity has menus, fetching them for a company id in the
 * background only when it has none. If the fetch returns no menus, the activity is closed with a
 * message.
 */
package com.zq.android_framework.fragment.company;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.zq.android_framework.factory.ZQFactory;
import com.zq.android_framework.model.company.MenuResult;
import com.zq.common.dialog.ZQDialogUtil;

public class BaseCompanyFragment extends Fragment {

	/**
	 * 验证菜单是否存在，不存在则获取菜单信息并初始化标题栏菜单
	 * 
	 * @param companyID
	 */
	public void GetExistsMenus(String companyID) {
		CompanyActivity act;
		try {
			// A host that isn't a CompanyActivity makes the cast throw, and the method returns
			// without loading.
			act = (CompanyActivity) getActivity();
		} catch (Exception e) {
			return;
		}
		if (act.getMenus() != null && act.getMenus().size() > 0) {
			Log.i("GetExistsMenus", "menus-size=" + act.getMenus().size());
		} else {
			new MenuTask().execute(companyID);
		}
	}

	class MenuTask extends AsyncTask<String, Integer, MenuResult> {
		String companyID = "";

		@Override
		protected MenuResult doInBackground(String... params) {
			companyID = params[0];
			return ZQFactory.Instance().CreateCompany().GetMenu(companyID);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(MenuResult result) {
			super.onPostExecute(result);
			// A null result shows a fixed message; a result with an empty list shows its own
			// message.
			if (result == null || result.getList() == null
					|| result.getList().size() == 0) {
				ZQDialogUtil
						.ShowDialogAndFinish(
								getActivity(),
								result == null ? "查询不到相关数据！"
										: result.getMsg());
			} else {
				Log.i("GetExistsMenus", "result=" + result.getList().size());
				CompanyActivity act = (CompanyActivity) getActivity();
				// companyID was saved in doInBackground, so the menus are set up for the same
				// company that was queried.
				act.InitMenus(result.getList(), companyID);
				//优惠详情页隐藏底部菜单
				if (BaseCompanyFragment.this.getClass().equals(PreferentDetailFragment.class)) {
					((CompanyActivity)getActivity()).SetBottomBar(View.GONE);
				}
			}
		}
	}

}
