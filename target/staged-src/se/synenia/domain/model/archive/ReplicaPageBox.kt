package se.synenia.domain.model.archive

import android.os.Parcel
import android.os.Parcelable

data class ReplicaPageBox(
    val left: Double,
    val top: Double,
    val width: Double,
    val height: Double,
    val isVisible: Boolean = true,
    val type: ReplicaPageBoxType,
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; changing one side alone misreads
     * every later field.
     */
    internal constructor(parcel: Parcel) : this(
        left = parcel.readDouble(),
        top = parcel.readDouble(), 
        width = parcel.readDouble(),
        height = parcel.readDouble(),
        isVisible = parcel.readInt() != 0,
        type = parcel.readParcelable(ReplicaPageBox::class.java.classLoader)!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(left)
            writeDouble(top)
            writeDouble(width)
            writeDouble(height)
            // Any nonzero int reads back as true.
            writeInt(if (isVisible) 1 else 0)
            // Also records the subtype's class, which readParcelable uses to pick its CREATOR.
            writeParcelable(type, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplicaPageBox> {
            override fun createFromParcel(parcel: Parcel): ReplicaPageBox {
                return ReplicaPageBox(parcel)
            }

            override fun newArray(size: Int): Array<ReplicaPageBox?> {
                return arrayOfNulls(size)
            }
        }
    }
}
