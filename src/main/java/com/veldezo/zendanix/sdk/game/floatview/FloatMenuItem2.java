package com.veldezo.zendanix.sdk.game.floatview;

import java.util.List;

/**
 * 菜单项配置：key 及取值（0 标题，1 图标，2 高亮图标）
 */
public class FloatMenuItem2 {
	private String key;
	private List<String> items;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<String> getItems() {
		return items;
	}

	public void setItems(List<String> items) {
		this.items = items;
	}
}
