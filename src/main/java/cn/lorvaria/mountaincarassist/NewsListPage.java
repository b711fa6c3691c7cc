/*
 * Base list screen. onCreate calls pickList, which subclasses override to choose the query key,
 * number and title. showList then sets the title, and addList puts a GongzhuFragment into
 * list_container. addList is static so SearchPage can place the same fragment in its own layout.
 */
package cn.lorvaria.mountaincarassist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.lorvaria.mountaincarassist.fragment.GongzhuFragment;

public class NewsListPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		pickList(getIntent());
	}

	// 子类只选出自己的查询键、数字和标题
	protected void pickList(Intent intent) {
		// Missing extras give typeid 0 and null strings.
		showList(intent.getStringExtra("type"), intent.getIntExtra("typeid", 0), intent.getStringExtra("title"));
	}

	protected void showList(String type, int typeid, String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		addList(this, type, typeid);
	}

	// 在list_container中放入按 type=typeid 列表的GongzhuFragment
	static GongzhuFragment addList(FragmentActivity activity, String type, int typeid) {
		Bundle args = new Bundle();
		args.putInt("typeid", typeid);
		args.putString("type", type);
		GongzhuFragment fragment = new GongzhuFragment();
		fragment.setArguments(args);
		// commit only schedules the transaction, so the fragment attaches later on the main
		// thread, not before addList returns.
		activity.getSupportFragmentManager().beginTransaction().add(R.id.list_container, fragment).commit();
		return fragment;
	}
}
