/*
 * Contract for meeting code generation, saving by Course or by course code, and listing a course's
 * meetings.
 */
package technology.touchmars.evelyn.service;

import java.util.List;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.Meeting;

public interface MeetingService {

	/**
	 * Meeting codes are eight characters, longer than course and lecture codes.
	 */
	int LENGTH_CODE_MEETING = 8;

	String generateNewCode();

	Meeting saveMeeting(Meeting meeting, Course course);

	Meeting saveMeeting(Meeting meeting, String code);

	List<Meeting> getAllMeetings(Course course);

}
