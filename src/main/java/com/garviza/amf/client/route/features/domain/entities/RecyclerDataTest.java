/*
 * Builds sample recycler rows. Each row gets two random names and a random number as its three
 * text columns, a check state that alternates by index, the given type and a system menu icon
 * picked from its index.
 */
package com.garviza.amf.client.route.features.domain.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecyclerDataTest {
    private int countData = 1;
    private int type;
    private String[] names = new String[]{"a", "b", "c", "d", "e", "g", "h", "j", "k", "l", "t", "i"
            , "o", "", "q", "w", "m", "n", "v", "b", "y", "t", ",", "p", "z",};

    public RecyclerDataTest(int countData, int type) {
        this.countData = countData;
        this.type = type;
    }

    public List<AmfRecyclerData> generateListTest() {
        List<AmfRecyclerData> testList = new ArrayList<>();
        // A countData of zero or less yields an empty list.
        for (int i = 0; i < countData; i++) {
            AmfRecyclerData recyclerData = new AmfRecyclerData();
            recyclerData.setBodyText(bodytest());
            // Even indexes are checked: rows 0, 2 and 4 are checked, rows 1 and 3 are not.
            recyclerData.setChecked(i % 2 == 0);
            recyclerData.setType(type);
            recyclerData.setResImage(getImage(i));
            testList.add(recyclerData);
        }
        return testList;
    }

    private List<String> bodytest() {
        List<String> list = new ArrayList<>();
        Random random = new Random();
        list.add(createName() + " " + createName());
        list.add(createName() + " " + createName());
        // The third column holds a non-negative integer below 31323454 as text, so DataComparator
        // can sort it numerically.
        list.add(random.nextInt(31323454) +"");
        return list;
    }

    private String createName() {
        Random random = new Random();
        String name = "";
        // The bound is drawn again on every pass, from 3 to 9, and compared with i. Since it is
        // always at least 3, a name has 3 to 9 pieces, but the lengths are not evenly spread.
        for (int i = 0; i < (random.nextInt(7) + 3); i++) {
            name += names[random.nextInt(names.length)];
        }
        return name;
    }

    /**
     * Worked: 0, 2 and 14 give help; 3, 9 and 21 give share; 7 gives agenda; 1, 5 and 11 give
     * upload.
     */
    private int getImage(int i) {
        if (i % 2 == 0) {
            return android.R.drawable.ic_menu_help;
        } else if (i % 3 == 0) {
            return android.R.drawable.ic_menu_share;
        } else if (i % 7 == 0) {
            return android.R.drawable.ic_menu_agenda;
        }
        return android.R.drawable.ic_menu_upload;
    }
}
