/*
 * Gathers the criteria for a search: a company, a start and an end date, an order number, several
 * characteristic details, a country, two economic indices, a layout, a date-source choice, and a
 * group of fields kept as plain Strings. The class only stores these values and neither validates
 * nor combines them. Rules such as the order of the dates, or which fields may be left null,
 * belong to the code that reads it.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.LayoutExpedienteCompra;
import com.belrifen.antara.enums.TipoPesquisaExpedienteCompra;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serialization succeeds only if every non-transient field refers to a serializable object, and
 * that includes the Empresa, Pais, IndiceEconomico and DetalheCaracteristica values held here. No
 * serialVersionUID is declared.
 */
@SuppressWarnings("serial")
public class ExpedienteCompraFilter implements Serializable {
	
	private Empresa empresa;
	/**
	 * A Joda LocalDate has no time or zone, so these two bounds mark calendar days only. Nothing
	 * here checks that the start falls before the end.
	 */
	private LocalDate dtExpedienteInicial;
	private LocalDate dtExpedienteFinal;
	private Integer nrPedidoCompra;
	private DetalheCaracteristica animalBase;
	private Pais pais;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica subCaracPele;
	/**
	 * This is held as a String rather than a boolean, and this class does not set which values it
	 * accepts.
	 */
	private String mostraValorSigla;
	private IndiceEconomico indiceEconomico;
	private LayoutExpedienteCompra layout;
	/**
	 * It is typed as TipoPesquisaExpedienteCompra, so only that enum's constants or null can be
	 * stored.
	 */
	private TipoPesquisaExpedienteCompra origemData;
	private String txLetraTamanho;
	/**
	 * This is separate from indiceEconomico; the two indices are set independently and nothing
	 * here links their values.
	 */
	private IndiceEconomico indiceEmpresaLogada;
	
	/**
	 * The id and hqlTipoOrdemProducao are set by separate setters, so nothing here keeps the two
	 * in agreement when one of them changes.
	 */
	private Integer idTipoOrdemProducao;
	private String hqlTipoOrdemProducao;
	/**
	 * This field and the three below carry plural names but are single Strings. This class does
	 * not split, parse or check their contents, so their format is fixed only by the code that
	 * fills and reads them.
	 */
	private String cdsOperacoesEstoques;
	private String idsAgenciadores;
	private String nrsExpedientes;
	private String cdsFornecedores;
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	public LocalDate getDtExpedienteInicial() {
		return dtExpedienteInicial;
	}
	public void setDtExpedienteInicial(LocalDate dtExpedienteInicial) {
		this.dtExpedienteInicial = dtExpedienteInicial;
	}
	public LocalDate getDtExpedienteFinal() {
		return dtExpedienteFinal;
	}
	public void setDtExpedienteFinal(LocalDate dtExpedienteFinal) {
		this.dtExpedienteFinal = dtExpedienteFinal;
	}
	public Integer getNrPedidoCompra() {
		return nrPedidoCompra;
	}
	public void setNrPedidoCompra(Integer nrPedidoCompra) {
		this.nrPedidoCompra = nrPedidoCompra;
	}
	public Integer getIdTipoOrdemProducao() {
		return idTipoOrdemProducao;
	}
	public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {
		this.idTipoOrdemProducao = idTipoOrdemProducao;
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		this.animalBase = animalBase;
	}
	public Pais getPais() {
		return pais;
	}
	public void setPais(Pais pais) {
		this.pais = pais;
	}
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		this.estadoPele = estadoPele;
	}
	public DetalheCaracteristica getSubCaracPele() {
		return subCaracPele;
	}
	public void setSubCaracPele(DetalheCaracteristica subCaracPele) {
		this.subCaracPele = subCaracPele;
	}
	public String getMostraValorSigla() {
		return mostraValorSigla;
	}
	public void setMostraValorSigla(String mostraValorSigla) {
		this.mostraValorSigla = mostraValorSigla;
	}
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}
	public String getTxLetraTamanho() {
		return txLetraTamanho;
	}
	public void setTxLetraTamanho(String txLetraTamanho) {
		this.txLetraTamanho = txLetraTamanho;
	}
	public IndiceEconomico getIndiceEmpresaLogada() {
		return indiceEmpresaLogada;
	}
	public void setIndiceEmpresaLogada(IndiceEconomico indiceEmpresaLogada) {
		this.indiceEmpresaLogada = indiceEmpresaLogada;
	}
	public LayoutExpedienteCompra getLayout() {
		return layout;
	}
	public void setLayout(LayoutExpedienteCompra layout) {
		this.layout = layout;
	}
	public void setOrigemData(TipoPesquisaExpedienteCompra origemData) {
		this.origemData = origemData;
	}
	public TipoPesquisaExpedienteCompra getOrigemData() {
		return origemData;
	}
	public String getHqlTipoOrdemProducao() {
		return hqlTipoOrdemProducao;
	}
	public void setHqlTipoOrdemProducao(String hqlTipoOrdemProducao) {
		this.hqlTipoOrdemProducao = hqlTipoOrdemProducao;
	}
	/**
	 * @return the cdsOperacoesEstoques
	 */
	public String getCdsOperacoesEstoques() {
		return cdsOperacoesEstoques;
	}
	/**
	 * @param cdsOperacoesEstoques the cdsOperacoesEstoques to set
	 */
	public void setCdsOperacoesEstoques(String cdsOperacoesEstoques) {
		this.cdsOperacoesEstoques = cdsOperacoesEstoques;
	}
	/**
	 * @return the idsAgenciadores
	 */
	public String getIdsAgenciadores() {
		return idsAgenciadores;
	}
	/**
	 * @param idsAgenciadores the idsAgenciadores to set
	 */
	public void setIdsAgenciadores(String idsAgenciadores) {
		this.idsAgenciadores = idsAgenciadores;
	}
	/**
	 * @return the cdsFornecedores
	 */
	public String getCdsFornecedores() {
		return cdsFornecedores;
	}
	/**
	 * @param cdsFornecedores the cdsFornecedores to set
	 */
	public void setCdsFornecedores(String cdsFornecedores) {
		this.cdsFornecedores = cdsFornecedores;
	}
	public String getNrsExpedientes() {
		return nrsExpedientes;
	}
	public void setNrsExpedientes(String nrsExpedientes) {
		this.nrsExpedientes = nrsExpedientes;
	}
	
}
