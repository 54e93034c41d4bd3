/*
 * Holds the criteria for a leather stock balance query as a plain serializable bean: company,
 * country, balance date, production order, lot, volume, product, stock location, supplier, units
 * and locale. It has no logic: every setter stores the given reference as is, with no validation
 * or defaults. Every criterion therefore starts as null and stays null until set. How a null or a
 * given value narrows the query is decided by the code that reads this filter.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.Locale;

import org.joda.time.LocalDate;

public class SaldoCouroFilter implements Serializable{

	private Empresa empresa;
	private Pais pais;
	/**
	 * Joda-Time LocalDate, a date without time or zone; callers holding java.util.Date or
	 * java.time values must convert first.
	 */
	private LocalDate dtSaldo;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private String nrContratoLote;
	private Volume volume;
	/**
	 * Two separate units, one plain and one Ger, can be given independently; neither is derived
	 * from the other or from produto.
	 */
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	
	private Produto produto;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Kept as a raw String here, while SaldoCouroMateriaPrimaFilter types the field of the same
	 * name as ProprioTerceiro; values are not checked against that enum.
	 */
	private String dmTipoEstoque;
	/**
	 * Also an unchecked String; which values are accepted is set by the code that reads the
	 * filter.
	 */
	private String positivoNegativo;
	private Pessoa fornecedor;
	/**
	 * Only stored; nothing in this class reads it, and since Locale is Serializable it is kept
	 * when the filter is serialized.
	 */
	private Locale locale;
	
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	public Locale getLocale() {
		return locale;
	}
	public void setFornecedor(Pessoa fornecedor) {
		this.fornecedor = fornecedor;
	}
	public Pessoa getFornecedor() {
		return fornecedor;
	}
	public void setNrContratoLote(String nrContratoLote) {
		this.nrContratoLote = nrContratoLote;
	}
	public String getNrContratoLote() {
		return nrContratoLote;
	}
	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}
	public LocalDate getDtSaldo() {
		return dtSaldo;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	public Produto getProduto() {
		return produto;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
		
	}
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	public void setVolume(Volume volume) {
		this.volume = volume;
	}
	public Volume getVolume() {
		return volume;
	}
	public void setPais(Pais pais) {
		this.pais = pais;
	}
	public Pais getPais() {
		return pais;
	}
	public void setPositivoNegativo(String positivoNegativo) {
		this.positivoNegativo = positivoNegativo;
	}
	public String getPositivoNegativo() {
		return positivoNegativo;
	}
	public void setDmTipoEstoque(String dmTipoEstoque) {
		this.dmTipoEstoque = dmTipoEstoque;
	}
	public String getDmTipoEstoque() {
		return dmTipoEstoque;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public Empresa getEmpresa() {
		return empresa;
	}

	
	

}
