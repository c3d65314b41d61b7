// Stand-in for the Bukkit server API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A concrete class, where Bukkit's ConfigurationSection is an interface, and no getter falls back
 * to defaults.
 */
public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    // A dotted path goes through the nested sections; "items." is the section "items" itself
    public Object get(String path) {
        int dot = path.indexOf('.');
        if(dot < 0) {
            return values.get(path);
        }
        Object child = values.get(path.substring(0, dot));
        String rest = path.substring(dot + 1);
        if(!(child instanceof ConfigurationSection)) {
            return null;
        }
        return rest.isEmpty() ? child : ((ConfigurationSection) child).get(rest);
    }

    // A null value removes the key and leaves its parent section
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if(dot < 0) {
            if(value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        if(!(values.get(key) instanceof ConfigurationSection)) {
            if(value == null) {
                return;
            }
            values.put(key, new ConfigurationSection());
        }
        ((ConfigurationSection) values.get(key)).set(path.substring(dot + 1), value);
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        if(value instanceof List) {
            for(Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * A number written as text gives 0 here, while Bukkit's getInt parses it.
     */
    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    // In the order the keys were read or set; deep adds the dotted paths inside the sections
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for(Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if(deep && entry.getValue() instanceof ConfigurationSection) {
                for(String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }
}
