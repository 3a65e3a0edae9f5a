// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** A plugin's plugin.yml: name, version, main and commands with their aliases and usage. */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream in) {
		yaml = new Yaml().load(in);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	/** The command named by label or by one of its aliases, or null. */
	@SuppressWarnings("unchecked")
	public Command getCommand(String label) {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Object aliases = command.getValue().get("aliases");
			List<?> names = aliases instanceof List ? (List<?>) aliases : Collections.singletonList(aliases);
			if (label.equalsIgnoreCase(command.getKey())
					|| names.stream().anyMatch(name -> label.equalsIgnoreCase(String.valueOf(name)))) {
				return new Command(String.valueOf(command.getValue().get("usage")));
			}
		}
		return null;
	}
}
