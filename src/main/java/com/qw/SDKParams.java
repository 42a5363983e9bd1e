/*
 * String-to-string map of channel parameters with typed getters that parse the stored text on each
 * call and return zero or false for a missing key.
 */
package com.qw;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道信息
 */

public class SDKParams {

	private Map<String, String> configs;

	public SDKParams() {
		configs = new HashMap<String, String>();
	}

	/**
	 * 用Map中的键值对初始化参数
	 */
	public SDKParams(Map<String, String> map) {
		// Copies each entry through put; a null map leaves an empty instance.
		this();
		if (map != null) {

			for (String key : map.keySet()) {
				put(key, map.get(key));
			}
		}
	}


	/**
	 * 获取当前时间戳(秒、10位)
	 */
	public static long getCurrentTime() {
		// Integer division drops the milliseconds, e.g. 1234567890123 ms becomes 1234567890 s.
		return System.currentTimeMillis() / 1000;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	/**
	 * A missing key yields false, and any text other than a case-insensitive "true" also parses as
	 * false.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		if (value == null) {
			return false;
		} else {
			return Boolean.parseBoolean(value);

		}
	}

	public Byte getByte(String key) {
		String value = getString(key);
		if (value == null) {
			return 0;
		} else {
			return Byte.parseByte(value);
		}
	}

	public Double getDouble(String key) {
		String value = getString(key);
		if (value == null) {
			return 0.0;
		} else {
			return Double.parseDouble(value);
		}
	}

	public Float getFloat(String key) {
		String value = getString(key);
		if (value == null) {
			return 0.0F;
		} else {
			return Float.parseFloat(value);

		}
	}

	/**
	 * Numeric getters return 0 for a missing key or a null value but throw NumberFormatException
	 * for text that is not a valid number, e.g. "1.5" in getInt.
	 */
	public int getInt(String key) {
		String value = getString(key);
		if (value == null) {
			return 0;
		} else {
			return Integer.parseInt(value);

		}
	}

	public Long getLong(String key) {
		String value = getString(key);
		if (value == null) {
			return 0L;
		} else {
			return Long.parseLong(value);

		}
	}

	public Short getShort(String key) {
		String value = getString(key);
		if (value == null) {
			return 0;
		} else {
			return Short.parseShort(value);

		}
	}

	public String getString(String key) {
		String value = null;
		if (configs.containsKey(key)) {//防止异常
			value = configs.get(key);
		}
		return value;
	}

	public void put(String key, String string) {
		configs.put(key, string);
	}

	/**
	 * 将key-value对打印出来
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		for (String key : configs.keySet()) {
			builder.append(key);
			builder.append("=");
			builder.append(configs.get(key));
			builder.append("\n");
		}
		return builder.toString();
	}

}
