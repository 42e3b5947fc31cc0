/*
 * Formats count strings for display, abbreviating values of 10000 and more to a count of 万 with
 * one decimal place.
 */
package com.melladex.menchai.util;

import java.text.DecimalFormat;

public class NumberUtil {
	
	/**
	 * 从String转换成NumString
	 * @param number
	 * @return
	 */
	public static String getNumberString(String number){
		
		String result = "0";
		
		try{
			int temp = Integer.parseInt(number);
			// 9999 is returned unchanged. 12345 gives 1.2345, formatted as "1.2万". Text that is
			// not an int, or is out of int range, leaves "0".
			if(temp < 10000){
				result = number;
			}else{
				String tmp = doubleOne(temp/10000.0);
				if(tmp != null){
					result = tmp + "万";
				}else{
					result = "0";
				}
				
			}
		}catch(Exception e){
			
		}
		
		return result;
	}
	
	/**
	 * 转换
	 * @param num
	 * @return
	 */
	public static String doubleOne(double num){
		
		String s = null;
		
		try {
			DecimalFormat df=new DecimalFormat("#0.0");
	        s = df.format(num);  
		} catch (Exception e) {
			
		}
		return s;
	}

}
