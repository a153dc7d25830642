package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Issue meta read from JSON. No member of it is read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IssueMeta {
}
