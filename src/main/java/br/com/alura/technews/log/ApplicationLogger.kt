/*
 * Logs every call to methods in service and controller packages under br.com.alura.technews. Two
 * empty pointcut methods name the package patterns, and one around advice combines them. It
 * records class, method and arguments, then lets the call run and logs afterwards.
 */
package br.com.alura.technews.log

import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.springframework.stereotype.Component

@Aspect
@Component
class ApplicationLogger(
    val logger: Logger = LoggerFactory.getLogger(ApplicationLogger::class.java)
) {
    @Pointcut(value = "execution(* br.com.alura.technews..service..*(..))")
    fun services() {

    }

    @Pointcut(value = "execution(* br.com.alura.technews..controller..*(..))")
    fun controllers() {

    }

    @Around(value = "services() || controllers()")
    fun profile(joinPoint: ProceedingJoinPoint): Any {

        val classAlvo = joinPoint.signature.declaringTypeName
        val metodoAlvo = joinPoint.signature.name
        val parametrosAlvo = joinPoint.args

        try {
            // Targets without a return value yield null, which the non-null return gives as Unit
            return joinPoint.proceed() ?: Unit
        } finally {
            // Running in finally means a line is logged even when the target throws, and the
            // exception still propagates.
            val log = buildMessageLog(classAlvo, metodoAlvo, parametrosAlvo)

            logger.info(log)
        }
    }

    private fun buildMessageLog(
        nomeDaClasse: String,
        nomeDoMetodo: String,
        parametros: Array<Any?>
    ): String {
        val classeComMetodo = "$nomeDaClasse - $nomeDoMetodo"

        // For example, existe(3) gives "br.com.alura.technews.service.NoticiaService - existe
        // args: [3]", while buscaTodas gives only the class and method part.
        if (parametros.isNotEmpty()) {
            return "$classeComMetodo args: ${parametros.toList()}"
        }

        return classeComMetodo;
    }

}
