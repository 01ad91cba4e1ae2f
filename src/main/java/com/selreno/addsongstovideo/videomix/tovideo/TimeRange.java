/*
 * Holds a start, an end and a text label; the length is end minus start, and both bounds stay zero
 * until set.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

public class TimeRange {
    private String label;
    private int extra = 0;
    private int end = 0;
    private int start = 0;


    /**
     * No order is enforced, so start 5000 and end 3000 give -2000.
     */
    public int getLength() {
        return this.end - this.start;
    }

    public void setStart(int i) {
        this.start = i;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public String getLabel() {
        return this.label;
    }

    public void setEnd(int i) {
        this.end = i;
    }

    public int getStart() {
        return this.start;
    }
}
