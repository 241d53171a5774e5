// A stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML configuration: dotted paths into nested sections, falling back to the defaults. */
public class FileConfiguration {
    private final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private final FileConfiguration defaults;
    private boolean copyDefaults;

    /** yaml is null for an empty configuration. */
    public FileConfiguration(InputStream yaml, FileConfiguration defaults) {
        Map<String, Object> loaded = yaml == null ? null : new Yaml().<Map<String, Object>>load(yaml);
        if (loaded != null) root.putAll(loaded);
        this.defaults = defaults;
    }

    public FileConfiguration options() { return this; }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) section.put(keys[i], child = new LinkedHashMap<String, Object>());
            section = (Map<String, Object>) child;
        }
        // Bukkit removes a key when it is set to null, whereas this stub stores the null value,
        // which saveToString then writes out.
        section.put(keys[keys.length - 1], value);
    }

    /** The YAML text; with copyDefaults(true) the defaults are written under the values set. */
    public String saveToString() {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (copyDefaults && defaults != null) merge(out, defaults.root);
        merge(out, root);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(out);
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            if (e.getValue() instanceof Map) {
                Object section = into.get(e.getKey());
                if (!(section instanceof Map)) into.put(e.getKey(), section = new LinkedHashMap<String, Object>());
                merge((Map<String, Object>) section, (Map<String, Object>) e.getValue());
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }
}
