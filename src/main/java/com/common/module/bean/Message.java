/*
 * Mutable holder for one notification message, read and written only through plain getters and
 * setters.
 */
package com.common.module.bean;

/**
 * 消息通知
 */
public class Message {
	/**
	 * 消息id
	 */
	private String id;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String text;
	/**
	 * 跳转链接（zgapp://... 或 http 链接）
	 */
	private String url;
	/**
	 * 创建时间（毫秒）
	 */
	private Long createdAt;
	/**
	 * 是否已读：0 未读，1 已读
	 */
	private int readFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * createdAt is a boxed Long, so it is null when never set, and unboxing it into a long without
	 * a check would throw.
	 */
	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * readFlag is a primitive, so a message that was never set reads 0, the unread state.
	 */
	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}
}
