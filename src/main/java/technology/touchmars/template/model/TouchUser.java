package technology.touchmars.template.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Is the signed-in principal: it stores a set of role ids and maps each id to a Spring Security
 * authority by its position in ROLE_NAMES. The id, printed as text, is the user name, and the
 * password is null. Every account-state check answers true, so only the roles decide access.
 */
@Entity
public class TouchUser implements UserDetails {

	private static final long serialVersionUID = 1L;

	/** role names by role id, starting at 1 */
	private static final List<String> ROLE_NAMES = Arrays.asList("USER", "ADMIN", "TEACHER", "STUDENT");

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Loaded eagerly, so getAuthorities can read it after the persistence session that loaded the
	 * user is closed.
	 */
	@ElementCollection(fetch = FetchType.EAGER)
	private Set<Integer> roles = new HashSet<>();

	public boolean hasRole(Integer roleId) {
		return roles.contains(roleId);
	}

	public void setRoles(Integer[] roleIds) {
		// Replaces the whole set, so roles from an earlier sign-in vanish; duplicates collapse, so
		// {3, 3} becomes {3}.
		roles = new HashSet<>(Arrays.asList(roleIds));
	}

	@Override
	public Collection<? extends GrantedAuthority> getAuthorities() {
		// Shifts each id down by one; id 3 gives get(2), "TEACHER", then "ROLE_TEACHER". An id of
		// 0 or above 4 throws IndexOutOfBoundsException.
		return roles.stream().map(id -> new SimpleGrantedAuthority("ROLE_" + ROLE_NAMES.get(id - 1)))
				.collect(Collectors.toList());
	}

	@Override
	public String getPassword() {
		// The authentication token is built with null credentials too, so no password is ever
		// compared against this value.
		return null;
	}

	@Override
	public String getUsername() {
		// Before the entity is saved the id is null and this returns the text "null"; the tests
		// read it after saving.
		return String.valueOf(id);
	}

	@Override
	public boolean isAccountNonExpired() {
		return true;
	}

	@Override
	public boolean isAccountNonLocked() {
		return true;
	}

	@Override
	public boolean isCredentialsNonExpired() {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
