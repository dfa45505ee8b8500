// Stand-in for Minecraft's block item (class_1747): the block state it places.
package net.minecraft;

public class class_1747 extends class_1792 {
    public final class_2680 block;

    public class_1747(class_2680 block) {
        this.block = block;
    }
}
