package com.garviza.wmquestions.core.filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Returning null keeps the edit and returning "" rejects it. The combined text must parse and lie
 * between min and max, or be below min while more digits can still reach the range.
 */
public class InputFilterMinMax implements InputFilter {

    private double min, max, decimalDigits;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
        // With zero decimal digits, "1." passes the digit check but "1.5" does not.
        decimalDigits = 0;

    }

    public InputFilterMinMax(String min, String max, String decimalDigits) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
        this.decimalDigits = Double.parseDouble(decimalDigits);

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String inputString = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());

            double input = Double.parseDouble(inputString.replace(',', '.'));
            int pointIndex = -1;
            // The first '.' or ',' marks the decimal part, which may have at most decimalDigits
            // characters. For example, with 2 digits "1.234" is rejected.
            if(inputString.contains(",") || inputString.contains(".")) {
                for(int i = 0; i<inputString.length();i++){
                    char c = inputString.charAt(i);
                    if(c=='.' || c==','){
                        pointIndex = i;
                        break;
                    }

                }
                if(pointIndex>0){
                    String number = inputString.substring(pointIndex+1);
                    if(!(number.length()<=this.decimalDigits)) return "";
                    else if(isInRange(min, max, input)){
                        if(input==max) return "";
                        return null;
                    }
                }
            }
            if(isInRange(min, max, input)) return null;
            // A value below the minimum is kept while another digit can still bring it into range,
            // such as the "1" of 15 with a minimum of 10.
            if(input < Math.min(min, max) && input * 10 <= Math.max(min, max)) return null;
        } catch (NumberFormatException nfe) {nfe.printStackTrace();}
        return "";
    }

    /**
     * The bounds may be given in either order. Both ends are inclusive.
     */
    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
