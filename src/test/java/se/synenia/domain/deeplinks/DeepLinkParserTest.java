/*
 * Checks that DeepLinkParser turns each supported link path into its Destination. A path with an
 * unknown prefix, or a title link whose id is not a number, gives Destination.Unknown.
 */
package se.synenia.domain.deeplinks;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.synenia.domain.model.Destination;
import se.synenia.domain.model.IssueIdentifier;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    /**
     * Puts a fixed https host in front of the path, so each case only gives its path. Each call
     * makes a new parser, so no state carries from one case to the next.
     */
    private static Destination parse(String path) {
        return new DeepLinkParser().parse(Uri.parse("https://reader.example.com/" + path));
    }

    @Test
    public void parseGivesTheDestinationOfEachLinkForm() {
        // Each issue link below carries 42 and abc-123 as two of its segments, so all of them
        // should map to this one identifier.
        IssueIdentifier issue = new IssueIdentifier(42, "abc-123");

        assertEquals(new Destination.Title(42), parse("title/my-title/42"));
        assertEquals(new Destination.Publication(issue), parse("p/my-title/issue-1/p/42/abc-123"));
        assertEquals(new Destination.Article(issue, 7),
                parse("p/my-title/issue-1/a/an-article/42/abc-123/7"));
        assertEquals(new Destination.SectionPage(issue, 5),
                parse("p/my-title/issue-1/s/sport/42/abc-123/5"));
        // Only the first page of the "2-3" range is kept.
        assertEquals(new Destination.ReplicaSpread(issue, 3, 2),
                parse("p/my-title/issue-1/r/3/2-3/42/abc-123"));
        // Unrecognised input is expected to give the Unknown singleton rather than throw, both for
        // a wrong prefix and for a non-numeric title id.
        assertEquals(Destination.Unknown.INSTANCE, parse("no/such/link"));
        assertEquals(Destination.Unknown.INSTANCE, parse("title/my-title/not-a-number"));
    }
}
