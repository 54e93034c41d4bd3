/*
 * Collects the parts of the ResultadoCompras report: cross-view cells by classe, by tamanho and
 * for defeitos, plus a list of InformacaoCompraRepView. The add methods create the cross-view
 * lists lazily, so each getter returns null until its first add. listInformacoesCompras is only
 * ever replaced through its setter and is never created here.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultadoComprasRepView implements Serializable {
	
	private List<ResultadoComprasCrossView> listClassificoesClasse;
	private List<ResultadoComprasCrossView> listClassificoesTamanho;
	private List<InformacaoCompraRepView> listInformacoesCompras;
	private List<ResultadoComprasCrossView> listInformacaoDefeitos;
	
	public List<ResultadoComprasCrossView> getListClassificoesClasse() {
		return listClassificoesClasse;
	}

	public List<ResultadoComprasCrossView> getListClassificoesTamanho() {
		return listClassificoesTamanho;
	}

	public List<InformacaoCompraRepView> getListInformacoesCompras() {
		return listInformacoesCompras;
	}

	public List<ResultadoComprasCrossView> getListInformacaoDefeitos() {
		return listInformacaoDefeitos;
	}
	
	public void setListInformacoesCompras(List<InformacaoCompraRepView> listInformacoesCompras) {
		this.listInformacoesCompras = listInformacoesCompras;
	}
	
	public void addClassificoesClasse(ResultadoComprasCrossView register){
		// inicializaListInformacoesCompras creates listClassificoesClasse, not
		// listInformacoesCompras, so this add never touches the compras list.
		inicializaListInformacoesCompras();
		this.listClassificoesClasse.add(register);
	}
	
	public void addClassificoesClasse(List<ResultadoComprasCrossView> register){
		inicializaListInformacoesCompras();
		// addAll copies the elements of the given list, and a null argument throws
		// NullPointerException.
		this.listClassificoesClasse.addAll(register);
	}
	
	public void addClassificoesTamanho(ResultadoComprasCrossView register){
		inicializaListClassicacoesTamanho();
		this.listClassificoesTamanho.add(register);
	}
	
	public void addClassificoesTamanho(List<ResultadoComprasCrossView> register){
		inicializaListClassicacoesTamanho();
		this.listClassificoesTamanho.addAll(register);
	}
	
	/**
	 * Repeated calls append rather than replace, so passing the same list twice stores its cells
	 * twice.
	 */
	public void addDefeitos(List<ResultadoComprasCrossView> register){
		inicializaListDefeitos();
		this.listInformacaoDefeitos.addAll(register);
	}
	
	private void inicializaListClassicacoesTamanho(){
		if(this.listClassificoesTamanho == null){
			this.listClassificoesTamanho = new ArrayList<>();
		}
	}
	
	private void inicializaListInformacoesCompras(){
		if(this.listClassificoesClasse == null){
			this.listClassificoesClasse = new ArrayList<>();
		}
	}
	
	private void inicializaListDefeitos(){
		if(this.listInformacaoDefeitos == null){
			this.listInformacaoDefeitos = new ArrayList<>();
		}
	}

}
