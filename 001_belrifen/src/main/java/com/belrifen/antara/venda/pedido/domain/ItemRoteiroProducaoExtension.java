/*
 * Empty marker type that ItemRoteiroProducao holds as its serializable extension.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

public interface ItemRoteiroProducaoExtension extends Serializable {

}
