package com.mirotra.client.util;

import static org.junit.Assert.assertEquals;

import com.mirotra.client.model.ConcatItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ContactComparatorTest {

	static ConcatItem item(String catalog, String name) {
		ConcatItem c = new ConcatItem();
		c.setCatalog(catalog);
		c.setTitle(name);
		return c;
	}

	@Test
	public void pinyinKeepsOtherCharacters() {
		assertEquals("zhangsanA1", PinyinHelper.getInstance().toPinyin("张三A1"));
	}

	@Test
	public void sortsByLetterWithHashLastThenByPinyin() {
		List<ConcatItem> items = new ArrayList<ConcatItem>();
		items.add(item("#", "110"));
		items.add(item("Z", "张三"));
		items.add(item("B", "白"));
		items.add(item("A", "安"));
		items.add(item("A", "Alice"));
		items.add(item("Z", "赵"));
		Collections.sort(items, new ContactComparator());
		String names = "";
		for (ConcatItem c : items)
			names += c.getTitle() + ",";
		assertEquals("Alice,安,白,张三,赵,110,", names);
	}
}
