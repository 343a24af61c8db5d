/*
 * Implements RequestAuthorityService by returning role ids. A plain request gets role 1. A user
 * connection gets the roles stored against its email in Blackwhitelist, plus 1.
 */
package technology.touchmars.evelyn.service;

import java.util.Optional;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.web.authentication.RequestAuthorityService;

import technology.touchmars.evelyn.model.Blackwhitelist;
import technology.touchmars.evelyn.repository.BlackwhitelistRepository;
import technology.touchmars.template.model.UserConnection;

public class RequestAuthorityServiceImpl implements RequestAuthorityService {

	public static final String ROLE_SEPARATOR = ",";

	@Autowired
	private BlackwhitelistRepository blackWhiteListRepository;

	/**
	 * Ignores the request and grants only role 1.
	 */
	public Integer[] getAuthoritiesFromRequest(HttpServletRequest request) {
		return new Integer[] { 1 };
	}

	public Integer[] getAuthoritiesFromRequestAndUserConnection(HttpServletRequest request,
			UserConnection userConnection) {

		String email = userConnection.getEmail();
		Optional<Blackwhitelist> bw0 = blackWhiteListRepository.findByEmail(email);

		if (!bw0.isPresent()) {
			return new Integer[] { 1 }; // regular user
		}

		// Example: a stored role "3, 2" becomes "3, 2,1" and yields [3, 2, 1], and a stored "1"
		// yields just [1]. A null role becomes "null,1" and, like any non-numeric or empty entry,
		// makes parseInt throw NumberFormatException.
		String role = bw0.get().getRole() + ROLE_SEPARATOR + 1; // in addition to USER_ROLE role = 1

		Integer[] roles = Stream.of(role.split(ROLE_SEPARATOR)) // comma delimited
				.map(String::trim) // in case there are spaces around the value
				.map(Integer::parseInt).distinct() // in case there are duplication
				.toArray(Integer[]::new);

		return roles;
	}

}
