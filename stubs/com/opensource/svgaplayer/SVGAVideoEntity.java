// Stand-in for the SVGA player library (not served): a parsed animation. No parse succeeds here, so
// none is ever filled; it has no frames.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
