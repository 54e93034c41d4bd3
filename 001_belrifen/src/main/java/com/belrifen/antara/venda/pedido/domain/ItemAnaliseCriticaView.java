/*
 * Flat, deprecated holder of String fields for a critical analysis view of an order item. Every
 * field is a String with a plain getter and setter: no checks, no change events and no equals or
 * hashCode. Callers fill it in and read it back. Only lampadas and materiasPrimas start non-null.
 * Every other field is null until its setter is called.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

/**
 * Classe representa a entidade Analise de Critica
 */
@Deprecated
public class ItemAnaliseCriticaView implements Serializable {

	/**
	 * Holds a number that is already formatted; nothing here formats or parses it.
	 */
	private String nrPedidoFormatted;
	private String tingimento;
	private String carnal;
	private String maciez;
	private String estuco;
	private String estampa;
	private String efeito;
	private String toqueSuperficial;
	private String flor;
	private String embalagem;
	private String tipoInspecao;
	private String tipoLiberacaoCor;
	private String tipoEmbalagem;
	private String tipoTesteFisicoQuimico;
	private String txCondicoesGerais;
	private String txAnaliseDeRiscos;
	/**
	 * A single String, not a collection, so any list of values must be joined by the caller before
	 * it is set.
	 */
	private String lampadas;
	private String materiasPrimas;

	public ItemAnaliseCriticaView() {
		super();
		// Both start as empty strings, so their getters return an empty value rather than null on
		// a fresh instance.
		lampadas = new String();
		materiasPrimas = new String();
	}

	public String getNrPedidoFormatted() {
		return nrPedidoFormatted;
	}

	public void setNrPedidoFormatted(String nrPedidoFormatted) {
		this.nrPedidoFormatted = nrPedidoFormatted;
	}

	public String getTingimento() {
		return tingimento;
	}

	public void setTingimento(String tingimento) {
		this.tingimento = tingimento;
	}

	public String getCarnal() {
		return carnal;
	}

	public void setCarnal(String carnal) {
		this.carnal = carnal;
	}

	public String getMaciez() {
		return maciez;
	}

	public void setMaciez(String maciez) {
		this.maciez = maciez;
	}

	public String getEstuco() {
		return estuco;
	}

	public void setEstuco(String estuco) {
		this.estuco = estuco;
	}

	public String getEstampa() {
		return estampa;
	}

	public void setEstampa(String estampa) {
		this.estampa = estampa;
	}

	public String getEfeito() {
		return efeito;
	}

	public void setEfeito(String efeito) {
		this.efeito = efeito;
	}

	public String getToqueSuperficial() {
		return toqueSuperficial;
	}

	public void setToqueSuperficial(String toqueSuperficial) {
		this.toqueSuperficial = toqueSuperficial;
	}

	public String getFlor() {
		return flor;
	}

	public void setFlor(String flor) {
		this.flor = flor;
	}

	public String getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(String embalagem) {
		this.embalagem = embalagem;
	}

	public String getTipoInspecao() {
		return tipoInspecao;
	}

	public void setTipoInspecao(String tipoInspecao) {
		this.tipoInspecao = tipoInspecao;
	}

	public String getTipoLiberacaoCor() {
		return tipoLiberacaoCor;
	}

	public void setTipoLiberacaoCor(String tipoLiberacaoCor) {
		this.tipoLiberacaoCor = tipoLiberacaoCor;
	}

	public String getTipoEmbalagem() {
		return tipoEmbalagem;
	}

	public void setTipoEmbalagem(String tipoEmbalagem) {
		this.tipoEmbalagem = tipoEmbalagem;
	}

	public String getLampadas() {
		return lampadas;
	}

	/**
	 * Accepts null, which puts back the null the constructor set out to avoid.
	 */
	public void setLampadas(String lampadas) {
		this.lampadas = lampadas;
	}

	public String getTipoTesteFisicoQuimico() {
		return tipoTesteFisicoQuimico;
	}

	public void setTipoTesteFisicoQuimico(String tipoTesteFisicoQuimico) {
		this.tipoTesteFisicoQuimico = tipoTesteFisicoQuimico;
	}

	public String getTxCondicoesGerais() {
		return txCondicoesGerais;
	}

	public void setTxCondicoesGerais(String txCondicoesGerais) {
		this.txCondicoesGerais = txCondicoesGerais;
	}

	public String getTxAnaliseDeRiscos() {
		return txAnaliseDeRiscos;
	}

	public void setTxAnaliseDeRiscos(String txAnaliseDeRiscos) {
		this.txAnaliseDeRiscos = txAnaliseDeRiscos;
	}

	public String getMateriasPrimas() {
		return materiasPrimas;
	}

	/**
	 * Like setLampadas, this replaces the empty-string default the constructor set, null included.
	 */
	public void setMateriasPrimas(String materiasPrimas) {
		this.materiasPrimas = materiasPrimas;
	}
}
