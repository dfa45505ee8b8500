/*
 * Tests the aim turn that a right-click starts, its eased per-frame steps, pausing under a higher
 * AimCoordinator claim, the coordinator's priority rules, and when the turn may start. Every test
 * begins from StartedModTest's scene: the player at the floor's east edge at yaw 90 and pitch 83,
 * holding stone, one tick in. Frames and ticks come only from Example, so how many of each a test
 * runs sets how far the turn gets.
 */
package ralvavo.bridgecore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Example;
import net.minecraft.class_1269;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import ralvavo.shared.AimCoordinator;

class AimTransitionTest extends StartedModTest {
    @Test
    void rightClickTurnsThePlayerAndPlacementWaitsForTheTurn() {
        // The event passes, so Example places the stone in (1, 63, 0), the cell beside the edge
        // block's east face.
        assertEquals(class_1269.field_5811, Example.rightClick(client));
        assertEquals(Example.STONE, client.field_1687.method_8320(new class_2338(1, 63, 0)));
        Example.frame(client);
        // The first frame counts as 1/60 s, so 720 degrees a second allow 12; the 180 degree gap
        // wraps to -180.
        assertEquals(78.0F, player.method_36454(), 1e-4F);
        // Pitch moves by the same 12 degrees in the first frame, from 83 down to 71 on its way to
        // -82.
        assertEquals(71.0F, player.method_36455(), 1e-4F);
        // During the turn a second right-click is refused and nothing is placed.
        assertEquals(class_1269.field_5814, Example.rightClick(client));

        // Five frames per tick, capped at 199 frames so a turn that never ends fails the test
        // rather than hanging.
        for (int frames = 1; BridgeAimTransition.isActive() && frames < 200; frames++) {
            Example.frame(client);
            if (frames % 5 == 0) {
                Example.tick(client);
            }
        }
        // No tolerance here: the final step lands exactly on 90 + 180 and on the config's pitch of
        // -82.
        assertEquals(270.0F, player.method_36454());
        assertEquals(-82.0F, player.method_36455());
        // Placement stays blocked after the turn ends, until the next tick clears it.
        assertTrue(BridgeAimTransition.isBlockingPlacement());
        Example.tick(client);
        assertFalse(BridgeAimTransition.isBlockingPlacement());
    }

    @Test
    void easedStepsKeepTheMinimumStepNeverOvershootAndTurnTheShortWay() {
        BridgeAimTransition.start(92.0F, 83.0F);
        Example.frame(client);
        // A 2 degree gap gives a first step of 0.85.
        assertEquals(90.85F, player.method_36454(), 1e-4F);
        Example.frame(client);
        // The second step covers the remaining 1.15 and stops exactly on the target.
        assertEquals(92.0F, player.method_36454());

        BridgeAimTransition.start(112.0F, 83.0F, 6000.0F, 10.0F);
        Example.frame(client);
        // At this speed the 20 degree gap closes in one frame, clamped exactly at 112.
        assertEquals(112.0F, player.method_36454());

        player.method_36456(-170.0F);
        BridgeAimTransition.start(170.0F, 83.0F);
        Example.frame(client);
        // From -170 to 170 the short way is 20 degrees through -180, so yaw falls below -170
        // rather than rising through 0.
        assertTrue(player.method_36454() < -170.0F);
    }

    @Test
    void aHigherClaimantPausesTheTurnWhichResumesFromThePlayersRotation() {
        BridgeAimTransition.start(180.0F, 83.0F);
        Example.frame(client);
        // Priority 500 in the current tick wins the aim away from the turn.
        assertTrue(AimCoordinator.claim("other", 500, player.field_6012));
        player.method_36456(0.0F);
        Example.frame(client);
        // The turn leaves the player's own yaw alone while the other claim holds, in this tick and
        // the next.
        assertEquals(0.0F, player.method_36454());
        Example.tick(client);
        Example.frame(client);
        assertEquals(0.0F, player.method_36454());
        Example.tick(client);
        Example.frame(client);
        // Once that hold lapses the turn resumes from the player's current yaw of 0; the 180
        // degree gap wraps to -180, so the first step goes to -12.
        assertEquals(-12.0F, player.method_36454(), 1e-4F);
    }

    @Test
    void claimsGoByPriorityWithinTheTickAndTheNext() {
        assertTrue(AimCoordinator.claim("a", 100, 1000));
        assertTrue(AimCoordinator.claim("a", 100, 1000));
        // Equal priority cannot take over within the hold.
        assertFalse(AimCoordinator.claim("b", 100, 1000));
        // Tick 1001 is still inside the hold that began at 1000.
        assertFalse(AimCoordinator.claim("b", 50, 1001));
        // At 1002 the hold has run out, so even a lower priority takes it.
        assertTrue(AimCoordinator.claim("b", 50, 1002));
        assertTrue(AimCoordinator.claim("c", 300, 1002));
        // c now holds ticks 1002 and 1003.
        assertFalse(AimCoordinator.claim("b", 50, 1003));
        // A tick earlier than the holder's counts as a new world, so anyone may claim.
        assertTrue(AimCoordinator.claim("b", 50, 5));
    }

    @Test
    void theTurnStartsOnlyOnAnEligibleBlockPlaceAndStopsWhenTheModIsOff() {
        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.LEDGESLIDE;
        assertEquals(class_1269.field_5811, Example.rightClick(client));
        assertFalse(BridgeAimTransition.isActive());
        // With preview true the start condition is ignored, so the same hit is still eligible.
        assertTrue(BridgecoreClient.isEligibleBlockPlaceStart(client, BridgecoreClient.getFreshBlockHitResult(client), true));

        BridgecoreClient.bridgeConfig.startCondition = BridgecoreConfig.StartCondition.BLOCK_PLACE;
        player.method_36457(-90.0F);
        // Looking straight up, the ray hits no block, so Example never fires the use-block event.
        assertEquals(class_1269.field_5811, Example.rightClick(client));
        assertFalse(BridgeAimTransition.isActive());

        player.method_36457(83.0F);
        // Clears the stone the first right-click placed, so the ray meets the edge block's east
        // face again.
        client.field_1687.method_8501(new class_2338(1, 63, 0), net.minecraft.class_1937.AIR);
        Example.rightClick(client);
        assertTrue(BridgeAimTransition.isActive());
        BridgecoreClient.bridgeConfig.enabled = false;
        Example.frame(client);
        assertFalse(BridgeAimTransition.isBlockingPlacement());
        // Once the mod is off, the next frame ends the turn before any step, leaving yaw at 90.
        assertEquals(90.0F, player.method_36454());
    }
}
