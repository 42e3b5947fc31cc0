/*
 * Common superclass that makes every subclass bean Java-serializable.
 */
package com.melladex.menchai.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 59231L;
}
