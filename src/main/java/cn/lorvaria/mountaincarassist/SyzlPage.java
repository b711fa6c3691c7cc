/*
 * Always lists typeid 30899 under a fixed title and ignores the intent.
 */
package cn.lorvaria.mountaincarassist;

import android.content.Intent;

public class SyzlPage extends NewsListPage {

	@Override
	protected void pickList(Intent intent) {
		showList("typeid", 30899, "实用资料");
	}
}
