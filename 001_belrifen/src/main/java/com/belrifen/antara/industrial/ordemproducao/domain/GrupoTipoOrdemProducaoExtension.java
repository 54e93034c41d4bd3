package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * Extension ou entidade complementar para que aplicativos possam adicionar atributos e
 * comportamento especializado sem a necessidade de alterar a classe GrupoTipoOrdemProducao.
 */
public interface GrupoTipoOrdemProducaoExtension extends Serializable {

}
