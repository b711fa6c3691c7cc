/*
 * Drives the article screens end to end against a test server that each test can take down.
 * Covered are the home banner carousel and its offline toast, each home tile's list, paging by
 * scrolling, keyword search, the detail page with collecting, and NetAddress's empty-list
 * fallback. The helper listed reads a grid's titles once it has settled, and scrollToEnd replays
 * scroll states. The tests wait on results with idleUntil where they can, instead of using fixed
 * delays.
 */
package cn.lorvaria.mountaincarassist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import cn.lorvaria.mountaincarassist.data.NewsRaiders;
import cn.lorvaria.mountaincarassist.util.NetAddress;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ArticleJobsTest extends ServerTest {

	/** The titles a list shows, joined by ","; null for the no-result layout. */
	static String listed(Activity page) throws Exception {
		GridView grid = (GridView) page.findViewById(R.id.grid_tongyong);
		View noResult = page.findViewById(R.id.tongyong_none_result_layout);
		// Waits until the page has either bound an adapter or shown the no-result layout.
		idleUntil(() -> grid.getAdapter() != null || noResult.getVisibility() == View.VISIBLE);
		// The no-result check comes first because CollectListPage shows that layout and still sets
		// an empty adapter.
		if (noResult.getVisibility() == View.VISIBLE) {
			return null;
		}
		// A visible list must hold at least one item; three titles come back as "a,b,c".
		String titles = ((NewsRaiders) grid.getItemAtPosition(0)).getTitle();
		for (int i = 1; i < grid.getCount(); i++) {
			titles += "," + ((NewsRaiders) grid.getItemAtPosition(i)).getTitle();
		}
		return titles;
	}

	/** Ends a scroll at the last item with these states. */
	static void scrollToEnd(GridView grid, int... states) {
		grid.setSelection(grid.getCount() - 1);
		idle(100);
		// Reads the grid's own scroll listener by reflection and feeds it the states directly: 0
		// is idle, 1 is touch scroll and 2 is fling.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
		for (int state : states) {
			scroll.onScrollStateChanged(grid, state);
		}
	}

	@Test
	public void bannerCarouselShowsFollowsAndScrollsOrToastsOffline() throws Exception {
		serverUp(false);
		home();
		// With the server down, the home page must toast the network failure before the test
		// brings the server back up.
		idleUntil(() -> "网络连接失败，请检查网络是否正常".equals(toast()));
		serverUp(true);
		MainPage home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.tuijian_pager);
		idleUntil(() -> pager.getChildCount() > 0);
		assertEquals("http://www.site.example/p/1.png", pager.getChildAt(0).getTag());
		// Waits for five seconds, AutoScrollViewPager's default interval.
		idle(5000);
		RadioGroup radios = (RadioGroup) home.findViewById(R.id.radioGroup1);
		assertEquals(R.id.radio1, radios.getCheckedRadioButtonId());
		// Jumping the pager must move the radio selection, here to the second button.
		pager.setCurrentItem(7);
		assertEquals(R.id.radio2, radios.getCheckedRadioButtonId());
	}

	@Test
	public void eachTileListsItsOwnArticlesUnderItsLabel() throws Exception {
		int[] tiles = { R.id.layout_05, R.id.layout_03, R.id.layout_08, R.id.layout_02, R.id.layout_04, R.id.layout_07, R.id.layout_06,
				R.id.layout_09 };
		Class<?>[] pages = { NewsListPage.class, NewsListPage.class, NewsListPage.class, SpecicalRaiderPage.class, SyzlPage.class,
				SpecialRedersPage.class, VideoListPage.class, VideoListPage.class };
		MainPage home = home();
		for (int i = 0; i < tiles.length; i++) {
			View tile = home.findViewById(tiles[i]);
			// Tiles and page classes are paired by index, so both arrays must keep the same length
			// and order.
			Activity page = open(home, tile, pages[i].asSubclass(Activity.class));
			ArrayList<View> label = new ArrayList<View>();
			// The tile must contain exactly one view whose text equals the opened page's title.
			tile.findViewsWithText(label, text(page, R.id.tv_title), View.FIND_VIEWS_WITH_TEXT);
			assertEquals(1, label.size());
			assertEquals(LISTS[i], listed(page));
		}
		// The daily tile's first page ends with its twentieth entry.
		assertTrue(listed(open(home, home.findViewById(R.id.layout_01), NewsListPage.class)).endsWith(",每日攻略20"));
	}

	@Test
	public void listPagesByTwentyAndShowsNoResultOnFailure() throws Exception {
		MainPage home = home();
		Activity daily = open(home, home.findViewById(R.id.layout_01), NewsListPage.class);
		assertEquals(20, listed(daily).split(",").length);
		View loadMore = daily.findViewById(R.id.layout_loading);
		assertEquals(View.VISIBLE, loadMore.getVisibility());
		GridView grid = (GridView) daily.findViewById(R.id.grid_tongyong);
		scrollToEnd(grid, 1, 2, 0); // touch, fling, idle
		// The second page adds six entries, so 20 + 6 = 26, and the load-more footer hides.
		idleUntil(() -> grid.getCount() == 26 && loadMore.getVisibility() == View.GONE);
		// After a page shorter than twenty, no request for page 3 may reach the server.
		assertFalse(serverLog().contains("30897&page=3 "));
		serverUp(false);
		// Offline, a list page ends at the no-result layout.
		assertNull(listed(open(home, home.findViewById(R.id.layout_05), NewsListPage.class)));
	}

	@Test
	public void searchReplacesTheListWithMatchingTitles() throws Exception {
		MainPage home = home();
		// Nothing may open before the search field gets focus.
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.searched).requestFocus();
		// Focusing the search field alone opens SearchPage.
		opened(home, SearchPage.class);
		SearchPage search = open(home, home.findViewById(R.id.btn_search), SearchPage.class);
		assertEquals(20, listed(search).split(",").length);
		GridView grid = (GridView) search.findViewById(R.id.grid_tongyong);
		// An idle state alone is enough to load the next page here.
		scrollToEnd(grid, 0);
		idleUntil(() -> grid.getCount() == 26);
		View go = search.findViewById(R.id.btn_go);
		go.performClick();
		assertEquals("请输入搜索内容", toast());
		EditText keyword = (EditText) search.findViewById(R.id.et_keyword);
		keyword.setText("攻略");
		go.performClick();
		// A keyword replaces the 26 entries with a fresh first page of 20, which then pages on to
		// 25.
		idleUntil(() -> grid.getCount() == 20);
		scrollToEnd(grid, 0);
		idleUntil(() -> grid.getCount() == 25);
		keyword.setText("没有");
		go.performClick();
		View noResult = search.findViewById(R.id.tongyong_none_result_layout);
		idleUntil(() -> noResult.getVisibility() == View.VISIBLE);
	}

	@Test
	public void detailShowsTheBodyAndCollectKeepsItForTheMenu() throws Exception {
		MainPage home = home();
		Activity list = open(home, home.findViewById(R.id.layout_05), NewsListPage.class);
		listed(list);
		((GridView) list.findViewById(R.id.grid_tongyong)).performItemClick(null, 0, 0);
		NewsDetailActivity detail = opened(list, NewsDetailActivity.class);
		// The list item carries this title through the intent extras into the detail page.
		assertEquals("typeid=30903", text(detail, R.id.tv_title));
		WebView body = (WebView) detail.findViewById(R.id.wv_body);
		idleUntil(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>正文100</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
		detail.findViewById(R.id.btn_collect).performClick();
		assertEquals("收藏成功", toast());
		// A second collect of the same aid is refused, so the collect list holds the article once.
		detail.findViewById(R.id.btn_collect).performClick();
		assertEquals("已收藏", toast());
		CollectListPage collected = open(home, menu(home).findViewById(R.id.pop_collect), CollectListPage.class);
		assertEquals("typeid=30903", listed(collected));
		// The collected entry still opens offline from local storage; only the body request fails,
		// and that failure shows the toast.
		serverUp(false);
		((GridView) collected.findViewById(R.id.grid_tongyong)).performItemClick(null, 0, 0);
		opened(collected, NewsDetailActivity.class);
		idleUntil(() -> "网络连接失败，请检查网络是否正常".equals(toast()));
	}

	@Test
	public void netAddressGivesAnEmptyListForABadBody() throws Exception {
		// A missing aid drops the whole list, not just that entry.
		assertTrue(NetAddress.getTujianData(new JSONObject("{\"data\":[{\"title\":\"no aid\"}]}")).isEmpty());
		assertTrue(NetAddress.getBannerData(new JSONObject("{\"next\":false}")).isEmpty());
		// A null reply is caught inside parse and also yields an empty list.
		assertTrue(NetAddress.getTujianData(null).isEmpty());
	}
}
