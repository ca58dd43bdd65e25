/*
 * Loads one image from a URL on a background thread and sets it on an ImageView, showing a loading
 * resource as the view's background meanwhile. inSampleSize downsamples by scale, e.g. 4 gives a
 * quarter of the width and height. With a shared map, bitmaps are cached under the index as a
 * string. The lookup and download both happen under the map's lock, so tasks sharing it load one
 * at a time.
 */
package cn.mivetro.android.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.mivetro.android.tools.log.Log;

import java.net.URL;
import java.util.Map;

public class AsyncLoadImg extends AsyncTask<String, Integer, Bitmap> {

	private ImageView imageView;
	private int loadingImageResource = -1;
	private int scale  = 1;
	private Map<String, Bitmap> bitMapCache;
	private int currentIndex;
	
	public AsyncLoadImg(int scale, int loadingImageResource, ImageView imageView, Map<String, Bitmap> bitMapCache, int currentIndex) {
		this.scale = scale;
		this.loadingImageResource = loadingImageResource;
		this.imageView = imageView;
		this.bitMapCache = bitMapCache;
		this.currentIndex = currentIndex;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		imageView.setBackgroundResource(loadingImageResource);
	}
	
	@Override
	protected Bitmap doInBackground(String... imgUrl) {
		Bitmap bitmap = null;
		URL url = null;
		try {
			url = new URL(imgUrl[0]);
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inSampleSize = scale;
			if(bitMapCache != null) {
				synchronized (bitMapCache) {
					bitmap = bitMapCache.get(currentIndex + "");
					if(bitmap == null && imgUrl != null && imgUrl.length > 0) {
						bitmap = BitmapFactory.decodeStream(url.openStream(), null, op);
						// A failed decode stores null here, so the next task with this index
						// downloads again.
						bitMapCache.put(currentIndex + "", bitmap);
					} 
				}
			} else {//不缓存位图
				bitmap = BitmapFactory.decodeStream(url.openStream(), null, op);
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL or a network error, returns null, and onPostExecute
			// then sets null on the view.
			Log.e(e);
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		try {
			super.onPostExecute(bitmap);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			Log.e(e);
		}
	}
}
