/*
 * Spring Data repository for StudentCourse rows, each linking a student user to a Course.
 */
package technology.touchmars.evelyn.repository;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.StudentCourse;
import technology.touchmars.template.model.TouchUser;

public interface StudentCourseRepository extends JpaRepository<StudentCourse, Long> {
	
	List<StudentCourse> findByStudent(TouchUser student);
	
	/**
	 * Returns the Course entities rather than the linking rows, and distinct drops repeats when a
	 * student has several rows for one course.
	 */
	@Query("select distinct sc.course from StudentCourse sc where sc.student = ?1")
	List<Course> findDistinctByStudent(TouchUser student);

}
