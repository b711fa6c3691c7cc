/*
 * Shows one article: the title comes from the intent extras, and the body is fetched from the
 * server as HTML into a WebView. The collect button appends the article to the JSON list in the
 * "collect" preference, which CollectListPage reads back.
 */
package cn.lorvaria.mountaincarassist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lorvaria.mountaincarassist.util.ToastUtils;
import cn.lorvaria.mountaincarassist.webinterface.GetDataBackcall;
import cn.lorvaria.mountaincarassist.webinterface.VolleyDataGeter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends BaseActivity {
	private int aid;
	private String title, litpic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		// aid defaults to 0 when the extra is missing; the request and the duplicate check then
		// both use 0.
		aid = getIntent().getIntExtra("aid", 0);
		title = getIntent().getStringExtra("title");
		litpic = getIntent().getStringExtra("litpic");
		((TextView) findViewById(R.id.tv_title)).setText(title);
		final WebView body = (WebView) findViewById(R.id.wv_body);
		// Sent as form fields m=Article, a=view and aid; for example, aid 100 posts aid=100.
		String[][] params = { { "m", "Article" }, { "a", "view" }, { "aid", String.valueOf(aid) } };
		new VolleyDataGeter().getData(params, new GetDataBackcall() {
			@Override
			public void backcall(Object obj) {
				try {
					String html = ((JSONObject) obj).getJSONObject("data").getString("body");
					body.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				} catch (JSONException e) {
					// A reply without data.body takes the same path as a network failure and shows
					// the same toast.
					errorBackcall(e);
				}
			}

			@Override
			public void errorBackcall(Object s) {
				ToastUtils.show(NewsDetailActivity.this, "网络连接失败，请检查网络是否正常");
			}
		}, this);
		findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});
	}

	private void collect() {
		SharedPreferences preferences = getSharedPreferences("mountaincarassist", MODE_PRIVATE);
		try {
			// This default holds an empty data array, so the first collect starts a new list.
			JSONObject collect = new JSONObject(preferences.getString("collect", "{\"data\":[]}"));
			JSONArray data = collect.getJSONArray("data");
			// A linear scan by aid keeps each article in the list at most once; titles are not
			// compared.
			for (int i = 0; i < data.length(); i++) {
				if (data.getJSONObject(i).getInt("aid") == aid) {
					ToastUtils.show(this, "已收藏");
					return;
				}
			}
			data.put(new JSONObject().put("aid", aid).put("title", title).put("litpic", litpic));
			// commit writes the preference synchronously, before the success toast is shown.
			preferences.edit().putString("collect", collect.toString()).commit();
			ToastUtils.show(this, "收藏成功");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
