/*
 * Runs one background worker that loads images into ImageViews. Each image is read from a cache
 * file on external storage, named by a hash of its URL, or downloaded into that file first.
 * Callers queue Task objects with pushTask, which wakes the worker. run takes tasks from the head
 * of the shared synchronized list one at a time, decodes and optionally scales the bitmap, and
 * posts view updates through a Handler. A first-time download shows the loading resource while
 * fetching and then fades the image in. With an empty queue the worker waits on its own monitor,
 * or ends if stopInsteadOfWait is set; interrupting it can also wipe the cache directory.
 */
package cn.mivetro.android.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.mivetro.android.tools.log.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 异步下载或者加载图片，并缓存在设备上
 *
 */
public class AsyncImgLoadThread extends Thread {
	
	/**
	 * Pending tasks in push order. The list is synchronized because pushTask adds from the
	 * caller's thread while run removes on the worker.
	 */
	private List<Task> taskList;
	private Handler handler;
	private Context context;
	/**
	 * Directory name under the external storage root. getCacheFile and interrupt both resolve it
	 * there, so after setCacheDir, interrupt cleans only the new directory.
	 */
	private String cacheDir = CACHE_DIR;
	public static final String CACHE_DIR = "fx_img_cache";
	/**
	 * scaleImage resizes only when both sizes are positive, so the default of 0 keeps the decoded
	 * size.
	 */
	private int specifiedHeight = 0;
	private int specifiedWidth = 0;
	private boolean stopInsteadOfWait;
	/**
	 * Fade-in length in milliseconds, passed to AlphaAnimation.setDuration by setImg.
	 */
	private long duration = 1500;
	/**
	 * Reset by run for each task and read only while that task is handled.
	 */
	private boolean imgFirstDownLoad = false;
	/**
	 * When true, interrupt deletes the whole cache directory before interrupting the thread.
	 */
	private boolean deleteCacheAfterInterrupt;
	
	/**
	 * 任务内部类
	 */
	public static class Task {
		
		/**
		 * imgCacheName is the 16-character hash of the URL; run treats an empty name as a failed
		 * task.
		 */
		public Task(String imgUrl, ImageView imageView, int loadingImgResourceId) {
			this.imgUrl = imgUrl;
			this.imageView = imageView;
			this.loadingImgResourceId = loadingImgResourceId;
			this.imgCacheName = getMD516(imgUrl);
		}
		
		/**
		 * A failure resource of 0 means there is no failure image; the shorter constructor leaves
		 * it at 0.
		 */
		public Task(String imgUrl, ImageView imageView, int loadingImgResourceId,
				int loadingImgFailedResourceId) {
			this.imgUrl = imgUrl;
			this.imageView = imageView;
			this.loadingImgResourceId = loadingImgResourceId;
			this.loadingImgFailedResourceId = loadingImgFailedResourceId;
			this.imgCacheName = getMD516(imgUrl);
		}
		
		public String imgUrl;
		public int loadingImgResourceId;//loading时的显示图片
		public int loadingImgFailedResourceId = 0;//加载图片失败时的显示图片
		public String imgCacheName = null;
		public ImageView imageView;
		/**
		 * Set by the worker after decoding and scaling, then passed through callBeForeSetImage on
		 * the handler's thread.
		 */
		public Bitmap bitmap = null;
	}
	
	/**
	 * 取源字符串的md5值
	 * @param sourceStr
	 * @return
	 */
	private static String getMD516(String sourceStr) {
		StringBuffer buf = null;
		try {
	       MessageDigest md = MessageDigest.getInstance("MD5");
	       md.update(sourceStr.getBytes());
	       byte b[] = md.digest();
	       int i; 
	       buf = new StringBuffer("");
	       for (int offset = 0; offset < b.length; offset++) { 
	           i = b[offset]; 
	           // Maps a signed byte into 0 to 255, e.g. -1 becomes 255, which is written as "ff".
	           if(i < 0)
	               i += 256; 
	           // Pads values below 16 so each byte gives two digits, e.g. 10 gives "0a". This
	           // keeps the 32-character length that the substring relies on.
	           if(i < 16)
	               buf.append("0");
	           buf.append(Integer.toHexString(i));
	       } 
	       return buf.toString().substring(8, 24).toUpperCase(); //取32位结果的中间16位
		} catch (NoSuchAlgorithmException e) {
			Log.e(e);
			// An empty name makes run skip both the cache and the download for this task.
			return "";
		}
	}
	
	/**
	 * 进行位图的缩放
	 * @param bitmap 要缩放的位图
	 * @param specifiedWidth 指定宽度
	 * @param specifiedHeight 指定高度
	 * @return
	 */
	private static Bitmap scaleImage(Bitmap bitmap, int specifiedWidth, int specifiedHeight) {
		if(bitmap == null) { 
			Log.w("bitmap is null!");
			return null;
		}
		
		// Stretches to exactly the given size without keeping the aspect ratio, e.g. 400x300 with
		// 100x100 gives 100x100.
		if(specifiedWidth > 0 && specifiedHeight > 0) {//符合缩放条件
			bitmap = Bitmap.createScaledBitmap(bitmap, specifiedWidth, specifiedHeight, true);
		}
		
		return bitmap;
	}
	
	/**
	 * new Handler() binds to the constructing thread's Looper, so the object has to be built on
	 * the UI thread for the posted view updates to run there.
	 */
	public AsyncImgLoadThread(Context context) {
		this.context = context;
		taskList = Collections.synchronizedList(new ArrayList<Task>());
		handler = new Handler();
	}
	
	public AsyncImgLoadThread(Context context, boolean deleteCacheAfterInterrupt) {
		this.context = context;
		this.deleteCacheAfterInterrupt = deleteCacheAfterInterrupt;
		taskList = Collections.synchronizedList(new ArrayList<Task>());
		handler = new Handler();
	}
	
	/**
	 * 
	 * @description 此方法会在图片成功加载后与显示前被调用
	 * @param bitmap
	 * @return
	 */
	protected Bitmap callBeForeSetImage(Bitmap bitmap) {
		return bitmap;
	}
	
	/**
	 * Deletes a file, or a directory after first emptying it recursively. It returns the result of
	 * deleting the top item, and false for null or missing input. Results for child deletes are
	 * ignored, so if a child stays, the final delete returns false.
	 */
	public boolean delDirFiles(File file) {
		if (file != null && file.exists()) {
			if (file.isFile()) {
				return file.delete();
			} else {
				String[] files = file.list();
				if (files.length == 0) {
					return file.delete();
				}
				for (int i = 0; i < files.length; i++) {
					File _file = new File(file, files[i]);
					if (_file.isDirectory()) {
						delDirFiles(_file);
					} else {
						_file.delete();
					}
				}
				return file.delete();
			}		
		} else {
			return false;
		}
	}
	
	public String getCacheDir() {
		return cacheDir;
	}
	
	/**
	 * 取所给路径的应包含的缓存路径
	 * @param imgUrl
	 * @return
	 */
	public File getCacheFile(String imgUrl) {
		// Returns null for a blank URL and when external storage is not mounted; run then neither
		// reads the cache nor downloads.
		if (imgUrl == null || imgUrl.trim().length() == 0) {
			return null;
		}
		File cacheFile = null;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				String fileName = getFileName(imgUrl);
				File dir = new File(sdCardDir.getCanonicalPath()
						+ File.separator + cacheDir);
				// Creates the directory on demand, so the file's parent exists before a download
				// writes to it.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				cacheFile = new File(dir, fileName);
			}
		} catch (IOException e) {
			Log.e(e);
		}
		return cacheFile;
	}
	
	/**
	 * 取所给路径应包含的缓存名称（路径名称）
	 * @param imgUrl
	 * @return
	 */
	public String getFileName(String imgUrl) {
		return getMD516(imgUrl);
	}
	
	/**
	 * run also calls this itself when stopInsteadOfWait ends the loop, so the cache can be deleted
	 * at that point too.
	 */
	@Override
	public void interrupt() {
		if (deleteCacheAfterInterrupt) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			try {
				File dir = new File(sdCardDir.getCanonicalPath()
						+ File.separator + cacheDir);
				if (dir.exists()) {
					delDirFiles(dir);
				}
			} catch (IOException e) {
			}
		}
		// Sets the interrupt flag, so a worker blocked in wait, or the next one to call it, gets
		// InterruptedException and leaves run.
		super.interrupt();
	}
	
	/**
	 * @description 加入新任务，如果没有缓存，先显示loading图片并从网上取，加载完成后显示，如果有缓存，读取本地缓存后显示
	 * @return AsyncImgLoadThread
	 */
	public synchronized AsyncImgLoadThread pushTask(Task task) {
		if(task == null || task.imageView == null) {
			Log.w("task is null or task.imageView is null !");
			return this;
		}
		
		taskList.add(task);
		this.notify();
		
		return this;
	}
	
	// 设置loading素材显示，并取得文件，放入对应对象的缓存中
	@Override
	public void run() {
		while (true) {
            if(taskList.size()>0) {
            	// Taking from the head processes tasks in the order they were pushed.
            	final Task task =  taskList.remove(0);
            	Bitmap bitmap = null;
            	imgFirstDownLoad = false;
        		if (task.imgCacheName != null 
        				&& task.imgCacheName.length() > 0) {
        			try {
        				File cacheFile = getCacheFile(task.imgUrl);
            			// A cached file is decoded directly. If decoding fails, bitmap stays null
            			// and no view update is posted.
            			if(cacheFile != null && cacheFile.exists()) {//已存在缓存
            				bitmap = BitmapFactory.decodeFile(cacheFile.getCanonicalPath());
            			} else if (task.imgUrl != null
								&& task.imgUrl.trim().length() > 0
								&& cacheFile != null) {//从网上获取,写缓存
	            			Log.i("not found cache,start load..["
									+ task.imgUrl + "]");
            				imgFirstDownLoad = true;
            				// The loading image goes through the handler because views are only
            				// touched on the handler's thread.
            				handler.post(new Runnable() {
								public void run() {
									task.imageView.setImageResource(task.loadingImgResourceId);
								}
							});
            				URL myFileUrl = new URL(task.imgUrl);
            				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            				conn.setDoInput(true);
            				conn.connect();
            				InputStream is = conn.getInputStream();
            				// The download streams straight into the cache file. The catch below
            				// removes that file when the copy fails, so a later lookup finds only
            				// finished downloads.
            				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cacheFile));
            				byte[] buf = new byte[1024];
            				int len = 0;
    						while ((len = is.read(buf)) > 0) {
    							bos.write(buf, 0, len);
    						}
    						is.close();
    						bos.close();
    						bitmap = BitmapFactory.decodeFile(cacheFile.getCanonicalPath());
            			} else if(task.loadingImgFailedResourceId != 0) {
            				bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), task.loadingImgFailedResourceId);
            			}
        			} catch (IOException e) {
        				Log.e(e);
        				// A download broken off midway leaves no partial file to be taken for the cache.
        				if (imgFirstDownLoad) {
        					getCacheFile(task.imgUrl).delete();
        				}
        				if(task.loadingImgFailedResourceId != 0) {
	        				bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), task.loadingImgFailedResourceId);
	        			}
        			}
        		} else {//没有imgName
        			bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), task.loadingImgFailedResourceId);
        			Log.w(this.getClass().getName() + " imgUrl is null.");
        		}
        		// Scaling applies to every source, including the failure resource.
        		task.bitmap = scaleImage(bitmap, specifiedWidth, specifiedHeight);
        		if(task.bitmap != null) {//下载并解码成功或者有缺省图片
        			// The next task resets the flag, so the Runnable takes this task's value.
        			final boolean firstDownLoad = imgFirstDownLoad;
        			handler.post(new Runnable() {
						public void run() {
							task.bitmap = callBeForeSetImage(task.bitmap);
		            		setImg(task.imageView, task.bitmap, firstDownLoad);
						}
            		});
        		}
            } else {
            	// Ends the thread as soon as the queue drains, instead of waiting for more pushes.
            	if(stopInsteadOfWait) {//停止而不是等待继续执行队列中可能存在的任务
            		this.interrupt();
            		break;
            	}
            	synchronized (this) {
	            	try {
						// Released by notify in pushTask. The queue is checked under the same
						// lock, so a task pushed just before is not missed. An interrupt ends
						// the thread.
						if (taskList.size() == 0) {
							this.wait();
						}
					} catch (InterruptedException e) {
						break;
					}
            	}
            }
		}
	}
	
	/**
	 * Setters return this so that configuration can be chained before start.
	 */
	public AsyncImgLoadThread setAlphaAnimationDuration(long duration) {
		this.duration = duration;
		return this;
	}
	
	public AsyncImgLoadThread setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
		return this;
	}
	
	/**
	 * @description 设置图片，如果第一次从网上下载，则设置渐显动画
	 * @return void
	 */
	private void setImg(ImageView imageView, Bitmap bitmap, boolean firstDownLoad) {
		imageView.setImageBitmap(bitmap);
		if(firstDownLoad) {
			AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
	        aa.setDuration(duration);
	        imageView.startAnimation(aa);
		}
	}
	
	/**
	 * 设置需要缩放的宽度和高度
	 * @param specifiedWidth 指定宽度
	 * @param specifiedHeight 指定高度
	 */
	public AsyncImgLoadThread setImgScaleSize(int specifiedWidth, int specifiedHeight) {
		// run reads these fields for each task, so new sizes apply to tasks processed after the
		// call.
		this.specifiedWidth = specifiedWidth;
		this.specifiedHeight = specifiedHeight;
		return this;
	}
	
	/**
	 * @description 设置立即中断，而不是等待，当任务队列中没有任何任务时有效
	 * @return AsyncImgLoadThread
	 */
	public AsyncImgLoadThread setStopInsteadOfWait(boolean stopInsteadOfWait) {
		// This is checked only when the queue is found empty, so tasks already queued are still
		// processed.
		this.stopInsteadOfWait = stopInsteadOfWait;
		return this;
	}
}
