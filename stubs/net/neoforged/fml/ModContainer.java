// Stand-in for NeoForge.
package net.neoforged.fml;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path configDir;

    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    /** Reads the file when there is one; without it every value keeps its default. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = this.configDir.resolve(this.modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        if (!Files.exists(file)) return;
        try {
            // Parsed at once, unlike NeoForge, which loads later and writes defaults when the file
            // is absent.
            spec.acceptConfig(new TomlParser().parse(Files.readString(file)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
