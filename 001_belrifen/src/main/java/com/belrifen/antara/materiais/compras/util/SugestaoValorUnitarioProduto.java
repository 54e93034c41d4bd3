/*
 * Suggests a unit price for a product: reads the filter, asks a pluggable price service for the
 * value, and passes the result to a setter callback.
 */
package com.belrifen.antara.materiais.compras.util;

import java.io.Serializable;

public class SugestaoValorUnitarioProduto implements Serializable{

	/**
	 * The strategy that computes the price; it is fixed at construction and shared by every
	 * execute call.
	 */
	private final SugestaoValorUnitarioServiceInterface service;

	public SugestaoValorUnitarioProduto( SugestaoValorUnitarioServiceInterface service ){
		this.service = service;
	}

	
	public void execute( SugestaoValorUnitarioProdutoInterface filter , SugestaoValorUnitarioProdutoSetterInterface setter ){
		// With no price type the method returns without calling the setter, so the target keeps
		// its current value instead of being reset.
		if( filter.getTipoValorUnitarioProduto() == null ) return;
		Number valorUnitario = service.getValorUnitario( filter );
		setter.setValorUnitario( valorUnitario );
	}
}
