package com.garviza.amf.client.route.features.domain.entities;

import java.util.Comparator;

/**
 * Orders rows by the bodyText column at index colToSort.
 */
public class DataComparator implements Comparator<AmfRecyclerData> {
    private int colToSort;
    private boolean orderAsString;

    public DataComparator(int colToSort, boolean orderAsString) {
        this.colToSort = colToSort;
        this.orderAsString = orderAsString;
    }

    @Override
    public int compare(AmfRecyclerData o1, AmfRecyclerData o2) {
        // A row with fewer than colToSort + 1 columns throws IndexOutOfBoundsException.
        String data1 = o1.getBodyText().get(colToSort);
        String data2 = o2.getBodyText().get(colToSort);
        if (!orderAsString) {
            int int1;
            int int2;
            // If either value is not an integer, the two rows count as equal. In this mode "12"
            // sorts after "9".
            try {
                int1 = Integer.parseInt(data1);
                int2 = Integer.parseInt(data2);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (int1 < int2) {
                return -1;
            } else if (int1 > int2) {
                return 1;
            } else {
                return 0;
            }
        }
        // Compares as strings, so "12" sorts before "9".
        return data1.compareTo(data2);
    }
}
