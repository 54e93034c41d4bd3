/*
 * Declares a repository bean with no fields or methods.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.dao.annotation.AntaraRepository;

@AntaraRepository
public class ClassificacaoOPEventoDAO {
}
