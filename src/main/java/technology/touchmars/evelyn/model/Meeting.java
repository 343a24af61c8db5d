/*
 * Persists a scheduled meeting of a course, with a link and start and end times. The
 * Frontend-tagged fields reach clients, while the parent course stays out of the JSON. Nothing
 * here checks that endDt follows startDt.
 */
package technology.touchmars.evelyn.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

import org.hibernate.validator.constraints.NotBlank;

import com.fasterxml.jackson.annotation.JsonView;

import technology.touchmars.template.model.Frontend;

@Entity
public class Meeting {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@JsonView(Frontend.class)
	private String code;

	@NotBlank
	@JsonView(Frontend.class)
	private String name;

	@JsonView(Frontend.class)
	private String url;

	/**
	 * Jackson writes a Date as epoch milliseconds by default, so the tests send 1000 and 2000 and
	 * read back 2000 for endDt.
	 */
	@JsonView(Frontend.class)
	private Date startDt;

	@JsonView(Frontend.class)
	private Date endDt;

	/**
	 * The owning course, set through setCourse only; posting a known code under another course
	 * yields a new meeting.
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getStartDt() {
		return startDt;
	}

	public void setStartDt(Date startDt) {
		this.startDt = startDt;
	}

	public Date getEndDt() {
		return endDt;
	}

	public void setEndDt(Date endDt) {
		this.endDt = endDt;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

}
