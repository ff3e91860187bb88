// Stand-in for BetterF3's Utils.
package me.cominixo.betterf3.utils;

import net.minecraft.class_124;

public final class Utils {
    public static class_124 percentColor(int percent) {
        return percent < 50 ? class_124.field_1060 : percent < 80 ? class_124.field_1054 : class_124.field_1061;
    }
}
