/*
 * Holds a user's vehicle selections and the option lists they are chosen from, and carries both
 * through an Android Parcel. Derived getters choose the year list by the zero-km flag and find
 * each selection's position by equality. writeToParcel writes every field in a fixed order, and
 * each nullable value that is not a Parcelable gets an int presence marker first (1 when present,
 * 0 when null). Creator.createFromParcel reads the fields back in exactly that order, so adding or
 * moving a field means changing both sides the same way.
 */
package com.pellenia.pellenia.insurance.request.views.models

import android.os.Parcel
import android.os.Parcelable

import com.pellenia.pellenia.insurance.common.network.models.Banner
import com.pellenia.pellenia.insurance.common.network.models.Coverage
import com.pellenia.pellenia.insurance.common.network.models.Item
import com.pellenia.pellenia.insurance.common.network.models.VehicleVersion

data class VehicleInfo(

        var selectedYear: Item? = null,
        var selectedBrand: Item? = null,
        var selectedModel: Item? = null,
        var selectedVersion: VehicleVersion? = null,
        var selectedZeroKm: Boolean? = null,
        var selectedHasGnc: Boolean? = null,
        var selectedCoverageDateYear: Int? = null,
        var selectedCoverageDateMonth: Int? = null,
        var selectedCoverageDateDay: Int? = null,
        var years: List<Item>? = null,
        var zeroKmYears: List<Item>? = null,
        var brands: List<Item>? = null,
        var models: List<Item>? = null,
        var versions: List<VehicleVersion>? = null,
        var coverage: Coverage? = null,
        var banner: Banner? = null

) : Parcelable {

    /**
     * Only an explicit false picks years. When selectedZeroKm is null or true, zeroKmYears is
     * used, so null gives the zero-km list.
     */
    val availableYears: List<Item>?
        get() = if (selectedZeroKm == false) years else zeroKmYears

    /**
     * Searches availableYears, the list the year dialog shows. It is -1 when the list is null or
     * holds no item equal to selectedYear.
     */
    val selectedYearIndex: Int
        get() = availableYears?.indexOf(selectedYear) ?: -1

    /**
     * indexOf compares with equals and gives -1 when the list is null or holds no equal item, for
     * example when selectedModel is null.
     */
    val selectedModelIndex: Int
        get() = models?.indexOf(selectedModel) ?: -1
    val selectedVersionIndex: Int
        get() = versions?.indexOf(selectedVersion) ?: -1

    // A part that is unset (null) or set to 0 counts as not selected.
    fun hasSelectedCoverageDate(): Boolean {
        // For example, with the day and year set but the month at 0, the result is false.
        return (selectedCoverageDateDay ?: 0) != 0
                && (selectedCoverageDateMonth ?: 0) != 0
                && (selectedCoverageDateYear ?: 0) != 0
    }

    /**
     * The values are stored without checks, so passing 0 for any part leaves
     * hasSelectedCoverageDate false.
     */
    fun setSelectedCoverageDate(year: Int, month: Int, day: Int) {
        selectedCoverageDateYear = year
        selectedCoverageDateMonth = month
        selectedCoverageDateDay = day
    }

    /**
     * The zero-km and GNC flags and the option lists are not checked, so they may still be null
     * when this returns true.
     */
    fun isAllSelected(): Boolean {
        return selectedYear != null
                && selectedBrand != null && selectedModel != null && selectedVersion != null
                && hasSelectedCoverageDate()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(selectedYear, flags)
        out.writeParcelable(selectedBrand, flags)
        out.writeParcelable(selectedModel, flags)
        // The version is written by its own writeToParcel with no class name in front. This
        // matches the read side, which calls VehicleVersion.CREATOR directly.
        out.writeOptional(selectedVersion, 0)
        out.writeOptional(selectedZeroKm, flags)
        out.writeOptional(selectedHasGnc, flags)
        out.writeOptional(selectedCoverageDateYear, flags)
        out.writeOptional(selectedCoverageDateMonth, flags)
        out.writeOptional(selectedCoverageDateDay, flags)
        // Each list is written as a presence marker, then its size, then one writeParcelable per
        // item, in the layout that createCollection reads back.
        out.writeCollection(years, flags)
        out.writeCollection(zeroKmYears, flags)
        out.writeCollection(brands, flags)
        out.writeCollection(models, flags)
        // Versions are written inline without class names. createVersionCollection depends on this
        // layout.
        out.writeVersionCollection(versions, 0)
        out.writeParcelable(coverage, flags)
        out.writeParcelable(banner, flags)

    }

    /**
     * Writes 0 for a null list. For a list of two items it writes 1, then 2, then the two
     * parcelables.
     */
    private fun Parcel.writeCollection(data: Collection<Parcelable>?, flags: Int) {
        if (data != null) {
            writeInt(1)
            writeInt(data.size)
            data.forEach { item ->
                writeParcelable(item, flags)
            }

        } else {
            writeInt(0)
        }
    }

    /**
     * Same layout as writeCollection, except that each element writes itself directly instead of
     * going through writeParcelable.
     */
    private fun Parcel.writeVersionCollection(data: Collection<VehicleVersion>?, flags: Int) {
        if (data != null) {
            writeInt(1)
            writeInt(data.size)
            data.forEach( {
                it.writeToParcel(this, flags)
            })

        } else {
            writeInt(0)
        }
    }

    private fun Parcel.writeOptional(data: Parcelable?, flags: Int) {
        if (data != null) {
            writeInt(1)
            data.writeToParcel(this, flags)
        } else {
            writeInt(0)
        }
    }

    /**
     * Writes true as 1,1, false as 1,0 and null as a single 0, so the reader needs two ints in
     * most cases and one int for null.
     */
    private fun Parcel.writeOptional(data: Boolean?, flags: Int) {
        if (data != null) {
            writeInt(1)
            writeInt(if (data) 1 else 0)
        } else {
            writeInt(0)
        }
    }

    /**
     * Keeps a null Int apart from 0: null writes one 0, while 0 writes 1 then 0.
     */
    private fun Parcel.writeOptional(data: Int?, flags: Int) {
        if (data != null) {
            writeInt(1)
            writeInt(data)
        } else {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<VehicleInfo> {

        override fun newArray(size: Int): Array<VehicleInfo?> = arrayOfNulls(size)

        /**
         * Named arguments are evaluated in the order they are written, and that order matches
         * writeToParcel. Each inline readInt() != 0 check reads the presence marker before the
         * value.
         */
        override fun createFromParcel(source: Parcel): VehicleInfo {

            return VehicleInfo(
                    selectedYear = source.readParcelable(VehicleInfo::class.java.classLoader),
                    selectedBrand = source.readParcelable(VehicleInfo::class.java.classLoader),
                    selectedModel = source.readParcelable(VehicleInfo::class.java.classLoader),
                    selectedVersion = if (source.readInt() != 0) VehicleVersion.CREATOR.createFromParcel(source) else null,
                    selectedZeroKm = if (source.readInt() != 0) source.readInt() != 0 else null,
                    selectedHasGnc = if (source.readInt() != 0) source.readInt() != 0  else null,
                    selectedCoverageDateYear = if (source.readInt() != 0) source.readInt() else null,
                    selectedCoverageDateMonth = if (source.readInt() != 0) source.readInt()  else null,
                    selectedCoverageDateDay = if (source.readInt() != 0) source.readInt() else null,
                    years = if (source.readInt() != 0) createCollection<Item>(source) else null,
                    zeroKmYears = if (source.readInt() != 0) createCollection<Item>(source) else null,
                    brands = if (source.readInt() != 0) createCollection<Item>(source) else null,
                    models = if (source.readInt() != 0) createCollection<Item>(source) else null,
                    versions = if (source.readInt() != 0) createVersionCollection(source) else null,
                    coverage = source.readParcelable(VehicleInfo::class.java.classLoader),
                    banner = source.readParcelable(VehicleInfo::class.java.classLoader)
            )
        }

        /**
         * Reads the size written after the presence marker. The count downTo 1 loop runs count
         * times, and does not run at all when count is 0.
         */
        private inline fun <reified T: Parcelable> createCollection(source: Parcel): ArrayList<T> {
            val count = source.readInt()
            val result = ArrayList<T>(count)
            for (i in count downTo 1) {
                result.add(source.readParcelable(VehicleInfo::class.java.classLoader))
            }
            return result
        }

        /**
         * Rebuilds each version through VehicleVersion.CREATOR, matching the inline writes made by
         * writeVersionCollection.
         */
        private fun createVersionCollection(source: Parcel): ArrayList<VehicleVersion> {
            val count = source.readInt()
            val result = ArrayList<VehicleVersion>(count)
            for (i in count downTo 1) {
                result.add(VehicleVersion.CREATOR.createFromParcel(source))
            }
            return result
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VehicleInfo> = Creator()
    }
}
