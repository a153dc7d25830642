/*
 * The "single-issue" start page part, with its params read as SingleIssueStartPageComponentParams.
 */
package se.synenia.domain.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StartPagePartSingleIssue extends StartPagePart {
    @JsonProperty("params")
    public SingleIssueStartPageComponentParams params;
}
