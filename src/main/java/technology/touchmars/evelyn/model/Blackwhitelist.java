/*
 * Stores an email and a reference code with a role string; tests insert rows here by SQL and
 * expect the listed role ids, plus USER, at sign-in.
 */
package technology.touchmars.evelyn.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Mapped to the blackwhitelist table, which the tests fill with plain SQL inserts on email and
 * role.
 */
@Entity
public class Blackwhitelist {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	private String email;

	private String refCode;

	private String role; // role ids separated by commas

	public String getRole() {
		return role;
	}

}
