package se.synenia.contentserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import se.synenia.domain.model.Issue;
import se.synenia.prenlyapi.api.ContextTokenAwarePrenlyRestApi;
import se.synenia.prenlyapi.api.PrenlyRestApi;
import se.synenia.prenlyapi.api.model.AvailableTitlesTO;
import se.synenia.prenlyapi.api.model.IssueListTO;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;

/**
 * The local content server through the app's REST interfaces (so its JSON is read into the TOs),
 * and a JSON-RPC log-in with a good and a bad password, the token then accepted and the full issue
 * read as the domain Issue.
 */
public class ContentServerTest {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .registerModule(new KotlinModule.Builder().build())
            .registerModule(new JodaModule())
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer(0).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void configurationTitlesAndLatestIssuesReadIntoTheTransferObjects() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(server.getBaseUrl() + "/api/native-reader/v1/")
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        PrenlyRestApi api = retrofit.create(PrenlyRestApi.class);
        ContextTokenAwarePrenlyRestApi catalogue = retrofit.create(ContextTokenAwarePrenlyRestApi.class);

        AppConfigurationTO config = api.getAppConfiguration().blockingFirst();
        assertEquals(server.getBaseUrl(), config.getMediaHost());
        assertEquals(3, config.getStartPage().getDefinition().layout.getParts().size());

        List<AvailableTitlesTO> titles = catalogue.getTitles(2).blockingFirst().getTitles();
        assertEquals(3, titles.size());
        assertTrue(titles.get(1).isUserPreferredOption());
        assertFalse(titles.get(1).getSharing().getArticleSharingEnabled());

        IssueListTO latest = catalogue.getLatestIssues(1, 2).blockingFirst();
        assertEquals(2, latest.getIssues().size());
        assertEquals(3, latest.getTotalCount());
        assertEquals("1003", latest.getIssues().get(0).getId());
        assertEquals(new LocalDate(2024, 5, 3), latest.getIssues().get(0).getPublicationDate());
        assertEquals("3001", latest.getIssues().get(0).getInsertIssues().get(0).getIssueId());
        assertEquals("1002", latest.getIssues().get(1).getId());
    }

    @Test
    public void logInChecksThePasswordAndTheTokenIsAcceptedAfterwards() throws Exception {
        HttpURLConnection bad = rpc("{\"method\":\"authenticate\",\"params\":"
                + "{\"username\":\"anna@example.com\",\"password\":\"wrong\",\"remember\":true}}", null);
        assertEquals(401, bad.getResponseCode());
        assertEquals("invalid_credentials", read(bad.getErrorStream()).get("code").asText());

        HttpURLConnection good = rpc("{\"method\":\"authenticate\",\"params\":"
                + "{\"username\":\"anna@example.com\",\"password\":\"anna-pass\",\"remember\":true}}", null);
        assertEquals(200, good.getResponseCode());
        JsonNode data = read(good.getInputStream()).get("data");
        assertEquals("u1", data.get("user_info").get("user_id").asText());
        String token = data.get("token").asText();
        assertNotNull(token);

        assertEquals(200, rpc("{\"method\":\"userTokenValid\",\"params\":{}}", token).getResponseCode());
        // the user subscribes to title 1: its full issue, read as the domain Issue
        Issue issue = MAPPER.readValue(rpc("{\"method\":\"requestIssue\",\"params\":"
                + "{\"title_id\":1,\"issue_id\":\"1003\",\"group_report\":false}}", token).getInputStream(), Issue.class);
        assertEquals(2, issue.getReplicaSpreads().size());
        assertEquals(2, issue.getArticlesInfo().size());
        assertEquals("Sports Extra 2024-05-03", issue.getInsertIssues().get(0).getIssueName());
        HttpURLConnection stale = rpc("{\"method\":\"userTokenValid\",\"params\":{}}", "not-a-token");
        assertEquals(401, stale.getResponseCode());
        assertEquals("invalid_auth_token", read(stale.getErrorStream()).get("code").asText());
    }

    private static HttpURLConnection rpc(String body, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/v2/").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (token != null) {
            conn.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return conn;
    }

    private static JsonNode read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return MAPPER.readTree(stream);
        }
    }
}
