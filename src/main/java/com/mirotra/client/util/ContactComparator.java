/*
 * Orders contacts by catalog letter, with "#" always last, and within one catalog by the pinyin of
 * their titles, compared without regard to case.
 */
package com.mirotra.client.util;

import com.mirotra.client.model.ConcatItem;

import java.util.Comparator;

/**
 * 按首字母分组排序，"#"排在最后，同组按姓名拼音
 */
public class ContactComparator implements Comparator<ConcatItem> {

	@Override
	public int compare(ConcatItem a, ConcatItem b) {
		if (!a.getCatalog().equals(b.getCatalog())) {
			if (a.getCatalog().equals("#"))
				return 1;
			if (b.getCatalog().equals("#"))
				return -1;
			return a.getCatalog().compareTo(b.getCatalog());
		}
		// This is reached only when both catalogs are equal, including when both are "#".
		PinyinHelper helper = PinyinHelper.getInstance();
		return helper.toPinyin(a.getTitle()).compareToIgnoreCase(helper.toPinyin(b.getTitle()));
	}
}
