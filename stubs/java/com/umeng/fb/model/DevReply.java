// Stand-in for umeng feedback's DevReply: a developer's message.
package com.umeng.fb.model;

public class DevReply extends Reply {

	public DevReply(String content) {
		super(content);
	}
}
