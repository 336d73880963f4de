/*
 * Spring Boot entry point that starts the news application with the command-line arguments.
 */
package br.com.alura.technews

import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.runApplication

@SpringBootApplication
class TechnewsApplication

fun main(args: Array<String>) {
    runApplication<TechnewsApplication>(*args)
}
