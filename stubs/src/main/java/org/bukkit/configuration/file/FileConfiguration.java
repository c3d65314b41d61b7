// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration extends ConfigurationSection {

    private final ConfigurationSection defaults = new ConfigurationSection();
    private final FileConfigurationOptions options = new FileConfigurationOptions(this);

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.set(path, value);
    }

    /**
     * Copies the defaults that are unset so far, once; Bukkit keeps a flag, so defaults added
     * later count too.
     */
    void copyDefaults() {
        for(String path : defaults.getKeys(true)) {
            if(!isSet(path) && !(defaults.get(path) instanceof ConfigurationSection)) {
                set(path, defaults.get(path));
            }
        }
    }

    public abstract void load(File file) throws IOException, InvalidConfigurationException;

    public abstract void save(File file) throws IOException;
}
