/*
 * Top-level holder of the portfolio summary: the list of rows plus five class descriptions kept
 * once here, while each row carries only the ResumoCarteiraPedidoItemRepView totals of its five
 * per-article and five per-country lists. All members are plain accessors.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import java.io.Serializable;
import java.util.List;

/**
 * Order portfolio summary: its rows and the five classes (nrOrdem 20 to 60) of the buckets.
 */
public class ResumoCarteiraPedidoMainRepView implements Serializable {

	/**
	 * Null until set; the list itself is returned, not a copy.
	 */
	private List<ResumoCarteiraPedidoRepView> dados;
	/**
	 * The five classes are separate fields, not a list; nothing here checks that they are set or
	 * ordered.
	 */
	private DetalheCaracteristica classe1;
	private DetalheCaracteristica classe2;
	private DetalheCaracteristica classe3;
	private DetalheCaracteristica classe4;
	private DetalheCaracteristica classe5;

	public List<ResumoCarteiraPedidoRepView> getDados() {
		return dados;
	}

	public void setDados(List<ResumoCarteiraPedidoRepView> dados) {
		this.dados = dados;
	}

	public DetalheCaracteristica getClasse1() {
		return classe1;
	}

	public void setClasse1(DetalheCaracteristica classe1) {
		this.classe1 = classe1;
	}

	public DetalheCaracteristica getClasse2() {
		return classe2;
	}

	public void setClasse2(DetalheCaracteristica classe2) {
		this.classe2 = classe2;
	}

	public DetalheCaracteristica getClasse3() {
		return classe3;
	}

	public void setClasse3(DetalheCaracteristica classe3) {
		this.classe3 = classe3;
	}

	public DetalheCaracteristica getClasse4() {
		return classe4;
	}

	public void setClasse4(DetalheCaracteristica classe4) {
		this.classe4 = classe4;
	}

	public DetalheCaracteristica getClasse5() {
		return classe5;
	}

	public void setClasse5(DetalheCaracteristica classe5) {
		this.classe5 = classe5;
	}
}
