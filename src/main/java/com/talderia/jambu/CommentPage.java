/*
 * Lists a post's comments. The post id comes from the starting intent, and a background task
 * fetches that post as JSON and turns each comment into a "name: text" line. The list adapter is
 * set once the task ends.
 */
package com.talderia.jambu;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPage extends ListActivity {

	private int postId;
	private ArrayList<String> comments = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 when the extra is missing.
		postId = getIntent().getIntExtra("postId", 0);
		new LoadComments().execute();
	}

	public class LoadComments extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			String result = Internet.queryOnly("http://203.0.113.10/jambu/jammv18929381/get_post/?id=" + postId);
			try {
				// An empty or non-JSON reply throws here, which leaves the list empty.
				JSONArray jsonComments = new JSONObject(result).getJSONObject("post").getJSONArray("comments");
				for (int i = 0; i < jsonComments.length(); i++) {
					JSONObject json_single_comment = jsonComments.getJSONObject(i);
					// Drops bare lowercase tags such as <p> and </p> but not tags with attributes;
					// e.g. content "<p>Stay dry!</p>" gives "Stay dry!".
					String text = json_single_comment.getString("content").replaceAll("(<[a-z]+>|<\\/[a-z]+>)", "").trim();
					comments.add(json_single_comment.getString("name") + ": " + text);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after doInBackground, so the adapter only sees the finished
			// list.
			setListAdapter(new ArrayAdapter<String>(CommentPage.this, android.R.layout.simple_list_item_1, comments));
		}
	}
}
