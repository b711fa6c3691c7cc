// Stand-in for umeng feedback's Reply: a user's message.
package com.umeng.fb.model;

public class Reply {
	public final String content;

	public Reply(String content) {
		this.content = content;
	}
}
