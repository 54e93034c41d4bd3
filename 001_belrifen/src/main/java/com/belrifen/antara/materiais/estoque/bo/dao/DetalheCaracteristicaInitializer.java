/*
 * Forces Hibernate to load lazy associations of characteristic details and products, so the object
 * graphs can be read without further lazy loading. initializeProdutoDetalhe reuses
 * initializeDetalhe for the detail of each product detail row, and both methods return at once on
 * a null root.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.materiais.estoque.domain.CaracteristicaIdioma;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;

import org.hibernate.Hibernate;

public class DetalheCaracteristicaInitializer {
	
	/**
	 * Loads the characteristic and the parent detail, then, for each company row, its company, its
	 * detail and that detail's parent. Iterating getDetalhesEmpresas itself loads that collection.
	 */
	public void initializeDetalhe(DetalheCaracteristica detalheCaracteristica) {
		if(detalheCaracteristica == null) {
			return;
		}
		
		Hibernate.initialize(detalheCaracteristica.getCaracteristica());
		Hibernate.initialize(detalheCaracteristica.getDetalheCaracteristicaPai());
		
		for(DetalheCaracteristicaEmpresa detalheEmpresa : detalheCaracteristica.getDetalhesEmpresas()) {
			Hibernate.initialize(detalheEmpresa.getEmpresa());
			Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica());
			Hibernate.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
		}
	}
	
	public void initializeProdutoDetalhe(Produto produto) {
		if(produto == null) {
			return;
		}
		
		// The product itself is initialized first, since it may be an uninitialized proxy.
		Hibernate.initialize(produto);
		Hibernate.initialize(produto.getUnidadeMedida());
		Hibernate.initialize(produto.getUnidadeMedidaGerencial());
		
		for(ProdutoDetalhe produtoDetalhe : produto.getProdutosDetalhes()) {
			Hibernate.initialize(produtoDetalhe.getCaracteristica());
			Hibernate.initialize(produtoDetalhe.getProduto());
			// initializeDetalhe skips a null; the lines after it dereference the same detalhe, so a
			// row with no detalhe stops here.
			initializeDetalhe(produtoDetalhe.getDetalheCaracteristica());
			if(produtoDetalhe.getDetalheCaracteristica() == null) {
				continue;
			}
			Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica().getCaracteristica());
			
			// This walks the languages of the detail's own characteristic, which is reached
			// separately from the row's characteristic initialized above.
			for (CaracteristicaIdioma caracteristicaIdioma : produtoDetalhe.getDetalheCaracteristica().getCaracteristica().getCaracteristicasIdiomas()) {
				Hibernate.initialize(caracteristicaIdioma.getIdioma());				
			}
		}
		
		// Iterating loads the produtosEmpresas collection, and each element is then initialized in
		// turn.
		for(ProdutoEmpresa produtoEmpresa : produto.getProdutosEmpresas()) {
			Hibernate.initialize(produtoEmpresa);
		}
	}
}
