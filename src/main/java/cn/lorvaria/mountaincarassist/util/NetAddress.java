/*
 * Turns a server JSON reply of the form {data:[{aid, title, litpic}, ...]} into lists of entries.
 * Both public methods share parse and differ only in the element type.
 */
package cn.lorvaria.mountaincarassist.util;

import cn.lorvaria.mountaincarassist.data.BannerData;
import cn.lorvaria.mountaincarassist.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetAddress {

	public static List<NewsRaiders> getTujianData(JSONObject response) {
		return parse(response, NewsRaiders.class);
	}

	public static List<BannerData> getBannerData(JSONObject response) {
		return parse(response, BannerData.class);
	}

	private static <T extends NewsRaiders> List<T> parse(JSONObject response, Class<T> type) {
		List<T> list = new ArrayList<T>();
		try {
			JSONArray data = response.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				// newInstance needs a public no-argument constructor, which both entry classes
				// have by default.
				T news = type.newInstance();
				news.setAid(item.getInt("aid"));
				// A missing title or litpic becomes an empty string, but a missing aid throws.
				news.setTitle(item.optString("title"));
				news.setLitpic(item.optString("litpic"));
				list.add(news);
			}
		} catch (Exception e) {
			// Any failure returns an empty list rather than the entries parsed so far. This covers
			// a null response, a missing data array or a single bad entry.
			return new ArrayList<T>();
		}
		return list;
	}
}
