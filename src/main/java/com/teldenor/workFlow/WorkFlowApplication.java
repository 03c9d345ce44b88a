/*
 * Starts the Spring Boot application, with Spring Data JPA repositories scanned from one package
 * and MyBatis mapper interfaces from three others, so both persistence layers run side by side.
 */
package com.teldenor.workFlow;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * 应用启动类
 */
@SpringBootApplication
@EnableJpaRepositories("com.teldenor.workFlow.webadmin.teldenor.mapper")
@MapperScan({"com.teldenor.workFlow.webadmin.upms.dao", "com.teldenor.workFlow.common.flow.dao",
    "com.teldenor.workFlow.common.online.dao"})
public class WorkFlowApplication {

    // Passes command-line arguments to Spring Boot so they can override configuration properties.
    public static void main(String[] args) {
        SpringApplication.run(WorkFlowApplication.class, args);
    }
}
