/* Stand-in for the Bukkit server API: how a YAML configuration is saved. */
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private String header;

	public String header() {
		return header;
	}

	/** Comment lines written at the top of the file. */
	public YamlConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}

	/** Nothing to switch here: FileConfiguration.addDefault writes defaults straight in. */
	public YamlConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
