/*
 * Chosen for "latest-issue-header". getTitleIds reads the titles through params.getTitles(), as
 * LatestIssueParams keeps its fields private, and falls back to a new empty list on null.
 */
package se.synenia.prenlyapi.api.model.startpage;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams;

public class StartPagePartLatestIssueHeader extends StartPagePart {
    @JsonProperty("params")
    public LatestIssueParams params;

    @Override
    public List<Integer> getTitleIds() {
        List<Integer> titles = params == null ? null : params.getTitles();
        return titles == null ? new ArrayList<>() : titles;
    }
}
