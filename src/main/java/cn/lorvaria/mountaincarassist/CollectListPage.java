/*
 * Lists the articles collected from the detail screen and shows them in a grid; tapping one opens
 * its detail page. The list is read from the "collect" preference, which NewsDetailActivity writes
 * as JSON.
 */
package cn.lorvaria.mountaincarassist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.lorvaria.mountaincarassist.adapter.TongYongListAdapter;
import cn.lorvaria.mountaincarassist.data.NewsRaiders;
import cn.lorvaria.mountaincarassist.util.NetAddress;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectListPage extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shiyong_list);
		// The data is local and read synchronously, so the loading hint is hidden at once.
		findViewById(R.id.loading_tishi).setVisibility(View.GONE);
		List<NewsRaiders> collectList = new ArrayList<NewsRaiders>();
		try {
			// With nothing stored, the default "{}" has no data array, so NetAddress returns an
			// empty list. A stored value that is not valid JSON also leaves the list empty,
			// through the JSONException below.
			collectList = NetAddress.getTujianData(new JSONObject(getSharedPreferences("mountaincarassist", MODE_PRIVATE).getString("collect", "{}")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An empty list still gets an adapter below, so the no-result layout sits over an empty
		// grid.
		if (collectList.isEmpty()) {
			findViewById(R.id.tongyong_none_result_layout).setVisibility(View.VISIBLE);
		}
		final GridView gridView = (GridView) findViewById(R.id.grid_tongyong);
		gridView.setAdapter(new TongYongListAdapter(this, collectList));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsRaiders data = (NewsRaiders) gridView.getItemAtPosition(position);
				Intent intent = new Intent(CollectListPage.this, NewsDetailActivity.class);
				// These are the three extras NewsDetailActivity reads. The detail page can
				// therefore show the title and repeat the duplicate check for collecting without
				// any extra lookup.
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				startActivity(intent);
			}
		});
	}
}
