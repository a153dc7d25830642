package se.synenia.domain.model;

import java.util.Objects;

/**
 * Whether the app fetches a context token, and from where. AppConfig.equals compares it by value.
 */
public class ContextToken {
    public boolean enabled = false;

    public String apiUrl = null;

    public boolean isEnabled() {
        return enabled;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ContextToken)) {
            return false;
        }
        ContextToken other = (ContextToken) obj;
        return enabled == other.enabled && Objects.equals(apiUrl, other.apiUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enabled, apiUrl);
    }
}
