/*
 * Holds one classification query result row, with piece count, area sum, product, date and
 * classifier name, and orders rows by date, then by product class.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import org.joda.time.LocalDate;

public class ClassificacaoDiariaQueryDTO implements Comparable<ClassificacaoDiariaQueryDTO> {

	private Number qtPecas;
	private Number somaArea;
	private Produto produto;
	private LocalDate dtClassificacao;
	private String nmClassificador;

	public Number getQtPecas() {
		return qtPecas;
	}

	public void setQtPecas(Number qtPecas) {
		this.qtPecas = qtPecas;
	}

	public Number getSomaArea()	{
		return somaArea;
	}

	public void setSomaArea(Number somaArea) {
		this.somaArea = somaArea;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto)	{
		this.produto = produto;
	}

	public LocalDate getDtClassificacao() {
		return dtClassificacao;
	}

	public void setDtClassificacao(LocalDate dtClassificacao) {
		this.dtClassificacao = dtClassificacao;
	}

	public String getNmClassificador() {
		return nmClassificador;
	}

	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	/**
	 * Orders by classification date, then by the product's class, with classed rows before rows
	 * whose class is null. A null argument, or two null classes, compares as equal. Both rows need
	 * a non-null date and product, or a NullPointerException follows.
	 */
	@Override
	public int compareTo(ClassificacaoDiariaQueryDTO o) {
		
		if(o != null){

			if(this.getDtClassificacao().compareTo(o.getDtClassificacao()) != 0){
				return this.getDtClassificacao().compareTo(o.getDtClassificacao());
			}
			else if(this.getProduto().getClasse() != null && o.getProduto().getClasse() !=null){
				return this.getProduto().getClasse().compareTo(o.getProduto().getClasse());
			}
			else if(this.getProduto().getClasse() == null && o.getProduto().getClasse() !=null){
				// Returning +1 here places rows without a class after those with one.
				return +1;
			}
			else if(this.getProduto().getClasse() != null && o.getProduto().getClasse() ==null){
				return -1;
			}
		}

		return 0;
	}
}
