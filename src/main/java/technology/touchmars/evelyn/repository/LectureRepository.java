/*
 * Spring Data repository for Lecture entities: lookup by code alone or within a Course, counting
 * by code for collision checks, and listing a course's lectures.
 */
package technology.touchmars.evelyn.repository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.Lecture;

public interface LectureRepository extends JpaRepository<Lecture, Long> {

	Optional<Lecture> findByCode(String code);

	Optional<Lecture> findByCodeAndCourse(String code, Course course);
	
	int countByCode(String code);
	
	List<Lecture> findByCourse(Course course);
	
}
