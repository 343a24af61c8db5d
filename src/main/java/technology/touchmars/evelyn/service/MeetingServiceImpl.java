/*
 * Spring service that saves Meeting rows under a Course. The string overload resolves the course
 * or throws, then the Course overload updates the meeting whose code matches in that course or
 * creates one with a new unused code. Retry counts from code generation go to the debug log.
 */
package technology.touchmars.evelyn.service;

import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.Meeting;
import technology.touchmars.evelyn.repository.CourseRepository;
import technology.touchmars.evelyn.repository.MeetingRepository;
import technology.touchmars.template.service.GenerateUniqueKey;

@Service
public class MeetingServiceImpl implements MeetingService {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Autowired
	private MeetingRepository meetingRepository;
	@Autowired
	private CourseRepository courseRepository;

	@Override
	public String generateNewCode() {

		String code = GenerateUniqueKey.getInstance().generateCode(LENGTH_CODE_MEETING);
		int retry = 0;
		// There is no retry limit; each pass queries the repository once for the candidate code.
		while (meetingRepository.countByCode(code) > 0) {
			code = GenerateUniqueKey.getInstance().generateCode(LENGTH_CODE_MEETING);
			retry++;
		}

		logger.debug("generateNewCode retried {} times got {}", retry, code);
		return code;
	}

	@Override
	public Meeting saveMeeting(Meeting meeting, Course course) {
		if (meeting == null)
			return null;

		Meeting meeting2save = null;
		String code = meeting.getCode();

		// A blank or null code skips the lookup and always creates a meeting.
		if (StringUtils.hasText(code)) {
			Optional<Meeting> meetingInDB0 = meetingRepository.findByCodeAndCourse(code, course);
			if (meetingInDB0.isPresent()) {
				meeting2save = meetingInDB0.get();
			}
		}

		if (meeting2save == null) {
			meeting2save = new Meeting();
			meeting2save.setCourse(course);
			meeting2save.setCode(this.generateNewCode());
		}

		// Name, url and both timestamps are copied on update and on create, so null input values
		// replace stored ones.
		meeting2save.setName(meeting.getName());
		meeting2save.setUrl(meeting.getUrl());
		meeting2save.setStartDt(meeting.getStartDt());
		meeting2save.setEndDt(meeting.getEndDt());

		meeting2save = meetingRepository.save(meeting2save);

		return meeting2save;

	}

	@Override
	public Meeting saveMeeting(Meeting meeting, String courseCode) {
		Optional<Course> course0 = courseRepository.findByCode(courseCode);

		// Thrown before saveMeeting(Meeting, Course) runs, so an unknown course code saves
		// nothing.
		if (!course0.isPresent()) {
			throw new IllegalArgumentException(String.format("no such course of code %s", courseCode));
		}
		return this.saveMeeting(meeting, course0.get());
	}

	@Override
	public List<Meeting> getAllMeetings(Course course) {
		return meetingRepository.findByCourse(course);
	}

}
