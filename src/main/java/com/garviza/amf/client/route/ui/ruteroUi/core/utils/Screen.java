/*
 * Keeps one process-wide snapshot of the display (metrics, pixel size and density) in static
 * fields, and offers helpers that turn dp, centimetres and layout specs into pixels. The first
 * call to init fills those fields once through checkDisplaySize, and every dp helper and
 * getSideCoord reads them afterwards. ListValuestoHtml fills an HTML template file from app
 * storage with the client's JSON values, records the values shown on the client and renders the
 * result with a status icon. ListIconHtml repeats a raw-resource template once per drawable and
 * joins the rendered pieces, and imageSpanned draws each piece's images.
 */
package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.garviza.amf.R;
import com.garviza.amf.client.route.ui.ruteroUi.route.domain.entities.RouteClient;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Screen {
    /**
     * These static fields keep their defaults until init runs: empty metrics, a 0x0 size and
     * density 1, so dp(10) returns 10 before then.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static Point displaySize = new Point();
    public static float density = 1;
    /**
     * Exists only so that init measures once; later init calls, even with another context, change
     * nothing.
     */
    private static Screen instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new Screen(context);
        }
    }

    private Screen(Context context) {
        checkDisplaySize(context, null);
    }

    /**
     * Passing a null configuration reads the context's current one. Display values are read first,
     * then each axis is replaced by the configuration's dp size times density when the two differ
     * by more than 3 px.
     */
    private void checkDisplaySize(Context context, Configuration newConfiguration) {
        try {
            // Density is set before the size correction below so that the dp-to-pixel conversion
            // uses this device's value.
            density = context.getResources().getDisplayMetrics().density;
            Configuration configuration = newConfiguration;
            if (configuration == null) {
                configuration = context.getResources().getConfiguration();
            }
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                    display.getSize(displaySize);
                }
            }
            if (configuration.screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED) {
                // Example: 360 dp at density 2.625 gives ceil(945.0) = 945; if the display
                // reported 1080, the gap exceeds 3 and x becomes 945.
                int newSize = (int) Math.ceil(configuration.screenWidthDp * density);
                if (Math.abs(displaySize.x - newSize) > 3) {
                    displaySize.x = newSize;
                }
            }
            if (configuration.screenHeightDp != Configuration.SCREEN_HEIGHT_DP_UNDEFINED) {
                int newSize = (int) Math.ceil(configuration.screenHeightDp * density);
                if (Math.abs(displaySize.y - newSize) > 3) {
                    displaySize.y = newSize;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rounds up, so small positive sizes never vanish: at density 2.625, dp(10) = ceil(26.25) = 27
     * and dp(0.1) = 1.
     */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    /**
     * Same scaling as dp but rounded down: at density 2.625, dp2(10) = 26.
     */
    public static int dp2(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.floor(density * value);
    }

    /**
     * Unrounded scaling, for float geometry.
     */
    public static float dpf2(float value) {
        if (value == 0) {
            return 0;
        }
        return density * value;
    }

    /**
     * Inverse of dp, pixels to dp rounded up: 27 px at density 2.625 is 10.29, so 11.
     */
    public static int nodp(int value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(value / density);
    }

    /**
     * Resolves a desired content size against a parent's MeasureSpec. EXACTLY forces the spec
     * size, AT_MOST caps content at it (content 500 with AT_MOST 300 gives 300), and UNSPECIFIED
     * or an unknown mode keeps the content size.
     */
    public static int reconcileSize(int contentSize, int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                if (contentSize < size) {
                    return contentSize;
                } else {
                    return size;
                }
            case View.MeasureSpec.UNSPECIFIED:
                return contentSize;
            default:
                return contentSize;
        }
    }

    public static float getPixelsInCM(float cm, boolean isX) {
        // Centimetres become inches (divide by 2.54) and then pixels using the axis's physical
        // dpi; 1 cm at xdpi 420 is about 165.4 px.
        return (cm / 2.54f) * (isX ? displayMetrics.xdpi : displayMetrics.ydpi);
    }

    /**
     * The right side measures along the width; the other side measures along the height less a 56
     * dp band, which is added back at the end. Type 0 returns a 10 dp margin, type 1 returns the
     * far end minus that margin, and any other type places ratio between both margins. Example at
     * density 1 with height 800, y 100, isRight false, type 2, ratio 0.5: val = 644, result = 10 +
     * round(624 * 0.5) = 322, plus 56 = 378.
     */
    public static int getSideCoord(boolean isRight, int type, float ratio, int y) {
        int val;
        if (isRight) {
            val = displaySize.x - y;
        } else {
            val = displaySize.y - y - dp(56);
        }
        int result;
        if (type == 0) {
            result = Screen.dp(10.0f);
        } else if (type == 1) {
            result = val - Screen.dp(10.0f);
        } else {
            result = dp(10) + Math.round((val - dp(20)) * ratio);
        }
        if (!isRight) {
            result += Screen.dp(56);
        }
        return result;
    }

    public static Spanned ListValuestoHtml(RouteClient mClient, Context context, BufferedReader mBufferedReader) throws IOException {
        // Renders with the status image shown.
        return ListValuestoHtml(mClient, context, mBufferedReader, false);
    }

    /**
     * Returns null when the template cannot be opened or read. Any line holding "1$s" is either
     * filled with one JSON value or dropped, and all other lines pass through as they are. The
     * values used are stored on the client through setVisibleData before rendering.
     */
    public static Spanned ListValuestoHtml(final RouteClient mClient, final Context context, BufferedReader mBufferedReader, boolean hideImage) throws IOException {
        String readLine = null;
        Resources resources = context.getResources();
        FileInputStream mReader = null;
        try {
            // Opened from the app's private files, so a missing file raises FileNotFoundException,
            // which is logged, and null is returned.
            mReader = context.openFileInput("htmlClient.txt");
            if (mReader != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(mReader);
                BufferedReader mBufferedReaderDeliver = new BufferedReader(inputStreamReader);
                StringBuffer buffer = new StringBuffer();
                // Top-level keys of the client's data become map entries; an array or unparsable
                // payload yields an empty map, sending every placeholder line to the else branch.
                Map<String, Object> Json = ToJsonString.JsontoSpannedMap(mClient.getData().toString());
                List<String> listString = new ArrayList<String>();
                List<Map<String, Object>> orderList = new ArrayList<Map<String, Object>>();

                List<String> listOfValues = new ArrayList<String>();
                while ((readLine = mBufferedReaderDeliver.readLine()) != null) {
                    if (readLine.contains("1$s")) {
                        if (!Json.isEmpty()) {
                            for (Map.Entry<String, Object> entry : Json.entrySet()) {
                                // The first entry whose key appears anywhere in the line fills it,
                                // and the break stops the search; the map's iteration order
                                // decides between keys that both appear.
                                if (readLine.contains(entry.getKey())) {
//                                    For solving problem with % in html file after replacing
                                    Matcher m = Pattern.compile("(?:[^%]|^)(?:(%%)+|)(%)(?:[^%])").matcher(readLine);
                                    StringBuffer res = new StringBuffer();

                                    while (m.find()) {
                                        m.appendReplacement(res, readLine.substring(m.start(), m.start(2)) + "%%" + readLine.substring(m.end(2), m.end()));
                                    }

                                    m.appendTail(res);

                                    // The placeholder's own % was doubled by the escaping above,
                                    // so it is restored here, or format would print "%1$s"
                                    // literally.
                                    String ret = res.toString().replace("%%1$s", "%1$s");
                                    String listValue = entry.getValue().toString();
                                    // Only the first argument is supplied, so the line can use no
                                    // other format specifier than %1$s.
                                    buffer.append(String.format(ret, listValue));
                                    listOfValues.add(listValue);
                                    break;
                                }
                            }

                        } else {
                            // With no values, the placeholder line is not appended, so it never
                            // reaches the rendered text.
                            for (Map<String, Object> order : orderList) {
                                for (Map.Entry<String, Object> entry : order.entrySet()) {
                                    listString.add(entry.getValue().toString());

                                }
                            }
                        }
                    } else {
                        buffer.append(readLine);
                    }
                }

                String temp = buffer.toString();

                Html.ImageGetter imgGetter = null;

                if (hideImage) {
                    // Drops exactly this image tag text; a tag written any other way stays in the
                    // HTML.
                    temp = temp.replace("<img src=\"%2$s\">", "");
                } else {
                    imgGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable d = null;
                            try {
                                // Ignores the tag's source and always shows the client's
                                // visit-status drawable, sized square from its intrinsic height.
                                d = context.getResources().getDrawable(mClient.getVisitStatusResId());
                                d.setBounds(0, 0, d.getIntrinsicHeight(),
                                        d.getIntrinsicHeight());
                            } catch (Resources.NotFoundException e) {
                                Log.e("log_tag", "Image not found. Check the ID.", e);
                            } catch (NumberFormatException e) {
                                Log.e("log_tag", "Source string not a valid resource ID.", e);
                            }
                            return d;
                        }
                    };
                }

                Spanned htmlStyled = null;

                // Below API 24 the single-flag fromHtml overload is unavailable, so the older one
                // is used; both paths set the visible data first.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                    mClient.setVisibleData(listOfValues);
                    htmlStyled = Html.fromHtml(temp, imgGetter, null);
                } else {

                    mClient.setVisibleData(listOfValues);
                    htmlStyled = Html.fromHtml(temp, Html.FROM_HTML_MODE_LEGACY, imgGetter, null);
                }

                return htmlStyled;
            } else
                return null;
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        } finally {
            if (mReader != null) {
                try {
                    mReader.close();
                } catch (IOException e) {
                    Log.e("login activity", "Can not close file: " + e.toString());
                }
            }
        }
        // Reached only after a logged file error; the finally block has already closed the stream.
        return null;
    }


    /**
     * Builds one icon span per drawable by reading the get_icons template again for each one. A
     * null drawable adds an empty span, and an empty list returns an empty SpannableString.
     */
    public static Spanned ListIconHtml(final List<Drawable> listDrawable, final Context context, BufferedReader mBufferedReader) throws IOException {
        String readLine = null;
        Spanned spanned = null;
        Spanned htmlStyled = new SpannableString("");
        Resources resources = context.getResources();
        int i = 1;
        int z = 0;

        while (i <= listDrawable.size()) {
            StringBuffer buffer = new StringBuffer();
            // The template is reopened on each pass because a reader is used up after one read.
            BufferedReader templateBufferReader = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.get_icons)));
            while ((readLine = templateBufferReader.readLine()) != null) {
                if (readLine.contains("1$s")) {

                    final Spanned drawSpanned = new SpannableString("");
                    z++;
                    // z counts placeholder lines across all passes, so with a one-placeholder
                    // template and 3 drawables, only the third line loses its "<br>" and no break
                    // trails the last icon.
                    if (z == listDrawable.size()) {
                        readLine = readLine.replace("<br>", "");
                        buffer.append(readLine);
                        if (listDrawable.get(i - 1) != null) {
                            // The buffer holds every placeholder line of this pass so far, and
                            // each image it contains is drawn with this drawable.
                            spanned = imageSpanned(buffer, listDrawable.get(i - 1), context);
                        } else {
                            spanned = drawSpanned;
                        }

                    } else {
                        buffer.append(readLine);
                        if (listDrawable.get(i - 1) != null) {
                            spanned = imageSpanned(buffer, listDrawable.get(i - 1), context);
                        } else {
                            spanned = drawSpanned;
                        }
                    }
                    htmlStyled = (Spanned) TextUtils.concat(htmlStyled, spanned);

                }
            }
            templateBufferReader.close();

            i++;
        }

        return htmlStyled;

    }


    /**
     * Renders the buffered HTML so that every image tag shows the given drawable at its intrinsic
     * size, whatever its source says; the version check picks the fromHtml overload available.
     */
    public static Spanned imageSpanned(StringBuffer buffer, final Drawable drawable, final Context context) {
        Spanned spjust = null;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            spjust = Html.fromHtml(buffer.toString(), Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable d = drawable;
                    try {
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    } catch (Resources.NotFoundException e) {
                        Log.e("log_tag", "Image not found. Check the ID.", e);
                    } catch (NumberFormatException e) {
                        Log.e("log_tag", "Source string not a valid resource ID.", e);
                    }
                    return d;
                }
            }, null);

        } else {
            spjust = Html.fromHtml(buffer.toString(), new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable d = drawable;
                    try {
                        d.setBounds(0, 0, d.getIntrinsicWidth(),
                                d.getIntrinsicHeight());
                    } catch (Resources.NotFoundException e) {
                        Log.e("log_tag", "Image not found. Check the ID.", e);
                    } catch (NumberFormatException e) {
                        Log.e("log_tag", "Source string not a valid resource ID.", e);
                    }
                    return d;
                }
            }, null);
        }
        return spjust;
    }


}
