// Stand-in for Minecraft's player (class_1657): position, rotation, main hand, the look raycast,
// and the sounds and chat lines it was given, recorded for the host.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private static final double EYE_HEIGHT = 1.62;

    private final class_1937 world;
    public double x;
    public double y;
    public double z;
    private float yaw;
    private float pitch;
    public int field_6012;
    public class_1799 mainHand;
    public final List<String> sounds = new ArrayList<>();
    public final List<String> chat = new ArrayList<>();

    public class_1657(class_1937 world, double x, double y, double z, class_1799 mainHand) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.mainHand = mainHand;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public class_243 method_33571() {
        return new class_243(x, y + EYE_HEIGHT, z);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    /** The block interaction range attribute at its base value. */
    public double method_55754() {
        return 4.5;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        sounds.add(sound.id() + " volume " + volume + " pitch " + pitch);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.string());
    }

    /**
     * Walks the cells the look ray crosses (yaw 0 faces +Z, pitch 90 looks down) and returns the
     * first one holding a block with an outline, with the face the ray entered it by; a MISS hit
     * at the end of the ray when none is met within maxDistance.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        double pitchRad = Math.toRadians(pitch);
        double yawRad = Math.toRadians(-yaw);
        double[] dir = {Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad)};
        double[] eye = {x, y + EYE_HEIGHT, z};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(eye[i]);
            step[i] = dir[i] > 0 ? 1 : -1;
            delta[i] = 1.0 / Math.abs(dir[i]);
            double toEdge = dir[i] > 0 ? cell[i] + 1 - eye[i] : eye[i] - cell[i];
            next[i] = dir[i] == 0 ? Double.POSITIVE_INFINITY : toEdge * delta[i];
        }
        class_2350[][] entered = {
            {class_2350.field_11034, class_2350.field_11039},
            {class_2350.field_11036, class_2350.field_11033},
            {class_2350.field_11035, class_2350.field_11043}};
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double t = next[axis];
            cell[axis] += step[axis];
            next[axis] += delta[axis];
            class_2350 face = entered[axis][step[axis] > 0 ? 1 : 0];
            double reach = Math.min(t, maxDistance);
            class_243 point = new class_243(eye[0] + dir[0] * reach, eye[1] + dir[1] * reach, eye[2] + dir[2] * reach);
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (t > maxDistance) {
                return new class_3965(class_239.class_240.field_1333, point, face, pos);
            }
            if (world.method_8320(pos).outline()) {
                return new class_3965(class_239.class_240.field_1332, point, face, pos);
            }
        }
    }
}
