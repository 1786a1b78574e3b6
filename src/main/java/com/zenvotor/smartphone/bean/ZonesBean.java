/*
 * Maps one zone to the ORMLite table ZonesBean, with zoneid as the non-null primary key column and
 * each other field stored in its own column. getName is the only accessor with logic: it returns
 * nameen when the static MainActivity.isLang flag is set and nameen is non-null, and returns name
 * otherwise.
 */
package com.zenvotor.smartphone.bean;

import com.zenvotor.smartphone.activity.MainActivity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="ZonesBean")
public class ZonesBean implements Serializable {
	@DatabaseField(columnName="zoneid",id=true,canBeNull=false)
	private String zoneid;
	@DatabaseField(columnName="sn")
	private String sn;
	@DatabaseField(columnName="name")
	private String name;
	@DatabaseField(columnName="nameen")
	private String nameen;
	@DatabaseField(columnName="icon")
	private String icon;
	@DatabaseField(columnName="pic")
	private String pic;
	@DatabaseField(columnName="isChecked")
	private boolean isChecked;
	@DatabaseField(columnName="clients")
	private String clients;
	/**
	 * Persisted per row, but getName does not read it; its language choice comes from
	 * MainActivity.isLang.
	 */
	@DatabaseField(columnName="lang")
	private boolean lang;


	public boolean isLang() {
		return lang;
	}

	public void setLang(boolean lang) {
		this.lang = lang;
	}

	public String getZoneid() {
		return zoneid;
	}
	public void setZoneid(String zoneid) {
		this.zoneid = zoneid;
	}
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	
	/**
	 * Only a null nameen falls back to name here, so an empty nameen is returned as is while
	 * isLang is set.
	 */
	public String getName() {
		if(MainActivity.isLang){
			if(nameen!=null)
				return nameen;
			else
				return name;
		}else{
			return name;
		}
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setNameen(String nameen) {
		this.nameen = nameen;
	}

	public String getNameen() {
		return nameen;
	}

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public String getClients() {
		return clients;
	}

	public void setClients(String clients) {
		this.clients = clients;
	}

	
}
