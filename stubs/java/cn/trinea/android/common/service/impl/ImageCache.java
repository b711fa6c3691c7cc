// Stand-in for trinea's ImageCache: images by url in memory, else downloaded; kept as files.
package cn.trinea.android.common.service.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {
	private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public boolean get(final String url, final ImageView view) {
		view.setTag(url);
		byte[] image = images.get(url);
		if (image != null) {
			show(image, view);
			return true;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					final byte[] downloaded = read(new URL(url).openStream());
					images.put(url, downloaded);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(view.getTag())) {
								show(downloaded, view);
							}
						}
					});
				} catch (IOException e) {
					Log.w("ImageCache", url + ": " + e);
				}
			}
		}.start();
		return false;
	}

	/**
	 * This stub saves each cached image as a file under the app cache directory, named by its
	 * UTF-8 URL-encoded url, while the library keeps its cache records in an SQLite database.
	 */
	public boolean saveDataToDb(Context context, String tag) {
		File dir = new File(context.getCacheDir(), tag);
		dir.mkdirs();
		try {
			for (Map.Entry<String, byte[]> image : images.entrySet()) {
				FileOutputStream out = new FileOutputStream(new File(dir, URLEncoder.encode(image.getKey(), "UTF-8")));
				out.write(image.getValue());
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean loadDataFromDb(Context context, String tag) {
		File[] files = new File(context.getCacheDir(), tag).listFiles();
		try {
			for (int i = 0; files != null && i < files.length; i++) {
				images.put(URLDecoder.decode(files[i].getName(), "UTF-8"), read(new FileInputStream(files[i])));
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void show(byte[] image, ImageView view) {
		view.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
