/*
 * Empty serializable marker type for objects attached to a stock requisition.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public interface RequisicaoEstoqueExtension extends Serializable {

}
