/*
 * Carries a product together with its closed quantity and closing date, and labels the product by
 * class or by size according to the filter's detail type.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.TipoDetalheTamanhoClasseEnum;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ClassificacaoPeleTamanhoClasseDTO implements Serializable {

	private Produto produto;

	private Double qtEncerrada;

	private LocalDate dtEncerramento;

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Double getQtEncerrada() {
		return qtEncerrada;
	}

	public void setQtEncerrada(Double qtEncerrada) {
		this.qtEncerrada = qtEncerrada;
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	/**
	 * Only the CLASSE type picks the class; any other type, null included, falls through to size.
	 * A missing class or size yields the uppercased "SEM" message, a space, and the uppercased
	 * "CLASSE" or "TAMANHO" message. produto must be set before this is called.
	 */
	public String getDetalheCaracteristica(ClassificacaoPeleTamanhoClasseFilter filter){
		if(TipoDetalheTamanhoClasseEnum.CLASSE.equals(filter.getTipoDetalhe())){
			return (produto.getClasse() == null? DefaultMessages.get("SEM").toUpperCase()+" "+DefaultMessages.get("CLASSE").toUpperCase(): produto.getClasse().getNmDetalheCaracteristica());
		}

		return (produto.getTamanho() == null? DefaultMessages.get("SEM").toUpperCase()+" "+DefaultMessages.get("TAMANHO").toUpperCase(): produto.getTamanho().getNmDetalheCaracteristica());
	}
	
}
