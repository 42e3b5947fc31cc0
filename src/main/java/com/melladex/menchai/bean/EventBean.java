/*
 * Holds one community event entirely as Strings: the times of the event and of sign-up, status
 * values, location text and coordinates, capacity, and the current user's count and status.
 * Nothing is parsed or checked here, so comparing times or counts, or reading lat and lot as
 * numbers, is left to callers.
 */
package com.melladex.menchai.bean;

//社区活动
public class EventBean extends BaseBean {

	private static final long serialVersionUID = 559314L;
	private String id;
	private String activity_award;
	/**
	 * The event times and the sign-up times are separate pairs of plain text, so any check that a
	 * start comes before its end must happen wherever they are parsed.
	 */
	private String activity_end_time;
	private String activity_start_time;
	private String activity_status;
	private String add_time;
	private String address;
	private String apply_end_time;
	private String apply_start_time;
	private String apply_status;
	private String arrangement;
	private String content;
	private String image_url;
	/**
	 * lat and lot are text and must be parsed before any numeric use. Both are null until set.
	 */
	private String lat;
	private String lot;
	/**
	 * max_count and userCount are Strings, so deciding whether an event is full requires parsing
	 * both. Compared as text, "9" ranks above "10".
	 */
	private String max_count;
	private String title;
	/**
	 * userCount and userStatus use camelCase while every other field uses underscores, so their
	 * accessors are getUserCount and getUserStatus.
	 */
	private String userCount;
	private String userStatus;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getActivity_award() {
		return activity_award;
	}
	public void setActivity_award(String activity_award) {
		this.activity_award = activity_award;
	}
	public String getActivity_end_time() {
		return activity_end_time;
	}
	public void setActivity_end_time(String activity_end_time) {
		this.activity_end_time = activity_end_time;
	}
	public String getActivity_start_time() {
		return activity_start_time;
	}
	public void setActivity_start_time(String activity_start_time) {
		this.activity_start_time = activity_start_time;
	}
	public String getActivity_status() {
		return activity_status;
	}
	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getApply_end_time() {
		return apply_end_time;
	}
	public void setApply_end_time(String apply_end_time) {
		this.apply_end_time = apply_end_time;
	}
	public String getApply_start_time() {
		return apply_start_time;
	}
	public void setApply_start_time(String apply_start_time) {
		this.apply_start_time = apply_start_time;
	}
	public String getApply_status() {
		return apply_status;
	}
	public void setApply_status(String apply_status) {
		this.apply_status = apply_status;
	}
	public String getArrangement() {
		return arrangement;
	}
	public void setArrangement(String arrangement) {
		this.arrangement = arrangement;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLot() {
		return lot;
	}
	public void setLot(String lot) {
		this.lot = lot;
	}
	public String getMax_count() {
		return max_count;
	}
	public void setMax_count(String max_count) {
		this.max_count = max_count;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserCount() {
		return userCount;
	}
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	public String getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
}
