/*
 * Repository-annotated class that declares no fields, queries or methods.
 */
package com.belrifen.antara.formacaoPrecoVenda.dao;

import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class FormadorPrecoVendaFichaTecnicaOperacionalDAO {

}
