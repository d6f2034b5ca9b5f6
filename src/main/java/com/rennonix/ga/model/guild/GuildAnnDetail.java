/*
 * Holds one guild announcement's title, URL and subscribe time, copied from a GuildAnnounce, with
 * plain getters and setters for editing the values afterwards.
 */
package com.rennonix.ga.model.guild;

import unnamed.GuildAnnounce;

public class GuildAnnDetail {

	private String title;
	private String url;
	private int time_subscribe;
	
	/**
	 * Copies the three values directly, without null checks, so a null guildAnnounce throws
	 * NullPointerException and null title or url values are kept as null.
	 */
	public GuildAnnDetail(GuildAnnounce guildAnnounce) {
		super();
		title = guildAnnounce.title;
		url = guildAnnounce.url;
		time_subscribe = guildAnnounce.timeSubscribe;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getTime_subscribe() {
		return time_subscribe;
	}

	public void setTime_subscribe(int time_subscribe) {
		this.time_subscribe = time_subscribe;
	}
	
	@Override
	public String toString() {
		// Title and url are printed without quotes, while time_subscribe is wrapped in single
		// quotes.
		StringBuffer sb = new StringBuffer("GuildAnnDetail{");
		sb.append("title=").append(title);
		sb.append(", url=").append(url);
		sb.append(", time_subscribe='").append(time_subscribe).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
