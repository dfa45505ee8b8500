package ralvavo.bridgecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3414;

@Environment(EnvType.CLIENT)
public final class BridgecoreCore {
    private BridgecoreCore() {
    }

    /**
     * Plays the sound at the player at full volume with exactly the given pitch, when soundEffects
     * is on.
     */
    public static void playSoundRealPitch(class_3414 sound, class_310 client, float pitch) {
        if (BridgecoreClient.bridgeConfig.soundEffects && client.field_1724 != null) {
            client.field_1724.method_5783(sound, 1.0F, pitch);
        }
    }
}
