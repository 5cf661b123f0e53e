/*
 * String helpers for renaming variable access paths, stripping one pointer level from a type name,
 * joining strings and comparing word sets.
 */
package tcf.export.tools;

import java.util.ArrayList;

public class StringTool {

	/**
	 * Keeps everything from the first '.' or '[' of oldName and puts newName before it, so
	 * changeName("q", "p.next[2]") gives "q.next[2]"; a plain oldName yields newName, and a null
	 * argument yields null.
	 */
	public static String changeName(String newName, String oldName) {
		if (newName != null && oldName != null) {

			if (oldName.contains(".") || oldName.contains("[")) {
				for (int i = 0; i < oldName.length(); i++) {
					if (oldName.charAt(i) == '.' || oldName.charAt(i) == '[') {
						return newName + oldName.substring(i, oldName.length());
					}
				}
				return newName;
			} else {
				return newName;
			}
		} else {
			return null;
		}
	}

	/**
	 * Replaces only the last '*' with a space and trims, so "int **" becomes "int *" and "char*"
	 * becomes "char"; a type without '*' gives the empty string.
	 */
	public static String getTypeWithoutPtr(String type) {
		if (type.contains("*")) {
			int position = type.lastIndexOf('*');
			char[] chars = type.toCharArray();
			chars[position] = ' ';
			return String.valueOf(chars).trim();
		} else {
			return "";
		}
	}

	public static String concatStr(ArrayList<String> strs, String sep) {
		String result = "";
		for (int i = 0; i < strs.size(); i++) {
			if (i < strs.size() - 1) {
				result += strs.get(i) + sep;
			} else {
				result += strs.get(i);
			}
		}
		return result;
	}

	// str2 中的每个非空单词都出现在 str1 中时才返回 true
	public static boolean isContainedByWords(String str1, String str2) {
		if (str1 == null || str2 == null) {
			return false;
		}

		// Leading whitespace makes split return an empty first word, which the check below skips
		// instead of requiring it in str1.
		String[] str1Array = str1.split("\\s+");
		String[] str2Array = str2.split("\\s+");
		//遍历各个单词
		Printer.msg("the count of str1 is :" + str1Array.length);
		Printer.msg("the count of str2 is :" + str2Array.length);
		for (int i = 0; i < str2Array.length; i++) {

			// 遍历到的word是否包含在str1Array中
			boolean contains = false;
			for (int j = 0; j < str1Array.length; j++) {
				if (str1Array[j].trim().equals(str2Array[i].trim())) {
					contains = true;
				}
			}
			if(!str2Array[i].equals("") && !contains)
				return false;
		}
		return true;
	}
}
