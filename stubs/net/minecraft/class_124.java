// Stand-in for Minecraft's Formatting (class_124): the colour codes the mod writes into its lines.
package net.minecraft;

public enum class_124 {
    field_1060('a'), field_1054('e'), field_1061('c'), field_1070('r'), field_1076('d'), field_1068('f');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
