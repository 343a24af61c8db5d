/*
 * Boots the whole application on a test database and drives the REST endpoints through MockMvc,
 * signing in with HTTP Basic. Each test first grants role ids by inserting black/white list rows
 * by SQL, then signs in, posts JSON to create or update courses, lectures and meetings, and checks
 * the returned codes, fields, statuses and roles. Codes returned by one call build the URLs and
 * bodies of later calls, so the order of steps inside a test matters. Each test uses its own
 * emails, so rows from another test do not enter its counts.
 */
package technology.touchmars.evelyn;

import static org.hamcrest.Matchers.instanceOf;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.fail;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.util.NestedServletException;

import com.jayway.jsonpath.JsonPath;

import technology.touchmars.template.repository.UserConnectionRepository;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
@AutoConfigureTestDatabase
public class ApplicationTests {

	@Autowired
	private MockMvc mvc;
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	private UserConnectionRepository userConnectionRepository;

	/** adds a black/white list row, as an operator does */
	private void list(String email, String roles) {
		// Sets only email and role; refCode stays null. The role text is a comma-separated id list
		// such as "2, 3".
		jdbcTemplate.update("insert into blackwhitelist (email, role) values (?, ?)", email, roles);
	}

	private ResultActions getAs(String email, String url) throws Exception {
		// The password "any" is never checked, because the provider reads only the login name.
		return mvc.perform(get(url).with(httpBasic(email, "any")));
	}

	/** posts the JSON, written with ' for " */
	private ResultActions postAs(String email, String url, String json) throws Exception {
		// Swaps ' for ", so {'name':'Algebra'} is sent as {"name":"Algebra"} without escaping
		// quotes in Java.
		return mvc.perform(post(url).with(httpBasic(email, "any")).contentType(MediaType.APPLICATION_JSON)
				.content(json.replace('\'', '"')));
	}

	private String code(ResultActions result) throws Exception {
		// Reads the code field, which course, lecture and meeting responses expose through the
		// Frontend view.
		return JsonPath.read(result.andReturn().getResponse().getContentAsString(), "$.code");
	}

	private String newCourse(String teacher) throws Exception {
		// Sending no code makes the server create a course and return a newly assigned code.
		return code(postAs(teacher, "/rest/course", "{'name':'Algebra'}"));
	}

	@Test
	public void startsAndSendsAnAnonymousReaderToSignIn() throws Exception {
		// With no credentials the request is redirected to a URL ending in login, not answered
		// with 401.
		mvc.perform(get("/rest/courses")).andExpect(redirectedUrlPattern("**/login"));
	}

	@Test
	public void listedEmailSignsInWithItsRolesAndUser() throws Exception {
		list("admin@example.com", "2, 3");
		// Only ids 2 and 3 are listed, yet USER also appears, so role 1 is granted to every listed
		// email.
		getAs("admin@example.com", "/rest/courses").andExpect(authenticated().withRoles("ADMIN", "TEACHER", "USER"));
	}

	@Test
	public void unlistedEmailSignsInAsUserAloneAndKeepsItsTouchUser() throws Exception {
		// Signing in succeeds with USER alone, but reading courses is forbidden without a teacher
		// or student role.
		getAs("later@example.com", "/rest/courses").andExpect(authenticated().withRoles("USER"))
				.andExpect(status().isForbidden());
		// The user name is the TouchUser id; it is kept here to prove the same user returns later.
		String touchUser = userConnectionRepository.findByProviderUserId("later@example.com").get().getTouchUser()
				.getUsername();
		list("later@example.com", "3");
		// The same user name shows that the stored connection was reused and only its roles were
		// replaced.
		getAs("later@example.com", "/rest/courses")
				.andExpect(authenticated().withUsername(touchUser).withRoles("TEACHER", "USER"));
	}

	@Test
	public void teacherCreatesAndUpdatesACourse() throws Exception {
		list("course@example.com", "3");
		String code = newCourse("course@example.com");
		// Codes are six characters, matching the length passed to the code generator.
		assertEquals(6, code.length());
		// Posting an existing code owned by the caller updates that course in place and keeps the
		// code.
		postAs("course@example.com", "/rest/course", "{'code':'" + code + "','name':'Algebra II','image':'a.png'}")
				.andExpect(jsonPath("$.code").value(code)).andExpect(jsonPath("$.name").value("Algebra II"))
				.andExpect(jsonPath("$.image").value("a.png"));
		list("rival1@example.com", "3");
		// Another teacher posting the same code gets a new course with a different code, and the
		// original is not overwritten.
		postAs("rival1@example.com", "/rest/course", "{'code':'" + code + "','name':'Taken'}")
				.andExpect(jsonPath("$.code").value(not(code)));
		getAs("course@example.com", "/rest/course/" + code).andExpect(jsonPath("$.name").value("Algebra II"));
		// A blank name fails validation and returns 400.
		postAs("course@example.com", "/rest/course", "{'name':''}").andExpect(status().isBadRequest());
	}

	@Test
	public void teacherListsOwnCoursesAndAnyoneListedReadsOne() throws Exception {
		list("own@example.com", "3");
		list("other@example.com", "3");
		list("reader@example.com", "4");
		String code = newCourse("own@example.com");
		newCourse("other@example.com");
		// Two courses exist, but the teacher sees only the one they own.
		getAs("own@example.com", "/rest/courses").andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].code").value(code));
		// A student (role 4) can read a single course by code even though it is not enrolled.
		getAs("reader@example.com", "/rest/course/" + code).andExpect(jsonPath("$.name").value("Algebra"));
	}

	@Test
	public void studentListsTheDistinctCoursesEnrolledInAndCannotPost() throws Exception {
		list("teach@example.com", "3");
		list("student@example.com", "4");
		String first = newCourse("teach@example.com");
		String second = newCourse("teach@example.com");
		newCourse("teach@example.com");
		getAs("student@example.com", "/rest/courses").andExpect(jsonPath("$.length()").value(0));
		// The first code is inserted twice to check that the listing removes duplicate enrolments.
		for (String code : new String[] { first, first, second }) {
			// Enrols the student through its connection's touch_user_id, since enrolment has no
			// endpoint here.
			jdbcTemplate.update("insert into student_course (student_id, course_id) select u.touch_user_id, c.id"
					+ " from user_connection u, course c where u.email = ? and c.code = ?", "student@example.com", code);
		}
		// Three rows across two courses give a count of 2, and the third course is not counted.
		getAs("student@example.com", "/rest/courses").andExpect(jsonPath("$.length()").value(2));
		// Students may read but not create, so posting a course is forbidden.
		postAs("student@example.com", "/rest/course", "{'name':'Mine'}").andExpect(status().isForbidden());
	}

	@Test
	public void teacherCreatesAndUpdatesALectureOfAKnownCourse() throws Exception {
		list("lecture@example.com", "3");
		// A lecture is tied to its course through the courseCode query parameter, not through the
		// JSON body.
		String url = "/rest/lecture?courseCode=" + newCourse("lecture@example.com");
		String code = code(postAs("lecture@example.com", url, "{'name':'Sets','url1':'http://a'}"));
		postAs("lecture@example.com", url, "{'code':'" + code + "','name':'Groups','topic':'t'}")
				.andExpect(jsonPath("$.code").value(code)).andExpect(jsonPath("$.name").value("Groups"))
				.andExpect(jsonPath("$.topic").value("t"));
		String other = "/rest/lecture?courseCode=" + newCourse("lecture@example.com");
		// Reusing a lecture code under a different course yields a new lecture, not a move.
		postAs("lecture@example.com", other, "{'code':'" + code + "','name':'Moved'}")
				.andExpect(jsonPath("$.code").value(not(code)));
		list("rival2@example.com", "3");
		// A teacher who does not own the course is refused with 403.
		postAs("rival2@example.com", url, "{'name':'Sets'}").andExpect(status().isForbidden());
		try {
			// An unknown course code raises IllegalArgumentException, which MockMvc rethrows
			// wrapped in NestedServletException instead of mapping it to a status.
			postAs("lecture@example.com", "/rest/lecture?courseCode=NONE", "{'name':'Sets'}");
			fail();
		} catch (NestedServletException e) {
			assertThat(e.getCause(), instanceOf(IllegalArgumentException.class));
		}
	}

	@Test
	public void teacherCreatesAndUpdatesAMeeting() throws Exception {
		list("meeting@example.com", "3");
		String url = "/rest/meeting?courseCode=" + newCourse("meeting@example.com");
		String code = code(postAs("meeting@example.com", url, "{'name':'Weekly','url':'http://m'}"));
		// Dates travel as epoch milliseconds: 1000 is one second after the epoch and 2000 two, and
		// 2000 comes back unchanged.
		postAs("meeting@example.com", url, "{'code':'" + code + "','name':'Monthly','startDt':1000,'endDt':2000}")
				.andExpect(jsonPath("$.code").value(code)).andExpect(jsonPath("$.name").value("Monthly"))
				.andExpect(jsonPath("$.endDt").value(2000));
		String other = "/rest/meeting?courseCode=" + newCourse("meeting@example.com");
		postAs("meeting@example.com", other, "{'code':'" + code + "','name':'Moved'}")
				.andExpect(jsonPath("$.code").value(not(code)));
		list("rival3@example.com", "3");
		postAs("rival3@example.com", url, "{'name':'Weekly'}").andExpect(status().isForbidden());
		// Besides 400, the response names the failing field in an error header, here "name".
		postAs("meeting@example.com", url, "{'name':''}").andExpect(status().isBadRequest())
				.andExpect(header().string("error", "name"));
	}

}
