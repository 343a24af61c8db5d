/*
 * Starts a Spring Boot application that scans components, JPA entities and JPA repositories under
 * both the template and evelyn package roots, enables annotation-driven transactions, and
 * registers Feign clients from one API package.
 */
package technology.touchmars.evelyn

import org.springframework.boot.SpringApplication
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.autoconfigure.domain.EntityScan
import org.springframework.cloud.netflix.feign.EnableFeignClients
import org.springframework.data.jpa.repository.config.EnableJpaRepositories
import org.springframework.transaction.annotation.EnableTransactionManagement

@SpringBootApplication(scanBasePackages = ["technology.touchmars.template", "technology.touchmars.evelyn"])
@EntityScan(basePackages = ["technology.touchmars.template.model", "technology.touchmars.evelyn.model"])
@EnableJpaRepositories(basePackages = ["technology.touchmars.template.repository", "technology.touchmars.evelyn.repository"])
@EnableTransactionManagement
@EnableFeignClients(basePackages = ["technology.touchmars.feign.wechat.client.api"])
open class Application

fun main(args: Array<String>) {
    // Passing args on lets Spring Boot read command-line options such as --server.port=8081 as
    // property overrides.
    SpringApplication.run(Application::class.java, *args)
}
