// Stand-in for Minecraft's overlay texture (class_4608): the packed default overlay.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;
}
