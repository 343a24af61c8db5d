/*
 * Spring Data repository for Meeting entities: lookup by code alone or within a Course, counting
 * by code for collision checks, and listing a course's meetings.
 */
package technology.touchmars.evelyn.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.Meeting;

public interface MeetingRepository extends JpaRepository<Meeting, Long> {

	Optional<Meeting> findByCode(String code);

	Optional<Meeting> findByCodeAndCourse(String code, Course course);
	
	int countByCode(String code);

	List<Meeting> findByCourse(Course course);
	
}
