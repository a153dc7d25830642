/*
 * Jackson maps the user block of the me response into six strings, ignoring unknown keys. Each
 * missing key makes its getter return null.
 */
package se.synenia.prenlyapi.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * User part of MeTO.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BasicUserInfoTO {
    /**
     * Both the user id and the customer number are held as strings, not numbers.
     */
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("customer_number")
    private String customerNumber;
    @JsonProperty("email")
    private String email;
    @JsonProperty("telephone")
    private String telephone;
    @JsonProperty("firstname")
    private String firstname;
    @JsonProperty("surname")
    private String surname;

    public BasicUserInfoTO() {
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getSurname() {
        return surname;
    }
}
