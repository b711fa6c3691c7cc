/*
 * Shows the default feedback conversation as plain text lines and lets the user append a message.
 * Opening the screen and every send both call sync(). sync() redraws the replies held locally at
 * once, then redraws them again when developer replies arrive from the network.
 */
package cn.lorvaria.mountaincarassist;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.lorvaria.mountaincarassist.util.ToastUtils;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedBackActivity extends BaseActivity {
	private Conversation conversation;
	private ArrayAdapter<String> replyAdapter;
	private EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		conversation = new FeedbackAgent(this).getDefaultConversation();
		replyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_reply)).setAdapter(replyAdapter);
		etContent = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etContent.getText().toString().trim();
				// Content is trimmed first, so a message made only of spaces counts as empty and
				// nothing is added.
				if (content.length() == 0) {
					ToastUtils.show(FeedBackActivity.this, "请输入反馈内容");
					return;
				}
				conversation.addUserReply(content);
				etContent.setText("");
				sync();
			}
		});
		sync();
	}

	private void sync() {
		// Lists the replies already held locally before the network sync, so the user's new
		// message shows at once.
		listReplies();
		conversation.sync(new Conversation.SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replyList) {
			}

			@Override
			public void onReceiveDevReply(List<DevReply> replyList) {
				listReplies();
			}
		});
	}

	private void listReplies() {
		// Rebuilds the whole list from the conversation each time; clearing first keeps earlier
		// replies from appearing twice.
		replyAdapter.clear();
		for (Reply reply : conversation.getReplyList()) {
			// Developer replies get the developer prefix, and every other reply gets the user
			// prefix.
			replyAdapter.add((reply instanceof DevReply ? "开发者：" : "我：") + reply.content);
		}
	}
}
