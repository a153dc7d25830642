package se.synenia.prenlyapi.api.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * This is an identifier of an issue in the system
 * A {@link IssueIdentifier} is limited to consist of two values: the title_id and the issue_id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueIdentifier implements Parcelable {
    /**
     * JSON keys title_id and issue_id map onto these private fields through the annotations.
     */
    @JsonProperty("title_id") private int      mTitleId;

    @JsonProperty("issue_id") private String   mIssueId;

    /**
     * Defaults are title 0 and a null issue id.
     */
    public IssueIdentifier() {
        mTitleId = 0;
        mIssueId = null;
    }

    public IssueIdentifier(final int mTitleId, final String mIssueId) {
        this.mTitleId = mTitleId;
        this.mIssueId = mIssueId;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text; "42" becomes 42.
     */
    public IssueIdentifier(final String mTitleId, final String mIssueId) {
        this.mTitleId = Integer.parseInt(mTitleId);
        this.mIssueId = mIssueId;
    }

    public void set(int titleId, String issueId){
        setTitleId(titleId);
        setIssueId(issueId);
    }

    public void set(String titleId, String issueId){
        setTitleId(titleId);
        setIssueId(issueId);
    }

    /**
     * Copies both values; the argument must be non-null.
     */
    public void set(IssueIdentifier issueId) {
        setTitleId(issueId.getTitleId());
        setIssueId(issueId.getIssueId());
    }

    public String getIssueId() {
        return mIssueId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    public void setIssueId(String mIssueId) {
        this.mIssueId = mIssueId;
    }

    public void setTitleId(int mTitleId) {
        this.mTitleId = mTitleId;
    }

    /**
     * Same parsing rule as the String constructor.
     */
    public void setTitleId(String mTitleId) {
        this.mTitleId = Integer.parseInt(mTitleId);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final IssueIdentifier that = (IssueIdentifier) o;

        // Equal only when both title id and issue id match; a null issue id equals only another
        // null.
        return mTitleId == that.mTitleId &&
            Objects.equals(mIssueId, that.mIssueId);
    }

    /**
     * The hash changes after set or setter calls, so do not mutate an instance while it is a key
     * in a hash collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mTitleId, mIssueId);
    }

    @Override
    public String toString() {
        // Example: title 42 with issue "a1" prints "IssueId(42, a1)".
        return "IssueId(" + mTitleId + ", " + mIssueId + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order int then string must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTitleId);
        dest.writeString(mIssueId);
    }

    public IssueIdentifier(Parcel in) {
        mTitleId = in.readInt();
        mIssueId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances.
     */
    public static final Creator<IssueIdentifier> CREATOR = new Creator<IssueIdentifier>() {
        public IssueIdentifier createFromParcel(Parcel in) {
            return new IssueIdentifier(in);
        }

        public IssueIdentifier[] newArray(int size) {
            return new IssueIdentifier[size];
        }
    };
}
