/*
 * Carries one row of report data as a serializable bean and adds three ways of reading it as
 * display text. Most fields pass through plain getters and setters. txObservacao1 and
 * txObservacao2 read back as empty strings when null, getDtCriacao prints dataCriacao as a short
 * date, and getDmLiberado turns the liberado code into its meaning from the SimNao domain. Raw and
 * text forms sit side by side: callers use getDataCriacao or getLiberado for values, and
 * getDtCriacao or getDmLiberado for printing.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ItemTarifaCompraRepView implements Serializable {

	/**
	 * Numeric fields use wrapper types and stay null until set; none has a default.
	 */
	private Integer nrAno;
	private String nmIndiceEconomico;
	private Double vlIndexador;
	private String nmUnidadeMedida;
	private String txObservacao1;
	private String txObservacao2;
	private Integer nrVersao;
	/**
	 * Holds a code, not display text; getDmLiberado looks it up in the SimNao domain.
	 */
	private String liberado;
	/**
	 * Stored as a Joda LocalDate with no time or zone; getDtCriacao formats it.
	 */
	private LocalDate dataCriacao;
	private Integer nrSequencia;
	private Integer nrOrdem;
	private String nmGrupoAnimal;
	private String nmAnimalBase;
	private String nmModuloClasse;
	private String nmTamanho;
	private String nmPais;
	private String nmEstadoPele;
	private String nmCaracPele;
	private String nmAgenciador;
	/**
	 * Price and index values are stored as given; the class computes nothing from vlPreco or
	 * vlIndexador.
	 */
	private Double vlPreco;
	private String txDescricao;
	private Integer idTarifaCompra;
	private Integer idTarifaCompraVersao;
	private String nmClasse;
	private String produto;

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

	/**
	 * Null becomes an empty string, so callers never get null here; an unset value reads back the
	 * same as an explicit empty one.
	 */
	public String getTxObservacao1() {
		return txObservacao1 == null ? "" : txObservacao1;
	}

	public void setTxObservacao1(String txObservacao1) {
		this.txObservacao1 = txObservacao1;
	}

	/**
	 * Same rule as txObservacao1: null reads back as an empty string.
	 */
	public String getTxObservacao2() {
		return txObservacao2 == null ? "" : txObservacao2;
	}

	public void setTxObservacao2(String txObservacao2) {
		this.txObservacao2 = txObservacao2;
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}

	public String getLiberado() {
		return liberado;
	}

	public void setLiberado(String liberado) {
		this.liberado = liberado;
	}

	public LocalDate getDataCriacao() {
		return dataCriacao;
	}

	public void setDataCriacao(LocalDate dataCriacao) {
		this.dataCriacao = dataCriacao;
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

	public String getNmGrupoAnimal() {
		return nmGrupoAnimal;
	}

	public void setNmGrupoAnimal(String nmGrupoAnimal) {
		this.nmGrupoAnimal = nmGrupoAnimal;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmModuloClasse() {
		return nmModuloClasse;
	}

	public void setNmModuloClasse(String nmModuloClasse) {
		this.nmModuloClasse = nmModuloClasse;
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

	public String getNmCaracPele() {
		return nmCaracPele;
	}

	public void setNmCaracPele(String nmCaracPele) {
		this.nmCaracPele = nmCaracPele;
	}

	public String getNmAgenciador() {
		return nmAgenciador;
	}

	public void setNmAgenciador(String nmAgenciador) {
		this.nmAgenciador = nmAgenciador;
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

	public Integer getIdTarifaCompra() {
		return idTarifaCompra;
	}

	public void setIdTarifaCompra(Integer idTarifaCompra) {
		this.idTarifaCompra = idTarifaCompra;
	}

	public Integer getIdTarifaCompraVersao() {
		return idTarifaCompraVersao;
	}

	public void setIdTarifaCompraVersao(Integer idTarifaCompraVersao) {
		this.idTarifaCompraVersao = idTarifaCompraVersao;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	/**
	 * Uses Joda's short date style with no locale set on the formatter, so the JVM default locale
	 * decides the layout. A null date yields an empty string instead of an exception.
	 */
	public String getDtCriacao() {
		return this.getDataCriacao() == null ? "" : DateTimeFormat
				.shortDate().print(this.getDataCriacao());
	}
	/**
	 * A null code yields an empty string. Otherwise each call looks the code up in the SimNao
	 * domain and turns the option's meaning into text with toString.
	 */
	public String getDmLiberado(){
		return this.getLiberado() == null ? "" : SimNao.simNaoDomain().getDomainOption(this.getLiberado()).getMeaning().toString();
	}

}
