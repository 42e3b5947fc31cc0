/*
 * Checks NumberUtil.getNumberString: 9999 stays as written, 12345 becomes 1.2万, and text that is
 * not a number gives 0.
 */
package com.melladex.menchai.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilTest {

	@Test
	public void countsFromTenThousandAreShownInWan() {
		assertEquals("9999", NumberUtil.getNumberString("9999"));
		assertEquals("1.2万", NumberUtil.getNumberString("12345"));
		assertEquals("0", NumberUtil.getNumberString("many"));
	}
}
