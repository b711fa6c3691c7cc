/*
 * Shows a title and a web page, taken from the "webtitle" and "weburl" extras. The page loads in a
 * WebView added to the list container of the news_list layout.
 */
package cn.lorvaria.mountaincarassist;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class GGWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_list);
		show(getIntent().getStringExtra("webtitle"), getIntent().getStringExtra("weburl"));
	}

	protected void show(String title, String url) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		WebView web = new WebView(this);
		((ViewGroup) findViewById(R.id.list_container)).addView(web);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
	}
}
