/*
 * Carries the search-hit boxes to draw on a replica page, together with the title, issue, spread
 * and page they belong to, across a Parcel. writeToParcel and CREATOR must keep the same field
 * order: four scalar fields, then a count, then each box as a nested Parcelable.
 */
package se.synenia.media.reader.replica

import android.os.Parcel
import android.os.Parcelable

import se.synenia.domain.model.IssueIdentifier
import se.synenia.domain.model.archive.ReplicaPageBox

data class ReplicaSearchBoxes(
        val titleId: Int = 0,
        val issueId: String? = null,
        val spreadId: Int = 0,
        val pageNumber: Int = 0,
        val searchBoxes: List<ReplicaPageBox> = emptyList(),
) : Parcelable {

    /**
     * A new IssueIdentifier is built from titleId and issueId on every access.
     */
    val issueIdentifier: IssueIdentifier
        get() = IssueIdentifier(titleId, issueId)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleId)
        out.writeString(issueId)
        out.writeInt(spreadId)
        out.writeInt(pageNumber)
        // The size is written before the boxes so that createFromParcel knows how many nested
        // parcelables to read back.
        out.writeInt(searchBoxes.size)
        searchBoxes.forEach {
            out.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplicaSearchBoxes> =
                object : Parcelable.Creator<ReplicaSearchBoxes> {
                    override fun createFromParcel(parcel: Parcel): ReplicaSearchBoxes {
                        val titleId = parcel.readInt()
                        val issueId = parcel.readString()
                        val spreadId = parcel.readInt()
                        val pageNumber = parcel.readInt()
                        val listSize = parcel.readInt()
                        // readParcelable returns a nullable type, so the list is built as
                        // List<ReplicaPageBox?> and cast without a check.
                        @Suppress("UNCHECKED_CAST")
                        val searchBoxes = List(listSize) {
                            // Uses this class's class loader to resolve ReplicaPageBox when
                            // unparcelling.
                            parcel.readParcelable<ReplicaPageBox>(ReplicaSearchBoxes::class.java.classLoader)
                        } as List<ReplicaPageBox>
                        return ReplicaSearchBoxes(titleId, issueId, spreadId, pageNumber, searchBoxes)
                    }

                    override fun newArray(size: Int): Array<ReplicaSearchBoxes?> = arrayOfNulls(size)
                }
    }
}
