/*
 * Shows a list fragment for the intent's type and typeid at once. Each non-blank keyword then asks
 * that same fragment to reload.
 */
package cn.lorvaria.mountaincarassist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.lorvaria.mountaincarassist.fragment.GongzhuFragment;
import cn.lorvaria.mountaincarassist.util.ToastUtils;

public class SearchPage extends BaseActivity {
	private GongzhuFragment listFragment;
	private EditText etKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_page);
		etKeyword = (EditText) findViewById(R.id.et_keyword);
		// addList only commits the transaction, so the fragment attaches later. The reference kept
		// here is used only from clicks made after the screen is up.
		listFragment = NewsListPage.addList(this, getIntent().getStringExtra("type"), getIntent().getIntExtra("typeid", 0));
		findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyWord = etKeyword.getText().toString().trim();
				// Blank or all-space input only shows a toast and leaves the current list as it
				// is.
				if (keyWord.length() == 0) {
					ToastUtils.show(SearchPage.this, "请输入搜索内容");
					return;
				}
				listFragment.initData(keyWord);
			}
		});
	}
}
