/*
 * Registers RequestAuthorityServiceImpl as the bean for the RequestAuthorityService interface, so
 * any component injecting that interface receives this instance.
 */
package technology.touchmars.evelyn.config

import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.security.web.authentication.RequestAuthorityService

import technology.touchmars.evelyn.service.RequestAuthorityServiceImpl

@Configuration
open class ServiceConfig {

    @Bean
    open fun getRequestAuthorityService(): RequestAuthorityService {
        return RequestAuthorityServiceImpl()
    }
}
