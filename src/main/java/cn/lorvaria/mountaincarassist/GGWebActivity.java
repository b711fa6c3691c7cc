package cn.lorvaria.mountaincarassist;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * A web page (extras "webtitle", "weburl") whose links open inside it.
 */
public class GGWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page);
		show(getIntent().getStringExtra("webtitle"), getIntent().getStringExtra("weburl"));
	}

	protected void show(String title, String url) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		WebView web = (WebView) findViewById(R.id.web);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
	}
}
