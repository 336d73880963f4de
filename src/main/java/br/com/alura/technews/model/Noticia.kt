/*
 * JPA entity for a news item, whose id the database generates on insert.
 */
package br.com.alura.technews.model

import javax.persistence.Entity
import javax.persistence.GeneratedValue
import javax.persistence.GenerationType
import javax.persistence.Id

@Entity
data class Noticia(
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    val id: Long,
    val titulo: String,
    val texto: String,


)
