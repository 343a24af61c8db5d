/*
 * Persists one lecture of a course, with a topic, a description and five independent link slots.
 * Every field except id and course is tagged with the Frontend view, so clients see the content
 * but not the parent course. The course can be set here but is never read back through this class,
 * and the tests pick it through a courseCode query parameter.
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

@Entity
public class Lecture {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@JsonView(Frontend.class)
	private String code;

	@NotBlank
	@JsonView(Frontend.class)
	private String name;

	@JsonView(Frontend.class)
	private String topic;

	@JsonView(Frontend.class)
	private String description;

	/**
	 * Each of url1 to url5 is a separate optional column; nothing here orders them or requires
	 * earlier slots to be filled first.
	 */
	@JsonView(Frontend.class)
	private String url1;

	@JsonView(Frontend.class)
	private String url2;

	@JsonView(Frontend.class)
	private String url3;

	@JsonView(Frontend.class)
	private String url4;

	@JsonView(Frontend.class)
	private String url5;

	/**
	 * Lacks the Frontend view, so the parent course is never part of the lecture JSON a client
	 * gets.
	 */
	@ManyToOne
	private Course course;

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

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}

	public String getUrl4() {
		return url4;
	}

	public void setUrl4(String url4) {
		this.url4 = url4;
	}

	public String getUrl5() {
		return url5;
	}

	public void setUrl5(String url5) {
		this.url5 = url5;
	}

	/**
	 * Only a setter exists, so the parent is assigned when a lecture is attached to a course and
	 * not read back through this class.
	 */
	public void setCourse(Course course) {
		this.course = course;
	}

}
