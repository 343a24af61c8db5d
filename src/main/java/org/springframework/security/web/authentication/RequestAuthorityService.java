package org.springframework.security.web.authentication;

import javax.servlet.http.HttpServletRequest;

import technology.touchmars.template.model.UserConnection;

/** Decides the role ids of a signed-in user. */
public interface RequestAuthorityService {

	Integer[] getAuthoritiesFromRequest(HttpServletRequest request);

	Integer[] getAuthoritiesFromRequestAndUserConnection(HttpServletRequest request, UserConnection userConnection);

}
