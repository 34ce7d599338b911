// Stand-in for the svg-android library (com.larvalabs.svgandroid), which no reachable registry serves: a parsed
// SVG, drawn by the served androidsvg library.
package com.larvalabs.svgandroid;

import android.graphics.drawable.PictureDrawable;

public class SVG {
    private final com.caverock.androidsvg.SVG svg;

    SVG(com.caverock.androidsvg.SVG svg) {
        this.svg = svg;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(svg.renderToPicture());
    }
}
