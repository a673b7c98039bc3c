package com.ixderen.read.favoread.jinritoutiao;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串处理工具类，存放一些通用的字符串处理工具方法
 *
 */
public class StringUtils {
	/** 1KB = 1024B */
	private static final long K = 1024;
	/** 1MB = 1024KB */
	private static final long M = K * K;
	/** 1GB = 1024MB */
	private static final long G = M * K;
	/** 1TB = 1024GB */
	private static final long T = G * K;
	
	/**
	 * 将文件大小的字节数转换为易读的格式，单位包括：TB、GB、MB、KB、B
	 * 
	 * @param bytes 文件大小的字节数
	 * @return 返回格式化后的文件大小，四舍五入保留两位小数
	 */
	public static String bytesToHuman(long bytes) {
		// 存放单位信息
		final long[] dividers = new long[] { T, G, M, K, 1 };
		final String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
		// Zero and negative sizes both print as "0 B".
		if (bytes < 1) {
			return "0 " + units[units.length - 1];
		}
		String result = null;
		// Dividers run from largest to smallest, so the first one not above bytes picks the unit,
		// e.g. 1536 gives 1.5 KB and 1048576 gives 1 MB.
		for (int i = 0; i < dividers.length; i++) {
			final long divider = dividers[i];
			if (bytes >= divider) {
				result = format(bytes, divider, units[i]);
				break;
			}
		}
		return result;
	}

	/**
	 * 将格式大小的字节数转换为易读的格式
	 * 
	 * @param val 文件大小的字节数
	 * @param divider 除数，不为0
	 * @param unit 单位，包括：TB、GB、MB、KB、B
	 * @return 返回格式化后的文件大小，四舍五入保留两位小数
	 */
	private static String format(long val, long divider, String unit) {
		// Dividing by 1 needs no conversion step, so plain bytes are formatted directly. "#.##"
		// drops trailing zeros, so 2048 prints as "2 KB".
		double result = divider > 1 ? (double) val / (double) divider : (double) val;
		// 四舍五入保留两位小数
		return new DecimalFormat("#.##").format(result) + " " + unit;
	}

	/** Formats a time in milliseconds with the given pattern, e.g. "HH:mm". */
	public static String dateConvert(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}
}
