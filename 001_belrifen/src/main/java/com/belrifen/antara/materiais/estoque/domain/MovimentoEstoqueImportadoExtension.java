/*
 * Marker type for extra data attached to a MovimentoEstoqueImportado; it declares no methods.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public interface MovimentoEstoqueImportadoExtension extends Serializable {

}
