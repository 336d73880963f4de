/*
 * REST endpoints under "noticias" for listing, creating, replacing and deleting news items, each
 * delegating to NoticiaService. The controller itself keeps no state, and every response is
 * wrapped in ResponseEntity, so the returned object becomes the body. Updates first ask the
 * service whether the id exists, while deletes check existence but always answer 200.
 */
package br.com.alura.technews.controller

import br.com.alura.technews.model.Noticia
import br.com.alura.technews.service.NoticiaService
import org.springframework.http.ResponseEntity
import org.springframework.stereotype.Controller
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping

@Controller
@RequestMapping("noticias")
class NoticiaController(private val service: NoticiaService) {

    @GetMapping
    fun buscaTodas(): ResponseEntity<List<Noticia>> = ResponseEntity.ok(service.buscaTodas())

    @PostMapping
    fun salva(@RequestBody noticia: Noticia): ResponseEntity<Noticia> {
        // No id is passed, so the service's default of 0 replaces any id sent in the body.
        val noticiaSalva = service.salva(noticia = noticia)
        return ResponseEntity.ok(noticiaSalva)
    }

    @PutMapping("{id}")
    fun altera(@PathVariable id: Long, @RequestBody noticia: Noticia): ResponseEntity<Noticia> {
        return if (service.existe(id)) {
            // The path id overrides the body's id, so a body carrying a different id still updates
            // the item named in the URL.
            val noticiaAlterada = service.salva(id, noticia)
            ResponseEntity.ok(noticiaAlterada)
        }else{
            ResponseEntity.notFound().build()
        }
    }

    @DeleteMapping("{id}")
    fun remove(@PathVariable id: Long): ResponseEntity<Any> {
        // An unknown id is never passed to remove, and the client gets 200 whether or not anything
        // was deleted.
        if (service.existe(id)){
            service.remove(id)
        }
        return ResponseEntity.ok().build()
    }

}
