/*
 * Integration tests for the /noticias REST endpoints, run against the full Spring Boot context
 * through MockMvc, with Jackson turning response bodies into Noticia objects. The helpers cria and
 * buscaTodas send a POST or a GET, require status 200 and parse the body. The tests share one
 * context and its stored data, so they check membership with contains rather than exact list
 * contents. One test also captures console output to check what is logged and in which order.
 */
package br.com.alura.technews.controller

import br.com.alura.technews.model.Noticia
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension
import org.springframework.http.MediaType
import org.springframework.test.web.servlet.MockMvc
import org.springframework.test.web.servlet.delete
import org.springframework.test.web.servlet.get
import org.springframework.test.web.servlet.post
import org.springframework.test.web.servlet.put

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension::class)
class NoticiaControllerTest(@Autowired val mockMvc: MockMvc, @Autowired val mapper: ObjectMapper) {

    private fun cria(corpo: String): Noticia {
        val resposta = mockMvc.post("/noticias") {
            contentType = MediaType.APPLICATION_JSON
            content = corpo
        }.andExpect { status { isOk() } }.andReturn().response.contentAsString
        // The Kotlin readValue extension takes its target type, Noticia, from the return type of
        // cria.
        return mapper.readValue(resposta)
    }

    private fun buscaTodas(): List<Noticia> =
        mapper.readValue(mockMvc.get("/noticias").andExpect { status { isOk() } }.andReturn().response.contentAsString)

    @Test
    fun `lista devolve o que foi criado`() {
        val noticia = cria("""{"titulo":"Lista","texto":"l"}""")

        assertTrue(buscaTodas().contains(noticia))
    }

    @Test
    fun `cria com id do banco mesmo quando o corpo traz um id`() {
        val primeira = cria("""{"titulo":"Primeira","texto":"p"}""")
        // The body reuses the first item's id, so the test shows that an id supplied by the client
        // is ignored and a new one is assigned.
        val segunda = cria("""{"id":${primeira.id},"titulo":"Segunda","texto":"s"}""")

        // The logged calls show id=0 before saving, so a non-zero id here means one was assigned
        // on save.
        assertNotEquals(0, primeira.id)
        assertNotEquals(primeira.id, segunda.id)
        assertTrue(buscaTodas().containsAll(listOf(primeira, segunda)))
    }

    @Test
    fun `altera pelo id do caminho e responde 404 para id desconhecido`() {
        val noticia = cria("""{"titulo":"Antes","texto":"a"}""")

        mockMvc.put("/noticias/${noticia.id}") {
            contentType = MediaType.APPLICATION_JSON
            // The body id is the path id plus 1000, and the expectations below require the path id
            // to win.
            content = """{"id":${noticia.id + 1000},"titulo":"Depois","texto":"d"}"""
        }.andExpect {
            status { isOk() }
            jsonPath("$.id") { value(noticia.id) }
            jsonPath("$.titulo") { value("Depois") }
        }
        assertTrue(buscaTodas().contains(Noticia(noticia.id, "Depois", "d")))

        // Comparing the count before and after shows that a PUT to an unknown id creates nothing.
        val quantas = buscaTodas().size
        mockMvc.put("/noticias/${noticia.id + 1000}") {
            contentType = MediaType.APPLICATION_JSON
            content = """{"titulo":"Nova","texto":"n"}"""
        }.andExpect { status { isNotFound() } }
        assertEquals(quantas, buscaTodas().size)
    }

    @Test
    fun `remove o item e responde 200 tambem para id desconhecido`() {
        val noticia = cria("""{"titulo":"Remover","texto":"r"}""")

        mockMvc.delete("/noticias/${noticia.id}").andExpect { status { isOk() } }
        assertFalse(buscaTodas().contains(noticia))

        // Deleting the same id a second time still returns 200.
        mockMvc.delete("/noticias/${noticia.id}").andExpect { status { isOk() } }
    }

    @Test
    fun `registra a chamada do servico e a do controller com seus argumentos`(saida: CapturedOutput) {
        cria("""{"titulo":"Log","texto":"g"}""")

        val servico = saida.out.indexOf("NoticiaService - salva args: [0, Noticia(id=0, titulo=Log, texto=g)]")
        val controller = saida.out.indexOf("NoticiaController - salva args: [Noticia(id=0, titulo=Log, texto=g)]")
        // indexOf returns -1 when a line is missing, so this passes only if both lines appear and
        // the service line comes before the controller line.
        assertTrue(servico in 0 until controller)
    }

}
