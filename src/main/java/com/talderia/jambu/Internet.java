/*
 * Blocking HTTP GET helpers that return a response body as one string. They must be called off the
 * main thread, since they wait on network I/O.
 */
package com.talderia.jambu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Internet {

	/*
	 * GET the url and return its body, or "" when it cannot be read
	 */
	public static String queryOnly(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Error statuses make getInputStream throw, so they end in the catch below.
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null) {
				// readLine strips line ends, so each line gets \n back and a non-empty body always
				// ends with \n.
				sb.append(line).append('\n');
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Lines read before a failure are kept.
		return sb.toString();
	}

	/*
	 * Send a like vote
	 */
	public static String LikeOnly(String url) {
		// The vote is a plain GET of url, and the reply is returned as it is.
		return queryOnly(url);
	}
}
