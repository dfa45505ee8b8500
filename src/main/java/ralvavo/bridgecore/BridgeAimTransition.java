/*
 * Eases the client player's yaw and pitch toward a target over several render frames, under an
 * AimCoordinator claim named "bridgecore". A start overload sets the target and arms the
 * transition, frame() moves the view each frame, and syncTick() re-applies the last written angles
 * on ticks. Completion passes through a waiting-for-sync state, so placement stays blocked until
 * one tick has re-applied the final angles. All state is static, so only one transition exists at
 * a time.
 */
package ralvavo.bridgecore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;

import ralvavo.shared.AimCoordinator;

@Environment(EnvType.CLIENT)
public final class BridgeAimTransition {
    /**
     * Degrees left on yaw, and on pitch outside strong mode, at which frame() snaps to the target
     * and ends the transition.
     */
    private static final float FINISH_TOLERANCE = 0.9F;
    private static final float MIN_STEP_DEGREES = 0.85F;
    private static final int PRIORITY_BRIDGECORE = 250;

    private static boolean active = false;
    private static float targetYaw = 0.0F;
    private static float targetPitch = 0.0F;
    private static float lastYaw = 0.0F;
    private static float lastPitch = 0.0F;
    private static float speedOverride = 0.0F;
    private static float stepScaleOverride = 0.0F;
    private static boolean strongPitchEaseOut = false;
    private static boolean hasFrameAim = false;
    /**
     * Set when frame() snaps to the target and cleared by the next successful syncTick(), bridging
     * the gap between finishing and the tick that re-applies the angles.
     */
    private static boolean waitingForCompletionSync = false;
    private static long lastFrameNanos = 0L;

    private BridgeAimTransition() {
    }

    public static void start(float yaw, float pitch) {
        start(yaw, pitch, 0.0F);
    }

    public static void start(float yaw, float pitch, float speed) {
        start(yaw, pitch, speed, 0.0F);
    }

    public static void start(float yaw, float pitch, float speed, float stepScale) {
        start(yaw, pitch, speed, stepScale, false);
    }

    public static void startStrongPitchDown(float yaw, float pitch, float speed, float stepScale) {
        start(yaw, pitch, speed, stepScale, true);
    }

    /**
     * Resets frame history so the next frame() starts from the player's real rotation with a fresh
     * timer; a speed or step scale of zero means the config value or built-in default is used.
     */
    private static void start(float yaw, float pitch, float speed, float stepScale, boolean strongPitchEaseOutMode) {
        targetYaw = yaw;
        targetPitch = class_3532.method_15363(pitch, -90.0F, 90.0F);
        speedOverride = speed;
        stepScaleOverride = stepScale;
        strongPitchEaseOut = strongPitchEaseOutMode;
        hasFrameAim = false;
        waitingForCompletionSync = false;
        lastFrameNanos = 0L;
        active = true;
    }

    /**
     * Does nothing until a start overload has armed the transition; losing the coordinator claim
     * pauses movement without cancelling it.
     */
    public static void frame(class_310 client) {
        if (!BridgecoreClient.bridgeConfig.enabled) {
            cancel();
            return;
        }

        if (!active || client.field_1724 == null) {
            return;
        }

        // Dropping the frame aim makes the next owned frame resume from the player's actual
        // rotation, not from stale values.
        if (!AimCoordinator.claim("bridgecore", PRIORITY_BRIDGECORE, client.field_1724.field_6012)) {
            hasFrameAim = false;
            lastFrameNanos = 0L;
            return;
        }

        float deltaSeconds = getFrameDeltaSeconds();
        float configuredSpeed = speedOverride > 0.0F ? speedOverride : BridgecoreClient.bridgeConfig.bridgeAimSpeed;
        // Speeds below one are floored to one; for example, a speed of 300 at the first-frame
        // delta of 1/60 s allows 5 degrees of change per axis.
        float maxChange = Math.max(1.0F, configuredSpeed) * deltaSeconds;
        // After the first frame, motion continues from the angles this class last wrote.
        float currentYaw = hasFrameAim ? lastYaw : client.field_1724.method_36454();
        float currentPitch = hasFrameAim ? lastPitch : client.field_1724.method_36455();

        float newYaw = approachAngle(currentYaw, targetYaw, maxChange);
        float newPitch = approachPitch(currentPitch, targetPitch, maxChange);

        client.field_1724.method_36456(newYaw);
        client.field_1724.method_36457(newPitch);
        lastYaw = newYaw;
        lastPitch = newPitch;
        hasFrameAim = true;

        float pitchFinishTolerance = strongPitchEaseOut ? 0.15F : FINISH_TOLERANCE;
        // Yaw is compared after wrapping, so a target of 179 and a current yaw of -179 differ by 2
        // degrees, not 358.
        if (Math.abs(class_3532.method_15393(targetYaw - newYaw)) <= FINISH_TOLERANCE
                && Math.abs(targetPitch - newPitch) <= pitchFinishTolerance) {
            client.field_1724.method_36456(targetYaw);
            client.field_1724.method_36457(targetPitch);
            lastYaw = targetYaw;
            lastPitch = targetPitch;
            waitingForCompletionSync = true;
            active = false;
        }
    }

    /**
     * Runs only after frame() has written at least one aim, and is still needed once after
     * completion to clear the waiting state.
     */
    public static void syncTick(class_310 client) {
        if (!BridgecoreClient.bridgeConfig.enabled) {
            cancel();
            return;
        }

        if ((!active && !waitingForCompletionSync) || !hasFrameAim || client.field_1724 == null) {
            return;
        }

        if (!AimCoordinator.claim("bridgecore", PRIORITY_BRIDGECORE, client.field_1724.field_6012)) {
            hasFrameAim = false;
            waitingForCompletionSync = false;
            return;
        }

        client.field_1724.method_36456(lastYaw);
        client.field_1724.method_36457(lastPitch);

        waitingForCompletionSync = false;
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isBlockingPlacement() {
        return active || waitingForCompletionSync;
    }

    public static boolean isComplete() {
        return !active && !waitingForCompletionSync;
    }

    public static void cancel() {
        active = false;
        speedOverride = 0.0F;
        stepScaleOverride = 0.0F;
        strongPitchEaseOut = false;
        hasFrameAim = false;
        waitingForCompletionSync = false;
        lastFrameNanos = 0L;
    }

    /**
     * The first call after a reset returns 1/60 s; later deltas are clamped to between 1/240 s and
     * 0.05 s, so a long stall moves at most 0.05 s worth.
     */
    private static float getFrameDeltaSeconds() {
        long now = System.nanoTime();
        if (lastFrameNanos == 0L) {
            lastFrameNanos = now;
            return 1.0F / 60.0F;
        }

        float deltaSeconds = (now - lastFrameNanos) / 1_000_000_000.0F;
        lastFrameNanos = now;
        return class_3532.method_15363(deltaSeconds, 1.0F / 240.0F, 0.05F);
    }

    private static float approachAngle(float current, float target, float maxChange) {
        float delta = class_3532.method_15393(target - current);
        return current + easedStep(delta, maxChange, false);
    }

    private static float approachPitch(float current, float target, float maxChange) {
        float delta = target - current;
        return current + easedStep(delta, maxChange, strongPitchEaseOut);
    }

    /**
     * For example, with EASE_OUT and a delta of 20, t is 0.667, eased is 0.889, and the step is 20
     * × 0.889 × 0.15 = 2.67, within a maxChange of 5.
     */
    private static float easedStep(float delta, float maxChange, boolean strongPitchEaseOutStep) {
        float abs = Math.abs(delta);
        float finishTolerance = strongPitchEaseOutStep ? 0.08F : FINISH_TOLERANCE;
        if (abs <= finishTolerance) {
            return delta;
        }

        float t = Math.min(abs / 30.0F, 1.0F);
        float eased = applyEasing(t);
        if (strongPitchEaseOutStep && BridgecoreClient.bridgeConfig.bridgeAimEase == BridgecoreConfig.EasingType.EASE_OUT) {
            // Strong mode raises the eased value to the fifth power, giving about 1.67 for that
            // same delta, and damps further below 12 degrees.
            float nearEndDamping = class_3532.method_15363(abs / 12.0F, 0.06F, 1.0F);
            eased = (float) Math.pow(eased, 5.0) * nearEndDamping * nearEndDamping;
        }
        float stepScale = stepScaleOverride > 0.0F ? stepScaleOverride : 0.15F;
        float step = class_3532.method_15363(delta * eased * stepScale, -maxChange, maxChange);
        float minStepFloor = strongPitchEaseOutStep ? 0.025F : MIN_STEP_DEGREES;
        // A minimum step keeps tiny eased steps from stalling the approach, but it never exceeds
        // the remaining distance or maxChange.
        float minStep = Math.min(abs, Math.min(maxChange, minStepFloor));
        if (Math.abs(step) < minStep) {
            step = Math.copySign(minStep, delta);
        }
        // Stops a step from overshooting the target.
        if (Math.abs(step) > abs) {
            return delta;
        }
        return step;
    }

    /**
     * Maps the distance fraction t from 0 to 1 onto the configured curve; every case returns 0 at
     * t = 0 and 1 at t = 1.
     */
    private static float applyEasing(float t) {
        return switch (BridgecoreClient.bridgeConfig.bridgeAimEase) {
            case LINEAR -> t;
            case EASE_IN -> t * t;
            case EASE_OUT -> 1.0F - (1.0F - t) * (1.0F - t);
            case EASE_IN_OUT -> t < 0.5F ? 2.0F * t * t : 1.0F - (float) Math.pow(-2.0F * t + 2.0F, 2) / 2.0F;
            case EXPONENTIAL -> (float) Math.pow(t, 3.0);
        };
    }
}
