/*
 * Holds one account login result (username, token, openId) as public fields with setters, and
 * exposes it as an AccountModel.
 */
package sdk.union.account;

import app.codec.StringDecoder;
import app.sdk.core.common.api.callback.account.AccountModel;

public class AccountInfo implements AccountModel {
    public String username;
    public String token;
    public String openId;

    public AccountInfo() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        // Joins the decoded labels with username, openId and token, closing each value with a
        // quote and the whole text with a brace; the token appears in full.
        return StringDecoder.decode(new byte[]{}, 224) + this.username + '\'' + StringDecoder.decode(new byte[]{}, 192) + this.openId + '\'' + StringDecoder.decode(new byte[]{}, 194) + this.token + '\'' + '}';
    }
}
