/*
 * Mutable holder for a stack count that starts at 1 and a last-kill tick that starts at 0. Setters
 * store values unchecked, and reset restores both starting values.
 */
package com.solmezo.alchemicaldagger.capability;

public class AlchemicalData implements IAlchemicalData {
    private int stack = 1;
    private long lastKillTick = 0;

    @Override
    public int getStack() {
        return stack;
    }

    @Override
    public void setStack(int value) {
        this.stack = value;
    }

    @Override
    public long getLastKillTick() {
        return lastKillTick;
    }

    @Override
    public void setLastKillTick(long tick) {
        this.lastKillTick = tick;
    }

    @Override
    public void reset() {
        stack = 1;
        lastKillTick = 0;
    }
}
