// Stand-in for the svg-android library (com.larvalabs.svgandroid), which no reachable registry serves: it hands
// the parsing on to the served androidsvg library.
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

public class SVGParser {

    /** Throws IllegalArgumentException when the resource is no SVG. */
    public static SVG getSVGFromResource(Resources resources, int resId) {
        try {
            return new SVG(com.caverock.androidsvg.SVG.getFromResource(resources, resId));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
