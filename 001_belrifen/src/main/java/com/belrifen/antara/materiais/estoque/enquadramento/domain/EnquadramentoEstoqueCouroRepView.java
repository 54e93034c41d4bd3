/*
 * Groups the rows of a leather stock report under one product group. Rows enter through addItem,
 * which appends each row to the full list and to one of four per-category lists chosen by the
 * row's tipoValor. A row therefore appears twice, and both lists hold the same instance, so a
 * change made through one list shows in the other. Every list is created lazily on first add, so
 * its getter returns null until then. The setters replace a list outright without sorting its rows
 * into categories.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnquadramentoEstoqueCouroRepView implements Serializable {

	private static final long serialVersionUID = 1L;

private Integer cdGrupoProduto;
	
	private String nmGrupoProduto;
	
	private List<EnquadramentoEstoqueCouroItemRepView> itens;
	
	private List<EnquadramentoEstoqueCouroItemRepView> itensA;
	
	private List<EnquadramentoEstoqueCouroItemRepView> itensB;
	
	private List<EnquadramentoEstoqueCouroItemRepView> itensC;
	
	private List<EnquadramentoEstoqueCouroItemRepView> itensD;

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	

	public List<EnquadramentoEstoqueCouroItemRepView> getItens() {
		return itens;
	}

	public void setItens(List<EnquadramentoEstoqueCouroItemRepView> itens) {
		this.itens = itens;
	}
	
	/**
	 * The row is appended to itens before the switch runs. A row with a null tipoValor is
	 * therefore kept in itens, and then the switch throws NullPointerException. With tipoValor B,
	 * for example, the row lands in both itens and itensB.
	 */
	public void addItem(
			EnquadramentoEstoqueCouroItemRepView item) {
		if(getItens()==null){
			setItens(new ArrayList<EnquadramentoEstoqueCouroItemRepView>());
		}
		getItens().add(item);
		
		switch (item.getTipoValor()) {
		case A:
			addItemA(item);
			break;
			
		case B:
			addItemB(item);
			break;
			
		case C:
			addItemC(item);
			break;
			
		case D:
			addItemD(item);
			break;

		default:
			break;
		}
	}

	
	public List<EnquadramentoEstoqueCouroItemRepView> getItensA() {
		return itensA;
	}

	public void setItensA(List<EnquadramentoEstoqueCouroItemRepView> itensA) {
		this.itensA = itensA;
	}
	
	/**
	 * Can also be called directly, and then the row goes only into itensA and not into itens.
	 * addItemB, addItemC and addItemD behave the same way for their own lists.
	 */
	public void addItemA(
			EnquadramentoEstoqueCouroItemRepView item) {
		if(getItensA()==null){
			setItensA(new ArrayList<EnquadramentoEstoqueCouroItemRepView>());
		}
		getItensA().add(item);
	}

	public List<EnquadramentoEstoqueCouroItemRepView> getItensB() {
		return itensB;
	}

	public void setItensB(List<EnquadramentoEstoqueCouroItemRepView> itensB) {
		this.itensB = itensB;
	}
	
	public void addItemB(
			EnquadramentoEstoqueCouroItemRepView item) {
		if(getItensB()==null){
			setItensB(new ArrayList<EnquadramentoEstoqueCouroItemRepView>());
		}
		getItensB().add(item);
	}

	public List<EnquadramentoEstoqueCouroItemRepView> getItensC() {
		return itensC;
	}

	public void setItensC(List<EnquadramentoEstoqueCouroItemRepView> itensC) {
		this.itensC = itensC;
	}
	
	public void addItemC(
			EnquadramentoEstoqueCouroItemRepView item) {
		if(getItensC()==null){
			setItensC(new ArrayList<EnquadramentoEstoqueCouroItemRepView>());
		}
		getItensC().add(item);
	}

	public List<EnquadramentoEstoqueCouroItemRepView> getItensD() {
		return itensD;
	}

	public void setItensD(List<EnquadramentoEstoqueCouroItemRepView> itensD) {
		this.itensD = itensD;
	}
	
	public void addItemD(
			EnquadramentoEstoqueCouroItemRepView item) {
		if(getItensD()==null){
			setItensD(new ArrayList<EnquadramentoEstoqueCouroItemRepView>());
		}
		getItensD().add(item);
	}
	
	
	

}
