/*
 * Holds the text fields read from one card plus a list of image file paths, with plain getters and
 * setters and no validation.
 */
package com.calvolia.cardreader;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>身份证信息</p>
 *
 */
public class CardInfoBO {

	/**
	 * All fields start null until set, and each setter stores its argument as given, null
	 * included.
	 */
	private String name, sex, folk, birth, code, add, agency, expirestartDate, expireendDate;

	/**
	 * Created empty for each instance, so getImagesPaths never returns null on a new object.
	 */
	private List<String> imagesPaths = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getFolk() {
		return folk;
	}

	public void setFolk(String folk) {
		this.folk = folk;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public String getExpirestartDate() {
		return expirestartDate;
	}

	public void setExpirestartDate(String expirestartDate) {
		this.expirestartDate = expirestartDate;
	}

	public String getExpireendDate() {
		return expireendDate;
	}

	public void setExpireendDate(String expireendDate) {
		this.expireendDate = expireendDate;
	}

	/**
	 * Returns the live list rather than a copy, so a caller that modifies it changes this object.
	 */
	public List<String> getImagesPaths() {
		return imagesPaths;
	}

	/**
	 * Appends without checking, so adding the same path twice keeps both entries.
	 */
	public void addImagesPaths(String path) {
		imagesPaths.add(path);
	}

	@Override
	public String toString() {
		// Unset fields print as the text null.
		return "CardInfoBO [name=" + name + ", sex=" + sex + ", folk=" + folk
				+ ", birth=" + birth + ", code=" + code + ", add=" + add
				+ ", agency=" + agency + ", expirestartDate=" + expirestartDate
				+ ", expireendDate=" + expireendDate + ", imagesPaths=" + imagesPaths + "]";
	}
}
