package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

//@htmlclass Interface para ser utilizada como Marcadora, não necessitando, portanto, implementação

public interface ModeloClassificacaoSubprodutoItemExtension extends Serializable {

}
