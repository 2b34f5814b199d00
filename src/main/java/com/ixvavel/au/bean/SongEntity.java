/*
 * Serializable holder for one song entry. Every field is a String, including status and time, so
 * any parsing into numbers, flags or dates is left to callers.
 */
package com.ixvavel.au.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes earlier serialized instances unreadable.
 */
public class SongEntity implements Serializable {
   private String id;
   private String nickname;
   private String name;
   private String status;
   private String original;
	private String time;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNickname() {
		return nickname;
	}
	public String getOriginal() {
		return original;
	}
	public String getStatus() {
		return status;
	}
	public String getTime() {
		return time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setOriginal(String original) {
		this.original = original;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTime(String time) {
		this.time = time;
	}

}
