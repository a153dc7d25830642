/*
 * The "latest-issue-header" start page part; its params are read as the LatestIssueParams model.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

import se.synenia.domain.model.LatestIssueParams;

public class StartPagePartLatestIssueHeader extends StartPagePart {
    @JsonProperty("params")
    public LatestIssueParams params;
}
