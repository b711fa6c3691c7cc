/*
 * Replaces whatever title and url show receives with fixed ones.
 */
package cn.lorvaria.mountaincarassist;

public class PhoneassistCollection extends GGWebActivity {

	@Override
	protected void show(String title, String url) {
		super.show("游戏推荐", "http://h5game.example/html.php?gid=7");
	}
}
