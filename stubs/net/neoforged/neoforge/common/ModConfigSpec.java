// Stand-in for NeoForge.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** A value missing, of the wrong type, out of range or refused keeps its default. */
    public void acceptConfig(UnmodifiableConfig config) {
        for (ConfigValue<?> value : this.values) {
            value.accept(config);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /** Comments go only into a written file, and none is written here. */
        public Builder comment(String... comment) { return this; }

        public Builder push(String section) {
            this.currentPath.add(section);
            return this;
        }

        public Builder pop() {
            // An empty path throws IndexOutOfBoundsException here, where NeoForge checks first and
            // throws IllegalArgumentException.
            this.currentPath.remove(this.currentPath.size() - 1);
            return this;
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return new IntValue(this, key, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return new DoubleValue(this, key, defaultValue, min, max);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String key, T defaultValue, Predicate<Object> validator) {
            return new ConfigValue<>(this, key, defaultValue,
                    raw -> defaultValue.getClass().isInstance(raw) && validator.test(raw) ? (T) raw : null);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue,
                Predicate<Object> elementValidator) {
            return new ConfigValue<>(this, key, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator)
                            ? (List<? extends T>) List.copyOf(list) : null);
        }

        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(this.values)); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(Builder builder, String key, T defaultValue, Function<Object, T> reader) {
            List<String> path = new ArrayList<>(builder.currentPath);
            path.add(key);
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.reader = reader;
            this.value = defaultValue;
            builder.values.add(this);
        }

        private void accept(UnmodifiableConfig config) {
            Object raw = config.get(this.path);
            T read = raw == null ? null : this.reader.apply(raw);
            this.value = read != null ? read : this.defaultValue;
        }

        /**
         * Gives the default before any config is read, unlike NeoForge, which throws while its
         * config is not loaded.
         */
        public T get() { return this.value; }
        /**
         * Only changes this field, whereas NeoForge also writes the value back into the config.
         */
        public void set(T value) { this.value = value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String key, int defaultValue, int min, int max) {
            super(builder, key, defaultValue, raw -> raw instanceof Integer i && i >= min && i <= max ? i : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String key, double defaultValue, double min, double max) {
            super(builder, key, defaultValue,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
