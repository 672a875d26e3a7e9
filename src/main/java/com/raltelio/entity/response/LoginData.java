package com.raltelio.entity.response;

import com.raltelio.entity.AnchorEntity;

/**
 * The logged-in user and the token that signs the following requests.
 */
public class LoginData extends AnchorEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
