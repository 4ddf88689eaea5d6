/*
 * Pairs a Path with the Paint used to draw it, in public fields.
 */
package com.soltevex.photoeditor.activities;

import android.graphics.Paint;
import android.graphics.Path;

public class new_path {
    public Path path;
    public Paint p;

    public new_path(Path path, Paint p) {
        this.path = path;
        this.p = p;
    }
}
