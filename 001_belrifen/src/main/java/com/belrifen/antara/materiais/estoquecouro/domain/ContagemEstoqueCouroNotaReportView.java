/*
 * Carries one supplier note for the stock count report: note number, series, supplier code and
 * name, and the note's item rows. The item list starts empty in the constructor, so the add
 * methods can append without setItensNotasEstoque being called first.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContagemEstoqueCouroNotaReportView implements Serializable {

	private String nrNotaFornecedor;
	private String nrSerieFornecedor;
	private Integer cdFornecedor;
	private String nmFornecedor;
	private List<ItemNotaEstoqueReportView> itensNotasEstoque;
	
	public ContagemEstoqueCouroNotaReportView() {
		itensNotasEstoque = new ArrayList<>();
	}

	public String getNrNotaFornecedor() {
		return nrNotaFornecedor;
	}

	public void setNrNotaFornecedor(String nrNotaFornecedor) {
		this.nrNotaFornecedor = nrNotaFornecedor;
	}	

	public Integer getCdFornecedor() {
		return cdFornecedor;
	}

	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public List<ItemNotaEstoqueReportView> getItensNotasEstoque() {
		return itensNotasEstoque;
	}

	public void setItensNotasEstoque(List<ItemNotaEstoqueReportView> itensNotasEstoque) {
		// Replaces the list object itself; later add calls append to whatever list was passed
		// here.
		this.itensNotasEstoque = itensNotasEstoque;
	}

	/**
	 * Appends each item in the given order through addItemNotaFornecedorEstoque. Existing items
	 * are kept and duplicates are not filtered out.
	 */
	public void addItensNotaView(List<ItemNotaEstoqueReportView> itensNotasEstoque) {
		for (final ItemNotaEstoqueReportView itemNotaEstoqueReportView : itensNotasEstoque) {
			addItemNotaFornecedorEstoque(itemNotaEstoqueReportView);
		}
	}

	public void addItemNotaFornecedorEstoque(ItemNotaEstoqueReportView item) {
		this.itensNotasEstoque.add(item);
	}

	public void setNrSerie(String nrSerieFornecedor) {
		this.nrSerieFornecedor = nrSerieFornecedor; 
	}

	public String getNrSerieFornecedor() {
		return nrSerieFornecedor;
	}
}
