/*
 * Turns a chosen bridging preset into concrete config values and saves them. applyPreset first
 * rebuilds a shared baseline with resetToCleanBase, then records the preset and runs one
 * preset-specific method that overwrites part of that baseline. Last, it clears the category
 * change flags and saves. All methods mutate the single static BridgecoreClient.bridgeConfig in
 * place, so what a preset ends up with depends on this fixed order. Any field a preset method does
 * not set keeps its baseline value.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PresetApplier {
    /**
     * Only static members; the private constructor prevents instances.
     */
    private PresetApplier() {
    }

    /**
     * Order matters: reset, record preset, apply overrides, clear flags, save. Swapping the reset
     * and the override would let the baseline wipe the preset's values.
     */
    public static void applyPreset(BridgecoreConfig.Preset preset) {
        // Each preset method sets only some fields, so without this reset the untouched fields
        // would carry over from the preset applied before.
        resetToCleanBase();

        // None of the apply methods write the preset field, so the value recorded here is the one
        // that gets saved.
        BridgecoreClient.bridgeConfig.preset = preset;

        // An enum value with no case here falls to default and is saved with just the clean base
        // values.
        switch (preset) {
            case FRUITBERRIES:
                applyFruitberries();
                break;
            case GODBRIDGE:
                applyGodbridge();
                break;
            case NINJA_BRIDGE:
                applyNinjaBridge();
                break;
            case QUICK_BRIDGE:
                applyQuickBridge();
                break;
            case TELLYBRIDGE:
                applyTellyBridge();
                break;
            default:
                break;
        }

        // Runs after every preset write, so the saved config marks no category as changed.
        clearChangedCategories();
        // Saving last persists the merged baseline-plus-preset state in one write.
        BridgecoreClient.bridgeConfig.save();
    }

    /**
     * Clean foundation shared by every preset so each profile starts from a
     * known baseline instead of inheriting values left over from whatever
     * preset was active before.
     */
    static void resetToCleanBase() {
        // Fresh section objects replace the old ones, so no value or reference from the previous
        // jumper survives.
        BridgecoreClient.bridgeConfig.jumper = new BridgecoreConfig.JumperSection();
        BridgecoreClient.bridgeConfig.jumper.enabled = true;
        BridgecoreClient.bridgeConfig.jumper.holdIt = true;
        BridgecoreClient.bridgeConfig.jumper.sprintAnchor = false;
        BridgecoreClient.bridgeConfig.jumper.jumpEveryXBlocks = 5;
        // The sprint anchor section is replaced as well, so anchor tuning written by the quick or
        // telly preset is not kept when another preset is chosen.
        BridgecoreClient.bridgeConfig.jumper.sprintAnchorConfig = new BridgecoreConfig.SprintAnchorSection();

        BridgecoreClient.bridgeConfig.tapS = new BridgecoreConfig.TapSSection();
        BridgecoreClient.bridgeConfig.tapS.enabled = true;
        BridgecoreClient.bridgeConfig.tapS.sIntervalMax = 5;
        // An unheld interval of 0 is the baseline; fruitberries raises it to 5 and ninja to 3.
        BridgecoreClient.bridgeConfig.tapS.sUnheldIntervalMax = 0;

        BridgecoreClient.bridgeConfig.tapSneak = new BridgecoreConfig.TapSneakSection();
        BridgecoreClient.bridgeConfig.tapSneak.enabled = false;
        // Tap-sneak starts disabled with both intervals 0; only the ninja and quick presets turn
        // it on.
        BridgecoreClient.bridgeConfig.tapSneak.sneakIntervalMax = 0;
        BridgecoreClient.bridgeConfig.tapSneak.unsneakIntervalMax = 0;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;

        // Pitch -82 and a 180 degree turn are the baseline; godbridge, ninja and quick use -80,
        // and telly sets both to 0.
        BridgecoreClient.bridgeConfig.pitchVal = -82.0f;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0f;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.EasingType.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0f;

        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;

        // BLOCK_PLACE is the start condition for every preset except telly, which uses LEDGESLIDE.
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetType.KEYBIND;
    }

    /**
     * Clears every category change flag after a preset has been applied.
     */
    private static void clearChangedCategories() {
        BridgecoreClient.bridgeConfig.sneakerChanged = false;
        BridgecoreClient.bridgeConfig.backerChanged = false;
        BridgecoreClient.bridgeConfig.jumperChanged = false;
        BridgecoreClient.bridgeConfig.otherChanged = false;
        BridgecoreClient.bridgeConfig.startConditionChanged = false;
    }

    /**
     * Against the baseline this changes only jumpEveryXBlocks (5 to 0) and sUnheldIntervalMax (0
     * to 5). The other lines restate baseline values, and fields not listed (aim ease and speed,
     * preview, top placement, sounds, start condition) keep their baseline values.
     */
    private static void applyFruitberries() {
        BridgecoreConfig.JumperSection jumper = BridgecoreClient.bridgeConfig.jumper;
        jumper.enabled = true;
        jumper.holdIt = true;
        jumper.sprintAnchor = false;
        jumper.jumpEveryXBlocks = 0;

        BridgecoreConfig.TapSSection tapS = BridgecoreClient.bridgeConfig.tapS;
        tapS.enabled = true;
        tapS.sIntervalMax = 5;
        tapS.sUnheldIntervalMax = 5;

        BridgecoreConfig.TapSneakSection tapSneak = BridgecoreClient.bridgeConfig.tapSneak;
        tapSneak.enabled = false;
        tapSneak.sneakIntervalMax = 0;
        tapSneak.unsneakIntervalMax = 0;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;

        BridgecoreClient.bridgeConfig.pitchVal = -82.0f;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0f;

        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetType.KEYBIND;
    }

    /**
     * Raises aim speed from 720 to 1500, enables holdDirection and uses pitch -80 with a 135
     * degree turn. Tap-sneak is not touched, so it stays disabled from the baseline.
     */
    private static void applyGodbridge() {
        BridgecoreClient.bridgeConfig.pitchVal = -80.0f;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 135.0f;

        BridgecoreClient.bridgeConfig.holdDirection = true;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.EasingType.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 1500.0f;

        BridgecoreConfig.JumperSection jumper = BridgecoreClient.bridgeConfig.jumper;
        jumper.enabled = true;
        // holdIt off and one jump every 7 blocks, against the baseline's holdIt on and 5.
        jumper.holdIt = false;
        jumper.sprintAnchor = false;
        jumper.jumpEveryXBlocks = 7;

        BridgecoreConfig.TapSSection tapS = BridgecoreClient.bridgeConfig.tapS;
        tapS.enabled = true;
        // Both tap-S intervals go to 0 while tap-S itself stays enabled.
        tapS.sIntervalMax = 0;
        tapS.sUnheldIntervalMax = 0;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetType.KEYBIND;
    }

    /**
     * Sets nearly every baseline field explicitly. The real changes are jumper off, a tap-S unheld
     * interval of 3, tap-sneak on at 2/2, holdDirection on, and pitch -80 with a 135 degree turn.
     */
    private static void applyNinjaBridge() {
        BridgecoreConfig.JumperSection jumper = BridgecoreClient.bridgeConfig.jumper;
        jumper.enabled = false;
        jumper.holdIt = true;
        jumper.sprintAnchor = false;
        jumper.jumpEveryXBlocks = 5;

        BridgecoreConfig.TapSSection tapS = BridgecoreClient.bridgeConfig.tapS;
        tapS.enabled = true;
        tapS.sIntervalMax = 5;
        tapS.sUnheldIntervalMax = 3;

        BridgecoreConfig.TapSneakSection tapSneak = BridgecoreClient.bridgeConfig.tapSneak;
        tapSneak.enabled = true;
        tapSneak.sneakIntervalMax = 2;
        tapSneak.unsneakIntervalMax = 2;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = true;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;

        BridgecoreClient.bridgeConfig.pitchVal = -80.0f;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 135.0f;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.EasingType.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0f;

        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;

        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetType.KEYBIND;
    }

    /**
     * Disables the jumper but still tunes the sprint anchor section. It enables tap-sneak at 2/2
     * and zeroes both tap-S intervals.
     */
    private static void applyQuickBridge() {
        BridgecoreConfig.JumperSection jumper = BridgecoreClient.bridgeConfig.jumper;
        jumper.enabled = false;
        jumper.holdIt = true;
        jumper.sprintAnchor = false;
        jumper.jumpEveryXBlocks = 5;
        // This is the new section made by resetToCleanBase, so these values replace its defaults
        // and nothing left by an earlier preset.
        BridgecoreConfig.SprintAnchorSection anchor = jumper.sprintAnchorConfig;
        anchor.anchorPitch = 90.0f;
        anchor.anchorYawSpeed = 6500.0f;
        anchor.anchorYawStepScale = 0.38f;
        anchor.anchorPitchSpeed = 3600.0f;
        anchor.anchorPitchStepScale = 0.22f;
        anchor.groundAlignSpeed = 12000.0f;
        anchor.groundAlignStepScale = 0.75f;
        anchor.pitchCancelTolerance = 3.0f;
        anchor.groundJumpYawTolerance = 5.0f;
        anchor.yawPitchMergeTolerance = 20.0f;
        anchor.jumpTapTicks = 2;
        anchor.firstJumpDelayTicks = 2;
        anchor.airborneTicksBeforeAnchor = 3;
        anchor.preAlignGroundDistance = 1.05;
        anchor.holdS = true;
        anchor.groundSnapOverride = true;

        BridgecoreConfig.TapSSection tapS = BridgecoreClient.bridgeConfig.tapS;
        tapS.enabled = true;
        tapS.sIntervalMax = 0;
        tapS.sUnheldIntervalMax = 0;

        BridgecoreConfig.TapSneakSection tapSneak = BridgecoreClient.bridgeConfig.tapSneak;
        tapSneak.enabled = true;
        tapSneak.sneakIntervalMax = 2;
        tapSneak.unsneakIntervalMax = 2;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.ON;

        BridgecoreClient.bridgeConfig.pitchVal = -80.0f;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 180.0f;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.EasingType.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0f;

        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;

        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetType.KEYBIND;
    }

    /**
     * Uses the sprint anchor with its own tuning, separate from the quick
     * bridge sprint anchor values.
     */
    private static void applyTellyBridge() {
        BridgecoreConfig.JumperSection jumper = BridgecoreClient.bridgeConfig.jumper;
        // Unlike quick bridge, this enables both the jumper and its sprint anchor, with holdIt off
        // and one jump every 7 blocks.
        jumper.enabled = true;
        jumper.holdIt = false;
        jumper.sprintAnchor = true;
        jumper.jumpEveryXBlocks = 7;
        BridgecoreConfig.SprintAnchorSection anchor = jumper.sprintAnchorConfig;
        anchor.anchorPitch = 90.0f;
        // The anchor is much slower than in quick bridge: yaw speed is 1500 against 6500, pitch
        // speed 125 against 3600, and ground align speed 1500 against 12000. The yaw/pitch merge
        // tolerance is wider (75 against 20), and the anchor starts after 1 airborne tick instead
        // of 3.
        anchor.anchorYawSpeed = 1500.0f;
        anchor.anchorYawStepScale = 0.38f;
        anchor.anchorPitchSpeed = 125.0f;
        anchor.anchorPitchStepScale = 0.10f;
        anchor.groundAlignSpeed = 1500.0f;
        anchor.groundAlignStepScale = 0.75f;
        anchor.pitchCancelTolerance = 3.0f;
        anchor.groundJumpYawTolerance = 5.0f;
        anchor.yawPitchMergeTolerance = 75.0f;
        anchor.jumpTapTicks = 2;
        anchor.firstJumpDelayTicks = 2;
        anchor.airborneTicksBeforeAnchor = 1;
        anchor.preAlignGroundDistance = 1.05;
        anchor.holdS = false;
        anchor.groundSnapOverride = false;

        BridgecoreConfig.TapSSection tapS = BridgecoreClient.bridgeConfig.tapS;
        // Turns off both tap-S and tap-sneak; the baseline leaves tap-S on.
        tapS.enabled = false;
        tapS.sIntervalMax = 0;
        tapS.sUnheldIntervalMax = 0;

        BridgecoreConfig.TapSneakSection tapSneak = BridgecoreClient.bridgeConfig.tapSneak;
        tapSneak.enabled = false;
        tapSneak.sneakIntervalMax = 0;
        tapSneak.unsneakIntervalMax = 0;

        BridgecoreClient.bridgeConfig.tapAlignment = true;
        BridgecoreClient.bridgeConfig.holdDirection = false;
        BridgecoreClient.bridgeConfig.PreviewPlacement = true;
        // OFF makes canPreviewPlacement skip every face and height check once the basic placement
        // checks pass.
        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.OFF;

        // Pitch and turn-around are both 0, unlike the other presets' -80 or -82 and 135 or 180.
        BridgecoreClient.bridgeConfig.pitchVal = 0.0f;
        BridgecoreClient.bridgeConfig.startTurnAroundDegrees = 0.0f;
        BridgecoreClient.bridgeConfig.bridgeAimEase = BridgecoreConfig.EasingType.EASE_OUT;
        BridgecoreClient.bridgeConfig.bridgeAimSpeed = 720.0f;

        BridgecoreClient.bridgeConfig.soundEffects = true;
        BridgecoreClient.bridgeConfig.chatLogs = true;

        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.LEDGESLIDE;
        BridgecoreClient.bridgeConfig.clickSetType = BridgecoreConfig.ClickSetType.KEYBIND;
    }
}
