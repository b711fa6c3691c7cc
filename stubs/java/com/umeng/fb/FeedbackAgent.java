// Stand-in for the umeng feedback SDK's FeedbackAgent (not served by a package registry):
// hands out a default Conversation kept by this agent.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
	private final Conversation conversation = new Conversation();

	public FeedbackAgent(Context context) {
	}

	public Conversation getDefaultConversation() {
		return conversation;
	}
}
