// Stand-in for BetterF3's PositionEnum.
package me.cominixo.betterf3.utils;

public enum PositionEnum {
    RIGHT
}
