/*
 * Spring service that stores courses through CourseRepository and lists a user's courses either by
 * ownership or through StudentCourse rows. Saving updates a course only when its code belongs to
 * the given user. Otherwise it creates a course with a fresh code, which generateNewCode has
 * checked against existing codes.
 */
package technology.touchmars.evelyn.service;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import technology.touchmars.evelyn.model.Constants;
import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.repository.CourseRepository;
import technology.touchmars.evelyn.repository.StudentCourseRepository;
import technology.touchmars.template.model.TouchUser;
import technology.touchmars.template.service.GenerateUniqueKey;

@Service
public class CourseServiceImpl implements CourseService {

	@Autowired
	private CourseRepository courseRepository;
	@Autowired
	private StudentCourseRepository studentCourseRepository;

	@Override
	public Optional<Course> getCourse(String code) {
		return courseRepository.findByCode(code);
	}

	@Override
	public Course saveCourse(Course course, TouchUser touchUser) {

		// A null course yields null and nothing is saved.
		if (course == null) {
			return null;
		}

		String code = course.getCode();

		// The update path needs both a matching code and the same owner, so a code owned by
		// another user is left unchanged and a new course is created instead.
		if (StringUtils.hasText(code)) {
			Optional<Course> courseInDB0 = courseRepository.findByCodeAndTouchUser(code, touchUser);
			if (courseInDB0.isPresent()) {
				Course courseInDB = courseInDB0.get();
				courseInDB.setName(course.getName());
				courseInDB.setDescription(course.getDescription());
				courseInDB.setImage(course.getImage());

				courseInDB = courseRepository.save(courseInDB);

				return courseInDB;
			}
		}

		// Any code on the incoming course is ignored here; the new course always gets a generated
		// one.
		Course course2save = new Course();
		course2save.setTouchUser(touchUser);
		course2save.setCode(generateNewCode());
		course2save.setName(course.getName());
		course2save.setImage(course.getImage());
		course2save.setDescription(course.getDescription());

		course2save = courseRepository.save(course2save);

		return course2save;
	}

	@Override
	public String generateNewCode() {
		String code = GenerateUniqueKey.getInstance().generateCode(LENGTH_CODE_COURSE);
		int retry = 0;
		// Draws again until no course has the code, with no retry limit. For example, if the first
		// code is taken and the second is free, retry ends at 1.
		while (courseRepository.countByCode(code) > 0) {
			code = GenerateUniqueKey.getInstance().generateCode(LENGTH_CODE_COURSE);
			retry++;
		}

		System.out.println(String.format("generateNewCode retried %d times got %s", retry, code));
		return code;
	}

	@Override
	public List<Course> getAllPublicCourses() {
		return courseRepository.findAll();
	}

	@Override
	public List<Course> getMyCourses(TouchUser touchUser) {
		if (touchUser == null) {
			return null;
		}

		// Users with the teacher role get the courses they own; everyone else gets the courses
		// linked through their StudentCourse rows.
		if (touchUser.hasRole(Constants.ID_ROLE_TEACHER)) {
			return courseRepository.findByTouchUser(touchUser);
		} else {
			return studentCourseRepository.findDistinctByStudent(touchUser);
		}

	}

	@Override
	public int countByCode(String code) {
		return courseRepository.countByCode(code);
	}

}
