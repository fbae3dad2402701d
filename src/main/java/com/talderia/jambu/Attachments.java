/*
 * Serializable holder for one attachment's id, url and listPic; it only takes values in, as no
 * getter reads them back.
 */
package com.talderia.jambu;

import java.io.Serializable;

public class Attachments implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String url, listPic;

	public void setId(int id) { this.id = id; }

	public void setUrl(String url) { this.url = url; }

	public void setListPic(String listPic) { this.listPic = listPic; }
}
