/*
 * Parses SVG markup into a Drawable by loading it into an AndroidSVG SVGImageView and returning
 * that view's drawable. Null input and markup that fails to parse both return null.
 */
package com.garviza.amf.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGImageView;
import com.caverock.androidsvg.SVGParseException;

public class ObtenerSvg {

    public static Drawable setSvg(String svg, Context context) {
        if (svg == null) {
            return null;
        }
        try {
            SVG svgDecoded = SVG.getFromString(svg);
            // A 100% document size together with a fixed viewBox lets the image scale to whatever
            // bounds the drawable receives.
            svgDecoded.setDocumentWidth("100%");
            svgDecoded.setDocumentHeight("100%");
            svgDecoded.setDocumentViewBox(0, 0, 32, 32);
            svgDecoded.renderToPicture(28, 28);
            svgDecoded.renderViewToPicture("", 28, 28);
            // The view only wraps the parsed SVG to produce a drawable; it is never attached to a
            // layout.
            SVGImageView sim = new SVGImageView(context);
            sim.setSVG(svgDecoded);
            return sim.getDrawable();
        } catch (SVGParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
