/*
 * Starts the Spring Boot application, scanning components under com.ai and turning on Spring's
 * cache support.
 */
package com.ai.bss.business.importlog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication(scanBasePackages = { "com.ai" })
@EnableCaching
public class ImportLogApp {

    public static void main(String[] args) {
        SpringApplication.run(ImportLogApp.class, args);
    }
}
