/*
 * Records the account a user has at the sign-in service, keyed by providerUserId, and links it to
 * the program's TouchUser. The sign-in provider looks it up by that id, reuses it and saves it, so
 * its user's id stays the same across sign-ins.
 */
package technology.touchmars.template.model;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/** A user's account at the sign-in service. */
@Entity
public class UserConnection {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * The lookup key used at every sign-in; the tests set it to the email given at login.
	 */
	private String providerUserId;

	private String email;

	/**
	 * Cascading all operations means saving a new connection also inserts its freshly created
	 * TouchUser.
	 */
	@ManyToOne(cascade = CascadeType.ALL)
	private TouchUser touchUser;

	public String getProviderUserId() {
		return providerUserId;
	}

	public void setProviderUserId(String providerUserId) {
		this.providerUserId = providerUserId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public TouchUser getTouchUser() {
		return touchUser;
	}

	public void setTouchUser(TouchUser touchUser) {
		this.touchUser = touchUser;
	}

}
