/*
 * Contract for validators that check a DesclassificacaoOP and report a boolean result.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;

public interface ValidadorDesclassificacaoOP {

    boolean validate (DesclassificacaoOP desclassificacaoOP);

}
