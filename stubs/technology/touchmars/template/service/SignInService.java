/*
 * Stand-in for the outside sign-in service, the account provider that vouches for who a user is.
 * It is not rebuilt here: it takes the user name given at sign-in as the account's email and
 * provider user id, and checks no password.
 */
package technology.touchmars.template.service;

import org.springframework.stereotype.Service;

import technology.touchmars.template.model.UserConnection;

@Service
public class SignInService {

	public UserConnection getAccount(String username) {
		UserConnection account = new UserConnection();
		account.setProviderUserId(username);
		account.setEmail(username);
		return account;
	}

}
