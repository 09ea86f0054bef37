/*
 * Each call starts a new thread that runs one GET with the optional headers. A non-2xx status goes
 * to onError as "HTTP <code>". A 2xx body is read in full and decoded as UTF-8, then passed to
 * onSucess. Any exception, including a connect or read timeout of 10000 ms, goes to onError with
 * its text. The listener always runs on that request thread, never on the caller's.
 */
package com.pridevio.game.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP GET，在自己的线程上执行：响应体交给 onSucess，失败或非 2xx 交给 onError。
 */
public class HttpUtlis {

	public static void getRequest(final String url, final Map<String, String> headers, final OnResponseListner listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					if (headers != null) {
						for (Map.Entry<String, String> header : headers.entrySet()) {
							connection.setRequestProperty(header.getKey(), header.getValue());
						}
					}
					int code = connection.getResponseCode();
					// Integer division groups the statuses: 204 / 100 is 2 and passes, while 302 /
					// 100 is 3 and fails.
					if (code / 100 != 2) {
						listener.onError("HTTP " + code);
						return;
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
						body.write(buffer, 0, n);
					}
					in.close();
					connection.disconnect();
					listener.onSucess(body.toString("UTF-8"));
				} catch (Exception e) {
					listener.onError(e.toString());
				}
			}
		}).start();
	}
}
