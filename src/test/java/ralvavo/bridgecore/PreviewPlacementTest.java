/*
 * Tests the placement preview drawn each frame: a 24-vertex cube at the cell where the held block
 * would go, and a cue sound played once per new cell. It checks how topPlacementMode and the jump
 * assist fields decide whether a cell at the player's own height shows, and that each failing rule
 * suppresses both cube and sound. Every test starts from a scene with the assist fields zeroed and
 * the remembered cue cell forgotten, so the first frame plays the cue.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_4588;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PreviewPlacementTest extends StartedModTest {
    /**
     * The stub records a sound as its id, volume and pitch: full volume, pitch 2.0.
     */
    private static final String CUE = "minecraft:block.shroomlight.place volume 1.0 pitch 2.0";

    @BeforeEach
    @Override
    void scene() throws Exception {
        super.scene();
        // These static fields live for the whole test class, so each scene resets them.
        BridgecoreClient.jumpPlacementAssistActive = false;
        BridgecoreClient.jumpPlacementSpamTicks = 0;
        BridgecoreClient.jumpPlacementAssistOriginalY = 0;
        // A frame with a screen open forgets the last cell that played the cue.
        client.field_1755 = new Object();
        // One frame with a screen open, then the screen closed again.
        Example.frame(client);
        client.field_1755 = null;
    }

    private List<float[]> drawn() {
        var drawn = Example.frame(client).drawn;
        // An empty frame gives an empty list; otherwise this takes the vertices of the first layer
        // drawn.
        return drawn.isEmpty() ? List.of() : drawn.values().iterator().next().vertices;
    }

    @Test
    void drawsTheCubeAtTheTargetCellAndPlaysTheCueOncePerCell() throws Exception {
        class_1921 layer = new class_1921(class_2960.method_60655("bridgecore", "textures/block/preview_placement.png"));
        class_4588 cube = Example.frame(client).drawn.get(layer);
        // Six faces of four corners each.
        assertEquals(24, cube.vertices.size());
        // The south face's first corner of cell (1, 63, 0), seen from the eyes at (1.25, 65.62, 0.5).
        float[] first = cube.vertices.get(0);
        // Each vertex begins with its position relative to the camera, then an RGBA tint. Corner
        // (1, 64, 1) minus the eyes gives (1 - 1.25, 63 - 65.62, 1 - 0.5), that is (-0.25, -2.62,
        // 0.5).
        assertArrayEquals(new float[] {-0.25F, -2.62F, 0.5F, 255, 40, 210, 255}, Arrays.copyOf(first, 7), 1e-4F);
        int frame = (int) (client.field_1687.method_75260() * 3 % 61);
        // The texture strip holds 61 frames, each 16 pixels tall. The frame is world time times 3,
        // mod 61, and index 8 is v at half a pixel above that frame's bottom edge: frame 0 gives
        // 15.5 / 976.
        assertEquals(((frame + 1) * 16 - 0.5F) / 976, first[8], 1e-6);
        assertEquals(List.of(CUE), player.sounds);
        // Seen from a third-person camera 4 blocks behind the eyes, the cube stays on the cell.
        client.field_1773.method_19418().pos = new class_243(5.25, 65.62, 0.5);
        assertArrayEquals(new float[] {-4.25F, -2.62F, 0.5F}, Arrays.copyOf(drawn().get(0), 3), 1e-4F);

        assertEquals(24, drawn().size());
        // The same cell again, so no second cue.
        assertEquals(1, player.sounds.size());
        player.z = 1.5;
        assertEquals(24, drawn().size());
        // At z 1.5 the ray targets the next cell along z, so the cue plays once more.
        assertEquals(List.of(CUE, CUE), player.sounds);

        BufferedImage texture = ImageIO.read(getClass().getResource("/assets/bridgecore/textures/block/preview_placement.png"));
        assertEquals(16, texture.getWidth());
        // 976 = 61 frames of 16 pixels, the height the v values divide by.
        assertEquals(976, texture.getHeight());
    }

    @Test
    void topPlacementModesDecideWhichFacesShow() {
        // Looking less steeply, with no tick in between, the ray meets the edge block's top face: the
        // cell above it is at the player's own Y, 64.
        player.method_36457(60.0F);
        // Under the default ON mode, with no jump assist, the cell at the player's height is
        // hidden.
        assertTrue(drawn().isEmpty());
        BridgecoreClient.jumpPlacementAssistActive = true;
        BridgecoreClient.jumpPlacementAssistOriginalY = 63;
        // An active assist that started at Y 63, below the cell, lets it show.
        assertEquals(24, drawn().size());
        BridgecoreClient.jumpPlacementAssistOriginalY = 64;
        // An assist starting at the cell's own Y 64 hides it again.
        assertTrue(drawn().isEmpty());
        BridgecoreClient.jumpPlacementAssistActive = false;
        BridgecoreClient.jumpPlacementSpamTicks = 2;
        BridgecoreClient.jumpPlacementAssistOriginalY = 63;
        // Pending spam ticks with Y 63 also let it show, with the assist itself off.
        assertEquals(24, drawn().size());
        BridgecoreClient.jumpPlacementSpamTicks = 0;

        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.OFF;
        // With OFF the cell on top of the edge block shows with no assist. Its corner is (0 -
        // 1.25, 64 - 65.62, 1 - 0.5).
        assertArrayEquals(new float[] {-1.25F, -1.62F, 0.5F}, Arrays.copyOf(drawn().get(0), 3), 1e-4F);

        BridgecoreClient.bridgeConfig.topPlacementMode = BridgecoreConfig.TopPlacementMode.YCLAMP;
        // YCLAMP hides that cell without an assist.
        assertTrue(drawn().isEmpty());
        BridgecoreClient.jumpPlacementAssistActive = true;
        assertEquals(24, drawn().size());
        BridgecoreClient.jumpPlacementAssistActive = false;
        player.method_36457(83.0F);
        // At pitch 83 the side cell (1, 63, 0) shows under YCLAMP too.
        assertEquals(24, drawn().size());
    }

    @Test
    void nothingIsDrawnOrPlayedWhenARuleFails() throws Exception {
        // One rule broken per entry: a held item that is not a block item, the player moved to x
        // 6.25, grass replacing the edge block, a torch in the target cell, an open screen, the
        // mod off, the preview off, and a running turn.
        List<Runnable> reasons = List.of(
                () -> player.mainHand = new class_1799(new class_1792()),
                () -> player.x = 6.25,
                () -> client.field_1687.method_8501(new class_2338(0, 63, 0), new class_2680("short_grass", true, false, true)),
                () -> client.field_1687.method_8501(new class_2338(1, 63, 0), new class_2680("torch", false, false, false)),
                () -> client.field_1755 = new Object(),
                () -> BridgecoreClient.bridgeConfig.enabled = false,
                () -> BridgecoreClient.bridgeConfig.PreviewPlacement = false,
                () -> BridgeAimTransition.start(player.method_36454() + 90.0F, 0.0F));
        for (Runnable reason : reasons) {
            // A fresh scene each time, so only this one rule fails and the cue cell is forgotten.
            scene();
            reason.run();
            assertTrue(drawn().isEmpty());
            assertTrue(player.sounds.isEmpty());
        }

        scene();
        BridgecoreClient.bridgeConfig.soundEffects = false;
        assertEquals(24, drawn().size());
        // With sounds off the cube is still drawn; only the cue is skipped.
        assertTrue(player.sounds.isEmpty());
    }
}
