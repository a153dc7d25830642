/*
 * Describes one template by id, name, checksum and last-modified time, each read by Jackson into a
 * private field. The timestamp is held as a Joda DateTime. An absent id stays 0 and the other
 * absent values stay null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

/**
 * One template of a title.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateInfoTO {
    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("checksum")
    private String checksum;
    @JsonProperty("last_modified")
    private DateTime lastModified;

    public TemplateInfoTO() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getChecksum() {
        return checksum;
    }

    public DateTime getLastModified() {
        return lastModified;
    }
}
