/*
 * Spring service that saves Lecture rows under a Course and resolves the course from its code when
 * given a string. An existing lecture is reused only when its code matches within that course.
 * Otherwise a new one is created with a code that generateNewCode has found unused.
 */
package technology.touchmars.evelyn.service;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.Lecture;
import technology.touchmars.evelyn.repository.CourseRepository;
import technology.touchmars.evelyn.repository.LectureRepository;
import technology.touchmars.template.service.GenerateUniqueKey;

@Service
public class LectureServiceImpl implements LectureService {

	@Autowired
	private CourseRepository courseRepository;
	@Autowired
	private LectureRepository lectureRepository;

	@Override
	public String generateNewCode() {
		String code = GenerateUniqueKey.getInstance().generateCode(LENGTH_CODE_LECTURE);
		int retry = 0;
		// Loops with no limit until countByCode reports that no lecture has the code.
		while (this.lectureRepository.countByCode(code) > 0) {
			code = GenerateUniqueKey.getInstance().generateCode(LENGTH_CODE_LECTURE);
			retry++;
		}

		System.out.println(String.format("generateNewCode retried %d times got %s", retry, code));
		return code;
	}

	@Override
	public Lecture saveLecture(Lecture lecture, String courseCode) {
		Optional<Course> course0 = this.courseRepository.findByCode(courseCode);

		// An unknown course code stops the save with IllegalArgumentException before any lecture
		// is touched.
		if (!course0.isPresent()) {
			throw new IllegalArgumentException(String.format("no such course of code %s", courseCode));
		}
		return saveLecture(lecture, course0.get());
	}

	@Override
	public Lecture saveLecture(Lecture lecture, Course course) {
		if (lecture == null)
			return null;

		Lecture lecture2save = null;
		String code = lecture.getCode();

		// The lookup is scoped to the course, so the same code under a different course leads to a
		// new lecture.
		if (StringUtils.hasText(code)) {
			Optional<Lecture> lectureInDB0 = this.lectureRepository.findByCodeAndCourse(code, course);
			if (lectureInDB0.isPresent()) {
				lecture2save = lectureInDB0.get();
			}
		}

		if (lecture2save == null) {
			lecture2save = new Lecture();
			lecture2save.setCourse(course);
			lecture2save.setCode(generateNewCode());
		}

		// Both paths copy every editable field from the input, so a null value there overwrites
		// the stored one.
		lecture2save.setName(lecture.getName());
		lecture2save.setTopic(lecture.getTopic());
		lecture2save.setDescription(lecture.getDescription());
		lecture2save.setUrl1(lecture.getUrl1());
		lecture2save.setUrl2(lecture.getUrl2());
		lecture2save.setUrl3(lecture.getUrl3());
		lecture2save.setUrl4(lecture.getUrl4());
		lecture2save.setUrl5(lecture.getUrl5());

		lecture2save = this.lectureRepository.save(lecture2save);

		return lecture2save;

	}

	@Override
	public List<Lecture> getLectures(Course course) {
		return this.lectureRepository.findByCourse(course);
	}

}
