/*
 * Marker type with no members; implementers only take on Serializable.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public interface GrupoProdutoExtension extends Serializable 
{
	
	
}
