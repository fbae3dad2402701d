/*
 * Mutable data holder for one post as shown in a list row and on its detail screen. Getters hand
 * back the stored objects themselves: the images and videos arrays, the attachments list and the
 * author are not copied, so changing them changes the post. comment_status can be set but not
 * read.
 */
package com.talderia.jambu;

import java.util.ArrayList;

public class Post {

	private int id, comment_count, likeCount;
	private String title_plain, date, comment_status, plain_content, content, url;
	private String[] images, videos;
	private Author author;
	private ArrayList<Attachments> attachments;

	public int getId() { return id; }

	public void setId(int id) { this.id = id; }

	public String getTitle_plain() { return title_plain; }

	public void setTitle_plain(String title_plain) { this.title_plain = title_plain; }

	public String getDate() { return date; }

	public void setDate(String date) { this.date = date; }

	public Author getAuthor() { return author; }

	public void setAuthor(Author author) { this.author = author; }

	public int getComment_count() { return comment_count; }

	public void setComment_count(int comment_count) { this.comment_count = comment_count; }

	public void setComment_status(String comment_status) { this.comment_status = comment_status; }

	public int getLikeCount() { return likeCount; }

	public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

	public String[] getImages() { return images; }

	public void setImages(String[] images) { this.images = images; }

	public String getPlain_content() { return plain_content; }

	public void setPlain_content(String plain_content) { this.plain_content = plain_content; }

	public String getContent() { return content; }

	public void setContent(String content) { this.content = content; }

	/**
	 * The link that share passes on; PostActionsTest sets it on a listed post to check it reaches
	 * the share intent unchanged.
	 */
	public String getUrl() { return url; }

	public void setUrl(String url) { this.url = url; }

	public String[] getVideos() { return videos; }

	public void setVideos(String[] videos) { this.videos = videos; }

	public ArrayList<Attachments> getAttachments() { return attachments; }

	public void setAttachments(ArrayList<Attachments> attachments) { this.attachments = attachments; }
}
