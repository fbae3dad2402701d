/*
 * Shows a paged list of posts for one category, fetched as JSON from a remote server, with
 * pull-to-refresh, load-more on scroll, and per-row like, comment and share actions. newInstance
 * stores the category id in the arguments, and onCreateView starts LoadAllTabs. That task reads
 * the id, rebuilds the shared post list from page 1, and then either creates CustomAdapter or
 * updates it after a refresh. When the list comes to rest at its end, LoadMore fetches the next
 * page and appends it to both the adapter's copy and post. The UI callbacks and background tasks
 * share the flags isRefresh, isLoading and isLastPage, plus pageNum and pages, and these decide
 * which task may start.
 */
package com.talderia.jambu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabsForAll extends Fragment {

	private ListView lv;
	private ProgressBar pb;
	/**
	 * Category id, read from the arguments in LoadAllTabs.doInBackground and sent with every page
	 * query; the value 8 also hides the like, comment and share controls in each row.
	 */
	private int id;
	/**
	 * Filled by the background tasks; the adapter keeps its own copy, so a change here shows only
	 * after updateAdapter or loadMoreAdapter is called.
	 */
	private ArrayList<Post> post = new ArrayList<Post>();
	/**
	 * Ordinal suffix indexed by day of month; days run 1 to 31, so index 0 is never read, and day
	 * 22 gives "nd", making "22nd".
	 */
	private static String[] suffixes =
				{
				     "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
				     "th", "th", "th", "th", "th", "th", "th", "th", "th", "th",
				     "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th",
				     "th", "st"
			};
	/**
	 * Null until the first LoadAllTabs finishes; the refresh path in LoadAllTabs.onPostExecute
	 * relies on that.
	 */
	private CustomAdapter ca;
	private LinearLayout ll;
	/**
	 * Loading row at the list's end: added when there are at least three posts, removed once no
	 * page is left to load.
	 */
	private View footerView;
	/**
	 * Set by a swipe or a like before a reload; tells LoadAllTabs.onPostExecute to update the
	 * existing adapter, and blocks LoadMore while set.
	 */
	private boolean isRefresh = false;
	/**
	 * Set by LoadMore when the page it fetched is the last one, and reset to false by every
	 * LoadAllTabs.
	 */
	private boolean isLastPage = false;
	/**
	 * True while a LoadMore runs; a refresh or a like reload is skipped while it is set, and so is
	 * a second LoadMore.
	 */
	private boolean isLoading = false;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Last page number loaded; LoadAllTabs resets it to 1, LoadMore increments it before querying
	 * and decrements it again on failure.
	 */
	private int pageNum = 1;
	/**
	 * Total page count from the first-page response, compared with pageNum by the scroll listener.
	 */
	private int pages;
	/**
	 * Category title from the latest response, passed on to Content when a row is opened.
	 */
	private String categoryName;
	int runhowmanytime = 0;

	/**
	 * Keeps the id in the fragment arguments, which the framework keeps when it recreates the
	 * fragment; LoadAllTabs reads it back under the same key.
	 */
	public static final TabsForAll newInstance(int id) {
		TabsForAll tabForAll = new TabsForAll();
		Bundle bundle = new Bundle(1);
		bundle.putInt("TAB_FOR_ALL", id);
		tabForAll.setArguments(bundle);
		return tabForAll;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab_two, container, false);
		LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because ListView attaches it later as a footer.
		footerView = inflator.inflate(R.layout.footer_view, null, false);
		
		// Safe to start before the views are looked up: onPostExecute runs on the main thread,
		// which is busy with this method until it returns, so lv and pb are set by then.
		new LoadAllTabs().execute();
		lv = (ListView) rootView.findViewById(R.id.tab_two_list);
		pb = (ProgressBar) rootView.findViewById(R.id.tab_two_progressbar);
		// The list stays hidden behind the progress bar until the first load swaps them.
		lv.setVisibility(View.GONE);
		
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container2);
		swipeLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull during LoadMore does nothing. Clearing post does not empty the shown
				// rows, because the adapter holds its own copy until the reload replaces it.
				if (!isLoading) {
					isRefresh = true;
					post.clear();
					new LoadAllTabs().execute();
				}
			}
		});

		// The refresh spinner cycles through these four colours.
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
		        android.R.color.holo_green_light, 
		        android.R.color.holo_orange_light, 
		        android.R.color.holo_red_light);
		
		lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long rowId) {
						// The rows that the adapter shows: a refresh empties post before they change, and the footer is none
						if (position >= ca.getCount()) {
							return;
						}
						// All values come from the adapter's copy, so they match the row that was
						// tapped even while post is being rebuilt.
						Intent i = new Intent(getActivity(), Content.class);
						i.putExtra("url", ca.alp.get(position).getUrl());
						i.putExtra("comment_count", ca.alp.get(position).getComment_count());
						i.putExtra("postTitle", ca.alp.get(position).getTitle_plain());
						i.putExtra("authorName", ca.alp.get(position).getAuthor().getNickname());
						i.putExtra("date", ca.alp.get(position).getDate());
						i.putExtra("contextText", ca.alp.get(position).getContent());
						i.putExtra("images", ca.alp.get(position).getImages());
						i.putExtra("videos", ca.alp.get(position).getVideos());
						i.putExtra("post_id", ca.alp.get(position).getId());
						i.putExtra("attachments", ca.alp.get(position).getAttachments());
						i.putExtra("category_name", categoryName);
						startActivity(i);
				}
		});
		
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView listView,
					int scrollState) {
				// When scrolling stops at the bottom, load the next page or drop the footer on the last one
                if(scrollState == SCROLL_STATE_IDLE) {
                    // The ListView count includes the footer, so with 10 posts and a footer (11
                    // items) this fires once position 10 is visible.
                    if( listView.getLastVisiblePosition() >= listView.getCount() - 1){
                        if (isLastPage == false) {
                        	// With every page loaded (for example pages 1 and pageNum 1), nothing
                        	// is fetched and the footer goes.
                        	if (pages == pageNum) {
                        		lv.removeFooterView(footerView);
                        	} else {
            					if (isRefresh == false && isLoading == false) {
            						// Set here on the main thread before the task starts, so
            						// another idle event at the bottom cannot start a second
            						// LoadMore.
            						isLoading = true;
            						new LoadMore().execute();
            					}
                        	}
                        } else {
                        	lv.removeFooterView(footerView);
                        }
                    }
                }		
			}

			// Nothing happens while scrolling; loading is decided only when scrolling stops.
			@Override
			public void onScroll(AbsListView arg0,
					int arg1, int arg2, int arg3) {
			}
			
		});
		return rootView;
	}
	
	/**
	 * Binds posts to rows; it works on its own list alp, copied from the list it is given, and
	 * reads the fragment's id and listeners' tags.
	 */
	public class CustomAdapter extends BaseAdapter {
		ArrayList<Post> alp;
		
		public CustomAdapter(ArrayList<Post> _alp) {
			// Copying means that clearing or replacing the fragment's post list leaves the shown
			// rows untouched.
			alp = new ArrayList<Post>(_alp);
		} 
		@Override
		public int getCount() {
			return alp.size();
		}

		@Override
		public Object getItem(int position) {
			return alp.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Replaces the rows with a copy of the given list and redraws; LoadAllTabs calls this
		 * after a refresh.
		 */
		public void updateAdapter(ArrayList<Post> _alp) {
			alp.clear();
			alp = new ArrayList<Post>(_alp);
			Log.e("this.alp.size", String.valueOf(alp.size()));
			notifyDataSetChanged();
		}
		
		/**
		 * Appends one page of posts after the existing rows and redraws; LoadMore calls this.
		 */
		public void loadMoreAdapter(ArrayList<Post> _alp2) {
			for (int a = 0; a < _alp2.size(); a++) {
				alp.add(_alp2.get(a));
			}
			notifyDataSetChanged();
		}
		
		

		@Override
		public View getView(final int position, View convertView, 	
																		ViewGroup parent) {
			// Recycled rows are reused, so every view below must be set again for the new
			// position.
			if(convertView == null){
				LayoutInflater li =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.tab_one_items_for_list,parent,false);
			}
			
			AutoResizeTextView postTitle = (AutoResizeTextView) convertView.findViewById(R.id.post_title);
			TextView numOfComments = (TextView) convertView.findViewById(R.id.num_of_comments);
			TextView postContent = (TextView) convertView.findViewById(R.id.post_content);
			ImageView postShare = (ImageView) convertView.findViewById(R.id.tab_one_list_item_share);
			WebView postWebView = (WebView) convertView.findViewById(R.id.tab_one_items_list_webview);
			TextView postLikeCount = (TextView) convertView.findViewById(R.id.tab_one_list_item_num_of_likes);
			final ImageView postLikeButton = (ImageView) convertView.findViewById(R.id.tab_one_list_item_like);
			
			// Builds a month, ordinal day and year string from a "yyyy-MM-dd hh:mm:ss" date; a
			// parse failure is printed and the row still binds.
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				DateFormat parser = new SimpleDateFormat("MMM");
				DateFormat formatDayOfMonth = new SimpleDateFormat("d");
				DateFormat yearOnly = new SimpleDateFormat("yyyy");
				Date convertedDate = formatter.parse(alp.get(position).getDate());
				int day = Integer.parseInt(formatDayOfMonth.format(convertedDate));
		        String dayStr = String.valueOf(day) + suffixes[day];
		        String formattedDate = parser.format(convertedDate) + " " + dayStr + ", " + yearOnly.format(convertedDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			postContent.setText(alp.get(position).getPlain_content());
			// Tags carry the position into the listeners, which read it back from the view when
			// the event fires.
			numOfComments.setTag(position);			
			postLikeCount.setText(String.valueOf(alp.get(position).getLikeCount()) + " likes");
			postLikeButton.setTag(position);
			postShare.setTag(position);
			
			// The font is loaded from assets on every bind.
			Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/custom_font.ttf");
			postTitle.setTypeface(customFont);
			// Two numeric HTML entities in the title are turned into their plain characters.
			String replacedPostTitle = alp.get(position).getTitle_plain().replaceAll("&#8211;", "-");
			replacedPostTitle = replacedPostTitle.replaceAll("&#038;", "&");
			postTitle.setText(replacedPostTitle);
			numOfComments.setText(String.valueOf(alp.get(position).getComment_count()) + " Comments");
			// JavaScript runs in the row's WebView; the content is loaded as HTML with no base
			// URL, after one fixed inline padding style is removed.
			postWebView.setWebChromeClient(new WebChromeClient());
			postWebView.getSettings().setJavaScriptEnabled(true);
			String replacedContent = alp.get(position).getContent().replaceAll("style='padding-bottom:93.333333333333%;'", "");	
			postWebView.loadDataWithBaseURL(null, replacedContent, "text/html", "UTF-8", null);
			
			// For category 8, rows show only the title (centred), the excerpt and the web content.
			if (id == 8) {
				postTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				postLikeCount.setVisibility(View.GONE);
				postLikeButton.setVisibility(View.GONE);
				numOfComments.setVisibility(View.GONE);
				postShare.setVisibility(View.GONE);
			} 				
			
			// Pressing shows the clicked icon and sends the like in the background, and releasing
			// restores the icon. Returning true consumes every touch, and the finished like
			// reloads page 1.
			postLikeButton.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							postLikeButton.setImageResource(R.drawable.like_clicked);
							int positionToBeSent = Integer.valueOf(v.getTag().toString());
							int postIdToBeSent = alp.get(positionToBeSent).getId();
							new LikeFunction().execute(postIdToBeSent);
							break;
						case MotionEvent.ACTION_UP:
							postLikeButton.setImageResource(R.drawable.like);
							break;
					}
					return true;
				}
				
			});
			
			// Opens CommentPage for the post at this row's tagged position.
			numOfComments.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent commentPage = new Intent(getActivity(), CommentPage.class);
					int positionToBeSent = Integer.valueOf(v.getTag().toString());
					commentPage.putExtra("postId", alp.get(positionToBeSent).getId());
					startActivity(commentPage);
				}
				
			});
			
			postShare.setOnClickListener(new OnClickListener() {
				// Kept in the listener so the dialog callback, which runs later, still knows which
				// post to share.
				private int positionToBeSent;
		
		         @Override
		         public void onClick(View v) {
					positionToBeSent = Integer.valueOf(v.getTag().toString());
		        	 ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);
		        	 aa.add("Facebook");
		        	 aa.add("Twitter");
		        	 aa.add("Google +");
		        	 aa.add("LinkedIn");
		        	 AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		        	 dialog.setTitle("Share via");
		        	 dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		        	 
		        	 dialog.setAdapter(aa, new DialogInterface.OnClickListener() {

				   	      @Override
				   	      public void onClick(DialogInterface dialog, int which) {
				   	        // which is the index in the order the four targets were added above: 0
				   	        // to 3; anything else just closes the dialog.
				   	        if ( which == 0) {
				   	        	FacebookShare fbShare = new FacebookShare(getActivity());
				   	        	fbShare.setLink(alp.get(positionToBeSent).getUrl());
				   	        	fbShare.share();
				   	        } else if (which == 1) {
				   	        	TwitterShare twShare = new TwitterShare(getActivity());
				   	        	twShare.setLink(alp.get(positionToBeSent).getUrl());
				   	        	twShare.share();
				   	        } else if (which == 2) {
				   	        	GooglePlusShare gpShare = new GooglePlusShare(getActivity());
				   	        	gpShare.setLink(alp.get(positionToBeSent).getUrl());
				   	        	gpShare.share();
				   	        } else if (which == 3){
				   	        	LinkedInShare liShare = new LinkedInShare(getActivity());
				   	        	liShare.setLink(alp.get(positionToBeSent).getUrl());
				   	        	liShare.share();
				   	        } else {
				   	        	dialog.dismiss();
				   	        }
				   	      }
				   	});
		        	 dialog.show();
		         }
			});
			
				return convertView;
		}

	}
	
	/**
	 * Sends a like for the given post id and then reloads page 1 so counts refresh, unless a
	 * LoadMore is running; the reload shows only the first page again.
	 */
	public class LikeFunction extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			// The response is not read; only the request matters here.
			Internet.LikeOnly("http://203.0.113.10/jambu/wp-admin/admin-ajax.php?action=wti_like_post_process_vote&task=like&post_id=" + params[0]);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (!isLoading) {
				isRefresh = true;
				post.clear();
				new LoadAllTabs().execute();
			}
		}
		
	}
	
	/**
	 * px = dp × densityDpi / 160 (DENSITY_DEFAULT). The float cast keeps the fraction: 10dp at
	 * 240dpi gives 15px, where integer division would give 10.
	 */
	public static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	    return px;
	}
	
	/**
	 * Fetches and parses page 1 of the category in the background, then builds or refreshes the
	 * list on the main thread.
	 */
	public class LoadAllTabs extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected void onPostExecute(Void result) {
			// A refresh pulled before the first load ends finds no adapter: this load makes it, the refresh's load updates it
			if (isRefresh && ca != null){
				isRefresh = false;
				
				// The count checked is the one from before this update, and the footer is added
				// only if none is attached yet.
				if (ca.getCount() >= 3 && lv.getFooterViewsCount() == 0) {
					lv.addFooterView(footerView);
				}
				ca.updateAdapter(post);
				swipeLayout.setRefreshing(false);
			} else {
				// First load: the adapter is made from the freshly parsed list.
				ca = new CustomAdapter(post);
		
				// Fewer than three posts get no loading row; the footer is added before
				// setAdapter, which ListView requires on older platform versions.
				if (ca.getCount() >= 3) {
					lv.addFooterView(footerView);
				}
				lv.setAdapter(ca);
				pb.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
			}			 
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			id = getArguments().getInt("TAB_FOR_ALL");
			
			// A new list is assigned, so a JSON error part way through leaves only the posts
			// parsed before it.
			post = new ArrayList<Post>();
			// This task always loads the first page again
			pageNum = 1;
			isLastPage = false;
			Author author;
			
			// Always asks for page 1 of this category; any JSONException below is printed and ends
			// parsing.
			String result = Internet.queryOnly("http://203.0.113.10/jambu/jammv18929381/get_category_posts/?page=1" + "&id=" + id);
			Log.e("Internet QUERY", "http://203.0.113.10/jambu/jammv18929381/get_category_posts/?page=1" + "&id=" + id);
			
			try {
				JSONObject mainObject = new JSONObject(result);

				pages = mainObject.getInt("pages");

				// The posts array is parsed again from its string form.
				JSONArray jsonPost = new JSONArray(mainObject.get("posts").toString());

				JSONObject jsonCategory = mainObject.getJSONObject("category");

				categoryName = jsonCategory.getString("title");

				for(int i = 0; i < jsonPost.length(); i++) {
					ArrayList<Attachments> attachments = new ArrayList<Attachments>();
					String string_array_images[] = null, string_array_videos[] = null;

					JSONObject json_single_post = jsonPost.getJSONObject(i);

					JSONObject json_object_author = json_single_post.getJSONObject("author");

					JSONArray json_array_attachment = json_single_post.getJSONArray("attachments");

					author = new Author();
					author.setId(json_object_author.getInt("id"));
					author.setSlug(json_object_author.getString("slug"));
					author.setName(json_object_author.getString("name"));
					author.setFirst_name(json_object_author.getString("first_name"));
					author.setLast_name(json_object_author.getString("last_name"));
					author.setNickname(json_object_author.getString("nickname"));
					author.setUrl(json_object_author.getString("url"));
					author.setDescription(json_object_author.getString("description"));

					for (int aa = 0; aa < json_array_attachment.length(); aa++) {
						JSONObject json_single_attachment = json_array_attachment.getJSONObject(aa);
						// Attachments without images are skipped; the "full" image URL is stored
						// as the list picture.
						if (json_single_attachment.has("images")) {
							JSONObject json_single_listPic = json_single_attachment.getJSONObject("images");
							JSONObject json_single_medium = json_single_listPic.getJSONObject("full");

							Attachments singleAttachment = new Attachments();
							singleAttachment.setId(json_single_attachment.getInt("id"));
							singleAttachment.setUrl(json_single_attachment.getString("url"));
							singleAttachment.setListPic(json_single_medium.getString("url"));

							attachments.add(singleAttachment);
						}

					}

				
					// No key leaves the array null, a single space gives a one-element array
					// holding that space, and anything else is parsed as a JSON array of strings.
					if (json_single_post.has("images")) {
						if (json_single_post.getString("images").equals(" ")) {
							string_array_images = new String[1];
							string_array_images[0] = " ";
						} else {
							JSONArray json_array_images = new JSONArray(json_single_post.getString("images"));
							string_array_images = new String[json_array_images.length()];

							for (int o = 0; o < json_array_images.length(); o++) {
								string_array_images[o] = json_array_images.getString(o);
							}							
						}
					}
				
					if (json_single_post.has("videos")) {
						if (json_single_post.getString("videos").equals(" ")) {
							string_array_videos = new String[1];
							string_array_videos[0] = " ";
						} else {
							JSONArray json_array_videos = new JSONArray(json_single_post.getString("videos"));
							string_array_videos = new String[json_array_videos.length()];

							for (int o = 0; o < json_array_videos.length(); o++) {
								string_array_videos[o] = json_array_videos.getString(o);
							}
						}
					}

					Post singlePost = new Post();
					String replaceContent;

					singlePost.setId(json_single_post.getInt("id"));
					// Two quote entities in the title become straight double quotes.
					String replacedTitle = json_single_post.getString("title_plain").replaceAll("&#8220;", "\"");
					replacedTitle = replacedTitle.replaceAll("&#8221;", "\"");
					singlePost.setTitle_plain(replacedTitle);	
					singlePost.setDate(json_single_post.getString("date"));
					singlePost.setAuthor(author);
					singlePost.setComment_count(json_single_post.getInt("comment_count"));				
					singlePost.setComment_status(json_single_post.getString("comment_status"));
					singlePost.setLikeCount(json_single_post.getInt("like_count"));
					singlePost.setImages(string_array_images);
					
					// Excerpts that hold only the like plugin's text are shown as "-"
					if (json_single_post.getString("excerpt").matches("<p>You Like This([0-9]+)\\+Users who have LIKED this post:<\\/p> ")
							|| json_single_post.getString("excerpt").matches("<p>&nbsp; ([0-9]+)\\+Users who have LIKED this post:<\\/p> ")) {
						if (!json_single_post.getString("excerpt").matches("<p>&nbsp; ([0-9]+)\\+Users who have LIKED this post:<\\/p> ")) {
							replaceContent = json_single_post.getString("excerpt").replaceAll("(&.+?;|&.+)", "");
							replaceContent = replaceContent.replaceAll("&#8220;", "\"");
							replaceContent = replaceContent.replaceAll("&#8221;", "\"");
							replaceContent = replaceContent.replaceAll("([0-9])+\\+", "");
							replaceContent = replaceContent.replaceAll("(<[a-z]+>|<\\/[a-z]+>)", "");
							replaceContent.replaceAll("Users who have LIKED this post:", "");
						}
						replaceContent = "-";
					}
					 else {
						// Cleanup runs in order, each step on the previous result. For example,
						// "<p>Hello &amp; world 12+ more</p>" loses the entity, then "12+", then
						// the tags, leaving "Hello  world  more".
						replaceContent = json_single_post.getString("excerpt").replaceAll("(&.+?;|&.+)", "");
						replaceContent = replaceContent.replaceAll("&#8220;", "\"");
						replaceContent = replaceContent.replaceAll("&#8221;", "\"");
						replaceContent = replaceContent.replaceAll("([0-9])+\\+", "");		
						replaceContent = replaceContent.replaceAll("(<[a-z]+>|<\\/[a-z]+>)", "");
						replaceContent = replaceContent.replaceAll("Users who have LIKED this post:", "");
					}
					
					singlePost.setPlain_content(replaceContent);
					// The raw HTML is kept for the WebView, and the cleaned excerpt is kept for
					// the text line.
					singlePost.setContent(json_single_post.getString("content"));					
					singlePost.setUrl(json_single_post.getString("url"));
					singlePost.setVideos(string_array_videos);
					singlePost.setAttachments(attachments);
					post.add(singlePost);
				}

				
			} catch (JSONException e) {
				e.printStackTrace();
			}		
			return null;
		}

	}
	
	/**
	 * Fetches the next page from a second endpoint and appends it to the list; unlike LoadAllTabs,
	 * it needs images and videos on every post and images on every attachment.
	 */
	public class LoadMore extends AsyncTask<Void, Void, Void> {
		private Author author;
		private ArrayList<Post> lmPostArray;
		
		@Override
		protected Void doInBackground(Void... arg0) {		
			lmPostArray = new ArrayList<Post>();
			// Already set by the scroll listener; set again here so it holds for the whole fetch.
			isLoading = true;
			// The pre-increment means that after page 1 this requests page 2.
			String result = Internet.queryOnly("http://203.0.113.10/jambu/wp_api/get_cate_post.php?page=" + ++pageNum + "&id=" + id);
			try {
				JSONObject json_object_main = new JSONObject(result);

				// With pages 3, loading page 3 sets this, so the next stop at the bottom removes
				// the footer instead of loading.
				if (pageNum == json_object_main.getInt("pages")){
					isLastPage = true;
				}

				JSONArray json_array_posts = new JSONArray(json_object_main.getString("posts"));
				JSONObject jsonCategory = json_object_main.getJSONObject("category");

				categoryName = jsonCategory.getString("title");

				for(int i = 0; i < json_array_posts.length(); i++) {		
					ArrayList<Attachments> attachments = new ArrayList<Attachments>();
					String string_array_images[], string_array_videos[];

					JSONObject json_single_post = json_array_posts.getJSONObject(i);	
					JSONObject json_object_author = new JSONObject(json_single_post.getString("author"));
					JSONArray json_array_attachment = json_single_post.getJSONArray("attachments");
					
					author = new Author();
					author.setId(json_object_author.getInt("id"));
					author.setSlug(json_object_author.getString("slug"));
					author.setName(json_object_author.getString("name"));
					author.setFirst_name(json_object_author.getString("first_name"));
					author.setLast_name(json_object_author.getString("last_name"));
					author.setNickname(json_object_author.getString("nickname"));
					author.setUrl(json_object_author.getString("url"));
					author.setDescription(json_object_author.getString("description"));

					for (int aa = 0; aa < json_array_attachment.length(); aa++) {
						JSONObject json_single_attachment = json_array_attachment.getJSONObject(aa);
						JSONObject json_single_listPic = json_single_attachment.getJSONObject("images");
						JSONObject json_single_medium = json_single_listPic.getJSONObject("full");
						
						Attachments singleAttachment = new Attachments();
						singleAttachment.setId(json_single_attachment.getInt("id"));
						singleAttachment.setUrl(json_single_attachment.getString("url"));
						singleAttachment.setListPic(json_single_medium.getString("url"));
						
						attachments.add(singleAttachment);
					}

					// A missing images or videos key throws here, and the whole page is dropped by
					// the catch below.
					if (json_single_post.getString("images").equals(" ")) {
						string_array_images = new String[1];
						string_array_images[0] = " ";
					} else {
						JSONArray json_array_images = new JSONArray(json_single_post.getString("images"));
						string_array_images = new String[json_array_images.length()];

						for (int o = 0; o < json_array_images.length(); o++) {
							string_array_images[o] = json_array_images.getString(o);
						}
					}

					if (json_single_post.getString("videos").equals(" ")) {
						string_array_videos = new String[1];
						string_array_videos[0] = " ";
					} else {
						JSONArray json_array_videos = new JSONArray(json_single_post.getString("videos"));
						string_array_videos = new String[json_array_videos.length()];

						for (int o = 0; o < json_array_videos.length(); o++) {
							string_array_videos[o] = json_array_videos.getString(o);
						}
					}

					Post singlePost = new Post();
					String replaceContent;

					singlePost.setId(json_single_post.getInt("id"));
					String replacedTitle = json_single_post.getString("title_plain").replaceAll("&#8220;", "\"");
					replacedTitle = replacedTitle.replaceAll("&#8221;", "\"");
					singlePost.setTitle_plain(replacedTitle);
					singlePost.setDate(json_single_post.getString("date"));
					singlePost.setAuthor(author);
					singlePost.setLikeCount(json_single_post.getInt("like_count"));
					singlePost.setComment_count(json_single_post.getInt("comment_count"));

					// Excerpts that hold only the like plugin's text are shown as "-"
					if (!json_single_post.getString("excerpt").matches("<p>You Like This([0-9]+)\\+Users who have LIKED this post:<\\/p> ")
							&& !json_single_post.getString("excerpt").matches("<p>&nbsp; ([0-9]+)\\+Users who have LIKED this post:<\\/p> ")) {
						// Same cleanup as LoadAllTabs, except that the like plugin's phrase is not
						// removed here.
						replaceContent = json_single_post.getString("excerpt").replaceAll("(&.+?;|&.+)", "");
						replaceContent = replaceContent.replaceAll("&#8220;", "\"");
						replaceContent = replaceContent.replaceAll("&#8221;", "\"");
						replaceContent = replaceContent.replaceAll("([0-9])+\\+", "");		
						replaceContent = replaceContent.replaceAll("(<[a-z]+>|<\\/[a-z]+>)", "");
					} else {
						replaceContent = "-";
					}
					
					singlePost.setPlain_content(replaceContent);
					singlePost.setComment_status(json_single_post.getString("comment_status"));
					singlePost.setImages(string_array_images);
					singlePost.setContent(json_single_post.getString("content"));
					singlePost.setVideos(string_array_videos);
					singlePost.setUrl(json_single_post.getString("url"));
					singlePost.setAttachments(attachments);
					lmPostArray.add(singlePost);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Show none of a page that fails, and load it again on the next scroll
				lmPostArray.clear();
				pageNum--;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the fetch; after a failure, the list is empty and
			// nothing is added.
			ca.loadMoreAdapter(lmPostArray);
			// Keep the click list in step with the adapter
			post.addAll(lmPostArray);
			// Cleared last, so a refresh, a like reload or the next page may start only after both
			// lists hold this page.
			isLoading = false;
		}
		
	}
}
