/*
 * Holds the content server's base request address, which VolleyDataGeter posts to.
 */
package cn.lorvaria.mountaincarassist.util;

public class DataTypeMap {

	public static class NetHeadURL {
		// 内容服务器接口
		public static final String NEW_COLLETC_URL = "http://www.site.example/index.php?";
	}
}
