/* Stand-in for GPUImage 1.x (not available here): no GL, no image processing. */
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/** Keeps its filters in the order they were given. */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup() {
        this(null);
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters != null ? filters : new ArrayList<GPUImageFilter>();
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }
}
