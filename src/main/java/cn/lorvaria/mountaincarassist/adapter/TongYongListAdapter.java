/*
 * Binds NewsRaiders items to grid cells that show a title and a thumbnail loaded through the
 * shared image cache. getItem returns the NewsRaiders itself, so click handlers can cast it and
 * read its aid, title and litpic.
 */
package cn.lorvaria.mountaincarassist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvaria.mountaincarassist.MainApplication;
import cn.lorvaria.mountaincarassist.R;
import cn.lorvaria.mountaincarassist.data.NewsRaiders;

import java.util.List;

public class TongYongListAdapter extends BaseAdapter {
	private final Context context;
	private final List<NewsRaiders> list;

	public TongYongListAdapter(Context context, List<NewsRaiders> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates a new cell; recycled cells are reused. Both the title
		// and the image are set again on every call, so a reused cell never keeps its old title.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tongyong_item, null);
		}
		NewsRaiders item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
		MainApplication.IMAGE_CACHE.get(item.getLitpic(), (ImageView) convertView.findViewById(R.id.iv_pic));
		return convertView;
	}
}
