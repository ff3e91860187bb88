// Stand-in for BetterF3's BaseModule: a group of F3 lines on one side of the screen.
package me.cominixo.betterf3.modules;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.cominixo.betterf3.utils.DebugLine;
import me.cominixo.betterf3.utils.PositionEnum;
import net.minecraft.class_310;
import net.minecraft.class_5251;

public abstract class BaseModule {
    //  The modules on each side of the F3 screen, in the order they were added.
    public static final Map<PositionEnum, List<BaseModule>> modules = new EnumMap<>(PositionEnum.class);

    public class_5251 defaultNameColor;
    public class_5251 defaultValueColor;
    public class_5251 nameColor;
    public class_5251 valueColor;
    public final List<DebugLine> lines = new ArrayList<>();

    public abstract void update(class_310 client);

    public void init(PositionEnum position) {
        modules.computeIfAbsent(position, p -> new ArrayList<>()).add(this);
    }
}
