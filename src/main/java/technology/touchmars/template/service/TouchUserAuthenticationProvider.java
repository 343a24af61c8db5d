/*
 * Authenticates a login by asking the sign-in service for the account, then reusing the stored
 * connection if one exists. It gives the connection a TouchUser when missing, recomputes its roles
 * from the current request and the connection, and saves the connection. The saved TouchUser
 * becomes the principal. The submitted password is never read.
 */
package technology.touchmars.template.service;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.RequestAuthorityService;
import org.springframework.stereotype.Service;

import technology.touchmars.template.model.TouchUser;
import technology.touchmars.template.model.UserConnection;
import technology.touchmars.template.repository.UserConnectionRepository;

/** Signs in through form login or HTTP Basic: the sign-in service vouches for the account, the program gives the roles. */
@Service
public class TouchUserAuthenticationProvider implements AuthenticationProvider {

	@Autowired
	private SignInService signInService;
	@Autowired
	private UserConnectionRepository userConnectionRepository;
	@Autowired
	private RequestAuthorityService requestAuthorityService;
	/**
	 * Spring injects a proxy that reaches the request being handled by the current thread.
	 */
	@Autowired
	private HttpServletRequest request;

	@Override
	public Authentication authenticate(Authentication authentication) {
		// The account comes from the login name alone, so the password in the token plays no part.
		UserConnection account = signInService.getAccount(authentication.getName());
		// Reusing the stored row keeps the same TouchUser, and so the same user name, across
		// sign-ins; a first sign-in falls back to the new account.
		UserConnection userConnection = userConnectionRepository.findByProviderUserId(account.getProviderUserId())
				.orElse(account);
		if (userConnection.getTouchUser() == null) {
			userConnection.setTouchUser(new TouchUser());
		}
		// Roles are recomputed on every sign-in and replace the old ones, so adding a list row
		// after a first login takes effect at the next one.
		userConnection.getTouchUser()
				.setRoles(requestAuthorityService.getAuthoritiesFromRequestAndUserConnection(request, userConnection));
		// Saving cascades to the TouchUser, so a new one receives its id before its user name is
		// read.
		TouchUser touchUser = userConnectionRepository.save(userConnection).getTouchUser();
		// Uses the three-argument constructor, which marks the token authenticated with the user's
		// role authorities.
		return new UsernamePasswordAuthenticationToken(touchUser, null, touchUser.getAuthorities());
	}

	@Override
	public boolean supports(Class<?> authentication) {
		// Covers form login and HTTP Basic, both of which submit a
		// UsernamePasswordAuthenticationToken.
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	}

}
