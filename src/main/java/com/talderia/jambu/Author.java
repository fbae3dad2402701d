/*
 * Holds one post author's profile fields as other code sets them. Only nickname has a getter, so
 * it is the single field that code elsewhere can read back; the others are stored but never read
 * within this class.
 */
package com.talderia.jambu;

public class Author {

	private int id;
	private String slug, name, first_name, last_name, nickname, url, description;

	public void setId(int id) { this.id = id; }

	public void setSlug(String slug) { this.slug = slug; }

	public void setName(String name) { this.name = name; }

	public void setFirst_name(String first_name) { this.first_name = first_name; }

	public void setLast_name(String last_name) { this.last_name = last_name; }

	public String getNickname() { return nickname; }

	public void setNickname(String nickname) { this.nickname = nickname; }

	public void setUrl(String url) { this.url = url; }

	public void setDescription(String description) { this.description = description; }
}
