/*
 * Holds the mod's settings as public fields that Gson turns into pretty-printed JSON and back,
 * each field name becoming its JSON key as written. load replaces the shared
 * BridgecoreClient.bridgeConfig instance and calls PresetApplier.resetToCleanBase only when
 * nothing came from disk; save writes the instance it is called on. Both rethrow I/O failures
 * unchecked. The nested enums and section classes give the JSON its nested shape.
 */
package ralvavo.bridgecore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, kept as JSON in bridgecore.json in the Fabric config folder.
 */
@Environment(EnvType.CLIENT)
public class BridgecoreConfig {
    /**
     * Pretty printing writes "key": value with a space after the colon, which is the exact text
     * PresetTest searches the saved file for.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gson builds objects through the no-argument constructor, so a file without this key still
     * loads as true; every other field falls to false, 0 or null.
     */
    public boolean enabled = true;
    /**
     * Null means no preset has been chosen yet, and the preset key then starts from the first
     * constant.
     */
    public Preset preset;
    public boolean PreviewPlacement;
    public TopPlacementMode topPlacementMode;
    public JumperSection jumper;
    public TapSSection tapS;
    public TapSneakSection tapSneak;
    public boolean tapAlignment;
    public boolean holdDirection;
    public float pitchVal;
    public float startTurnAroundDegrees;
    public EasingType bridgeAimEase;
    public float bridgeAimSpeed;
    public boolean soundEffects;
    public boolean chatLogs;
    public StartCondition startCondition;
    public ClickSetType clickSetType;

    public boolean sneakerChanged;
    public boolean backerChanged;
    public boolean jumperChanged;
    public boolean otherChanged;
    public boolean startConditionChanged;

    /**
     * Declaration order is the order the preset key cycles through, wrapping from TELLYBRIDGE back
     * to FRUITBERRIES. Gson stores constants by name, so renaming one stops saved files from
     * loading it.
     */
    public enum Preset { FRUITBERRIES, GODBRIDGE, NINJA_BRIDGE, QUICK_BRIDGE, TELLYBRIDGE }

    public enum EasingType { LINEAR, EASE_IN, EASE_OUT, EASE_IN_OUT, EXPONENTIAL }

    public enum TopPlacementMode { ON, OFF, YCLAMP }

    /**
     * A real right-click starts the turn only under BLOCK_PLACE; the preview ignores this setting.
     */
    public enum StartCondition { BLOCK_PLACE, LEDGESLIDE }

    public enum ClickSetType { KEYBIND }

    public static class JumperSection {
        public boolean enabled;
        public boolean holdIt;
        public boolean sprintAnchor;
        public int jumpEveryXBlocks;
        public SprintAnchorSection sprintAnchorConfig;
    }

    public static class SprintAnchorSection {
        public float anchorPitch;
        public float anchorYawSpeed;
        public float anchorYawStepScale;
        public float anchorPitchSpeed;
        public float anchorPitchStepScale;
        public float groundAlignSpeed;
        public float groundAlignStepScale;
        public float pitchCancelTolerance;
        public float groundJumpYawTolerance;
        public float yawPitchMergeTolerance;
        public int jumpTapTicks;
        public int firstJumpDelayTicks;
        public int airborneTicksBeforeAnchor;
        public double preAlignGroundDistance;
        public boolean holdS;
        public boolean groundSnapOverride;
    }

    public static class TapSSection {
        public boolean enabled;
        public int sIntervalMax;
        public int sUnheldIntervalMax;
    }

    public static class TapSneakSection {
        public boolean enabled;
        public int sneakIntervalMax;
        public int unsneakIntervalMax;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("bridgecore.json");
    }

    /**
     * Loads bridgecore.json into BridgecoreClient.bridgeConfig; a missing or empty file gives a
     * fresh config, enabled and set to the presets' clean base with no preset chosen.
     */
    public static void load() {
        try {
            Path file = file();
            // A missing file and an empty one both yield null here, because Gson returns null for
            // input with no JSON in it.
            BridgecoreConfig loaded = Files.exists(file) ? GSON.fromJson(Files.readString(file), BridgecoreConfig.class) : null;
            // A config read from disk is used exactly as loaded, with no reset, so keys absent
            // from the file keep the Java defaults.
            BridgecoreClient.bridgeConfig = loaded != null ? loaded : new BridgecoreConfig();
            if (loaded == null) {
                PresetApplier.resetToCleanBase();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            // The config folder may not exist on a first save; createDirectories makes it and does
            // nothing when it is already there.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
