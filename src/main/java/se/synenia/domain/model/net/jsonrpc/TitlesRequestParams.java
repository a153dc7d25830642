package se.synenia.domain.model.net.jsonrpc;

/**
 * Parameters of the titles request. Without a preferred title the id is null and is not sent.
 */
public class TitlesRequestParams {
    private final Integer preferredTitleId;

    private TitlesRequestParams(Integer preferredTitleId) {
        this.preferredTitleId = preferredTitleId;
    }

    public Integer getNullablePreferredTitleId() {
        return preferredTitleId;
    }

    public static class Builder {
        private Integer preferredTitleId;

        public Builder setPreferredTitleId(int preferredTitleId) {
            this.preferredTitleId = preferredTitleId;
            return this;
        }

        public TitlesRequestParams build() {
            return new TitlesRequestParams(preferredTitleId);
        }
    }
}
