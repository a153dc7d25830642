package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON fields are ignored, so extra server keys do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdsData {
    private static final String TAG = AdsData.class.getSimpleName();

    @JsonProperty("interstitials")
    public List<InterstitialDTO> interstitials = new ArrayList<>();

    public AdsData() {
    }

    /**
     * The list is kept as passed, so a null argument replaces the empty default with null.
     */
    public AdsData(List<InterstitialDTO> interstitials) {
        this.interstitials = interstitials;
    }
}
