/*
 * setUp writes a test JSON schema to the storage schema path before each test. The article helper
 * parses a document with Jackson into generic maps and lists, and names that schema file. The
 * tests then check the fragments, title, word count and validation that ArticleUtil derives.
 */
package se.synenia.media.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.synenia.domain.model.Article;
import se.synenia.domain.model.Issue;
import se.synenia.media.reader.model.articlereader.DocumentFragment;
import se.synenia.media.reader.model.articlereader.FragmentImageContainer;
import se.synenia.media.reader.model.articlereader.FragmentImageReference;
import se.synenia.media.reader.model.articlereader.FragmentText;

/**
 * An article document checked against its schema and turned into reader fragments: paragraphs,
 * a picture container holding its reference and caption, and an unknown paragraph type left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleUtilTest {

    /**
     * The top level holds "fragments", an array in which each item must match exactly one of
     * paragraph, text, container or reference. Each branch fixes "fragment" with a const, so an
     * item matches only its own branch. An item with no "fragment" field would match text,
     * container and reference at once and fail oneOf. Only paragraph requires "type" and "data".
     * Containers recurse through "children".
     */
    private static final String SCHEMA = "{"
            + "\"type\":\"object\","
            + "\"properties\":{\"fragments\":{\"type\":\"array\",\"items\":{\"$ref\":\"#/definitions/fragment\"}}},"
            + "\"definitions\":{"
            + "\"fragment\":{\"oneOf\":[{\"$ref\":\"#/definitions/paragraph\"},{\"$ref\":\"#/definitions/text\"},"
            + "{\"$ref\":\"#/definitions/container\"},{\"$ref\":\"#/definitions/reference\"}]},"
            + "\"paragraph\":{\"type\":\"object\",\"required\":[\"type\",\"data\"],\"properties\":{"
            + "\"fragment\":{\"const\":\"paragraph\"},\"type\":{\"type\":\"string\"},"
            + "\"data\":{\"type\":\"object\",\"properties\":{\"text\":{\"type\":\"string\"}}}}},"
            + "\"text\":{\"type\":\"object\",\"properties\":{\"fragment\":{\"const\":\"text\"}}},"
            + "\"container\":{\"type\":\"object\",\"properties\":{\"fragment\":{\"const\":\"container\"},"
            + "\"children\":{\"type\":\"array\",\"items\":{\"$ref\":\"#/definitions/fragment\"}}}},"
            + "\"reference\":{\"type\":\"object\",\"properties\":{\"fragment\":{\"const\":\"reference\"}}}"
            + "}}";

    /**
     * There are four top-level items. The last one passes the schema, because "type" may be any
     * string, but the conversion drops it. The expected count is therefore three.
     */
    private static final String DOCUMENT = "{\"fragments\":["
            + "{\"fragment\":\"paragraph\",\"type\":\"headline\",\"data\":{\"text\":\"Bridge <b>reopens</b>\"}},"
            + "{\"fragment\":\"paragraph\",\"type\":\"body\",\"data\":{\"text\":\"The bridge opened on Tuesday.\"}},"
            + "{\"fragment\":\"container\",\"type\":\"image\",\"children\":["
            + "  {\"fragment\":\"reference\",\"type\":\"image\",\"data\":{\"reference\":\"img1\"}},"
            + "  {\"fragment\":\"text\",\"type\":\"caption\",\"data\":{\"text\":\"The bridge\"}}]},"
            + "{\"fragment\":\"paragraph\",\"type\":\"no-such-type\",\"data\":{\"text\":\"left out\"}}"
            + "]}";

    @Before
    public void setUp() throws Exception {
        // mkdirs creates the schema directory in case it does not exist yet. The file is rewritten
        // before every test.
        File schema = new File(StorageUtils.getSchemaPath("article-test.json"));
        schema.getParentFile().mkdirs();
        Files.write(schema.toPath(), SCHEMA.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The id differs in each test. documentSchema names the file from setUp, and reading into
     * Object.class leaves the document as plain maps and lists.
     */
    private Article article(int id, String document) throws Exception {
        Article article = new Article();
        article.setId(id);
        article.setName("");
        article.setDocumentSchema("article-test.json");
        article.setDocument(new ObjectMapper().readValue(document, Object.class));
        return article;
    }

    @Test
    public void documentBecomesFragments() throws Exception {
        Article article = article(910001, DOCUMENT);
        Issue issue = new Issue();

        List<DocumentFragment> fragments = ArticleUtil.INSTANCE.getFragments(article, issue);

        // The fourth paragraph, whose type is "no-such-type", is not among the fragments.
        assertEquals(3, fragments.size());
        assertEquals("headline", ((FragmentText) fragments.get(0)).getType());
        assertEquals("body", ((FragmentText) fragments.get(1)).getType());
        FragmentImageContainer container = (FragmentImageContainer) fragments.get(2);
        assertEquals(2, container.getFragments().size());
        // The reference's data.reference value becomes the fragment's resource.
        assertEquals("img1", ((FragmentImageReference) container.getFragments().get(0)).getResource());
        assertEquals("caption", ((FragmentText) container.getFragments().get(1)).getType());

        Context context = RuntimeEnvironment.getApplication();
        // The title comes from the headline with its <b> markup removed.
        assertEquals("Bridge reopens", ArticleUtil.INSTANCE.determineArticleTitle(context, issue, article));
        // Headline "Bridge reopens" has 2 words, body "The bridge opened on Tuesday." has 5, and
        // caption "The bridge" has 2. The dropped paragraph is not counted.
        assertEquals(2 + 5 + 2, ArticleUtil.INSTANCE.getWordCount(article, context, issue));
        assertTrue(ArticleUtil.INSTANCE.hasFragments(article));
    }

    @Test
    public void documentNotMatchingItsSchemaGivesNoFragments() throws Exception {
        // "fragments" must be an array.
        Article article = article(910002, "{\"fragments\":\"not a list\"}");

        // A document that fails its schema validates to null and yields an empty fragment list
        // instead of an exception.
        assertNull(ArticleUtil.INSTANCE.validate(article));
        assertTrue(ArticleUtil.INSTANCE.getFragments(article, new Issue()).isEmpty());
    }
}
