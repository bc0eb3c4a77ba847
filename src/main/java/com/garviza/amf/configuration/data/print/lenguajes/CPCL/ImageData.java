package com.garviza.amf.configuration.data.print.lenguajes.CPCL;

/**
 * For pepole who wants to implement they own drawing system
 */
public interface ImageData {
    /**
     * Returns one row of packed colour ints, or null past the last row; the dithering loop relies
     * on that null.
     */
    public int[] getRow(int line);
}
