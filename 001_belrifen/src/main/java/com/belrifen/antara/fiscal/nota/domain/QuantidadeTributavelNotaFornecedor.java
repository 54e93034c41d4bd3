/*
 * Wraps a NotaFornecedor as a QuantidadeTributavelNota: the constructor takes the net weight and
 * Empresa once and wraps each supplier item, in list order, in a
 * QuantidadeTributavelItemNotaFornecedor.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe para agregação de múltiplas unidades de medida 
 * de um item em uma nota de fornecedor (CLASSE VOLÁTIL).
 */

public class QuantidadeTributavelNotaFornecedor implements QuantidadeTributavelNota {
	
	private Double qtPesoLiquido;
	
	private List<QuantidadeTributavelItem> itens;
	
	private Empresa empresa;

	public QuantidadeTributavelNotaFornecedor(NotaFornecedor notaFornecedor) {
		
		this.qtPesoLiquido = notaFornecedor.getQtPesoLiquido();
		this.empresa = notaFornecedor.getEmpresa();
		this.itens = new ArrayList<QuantidadeTributavelItem>(); 
		// A null item list from the note makes this loop throw NullPointerException; an empty list
		// yields an empty itens list.
		for(ItemNotaFornecedor itemNf : notaFornecedor.getItensNotasFornecedores()) {
			itens.add(new QuantidadeTributavelItemNotaFornecedor(itemNf));
		}
	}

	@Override
	public List<QuantidadeTributavelItem> getItens() {
		return itens;
	}

	@Override
	public Double getQuantidadeTotalPeso() {
		// Returns the net weight as read at construction, not the note's current value.
		return qtPesoLiquido;
	}

	@Override
	public Empresa getEmpresa() {
		return empresa;
	}
}
