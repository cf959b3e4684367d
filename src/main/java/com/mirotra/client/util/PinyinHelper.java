/*
 * Turns a string into pinyin one char at a time through pinyin4j, without tone marks, and keeps
 * any char that pinyin4j gives no reading for; one shared instance holds the output format.
 */
package com.mirotra.client.util;

import android.util.Log;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（交给pinyin4j），其他字符原样保留
 */
public class PinyinHelper {

	private static PinyinHelper instance;
	private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinHelper() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static PinyinHelper getInstance() {
		if (instance == null)
			instance = new PinyinHelper();
		return instance;
	}

	public String toPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				Log.e("PinyinHelper", ">>>>" + e);
			}
			// Chars with no reading, such as Latin letters, digits or "#", are appended unchanged;
			// when a char has several readings, only the first is used.
			if (pinyins == null || pinyins.length == 0)
				sb.append(c);
			else
				sb.append(pinyins[0]);
		}
		return sb.toString();
	}
}
