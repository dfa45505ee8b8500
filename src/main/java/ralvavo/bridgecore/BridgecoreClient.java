package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3965;

/**
 * Starts the mod: loads the config and joins the preset key, the aim transition and the
 * block-place start to the game's events.
 */
@Environment(EnvType.CLIENT)
public class BridgecoreClient implements ClientModInitializer {
    /**
     * GLFW's key code for B, the preset key's default.
     */
    private static final int PRESET_KEY_CODE = 66;

    public static BridgecoreConfig bridgeConfig = new BridgecoreConfig();

    /**
     * Jump placement assist state that the preview reads; nothing drives a jump assist yet, so they
     * keep these values.
     */
    public static boolean jumpPlacementAssistActive = false;
    public static int jumpPlacementSpamTicks = 0;
    public static int jumpPlacementAssistOriginalY = 0;

    private static class_304 presetKey;

    @Override
    public void onInitializeClient() {
        BridgecoreConfig.load();
        presetKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.bridgecore.next_preset", PRESET_KEY_CODE, class_304.class_11900.field_62556));

        WorldRenderEvents.AFTER_ENTITIES.register(context -> BridgeAimTransition.frame(class_310.method_1551()));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (presetKey.method_1436()) {
                applyNextPreset(client);
            }
            BridgeAimTransition.syncTick(client);
        });
        UseBlockCallback.EVENT.register(BridgecoreClient::onUseBlock);
    }

    /**
     * Applies the preset after the current one in Preset order: the first when none is chosen yet or
     * after the last.
     */
    private static void applyNextPreset(class_310 client) {
        BridgecoreConfig.Preset[] presets = BridgecoreConfig.Preset.values();
        BridgecoreConfig.Preset current = bridgeConfig.preset;
        BridgecoreConfig.Preset next = current == null ? presets[0] : presets[(current.ordinal() + 1) % presets.length];
        // Read before applying, since every preset turns chatLogs back on.
        boolean chatLogs = bridgeConfig.chatLogs;
        PresetApplier.applyPreset(next);
        if (chatLogs && client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("[Bridgecore] Preset: " + next), false);
        }
    }

    /**
     * A right-click on a block with a block item is refused while the aim transition blocks
     * placement; an eligible block-place start turns the player and lets the placement go on.
     */
    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        if (!world.method_8608() || !(player.method_5998(hand).method_7909() instanceof class_1747)) {
            return class_1269.field_5811;
        }
        if (BridgeAimTransition.isBlockingPlacement()) {
            return class_1269.field_5814;
        }
        if (isEligibleBlockPlaceStart(class_310.method_1551(), hitResult, false)) {
            BridgeAimTransition.start(player.method_36454() + bridgeConfig.startTurnAroundDegrees, bridgeConfig.pitchVal);
        }
        return class_1269.field_5811;
    }

    /**
     * Raycasts from the player's eyes at this frame's rotation over the block interaction range,
     * rather than using the hit the game computed at the last tick; null without a player.
     */
    public static class_3965 getFreshBlockHitResult(class_310 client) {
        if (client.field_1724 == null) {
            return null;
        }
        return (class_3965) client.field_1724.method_5745(client.field_1724.method_55754(), 1.0F, false);
    }

    /**
     * A block hit while the mod is on and the aim transition does not block placement; a real
     * right-click (preview false) also needs the BLOCK_PLACE start condition.
     */
    public static boolean isEligibleBlockPlaceStart(class_310 client, class_3965 hitResult, boolean preview) {
        if (!bridgeConfig.enabled || BridgeAimTransition.isBlockingPlacement()
                || hitResult == null || hitResult.method_17783() != class_239.class_240.field_1332) {
            return false;
        }
        return preview || bridgeConfig.startCondition == BridgecoreConfig.StartCondition.BLOCK_PLACE;
    }
}
