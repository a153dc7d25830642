/*
 * Turns a server response holding total_count and an issues array into an IssueCollectionResult,
 * parsing the array through IssueInfoUtil.
 */
package se.synenia.media.reader.net.archive;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.synenia.domain.model.IssueInfo;
import se.synenia.media.reader.api.results.IssueCollectionResult;
import se.synenia.media.reader.utils.IssueInfoUtil;

public class IssueCollectionConverter {
    public IssueCollectionResult readJsonList(String serverResponse) throws JSONException {
        JSONObject issueCollectionObject = new JSONObject(serverResponse);
        int totalCount = issueCollectionObject.getInt("total_count");
        // Both lookups throw JSONException when their key is missing; the issues value is
        // serialised back to text because IssueInfoUtil parses from a string.
        Object issuesObject = issueCollectionObject.get("issues");
        List<IssueInfo> issues = IssueInfoUtil.INSTANCE.readJsonList(issuesObject.toString());
        return new IssueCollectionResult(issues, totalCount);
    }
}
