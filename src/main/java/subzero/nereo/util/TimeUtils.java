/*
 * Each public method calls format with flags choosing which parts to output. format fills a
 * Calendar from the text, then picks a pattern from what it found. A pure digit string is read as
 * Unix seconds. Otherwise DATE is searched first, and TIME only in the text after the date match,
 * so a time written before a date is not picked up.
 */
package subzero.nereo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具：把选择器写出的时间文字（如 "2016年03月05日"、"03月05日19时30分"、"19:30"）或 Unix 时间戳
 * （秒）整理成上传和显示用的格式：日期 "yyyy-MM-dd"，时间 "HH:mm"。空文字返回 ""，认不出的文字原样返回。
 */
public class TimeUtils {

	/** 日期：[年 分隔] 月 分隔 日，分隔可以是 年/月/日 或 - / . */
	private static final Pattern DATE = Pattern
			.compile("(?:(\\d{4})\\s*[年\\-/.])?\\s*(\\d{1,2})\\s*[月\\-/.]\\s*(\\d{1,2})");
	/** 时间：时 分隔 [分]，分隔可以是 时/点/: */
	private static final Pattern TIME = Pattern.compile("(\\d{1,2})\\s*[时点:：]\\s*(\\d{1,2})?");
	private static final Pattern SECONDS = Pattern.compile("\\d+");

	/** 文字中有日期和时间时返回 "yyyy-MM-dd HH:mm"，只有日期时返回 "yyyy-MM-dd"，只有时间时返回 "HH:mm" */
	public static String getTime(String text) {
		return format(text, true, true, false);
	}

	/** 返回日期 "yyyy-MM-dd" */
	public static String getTimeymd(String text) {
		return format(text, true, false, false);
	}

	/** 返回 "yyyy-MM-dd HH:mm"；文字中只有时间时用今天的日期 */
	public static String getTimeymd2(String text) {
		return format(text, true, true, true);
	}

	/** 日期选择器的 "yyyy年M月d日" 转成 "yyyy-MM-dd" */
	public static String getTimeymd_02(String text) {
		return format(text, true, false, false);
	}

	private static String format(String text, boolean withDate, boolean withTime, boolean alwaysDate) {
		if (text == null || text.trim().length() == 0) {
			return "";
		}
		String s = text.trim();
		// Starts at the current moment, so parts the text omits, such as the year or the whole
		// date, keep today's values.
		Calendar calendar = Calendar.getInstance();
		boolean hasDate;
		boolean hasTime;
		if (SECONDS.matcher(s).matches()) {
			calendar.setTime(new Date(Long.parseLong(s) * 1000L));
			hasDate = true;
			hasTime = true;
		} else {
			Matcher date = DATE.matcher(s);
			hasDate = date.find();
			String rest = s;
			if (hasDate) {
				if (date.group(1) != null) {
					calendar.set(Calendar.YEAR, Integer.parseInt(date.group(1)));
				}
				// Calendar months are zero-based, so "03" sets 2.
				calendar.set(Calendar.MONTH, Integer.parseInt(date.group(2)) - 1);
				calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date.group(3)));
				rest = s.substring(date.end());
			}
			Matcher time = TIME.matcher(rest);
			hasTime = time.find();
			if (hasTime) {
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.group(1)));
				// A bare hour such as "19点" sets minute 0, giving "19:00".
				calendar.set(Calendar.MINUTE, time.group(2) == null ? 0 : Integer.parseInt(time.group(2)));
			}
		}
		// Only getTimeymd2 passes alwaysDate, so "19:30" there becomes today's date plus 19:30.
		if (alwaysDate && hasTime) {
			hasDate = true;
		}
		String pattern;
		if (withDate && hasDate && withTime && hasTime) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (withDate && hasDate) {
			pattern = "yyyy-MM-dd";
		} else if (withTime && hasTime) {
			pattern = "HH:mm";
		} else {
			// Returns the untrimmed input. For example, getTimeymd("19:30") finds no date and
			// returns "19:30".
			return text;
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
	}
}
