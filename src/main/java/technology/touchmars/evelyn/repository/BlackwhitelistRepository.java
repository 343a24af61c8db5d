/*
 * Spring Data repository for Blackwhitelist entries, with lookups by email alone or by email and
 * refCode derived from the method names.
 */
package technology.touchmars.evelyn.repository;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import technology.touchmars.evelyn.model.Blackwhitelist;

public interface BlackwhitelistRepository extends JpaRepository<Blackwhitelist, Long> {

	Optional<Blackwhitelist> findByEmail(String email);
	
	Optional<Blackwhitelist> findByEmailAndRefCode(String email, String refCode);
	
}
