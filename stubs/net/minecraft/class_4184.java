// Stand-in for Minecraft's Camera (class_4184): the position a frame is drawn from, set by the host.
package net.minecraft;

public class class_4184 {
    public class_243 pos;

    public class_243 method_19326() {
        return pos;
    }
}
