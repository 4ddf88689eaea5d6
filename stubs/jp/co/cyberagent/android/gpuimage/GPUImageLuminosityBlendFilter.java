/* Stand-in for GPUImage 1.x (not available here): no GL, no image processing. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLuminosityBlendFilter extends GPUImageTwoInputFilter {
    public GPUImageLuminosityBlendFilter() {
    }
}
