package se.synenia.storage.model.appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Pairs a numeric title id with a string issue id. Instances are mutable and hashCode uses both
 * fields, so changing one held in a hash set or used as a map key breaks lookups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueIdentifier implements Parcelable {

    @JsonProperty("title_id")
    private int mTitleId;

    @JsonProperty("issue_id")
    private String mIssueId;

    public IssueIdentifier() {
        super();
        mTitleId = 0;
        mIssueId = null;
    }

    public IssueIdentifier(int titleId, String issueId) {
        mTitleId = titleId;
        mIssueId = issueId;
    }

    /**
     * Throws NumberFormatException when titleId is null or not a decimal integer.
     * setTitleId(String) behaves the same way.
     */
    public IssueIdentifier(String titleId, String issueId) {
        mTitleId = Integer.parseInt(titleId);
        mIssueId = issueId;
    }

    public IssueIdentifier(Parcel in) {
        mTitleId = in.readInt();
        mIssueId = in.readString();
    }

    public static final Creator<IssueIdentifier> CREATOR = new Creator<IssueIdentifier>() {
        @Override
        public IssueIdentifier createFromParcel(Parcel in) {
            return new IssueIdentifier(in);
        }

        @Override
        public IssueIdentifier[] newArray(int size) {
            return new IssueIdentifier[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IssueIdentifier that = (IssueIdentifier) o;
        if (this.mTitleId != that.mTitleId) return false;
        if (!Objects.equals(mIssueId, that.mIssueId)) return false;

        return true;
    }

    public String getIssueId() {
        return mIssueId;
    }

    public int getTitleId() {
        return mTitleId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitleId, mIssueId);
    }

    public void set(int titleId, String issueId) {
        setTitleId(titleId);
        setIssueId(issueId);
    }

    public void set(String titleId, String issueId) {
        setTitleId(titleId);
        setIssueId(issueId);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public void set(IssueIdentifier issueId) {
        setTitleId(issueId.getTitleId());
        setIssueId(issueId.getIssueId());
    }

    public void setIssueId(String issueId) {
        this.mIssueId = issueId;
    }

    public void setTitleId(int titleId) {
        this.mTitleId = titleId;
    }

    public void setTitleId(String titleId) {
        mTitleId = Integer.parseInt(titleId);
    }

    @Override
    public String toString() {
        return "IssueId(" + mTitleId + ", " + mIssueId + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, int then string, must match the read order in the Parcel constructor, or
     * fields are read from the wrong positions.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTitleId);
        out.writeString(mIssueId);
    }
}
