package cn.lorvaria.mountaincarassist;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;

public class MainPageTest extends ServerTest {

	@Test
	public void homeShowsTheServersBanners() throws Exception {
		final ViewPager pager = (ViewPager) home().findViewById(R.id.tuijian_pager);
		idleUntil(new Condition() {
			public boolean holds() {
				return pager.getChildCount() > 0;
			}
		});
		assertEquals("http://www.site.example/p/1.png", pager.getChildAt(0).getTag());
	}
}
