// Stand-in for the Bukkit API: a YAML configuration with dotted paths ("Messages.JoinMessage" is
// the key JoinMessage in the section Messages), read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public class Options {
        private String header;
        private boolean copyDefaults;

        public Options header(String header) {
            this.header = header;
            return this;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public Map<String, Object> getDefaults() {
        return defaults;
    }

    /**
     * A null value stays stored at its path and is written out, while Bukkit's set with null
     * removes the key.
     */
    public void set(String path, Object value) {
        put(values, path, value);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : String.valueOf(value);
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean bool ? bool : def;
    }

    /** The value set at a path, else its default, else null. */
    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> section, String path) {
        Object value = section;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = map.get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> section, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        section.put(keys[keys.length - 1], value);
    }

    /** Copies each default that is not set, section by section. */
    @SuppressWarnings("unchecked")
    private static void copy(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            if (value instanceof Map && to.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>()) instanceof Map section) {
                copy((Map<String, Object>) value, (Map<String, Object>) section);
            } else {
                to.putIfAbsent(key, value);
            }
        });
    }

    /** Reads a file, empty when there is none; its leading comment lines become the header. */
    public static FileConfiguration load(File file) throws IOException {
        FileConfiguration config = new FileConfiguration();
        if (!file.exists()) {
            return config;
        }
        String text = Files.readString(file.toPath());
        StringBuilder header = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.startsWith("#")) {
                break;
            }
            header.append(header.length() == 0 ? "" : "\n").append(line.replaceFirst("^# ?", ""));
        }
        config.options.header = header.length() == 0 ? null : header.toString();
        Map<String, Object> read = new Yaml().load(text);
        if (read != null) {
            config.values.putAll(read);
        }
        return config;
    }

    /** Writes the header as "# " lines, then the values (and the unset defaults with copyDefaults). */
    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            copy(defaults, values);
        }
        StringBuilder text = new StringBuilder();
        if (options.header != null) {
            for (String line : options.header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumperOptions).dump(values));
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }
}
