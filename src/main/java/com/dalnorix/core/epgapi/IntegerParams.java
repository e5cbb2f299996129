/*
 * Holds one named integer query parameter of a portal request; the value is 0 until setValue is
 * called.
 */
package com.dalnorix.core.epgapi;

public class IntegerParams {

    private String name;
    private int value;

    public IntegerParams(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Always yields "&name=value", like StringParams.
     */
    public String toString() {
        return "&" + name + "=" + value;
    }
}
