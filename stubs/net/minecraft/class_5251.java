// Stand-in for Minecraft's TextColor (class_5251).
package net.minecraft;

public record class_5251(class_124 formatting) {
    public static class_5251 method_27718(class_124 formatting) {
        return new class_5251(formatting);
    }
}
