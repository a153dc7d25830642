package se.synenia.domain.model

import android.os.Parcel
import android.os.Parcelable

class Spid(enabled: Boolean, showLogin: Boolean, val config: Config?) : Auth(enabled, showLogin) {

    data class Config(val apiEnvironment: String, val oauth2: Oauth2) : Parcelable {
        override fun describeContents() = 0

        /**
         * Write order must match createFromParcel: apiEnvironment first, then the nested Oauth2
         * fields inline.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(apiEnvironment)
            oauth2.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {
                // The !! means a null string in the parcel throws NullPointerException.
                override fun createFromParcel(parcel: Parcel) =
                    Config(parcel.readString()!!, Oauth2.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<Config?>(size)
            }
        }
    }

    data class Oauth2(val publicClientId: String, val serverClientId: String) : Parcelable {
        override fun describeContents() = 0

        /**
         * publicClientId goes before serverClientId, and the creator reads them back in that
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(publicClientId)
            parcel.writeString(serverClientId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Oauth2> = object : Parcelable.Creator<Oauth2> {
                override fun createFromParcel(parcel: Parcel) =
                    Oauth2(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Oauth2?>(size)
            }
        }
    }
}
