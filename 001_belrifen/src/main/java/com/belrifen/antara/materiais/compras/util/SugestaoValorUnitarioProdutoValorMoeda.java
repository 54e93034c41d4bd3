/*
 * Unit-price service that gets the value from a DAO query. It first checks that the filter and all
 * five of its inputs are present; if one is missing, it returns zero and does not query at all.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.materiais.compras.dao.SugestaoValorUnitarioDAO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class SugestaoValorUnitarioProdutoValorMoeda implements SugestaoValorUnitarioServiceInterface {

	/**
	 * Injected by the container as a resource; the service cannot run until injection has
	 * happened.
	 */
	@Resource
	private SugestaoValorUnitarioDAO sugestaoValorUnitarioDAO;
	
	
	/**
	 * True only when the filter is non-null and each of its five getters returns non-null.
	 */
	public boolean isValid ( SugestaoValorUnitarioProdutoInterface filter ){
		if( filter == null ) return false;
		if( filter.getEmpresa() == null ) return false;
		if( filter.getIndiceEconomico() == null ) return false;
		if( filter.getProduto() == null ) return false;
		if( filter.getUnidadeMedida() == null ) return false;
		if( filter.getTipoValorUnitarioProduto() == null ) return false;
		return true;
	}
	/* (non-Javadoc)
	 * @see com.belrifen.antara.materiais.compras.util.SugestaoValorUnitarioServiceInterface#getValorUnitario(com.belrifen.antara.materiais.compras.util.SugestaoValorUnitarioProdutoInterface)
	 */
	@Override
	public Number getValorUnitario( SugestaoValorUnitarioProdutoInterface filter ) {
		// An incomplete filter gives 0.0 instead of null, so callers always get a number they can
		// pass to setValorUnitario.
		if( !isValid( filter) ) return 0.0D;
		return sugestaoValorUnitarioDAO.getValorUnitarioProdutoValorMoeda( filter );
	}

}
