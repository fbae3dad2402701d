/*
 * Replacement server for the tests and the start, on 127.0.0.1:80: the WordPress site (category posts by
 * page, like votes that count, a post's comments, images), the MAAM server maam.example (/i, config,
 * schedule, ad page) and the push server push.example (/push/savetoken/, /push/register). It answers from
 * site.json and its own state, and records and prints each request it gets.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	/** Each request: method, path, query and form body. */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	/** Requests that hold this part are answered 404, as a failing server would. */
	public static volatile String fail;
	private static final String DIR = "stubs/server/";
	private static HttpServer server;
	private static JSONObject site;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		site = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "site.json")), "UTF-8"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** How many requests hold every one of the parts. */
	public static int count(String... parts) {
		int n = 0;
		for (String request : requests) {
			boolean all = true;
			for (String part : parts) {
				all &= request.contains(part);
			}
			n += all ? 1 : 0;
		}
		return n;
	}

	private static synchronized void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String request = exchange.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery)
				+ (body.isEmpty() ? "" : " " + body);
		requests.add(request);
		System.out.println("stub server: " + request);
		Map<String, String> q = params(rawQuery);
		q.putAll(params(body));

		int status = 200;
		String type = "application/json";
		byte[] out;
		try {
			if (fail != null && request.contains(fail)) {
				throw new JSONException("failing");
			} else if (path.equals("/jambu/jammv18929381/get_category_posts/") || path.equals("/jambu/wp_api/get_cate_post.php")) {
				out = bytes(categoryPage(q.get("id"), Integer.parseInt(q.get("page"))));
			} else if (path.equals("/jambu/jammv18929381/get_post/")) {
				out = bytes(new JSONObject().put("status", "ok").put("post", post(find(q.get("id")))));
			} else if (path.equals("/jambu/wp-admin/admin-ajax.php") && "like".equals(q.get("task"))) {
				JSONObject post = find(q.get("post_id"));
				post.put("like_count", post.getInt("like_count") + 1);
				out = bytes(new JSONObject().put("msg", "Thanks for your vote!").put("like", post.getInt("like_count")));
			} else if (path.startsWith("/jambu/wp-content/uploads/") && path.endsWith(".png")) {
				type = "image/png";
				// Every PNG path under the uploads folder gets the same placeholder file, whatever
				// name it asks for, where a real web server would return the uploaded image stored
				// at that path.
				out = Files.readAllBytes(Paths.get(DIR + "images/placeholder.png"));
			} else if (path.equals("/i") || path.startsWith("/push/")) {
				out = bytes(new JSONObject().put("result", "Success"));
			} else if (path.equals("/config") || path.equals("/schedule")) {
				out = bytes(site.getJSONObject(path.substring(1)));
			} else if (path.equals("/ad")) {
				type = "text/html";
				out = bytes("<html><body><h1>Jambu ad</h1></body></html>");
			} else {
				throw new JSONException("no such page");
			}
		} catch (JSONException | RuntimeException e) {
			status = 404;
			out = bytes(new JSONObject().toString());
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static JSONObject categoryPage(String id, int page) throws JSONException {
		JSONObject category = site.getJSONObject("categories").getJSONObject(id);
		JSONArray all = category.getJSONArray("posts");
		int size = site.getInt("pageSize");
		JSONArray posts = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) {
			posts.put(post(all.getJSONObject(i)));
		}
		return new JSONObject().put("status", "ok").put("count", posts.length())
				.put("pages", (all.length() + size - 1) / size)
				.put("category", new JSONObject().put("id", Integer.parseInt(id)).put("title", category.getString("title")))
				.put("posts", posts);
	}

	/** A post of site.json as the JSON API gives it. */
	private static JSONObject post(JSONObject data) throws JSONException {
		JSONObject post = new JSONObject(data.toString());
		post.put("url", "http://203.0.113.10/jambu/?p=" + post.getInt("id"));
		post.put("comment_status", "open");
		post.put("comment_count", post.getJSONArray("comments").length());
		post.put("author", site.getJSONObject("authors").getJSONObject(post.getString("author")));
		JSONArray attachments = post.getJSONArray("attachments");
		for (int i = 0; i < attachments.length(); i++) {
			JSONObject attachment = attachments.getJSONObject(i);
			attachment.put("images", new JSONObject().put("full", new JSONObject().put("url", attachment.getString("url"))));
		}
		return post;
	}

	private static JSONObject find(String id) throws JSONException {
		JSONObject categories = site.getJSONObject("categories");
		for (Iterator<String> keys = categories.keys(); keys.hasNext();) {
			JSONArray posts = categories.getJSONObject(keys.next()).getJSONArray("posts");
			for (int i = 0; i < posts.length(); i++) {
				if (String.valueOf(posts.getJSONObject(i).getInt("id")).equals(id)) {
					return posts.getJSONObject(i);
				}
			}
		}
		throw new JSONException("no post " + id);
	}

	private static Map<String, String> params(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return params;
	}

	private static byte[] bytes(Object text) throws IOException {
		return text.toString().getBytes("UTF-8");
	}
}
