/*
 * String helpers that pull parts out of a slash-separated path by its last '/' and last '.'.
 */
package com.belsatra.weixiao21325.view.customview;

public class PathUtils {
	
	/**
	 * 文件名的后缀名
	 */
	public static String getExtension(String filePath){
		if (filePath != null && filePath.length() > 0) {
			int i = filePath.lastIndexOf('.');
			if (i > -1 && i < (filePath.length() - 1)) {
				return filePath.substring(i + 1);
			}
		}
		// With no usable dot, including a dot at the very end, the input comes back whole, e.g.
		// "a/b" returns "a/b"; null returns null.
		return filePath;
	}
	
	/**
	 * 文件名不包括后缀名和路径
	 */
	public static String getFileNameWithoutExtension(String filePath) {
		String str = null;
		//检查/和.，返回两者之间的文件名
		int i = filePath.lastIndexOf("/");
		int j = filePath.lastIndexOf(".");
		// Needs a slash with a dot after it: "a/b.txt" gives "b", while "b.txt" gives null.
		if(i != -1 && j > i){
			str = filePath.substring(i + 1, j);
		}
		return str;
	}

	/**
	 * 获取文件名（包括后缀名）
	 */
	public static String getFileName(String filePath) {
		String str = null;
		//返回最后一个/之后的文件名
		int i = filePath.lastIndexOf("/");
		// A path with no slash gives null, not the input.
		if(i != -1){
			str = filePath.substring(i + 1);
		}
		return str;
	}
}
