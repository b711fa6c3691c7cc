/*
 * Shows a menu of nine tiles and opens a list, video, guide or web screen for the tapped tile.
 * onCreateView inflates the menu, plays a horizontal flip entrance on newer Android versions and
 * makes this fragment the click listener of every tile. A click first runs the tile's press
 * animation, and only in the animation callback logs an Umeng event and starts the target activity
 * with its extras. The eighth tile depends on the UMENG_CHANNEL value: the lenovo and jifeng
 * channels get a different icon and a different target than all others.
 */
package cn.lorvaria.mountaincarassist.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lorvaria.mountaincarassist.GGWebActivity;
import cn.lorvaria.mountaincarassist.MainApplication;
import cn.lorvaria.mountaincarassist.NewsListPage;
import cn.lorvaria.mountaincarassist.PhoneassistCollection;
import cn.lorvaria.mountaincarassist.R;
import cn.lorvaria.mountaincarassist.SpecialRedersPage;
import cn.lorvaria.mountaincarassist.SpecicalRaiderPage;
import cn.lorvaria.mountaincarassist.SyzlPage;
import cn.lorvaria.mountaincarassist.VideoListPage;
import cn.lorvaria.mountaincarassist.util.ButtonClickAnimationUtil;
import cn.lorvaria.mountaincarassist.util.StringUtils;
import cn.lorvaria.mountaincarassist.util.SwitchAnimationUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class GudegFragmentone extends Fragment implements View.OnClickListener{
	private View firstView;
	private LinearLayout layoutmrgx, layoutzxgx, layoutcjjq, layoutgfsp,
			layoutgsjj, layoutaxds, layoutsjb,// 图鉴
			layoutdnb, layoutgksp;// 新闻、关卡视频
	private ImageView iv_8;
	//请求队列
	private RequestQueue queue;
	private  String url;
	private  String data = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflated without a parent; the returned view is attached by the fragment framework.
		firstView = View.inflate(getActivity(), R.layout.first_menu, null);
		queue = MainApplication.queue;
		// 添加动画
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			SwitchAnimationUtil switchAnimationUtil = new SwitchAnimationUtil();
			switchAnimationUtil.startAnimation(firstView,
					SwitchAnimationUtil.AnimationType.FLIP_HORIZON);
		}
		initView();
		return firstView;
	}

	private void initView() {
		layoutmrgx = (LinearLayout) firstView.findViewById(R.id.layout_01);
		layoutzxgx = (LinearLayout) firstView.findViewById(R.id.layout_02);
		layoutcjjq = (LinearLayout) firstView.findViewById(R.id.layout_03);
		layoutgfsp = (LinearLayout) firstView.findViewById(R.id.layout_04);
		layoutgsjj = (LinearLayout) firstView.findViewById(R.id.layout_05);
		layoutaxds = (LinearLayout) firstView.findViewById(R.id.layout_06);
		layoutsjb = (LinearLayout) firstView.findViewById(R.id.layout_07);
		layoutdnb = (LinearLayout) firstView.findViewById(R.id.layout_08);
		layoutgksp = (LinearLayout) firstView.findViewById(R.id.layout_09);
		iv_8 = (ImageView) firstView.findViewById(R.id.iv_8);
		
		// A null or unknown channel takes the default icon.
		String channel = StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
		// Same channel test as the eighth tile's click handler: lenovo and jifeng use ico_9, every
		// other channel ico_8.
		if(channel!=null&&(channel.equals("lenovo")||channel.equals("jifeng"))){
			iv_8.setImageResource(R.drawable.ico_9);
		}else{
			iv_8.setImageResource(R.drawable.ico_8);
		}
		
		// All nine tiles share this fragment's onClick, which tells them apart by field reference
		// or by id.
		layoutmrgx.setOnClickListener(this);
		layoutzxgx.setOnClickListener(this);
		layoutcjjq.setOnClickListener(this);
		layoutgfsp.setOnClickListener(this);
		layoutgsjj.setOnClickListener(this);
		layoutaxds.setOnClickListener(this);
		layoutsjb.setOnClickListener(this);
		layoutdnb.setOnClickListener(this);
		layoutgksp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Navigation is done in the callback handed to ButtonClickAnimationUtil rather than
		// directly in this method.
		ButtonClickAnimationUtil.animateClickView(v,new ButtonClickAnimationUtil.ClickAnimation() {
			
			@Override
			public void onClick(View v) {
				Intent intent;
				// 每日更新
				if (v == layoutmrgx) {
					MobclickAgent.onEvent(MainApplication.gApp, "v8");
					intent = new Intent(getActivity(), NewsListPage.class);
					// NewsListPage receives a numeric typeid plus a type extra naming the query
					// key, here key typeid with value 30897.
					intent.putExtra("typeid", 30897);
					intent.putExtra("title", "每日更新");
					intent.putExtra("type", "typeid");
					startActivity(intent);
				} else// 攻略大全
				if (v == layoutgsjj) {
					MobclickAgent.onEvent(MainApplication.gApp, "v9");
					// 游戏攻略大全
					intent = new Intent(getActivity(), NewsListPage.class);
					intent.putExtra("typeid", 30903);
					intent.putExtra("title", "攻略大全");
					intent.putExtra("type", "typeid");
					startActivity(intent);
				} else {
					switch (v.getId()) {
					case R.id.layout_02:
						MobclickAgent.onEvent(MainApplication.gApp, "v1");
						//赛道技巧
						intent = new Intent(getActivity(),
								SpecicalRaiderPage.class);
						// Unlike the list screens, this page gets the whole query fragment as one
						// string rather than an int id and a key.
						intent.putExtra("typeid", "typeid=31160");
						intent.putExtra("title", "赛道技巧");
						startActivity(intent);
						break;
					case R.id.layout_03:
						MobclickAgent.onEvent(MainApplication.gApp, "v2");
						//车辆改装
						intent = new Intent(getActivity(),
								NewsListPage.class);
						intent.putExtra("typeid", 5147);
						intent.putExtra("title", "车辆改装");
						// Here the id 5147 is sent under the key arcenumid instead of typeid.
						intent.putExtra("type","arcenumid");
						startActivity(intent);
						break;
					case R.id.layout_04:
						MobclickAgent.onEvent(MainApplication.gApp, "v6");
						intent = new Intent(getActivity(),SyzlPage.class);
						startActivity(intent);

						break;
					// 车型图鉴
					case R.id.layout_07:
						MobclickAgent.onEvent(MainApplication.gApp, "v5");
						intent = new Intent(getActivity(),
								SpecialRedersPage.class);
						// SpecialRedersPage and the video pages take a numeric sid instead of a
						// typeid and a key.
						intent.putExtra("sid", 39218);
						intent.putExtra("title", "车型图鉴");
						startActivity(intent);
						break;
					// 新闻
					case R.id.layout_08:
						MobclickAgent.onEvent(MainApplication.gApp, "v3");
						
						// Read again at click time, so the branches below follow the same channel
						// rule as the icon chosen in initView.
						String channel = StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
						
						// jifeng opens a fixed web page in GGWebActivity, lenovo opens
						// PhoneassistCollection, and any other or missing channel opens news list
						// 30901.
						if(channel!=null&&channel.equals("jifeng")){
							intent = new Intent(getActivity(),
									GGWebActivity.class);
							intent.putExtra("webtitle", "游戏推荐");
							intent.putExtra("weburl", "http://h5game.example/html.php?gid=7");
							startActivity(intent);
						}else if(channel!=null&&channel.equals("lenovo")){
							intent = new Intent(getActivity(),
									PhoneassistCollection.class);
							startActivity(intent);
						}else{
							intent = new Intent(getActivity(),
									NewsListPage.class);
							intent.putExtra("typeid", 30901);
							intent.putExtra("title", "新闻资讯");
							intent.putExtra("type", "typeid");
							startActivity(intent);
						}
						break;
					// 高手视频
					case R.id.layout_06:
						MobclickAgent.onEvent(MainApplication.gApp, "v7");
						intent = new Intent(getActivity(), VideoListPage.class);
						// Both video tiles open the same VideoListPage and differ only in sid and
						// title: 30905 here, 37940 for the level videos.
						intent.putExtra("sid", 30905);
						intent.putExtra("title", "高手视频");
						startActivity(intent);
						
						break;
					// 关卡视频
					case R.id.layout_09:
						MobclickAgent.onEvent(MainApplication.gApp, "v10");
							intent = new Intent(getActivity(),VideoListPage.class);
							intent.putExtra("sid", 37940);
							intent.putExtra("title", "关卡视频");
							startActivity(intent);
						break;
					}
				}
				
			}
		});
	}
	
	
	private void setXYX() {
		String path = "http://api.example/index.php?m=h5&a=view&id=115&umengchannel="+StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
		JsonObjectRequest jor = new JsonObjectRequest(path,null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject rs) {
				try {
					data = rs.getString("data");
					if(!data.equals("")){
						iv_8.setImageResource(R.drawable.ic_game);
						JSONObject data = rs.getJSONObject("data");
						url = data.getString("url");
						
					}else{
						String channel = StringUtils.getMetaValue(getActivity(), "UMENG_CHANNEL");
						if(channel!=null&&channel.equals("jifeng")){
							
						}else if(channel!=null&&channel.equals("lenovo")){
							
						}else{
							layoutdnb.setVisibility(View.INVISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
		queue.add(jor);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GudegFragmentone");
		// Besides the page timing for GudegFragmentone, these calls report the hosting activity's
		// pause and resume to Umeng, while Baidu Mobile Stats gets the fragment's own pause and
		// resume.
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GudegFragmentone");
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}
	
}
