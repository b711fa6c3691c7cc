/*
 * Checks for a newer app build by fetching a JSON description from the given url on the shared
 * queue and comparing its versionCode with the installed one. A higher code opens a dialog whose
 * button views downloadUrl. A code that is not higher, and any failure, show a toast only when
 * isShowMsg is set, so background checks stay silent.
 */
package cn.lorvaria.mountaincarassist.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.lorvaria.mountaincarassist.MainApplication;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class UpdateManager {
	/**
	 * A single instance, created eagerly and returned by getUpdateManager; it holds no state.
	 */
	private static final UpdateManager updateManager = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return updateManager;
	}

	public void checkAppUpdate(final Context context, final boolean isShowMsg, String url) {
		final Response.ErrorListener error = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				if (isShowMsg) {
					ToastUtils.show(context, "无法获取版本更新信息");
				}
			}
		};
		MainApplication.queue.add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject update) {
				try {
					// A missing versionCode or a failed package lookup throws here and is routed
					// to the error listener below.
					if (update.getInt("versionCode") > context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
						final Uri download = Uri.parse(update.getString("downloadUrl"));
						new AlertDialog.Builder(context).setTitle("发现新版本 " + update.getString("versionName"))
								.setMessage(update.optString("updateLog"))
								.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										context.startActivity(new Intent(Intent.ACTION_VIEW, download));
									}
								}).show();
					} else if (isShowMsg) {
						ToastUtils.show(context, "已经是最新版本");
					}
				} catch (Exception e) {
					// Failures while handling the reply reuse the network error path, so both show
					// the same message under the same isShowMsg rule.
					error.onErrorResponse(new VolleyError(e));
				}
			}
		}, error));
	}
}
