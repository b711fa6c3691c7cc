/*
 * Runs the home screen of a guide app: it lays out an auto-scrolling banner pager, a single-page
 * guide pager, a search entry and a drop-down menu popup, then loads banner articles over Volley.
 * onCreate fixes the order: it builds the popup and registers the login receiver before initView,
 * initGuide, initListener and initAllItems, because the listeners and receiver touch popup views.
 * Login state is shared through the "uid" preference, where -1 means logged out; it drives whether
 * the logout entry shows. Network and feedback callbacks post UI work through a main-looper
 * handler or update badges, and lifecycle methods pair analytics calls and release the receiver
 * and image cache.
 */
package cn.lorvaria.mountaincarassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.lorvaria.mountaincarassist.BaiduLmAd.GDTservice;
import cn.lorvaria.mountaincarassist.adapter.ImagePagerAdapter;
import cn.lorvaria.mountaincarassist.adapter.MyFragmentPagerAdapter;
import cn.lorvaria.mountaincarassist.data.BannerData;
import cn.lorvaria.mountaincarassist.fragment.GudegFragmentone;
import cn.lorvaria.mountaincarassist.util.DataTypeMap;
import cn.lorvaria.mountaincarassist.util.MessageHandler;
import cn.lorvaria.mountaincarassist.util.NetAddress;
import cn.lorvaria.mountaincarassist.util.ToastUtils;
import cn.lorvaria.mountaincarassist.util.UpdateManager;
import cn.lorvaria.mountaincarassist.view.AutoScrollViewPager;
import cn.lorvaria.mountaincarassist.view.BadgeView;
import cn.lorvaria.mountaincarassist.view.JazzyViewPager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import cn.trinea.android.common.util.ListUtils;

import com.baidu.mobstat.StatService;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.message.PushAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainPage extends BaseActivity {
	/**
	 * Static so the receiver instance registered in onCreate can be reached by the class;
	 * onDestroy unregisters this same instance.
	 */
	public static resultLoginReceive mLoginreceive;
	private AutoScrollViewPager pager;
	private RequestQueue mQueue;
	private RadioGroup mGroup;
	private Handler messageHandler;
	private List<BannerData> bannerList = new ArrayList<BannerData>();
	private ImageView btnMode, iv_fb, iv_line;
	private Button btn_search;
	private EditText et_search;

	private DoubleClickExitHelper mDoubleClickExitHelper;
	private RelativeLayout btn_logon;
	private View window;
	private PopupWindow pop;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private JazzyViewPager guidepager;
	/**
	 * Action string the login receiver listens for; a local broadcast with it re-shows the logout
	 * entry.
	 */
	private String loginAction = "cn.lorvaria.LOGIN";
	/**
	 * modeBadge sits on the menu button and badge on the feedback icon; both stay null until
	 * feedback replies arrive.
	 */
	private BadgeView modeBadge, badge;
	// 广点通接口
	BannerView bv;// 广点通 banner
	ViewGroup bannerContainer;// 广告容器
	InterstitialAD iad;// 广点通 弹出插屏
	/**
	 * Category id used in the banner query; the search intents pass the same number as a literal.
	 */
	private int typeid = 30897;// 攻略分类id
	private LocalBroadcastManager localBroadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();

		// Handler bound to the main looper, so network callbacks can hand UI work to the UI
		// thread.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mDoubleClickExitHelper = new DoubleClickExitHelper(this);
		mQueue = MainApplication.queue;
		preferences = this.getSharedPreferences("mountaincarassist", MODE_PRIVATE);
		editor = preferences.edit();

		window = View.inflate(this, R.layout.popubwindow, null);
		btn_logon = (RelativeLayout) window.findViewById(R.id.pop_logon);
		iv_line = (ImageView) window.findViewById(R.id.iv_line);
		iv_fb = (ImageView) window.findViewById(R.id.iv_fb);
		// Popup width is two fifths of the screen width, e.g. 1080 px gives 432 px; height wraps
		// its content.
		pop = new PopupWindow(window, getResources().getDisplayMetrics().widthPixels * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		pop.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup, together
		// with setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		mLoginreceive = new resultLoginReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction(loginAction);
		// Registered before the init calls so a login broadcast can update iv_line and btn_logon,
		// which were already found in the popup view.
		localBroadcastManager.registerReceiver(mLoginreceive, filter);

		UpdateManager.getUpdateManager().checkAppUpdate(this, false, getString(R.string.updateurl));

		// initView must run first: the guide, listener and data steps all use the views it looks
		// up.
		initView();
		initGuide();
		initListener();
		initAllItems();

		// A stored uid other than -1 means a user is logged in, so the logout entry and its
		// divider line are shown.
		if (preferences.getInt("uid", -1) != -1) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		} else {
			iv_line.setVisibility(View.GONE);
			btn_logon.setVisibility(View.GONE);
		}

		showFeedBackNotifi(this);
		initGlobalBanner();
		showAD();

	}

	private void initView() {
		pager = (AutoScrollViewPager) findViewById(R.id.tuijian_pager);
		guidepager = (JazzyViewPager) findViewById(R.id.guide_pager);
		mGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		btnMode = (ImageView) findViewById(R.id.btn_mode);
		btn_search = (Button) findViewById(R.id.btn_search);
		et_search = (EditText) findViewById(R.id.searched);

		// 获取屏幕宽度
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenW = metrics.widthPixels;// 屏幕宽度

		// Banner height is half the screen width, formatted with no decimals and parsed back, e.g.
		// 1080 gives 540; an odd width like 1081 gives 540.5, which the default half-even rounding
		// turns into 540.
		int heights = Integer.parseInt(new DecimalFormat("0").format((screenW * 0.5)));
		pager.getLayoutParams().height = heights;
	}

	private void initListener() {
		btnMode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 功能菜单键
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// Drops the popup below the menu button, shifted 20 px to the right.
					pop.showAsDropDown(v, 20, 0);
				}
				// Opening or closing the menu clears the reply-count badge on the menu button.
				if (modeBadge != null && modeBadge.isShown()) {
					modeBadge.hide();
				}
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainPage.this, SearchPage.class);
				intent.putExtra("typeid", 30897);
				intent.putExtra("type", "typeid");
				startActivity(intent);
			}
		});
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					// Focusability is dropped before launching the search page, so the field acts
					// as a launcher and does not keep focus for typing here.
					et_search.setFocusable(false);
					et_search.setFocusableInTouchMode(true);
					Intent intent = new Intent(MainPage.this, SearchPage.class);
					intent.putExtra("typeid", 30897);
					intent.putExtra("type", "typeid");
					startActivity(intent);
				}
			}
		});

		window.findViewById(R.id.pop_collect).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainPage.this, CollectListPage.class));
			}
		});
		window.findViewById(R.id.pop_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent.putExtra(Intent.EXTRA_TEXT, "我在示例站（site.example）发现了登山赛车之天朝历险攻略助手，觉得很好，推荐一下！http://www.site.example/games/dsscztclx/zhushou.html");
				startActivity(Intent.createChooser(intent, "登山赛车之天朝历险攻略助手"));
			}
		});
		window.findViewById(R.id.pop_feedback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (badge != null && badge.isShown()) {
					badge.hide();
				}
				startActivity(new Intent(MainPage.this, FeedBackActivity.class));
			}
		});
		window.findViewById(R.id.pop_update).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				UpdateManager.getUpdateManager().checkAppUpdate(MainPage.this, true, getString(R.string.updateurl));
			}
		});
		window.findViewById(R.id.pop_about).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainPage.this, AboutActivity.class));
			}
		});

		window.findViewById(R.id.pop_logon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 退出登录
				// Logging out resets uid to the -1 sentinel and clears the name; commit writes
				// synchronously before the entries are hidden.
				editor.putInt("uid", -1);
				editor.putString("userName", "");
				editor.commit();
				iv_line.setVisibility(View.GONE);
				btn_logon.setVisibility(View.GONE);
				Toast.makeText(MainPage.this, "您已退出登录", Toast.LENGTH_LONG).show();
				pop.dismiss();

			}
		});

	}

	private void initGuide() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		GudegFragmentone one = new GudegFragmentone();
		fragments.add(one);
		guidepager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
		// The guide pager holds one fragment with a zoom-in transition.
		guidepager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
	}

	// 首页数据
	private void initAllItems() {
		// Requests page 1 with at most 5 articles of this category filtered by the f,p,l flags,
		// matching the five radio indicators.
		String bannerUrl = DataTypeMap.NetHeadURL.NEW_COLLETC_URL + "m=Article&a=lists&page=1&" + "typeid=" + typeid + "&flag=f,p,l&pageSize=5";
		JsonObjectRequest jrequest = new JsonObjectRequest(Request.Method.GET, bannerUrl, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// The parsed list replaces bannerList; it may be null or empty, which the posted
				// mission checks before building the pager.
				bannerList = NetAddress.getBannerData(response);
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {

					@Override
					public void exec() {
						// Only a non-empty list starts the banner, so a failed parse leaves the
						// pager without an adapter.
						if (bannerList != null && bannerList.size() > 0) {
							initData();
						}
					}
				};
				messageHandler.sendMessage(message);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures show a connection toast through the same main-looper handler.
				Message message = Message.obtain();
				message.obj = new MessageHandler.HandlerMission() {

					@Override
					public void exec() {
						ToastUtils.show(MainPage.this, "网络连接失败，请检查网络是否正常");
					}
				};
				messageHandler.sendMessage(message);
			}
		}) {

			@Override
			public RetryPolicy getRetryPolicy() {
				// Each attempt times out after 2000 ms, with up to 10 retries and a multiplier of
				// 1.0, so the timeout never grows; worst case is 11 attempts, about 22 seconds.
				return new DefaultRetryPolicy(2000, 10, 1.0f);
			}
		};
		// Lets Volley cache the response so a repeat request can be served from its cache.
		jrequest.setShouldCache(true);
		mQueue.add(jrequest);
	}

	private void initData() {
		pager.startAutoScroll();
		// The adapter loops infinitely over bannerList, with a 5000 ms interval and scrolling
		// paused while the user touches it.
		pager.setAdapter(new ImagePagerAdapter(this, bannerList).setInfiniteLoop(true));
		pager.setInterval(5000);
		pager.setStopScrollWhenTouch(true);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The % binds before + 1, so a position becomes a 1-based index into the list;
				// with 5 banners, position 7 gives 7 % 5 + 1 = 3 and checks radio2. Lists longer
				// than 5 can yield 6 or more, which hits default and leaves the check as it was.
				switch (position % ListUtils.getSize(bannerList) + 1) {
				case 1:
					mGroup.check(R.id.radio0);
					break;
				case 2:
					mGroup.check(R.id.radio1);
					break;
				case 3:
					mGroup.check(R.id.radio2);
					break;
				case 4:
					mGroup.check(R.id.radio3);
					break;
				case 5:
					mGroup.check(R.id.radio4);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The ad service is stopped on every back press, before the helper decides whether
			// this press exits.
			stopService(new Intent(this, GDTservice.class));
			return mDoubleClickExitHelper.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Persists the shared image cache under the "IMAGE_CACHE" key, then releases the receiver
		// registered in onCreate.
		MainApplication.IMAGE_CACHE.saveDataToDb(this, "IMAGE_CACHE");
		localBroadcastManager.unregisterReceiver(mLoginreceive);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired across onResume and onPause so each visit is timed.
		MobclickAgent.onPageStart("MainPage");
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainPage");
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	/**
	 * Any broadcast with the login action shows the logout entry; it does not read the intent.
	 */
	class resultLoginReceive extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			iv_line.setVisibility(View.VISIBLE);
			btn_logon.setVisibility(View.VISIBLE);
		}

	}

	private void showFeedBackNotifi(final Context context) {
		FeedbackAgent agent = new FeedbackAgent(context);
		Conversation defaultConversation = agent.getDefaultConversation();

		defaultConversation.sync(new Conversation.SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replyList) {
			}

			@Override
			public void onReceiveDevReply(List<DevReply> replyList) {
				// When developer replies exist, their count is shown on both the menu button and
				// the feedback item; each badge is hidden when its own item is tapped.
				if (replyList != null && replyList.size() > 0) {

					int num = replyList.size();
					if (num > 0) {
						modeBadge = new BadgeView(context, btnMode);
						modeBadge.setText(num + "");
						modeBadge.setBadgePosition(1);
						modeBadge.setBadgeBackgroundColor(Color.RED);
						modeBadge.show();

						badge = new BadgeView(context, iv_fb);
						badge.setText(num + "");
						badge.setBadgePosition(1);
						badge.setBadgeBackgroundColor(Color.RED);
						badge.show();
					}
				}
			}
		});
	}

	private void showAD() {
		// getIAD creates the ad lazily, and it must run before iad.loadAD below, which reads the
		// field directly.
		getIAD().setADListener(new AbstractInterstitialADListener() {

			@Override
			public void onNoAD(int errorCode) {
				Log.i("AD_DEMO", "LoadInterstitialAd Fail:" + errorCode);
			}

			@Override
			public void onADReceive() {
				Log.i("AD_DEMO", "onADReceive");
				// The interstitial is shown as soon as it is received, without any further user
				// action.
				iad.show();
			}
		});
		iad.loadAD();
	}

	// 插屏广告
	private InterstitialAD getIAD() {
		if (this.iad == null) {
			this.iad = new InterstitialAD(this, "GDT_APP_ID", "GDT_INTERSTITIAL_POS_ID");
		}
		return this.iad;
	}

	// 全局Banner
	private void initGlobalBanner() {
		// Devices whose manufacturer string contains the checked value load a banner inside this
		// activity; others register this activity on the application and start the ad service
		// instead.
		if (Build.MANUFACTURER.contains("Xiaomi")) {
			initBanner();
			bv.loadAD();
		} else {
			((MainApplication) this.getApplication()).setMactivity(this);
			Intent intent = new Intent(this, GDTservice.class);
			startService(intent);
		}
	}

	private void initBanner() {
		this.bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
		this.bv = new BannerView(this, ADSize.BANNER, "GDT_APP_ID", "GDT_BANNER_POS_ID");
		// Enables a refresh interval of 30 and a close button on the banner.
		this.bv.setRefresh(30);
		this.bv.setShowClose(true);
		this.bv.setADListener(new AbstractBannerADListener() {

			@Override
			public void onNoAD(int errorCode) {
				Log.i("AD_DEMO", "BannerNoADCode=" + errorCode);
			}

			@Override
			public void onADReceiv() {
				Log.i("AD_DEMO", "ONBannerReceive");
			}
		});
		// The banner view only appears once added to the layout's container.
		bannerContainer.addView(bv);
	}
}
