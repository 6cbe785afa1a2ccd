// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) { this.values.put(key, value); }
    /**
     * Here only values stored by putBoolean read as true; Minecraft reads any nonzero number as
     * true.
     */
    public boolean getBoolean(String key) { return this.values.get(key) instanceof Boolean b && b; }
    public void putInt(String key, int value) { this.values.put(key, value); }
    public int getInt(String key) { return this.values.get(key) instanceof Integer i ? i : 0; }
    public void putString(String key, String value) { this.values.put(key, value); }
    public String getString(String key) { return this.values.get(key) instanceof String s ? s : ""; }
}
