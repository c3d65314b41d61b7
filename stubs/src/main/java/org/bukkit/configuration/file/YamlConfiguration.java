// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    public void load(File file) throws IOException, InvalidConfigurationException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        StringBuilder header = new StringBuilder();
        for(String line : text.split("\n")) {
            if(!line.startsWith("#")) {
                break;
            }
            header.append(line.replaceFirst("^# ?", "")).append('\n');
        }
        if(header.length() > 0) {
            options().header(header.toString());
        }
        try {
            Map<?, ?> values = new Yaml().load(text);
            if(values != null) {
                fill(this, values);
            }
        } catch(YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        if(options().copyHeader && options().header != null) {
            for(String line : options().header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
            text.append('\n');
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Dumps with SnakeYAML's default indent, where Bukkit applies the indent set in its
        // options.
        text.append(new Yaml(dumper).dump(toMap(this)));
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static ConfigurationSection fill(ConfigurationSection section, Map<?, ?> values) {
        for(Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            section.set(entry.getKey().toString(), value instanceof Map ? fill(new ConfigurationSection(), (Map<?, ?>) value) : value);
        }
        return section;
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for(String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return map;
    }
}
