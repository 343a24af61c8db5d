/*
 * Persists a course owned by one TouchUser, its teacher. Fields marked with the Frontend view are
 * the ones written to clients. The tests show a six-character code assigned on creation, and a
 * later post with that code updating the same course.
 */
package technology.touchmars.evelyn.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.validator.constraints.NotBlank;

import com.fasterxml.jackson.annotation.JsonView;

import technology.touchmars.template.model.Frontend;
import technology.touchmars.template.model.TouchUser;

@Entity
public class Course {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Only fields tagged with this view are serialized under Frontend, so the owner is left out of
	 * client JSON.
	 */
	@JsonView(Frontend.class)
	private String code;

	/**
	 * A blank or missing name makes validation fail; the tests expect 400 for the JSON name ''.
	 */
	@NotBlank
	@JsonView(Frontend.class)
	private String name;

	@JsonView(Frontend.class)
	private String description;

	@JsonView(Frontend.class)
	private String image;

	/**
	 * The teacher who created the course; the tests expect a teacher's course list to hold only
	 * courses with their own owner.
	 */
	@ManyToOne
	private TouchUser touchUser;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public TouchUser getTouchUser() {
		return touchUser;
	}

	public void setTouchUser(TouchUser touchUser) {
		this.touchUser = touchUser;
	}

}
