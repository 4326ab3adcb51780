/*
 * Contract for a stack count and last-kill tick that are read, written and reset together.
 */
package com.solmezo.alchemicaldagger.capability;

public interface IAlchemicalData {
    int getStack();
    void setStack(int value);

    long getLastKillTick();
    void setLastKillTick(long tick);

    void reset();
}
