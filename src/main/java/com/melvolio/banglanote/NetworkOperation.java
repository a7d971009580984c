/*
 * Fetches a URL with a plain HTTP GET and returns the whole response body as UTF-8 text. Any
 * IOException, including the one getInputStream throws for an error status, becomes an empty
 * string, so callers never handle exceptions.
 */
package com.melvolio.banglanote;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkOperation {

	/**
	 * HTTP GET; returns the body as UTF-8 text, or "" when the request fails.
	 */
	public static String get(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read;
				// read returns -1 at end of stream, and the loop stops at any non-positive count.
				while ((read = in.read(buffer)) > 0) {
					body.write(buffer, 0, read);
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
