/*
 * Integer role ids that the services compare against a user's roles.
 */
package technology.touchmars.evelyn.model;

public class Constants {
	
	public static final Integer ID_ROLE_TEACHER = 3;
	public static final Integer ID_ROLE_STUDENT = 3;

}
