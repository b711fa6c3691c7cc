// Stand-in for the umeng feedback SDK's DevReply: a message from the developers.
package com.umeng.fb.model;

public class DevReply extends Reply {

	public DevReply(String content) {
		super(content);
	}
}
