// Stand-in for Minecraft's game client (class_310), only what the mod reads; the host fills it in.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_1657 field_1724;
    public class_1937 field_1687;
    public final class_757 field_1773 = new class_757();
    /** The interaction manager and the open screen: the mod only checks them for null. */
    public Object field_1761;
    public Object field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
