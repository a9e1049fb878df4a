/*
 * Builds a DensityBucket from the bucket that DeviceDensity reports for the given context.
 */
package unnamed

import android.content.Context

fun create(context: Context): DensityBucket {
    return DensityBucket(DeviceDensity.getBucket(context))
}
