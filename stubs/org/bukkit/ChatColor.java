// Bukkit API stand-in: the chat colours the plug-in uses, and code-letter translation.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Replaces altChar by '§' wherever a colour or format code letter follows it. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i + 1]) >= 0) {
				// Bukkit also lower-cases the code letter; this stub leaves it as it is.
				chars[i] = '§';
			}
		}
		return new String(chars);
	}
}
