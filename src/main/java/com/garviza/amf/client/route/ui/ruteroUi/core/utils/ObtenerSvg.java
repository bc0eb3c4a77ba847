package com.garviza.amf.client.route.ui.ruteroUi.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.caverock.androidsvg.SVGParseException;

public class ObtenerSvg {
    /**
     * Parses the markup into a drawable. Returns null if the string is not valid SVG.
     */
    public static Drawable setSvg(String svg, Context context) {
        try {
            SVG svg_file = SVG.getFromString(svg);
            svg_file.setDocumentWidth("100%");
            svg_file.setDocumentHeight("100%");

            float minX = 0;
            float minY = 0;
            float widthMarker = 32;
            float heightMarker = 32;

            // The source is treated as a 32x32 canvas starting at 0,0 and scaled to the 100%
            // document size set above.
            svg_file.setDocumentViewBox(minX, minY, widthMarker, heightMarker);
            int widthImage = 28;
            int heightImage = 28;

            svg_file.renderToPicture(widthImage, heightImage);
            String viewId = "";
            svg_file.renderViewToPicture(viewId, widthImage, heightImage);

            SVGImageView svgImage = new SVGImageView(context);
            svgImage.setSVG(svg_file);
            return svgImage.getDrawable();
        } catch (SVGParseException e) {
            e.printStackTrace();
        }

        return null;
    }
}
