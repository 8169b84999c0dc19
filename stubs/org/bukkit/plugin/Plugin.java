// Stand-in for the Bukkit server API: a plug-in, with its config.yml
package org.bukkit.plugin;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;

public interface Plugin {
	FileConfiguration getConfig();

	void saveConfig();
}
