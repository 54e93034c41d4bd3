/*
 * Adds a stock location to a product balance, along with lists of chemical batches and batch stock
 * details. The four-argument constructor lets the parent zero all six quantities first, then
 * stores the location. The location reference and its id are held in separate fields, and neither
 * setter updates the other.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.InformacaoBatchEstoqueViewDTO;

import java.beans.PropertyChangeListener;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Inherits equals and hashCode unchanged, so two balances that differ only in location compare
 * equal.
 */
public class SaldoProdutoLocalDTO extends SaldoProdutoDTO {

	private LocalizacaoEstoque localizacaoEstoque;
	
	private Integer idLocalizacaoEstoque;
	
	/**
	 * The lists are kept by reference as given and are never created here, so their getters return
	 * null until set.
	 */
	private List<ChemicalBatch> chemicalBatches;
	
	private List<InformacaoBatchEstoqueViewDTO> informacoesBatchesEstoques;
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		
	}
	
	

	public SaldoProdutoLocalDTO() {}

	/**
	 * The parent constructor runs first and sets company, product, date and zeroed quantities;
	 * only then is the location stored.
	 */
	public SaldoProdutoLocalDTO(Produto produto,LocalizacaoEstoque localizacaoEstoque, Empresa empresa, LocalDate dtSaldo) {
		super(produto, empresa, dtSaldo);
		this.setLocalizacaoEstoque(localizacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public List<ChemicalBatch> getChemicalBatches() {
		return chemicalBatches;
	}

	public void setChemicalBatches(List<ChemicalBatch> chemicalBatches) {
		this.chemicalBatches = chemicalBatches;
	}

	public List<InformacaoBatchEstoqueViewDTO> getInformacoesBatchesEstoques() {
		return informacoesBatchesEstoques;
	}

	public void setInformacoesBatchesEstoques(List<InformacaoBatchEstoqueViewDTO> informacoesBatchesEstoques) {
		this.informacoesBatchesEstoques = informacoesBatchesEstoques;
	}

}
