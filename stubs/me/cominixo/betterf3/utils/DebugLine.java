// Stand-in for BetterF3's DebugLine: one named F3 line.
package me.cominixo.betterf3.utils;

public class DebugLine {
    public final String id;
    public boolean active = true;
    public String value;

    public DebugLine(String id) {
        this.id = id;
    }

    //  Setting a value shows the line again.
    public void value(String value) {
        this.value = value;
        this.active = true;
    }
}
