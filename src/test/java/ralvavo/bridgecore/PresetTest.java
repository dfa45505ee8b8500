/*
 * Tests the preset key and preset application. Each press followed by a tick applies the next
 * preset in enum order, posts a chat line when chatLogs is on, and the choice survives a reload
 * from bridgecore.json. Applying a preset starts from the clean base and clears the changed flags,
 * and a missing or empty file gives a fresh config.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;
import java.nio.file.Files;
import java.util.List;
import org.junit.jupiter.api.Test;

class PresetTest extends StartedModTest {
    private static final String KEY = "key.bridgecore.next_preset";

    /**
     * The queued press is only consumed by the END_CLIENT_TICK handler, so the tick is needed
     * before the preset is read.
     */
    private BridgecoreConfig.Preset press() {
        Example.pressKey(KEY);
        Example.tick(client);
        return BridgecoreClient.bridgeConfig.preset;
    }

    @Test
    void eachPressAppliesTheNextPresetAndTheConfigFileKeepsIt() throws Exception {
        // A fresh config has no preset, so the first press gives the first constant.
        assertEquals(BridgecoreConfig.Preset.FRUITBERRIES, press());
        // 0, against the fresh config's 5, shows that the preset's own values replace the base.
        assertEquals(0, BridgecoreClient.bridgeConfig.jumper.jumpEveryXBlocks);
        assertEquals(List.of("[Bridgecore] Preset: FRUITBERRIES"), player.chat);

        assertEquals(BridgecoreConfig.Preset.GODBRIDGE, press());
        assertTrue(Files.readString(configDir.resolve("bridgecore.json")).contains("\"preset\": \"GODBRIDGE\""));

        // Swapping in a blank instance before load proves that the values that follow come from
        // the file, not from memory.
        BridgecoreClient.bridgeConfig = new BridgecoreConfig();
        BridgecoreConfig.load();
        assertEquals(BridgecoreConfig.Preset.GODBRIDGE, BridgecoreClient.bridgeConfig.preset);
        assertEquals(1500.0F, BridgecoreClient.bridgeConfig.bridgeAimSpeed);
        assertEquals(7, BridgecoreClient.bridgeConfig.jumper.jumpEveryXBlocks);
        // The press continues the cycle from the reloaded GODBRIDGE.
        assertEquals(BridgecoreConfig.Preset.NINJA_BRIDGE, press());
    }

    @Test
    void presetsStartFromTheCleanBaseAndClearTheChangedFlags() {
        // A direct apply posts no chat line but sets the current preset, so the press moves on
        // from it.
        PresetApplier.applyPreset(BridgecoreConfig.Preset.NINJA_BRIDGE);
        assertEquals(BridgecoreConfig.Preset.QUICK_BRIDGE, press());
        assertEquals(6500.0F, BridgecoreClient.bridgeConfig.jumper.sprintAnchorConfig.anchorYawSpeed);
        BridgecoreConfig config = BridgecoreClient.bridgeConfig;
        // All flags are set and chatLogs turned off, to see the next apply undo them.
        config.sneakerChanged = config.backerChanged = config.jumperChanged = config.otherChanged = true;
        config.startConditionChanged = true;
        config.chatLogs = false;

        assertEquals(BridgecoreConfig.Preset.TELLYBRIDGE, press());
        config = BridgecoreClient.bridgeConfig;
        // TELLYBRIDGE's 1500 replaces QUICK_BRIDGE's 6500 rather than keeping it.
        assertEquals(1500.0F, config.jumper.sprintAnchorConfig.anchorYawSpeed);
        assertEquals(BridgecoreConfig.StartCondition.LEDGESLIDE, config.startCondition);
        assertFalse(config.sneakerChanged || config.backerChanged || config.jumperChanged || config.otherChanged
                || config.startConditionChanged);
        // No TELLYBRIDGE line appears, because chatLogs was off when that press was handled.
        assertEquals(List.of("[Bridgecore] Preset: QUICK_BRIDGE"), player.chat);

        // After the last preset comes the first; QUICK_BRIDGE's tap-sneak and sprint anchor are gone.
        assertEquals(BridgecoreConfig.Preset.FRUITBERRIES, press());
        assertEquals(BridgecoreConfig.Preset.GODBRIDGE, press());
        config = BridgecoreClient.bridgeConfig;
        assertEquals(0.0F, config.jumper.sprintAnchorConfig.anchorYawSpeed);
        assertFalse(config.tapSneak.enabled);
        assertEquals(0, config.tapSneak.sneakIntervalMax);
        // TELLYBRIDGE's LEDGESLIDE does not carry over either.
        assertEquals(BridgecoreConfig.StartCondition.BLOCK_PLACE, config.startCondition);
    }

    @Test
    void aMissingOrEmptyFileGivesAFreshConfig() throws Exception {
        // Null leaves the file absent, since the scene deleted it; the empty string writes an
        // empty file.
        for (String content : new String[] {null, ""}) {
            if (content != null) {
                Files.writeString(configDir.resolve("bridgecore.json"), content);
            }
            // A blank instance first, so nothing left from the scene's load can satisfy the
            // checks.
            BridgecoreClient.bridgeConfig = new BridgecoreConfig();
            BridgecoreConfig.load();
            BridgecoreConfig config = BridgecoreClient.bridgeConfig;
            assertNull(config.preset);
            assertTrue(config.enabled && config.PreviewPlacement && config.soundEffects && config.chatLogs);
            // -82, ON and 5 are clean-base values, which an instance made by the plain constructor
            // does not have.
            assertEquals(-82.0F, config.pitchVal);
            assertEquals(BridgecoreConfig.TopPlacementMode.ON, config.topPlacementMode);
            assertEquals(5, config.jumper.jumpEveryXBlocks);
        }
    }
}
