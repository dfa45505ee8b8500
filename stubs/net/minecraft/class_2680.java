// Stand-in for Minecraft's block state (class_2680): whether the look ray can hit its outline,
// whether it has a collision shape, and whether placing a block may replace it.
package net.minecraft;

public record class_2680(String name, boolean outline, boolean collides, boolean replaceable) {
    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return new class_265(!collides);
    }

    public boolean method_45474() {
        return replaceable;
    }
}
