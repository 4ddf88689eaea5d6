/*
 * createFilterForType builds each filter with a fixed starting value. adjust then maps a 0 to 100
 * bar position onto the filter's own range, telling the filter kinds apart by their classes.
 */
package com.soltevex.photoeditor;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

/**
 * Makes the GPUImage filter of each filter type the final editor lists, and sets its strength
 * from a percentage (0 to 100).
 */
public class GPUImageFilterTools {

    /**
     * Any value without its own case falls to the default branch and becomes a saturation filter.
     */
    public enum FilterType {
        SEPIA, GRAYSCALE, SKETCH, POSTERIZE, PIXELATION, SATURATION
    }

    public static GPUImageFilter createFilterForType(FilterType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaFilter(1.0f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter(10);
            case PIXELATION:
                return new GPUImagePixelationFilter();
            default:
                return new GPUImageSaturationFilter(1.0f);
        }
    }

    /**
     * Filters without a strength (grayscale, sketch) are left as they are.
     */
    public static void adjust(GPUImageFilter filter, int percentage) {
        // Worked values: sepia 50 gives intensity 1.0. Posterize uses integer division, so 20
        // gives 1 + 980/100 = 10 levels, and 0 to 100 spans 1 to 50. Pixelation 10 gives 10.9 and
        // spans 1 to 100. Saturation 75 gives 1.5.
        if (filter instanceof GPUImageSepiaFilter) {
            ((GPUImageSepiaFilter) filter).setIntensity(percentage * 2.0f / 100);
        } else if (filter instanceof GPUImagePosterizeFilter) {
            ((GPUImagePosterizeFilter) filter).setColorLevels(1 + percentage * 49 / 100);
        } else if (filter instanceof GPUImagePixelationFilter) {
            ((GPUImagePixelationFilter) filter).setPixel(1 + percentage * 99.0f / 100);
        } else if (filter instanceof GPUImageSaturationFilter) {
            ((GPUImageSaturationFilter) filter).setSaturation(percentage * 2.0f / 100);
        }
    }
}
