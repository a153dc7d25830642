package se.synenia.domain.model.archive

import android.os.Parcel
import android.os.Parcelable

/**
 * Each subtype writes only its own fields; its class is recorded by the enclosing writeParcelable
 * call.
 */
sealed class ReplicaPageBoxType : Parcelable {
    data class Url(val url: String) : ReplicaPageBoxType() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }
        /**
         * Naming the companion CREATOR gives the class the static CREATOR field Android looks up
         * when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<Url> {
            /**
             * Throws on a null read; the writer never writes a null url.
             */
            override fun createFromParcel(parcel: Parcel) = Url(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Url>(size)
        }
    }

    data class Article(val articleId: Int) : ReplicaPageBoxType() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(articleId)
        }
        companion object CREATOR : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel) = Article(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Article>(size)
        }
    }

    data class SearchWord(val word: String) : ReplicaPageBoxType() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(word)
        }
        companion object CREATOR : Parcelable.Creator<SearchWord> {
            override fun createFromParcel(parcel: Parcel) = SearchWord(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<SearchWord>(size)
        }
    }
    object Unknown : ReplicaPageBoxType() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // Instance marker
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<Unknown> {
            // Consumes the int writeToParcel wrote so later reads stay aligned, and always returns
            // the single instance.
            override fun createFromParcel(parcel: Parcel) = Unknown.also { parcel.readInt() }
            override fun newArray(size: Int) = arrayOfNulls<Unknown>(size)
        }
    }
}
