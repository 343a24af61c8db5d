package technology.touchmars.evelyn;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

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
		jdbcTemplate.update("insert into blackwhitelist (email, role) values (?, ?)", email, roles);
	}

	private ResultActions getAs(String email, String url) throws Exception {
		return mvc.perform(get(url).with(httpBasic(email, "any")));
	}

	@Test
	public void startsAndSendsAnAnonymousReaderToSignIn() throws Exception {
		mvc.perform(get("/rest/courses")).andExpect(redirectedUrlPattern("**/login"));
	}

	@Test
	public void listedEmailSignsInWithItsRolesAndUser() throws Exception {
		list("admin@example.com", "2, 3");
		getAs("admin@example.com", "/rest/courses").andExpect(authenticated().withRoles("ADMIN", "TEACHER", "USER"));
	}

	@Test
	public void unlistedEmailSignsInAsUserAloneAndKeepsItsTouchUser() throws Exception {
		getAs("later@example.com", "/rest/courses").andExpect(authenticated().withRoles("USER"));
		String touchUser = userConnectionRepository.findByProviderUserId("later@example.com").get().getTouchUser()
				.getUsername();
		list("later@example.com", "3");
		getAs("later@example.com", "/rest/courses")
				.andExpect(authenticated().withUsername(touchUser).withRoles("TEACHER", "USER"));
	}

}
