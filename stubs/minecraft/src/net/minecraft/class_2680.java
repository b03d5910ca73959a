// Stand-in for Minecraft's BlockState (class_2680): a block being mined; the stand-in has no blocks.
package net.minecraft;

public class class_2680 {
}
