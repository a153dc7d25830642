/*
 * Describes one page template of a title, read as a JSON list through a shared Joda-aware mapper.
 * The hasNewVersion flag is not in the JSON: it starts false, and a caller sets it after comparing
 * versions. titleId can also be set after parsing.
 */
package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A page template of a title. hasNewVersion is local state and is not read from JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateInfo {

    /**
     * A single static mapper with JodaModule registered, so last_modified can be read as a Joda
     * DateTime. Jackson's ObjectMapper can be shared for reads once it is configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JodaModule());

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("checksum")
    private String checksum;

    /**
     * Needs the JodaModule on the mapper to read it.
     */
    @JsonProperty("last_modified")
    private DateTime lastModified;

    /**
     * 0 when the JSON has no title_id, which is why setTitleId exists to assign it afterwards.
     */
    @JsonProperty("title_id")
    private int titleId;

    @JsonIgnore
    private boolean hasNewVersion = false;

    public TemplateInfo() {
    }

    public TemplateInfo(String id, String name, String checksum, DateTime lastModified, int titleId) {
        this.id = id;
        this.name = name;
        this.checksum = checksum;
        this.lastModified = lastModified;
        this.titleId = titleId;
    }

    /**
     * Reads a JSON array into templates. Malformed JSON throws IOException. For example, "[]"
     * gives an empty list, and unknown keys in each element are ignored.
     */
    public static List<TemplateInfo> listFromJson(String json) throws IOException {
        return MAPPER.readValue(json, new TypeReference<List<TemplateInfo>>() {});
    }

    public String getChecksum() {
        return checksum;
    }

    public String getId() {
        return id;
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean hasNewVersion() {
        return hasNewVersion;
    }

    /**
     * The only way to mark a template as changed, because parsing never sets the flag.
     */
    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
