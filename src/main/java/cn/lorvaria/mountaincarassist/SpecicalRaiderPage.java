/*
 * Reads the query from the typeid extra in the form key=number; for example, "typeid=30903" gives
 * the key typeid and the number 30903.
 */
package cn.lorvaria.mountaincarassist;

import android.content.Intent;

public class SpecicalRaiderPage extends NewsListPage {

	@Override
	protected void pickList(Intent intent) {
		String[] query = intent.getStringExtra("typeid").split("=");
		showList(query[0], Integer.parseInt(query[1]), intent.getStringExtra("title"));
	}
}
