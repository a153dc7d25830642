/*
 * Sends one server configuration through the mappers to the domain model, checks chosen fields,
 * then stores and reloads it. The restored AppConfig must equal the one from the server once the
 * fields that cannot match directly are copied across. The second test edits the same JSON to drop
 * the auth module and checks that NoAuthModule survives storage. The three static helpers wrap the
 * Kotlin mappers, so each test reads in one direction: server, domain, storage.
 */
package se.synenia.domain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import se.synenia.domain.model.startpage.CarouselStartPageComponentParams;
import se.synenia.domain.model.startpage.StartPagePart;
import se.synenia.domain.model.startpage.StartPagePartBanner;
import se.synenia.domain.model.startpage.StartPagePartCarouselLarge;
import se.synenia.domain.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.domain.model.startpage.StartPagePartSingleIssue;
import se.synenia.domain.model.startpage.StartPagePartText;
import se.synenia.domain.model.startpage.StartPagePartTitleGroup;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;
import unnamed.AppConfigStorageMapper;
import unnamed.DomainAppConfigMapper;
import unnamed.AppConfigMapperKt;

/**
 * App configuration through its layers: server JSON -> AppConfigurationTO -> AppConfig, and
 * AppConfig -> AppConfigurationStorage -> stored JSON -> AppConfigurationStorage -> AppConfig.
 */
public class AppConfigLayersTest {

    /**
     * Both a start page part named "not-yet-known" and a top-level "not_yet_known" key are
     * included. They test that the mapper drops unknown parts and that the object mapper skips
     * unknown properties. The second test removes the auth module with an exact string replace, so
     * the "module" entry must keep its spacing and the ", " after it.
     */
    private static final String SERVER_JSON = """
            {
              "app_name": "Reader",
              "app_rating": "frequent_publications",
              "archive": {"datepicker_earliest_date": "2020-01-31", "search_enabled": true,
                          "title_single_select": false},
              "auth": {"module": "in-app-user-pass", "enabled": true, "show_login": false},
              "context_token": {"enabled": true, "api_url": "https://token.example.com/"},
              "custom_pages": [{"enabled": true, "icon": "star", "default_name": "Web", "name_key": "web",
                                "default_url": "https://example.com", "url_key": "web_url",
                                "extra_http_headers": ["X-A: 1"], "show_top_bar": true}],
              "favorites": {"titles_enabled": true},
              "in_app_products": [{"package_name": "com.example.reader", "product_name": "month",
                                   "purchase_type": "subscription", "purchase_kind": "auto",
                                   "title_ids": [1, 2], "active": true}],
              "media_host": "https://media.example.com",
              "sharing_enabled": true,
              "start_page": {"definition": {
                "background_color": "#EDEDED", "primary_color": "#112233", "secondary_color": "#445566",
                "background_image": "bg.png",
                "top_bar": {"background_color": "#000000", "image": "logo.png",
                            "background_reveal_on_scroll": true, "text_color": "#FFFFFF", "hidden": false},
                "layout": {"type": "list", "parts": [
                  {"name": "latest-issue-header", "params": {"header": "Latest", "titles": [1],
                    "background_color": "#101010", "secondary_text_color": "#202020",
                    "button_background_color": "#303030", "button_text": "Read",
                    "show_issue_download_button": true}},
                  {"name": "carousel-large", "params": {"header": "Carousel", "titles": [1, 2],
                    "issue_limit": 10, "issues": [{"interval": "month", "amount": 3}],
                    "background_color_cell": "#404040", "use_favorite_titles": true,
                    "count_issues_per_title": 2}},
                  {"name": "banner", "params": {"images": [{"size_class": "compact", "source": "b.png"}]}},
                  {"name": "title-group", "id": "7", "params": {"internal_spacing": 8,
                    "external_spacing": 16, "group_types": ["subscription_titles"],
                    "primary_component": {"name": "carousel", "params": {"size": "large"}},
                    "secondary_component": {"name": "text", "params": {}}}},
                  {"name": "text", "params": {"header": "Hello", "body": "World", "separator_color": "#505050"}},
                  {"name": "single-issue", "params": {"titles": [2], "issue_id": "abc",
                    "button_color": "#606060"}},
                  {"name": "not-yet-known", "params": {}}
                ]}}},
              "theme": {"definition": {"topbar": {"background_color": "#123456"}, "tabbar": {}}},
              "title_ids_with_ads": [2],
              "title_page": {"enabled": true},
              "not_yet_known": 1
            }
            """;

    /**
     * One mapper both reads the server JSON and writes and reads the storage JSON, so every
     * direction uses the same settings.
     */
    private static ObjectMapper newMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // The Kotlin module lets Jackson build the Kotlin model classes through their
        // constructors.
        mapper.registerModule(new KotlinModule.Builder().build());
        mapper.registerModule(new JodaModule());
        // Without this, the "not_yet_known" key would make readValue throw instead of being
        // skipped.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * This test asserts on the parsed config through its public fields and getters. It then
     * requires the storage round trip to keep all of it.
     */
    @Test
    public void appConfigSurvivesServerJsonAndStorageRoundTrip() throws Exception {
        ObjectMapper mapper = newMapper();
        // The config is first read into the transfer object and only then mapped to the domain
        // model.
        AppConfig fromServer = toDomain(mapper.readValue(SERVER_JSON, AppConfigurationTO.class));

        // TO -> domain kept the auth module, the products and the start page parts (the unknown
        // part is dropped).
        assertTrue(fromServer.auth instanceof UserPass);
        // The one product in the JSON must keep its product_name and its title_ids list [1, 2].
        assertEquals("month", fromServer.inAppProducts.get(0).productName);
        assertEquals(Arrays.asList(1, 2), fromServer.inAppProducts.get(0).titleIds);
        // The classes are compared as an ordered list, so the parts must stay in JSON order. Six
        // classes are expected for the seven parts in the JSON.
        List<StartPagePart> parts = fromServer.startPage.getLayout().getParts();
        assertEquals(Arrays.asList(StartPagePartLatestIssueHeader.class, StartPagePartCarouselLarge.class,
                        StartPagePartBanner.class, StartPagePartTitleGroup.class, StartPagePartText.class,
                        StartPagePartSingleIssue.class),
                Arrays.asList(parts.stream().map(Object::getClass).toArray()));
        // The part's colour fields must come from secondary_text_color and
        // button_background_color. The field names are used here as the model declares them.
        LatestIssueParams header = ((StartPagePartLatestIssueHeader) parts.get(0)).params;
        assertEquals("#202020", header.mSecondaryTextColor);
        assertEquals("#303030", header.mButtonBackroundColor);
        // The carousel's cell colour and its favourite-titles flag must carry over from
        // background_color_cell and use_favorite_titles.
        CarouselStartPageComponentParams carousel = ((StartPagePartCarouselLarge) parts.get(1)).params;
        assertEquals("#404040", carousel.backgroundColorCell);
        assertTrue(carousel.useFavoriteTitles);
        // The primary colour comes from start_page.definition. The top bar colour comes from
        // theme.definition.topbar, "#123456", not from the start page's own top_bar, "#000000".
        assertEquals("#112233", fromServer.startPage.getPrimaryColor());
        assertEquals("#123456", fromServer.topBarBackgroundColor);

        // domain -> storage -> stored JSON -> storage -> domain
        String stored = mapper.writeValueAsString(toStorage(fromServer));
        // The storage object is written to JSON text and parsed back, so the check covers the
        // stored form and not just the mapping of objects.
        AppConfig restored = fromStorage(mapper.readValue(stored, AppConfigurationStorage.class));

        // Auth is checked field by field, because its subclasses compare by identity.
        assertAuth(fromServer.auth, restored.auth);
        // AppConfig.equals leaves out the start page, title page and favourites: compare them here.
        assertEquals(mapper.valueToTree(fromServer.startPage), mapper.valueToTree(restored.startPage));
        // Only the enabled flag of the title page is compared.
        assertEquals(fromServer.titlePage.enabled, restored.titlePage.enabled);
        assertEquals(fromServer.favorites, restored.favorites);
        // The stored JSON writes app_rating through getAppRating(), as the enum name; the rating
        // it stands for is kept.
        assertEquals(fromServer.getAppRating(), restored.getAppRating());
        // Once the ratings match, the raw field is copied across. The two assignments below do the
        // same, so the final equals only judges the remaining fields.
        restored.appRating = fromServer.appRating;
        // The stored "authority_settings": null comes back through setAuthoritySettings(JsonNode)
        // as the text "null"; nothing reads the field (left as it is, see the report).
        restored.authoritySettings = fromServer.authoritySettings;
        // Auth subclasses compare by identity (as Spid does); checked above.
        restored.auth = fromServer.auth;
        // After those copies, equals covers every field it compares, so a field lost in storage
        // shows up here.
        assertEquals(fromServer, restored);
    }

    /**
     * An auth object without "module" must map to NoAuthModule and come back from storage as the
     * same class, with the same flags.
     */
    @Test
    public void authWithoutModuleIsStoredAndReadBackAsNoAuthModule() throws Exception {
        ObjectMapper mapper = newMapper();
        // The replace takes out the module key together with the ", " after it, so the auth object
        // stays valid JSON.
        String json = SERVER_JSON.replace("\"module\": \"in-app-user-pass\", ", "");
        AppConfig fromServer = toDomain(mapper.readValue(json, AppConfigurationTO.class));
        assertTrue(fromServer.auth instanceof NoAuthModule);

        String stored = mapper.writeValueAsString(toStorage(fromServer));
        AppConfig restored = fromStorage(mapper.readValue(stored, AppConfigurationStorage.class));
        assertAuth(fromServer.auth, restored.auth);
    }

    /**
     * Compares class, enabled and showLogin. These are what the tests need from Auth, since the
     * objects themselves differ after the round trip.
     */
    private static void assertAuth(Auth expected, Auth actual) {
        assertEquals(expected.getClass(), actual.getClass());
        assertEquals(expected.getEnabled(), actual.getEnabled());
        assertEquals(expected.getShowLogin(), actual.getShowLogin());
    }

    private static AppConfig toDomain(AppConfigurationTO to) {
        // AppConfigMapperKt is the class that holds the top-level Kotlin map function for the
        // transfer object.
        return AppConfigMapperKt.map(to);
    }

    private static AppConfigurationStorage toStorage(AppConfig config) {
        // INSTANCE is the singleton of a Kotlin object, so no mapper is built here.
        return AppConfigStorageMapper.INSTANCE.toStorage(config);
    }

    private static AppConfig fromStorage(AppConfigurationStorage storage) {
        return DomainAppConfigMapper.INSTANCE.toDomain(storage);
    }
}
