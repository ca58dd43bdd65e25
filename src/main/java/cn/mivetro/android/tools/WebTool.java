/*
 * Sends HTTP POST and GET requests for an Android app and carries a session cookie from one
 * request to the next. After a 200 response, saveSessionId stores the client's first cookie as
 * name=value in the preferences file "web" under key "SESSION", and later posts send that stored
 * value in their Cookie header. A post therefore carries the session only after an earlier request
 * on an instance with a Context has succeeded. Form posts turn parameter maps into name/value
 * pairs with buildParam and return the response stream, or throw HttpException on any other
 * status; the doPostString methods read that stream into one string. Uploads send a file either as
 * the whole body or inside a hand-built multipart body, and downLoadFile saves a GET response to a
 * file.
 */
package cn.mivetro.android.tools;

import android.app.Activity;
import android.content.Context;

import cn.mivetro.android.tools.log.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 与服务端打交道的接口工具。 包括建立网络连接、数据交互、doPost等处理。
 * 
 */
public class WebTool {
	/**
	 * Preference key, together with the file name below, under which the "name=value" session
	 * cookie is stored and read back.
	 */
	private static final String PRE_KEY_SESSION_INFO = "SESSION";

	private static final String PRE_FILE_NAME_WEB = "web";

	private static final int REQUEST_TIMEOUT = 10;// 设置请求超时10秒钟

	private static final int SO_TIMEOUT = 15;// 设置等待数据超时时间15秒钟

	private static final int REQUEST_TIMEOUT_MILLISECOND = 10 * 1000;// 设置请求超时10秒钟

	private static final int SO_TIMEOUT_MILLISECOND = 15 * 1000;// 设置等待数据超时时间15秒钟
	
	/**
	 * Mutable timeouts shared by every instance through static state. The setters change them, and
	 * only downLoadFile reads them.
	 */
	private static   int  SO_TIMEOUT_MILLISECOND_VALUE = SO_TIMEOUT_MILLISECOND;// 设置等待数据超时时间15秒钟
	
	private static   int  REQUEST_TIMEOUT_MILLISECOND_VALUE = REQUEST_TIMEOUT_MILLISECOND;// 设置请求超时10秒钟


	/**
	 * Joins all lines read with the platform default charset and drops the line breaks, so "a\nb"
	 * comes back as "ab". The method is synchronized on the class, so only one thread at a time
	 * can read through it.
	 */
	public static synchronized String getStringByInputStream(InputStream is)
			throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		String line = null;
		String result = "";
		while ((line = in.readLine()) != null) {
			result += line;
		}
		return result;
	}
	
	/**
	 * 设置网络连接超时间，小于等于0时忽略
	 * @param requestTimeoutMillisecond
	 */
	public static void setREQUEST_TIMEOUT_MILLISECOND_VALUE(
			int requestTimeoutMillisecond) {
		// Zero or negative values are ignored, so the previous timeout stays in force.
		if(requestTimeoutMillisecond > 0){
			REQUEST_TIMEOUT_MILLISECOND_VALUE = requestTimeoutMillisecond;
		}
	}

	/**
	 * 设置网络等待数据超时时间，当网路超过时间还未返回数据，将判为网络连接失败，小于等于0时忽略
	 * @param soTimeoutMillisecond
	 */
	public static void setSO_TIMEOUT_MILLISECOND_VALUE(int soTimeoutMillisecond) {
		if(soTimeoutMillisecond > 0){
			SO_TIMEOUT_MILLISECOND_VALUE = soTimeoutMillisecond;
		}
	}

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * 无参数构造函数
	 */
	public WebTool() {
		super();
		this.context = null;
	}

	/**
	 * 带上下文的构造函数
	 */
	public WebTool(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 把sessionId放到头集合中
	 * 
	 * @param httpPost
	 */
	private void addSessionId(HttpPost httpPost) {
		// Without a Context the stored session cannot be read, so the request goes out with no
		// Cookie header.
		if (context == null || httpPost == null) {
			return;
		}
		// Falls back to "" when no session has been saved yet, so the header is then sent empty.
		String sessionInfo = PreTool.getString(PRE_KEY_SESSION_INFO, "",
				PRE_FILE_NAME_WEB, context);
		httpPost.addHeader("Cookie", sessionInfo);
	}

	/**
	 * 构建请求参数
	 * 
	 * @param paramsList
	 * @return
	 */
	private List<NameValuePair> buildParam(List<Map<String, String>> paramsList) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Flattens the maps in list order, so a key repeated across maps becomes separate pairs.
		// For example, [{a=1},{a=2}] is sent as a=1&a=2.
		for (int i = 0; i < paramsList.size(); i++) {
			Map<String, String> params = paramsList.get(i);

			Set<Map.Entry<String, String>> set = params.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> paramMap = it.next();
				String paramName = paramMap.getKey();
				String paramValue = paramMap.getValue();
				nameValuePairs.add(new BasicNameValuePair(paramName, paramValue));
			}
		}

		return nameValuePairs;
	}

	/**
	 * 构建请求参数
	 * 
	 * @param params
	 * @return
	 */
	private List<NameValuePair> buildParam(Map<String, String> params) {
		// An empty map gives an empty list, which makes an empty form body.
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

		Set<Map.Entry<String, String>> set = params.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> paramMap = it.next();
			String paramName = paramMap.getKey();
			String paramValue = paramMap.getValue();
			paramsList.add(new BasicNameValuePair(paramName, paramValue));
		}

		return paramsList;
	}

	/**
	 * 发起网络请求，最多尝试两次
	 * 
	 * @param activity
	 * @param postUrl
	 * @param parameterMap
	 * @return
	 */
	public boolean doPost(Activity activity, String postUrl,
			Map<String, String> parameterMap) {
		HttpPost httpReq = null;
		HttpResponse resp = null;
		int status = 0;
		// One client is shared by both attempts, so cookies set by the first attempt are still
		// held in the second.
		DefaultHttpClient client = new DefaultHttpClient();
		List<BasicNameValuePair> pList = new ArrayList<BasicNameValuePair>();
		boolean resu = false;

		// A null or empty map leaves pList empty, and the post is then sent with an empty body.
		if (parameterMap != null && parameterMap.size() > 0) {
			Iterator<Map.Entry<String, String>> it = parameterMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> paramEntry = it.next();
				String paramName = paramEntry.getKey();
				String paramValue = paramEntry.getValue();
				pList.add(new BasicNameValuePair(paramName, paramValue));
			}
		}
		// The request is tried at most twice, and the loop stops after the first attempt that
		// returns 200. The method returns true only if an attempt succeeded.
		for (int i = 0; i < 2; i++) {
			if (resu) {
				break;
			}
			try {
				// Each attempt builds a new request, so it picks up the session value that is
				// stored at that moment.
				httpReq = new HttpPost(postUrl);
				addSessionId(httpReq);
				// utf-8, as in doPost(url, params).
				httpReq.setEntity(new UrlEncodedFormEntity(pList, "utf-8"));

				// An IOException is only logged here, and the status check below then decides the
				// result.
				resp = client.execute(httpReq);
				status = resp.getStatusLine().getStatusCode();
			} catch (IOException e) {
				Log.e(e);
			}

			// Only a 200 saves the session cookie and marks success; any other status is logged
			// and left to the next attempt.
			if (status == 200) {
				saveSessionId(client);
				Log.d("Tools - current host success,host=["
						+ httpReq.getURI() + "]");
				resu = true;
			} else {
				Log.d("Tools - current host fail,host=["+httpReq.getURI()+"]");
				Log.d("Tools - current host fail,statusCode=["+status+"]");
			}

		}
		return resu;
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public InputStream doPost(String url, Map<String, String> params)
			throws Exception {

		// Encodes the form as UTF-8.
		return doPost(url, params, "utf-8");
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @param reqCharSet
	 * @return
	 * @throws Exception
	 */
	public InputStream doPost(String url, Map<String, String> params,
			String reqCharSet) throws Exception {
		Log.d("post url:" + url);
		Log.d("post params:" + params);
		// A null map is replaced with an empty one, so buildParam never sees null.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// A blank charset falls back to the JVM's "file.encoding" property.
		if (reqCharSet == null || reqCharSet.trim().length() == 0) {
			reqCharSet = System.getProperty("file.encoding");
		}

		HttpPost hp = new HttpPost(url);
		addSessionId(hp);
		List<NameValuePair> paramList = buildParam(params);
		hp.setEntity(new UrlEncodedFormEntity(paramList, reqCharSet));

		// 创建Http参数
		BasicHttpParams httpParams = new BasicHttpParams();
		// Uses the fixed constants: 10,000 ms to connect and 15,000 ms waiting for data. The
		// setter-controlled values are not used here.
		HttpConnectionParams.setConnectionTimeout(httpParams,
				REQUEST_TIMEOUT_MILLISECOND); // 设置请求超时时间
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT_MILLISECOND); // 设置等待数据超时时间{这个与前面完全不一样，所以别搞错了！}
		// 创建DefaultHttpClient对象，（传入Http参数）
		DefaultHttpClient client = new DefaultHttpClient(httpParams);

		HttpResponse response = client.execute(hp);

		int statusCode = response.getStatusLine().getStatusCode();
		// A 200 stores the session and hands back the body stream, which the caller must read and
		// close.
		if (statusCode == 200) {
			saveSessionId(client);

			HttpEntity entity = response.getEntity();
			return entity.getContent();
		}
		// Every status other than 200 is thrown as an exception, so the caller never receives the
		// body of an error page.
		throw new HttpException("statusCode=" + statusCode);
	}

	/**
	 * 向指定 URL 发送POST方法的请求
	 * 
	 * @param url
	 *            发送请求的 URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @return 所代表远程资源的响应结果
	 * @throws Exception
	 */
	public String doPost(String url, String param) throws Exception {
		// Sends param without changing it as the request body over a plain URLConnection. No
		// session cookie is added or saved here.
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "";
		try {
			URL realUrl = new URL(url);
			// 打开和URL之间的连接
			URLConnection conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// 发送POST请求必须设置如下两行
			conn.setDoOutput(true);
			conn.setDoInput(true);
			// 获取URLConnection对象对应的输出流
			out = new PrintWriter(conn.getOutputStream());
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			// Response lines are joined without line breaks, as in getStringByInputStream.
			while ((line = in.readLine()) != null) {
				result += line;
			}
			return result;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				Log.e(ex);
			}
		}
	}

	/**
	 * post请求,可发起一系列的请求
	 * 
	 * @param url
	 * @param paramsList
	 * @return
	 * @throws Exception
	 */
	public InputStream doPostArray(String url,
			List<Map<String, String>> paramsList) throws Exception {
		// Encodes the form as UTF-8.
		return doPostArray(url, paramsList, "utf-8");
	}

	/**
	 * post请求,可发起一系列的请求
	 * 成功返回http信息
	 * @param url
	 * @param paramsList
	 * @param reqCharSet
	 * @return
	 * @throws Exception
	 */
	public InputStream doPostArray(String url,
			List<Map<String, String>> paramsList, String reqCharSet)
			throws Exception {

		Log.d("post url:" + url);
		Log.d("post params.size:" + (paramsList == null ? "null" : paramsList
				.size()));
		if (paramsList == null) {
			paramsList = new ArrayList<Map<String, String>>();
		}

		// Logs each map separately so that the order of the parameters can be traced.
		for (int i = 0; i < paramsList.size(); i++) {
			Log.d("params[" + i + "]=" + paramsList.get(i));
		}

		if (reqCharSet == null || reqCharSet.trim().length() == 0) {
			reqCharSet = System.getProperty("file.encoding");
		}

		HttpPost hp = new HttpPost(url);
		addSessionId(hp);
		List<NameValuePair> paramList = buildParam(paramsList);
		hp.setEntity(new UrlEncodedFormEntity(paramList, reqCharSet));

		// This client is built without timeout parameters, unlike doPost(url, params, reqCharSet).
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(hp);

		int statusCode = response.getStatusLine().getStatusCode();
		// Same rule as the single-map post: 200 saves the session and returns the stream, and
		// anything else throws.
		if (statusCode == 200) {
			saveSessionId(client);
			HttpEntity entity = response.getEntity();
			return entity.getContent();
		}
		throw new HttpException("statusCode=" + statusCode);
	}

	/**
	 * 发起post请求 返回字符串内容，使用utf-8编码
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public String doPostString(String url, Map<String, String> params)
			throws Exception {
		// Reads the whole UTF-8 form post response into a single string.
		return getStringByInputStream(doPost(url, params));
	}

	/**
	 * 发起post请求 返回字符串内容,指定编码
	 * 
	 * @param url
	 * @param reqCharSet
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public String doPostString(String url, String reqCharSet,
			Map<String, String> params) throws Exception {
		return getStringByInputStream(doPost(url, params, reqCharSet));
	}

	/**
	 * 发起post请求，上传文件
	 * 
	 * @param url
	 * @param fileInputTagName
	 * @param file
	 * @param reqCharSet
	 * @return
	 * @throws Exception
	 */
	public InputStream doPostUploadFile(String url, String fileInputTagName,
			File file, String reqCharSet) throws Exception {
		// A null file returns null without sending anything.
		if (file == null) {
			return null;
		}
		Log.d("post url:" + url);
		Log.d("post file:" + file.getAbsolutePath());

		if (reqCharSet == null || reqCharSet.trim().length() == 0) {
			reqCharSet = System.getProperty("file.encoding");
		}

		HttpPost hp = new HttpPost(url);
		addSessionId(hp);

		// The file is the whole request body, and its MIME type is chosen from the file name's
		// ending.
		FileEntity fileEntity = new FileEntity(file, getContentType(file
				.getName()));
		hp.setEntity(fileEntity);

		// The session cookie is sent but not saved afterwards, even on 200.
		HttpResponse response = new DefaultHttpClient().execute(hp);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			HttpEntity entity = response.getEntity();
			return entity.getContent();
		}
		throw new HttpException("statusCode=" + statusCode);
	}

	/**
	 * post请求,可传递文件，表单也可带参数
	 * 
	 * @param url
	 *            服务器URL
	 * @param fileInputTagName
	 *            服务器接收文件的父元素名称
	 * @param file
	 *            需上传的文件
	 * @param params
	 *            参数
	 * @param reqCharSet
	 *            编码格式
	 * @return
	 * @throws Exception
	 */
	public InputStream doPostUploadFileAndParams(String url,
			String fileInputTagName, File file, Map<String, String> params,
			String reqCharSet) throws Exception {
		// Builds a multipart/form-data body by hand: one part per parameter, then an optional file
		// part, then the closing boundary.
		int bufferSize = 100 * 1024;
		InputStream is = null;
		DataOutputStream dos = null;
		HttpURLConnection connection = null;
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		String boundary = "---------------------------11538186919912";

		// A blank field name defaults to "upload".
		if (fileInputTagName == null || fileInputTagName.trim().length() == 0) {
			fileInputTagName = "upload";
		}

		if (reqCharSet == null || reqCharSet.trim().length() == 0) {
			reqCharSet = System.getProperty("file.encoding");
		}
		// This check runs after the defaults above are set, so a blank URL still returns null
		// before any connection is opened.
		if (url == null || url.trim().length() == 0) {
			Log.e("参数为空，不执行post操作.");
			return null;
		}
		Log.i(url);
		try {
			URL postURL = new URL(url);
			connection = (HttpURLConnection) postURL.openConnection();
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			// 添加头集合
			String sessionInfo = PreTool.getString(PRE_KEY_SESSION_INFO, "",
					PRE_FILE_NAME_WEB, context);
			connection.setRequestProperty("Cookie", sessionInfo);
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			dos = new DataOutputStream(connection.getOutputStream());

			// Each parameter part is a boundary line, a Content-Disposition header and a blank
			// line, followed by the value encoded in reqCharSet and a closing line break.
			if (params != null) {// 添加表单参数
				for (Map.Entry<String, String> m : params.entrySet()) {

					dos.writeBytes(twoHyphens + boundary + lineEnd);
					Log.i(m.getKey() + "=" + m.getValue() + "[encodeValue]:["
							+ URLEncoder.encode(m.getValue(), reqCharSet) + "]");
					dos.writeBytes("Content-Disposition: form-data; name=\""
							+ m.getKey() + "\"" + lineEnd);
					dos.write((lineEnd + m.getValue() + lineEnd)
							.getBytes(reqCharSet));
				}
			}

			// A missing or unreadable file returns null. Parameters already written to the stream
			// are still flushed and closed by the finally block.
			if (file != null) {// 文件存在
				if (!file.exists()) {
					Log.e("文件:" + "[" + file.getName() + "]" + "不存在!");
					return null;
				} else {
					try {
						is = new FileInputStream(file);
					} catch (FileNotFoundException fnfe) {
						Log.e("文件" + "[" + file.getName() + "]" + "未找到!");
						return null;
					}
				}
				// 文件参数名称
				dos.writeBytes(twoHyphens + boundary + lineEnd);
				// The filename attribute carries only the file's simple name, never its path.
				dos
						.writeBytes("Content-Disposition: form-data; name=\""
								+ fileInputTagName + "\"; filename=\""
								+ file.getName() + "\"" + lineEnd);
				dos.writeBytes("Content-Type: " + getContentType(file.getName())
						+ lineEnd);
				dos.writeBytes(lineEnd);
				// The file is copied into the body in chunks of up to 100 KB.
				byte[] buffer = new byte[bufferSize];
				int bytesRead = -1;
				while ((bytesRead = is.read(buffer)) != -1) {
					dos.write(buffer, 0, bytesRead);
				}
				dos.writeBytes(lineEnd);
			}

			// The closing delimiter is "--" + boundary + "--"; it ends the multipart body.
			dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
		} catch (IOException ie) {
			throw new IOException("获取服务器信息出现异常,URL=[" + url
					+ "]请确认请求URL是否正确或对方服务是否运行正常！");
		} finally {
			// Exceptions while closing are swallowed, so they cannot replace the result or an
			// IOException already thrown.
			try {
				if (is != null) {
					is.close();
				}
				if (dos != null) {
					dos.flush();
				}
				if (dos != null) {
					dos.close();
				}
			} catch (Exception ae) {
			}
		}

		// Reading the response input stream is what completes the exchange. Any HTTP status is
		// returned as a stream without being checked.
		return connection.getInputStream();
	}

	/**
	 * 下载文件Get
	 * 
	 * @param url
	 *            下载地址
	 * @param file
	 *            保存的目标文件
	 * @return 是否下载成功
	 */
	public boolean downLoadFile(String url, File file) {
		boolean res = false;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {

			// Uses the timeouts that the static setters adjust.
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					REQUEST_TIMEOUT_MILLISECOND_VALUE); // 设置请求超时时间
			HttpConnectionParams.setSoTimeout(httpParams,
					SO_TIMEOUT_MILLISECOND_VALUE); // 设置等待数据超时时间
			HttpClient client = new DefaultHttpClient(httpParams);
			Log.i(url);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			// An error page is not written over the file.
			if (statusCode != 200) {
				// This exception is caught below, so a non-200 status returns false and leaves any
				// existing file untouched.
				throw new HttpException("statusCode=" + statusCode);
			}
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			is = entity.getContent();
			// If the entity has no content stream, nothing is written and the method still returns
			// true.
			if (is != null) {

				// The existing file is deleted and recreated only after a 200 response with a
				// content stream.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = is.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, ch);
				}

			}
			// Reached only if no exception was thrown, so any failure in the request or the copy
			// returns false.
			res = true;
		} catch (Exception e) {
			Log.v(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e(e);
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					Log.e(e);
				}

			}

		}

		return res;
	}

	/**
	 * 根据文件名去文件类型
	 * 
	 * @param filename
	 *            文件名
	 * @return 文件类型
	 */
	private String getContentType(String filename) {
		// Matches the lowercased ending of the name without a dot, checking endings in this order.
		// For example, "Photo.JPG" becomes "photo.jpg" and maps to image/jpeg.
		String lowerName = filename.toLowerCase(Locale.CHINA);
		String ret = "";

		// "jpg" is tested before "jpeg" and "html" before "htm", and neither ending contains the
		// other, so the order does not change these results.
		if (lowerName.endsWith("txt")) {
			ret = "text/plain";
		} else if (lowerName.endsWith("gif")) {
			ret = "image/gif";
		} else if (lowerName.endsWith("jpg")) {
			ret = "image/jpeg";
		} else if (lowerName.endsWith("jpeg")) {
			ret = "image/jpeg";
		} else if (lowerName.endsWith("jpe")) {
			ret = "image/jpeg";
		} else if (lowerName.endsWith("xml")) {
			ret = "application/xml";
		} else if (lowerName.endsWith("zip")) {
			ret = "application/zip";
		} else if (lowerName.endsWith("rar")) {
			ret = "application/rar";
		} else if (lowerName.endsWith("doc")) {
			ret = "application/msword";
		} else if (lowerName.endsWith("ppt")) {
			ret = "application/vnd.ms-powerpoint";
		} else if (lowerName.endsWith("xls")) {
			ret = "application/vnd.ms-excel";
		} else if (lowerName.endsWith("html")) {
			ret = "text/html";
		} else if (lowerName.endsWith("htm")) {
			ret = "text/html";
		} else if (lowerName.endsWith("tif")) {
			ret = "image/tiff";
		} else if (lowerName.endsWith("tiff")) {
			ret = "image/tiff";
		} else if (lowerName.endsWith("pdf")) {
			ret = "application/pdf";
		} else if (lowerName.endsWith("wav")) {
			ret = "audio/x-wav";
		} else if (lowerName.endsWith("amr")) {
			ret = "audio/amr";
		} else if (lowerName.endsWith("mp3")) {
			ret = "audio/x-mpeg";
		} else {
			// Any unlisted ending, including a name with no extension, falls back to
			// application/xml.
			ret = "application/xml";
		}

		return ret;
	}

	/**
	 * 保存会话id
	 * 
	 * @param client
	 */
	private void saveSessionId(DefaultHttpClient client) {
		// Without a Context nothing can be stored, so the session stays unchanged.
		if (context == null) {
			return;
		}
		List<Cookie> cookieList = client.getCookieStore().getCookies();
		if (cookieList != null && cookieList.size() > 0) {
			// Only the first cookie in the store is kept, stored as "name=value", and it
			// overwrites any earlier value.
			Cookie cookie = cookieList.get(0);
			String key = cookie.getName();
			String value = key + "=" + cookie.getValue();
			PreTool.putString(PRE_KEY_SESSION_INFO, value, PRE_FILE_NAME_WEB,
					context);
			Log.d(value);
		}
	}

}
