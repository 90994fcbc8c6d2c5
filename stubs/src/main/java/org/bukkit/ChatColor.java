/* Stand-in for the Bukkit server API: colour codes. */
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {
	/** The marker followed by a colour or format code becomes § and that code in lower case; all else stays. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		Matcher code = Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])",
				Pattern.CASE_INSENSITIVE).matcher(textToTranslate);
		StringBuffer text = new StringBuffer();
		while (code.find())
			code.appendReplacement(text, "\u00a7" + code.group(1).toLowerCase());
		code.appendTail(text);
		return text.toString();
	}
}
