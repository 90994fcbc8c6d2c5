/* Stand-in for the Bukkit server API: a configuration read from and saved to a YAML file, through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	/** The file's settings; empty when it is missing, empty or not YAML. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(reader);
			if (data instanceof Map)
				config.root = (Map<String, Object>) data;
		} catch (IOException | YAMLException e) {
		}
		return config;
	}

	/** Block style; an empty configuration gives an empty text. */
	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String header = options().header() == null ? "" : "# " + options().header().replace("\n", "\n# ") + "\n";
		return header + (root.isEmpty() ? "" : new Yaml(dumper).dump(root));
	}
}
