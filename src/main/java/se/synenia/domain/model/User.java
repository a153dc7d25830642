package se.synenia.domain.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The signed-in user, from GET me or the "user_info" of an authentication response. User() is the
 * signed-out user, with no id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {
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

    public User() {
    }

    public User(String userId, String customerNumber, String email, String telephone,
                String firstname, String surname) {
        this.userId = userId;
        this.customerNumber = customerNumber;
        this.email = email;
        this.telephone = telephone;
        this.firstname = firstname;
        this.surname = surname;
    }

    /**
     * The account id sent in the logged-in-user header: the user id, or "" when there is none.
     */
    @JsonIgnore
    public String getAccountId() {
        return userId != null ? userId : "";
    }

    public String getFirstname() {
        return firstname;
    }

    /**
     * A user is valid when it has a user id, i.e. it is not the signed-out User().
     */
    @JsonIgnore
    public boolean isValid() {
        return userId != null && !userId.isEmpty();
    }
}
