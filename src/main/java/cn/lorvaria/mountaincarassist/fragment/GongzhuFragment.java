/*
 * Shows a grid of articles fetched from the server twenty at a time, filtered by a query key and
 * id taken from the fragment arguments, with paging on scroll and keyword search. onCreateView
 * reads the arguments, binds the views, sends the page-one request and installs a scroll listener
 * that requests the next page once the last item is visible. Each Volley response reads the
 * server's next flag and then posts a HandlerMission to a main-looper handler, which changes the
 * shared article list, the adapter and view visibility. The fields isStatus, next, pageNo and
 * search carry state between the first load, a search and later pages.
 */
package cn.lorvaria.mountaincarassist.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import cn.lorvaria.mountaincarassist.MainApplication;
import cn.lorvaria.mountaincarassist.NewsDetailActivity;
import cn.lorvaria.mountaincarassist.R;
import cn.lorvaria.mountaincarassist.adapter.TongYongListAdapter;
import cn.lorvaria.mountaincarassist.data.NewsRaiders;
import cn.lorvaria.mountaincarassist.util.DataTypeMap;
import cn.lorvaria.mountaincarassist.util.MessageHandler;
import cn.lorvaria.mountaincarassist.util.NetAddress;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class GongzhuFragment extends Fragment {

	private View view;
	private GridView gridView;
	private RelativeLayout noResult;
	private List<NewsRaiders> tongyongList;
	private Handler messageHandler;
	/**
	 * Guard for load-more: cleared before a next-page request is queued and set again when that
	 * response has been applied or the request fails, so repeated scroll events do not send
	 * overlapping page requests.
	 */
	private boolean isStatus = true;
	private RequestQueue mQueue;
	private RelativeLayout loadMoreView;// 加载更多按钮
	/**
	 * Holds the last value of the server's boolean next field; while it is false, scrolling to the
	 * end sends no request.
	 */
	private boolean next = true;// 是否存在下一页
	/**
	 * Page last requested; starts at 1 for the first load, is raised before each load-more request
	 * and is lowered again if that request fails.
	 */
	private int pageNo = 1;// 页码
	private TongYongListAdapter tongyongAdapter;
	private View loadingTishi;// 加载提示
	private int typeid = 0;// 页面id
	/**
	 * Lets the same screen filter by different keys, e.g. type arcenumid with typeid 5147 puts
	 * arcenumid=5147 in the URL.
	 */
	private String type = "typeid";// 页面id的查询键
	/**
	 * Query suffix appended to every load-more URL; stays empty until initData(String) sets it, so
	 * a search keeps its keyword on later pages.
	 */
	private String search = "";// 搜索关键字参数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shiyong_list, container, false);
		// Network callbacks do not touch views directly; they post their UI work through this
		// handler bound to the main looper.
		messageHandler = new MessageHandler(Looper.getMainLooper());
		mQueue = MainApplication.queue;
		tongyongList = new ArrayList<NewsRaiders>();
		// The fragment must be given an arguments bundle, or this line throws; missing keys fall
		// back to typeid 0 and the key name typeid.
		typeid = getArguments().getInt("typeid", 0);
		type = getArguments().getString("type", "typeid");
		// Views are bound before initData because the response work writes to them; the adapter
		// itself is only created when the first response arrives.
		initView();
		initData();
		initClick();
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Runs on scroll state changes, not on every scroll frame: the next page is
				// fetched only when the grid's last item is visible, no page request is pending
				// and the server reported more pages.
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& isStatus && next) {
					// 判断是否滚到最后一行
					isStatus = false;
					// Raised before the URL is built; e.g. after the first page, type typeid and
					// typeid 30897 give pageSize=20&typeid=30897&page=2 followed by any search
					// suffix.
					pageNo++;
					String url = new StringBuilder()
							.append(DataTypeMap.NetHeadURL.NEW_COLLETC_URL)
							.append("m=Article&a=lists&pageSize=20&").append(type).append("=")
							.append(typeid).append("&page=").append(pageNo).append(search)
							.toString();

					JsonObjectRequest jor = new JsonObjectRequest(url, null,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(
										final JSONObject response) {
									try {
										// If the response has no boolean next, the exception is
										// printed and next keeps its earlier value.
										next = response.getBoolean("next");
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									Message message = Message.obtain();
									message.obj = new MessageHandler.HandlerMission() {
										@Override
										public void exec() {
											// New rows are appended to the list the adapter
											// already wraps, so notifyDataSetChanged is enough to
											// show them.
											tongyongList
													.addAll(NetAddress
															.getTujianData(response));
											if (!next) {
												// 无数据时，加载布局消失
												loadMoreView
														.setVisibility(View.GONE);
											}
											tongyongAdapter
													.notifyDataSetChanged();
											// The guard reopens only after the rows are in, so the
											// next scroll to the end asks for the following page.
											isStatus = true;
										}
									};
									messageHandler.sendMessage(message);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									// Undoes the earlier increment so a later scroll retries the
									// same page.
									pageNo--;
									isStatus = true;
									errorLogView();
								}
							}) {
						@Override
						public RetryPolicy getRetryPolicy() {
							// Each attempt times out after 2000 ms and is retried up to 10 times;
							// a backoff multiplier of 1.0 keeps the timeout at 2000 ms on every
							// retry.
							return new DefaultRetryPolicy(2000, 10, 1.0f);
						}
					};
					jor.setShouldCache(true);
					mQueue.add(jor);

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		return view;
	}

	/**
	 * @Description 初始化view
	 */
	private void initView() {
		loadMoreView = (RelativeLayout) view.findViewById(R.id.layout_loading);
		gridView = (GridView) view.findViewById(R.id.grid_tongyong);
		noResult = (RelativeLayout) view
				.findViewById(R.id.tongyong_none_result_layout);
		loadingTishi = view.findViewById(R.id.loading_tishi);

	}

	private void initClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Passes the tapped row's aid, title and litpic values to the detail screen under
				// the same extra names.
				NewsRaiders data = (NewsRaiders) gridView
						.getItemAtPosition(position);
				Intent intent = new Intent(getActivity(),
						NewsDetailActivity.class);
				intent.putExtra("aid", data.getAid());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("litpic", data.getLitpic());
				startActivity(intent);

			}
		});
	}

	public void initData() {

		// Always asks for page 1 and adds no search suffix, so this load is never
		// keyword-filtered.
		String url = new StringBuilder()
				.append(DataTypeMap.NetHeadURL.NEW_COLLETC_URL)
				.append("m=Article&a=lists&pageSize=20&page=1&").append(type).append("=")
				.append(typeid).toString();

		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								tongyongList.addAll(NetAddress
										.getTujianData(response));
								// A fresh adapter over the shared list; it is set on the grid only
								// when it has rows, and later pages reuse it through
								// notifyDataSetChanged.
								tongyongAdapter = new TongYongListAdapter(
										getActivity(), tongyongList);

								if (next) {
									loadMoreView.setVisibility(View.VISIBLE);
								}
								// With rows, the grid replaces the loading hint; with none, the
								// no-result layout replaces it.
								if (!tongyongAdapter.isEmpty()) {
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									// 列表为空时，显示无结果图片
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}

							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						errorLogView();
					}

				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return new DefaultRetryPolicy(2000, 10, 1.0f);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);

	}

	/**
	 * 搜索框加载列表
	 * 
	 * @param keyWord
	 */
	public void initData(String keyWord) {

		// A search restarts paging, so later scrolls ask for page 2 onward of the filtered
		// results.
		pageNo = 1;
		// Uri.encode percent-escapes the keyword, e.g. a b becomes &keyword=a%20b; the suffix is
		// kept for later pages.
		search = "&keyword=" + Uri.encode(keyWord);
		String url = new StringBuilder()
				.append(DataTypeMap.NetHeadURL.NEW_COLLETC_URL)
				.append("m=Article&a=lists&pageSize=20&page=1&").append(type).append("=")
				.append(typeid).append(search).toString();

		JsonObjectRequest jor = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject response) {
						try {
							next = response.getBoolean("next");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						Message message = Message.obtain();
						message.obj = new MessageHandler.HandlerMission() {
							@Override
							public void exec() {
								// Search results replace whatever was listed before instead of
								// being added to it.
								tongyongList.clear();
								tongyongList.addAll(NetAddress
										.getTujianData(response));
								tongyongAdapter = new TongYongListAdapter(
										getActivity(), tongyongList);
								// 判断是否还有数据
								if (next) {
									loadMoreView.setVisibility(View.VISIBLE);
								}
								if (!tongyongAdapter.isEmpty()) {
									gridView.setAdapter(tongyongAdapter);
									gridView.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
								} else {
									// 列表为空时，显示无结果图片
									noResult.setVisibility(View.VISIBLE);
									loadingTishi.setVisibility(View.GONE);
								}

							}
						};
						messageHandler.sendMessage(message);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						errorLogView();
					}

				}) {
			@Override
			public RetryPolicy getRetryPolicy() {
				return new DefaultRetryPolicy(2000, 10, 1.0f);
			}
		};
		jor.setShouldCache(true);
		mQueue.add(jor);

	}

	/**
	 * Shared failure path for all three requests: hides the loading hint and shows the no-result
	 * layout through the same main-looper handler as the success paths.
	 */
	public void errorLogView() {
		Message message = Message.obtain();
		message.obj = new MessageHandler.HandlerMission() {
			@Override
			public void exec() {
				loadingTishi.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
			}
		};
		messageHandler.sendMessage(message);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page timing is reported to Umeng and Baidu Mobile Stats under the label KZFragment,
		// paired with the start call in onResume.
		MobclickAgent.onPageEnd("KZFragment");
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("KZFragment");
		StatService.onResume(this);
	}
}
