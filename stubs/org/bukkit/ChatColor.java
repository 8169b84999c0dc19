// Stand-in for the Bukkit server API: the chat colours, each written in a message as its colour code
package org.bukkit;

public enum ChatColor {
	/**
	 * Only two colours here, unlike Bukkit's full set.
	 */
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	// The section character followed by the colour's code
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
