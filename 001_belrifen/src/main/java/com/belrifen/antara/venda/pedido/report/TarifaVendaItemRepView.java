/*
 * Holds one priced item of a tarifa venda version for display. It carries the tarifa and version
 * ids, year, economic index name and indexador, unit name, three observation texts, a liberado
 * code, a creation date, two ordering numbers, the item's descriptive names and its price. Besides
 * the plain accessors it has two read-only text getters, getTxDtCriacao and getTxDmLiberado. They
 * turn the stored date and code into display text and return an empty string when the source field
 * is null.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class TarifaVendaItemRepView implements Serializable {

	/**
	 * No field has an initial value, so every getter returns null until its setter runs.
	 */
	private Integer idTarifaVenda;
	private Integer idTarifaVendaVersao;
	private Integer nrAno;
	private String nmIndiceEconomico;
	private Double vlIndexador;
	private String nmUnidadeMedida;
	private String txObservacao1;
	private String txObservacao2;
	private String txObservacao3;
	private Integer nrVersao;
	/**
	 * Stored as the raw code that getTxDmLiberado looks up in the SimNao domain, not as display
	 * text.
	 */
	private String dmLiberado;
	/**
	 * A Joda LocalDate carries no time or zone, so getTxDtCriacao shows the date alone.
	 */
	private LocalDate dtCriacao;
	/**
	 * nrSequencia and nrOrdem are kept as given; nothing in this class sorts by them or checks
	 * them.
	 */
	private Integer nrSequencia;
	private Integer nrOrdem;
	private String nmGrupoArtigo;
	private String nmArtigo;
	private String nmAnimalBase;
	private String nmClasse;
	private String nmTamanho;
	private String nmPais;
	private String nmEstadoPele;
	private String nmTipoAcabado;
	private String nmCor;
	private Double vlPreco;
	private String txDescricao;
	
	public Integer getIdTarifaVenda() {
		return idTarifaVenda;
	}
	
	public void setIdTarifaVenda(Integer idTarifaVenda) {
		this.idTarifaVenda = idTarifaVenda;
	}
	
	public Integer getIdTarifaVendaVersao() {
		return idTarifaVendaVersao;
	}
	
	public void setIdTarifaVendaVersao(Integer idTarifaVendaVersao) {
		this.idTarifaVendaVersao = idTarifaVendaVersao;
	}
		
	public Integer getNrAno() {
		return nrAno;
	}
	
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	
	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}
	
	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}
	
	public Double getVlIndexador() {
		return vlIndexador;
	}
	
	public void setVlIndexador(Double vlIndexador) {
		this.vlIndexador = vlIndexador;
	}
	
	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}
	
	public String getTxObservacao1() {
		return txObservacao1;
	}
	
	public void setTxObservacao1(String txObservacao1) {
		this.txObservacao1 = txObservacao1;
	}
	
	public String getTxObservacao2() {
		return txObservacao2;
	}
	
	public void setTxObservacao2(String txObservacao2) {
		this.txObservacao2 = txObservacao2;
	}
	
	public String getTxObservacao3() {
		return txObservacao3;
	}
	
	public void setTxObservacao3(String txObservacao3) {
		this.txObservacao3 = txObservacao3;
	}
	
	public Integer getNrVersao() {
		return nrVersao;
	}
	
	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}
	
	public String getDmLiberado() {
		return dmLiberado;
	}
	
	public void setDmLiberado(String dmLiberado) {
		this.dmLiberado = dmLiberado;
	}
	
	public LocalDate getDtCriacao() {
		return dtCriacao;
	}
	
	public void setDtCriacao(LocalDate dtCriacao) {
		this.dtCriacao = dtCriacao;
	}
	
	public Integer getNrSequencia() {
		return nrSequencia;
	}
	
	public void setNrSequencia(Integer nrSequencia) {
		this.nrSequencia = nrSequencia;
	}
	
	public Integer getNrOrdem() {
		return nrOrdem;
	}
	
	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	
	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}
	
	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}
	
	public String getNmArtigo() {
		return nmArtigo;
	}
	
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	
	public String getNmAnimalBase() {
		return nmAnimalBase;
	}
	
	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}
	
	public String getNmClasse() {
		return nmClasse;
	}
	
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}
	
	public String getNmTamanho() {
		return nmTamanho;
	}
	
	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}
	
	public String getNmPais() {
		return nmPais;
	}
	
	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}
	
	public String getNmEstadoPele() {
		return nmEstadoPele;
	}
	
	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}
	
	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}
	
	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}
	
	public String getNmCor() {
		return nmCor;
	}
	
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	
	public Double getVlPreco() {
		return vlPreco;
	}
	
	public void setVlPreco(Double vlPreco) {
		this.vlPreco = vlPreco;
	}
	
	public String getTxDescricao() {
		return txDescricao;
	}
	
	public void setTxDescricao(String txDescricao) {
		this.txDescricao = txDescricao;
	}
	
	/**
	 * Formats with Joda's short date style, which follows the JVM default locale, so the same date
	 * can print differently on machines with other locales. A null date returns an empty string
	 * before print is reached.
	 */
	public String getTxDtCriacao() {
		
		return this.getDtCriacao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtCriacao());
	}
	
	/**
	 * Looks the stored code up in the SimNao domain and returns the text form of that option's
	 * meaning. Only a null code short-circuits to an empty string; every other value is handed to
	 * getDomainOption.
	 */
	public String getTxDmLiberado() {
		
		return this.getDmLiberado() == null ? "" : SimNao.simNaoDomain().getDomainOption(this.getDmLiberado()).getMeaning().toString();
	}
	
	
	
}
