// Stand-in for umeng feedback's Conversation: sync() POSTs the unsent user replies to the feedback
// server and adds the developer replies that it answers (both JSON arrays of strings).
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;

public class Conversation {
	private final List<Reply> replyList = new ArrayList<Reply>();
	private final List<Reply> unsent = new ArrayList<Reply>();
	private int devReplies;

	public interface SyncListener {
		void onSendUserReply(List<Reply> replyList);

		void onReceiveDevReply(List<DevReply> replyList);
	}

	public void addUserReply(String content) {
		Reply reply = new Reply(content);
		replyList.add(reply);
		unsent.add(reply);
	}

	public List<Reply> getReplyList() {
		return replyList;
	}

	public void sync(final SyncListener listener) {
		final List<Reply> sending = new ArrayList<Reply>(unsent);
		unsent.clear();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				JSONArray answer = null;
				try {
					JSONArray out = new JSONArray();
					for (Reply reply : sending) {
						out.put(reply.content);
					}
					HttpURLConnection conn = (HttpURLConnection) new URL("http://fb.site.example/feedback").openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(out.toString().getBytes("UTF-8"));
					answer = new JSONArray(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
				} catch (Exception e) {
					Log.w("Conversation", "sync: " + e);
				}
				final JSONArray devAnswer = answer;
				main.post(new Runnable() {
					@Override
					public void run() {
						List<DevReply> received = new ArrayList<DevReply>();
						if (devAnswer == null) {
							unsent.addAll(0, sending);
							sending.clear();
						}
						for (; devAnswer != null && devReplies < devAnswer.length(); devReplies++) {
							received.add(new DevReply(devAnswer.optString(devReplies)));
						}
						replyList.addAll(received);
						listener.onSendUserReply(sending);
						listener.onReceiveDevReply(received);
					}
				});
			}
		}.start();
	}
}
