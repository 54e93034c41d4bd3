/*
 * Holds the flat header data of one production order for a report, plus lists of related rows that
 * a caller fills through setters. Most members are plain accessors. The rest build display values
 * from the stored fields on every call, so nothing is cached and a setter change shows up on the
 * next read. Dates are formatted in Joda's short style, and code/name pairs are joined with a
 * hyphen. Text getters walk the linked order list in list order, and balance getters chain
 * DecimalUtil subtractions starting from qtPrincipal or qtGerencial.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.ComSemGolpe;
import com.belrifen.antara.industrial.ordemproducao.bo.MovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.bo.MovimentoItemEntradaOp;
import com.belrifen.antara.industrial.ordemproducao.dto.ProdutoFinalRepView;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidadeView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.ItemAnaliseCriticaView;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Classe que representa a view da consulta para geração do Report da Ordem de
 * Produção
 */
public class OrdemProducaoReportView
implements Serializable {

	/**
	 * Primary key of the order; it is only stored and returned, and none of the derived getters
	 * read it.
	 */
	private Integer idOrdemProducao;
	private String dmSituacao;
	/**
	 * getTxOrdemProducao checks only this number for null before building the composite
	 * identifier. If it is null, that text is empty even when the letter and type fields are set.
	 */
	private Integer nrOrdemProducao;
	private String txObsOpOrigem;
	private Integer cdEmpresa;
	/**
	 * Second segment of the identifier built by getTxOrdemProducao; txLetraAno and
	 * cdTipoOrdemProducao supply the third and fourth segments.
	 */
	private String cdLetraEmpresa;
	private String nmEmpresa;
	private String txLetraAno;
	private Integer nrAno;
	private String cdTipoOrdemProducao;
	private String nmTipoOrdemProducao;
	/**
	 * Guard field for getClienteFormatted: when it is null the pair is rendered as an empty
	 * string, whatever nmCliente holds.
	 */
	private Integer cdCliente;
	private String nmCliente;
	/**
	 * Base quantity in the managerial unit. getSaldoGer subtracts qtDesclassificadaGer from it,
	 * and the expedition and cut variants subtract further from that result.
	 */
	private Double qtGerencial;
	/**
	 * Base quantity in the principal unit, and the starting point of getSaldo and
	 * getSaldoComExpedicao.
	 */
	private Double qtPrincipal;
	/**
	 * Cut quantity in the managerial unit; it is read only as the last operand of
	 * getSaldoGerComExpedicaoECorte.
	 */
	private Double qtCorteGer;
	private Double qtPesQuadrados;
	/**
	 * Entry date; getDtEntradaFormatado renders it and yields null, not an empty string, when it
	 * is unset.
	 */
	private LocalDate dtEntrada;
	/**
	 * Shipping date, rendered by two getters with different empty results: getDtEmbarqueFormatado
	 * gives null and getDataEntrega gives an empty string.
	 */
	private LocalDate dtEmbarque;
	private String cdArtigo;
	private String nmArtigo;
	private String cdCor;
	private String nmCor;
	private String cdToque;
	private String nmToque;
	private String cdTingimento;
	private String nmTingimento;
	private String cdBrilho;
	private String nmBrilho;
	private String nmTonalidade;

	private String cdEspessuraInicial;
	private String nmEspessuraInicial;

	private String cdEspessuraFinal;
	private String nmEspessuraFinal;

	private String nmEspessuraSemi;
	private String cdEspessuraSemi;

	private String nmEspessuraDivisao;
	private String cdEspessuraDivisao;

	private String cdEspessuraRebaixe;
	private String nmEspessuraRebaixe;

	private String cdEspessuraProdutoFinal;
	private String nmEspessuraProdutoFinal;

	private String cdAnimalBase;
	private String nmAnimalBase;
	private String cdPais;
	private String nmPais;
	private Integer idCompanhia;
	private String nmCompanhia;
	private String cdEstadoPele;
	private String nmEstadoPele;
	/**
	 * Free-text observation. getTxObservacoes turns null or empty into an empty string, and
	 * getTxObservacoesOpItemPedido places it first in its combined text.
	 */
	private String txObservacao;
	private LocalDate dtCurtimento;
	private String txObservacaoFicha;
	private String txTamanhoPrevisto;
	private Integer idProcedencia;
	private String nmProcedencia;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Integer idUnidadeMedida;
	private Integer idUnidadeMedidaGer;
	private Double vlPesoReal;
	private Double vlPesoTeorico;
	/**
	 * When this is null, getProdutoFormatted returns an empty string. The in-process product is
	 * not taken from here; it is read from the first element of listMovimentoItemEntradaOp.
	 */
	private String cdProduto;
	private String nmProduto;
	private Double qtGerencialPedidoOp;
	private Integer nrFichaTecnica;
	private Integer nrVersao;
	private String txFulao;
	private Long itmcQtPeles;
	private String cdCartela;
	private String nmCartela;
	private Double itmcQtGerencial;
	private LocalDate dtEntregaOriginal;
	private String nmCorFundo;
	/**
	 * Disqualified and expedition quantities, each in principal and managerial (Ger) units. The
	 * balance getters only subtract them, and the stored base quantities are never changed.
	 */
	private Double qtDesclassificadaGer;
	private Double qtDesclassificada;
	private Double qtExpedicaoGer;
	private Double qtExpedicao;
	private Integer cdCartelaAcab;
	private String nmCartelaAcab;

	private Integer cdCartelaTing;
	private String nmCartelaTing;

	private Double qtFator;
	/**
	 * Opening date; getDataAbertura renders it, or an empty string when it is unset.
	 */
	private LocalDate dtAberturaOP;

	private String caracteristicaPele;

	private Integer idFluxoOperacional;
	private String nmFluxoOperacional;
	private String cdTipoAcabado;
	private String nmTipoAcabado;
	private String nmDivisao;
	/**
	 * Balances stored exactly as the caller sets them. They are independent of getSaldo and
	 * getSaldoGer, which compute their values from the base quantities instead.
	 */
	private Double qtSaldoPrincipal;
	private Double qtSaldoGer;
	private String cdProdElab;
	private String nmProdElab;
	private String dmImpresso;
	private LocalDate dtEntradaSemi;

	private Integer cdComprador;
	private String nmComprador;

	/**
	 * Stored values set by the caller. getSaldoGerComExpedicaoECorte computes a related figure on
	 * each call but never reads or writes these fields.
	 */
	private Double qtFatorMenosCorte;
	private Double qtSaldoGerMenosCorte;

	private String nmArtigoCliente;

	/**
	 * Calibration flag; getTxDmCalibracaoSemi turns it into text for the locale of the current
	 * request.
	 */
	private ComSemGolpe dmCalibracaoSemi;

	// LISTS
	private List<OPOperacionalReportView> listOperacionais;
	/**
	 * Like the other lists that no derived getter reads, this one is only stored and returned.
	 * Whether it is null or empty is left to whoever consumes the report.
	 */
	private List<OPItemMovimentoCouroReportView> listItensMovimentosCouros;
	/**
	 * Orders linked to this production order. Four getters walk it in list order, and each treats
	 * a null list as having no entries.
	 */
	private List<OPPedidoReportView> listPedidosOp;
	private List<OPMateriaPrimaReportView> listMateriasPrimas;
	private List<OPModulacaoItemPedidoReportView> listModulacoesItensPedido;
	private List<OPMedidoraReportView> listMedidoras;
	private List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes;
	private List<MovimentoCouroReportView> listMovimentosCourosReportView;
	/**
	 * Entry movements of the order. The two ItemEmProcesso getters read only its first element, so
	 * the list order decides which product is shown.
	 */
	private List<MovimentoItemEntradaOp> listMovimentoItemEntradaOp;
	private List<OPObservacaoReportView> listObservacoes;
	private List<ProdutoFinalRepView> listProdutoFinal;
	/**
	 * Traceability rows; getNmFornecedor joins their supplier names line by line.
	 */
	private List<BatchRastreabilidadeView> listRastreabilidades;
	private List<OPBoasPraticasReportView> listBoasPraticas;
	private List<ItemAnaliseCriticaView> listItemAnaliseCriticaView;

	/**
	 * @return the listProdutoFinal
	 */
	public List<ProdutoFinalRepView> getListProdutoFinal() {
		return listProdutoFinal;
	}

	/**
	 * @param listProdutoFinal
	 *            the listProdutoFinal to set
	 */
	public void setListProdutoFinal(
			List<ProdutoFinalRepView> listProdutoFinal) {
		this.listProdutoFinal = listProdutoFinal;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getTxObsOpOrigem() {
		return txObsOpOrigem;
	}

	public void setTxObsOpOrigem( String txObsOpOrigem ) {
		this.txObsOpOrigem = txObsOpOrigem;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}
	
	/**
	 * Uses Joda's short date style without an explicit locale, so the pattern follows the
	 * formatter's default locale. A missing date gives null, unlike getDataAbertura and
	 * getDataEntrega, which give an empty string.
	 */
	public String getDtEntradaFormatado() {
		return dtEntrada != null ? DateTimeFormat.shortDate().print( dtEntrada ) : null;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}
	
	/**
	 * Same formatting as getDtEntradaFormatado. getDataEntrega formats the same field but yields
	 * an empty string when it is null.
	 */
	public String getDtEmbarqueFormatado() {
		return dtEmbarque != null ? DateTimeFormat.shortDate().print( dtEmbarque ) : null;
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		this.dtEmbarque = dtEmbarque;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	/**
	 * @return the cdToque
	 */
	public String getCdToque() {
		return cdToque;
	}

	/**
	 * @param cdToque
	 *            the cdToque to set
	 */
	public void setCdToque(String cdToque) {
		this.cdToque = cdToque;
	}

	/**
	 * @return the nmToque
	 */
	public String getNmToque() {
		return nmToque;
	}

	/**
	 * @param nmToque
	 *            the nmToque to set
	 */
	public void setNmToque(String nmToque) {
		this.nmToque = nmToque;
	}

	/**
	 * @return the cdTingimento
	 */
	public String getCdTingimento() {
		return cdTingimento;
	}

	/**
	 * @param cdTingimento
	 *            the cdTingimento to set
	 */
	public void setCdTingimento(String cdTingimento) {
		this.cdTingimento = cdTingimento;
	}

	/**
	 * @return the nmTingimento
	 */
	public String getNmTingimento() {
		return nmTingimento;
	}

	/**
	 * @param nmTingimento
	 *            the nmTingimento to set
	 */
	public void setNmTingimento(String nmTingimento) {
		this.nmTingimento = nmTingimento;
	}

	/**
	 * @return the cdBrilho
	 */
	public String getCdBrilho() {
		return cdBrilho;
	}

	/**
	 * @param cdBrilho
	 *            the cdBrilho to set
	 */
	public void setCdBrilho(String cdBrilho) {
		this.cdBrilho = cdBrilho;
	}

	/**
	 * @return the nmBrilho
	 */
	public String getNmBrilho() {
		return nmBrilho;
	}

	/**
	 * @param nmBrilho
	 *            the nmBrilho to set
	 */
	public void setNmBrilho(String nmBrilho) {
		this.nmBrilho = nmBrilho;
	}

	public String getNmTonalidade() {
		return nmTonalidade;
	}

	public void setNmTonalidade( String nmTonalidade ) {
		this.nmTonalidade = nmTonalidade;
	}

	public String getCdEspessuraInicial() {
		return cdEspessuraInicial;
	}

	public void setCdEspessuraInicial(String cdEspessuraInicial) {
		this.cdEspessuraInicial = cdEspessuraInicial;
	}

	public String getNmEspessuraInicial() {
		return nmEspessuraInicial;
	}

	public void setNmEspessuraInicial(String nmEspessuraInicial) {
		this.nmEspessuraInicial = nmEspessuraInicial;
	}

	public String getCdEspessuraSemi() {
		return cdEspessuraSemi;
	}

	public void setCdEspessuraSemi(String cdEspessuraSemi) {
		this.cdEspessuraSemi = cdEspessuraSemi;
	}

	public String getNmEspessuraSemi() {
		return nmEspessuraSemi;
	}

	public void setNmEspessuraSemi(String nmEspessuraSemi) {
		this.nmEspessuraSemi = nmEspessuraSemi;
	}

	public String getNmEspessuraDivisao() {
		return nmEspessuraDivisao;
	}

	public void setNmEspessuraDivisao(String nmEspessuraDivisao) {
		this.nmEspessuraDivisao = nmEspessuraDivisao;
	}

	public String getCdEspessuraDivisao() {
		return cdEspessuraDivisao;
	}

	public void setCdEspessuraDivisao(String cdEspessuraDivisao) {
		this.cdEspessuraDivisao = cdEspessuraDivisao;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public Integer getIdCompanhia() {
		return idCompanhia;
	}

	public void setIdCompanhia(Integer idCompanhia) {
		this.idCompanhia = idCompanhia;
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		this.cdEstadoPele = cdEstadoPele;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public String getTxTamanhoPrevisto() {
		return txTamanhoPrevisto;
	}

	public void setTxTamanhoPrevisto(String txTamanhoPrevisto) {
		this.txTamanhoPrevisto = txTamanhoPrevisto;
	}

	public Integer getIdProcedencia() {
		return idProcedencia;
	}

	public void setIdProcedencia(Integer idProcedencia) {
		this.idProcedencia = idProcedencia;
	}

	public String getNmProcedencia() {
		return nmProcedencia;
	}

	public void setNmProcedencia(String nmProcedencia) {
		this.nmProcedencia = nmProcedencia;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Double getVlPesoReal() {
		return vlPesoReal;
	}

	public void setVlPesoReal(Double vlPesoReal) {
		this.vlPesoReal = vlPesoReal;
	}

	public Double getVlPesoTeorico() {
		return vlPesoTeorico;
	}

	public void setVlPesoTeorico(Double vlPesoTeorico) {
		this.vlPesoTeorico = vlPesoTeorico;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtGerencialPedidoOp() {
		return qtGerencialPedidoOp;
	}

	public void setQtGerencialPedidoOp(Double qtGerencialPedidoOp) {
		this.qtGerencialPedidoOp = qtGerencialPedidoOp;
	}

	public Integer getNrFichaTecnica() {
		return nrFichaTecnica;
	}

	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		this.nrFichaTecnica = nrFichaTecnica;
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}

	public String getTxFulao() {
		return txFulao;
	}

	public void setTxFulao(String txFulao) {
		this.txFulao = txFulao;
	}

	public Long getItmcQtPeles() {
		return itmcQtPeles;
	}

	public void setItmcQtPeles(Long itmcQtPeles) {
		this.itmcQtPeles = itmcQtPeles;
	}

	public Double getItmcQtGerencial() {
		return itmcQtGerencial;
	}

	public void setItmcQtGerencial(Double itmcQtGerencial) {
		this.itmcQtGerencial = itmcQtGerencial;
	}

	// LISTAS
	public List<OPOperacionalReportView> getListOperacionais() {
		return listOperacionais;
	}

	public void setListOperacionais(List<OPOperacionalReportView> listOperacionais) {
		this.listOperacionais = listOperacionais;
	}

	public List<OPItemMovimentoCouroReportView> getListItensMovimentosCouros() {
		return listItensMovimentosCouros;
	}

	public void setListItensMovimentosCouros(List<OPItemMovimentoCouroReportView> listItensMovimentosCouros) {
		this.listItensMovimentosCouros = listItensMovimentosCouros;
	}

	public List<OPPedidoReportView> getListPedidosOp() {
		return listPedidosOp;
	}

	public void setListPedidosOp(List<OPPedidoReportView> listPedidosOp) {
		this.listPedidosOp = listPedidosOp;
	}

	public List<OPMateriaPrimaReportView> getListMateriasPrimas() {
		return listMateriasPrimas;
	}

	public void setListMateriasPrimas(List<OPMateriaPrimaReportView> listMateriasPrimas) {
		this.listMateriasPrimas = listMateriasPrimas;
	}

	public void setListModulacoesItensPedido( List<OPModulacaoItemPedidoReportView> listMovimentosItensPedido ) {
		this.listModulacoesItensPedido = listMovimentosItensPedido;
	}

	public List<OPModulacaoItemPedidoReportView> getListModulacoesItensPedido() {
		return listModulacoesItensPedido;
	}

	public List<OPMedidoraReportView> getListMedidoras() {
		return listMedidoras;
	}

	public void setListMedidoras(List<OPMedidoraReportView> listMedidoras) {
		this.listMedidoras = listMedidoras;
	}

	public List<OPOperacionalInstrucaoReportView> getListOperacionaisInstrucoes() {
		return listOperacionaisInstrucoes;
	}

	public void setListOperacionaisInstrucoes(List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes) {
		this.listOperacionaisInstrucoes = listOperacionaisInstrucoes;
	}

	public void setListMovimentosCourosReportView( List<MovimentoCouroReportView> listMovimentosCourosReportView ) {
		this.listMovimentosCourosReportView = listMovimentosCourosReportView;
	}

	public List<MovimentoCouroReportView> getListMovimentosCourosReportView() {
		return listMovimentosCourosReportView;
	}

	public List<MovimentoItemEntradaOp> getListMovimentoItemEntradaOp() {
		return listMovimentoItemEntradaOp;
	}

	public void setListMovimentoItemEntradaOp( List<MovimentoItemEntradaOp> listMovimentoItemEntradaOp ) {
		this.listMovimentoItemEntradaOp = listMovimentoItemEntradaOp;
	}

	public List<OPObservacaoReportView> getListObservacoes() {
		return listObservacoes;
	}

	public void setListObservacoes(List<OPObservacaoReportView> listObservacoes) {
		this.listObservacoes = listObservacoes;
	}

	public List<BatchRastreabilidadeView> getListRastreabilidades() {
		return listRastreabilidades;
	}

	public void setListRastreabilidades(List<BatchRastreabilidadeView> listRastreabilidades) {
		this.listRastreabilidades = listRastreabilidades;
	}

	/**
	 * @param dtEntregaOriginal
	 *            the dtEntregaOriginal to set
	 */
	public void setDtEntregaOriginal(LocalDate dtEntregaOriginal) {
		this.dtEntregaOriginal = dtEntregaOriginal;
	}

	/**
	 * @return the dtEntregaOriginal
	 */
	public LocalDate getDtEntregaOriginal() {
		return dtEntregaOriginal;
	}

	/**
	 * @param txObservacaoFicha
	 *            the txObservacaoFicha to set
	 */
	public void setTxObservacaoFicha(String txObservacaoFicha) {
		this.txObservacaoFicha = txObservacaoFicha;
	}

	/**
	 * @return the txObservacaoFicha
	 */
	public String getTxObservacaoFicha() {
		return txObservacaoFicha;
	}

	/**
	 * @return the cdCartela
	 */
	public String getCdCartela() {
		return cdCartela;
	}

	/**
	 * @param cdCartela
	 *            the cdCartela to set
	 */
	public void setCdCartela(String cdCartela) {
		this.cdCartela = cdCartela;
	}

	public String getNmCorFundo() {
		return nmCorFundo;
	}

	public void setNmCorFundo(String nmCorFundo) {
		this.nmCorFundo = nmCorFundo;
	}

	/**
	 * Normalizes the observation for concatenation: null and empty both become an empty string,
	 * and anything else is returned unchanged, so callers never see null.
	 */
	public String getTxObservacoes() {
		return StringUtils.isEmpty(txObservacao) ? "" : txObservacao;
	}

	public Double getQtDesclassificada() {
		return qtDesclassificada;
	}

	public void setQtDesclassificada( Double qtDesclassificada ) {
		this.qtDesclassificada = qtDesclassificada;
	}

	public Double getQtDesclassificadaGer() {
		return qtDesclassificadaGer;
	}

	public void setQtDesclassificadaGer( Double qtDesclassificadaGer ) {
		this.qtDesclassificadaGer = qtDesclassificadaGer;
	}

	/**
	 * Computed on every call as qtPrincipal minus qtDesclassificada through DecimalUtil.subtrair,
	 * with 4 as the third argument. That helper decides how nulls and rounding are handled.
	 */
	public Double getSaldo() {
		return DecimalUtil.subtrair( this.getQtPrincipal(), this.getQtDesclassificada(), 4 );
	}

	/**
	 * Managerial counterpart of getSaldo: qtGerencial minus qtDesclassificadaGer, computed fresh
	 * on each call with the same helper and the same 4.
	 */
	public Double getSaldoGer() {
		return DecimalUtil.subtrair( this.getQtGerencial(), this.getQtDesclassificadaGer(), 4 );
	}

	public Double getQtExpedicaoGer() {
		return qtExpedicaoGer;
	}

	public void setQtExpedicaoGer( Double qtExpedicaoGer ) {
		this.qtExpedicaoGer = qtExpedicaoGer;
	}

	public Double getQtExpedicao() {
		return qtExpedicao;
	}

	public void setQtExpedicao( Double qtExpedicao ) {
		this.qtExpedicao = qtExpedicao;
	}

	/**
	 * Subtracts the expedition quantity from getSaldo's result, so the full chain is qtPrincipal
	 * minus qtDesclassificada minus qtExpedicao. With 100, 12.5 and 30 the intended result is
	 * 57.5.
	 */
	public Double getSaldoComExpedicao() {
		return DecimalUtil.subtrair( this.getSaldo(), this.getQtExpedicao(), 4 );
	}

	/**
	 * Managerial chain: qtGerencial minus qtDesclassificadaGer minus qtExpedicaoGer, with each
	 * step going through DecimalUtil.subtrair and 4.
	 */
	public Double getSaldoGerComExpedicao() {
		return DecimalUtil.subtrair( this.getSaldoGer(), this.getQtExpedicaoGer(), 4 );
	}

	/**
	 * Uses the other DecimalUtil.subtrair overload, which takes 4 first and then the values:
	 * getSaldoGer, qtExpedicaoGer and qtCorteGer. It extends getSaldoGerComExpedicao by also
	 * taking away the cut quantity. Example: managerial 80, disqualified 5, expedition 20 and cut
	 * 10 give 45.
	 */
	public Double getSaldoGerComExpedicaoECorte() {
		return DecimalUtil.subtrair( 4, this.getSaldoGer(), this.getQtExpedicaoGer(), this.getQtCorteGer() );
	}

	public Double getQtCorteGer() {
		return qtCorteGer;
	}

	public void setQtCorteGer( Double qtCorteGer ) {
		this.qtCorteGer = qtCorteGer;
	}

	public void setCdCartelaTing( Integer cdCartelaTing ) {
		this.cdCartelaTing = cdCartelaTing;
	}

	public Integer getCdCartelaTing() {
		return cdCartelaTing;
	}

	public void setNmCartelaTing( String nmCartelaTing ) {
		this.nmCartelaTing = nmCartelaTing;
	}

	public String getNmCartelaTing() {
		return nmCartelaTing;
	}

	public void setNmCartela( String nmCartela ) {
		this.nmCartela = nmCartela;
	}

	public String getNmCartela() {
		return nmCartela;
	}

	public void setCdCartelaAcab( Integer cdCartelaAcab ) {
		this.cdCartelaAcab = cdCartelaAcab;
	}

	public Integer getCdCartelaAcab() {
		return cdCartelaAcab;
	}

	public void setNmCartelaAcab( String nmCartelaAcab ) {
		this.nmCartelaAcab = nmCartelaAcab;
	}

	public String getNmCartelaAcab() {
		return nmCartelaAcab;
	}

	public String getCaracteristicaPele() {
		return caracteristicaPele;
	}

	public void setCaracteristicaPele( String caracteristicaPele ) {
		this.caracteristicaPele = caracteristicaPele;
	}

	public void setQtFator( Double qtFator ) {
		this.qtFator = qtFator;
	}

	public Double getQtFator() {
		return qtFator;
	}

	/**
	 * @param cdEspessuraRebaixe the cdEspessuraRebaixe to set
	 */
	public void setCdEspessuraRebaixe( String cdEspessuraRebaixe ) {
		this.cdEspessuraRebaixe = cdEspessuraRebaixe;
	}

	/**
	 * @return the cdEspessuraRebaixe
	 */
	public String getCdEspessuraRebaixe() {
		return cdEspessuraRebaixe;
	}

	/**
	 * @param nmEspessuraRebaixe the nmEspessuraRebaixe to set
	 */
	public void setNmEspessuraRebaixe( String nmEspessuraRebaixe ) {
		this.nmEspessuraRebaixe = nmEspessuraRebaixe;
	}

	/**
	 * @return the nmEspessuraRebaixe
	 */
	public String getNmEspessuraRebaixe() {
		return nmEspessuraRebaixe;
	}

	public String getCdEspessuraProdutoFinal() {
		return cdEspessuraProdutoFinal;
	}

	public void setCdEspessuraProdutoFinal( String cdEspessuraProdutoFinal ) {
		this.cdEspessuraProdutoFinal = cdEspessuraProdutoFinal;
	}

	public String getNmEspessuraProdutoFinal() {
		return nmEspessuraProdutoFinal;
	}

	public void setNmEspessuraProdutoFinal( String nmEspessuraProdutoFinal ) {
		this.nmEspessuraProdutoFinal = nmEspessuraProdutoFinal;
	}

	public void setDtAberturaOP( LocalDate dtAberturaOP ) {
		this.dtAberturaOP = dtAberturaOP;
	}

	public LocalDate getDtAberturaOP() {
		return dtAberturaOP;
	}

	/**
	 * Returns an empty string for a missing opening date so report fields never receive null;
	 * otherwise it formats the date in Joda's short style.
	 */
	public String getDataAbertura() {
		return this.dtAberturaOP == null ? "" : DateTimeFormat.shortDate().print( this.dtAberturaOP );
	}

	/**
	 * Formats dtEmbarque, not a separate delivery field. dtEntregaOriginal is only stored and
	 * returned and is never read by any derived getter.
	 */
	public String getDataEntrega() {
		return this.dtEmbarque == null ? "" : DateTimeFormat.shortDate().print( this.dtEmbarque );
	}

	public Integer getIdFluxoOperacional() {
		return idFluxoOperacional;
	}

	public void setIdFluxoOperacional( Integer idFluxoOperacional ) {
		this.idFluxoOperacional = idFluxoOperacional;
	}

	public String getNmFluxoOperacional() {
		return nmFluxoOperacional;
	}

	public void setNmFluxoOperacional( String nmFluxoOperacional ) {
		this.nmFluxoOperacional = nmFluxoOperacional;
	}

	/**
	 * Builds number-letter-yearletter-type; for example 123, A, B and C give 123-A-B-C. Only the
	 * number is checked, and the other three parts are concatenated as they are, so Java renders a
	 * null one as the text null.
	 */
	public String getTxOrdemProducao() {
		return this.getNrOrdemProducao() == null ? "" : this.getNrOrdemProducao() + "-" + this.getCdLetraEmpresa()
		+ "-" + this.getTxLetraAno() + "-" + this.getCdTipoOrdemProducao();
	}

	/**
	 * The code/name getters below share one rule: a null code yields an empty string, otherwise
	 * the result is code, hyphen, name. A null name prints as null. Example: code 12 and name
	 * Couro give 12-Couro.
	 */
	public String getProdutoFormatted() {
		return this.cdProduto == null ? "" : this.cdProduto + "-" + this.nmProduto;
	}

	public String getClienteFormatted() {
		return this.cdCliente == null ? "" : this.cdCliente + "-" + this.nmCliente;
	}

	public String getArtigoFormatted() {
		return this.cdArtigo == null ? "" : this.cdArtigo + "-" + this.nmArtigo;
	}

	public String getCorFormatted() {
		return this.cdCor == null ? "" : this.cdCor + "-" + this.nmCor;
	}

	/**
	 * Thickness pairs with a formatted getter are the initial, rebaixe, semi and final ones. The
	 * division and final-product pairs are only available through their plain getters.
	 */
	public String getEspessuraInicialFormatted() {
		return this.cdEspessuraInicial == null ? "" : this.cdEspessuraInicial + "-" + this.nmEspessuraInicial;
	}

	public String getEspessuraRebaixeFormatted() {
		return this.cdEspessuraRebaixe == null ? "" : this.cdEspessuraRebaixe + "-" + this.nmEspessuraRebaixe;
	}

	public String getEspessuraSemiFormatted() {
		return this.cdEspessuraSemi == null ? "" : this.cdEspessuraSemi + "-" + this.nmEspessuraSemi;
	}

	public String getEspessuraFinalFormatted() {
		return this.cdEspessuraFinal == null ? "" : this.cdEspessuraFinal + "-" + this.nmEspessuraFinal;
	}

	/**
	 * Joins the item-level observation of each linked order, skipping nulls and ending every entry
	 * with a newline, so X and Y give X, newline, Y, newline. A null list, an empty list or only
	 * null observations give an empty string.
	 */
	public String getTxObservacaoPedido() {
		StringBuffer txObservacaoPedido = new StringBuffer();
		if ( this.getListPedidosOp() != null && this.getListPedidosOp().size() > 0 ) {
			for ( OPPedidoReportView peop : this.getListPedidosOp() ) {
				if ( peop.getItpeObservacao() != null ) {
					txObservacaoPedido.append( peop.getItpeObservacao() + "\n" );
				}
			}
		}
		return txObservacaoPedido.length() > 0 ? txObservacaoPedido.toString() : "";
	}

	/**
	 * Same loop as getTxObservacaoPedido, but it reads the order header observation
	 * (getPediTxObservacao) instead of the item one.
	 */
	public String getTxObservacoesPedidosConcatenadas() {
		StringBuffer txObservacaoPedido = new StringBuffer();
		if ( this.getListPedidosOp() != null && this.getListPedidosOp().size() > 0 ) {
			for ( OPPedidoReportView peop : this.getListPedidosOp() ) {
				if ( peop.getPediTxObservacao() != null ) {
					txObservacaoPedido.append( peop.getPediTxObservacao() + "\n" );
				}
			}
		}
		return txObservacaoPedido.length() > 0 ? txObservacaoPedido.toString() : "";
	}

	/**
	 * Combines the production order observation with the item-level order observations, adding
	 * each part only when StrUtil.validateString accepts it. The order part is always preceded by
	 * a newline, so if only that part is accepted the result starts with a newline.
	 */
	public String getTxObservacoesOpItemPedido() {
		String txObservacoesOpItemPedido = "";
		if ( (StrUtil.validateString( this.getTxObservacoes() )) ) {
			txObservacoesOpItemPedido = txObservacoesOpItemPedido + this.getTxObservacoes();
		}
		if ( StrUtil.validateString( this.getTxObservacaoPedido() ) ) {
			txObservacoesOpItemPedido = txObservacoesOpItemPedido + "\n" + this.getTxObservacaoPedido();
		}
		return txObservacoesOpItemPedido;
	}

	public String getCdTipoAcabado() {
		return cdTipoAcabado;
	}

	public void setCdTipoAcabado( String cdTipoAcabado ) {
		this.cdTipoAcabado = cdTipoAcabado;
	}

	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	public void setNmTipoAcabado( String nmTipoAcabado ) {
		this.nmTipoAcabado = nmTipoAcabado;
	}

	public String getNmDivisao() {
		return nmDivisao;
	}

	public void setNmDivisao( String nmDivisao ) {
		this.nmDivisao = nmDivisao;
	}

	public LocalDate getDtCurtimento() {
		return dtCurtimento;
	}

	public void setDtCurtimento( LocalDate dtCurtimento ) {
		this.dtCurtimento = dtCurtimento;
	}

	/**
	 * Unlike getDtEntradaFormatado, returns an empty string rather than null for a missing tanning
	 * date.
	 */
	public String getDtCurtimentoFormated() {
		if ( dtCurtimento != null ) {
			return DateTimeFormat.shortDate().print( dtCurtimento );
		} else {
			return "";
		}
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida( Integer idUnidadeMedida ) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer( Integer idUnidadeMedidaGer ) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public void setQtSaldoPrincipal( Double saldoPrincipal ) {
		this.qtSaldoPrincipal = saldoPrincipal;
	}

	public Double getQtSaldoPrincipal() {
		return qtSaldoPrincipal;
	}

	public void setQtSaldoGer( Double qtSaldoGer ) {
		this.qtSaldoGer = qtSaldoGer;
	}

	public Double getQtSaldoGer() {
		return qtSaldoGer;
	}

	public String getCdProdElab() {
		return cdProdElab;
	}

	public void setCdProdElab( String cdProdElab ) {
		this.cdProdElab = cdProdElab;
	}

	public String getNmProdElab() {
		return nmProdElab;
	}

	public void setNmProdElab( String nmProdElab ) {
		this.nmProdElab = nmProdElab;
	}

	public Double getQtSaldoGerMenosCorte() {
		return qtSaldoGerMenosCorte;
	}

	public void setQtSaldoGerMenosCorte( Double qtSaldoGerMenosCorte ) {
		this.qtSaldoGerMenosCorte = qtSaldoGerMenosCorte;
	}

	public Double getQtFatorMenosCorte() {
		return qtFatorMenosCorte;
	}

	public void setQtFatorMenosCorte( Double qtFatorMenosCorte ) {
		this.qtFatorMenosCorte = qtFatorMenosCorte;
	}

	public String getDmImpresso() {
		return dmImpresso;
	}

	public void setDmImpresso( String dmImpresso ) {
		this.dmImpresso = dmImpresso;
	}

	public LocalDate getDtEntradaSemi() {
		return dtEntradaSemi;
	}

	public void setDtEntradaSemi( LocalDate dtEntradaSemi ) {
		this.dtEntradaSemi = dtEntradaSemi;
	}

	public List<ItemAnaliseCriticaView> getListItemAnaliseCriticaView() {
		return listItemAnaliseCriticaView;
	}

	public void setListItemAnaliseCriticaView( List<ItemAnaliseCriticaView> listItemAnaliseCriticaView ) {
		this.listItemAnaliseCriticaView = listItemAnaliseCriticaView;
	}

	/**
	 * Joins the supplier name of each traceability row, placing newlines only between entries. The
	 * iterator's hasNext check stops a trailing separator, so rows A, B and C give A, newline, B,
	 * newline, C. A list that CollectionsUtil.isNotEmpty rejects gives an empty string.
	 */
	public String getNmFornecedor() {
		StringBuffer buffer = new StringBuffer();

		if ( CollectionsUtil.isNotEmpty( this.listRastreabilidades ) ) {
			Iterator<BatchRastreabilidadeView> iterator = this.listRastreabilidades.iterator();
			while ( iterator.hasNext() ) {
				BatchRastreabilidadeView view = iterator.next();
				// StringBuffer.append of a null String writes the text null, so a row without a
				// supplier name still takes its own line.
				buffer.append( view.getNmFornecedor() );
				if ( iterator.hasNext() ) {
					buffer.append( "\n" );
				}
			}
		}

		return buffer.toString();
	}

	/**
	 * Retorna a sequencia dos números de pedidos separados por vígula
	 *
	 * @return a sequencia dos números de pedidos
	 */
	public String getNumerosPedidos() {
		// Each order is written as number-year-type name. The separator ", " is added before every
		// entry except the first, by checking whether the builder already holds text. Orders 15
		// and 16 with year Y and type T give 15-Y-T, 16-Y-T.
		StringBuilder builder = new StringBuilder();

		if ( this.listPedidosOp != null ) {
			for ( OPPedidoReportView pedidoView : this.listPedidosOp ) {
				if ( builder.length() > 0 ) {
					builder.append( ", " );
				}

				// Values go through StringBuilder.append, so a null number, year or type name
				// appears as the text null instead of being skipped.
				builder.append( pedidoView.getPediNrPedido() ).append( "-" );
				builder.append( pedidoView.getPediNrAno() ).append( "-" );
				builder.append( pedidoView.getTipeNmTipoPedido() );
			}
		}

		return builder.toString();
	}

	public Integer getCdComprador() {
		return cdComprador;
	}

	public void setCdComprador( Integer cdComprador ) {
		this.cdComprador = cdComprador;
	}

	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador( String nmComprador ) {
		this.nmComprador = nmComprador;
	}

	public void setListBoasPraticas( List<OPBoasPraticasReportView> listBoasPraticas ) {
		this.listBoasPraticas = listBoasPraticas;
	}

	public List<OPBoasPraticasReportView> getListBoasPraticas() {
		return listBoasPraticas;
	}

	public String getNmArtigoCliente() {
		return nmArtigoCliente;
	}

	public void setNmArtigoCliente( String nmArtigoCliente ) {
		this.nmArtigoCliente = nmArtigoCliente;
	}
	
	/**
	 * Collects the general text of each linked order in list order, one per line with a trailing
	 * newline. Null texts are skipped, and a missing or empty list yields an empty string.
	 */
	public String getTxTextoGeralPedido() {
		StringBuffer txObservacaoPedido = new StringBuffer();
		if ( getListPedidosOp() != null && getListPedidosOp().size() > 0 ) {
			for ( OPPedidoReportView peop : getListPedidosOp() ) {
				if ( peop.getTxTextoGeralPedido() != null ) {
					txObservacaoPedido.append( peop.getTxTextoGeralPedido() + "\n" );
				}
			}
		}
		return txObservacaoPedido.length() > 0 ? txObservacaoPedido.toString() : "";
	}

	public ComSemGolpe getDmCalibracaoSemi() {
		return dmCalibracaoSemi;
	}
	
	public void setDmCalibracaoSemi( ComSemGolpe dmCalibracaoSemi ) {
		this.dmCalibracaoSemi = dmCalibracaoSemi;
	}
	
	/**
	 * Reads the locale from the current Request context before testing the flag, so the context
	 * lookup happens even when the flag is null. A null flag yields StringUtils.EMPTY; otherwise
	 * the result is the enum's getMeaning text for that locale.
	 */
	public String getTxDmCalibracaoSemi() {
		Locale locale = Request.getCurrentContext().getLocale();
		return getDmCalibracaoSemi() == null ? StringUtils.EMPTY : getDmCalibracaoSemi().getMeaning( locale );
	}
	
	/**
	 * Takes the product code of the first entry movement only. When CollectionsUtil.isNotEmpty
	 * rejects the list the result is null, not an empty string, unlike the formatted getters.
	 */
	public String getCdProdutoItemEmProcesso() {
		return CollectionsUtil.isNotEmpty( this.getListMovimentoItemEntradaOp() ) 
				? this.getListMovimentoItemEntradaOp().get( 0 ).getCdProduto() : null;
	}
	
	/**
	 * Name counterpart of getCdProdutoItemEmProcesso, read from the same first element, so both
	 * describe the same movement as long as the list is not changed between the two calls.
	 */
	public String getNmProdutoItemEmProcesso() {
		return CollectionsUtil.isNotEmpty( this.getListMovimentoItemEntradaOp() ) 
				? this.getListMovimentoItemEntradaOp().get( 0 ).getNmProduto() : null;
	}
}
