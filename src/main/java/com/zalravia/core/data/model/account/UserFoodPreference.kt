/*
 * Describes a food preference: an image, a tag, a title and a type. It is parcelled as the nested
 * Image followed by three strings.
 */
package com.zalravia.core.data.model.account

import android.os.Parcel
import android.os.Parcelable
import com.zalravia.core.data.model.Image
import kotlinx.parcelize.parcelableCreator

data class UserFoodPreference(
        var image: Image = Image(),
        var tag: String = "",
        var title: String = "",
        var type: String = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserFoodPreference> {
            override fun createFromParcel(parcel: Parcel) = UserFoodPreference(parcel)
            override fun newArray(size: Int): Array<UserFoodPreference?> = arrayOfNulls(size)
        }
    }

    /**
     * The Image is read through its parcelize creator, so it must consume exactly what
     * image.writeToParcel wrote. Otherwise tag, title and type would be read from the wrong
     * position.
     */
    private constructor(parcel: Parcel) : this(
            image = parcelableCreator<Image>().createFromParcel(parcel),
            tag = parcel.readString()!!,
            title = parcel.readString()!!,
            type = parcel.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the image inline with no class marker, which matches the direct creator call used
        // when reading.
        image.writeToParcel(dest, flags)
        dest.writeString(tag)
        dest.writeString(title)
        dest.writeString(type)
    }
}
