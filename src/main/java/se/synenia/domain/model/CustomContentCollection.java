package se.synenia.domain.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * The app's custom strings by language tag ("sv", "sv-SE", ...) and then by key.
 */
public class CustomContentCollection {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, Map<String, CustomContent>> languageMap;

    private CustomContentCollection(Map<String, Map<String, CustomContent>> languageMap) {
        this.languageMap = languageMap;
    }

    /**
     * Parses the stored custom content JSON, an object of language tags to objects of keys.
     */
    public static CustomContentCollection getInstance(String json) throws IOException {
        return new CustomContentCollection(
                MAPPER.readValue(json, new TypeReference<Map<String, Map<String, CustomContent>>>() {}));
    }

    public Map<String, Map<String, CustomContent>> getLanguageMap() {
        return languageMap;
    }
}
