/*
 * Spring Data repository for Course entities, with queries derived from method names: lookup by
 * code, lookup by code within its owning user, counting by code, and listing a user's courses.
 */
package technology.touchmars.evelyn.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.template.model.TouchUser;

public interface CourseRepository extends JpaRepository<Course, Long> {

	Optional<Course> findByCode(String code);

	Optional<Course> findByCodeAndTouchUser(String code, TouchUser touchUser);

	/**
	 * The services treat a nonzero count as a code collision and draw a new code.
	 */
	int countByCode(String code);

	List<Course> findByTouchUser(TouchUser touchUser);

}
