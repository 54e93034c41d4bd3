/*
 * Groups report rows under one break (quebra) code and name, keeping the rows in the order they
 * were added to a list that is created on first add.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnquadramentoReportView implements Serializable{
	
	private String cdQuebra;
	private String nmQuebra;
	private List<AbstractSaldoGrupoProdutoView> saldosGruposProdutos;
	
	public void setSaldosGruposProdutos(List<AbstractSaldoGrupoProdutoView> saldosGruposProdutos) {
		this.saldosGruposProdutos = saldosGruposProdutos;
	}
	
	public List<AbstractSaldoGrupoProdutoView> getSaldosGruposProdutos() {
		return saldosGruposProdutos;
	}
	
	/**
	 * Creates the list lazily, so getSaldosGruposProdutos returns null until a row is added or a
	 * list is set.
	 */
	public void addSaldoGrupoProdutoView(AbstractSaldoGrupoProdutoView saldoGrupoProdutoView){
		if(this.saldosGruposProdutos == null)
			this.saldosGruposProdutos = new ArrayList<AbstractSaldoGrupoProdutoView>();
		this.saldosGruposProdutos.add(saldoGrupoProdutoView);
	}
	
	public String toString(){
		return getCdQuebra() + " - " + getNmQuebra();
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality depends only on cdQuebra, which must be non-null on this object; the name is
		// ignored.
		if(obj instanceof EnquadramentoReportView){
			EnquadramentoReportView o = (EnquadramentoReportView) obj;
			return getCdQuebra().equals(o.getCdQuebra());
		}
		return false;
	}
	
	public void setCdQuebra(String cdQuebra) {
		this.cdQuebra = cdQuebra;
	}
	
	public String getCdQuebra() {
		return this.cdQuebra;
	}
	
	public void setNmQuebra(String nmQuebra) {
		this.nmQuebra = nmQuebra;
	}
	
	public String getNmQuebra() {
		return this.nmQuebra;
	}

}
