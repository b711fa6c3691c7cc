// Stand-in for trinea's android-common ListUtils (not served by a package registry).
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {

	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
