/*
 * Adds role rules for the REST endpoints to the base adapter's HTTP security setup and turns off
 * CSRF protection.
 */
package technology.touchmars.evelyn.config

import org.springframework.context.annotation.Configuration
import org.springframework.core.annotation.Order
import org.springframework.http.HttpMethod
import org.springframework.security.config.annotation.web.builders.HttpSecurity
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter

@Configuration
@Order(2147483641)
open class NewSecurityConfig : WebSecurityConfigurerAdapter() {
    @Throws(Exception::class)
    override fun configure(http: HttpSecurity) {
        // Matchers are checked in the order declared. A POST to /rest/course/x needs TEACHER, and
        // a GET under /rest/ accepts STUDENT, TEACHER or ADMIN.
        http.csrf().disable().authorizeRequests()
                .antMatchers(HttpMethod.POST, "/rest/course/**", "/rest/lecture/**", "/rest/meeting/**")
                .hasRole("TEACHER")
                .antMatchers(HttpMethod.GET, "/rest/**")
                .hasAnyRole("STUDENT", "TEACHER", "ADMIN")
        // Called last so that the base adapter's default rules (any request authenticated, form
        // login, HTTP basic) come after the matchers above.
        super.configure(http)
    }

}
