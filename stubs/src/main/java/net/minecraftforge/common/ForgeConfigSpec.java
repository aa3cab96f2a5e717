// Stand-in for Forge ForgeConfigSpec: config values defined by path with defaults; readable once the config is loaded.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;
    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> v : values) v.spec = this;
    }
    // Loads the config as a fresh file would: every value takes its default.
    public void load() {
        for (ConfigValue<?> v : values) v.reset();
        loaded = true;
    }
    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        public Builder push(String name) {
            path.add(name);
            return this;
        }
        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            path.remove(path.size() - 1);
            return this;
        }
        /**
         * The comment text is discarded, unlike Forge, which stores it and writes it into the
         * config file.
         */
        public Builder comment(String comment) {
            return this;
        }
        public BooleanValue define(String name, boolean defaultValue) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            for (ConfigValue<?> v : values) if (v.path.equals(p)) throw new IllegalArgumentException("Duplicate config value " + String.join(".", p));
            BooleanValue v = new BooleanValue(p, defaultValue);
            values.add(v);
            return v;
        }
        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Unclosed config section " + path);
            return new ForgeConfigSpec(new ArrayList<>(values));
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        private T value;
        ConfigValue(List<String> path, T defaultValue) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
        }
        public List<String> getPath() { return path; }
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
        public void set(T value) {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot set config value before config is loaded.");
            this.value = value;
        }
        void reset() { value = defaultValue; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) { super(path, defaultValue); }
    }
}
