/*
 * Posts form parameters to the content server through the shared queue and hands the reply to a
 * GetDataBackcall as a JSONObject. The list and comment calls just delegate to getData, so all
 * three behave the same.
 */
package cn.lorvaria.mountaincarassist.webinterface;

import android.content.Context;

import cn.lorvaria.mountaincarassist.MainApplication;
import cn.lorvaria.mountaincarassist.util.DataTypeMap;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyDataGeter implements DataGeterAsy {
	@Override
	public void getListData(String[][] postParmeter, GetDataBackcall bc, Context c) {
		getData(postParmeter, bc, c);
	}

	@Override
	public void getCommentData(String[][] postParmeter, GetDataBackcall bc, Context c) {
		getData(postParmeter, bc, c);
	}

	@Override
	public void getData(final String[][] postParmeter, final GetDataBackcall bc, Context c) {
		// The request queue delivers responses on the main thread, so bc may touch views directly.
		MainApplication.queue.add(new StringRequest(Request.Method.POST, DataTypeMap.NetHeadURL.NEW_COLLETC_URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A reply that is not a JSON object goes to errorBackcall with the
							// parse exception, the same callback used for network errors.
							bc.backcall(new JSONObject(response));
						} catch (JSONException e) {
							bc.errorBackcall(e);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						bc.errorBackcall(error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Each pair's first element is the field name and the second is its value. A
				// repeated name keeps the last value: {{"a","1"},{"a","2"}} sends a=2.
				Map<String, String> params = new HashMap<String, String>();
				for (String[] pair : postParmeter) {
					params.put(pair[0], pair[1]);
				}
				return params;
			}
		});
	}
}
