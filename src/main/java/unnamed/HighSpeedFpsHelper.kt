/*
 * Collects the camera's high-speed video frame-rate ranges, keeping only those whose lower bound
 * is at least 120 fps. Three lazy properties give this data in three shapes: constrained ranges
 * over all sizes, a flat set of all ranges, and ranges per size. Each reads the stream
 * configuration map on first access and is cached after that. A lookup that throws for a size
 * counts as that size having no ranges.
 */
package unnamed

import android.hardware.camera2.params.StreamConfigurationMap
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import android.util.Range
import android.util.Size

class HighSpeedFpsHelper(
    val cameraCharacteristics: CameraCharacteristicsCompat
) {
    val constrainedRanges by lazy {
        val sizes = cameraCharacteristics.streamConfigurationMapCompat
            .toStreamConfigurationMap().highSpeedVideoSizes?.toList() ?: emptyList()
        // Grouping by the size itself makes groups of equal sizes. A group of two keeps only
        // fixed-rate ranges, and larger groups contribute nothing.
        val constrainedRanges = sizes.groupBy {
            it
        }.flatMapTo(mutableSetOf()) {
            findConstrainedRanges(it.value)?.toList() ?: emptyList()
        }
        constrainedRanges.filter {
            it.lower >= 120
        }
    }

    val highSpeedRanges by lazy {
        cameraCharacteristics.streamConfigurationMapCompat
            .toStreamConfigurationMap().highSpeedVideoSizes
            ?.flatMapTo(mutableSetOf()) { size ->
                getHighSpeedFpsRanges(size).filter {
                    it.lower >= 120
                }
            } ?: emptySet()
    }

    val rangesBySize by lazy {
        cameraCharacteristics.streamConfigurationMapCompat
            .toStreamConfigurationMap().let { map ->
            val allSizes = map.highSpeedVideoSizes ?: return@let emptyMap<Size, List<Range<Int>>>()

            allSizes.mapNotNull { size ->
                val ranges: Array<Range<Int>>? = try {
                    map.getHighSpeedVideoFpsRangesFor(size)
                } catch (e: Exception) {
                    null
                }

                if (ranges != null) {
                    val highSpeedRanges = ranges
                        .filter { it.lower >= FPS_120_RANGE.lower }

                    if (highSpeedRanges.isNotEmpty()) {
                        return@mapNotNull Pair(size, highSpeedRanges.toList())
                    }
                }
                return@mapNotNull null
            }.toMap()
        }
    }

    fun findConstrainedRanges(sizes: List<Size>): Array<Range<Int>>? {
        // Accepts one size or two equal ones. Example: if a size has ranges [120,120] and
        // [30,120], one copy passes both on, while the size given twice keeps only [120,120].
        if (sizes.size !in 1..2 || sizes.distinct().size != 1)
            return null

        return getHighSpeedFpsRanges(sizes[0]).takeIf {
            it.isNotEmpty()
        }?.let { ranges ->
            if (sizes.size == 2) {
                ranges.filter { it.lower == it.upper }
            } else ranges
        }?.toTypedArray()
    }

    fun getHighSpeedFpsRanges(size: Size): List<Range<Int>> {
        return (runCatching {
            cameraCharacteristics.streamConfigurationMapCompat
                .toStreamConfigurationMap().getHighSpeedVideoFpsRangesFor(size)
        }.getOrNull())?.toList() ?: emptyList()
    }

    companion object {
        val FPS_120_RANGE = Range(120, 120)

        /**
         * Keeps each range of the first list that equals a range in every other list:
         * [[120,120],[240,240]] and [[120,120]] give [[120,120]].
         */
        fun intersectAll(ranges: List<List<Range<Int>>>): List<Range<Int>> {
            if (ranges.isEmpty()) {
                return emptyList()
            }

            val intersection = ranges.first().toMutableList()

            for (rangeList in ranges.drop(1)) {
                intersection.retainAll(rangeList)
            }

            return intersection
        }

    }
}
