package com.miriza.armedpiglins;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Piglin gun-carrying config (common config).
 * Keys live under the "armed_piglins" section.
 */
public final class Config {
    public static final ModConfigSpec SPEC;

    /** Chance (0-100) that a spawning piglin is given a gun. */
    public static final ModConfigSpec.IntValue SPAWN_CHANCE;
    /** Chance (0-100) that a piglin drops its gun on death. */
    public static final ModConfigSpec.IntValue DROP_CHANCE;
    /** Chance (0-100) that a piglin drops ammo for its gun on death. */
    public static final ModConfigSpec.IntValue AMMO_DROP_CHANCE;
    /**
     * Rounds dropped per ammo drop: a single number ("15") or a range ("12-16")
     * picked at random each drop.
     */
    public static final ModConfigSpec.ConfigValue<String> AMMO_DROP_AMOUNT;
    /** Aim error in degrees; 0 = perfect aim. */
    public static final ModConfigSpec.DoubleValue SPREAD_DEGREES;
    /** Gun IDs piglins can spawn with; one is chosen at random. Empty = all TACZ guns. */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> GUNS;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Every key below must sit between push and pop to land under the armed_piglins section.
        b.push("armed_piglins");

        SPAWN_CHANCE = b
            .comment("Percent chance (0-100) that a spawning piglin is given a gun.")
            .defineInRange("spawnChance", 100, 0, 100);

        DROP_CHANCE = b
            .comment("Percent chance (0-100) that a piglin drops its gun when it dies.")
            .defineInRange("dropChance", 2, 0, 100);

        AMMO_DROP_CHANCE = b
            .comment("Percent chance (0-100) that a piglin drops ammo for its gun when it dies.",
                "Independent of the gun drop. Set to 0 to disable ammo drops.")
            .defineInRange("ammoDropChance", 0, 0, 100);

        AMMO_DROP_AMOUNT = b
            .comment("How many rounds to drop when the ammo drop above triggers.",
                "A single number (e.g. \"16\") or a range (e.g. \"12-16\") picked at random.")
            .define("ammoDropAmount", "16", Config::isValidAmountSpec);

        SPREAD_DEGREES = b
            .comment("Aim inaccuracy in degrees applied to every shot. 0 = perfect aim, higher = worse.")
            .defineInRange("spreadDegrees", 15.0D, 0.0D, 180.0D);

        GUNS = b
            .comment("Gun IDs piglins can spawn with, e.g. [\"tacz:ak47\", \"tacz:m4a1\"].",
                "A random entry is chosen per piglin.",
                "Leave empty ([]) to use ALL registered TACZ guns.")
            .defineListAllowEmpty("guns", List.of(), Config::isValidGunId);

        b.pop();

        SPEC = b.build();
    }

    private static boolean isValidGunId(Object o) {
        // Only the ID syntax is checked here; whether the gun exists is checked at spawn time in
        // pickGunId.
        return o instanceof String s && ResourceLocation.tryParse(s) != null;
    }

    private static boolean isValidAmountSpec(Object o) {
        // Trims before parsing so " 12-16 " passes validation the same way rollAmmoDropAmount
        // reads it.
        return o instanceof String s && parseRange(s.trim()) != null;
    }

    /** Parses "16" or "12-16" into {min, max}; null if invalid. */
    private static int[] parseRange(String s) {
        // A non-numeric side throws NumberFormatException, caught below so bad input reads as
        // invalid instead of crashing config load.
        try {
            int dash = s.indexOf('-');
            // dash > 0 keeps a leading minus as a plain number, e.g. "-5" parses to -5 and is
            // rejected below; "5-" fails to parse the empty max.
            if (dash > 0) {
                int min = Integer.parseInt(s.substring(0, dash).trim());
                int max = Integer.parseInt(s.substring(dash + 1).trim());
                if (min < 1 || max < 1) return null;
                // Reversed bounds are swapped, so "16-12" yields {12, 16}.
                return min <= max ? new int[]{min, max} : new int[]{max, min};
            }
            int v = Integer.parseInt(s);
            return v >= 1 ? new int[]{v, v} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Rolls this drop's round count from {@link #AMMO_DROP_AMOUNT} (safe fallback 16). */
    public static int rollAmmoDropAmount(RandomSource rng) {
        int[] r = parseRange(AMMO_DROP_AMOUNT.get().trim());
        // Reached only if the stored value somehow fails to parse; validation should normally
        // prevent this.
        if (r == null) return 16;
        // Inclusive range: "12-16" gives 12 + nextInt(5), so 12 to 16.
        return r[0] == r[1] ? r[0] : r[0] + rng.nextInt(r[1] - r[0] + 1);
    }

    private Config() {
    }
}
