/*
 * Data row of a stock report: setters fill it from a query, and three create methods derive the
 * country, article and colour names from the hide lot or production order when those objects are
 * set, falling back to names the query read. The stored name fields and the derived values are
 * independent: setting nmArtigo does not change createNmArtigo, and the other way round. The row
 * is Serializable, so each non-transient field, including the product, lot, order and volume
 * objects, must be serializable for the row to be written.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.ClasseTamanhoImpressaoOp;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Row of the stock-by-age report: a stock entry of a location with its production order or hide
 * lot, and the class modules of the production order.
 */
public class EstoquePorAntiguidade implements Serializable {

	/**
	 * Declared explicitly, so Java serialization does not compute one from the class shape;
	 * changing fields keeps the same id unless this is changed too.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The location is kept as separate id, code and name fields rather than as an object.
	 */
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String nmFornecedor;
	/**
	 * Product object as set; no method here reads it.
	 */
	private Produto produto;
	private LocalDate dtEntrada;
	/**
	 * qtMovimento and qtGerencial are returned as set; the class computes nothing from them.
	 */
	private Double qtMovimento;
	private Double qtGerencial;
	private Integer idMovimentoEstoque;
	private Double peLoteExpediente;
	private LocalDate dtMovimento;
	/**
	 * Plain id kept next to ordemProducao; the create methods look only at the object, so a row
	 * with only this id falls back to the query names.
	 */
	private Integer idOrdemProducao;
	/**
	 * When set, this lot wins over ordemProducao in every create method.
	 */
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	/**
	 * Kept next to nmVolume; neither is derived from the other here.
	 */
	private Volume volume;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String nmOrprArti;
	private String nmOrprCor;
	/**
	 * No create method uses this field; only its getter returns it.
	 */
	private String nmOrprAnba;
	private String cdGrupoArtigo;
	private String nmGrupoArtigo;
	private String cdOrprGrar;
	private String nmPais;
	private String nmLoteExpediente;
	private String nmOrdemProducao;
	private String nmVolume;
	private String nmAnimal;
	private String cdAnimal;
	private String nmArtigo;
	private String nmCor;
	private String nmClasse;
	private String nmTamanho;
	private String nmObservacao;
	private String nmObservacaoDesvalorizacao;
	private LocalDate dtCompra;
	private LocalDate dtAbertura;
	private Double peParticipacao;
	/**
	 * Held as set; nothing here sorts by it.
	 */
	private String ordenacao;
	/**
	 * Starts empty rather than null, so callers can add modules without a check; the getter
	 * returns this same list, so changes made through it change the row.
	 */
	private List<ClasseTamanhoImpressaoOp> modulosEstoquesPorAntiguidade = new ArrayList<>();

	/**
	 * Country of the hide lot, else of the production order, else the one read by the query.
	 */
	public String createNmPais() {
		// A lot without a country falls through to the order, and then to nmPais: a lot and an
		// order that both lack a country return nmPais.
		if (loteExpediente != null && loteExpediente.getPais() != null) {
			return loteExpediente.getPais().getNmPais();
		}
		if (ordemProducao != null && ordemProducao.getPais() != null) {
			return ordemProducao.getPais().getNmPais();
		}
		return nmPais;
	}

	public String createNmArtigo() {
		// Unlike createNmPais, a set lot decides alone: if its article is null the result is null,
		// even when the order has one.
		if (loteExpediente != null) {
			return nome(loteExpediente.getArtigo());
		}
		if (ordemProducao != null) {
			return nome(ordemProducao.getArtigo());
		}
		// Reached only when neither lot nor order is set.
		return nmOrprArti;
	}

	public String createNmCor() {
		// Same precedence as createNmArtigo: a set lot with no colour gives null without
		// consulting the order.
		if (loteExpediente != null) {
			return nome(loteExpediente.getCor());
		}
		if (ordemProducao != null) {
			return nome(ordemProducao.getCor());
		}
		return nmOrprCor;
	}

	/**
	 * Shared null guard for the article and colour details.
	 */
	private static String nome(DetalheCaracteristica detalhe) {
		return detalhe == null ? null : detalhe.getNmDetalheCaracteristica();
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		this.idMovimentoEstoque = idMovimentoEstoque;
	}

	public Double getPeLoteExpediente() {
		return peLoteExpediente;
	}

	public void setPeLoteExpediente(Double peLoteExpediente) {
		this.peLoteExpediente = peLoteExpediente;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	/**
	 * Setting a lot changes what createNmPais, createNmArtigo and createNmCor return.
	 */
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * Used by the create methods only while no lot is set, except that createNmPais also falls to
	 * it when the lot has no country.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	/**
	 * Fallback of createNmArtigo when neither lot nor order is set.
	 */
	public String getNmOrprArti() {
		return nmOrprArti;
	}

	public void setNmOrprArti(String nmOrprArti) {
		this.nmOrprArti = nmOrprArti;
	}

	/**
	 * Fallback of createNmCor when neither lot nor order is set.
	 */
	public String getNmOrprCor() {
		return nmOrprCor;
	}

	public void setNmOrprCor(String nmOrprCor) {
		this.nmOrprCor = nmOrprCor;
	}

	public String getNmOrprAnba() {
		return nmOrprAnba;
	}

	public void setNmOrprAnba(String nmOrprAnba) {
		this.nmOrprAnba = nmOrprAnba;
	}

	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}

	public void setCdGrupoArtigo(String cdGrupoArtigo) {
		this.cdGrupoArtigo = cdGrupoArtigo;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}

	public String getCdOrprGrar() {
		return cdOrprGrar;
	}

	public void setCdOrprGrar(String cdOrprGrar) {
		this.cdOrprGrar = cdOrprGrar;
	}

	/**
	 * Returns the stored query value only; createNmPais applies the lot and order fallbacks.
	 */
	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getNmLoteExpediente() {
		return nmLoteExpediente;
	}

	public void setNmLoteExpediente(String nmLoteExpediente) {
		this.nmLoteExpediente = nmLoteExpediente;
	}

	public String getNmOrdemProducao() {
		return nmOrdemProducao;
	}

	public void setNmOrdemProducao(String nmOrdemProducao) {
		this.nmOrdemProducao = nmOrdemProducao;
	}

	public String getNmVolume() {
		return nmVolume;
	}

	public void setNmVolume(String nmVolume) {
		this.nmVolume = nmVolume;
	}

	public String getNmAnimal() {
		return nmAnimal;
	}

	public void setNmAnimal(String nmAnimal) {
		this.nmAnimal = nmAnimal;
	}

	public String getCdAnimal() {
		return cdAnimal;
	}

	public void setCdAnimal(String cdAnimal) {
		this.cdAnimal = cdAnimal;
	}

	/**
	 * Stored name, separate from createNmArtigo.
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * Stored name, separate from createNmCor.
	 */
	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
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

	public String getNmObservacao() {
		return nmObservacao;
	}

	public void setNmObservacao(String nmObservacao) {
		this.nmObservacao = nmObservacao;
	}

	public String getNmObservacaoDesvalorizacao() {
		return nmObservacaoDesvalorizacao;
	}

	public void setNmObservacaoDesvalorizacao(String nmObservacaoDesvalorizacao) {
		this.nmObservacaoDesvalorizacao = nmObservacaoDesvalorizacao;
	}

	public LocalDate getDtCompra() {
		return dtCompra;
	}

	public void setDtCompra(LocalDate dtCompra) {
		this.dtCompra = dtCompra;
	}

	public LocalDate getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(LocalDate dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public Double getPeParticipacao() {
		return peParticipacao;
	}

	public void setPeParticipacao(Double peParticipacao) {
		this.peParticipacao = peParticipacao;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	public List<ClasseTamanhoImpressaoOp> getModulosEstoquesPorAntiguidade() {
		return modulosEstoquesPorAntiguidade;
	}

	/**
	 * Replaces the list itself; passing null leaves the row without a list, so later callers of
	 * the getter get null.
	 */
	public void setModulosEstoquesPorAntiguidade(List<ClasseTamanhoImpressaoOp> modulosEstoquesPorAntiguidade) {
		this.modulosEstoquesPorAntiguidade = modulosEstoquesPorAntiguidade;
	}
}
