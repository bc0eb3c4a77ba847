/*
 * Orders recycler rows by one column of their body text. When orderAsString is true it compares
 * the column as strings. Otherwise it compares the values as integers and falls back to string
 * order for text that does not parse.
 */
package com.garviza.amf.client.route.features.domain.entities;

import java.util.Comparator;

public class DataComparator implements Comparator<AmfRecyclerData> {
    private int colToSort;
    private boolean orderAsString;

    public DataComparator(int colToSort, boolean orderAsString) {
        this.colToSort = colToSort;
        this.orderAsString = orderAsString;
    }

    @Override
    public int compare(AmfRecyclerData o1, AmfRecyclerData o2) {
        // colToSort must be a valid index in both rows' bodyText, or get throws
        // IndexOutOfBoundsException.
        String data1 = o1.getBodyText().get(colToSort);
        String data2 = o2.getBodyText().get(colToSort);
        if (!orderAsString) {
            Integer int1 = toInt(data1);
            Integer int2 = toInt(data2);
            // A value that is not an integer sorts after every integer, and such values compare
            // as strings. In this mode "12" sorts after "9".
            if (int1 == null || int2 == null) {
                if (int1 != null) {
                    return -1;
                } else if (int2 != null) {
                    return 1;
                }
                return data1.compareTo(data2);
            }
            // Explicit comparisons instead of subtraction: for example 5 against 9 returns -1 and
            // 9 against 9 returns 0.
            if (int1 < int2) {
                return -1;
            } else if (int1 > int2) {
                return 1;
            } else {
                return 0;
            }
        }
        // Plain string order compares character by character, so "12" sorts before "9" because '1'
        // < '9'.
        return data1.compareTo(data2);
    }

    /**
     * Returns null instead of throwing for text such as "12a" or "4.5", which lets compare treat
     * it as a non-number. Signed text such as "-3" or "+5" parses normally.
     */
    private static Integer toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
