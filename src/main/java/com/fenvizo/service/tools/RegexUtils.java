package com.fenvizo.service.tools;

import java.util.regex.Pattern;

/**
 * Static input checks.
 */
public class RegexUtils {
	private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

	/**
	 * A whole amount without leading zeros, with at most two decimals. "0.00", "99.5" and "100"
	 * pass; "01", "1." and "1.234" fail.
	 */
	public static boolean isMoney(String str) {
		return MONEY.matcher(str).matches();
	}
}
