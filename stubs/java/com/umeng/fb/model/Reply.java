// Stand-in for the umeng feedback SDK's Reply: one message of a conversation, from the user.
package com.umeng.fb.model;

public class Reply {
	public final String content;

	public Reply(String content) {
		this.content = content;
	}
}
