/*
 * Gives subclasses such as Invoice an int index, 0 until setIndex is called.
 */
package com.solreto.invoice;

public class IndexHolder {
    private int index;

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
