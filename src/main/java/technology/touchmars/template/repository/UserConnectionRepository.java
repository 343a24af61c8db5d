/*
 * Finds the stored connection by provider user id, returning an empty Optional when none exists
 * yet.
 */
package technology.touchmars.template.repository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import technology.touchmars.template.model.UserConnection;

public interface UserConnectionRepository extends JpaRepository<UserConnection, Long> {

	Optional<UserConnection> findByProviderUserId(String providerUserId);

}
