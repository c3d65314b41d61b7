// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    private final FileConfiguration config;
    String header;
    boolean copyHeader = true;

    FileConfigurationOptions(FileConfiguration config) {
        this.config = config;
    }

    public FileConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    public FileConfigurationOptions copyHeader(boolean copyHeader) {
        this.copyHeader = copyHeader;
        return this;
    }

    // Fills in the defaults that are missing
    public FileConfigurationOptions copyDefaults(boolean copyDefaults) {
        // Passing false does nothing here; in Bukkit it turns the flag off again.
        if(copyDefaults) {
            config.copyDefaults();
        }
        return this;
    }
}
