package unnamed;

import java.io.IOException;

/**
 * Reads a JSON string into the given type with the app's Jackson mapper.
 */
public final class JsonConverter {

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return ObjectMapperProvider.getMapper().readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + json, e);
        }
    }
}
