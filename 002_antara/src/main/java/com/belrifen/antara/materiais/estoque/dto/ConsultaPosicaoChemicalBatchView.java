/*
 * Serializable holder for a chemical batch's storage position, with plain accessors and no change
 * events; ConsultaSaldoChemicalBatchView starts with an empty instance, swaps in a non-null one
 * through addPosicaoView, and reads its deposit and position fields through delegating getters.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;

/**
 * Posicao de deposito de um chemicalBatch
 */
public class ConsultaPosicaoChemicalBatchView implements Serializable {

	private Long idChemicalBatch;
	private Integer idLocalizacaoEstoque;
	private String cdPosicaoDeposito;
	/**
	 * The saldo view's getPosicaoDepositoToFormatted joins the non-null nrFila, nrColuna and
	 * nrAltura with dashes, so fila 3, coluna 7 and a null altura gives 3-7-.
	 */
	private String nrFila;
	private String nrColuna;
	private String nrAltura;
	private String cdDeposito;
	/**
	 * The saldo view exposes this value as getNmDeposito.
	 */
	private String dsDeposito;

	public Long getIdChemicalBatch() {
		return idChemicalBatch;
	}

	public void setIdChemicalBatch(Long idChemicalBatch) {
		this.idChemicalBatch = idChemicalBatch;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public String getNrFila() {
		return nrFila;
	}

	public void setNrFila(String nrFila) {
		this.nrFila = nrFila;
	}

	public String getNrColuna() {
		return nrColuna;
	}

	public void setNrColuna(String nrColuna) {
		this.nrColuna = nrColuna;
	}

	public String getNrAltura() {
		return nrAltura;
	}

	public void setNrAltura(String nrAltura) {
		this.nrAltura = nrAltura;
	}

	public String getCdDeposito() {
		return cdDeposito;
	}

	public void setCdDeposito(String cdDeposito) {
		this.cdDeposito = cdDeposito;
	}

	public String getDsDeposito() {
		return dsDeposito;
	}

	public void setDsDeposito(String dsDeposito) {
		this.dsDeposito = dsDeposito;
	}
}
