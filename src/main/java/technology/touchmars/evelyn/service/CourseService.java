/*
 * Contract for course lookup, saving, code generation and listing the courses that belong to a
 * user.
 */
package technology.touchmars.evelyn.service;

import java.util.List;
import java.util.Optional;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.template.model.TouchUser;

public interface CourseService {

	/**
	 * Length passed to the key generator for new course codes.
	 */
	int LENGTH_CODE_COURSE = 6;

	int countByCode(String courseCode);

	Optional<Course> getCourse(String code);

	Course saveCourse(Course course, TouchUser touchUser);

	String generateNewCode();

	List<Course> getAllPublicCourses();

	List<Course> getMyCourses(TouchUser touchUser);

}
