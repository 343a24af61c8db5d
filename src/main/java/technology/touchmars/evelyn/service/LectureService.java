/*
 * Contract for saving lectures by course code or by Course, generating lecture codes and listing a
 * course's lectures.
 */
package technology.touchmars.evelyn.service;

import java.util.List;

import technology.touchmars.evelyn.model.Course;
import technology.touchmars.evelyn.model.Lecture;

public interface LectureService {

	/**
	 * Length of generated lecture codes.
	 */
	int LENGTH_CODE_LECTURE = 6;

	Lecture saveLecture(Lecture lecture, String courseCode);

	Lecture saveLecture(Lecture lecture, Course course);

	String generateNewCode();

	List<Lecture> getLectures(Course course);

}
