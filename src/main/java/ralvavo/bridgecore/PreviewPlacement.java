/*
 * Draws a pink, animated cube at the spot where the held block would be placed, and plays a sound
 * each time that spot changes. Every frame after entities render, the callback first checks the
 * config flags and canPreviewPlacement. canPreviewPlacement tests the player state, hit result,
 * held item, reach, target shape, replaceability and the top placement mode. The callback then
 * passes BridgecoreClient.isEligibleBlockPlaceStart and draws six textured faces via face and
 * vertex. The one piece of state kept between frames is the last previewed position, which is used
 * only to decide when the sound plays.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12249;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

/**
 * Client-only preview cube for normal block placement targets.
 */
@Environment(EnvType.CLIENT)
public class PreviewPlacement implements ClientModInitializer {

    /**
     * A vertical strip of animation frames, each 16 texels tall.
     */
    private static final class_2960 PREVIEW_TEXTURE =
            class_2960.method_60655("bridgecore", "textures/block/preview_placement.png");

    /**
     * A packed light value given to every vertex, so the cube's brightness does not depend on
     * world light.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    private static final int FRAME_COUNT = 61;
    /**
     * 61 frames of 16 texels each give a texture 976 texels tall, which is the divisor that turns
     * texel rows into v coordinates.
     */
    private static final float TEXTURE_HEIGHT = FRAME_COUNT * 16.0f;
    /**
     * Pulls each frame's v range in by half a texel at both ends, so sampling does not bleed into
     * the frames above or below.
     */
    private static final float HALF_TEXEL = 0.5f;
    /**
     * Null means no preview was shown last frame, so the next valid position counts as new and
     * plays the sound.
     */
    private static class_2338 lastEligibleBlockPlacePreviewPos = null;

    @Override
    public void onInitializeClient() {
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_310 client = class_310.method_1551();
            // Every early exit clears the remembered position, so the sound plays again when a
            // preview reappears, even at the same spot.
            if (!BridgecoreClient.bridgeConfig.enabled || !BridgecoreClient.bridgeConfig.PreviewPlacement || !canPreviewPlacement(client)) {
                lastEligibleBlockPlacePreviewPos = null;
                return;
            }

            class_3965 hitResult = BridgecoreClient.getFreshBlockHitResult(client);
            if (hitResult == null) {
                lastEligibleBlockPlacePreviewPos = null;
                return;
            }
            // The place position is the neighbour of the hit block on the hit side, the same
            // position canPreviewPlacement checks for replaceability.
            class_2338 placePos = hitResult.method_17777().method_10093(hitResult.method_17780());
            if (!BridgecoreClient.isEligibleBlockPlaceStart(client, hitResult, true)) {
                lastEligibleBlockPlacePreviewPos = null;
                return;
            }
            // The sound plays once per distinct position, not once per frame, because the position
            // is stored right after playing.
            if (!placePos.equals(lastEligibleBlockPlacePreviewPos)) {
                BridgecoreCore.playSoundRealPitch(class_3417.field_21933, client, 2.0f);
                lastEligibleBlockPlacePreviewPos = placePos;
            }

            class_243 cameraPos = client.field_1773.method_19418().method_19326();
            class_4587 matrices = context.matrices();
            class_4588 consumer = context.consumers().method_73477(class_12249.method_75990(PREVIEW_TEXTURE));

            // Advances three frames per time unit and wraps at 61. For example, a time of 100
            // gives 300 % 61 = 56.
            int frame = (int) ((client.field_1687.method_75260() * 3L) % FRAME_COUNT);
            // Translating by the position minus the camera gives camera-relative coordinates for
            // the unit cube. Each push needs its pop after drawing, or later rendering would keep
            // this offset.
            matrices.method_22903();
            matrices.method_22904(
                    placePos.method_10263() - cameraPos.field_1352,
                    placePos.method_10264() - cameraPos.field_1351,
                    placePos.method_10260() - cameraPos.field_1350);
            renderTexturedCube(matrices.method_23760(), consumer, frame, true);
            matrices.method_22909();
        });
    }

    /**
     * Draws a 0..1 cube in the current matrix space, with every face showing the same frame. With
     * pink set, the tint is (255, 40, 210); otherwise the tint is white.
     */
    private static void renderTexturedCube(class_4587.class_4665 entry, class_4588 consumer, int frame, boolean pink) {
        // For frame 56, v0 = (896 + 0.5) / 976 ≈ 0.9185 and v1 = (912 - 0.5) / 976 ≈ 0.9339.
        float v0 = (frame * 16.0f + HALF_TEXEL) / TEXTURE_HEIGHT;
        float v1 = ((frame + 1) * 16.0f - HALF_TEXEL) / TEXTURE_HEIGHT;

        int r = 255;
        int g = pink ? 40 : 255;
        int b = pink ? 210 : 255;

        // Each face lists four corners in winding order followed by its outward normal. For
        // example, south lies at z = 1 with normal (0, 0, 1), and bottom at y = 0 with normal (0,
        // -1, 0).
        face(entry, consumer, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, v0, v1, r, g, b); // south
        face(entry, consumer, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 0, 0, -1, v0, v1, r, g, b); // north
        face(entry, consumer, 0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, -1, 0, 0, v0, v1, r, g, b); // west
        face(entry, consumer, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 0, v0, v1, r, g, b); // east
        face(entry, consumer, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 0, 0, 1, 0, v0, v1, r, g, b); // top
        face(entry, consumer, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, -1, 0, v0, v1, r, g, b); // bottom
    }

    /**
     * Maps the four corners to u 0,1,1,0 and v v1,v1,v0,v0. The first two corners get the frame's
     * lower edge and the last two its upper edge, so on the side faces the texture's top lands at
     * y = 1.
     */
    private static void face(
            class_4587.class_4665 entry,
            class_4588 consumer,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            float x4, float y4, float z4,
            float nx, float ny, float nz,
            float v0, float v1,
            int r, int g, int b) {
        vertex(entry, consumer, x1, y1, z1, 0, v1, nx, ny, nz, r, g, b);
        vertex(entry, consumer, x2, y2, z2, 1, v1, nx, ny, nz, r, g, b);
        vertex(entry, consumer, x3, y3, z3, 1, v0, nx, ny, nz, r, g, b);
        vertex(entry, consumer, x4, y4, z4, 0, v0, nx, ny, nz, r, g, b);
    }

    private static void vertex(class_4587.class_4665 entry, class_4588 consumer,
                               float x, float y, float z,
                               float u, float v,
                               float nx, float ny, float nz,
                               int r, int g, int b) {
        // Emits one vertex with full alpha, the given uv, a fixed overlay, the FULL_BRIGHT light
        // and a normal transformed by the same matrix entry as the position.
        consumer.method_56824(entry, x, y, z)
                .method_1336(r, g, b, 255)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(FULL_BRIGHT)
                .method_60831(entry, nx, ny, nz);
    }

    /**
     * Returns false at the first failed check; only after the basic checks pass does the top
     * placement mode decide.
     */
    private static boolean canPreviewPlacement(class_310 client) {
        // No preview without a player, world or interaction manager, or while a screen is open.
        if (client == null || client.field_1724 == null || client.field_1687 == null || client.field_1761 == null || client.field_1755 != null) {
            return false;
        }

        // The hit must be of the block type, not a miss or an entity.
        class_3965 blockHitResult = BridgecoreClient.getFreshBlockHitResult(client);
        if (blockHitResult == null || blockHitResult.method_17783() != class_239.class_240.field_1332) {
            return false;
        }

        // The preview appears only while the main-hand item is a class_1747.
        if (!(client.field_1724.method_5998(class_1268.field_5808).method_7909() instanceof class_1747)) {
            return false;
        }

        // Placing the held block obeys the normal block-interaction range.
        if (blockHitResult.method_17784().method_1022(client.field_1724.method_33571()) > 4.5D) {
            return false;
        }
        // Skips targets without a collision shape.
        if (client.field_1687.method_8320(blockHitResult.method_17777()).method_26220(client.field_1687, blockHitResult.method_17777()).method_1110()) {
            return false;
        }

        class_2338 placePos = blockHitResult.method_17777().method_10093(blockHitResult.method_17780());
        // The block at the place position must be replaceable for the preview to be shown.
        if (!client.field_1687.method_8320(placePos).method_45474()) {
            return false;
        }

        // OFF allows any face and any height.
        if (BridgecoreClient.bridgeConfig.topPlacementMode == BridgecoreConfig.TopPlacementMode.OFF) {
            return true;
        }

        // ON normally allows only side faces, not top or bottom; while the jump assist is active
        // or spam ticks remain, placements at least one above the assist's original Y are allowed
        // too, e.g. original Y 64 allows y 65 and up.
        if (BridgecoreClient.bridgeConfig.topPlacementMode == BridgecoreConfig.TopPlacementMode.ON) {
            // A side placement is any hit face whose axis is not vertical.
            boolean sidePlacement = blockHitResult.method_17780().method_10166() != class_2350.class_2351.field_11052;
            if (BridgecoreClient.jumpPlacementAssistActive || BridgecoreClient.jumpPlacementSpamTicks > 0) {
                return sidePlacement || placePos.method_10264() >= BridgecoreClient.jumpPlacementAssistOriginalY + 1;
            }
            return sidePlacement;
        }

        // YCLAMP rejects only placements at the player's own block Y while no assist is active.
        // For example, with the player at y 64 and no assist, y 64 is refused but y 63 is allowed.
        if (BridgecoreClient.bridgeConfig.topPlacementMode == BridgecoreConfig.TopPlacementMode.YCLAMP
                && placePos.method_10264() == client.field_1724.method_31478()) {
            return BridgecoreClient.jumpPlacementAssistActive || BridgecoreClient.jumpPlacementSpamTicks > 0;
        }
        // Under YCLAMP, any height other than the player's own passes. A mode not named above
        // passes too.
        return true;
    }
}
