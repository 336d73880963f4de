/*
 * Spring Data CRUD repository for Noticia entities keyed by Long ids.
 */
package br.com.alura.technews.repository

import br.com.alura.technews.model.Noticia
import org.springframework.data.repository.CrudRepository
import org.springframework.stereotype.Repository

@Repository
interface NoticiaRepository : CrudRepository<Noticia, Long>
