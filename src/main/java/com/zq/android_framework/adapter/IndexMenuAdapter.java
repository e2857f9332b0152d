/*
 * Supplies a fixed grid of eight category shortcuts. The constructor builds the menu list once
 * from IndexMenuEnum ids, drawables looked up by name and string resources, and nothing changes it
 * afterwards. getView sizes each icon so that four share the screen width, then binds the icon and
 * name. It also tags the cell with the menu id, the title and the Menu index type for whatever
 * click handler reads them.
 */
package com.zq.android_framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zq.android_framework.R;
import com.zq.android_framework.enums.IndexEnum;
import com.zq.android_framework.enums.IndexMenuEnum;
import com.zq.android_framework.model.IndexMenu;
import com.zq.android_framework.utils.AppUtil;
import com.zq.controls.NetImageView;

import java.util.ArrayList;
import java.util.List;

public class IndexMenuAdapter extends BaseAdapter {
	private List<IndexMenu> list = new ArrayList<IndexMenu>();
	private LayoutInflater layoutInflater;
	/**
	 * Kept after construction because getView reads resources and the screen width through it.
	 */
	Context context;
	public IndexMenuAdapter(Context context){
		this.layoutInflater= LayoutInflater.from(context);
		this.context = context;
		// Runs in the constructor so the list is complete before any AdapterView asks for
		// getCount.
		SetMenu();
	}
	/**
	 * The order of the adds is the display order. Each entry pairs an enum id with a drawable
	 * found by file name and a localized label.
	 */
	private void SetMenu(){
		// A fresh IndexMenu is created before each entry; reusing one instance would make all
		// eight list slots the same object.
		IndexMenu menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Clother.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "clothes"));
		menu.setName(context.getResources().getString(R.string.menu_clother));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Food.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "foods"));
		menu.setName(context.getResources().getString(R.string.menu_food));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Live.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "house"));
		menu.setName(context.getResources().getString(R.string.menu_live));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Tour.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "tour"));
		menu.setName(context.getResources().getString(R.string.menu_tour));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Car.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "carkeep"));
		menu.setName(context.getResources().getString(R.string.menu_car));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Shuma.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "shuma"));
		menu.setName(context.getResources().getString(R.string.menu_shuma));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Mother.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "mother"));
		menu.setName(context.getResources().getString(R.string.menu_mother));
		list.add(menu);
		
		menu = new IndexMenu();
		menu.setId(IndexMenuEnum.Hair.GetMenuValue());
		menu.setImage(AppUtil.getDrawbleByName(context, "hair"));
		menu.setName(context.getResources().getString(R.string.menu_hair));
		list.add(menu);		
	}

	@Override
	public View getView(int position,  View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.index_type_item, parent, false);
			holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
			int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
			int item_margin = context.getResources().getDimensionPixelSize(R.dimen.index_type_margin);
			ViewGroup.LayoutParams layoutParams= holder.netImageView.getLayoutParams();   
			int width = AppUtil.GetScreenWidth(context);
			// Four cells and three gaps share the width left after the two outer margins. For a
			// 1080 px screen with 30 px margins and 20 px gaps, (1080 - 60 - 60) / 4 = 240 px.
			layoutParams.height = (width - index_margin*2 - item_margin*3)/4;
			// Done only at inflation, since the height depends on the screen rather than the item,
			// and recycled cells keep it.
			holder.netImageView.setLayoutParams(layoutParams);
			holder.tvName		 = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(R.id.HOLDER,holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.HOLDER);
		}
		
		IndexMenu data = list.get(position);
		holder.netImageView.setImageResource(data.getImage());
		holder.tvName.setText(data.getName());
		
		//set Tag Field
		convertView.setTag(data.getId());
		// The id goes in the unkeyed default tag, while the title and type use resource-id keys,
		// so all of them coexist with the HOLDER tag.
		convertView.setTag(R.id.TITLE, data.getName());
		convertView.setTag(R.id.TYPE_ID,IndexEnum.Menu.GetTypeValue());
		return convertView;
	}
	
	@Override
	public int getCount() {		
		// The list is created at its declaration and never reassigned, so this returns the eight
		// entries built by SetMenu.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {		
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids; the menu id is kept in the view's default tag instead.
		return position;
	}
	
	private static class ViewHolder{
		NetImageView netImageView;
		TextView tvName;
	}

}
