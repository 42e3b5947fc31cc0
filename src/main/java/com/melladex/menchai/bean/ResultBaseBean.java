package com.melladex.menchai.bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * Envelope of every server reply: code ("001" = success), desc (text shown to the user) and data,
 * the payload that the api classes parse in a second step with GsonUtil. getData gives the payload
 * as JSON text whether the server sent it as an object, an array or a JSON-encoded string.
 */
public class ResultBaseBean {

	private String code;
	private String desc;
	/**
	 * Kept as a JsonElement so an object, an array, a number or a string all parse.
	 */
	private JsonElement data;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * A string value is returned as it is (the JSON text itself or a plain message), anything else
	 * as its JSON text. Null when the reply has no data.
	 */
	public String getData() {
		if (data == null || data.isJsonNull()) {
			return null;
		}
		if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
			return data.getAsString();
		}
		return data.toString();
	}
	public void setData(String data) {
		this.data = data == null ? null : new JsonPrimitive(data);
	}
	@Override
	public String toString() {
		return "ResultBaseBean [code=" + code + ", desc=" + desc + ", data=" + data + "]";
	}
}
