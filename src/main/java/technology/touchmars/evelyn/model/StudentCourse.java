/*
 * Links a student TouchUser to a course; nothing here prevents duplicate pairs, and the tests
 * insert one pair twice while expecting two distinct courses listed.
 */
package technology.touchmars.evelyn.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import technology.touchmars.template.model.TouchUser;

@Entity
public class StudentCourse {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@ManyToOne
	private TouchUser student;

	@ManyToOne
	private Course course;

}
