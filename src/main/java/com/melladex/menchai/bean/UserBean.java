/*
 * Holds the user returned by the server and also serves as the ORMLite row for the logged-in user.
 * Gson fills it by the snake_case field names. ORMLite stores each field marked with
 * @DatabaseField in a column named after that field, so renaming one changes the column.
 */
package com.melladex.menchai.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

//用户 (user; also the local table of the logged-in user, UserDBUtils)
@DatabaseTable
public class UserBean extends BaseBean {

	private static final long serialVersionUID = 737471L;
	/**
	 * id = true makes this the primary key, supplied by the code rather than generated, so the
	 * server's user id must be set before the row is created. A second create with the same id
	 * fails, while createOrUpdate replaces the row.
	 */
	@DatabaseField(id = true)
	private int id;
	/**
	 * Held as text while card_count is an int, so the two counts are read and compared
	 * differently.
	 */
	@DatabaseField
	private String activety_count;
	@DatabaseField
	private int card_count;
	private List<CommunityBean> community_beans;
	@DatabaseField
	private String good_count;
	@DatabaseField
	private String head_img;
	@DatabaseField
	private String home_image;
	@DatabaseField
	private int integral;
	@DatabaseField
	private int lottery_integral;
	@DatabaseField
	private String money;
	@DatabaseField
	private String password;
	@DatabaseField
	private String phone;
	@DatabaseField
	private String user_name;
	/**
	 * A primitive, so a user parsed from a reply without this key reads false; its getter is
	 * getLogin_state, not isLogin_state.
	 */
	@DatabaseField
	private boolean login_state;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getActivety_count() {
		return activety_count;
	}
	public void setActivety_count(String activety_count) {
		this.activety_count = activety_count;
	}
	public int getCard_count() {
		return card_count;
	}
	public void setCard_count(int card_count) {
		this.card_count = card_count;
	}
	public List<CommunityBean> getCommunity_beans() {
		return community_beans;
	}
	public void setCommunity_beans(List<CommunityBean> community_beans) {
		this.community_beans = community_beans;
	}
	public String getGood_count() {
		return good_count;
	}
	public void setGood_count(String good_count) {
		this.good_count = good_count;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getHome_image() {
		return home_image;
	}
	public void setHome_image(String home_image) {
		this.home_image = home_image;
	}
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getLottery_integral() {
		return lottery_integral;
	}
	public void setLottery_integral(int lottery_integral) {
		this.lottery_integral = lottery_integral;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public boolean getLogin_state() {
		return login_state;
	}
	public void setLogin_state(boolean login_state) {
		this.login_state = login_state;
	}
}
