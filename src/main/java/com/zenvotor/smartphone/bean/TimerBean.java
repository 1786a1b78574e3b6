/*
 * Holds one timer entry as a plain serializable record: a timer id, a time, repeat and time-type
 * text, lunar and zone flags, a working value, and a target described by go_id, go_type, go_name
 * and go_value, plus a push map. Most accessors store and return fields unchanged. getName and
 * getGo_name instead read the static MainActivity.isLang flag on each call and prefer the English
 * variant when it is set, so their result can change with that flag while the bean itself stays
 * the same.
 */
package com.zenvotor.smartphone.bean;

import android.text.TextUtils;

import com.zenvotor.smartphone.activity.MainActivity;

import java.io.Serializable;
import java.util.Map;

public class TimerBean implements Serializable {
	private String name,nameen;
	private int action,timerid,go_id,islunar,zoneid,working;
	private int go_type;
	private String time,repeat,timetype;

	private String go_name,go_nameen,go_value;
	private String repeattype,repeatname;

	/**
	 * Stored as given by setPush, and getPush returns that same map reference, so changes made
	 * through either side are shared.
	 */
	private Map<String, Object> push;

	public int getGo_type() {
		return go_type;
	}
	public void setGo_type(int go_type) {
		this.go_type = go_type;
	}

	public int getWorking() {
		return working;
	}
	public void setWorking(int working) {
		this.working = working;
	}
	public String getRepeattype() {
		return repeattype;
	}
	public void setRepeattype(String repeattype) {
		this.repeattype = repeattype;
	}
	public String getGo_value() {
		return go_value;
	}
	public void setGo_value(String go_value) {
		this.go_value = go_value;
	}

	/**
	 * Falls back to go_name only when go_nameen is null, so an empty go_nameen is still returned;
	 * getName instead uses TextUtils.isEmpty.
	 */
	public String getGo_name() {
		if(MainActivity.isLang){
			if(go_nameen==null)
				return go_name;
			else
				return go_nameen;
		}else{
			return go_name;
		}
	}
	public void setGo_name(String go_name) {
		this.go_name = go_name;
	}
	public String getNameen() {
		return nameen;
	}
	public void setNameen(String nameen) {
		this.nameen = nameen;
	}
	public String getGo_nameen() {
		return go_nameen;
	}
	public void setGo_nameen(String go_nameen) {
		this.go_nameen = go_nameen;
	}
	public String getTimetype() {
		return timetype;
	}
	public void setTimetype(String timetype) {
		this.timetype = timetype;
	}
	
	public int getTimerid() {
		return timerid;
	}
	public void setTimerid(int timerid) {
		this.timerid = timerid;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public int getIslunar() {
		return islunar;
	}
	public void setIslunar(int islunar) {
		this.islunar = islunar;
	}
	public int getGo_id() {
		return go_id;
	}
	public void setGo_id(int go_id) {
		this.go_id = go_id;
	}
	public int getZoneid() {
		return zoneid;
	}
	public void setZoneid(int zoneid) {
		this.zoneid = zoneid;
	}
	/**
	 * With isLang set, a null or empty nameen makes this return name; for example, nameen "" and
	 * name "Wake" give "Wake".
	 */
	public String getName() {
		if(MainActivity.isLang){
			if(TextUtils.isEmpty(nameen))
				return name;
			else
				return nameen;
		}else{
			return name;
		}
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	public Map<String, Object> getPush() {
		return push;
	}
	public void setPush(Map<String, Object> push) {
		this.push = push;
	}
	public int getAction() {
		return action;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public String getRepeatname() {
		return repeatname;
	}
	public void setRepeatname(String repeatname) {
		this.repeatname = repeatname;
	}

}
