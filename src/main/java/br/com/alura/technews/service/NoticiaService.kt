/*
 * Thin service layer passing news operations straight to NoticiaRepository.
 */
package br.com.alura.technews.service

import br.com.alura.technews.model.Noticia
import br.com.alura.technews.repository.NoticiaRepository
import org.springframework.stereotype.Service

@Service
class NoticiaService(private val repository: NoticiaRepository) {

    /**
     * Whatever id the incoming object holds is replaced by the argument; Spring Data treats an id
     * of 0 on this primitive key as new, so creation inserts.
     */
    fun salva(id: Long = 0, noticia: Noticia): Noticia {
        return repository.save(noticia.copy(id = id))
    }

    fun buscaTodas(): List<Noticia> {
        return repository.findAll().toList()
    }

    fun existe(id: Long):Boolean{
        return repository.existsById(id)
    }

    fun remove(id: Long) {
        repository.deleteById(id)
    }

}
