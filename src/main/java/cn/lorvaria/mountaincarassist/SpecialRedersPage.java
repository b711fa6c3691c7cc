/*
 * Lists by the key "sid", using the intent's sid extra (0 if absent) and its title.
 */
package cn.lorvaria.mountaincarassist;

import android.content.Intent;

public class SpecialRedersPage extends NewsListPage {

	@Override
	protected void pickList(Intent intent) {
		showList("sid", intent.getIntExtra("sid", 0), intent.getStringExtra("title"));
	}
}
