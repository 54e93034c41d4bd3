/*
 * Contract for one commission rule: a percentage, an initial and a final day count, a user stamp,
 * and getEstadoPele and getGrupoArtigo characteristics.
 */
package com.belrifen.antara.financeiro.comissao.interfaces;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

//Elemento da calculo da comissao
public interface ItemComissaoRepresentanteInterface {
	Double getPeComissao();
	Integer getNrDiasInicial();
	Integer getNrDiasFinal();
	String getUsuarioStamp();
	DetalheCaracteristica getEstadoPele();
	DetalheCaracteristica getGrupoArtigo();
}
