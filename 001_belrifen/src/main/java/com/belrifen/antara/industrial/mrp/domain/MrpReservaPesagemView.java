/*
 * Flattens a Pesagem into a snapshot of its number, formatted composition, composition version,
 * weighed quantity and explosion quantity, for listing as an MRP reservation. Unlike the filter,
 * its setters notify no listeners.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;

import java.io.Serializable;

public class MrpReservaPesagemView implements Serializable {

	private Integer nrPesagem;
	private String composicaoAsString;
	private Integer nrVersaoComposicao;
	private Double qtPesagem;
	private Double qtExplosao;
	
	/**
	 * Copies the values once; later edits to the Pesagem are not seen. The chain through
	 * getComposicaoVersao().getComposicao() needs both links to be non-null.
	 */
	public MrpReservaPesagemView(Pesagem pesagem) {
		super();
		this.nrPesagem = pesagem.getNrPesagem();
		this.composicaoAsString = pesagem.getComposicaoVersao().getComposicao().toFormattedString();
		this.nrVersaoComposicao = pesagem.getComposicaoVersao().getNrVersao();
		this.qtPesagem = pesagem.getQtPesagem();
		this.qtExplosao = pesagem.getQtExplosao();
	}

	public Integer getNrPesagem() {
		return nrPesagem;
	}

	public void setNrPesagem(Integer nrPesagem) {
		this.nrPesagem = nrPesagem;
	}

	public String getComposicaoAsString() {
		return composicaoAsString;
	}

	public void setComposicaoAsString(String composicaoAsString) {
		this.composicaoAsString = composicaoAsString;
	}


	public Integer getNrVersaoComposicao() {
		return nrVersaoComposicao;
	}

	
	public void setNrVersaoComposicao(Integer nrVersaoComposicao) {
		this.nrVersaoComposicao = nrVersaoComposicao;
	}

	public Double getQtPesagem() {
		return qtPesagem;
	}

	public void setQtPesagem(Double qtPesagem) {
		this.qtPesagem = qtPesagem;
	}

	public Double getQtExplosao() {
		return qtExplosao;
	}

	public void setQtExplosao(Double qtExplosao) {
		this.qtExplosao = qtExplosao;
	}	
	
}
