/*
 * Holds one flattened, serializable row of a stock-balance report, built from batch, supplier lot,
 * production order, volume and leather-attribute data. The setVolume, setLoteExpediente,
 * setOrdemProducao and setBatch methods copy values out of domain objects into plain fields, so
 * the row can be serialized and shown without those objects. The *ToFormattedString methods join
 * codes and names into display text. somarQuantidades, somarValores and the *Menor setters fold a
 * second row into this one when rows share the key from getKeyAgrupamentoVolumeProduto;
 * somarQuantidades must run before somarValores. compareTo sorts rows by a comparator that is
 * built on first use and then cached.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Every field is a boxed wrapper or reference, so an absent value is null rather than zero; the
 * formatters and merge methods below test for null before choosing a branch.
 */
public class ControleEstoqueRepView implements Serializable, Comparable<ControleEstoqueRepView> {
	private LocalDate dtSaldo;
	private LocalDate dtMenorEntrada;
	private LocalDate dtMaiorEntrada;

	/**
	 * Principal stock quantity; somarQuantidades adds the other row's value to it, and
	 * getPesoMedioQuantidadePrincipal divides the volume's net weight by it.
	 */
	private Double quantidade;
	/**
	 * Quantity in the managerial unit; somarValores divides the merged total by it to get
	 * vlUnitario, so it must already hold the merged quantity at that point.
	 */
	private Double quantidadeGerencial;
	private Integer idUltimoMovimentoEstoque;
	private String dmOrigemUltimoMovimentoEstoque;
	private Integer cdEmpresa;
	private String nmRazaoSocialEmpresa;
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private InternoExterno internoExternoLocalizacaoEstoque;
	private ProprioTerceiro proprioTerceiroLocalizacaoEstoque;
	private String cdEstruturaEditadoLocalizacaoEstoque;
	private String cdProduto;
	private String nmProduto;
	private String dmListaInventarioProduto;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private TipoValorizacao dmTipoValorizacaoGrupoProduto;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	private Integer idUnidadeMedidaGerencial;
	private String cdUnidadeMedidaGerencial;
	private String dmTipoMedidaGerencial;
	/**
	 * The batch fields from idBatch through dtRecebimentoBatch are filled together by setBatch,
	 * which leaves dtCriacaoBatch and idBatchOriginal unchanged.
	 */
	private Long idBatch;
	private Long nrBatch;
	private Integer nrAnoBatch;
	private LocalDateTime dtEntradaEstoqueBatch;
	private LocalDate dtRecebimentoBatch;
	private LocalDate dtCriacaoBatch;
	private Long idBatchOriginal;
	/**
	 * The lot and expediente fields from idLoteExpediente through cdLetraEmpresaExpediente are
	 * written as a group by setLoteExpediente; a null idLoteExpediente is what the formatter and
	 * comparator test to treat the row as having no lot.
	 */
	private Integer idLoteExpediente;
	private Integer sqLoteExpediente;
	private String nmEmbalagemLoteExpediente;
	private Integer cdFornecedorLoteExpediente;
	private String nmFornecedorLoteExpediente;
	private Long nrExpediente;
	private Integer nrAnoExpediente;
	private Integer cdFornecedorExpediente;
	private String nmFornecedorExpediente;
	private String cdLetraEmpresaExpediente;
	/**
	 * The production-order fields from here through cdTipoOrdemProducao are written together by
	 * setOrdemProducao; the two quantities are also summed in somarQuantidades.
	 */
	private Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private String nrContratoOrdemProducao;
	private Double qtPrincipalOrdemProducao;
	private Double qtGerencialOrdemProducao;
	private String cdLetraEmpresaOrdemProducao;
	private String txLetraAnoOrdemProducao;
	private Integer idTipoOrdemProducao;
	private String cdTipoOrdemProducao;
	/**
	 * Volume fields; setVolume fills these except observacaoImpressaoVolume, and
	 * getVolumeToFormattedString builds its text from the id, prefix, number, year and packaging
	 * name.
	 */
	private Integer idVolume;
	private Long nrVolume;
	private Integer nrAnoVolume;
	private String cdPrefixoVolume;
	private String txAgrupamentoVendaVolume;
	private String nrDocumentoTerceiroVolume;
	private String observacaoVolume;
	private String observacaoImpressaoVolume;
	private Integer idEmbalagemVolume;
	private String nmEmbalagemVolume;
	private Integer idDeposito;
	private String cdDeposito;
	private String dsDeposito;
	private Integer idPosicaoDeposito;
	private String cdPosicaoDeposito;
	private Integer idAnimalBase;
	private String nmAnimalBase;
	private Integer idClasse;
	private String nmClasse;
	private Integer idEstadoPele;
	private String cdEstadoPele;
	private String nmEstadoPele;
	private Integer idTamanho;
	private String nmTamanho;
	private Integer idSubTipo;
	private String nmSubTipo;
	private Integer idTipoPelo;
	private String nmTipoPelo;
	private Integer idEspessura;
	private String nmEspessura;
	private Integer idArtigo;
	private String nmArtigo;
	private Integer idCor;
	private String nmCor;

	/**
	 * Derived as vlTotal divided by quantidadeGerencial in somarValores; it is left as it was when
	 * that quantity is null or not positive.
	 */
	private Double vlUnitario;
	private Double vlTotal;

	/**
	 * Net weight used as the numerator of getPesoMedioQuantidadePrincipal; a null value makes that
	 * method return null.
	 */
	private Double pesoLiquidoVolume;

	private String nrNotaFornecedorExpediente;

	/**
	 * The transient fields are not written when the row is serialized, so after deserialization
	 * batchOriginal and filter are null and the comparator is rebuilt on the next compareTo.
	 */
	private transient Batch batchOriginal;
	private transient ControleEstoqueRepFilter filter;
	/**
	 * Cached sort key built lazily by getComparator; once built it does not change, even if the
	 * fields it read are later reset.
	 */
	private transient BasicComparator comparator;

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	public LocalDate getDtMenorEntrada() {
		return dtMenorEntrada;
	}

	public void setDtMenorEntrada(LocalDate dtMenorEntrada) {
		this.dtMenorEntrada = dtMenorEntrada;
	}

	public LocalDate getDtMaiorEntrada() {
		return dtMaiorEntrada;
	}

	public void setDtMaiorEntrada(LocalDate dtMaiorEntrada) {
		this.dtMaiorEntrada = dtMaiorEntrada;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getQuantidadeGerencial() {
		return quantidadeGerencial;
	}

	public void setQuantidadeGerencial(Double quantidadeGerencial) {
		this.quantidadeGerencial = quantidadeGerencial;
	}

	public Integer getIdUltimoMovimentoEstoque() {
		return idUltimoMovimentoEstoque;
	}

	public void setIdUltimoMovimentoEstoque(Integer idUltimoMovimentoEstoque) {
		this.idUltimoMovimentoEstoque = idUltimoMovimentoEstoque;
	}

	public String getDmOrigemUltimoMovimentoEstoque() {
		return dmOrigemUltimoMovimentoEstoque;
	}

	public void setDmOrigemUltimoMovimentoEstoque(String dmOrigemUltimoMovimentoEstoque) {
		this.dmOrigemUltimoMovimentoEstoque = dmOrigemUltimoMovimentoEstoque;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmRazaoSocialEmpresa() {
		return nmRazaoSocialEmpresa;
	}

	public void setNmRazaoSocialEmpresa(String nmRazaoSocialEmpresa) {
		this.nmRazaoSocialEmpresa = nmRazaoSocialEmpresa;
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

	public InternoExterno getInternoExternoLocalizacaoEstoque() {
		return internoExternoLocalizacaoEstoque;
	}

	public void setInternoExternoLocalizacaoEstoque(InternoExterno internoExternoLocalizacaoEstoque) {
		this.internoExternoLocalizacaoEstoque = internoExternoLocalizacaoEstoque;
	}

	public ProprioTerceiro getProprioTerceiroLocalizacaoEstoque() {
		return proprioTerceiroLocalizacaoEstoque;
	}

	public void setProprioTerceiroLocalizacaoEstoque(ProprioTerceiro proprioTerceiroLocalizacaoEstoque) {
		this.proprioTerceiroLocalizacaoEstoque = proprioTerceiroLocalizacaoEstoque;
	}

	public String getCdEstruturaEditadoLocalizacaoEstoque() {
		return cdEstruturaEditadoLocalizacaoEstoque;
	}

	public void setCdEstruturaEditadoLocalizacaoEstoque(String cdEstruturaEditadoLocalizacaoEstoque) {
		this.cdEstruturaEditadoLocalizacaoEstoque = cdEstruturaEditadoLocalizacaoEstoque;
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

	public String getDmListaInventarioProduto() {
		return dmListaInventarioProduto;
	}

	public void setDmListaInventarioProduto(String dmListaInventarioProduto) {
		this.dmListaInventarioProduto = dmListaInventarioProduto;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public TipoValorizacao getDmTipoValorizacaoGrupoProduto() {
		return dmTipoValorizacaoGrupoProduto;
	}

	public void setDmTipoValorizacaoGrupoProduto(TipoValorizacao dmTipoValorizacaoGrupoProduto) {
		this.dmTipoValorizacaoGrupoProduto = dmTipoValorizacaoGrupoProduto;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public String getDmTipoMedidaGerencial() {
		return dmTipoMedidaGerencial;
	}

	public void setDmTipoMedidaGerencial(String dmTipoMedidaGerencial) {
		this.dmTipoMedidaGerencial = dmTipoMedidaGerencial;
	}

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}

	public Integer getNrAnoBatch() {
		return nrAnoBatch;
	}

	public void setNrAnoBatch(Integer nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
	}

	public LocalDateTime getDtEntradaEstoqueBatch() {
		return dtEntradaEstoqueBatch;
	}

	public void setDtEntradaEstoqueBatch(LocalDateTime dtEntradaEstoqueBatch) {
		this.dtEntradaEstoqueBatch = dtEntradaEstoqueBatch;
	}

	public LocalDate getDtRecebimentoBatch() {
		return dtRecebimentoBatch;
	}

	public void setDtRecebimentoBatch(LocalDate dtRecebimentoBatch) {
		this.dtRecebimentoBatch = dtRecebimentoBatch;
	}

	public LocalDate getDtCriacaoBatch() {
		return dtCriacaoBatch;
	}

	public void setDtCriacaoBatch(LocalDate dtCriacaoBatch) {
		this.dtCriacaoBatch = dtCriacaoBatch;
	}

	public Long getIdBatchOriginal() {
		return idBatchOriginal;
	}

	public void setIdBatchOriginal(Long idBatchOriginal) {
		this.idBatchOriginal = idBatchOriginal;
	}

	public Integer getIdLoteExpediente() {
		return idLoteExpediente;
	}

	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
	}

	public String getNmEmbalagemLoteExpediente() {
		return nmEmbalagemLoteExpediente;
	}

	public void setNmEmbalagemLoteExpediente(String nmEmbalagemLoteExpediente) {
		this.nmEmbalagemLoteExpediente = nmEmbalagemLoteExpediente;
	}

	public Integer getCdFornecedorLoteExpediente() {
		return cdFornecedorLoteExpediente;
	}

	public void setCdFornecedorLoteExpediente(Integer cdFornecedorLoteExpediente) {
		this.cdFornecedorLoteExpediente = cdFornecedorLoteExpediente;
	}

	public String getNmFornecedorLoteExpediente() {
		return nmFornecedorLoteExpediente;
	}

	public void setNmFornecedorLoteExpediente(String nmFornecedorLoteExpediente) {
		this.nmFornecedorLoteExpediente = nmFornecedorLoteExpediente;
	}

	public Long getNrExpediente() {
		return nrExpediente;
	}

	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}

	public Integer getNrAnoExpediente() {
		return nrAnoExpediente;
	}

	public void setNrAnoExpediente(Integer nrAnoExpediente) {
		this.nrAnoExpediente = nrAnoExpediente;
	}

	public Integer getCdFornecedorExpediente() {
		return cdFornecedorExpediente;
	}

	public void setCdFornecedorExpediente(Integer cdFornecedorExpediente) {
		this.cdFornecedorExpediente = cdFornecedorExpediente;
	}

	public String getNmFornecedorExpediente() {
		return nmFornecedorExpediente;
	}

	public void setNmFornecedorExpediente(String nmFornecedorExpediente) {
		this.nmFornecedorExpediente = nmFornecedorExpediente;
	}

	public String getCdLetraEmpresaExpediente() {
		return cdLetraEmpresaExpediente;
	}

	public void setCdLetraEmpresaExpediente(String cdLetraEmpresaExpediente) {
		this.cdLetraEmpresaExpediente = cdLetraEmpresaExpediente;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getNrContratoOrdemProducao() {
		return nrContratoOrdemProducao;
	}

	public void setNrContratoOrdemProducao(String nrContratoOrdemProducao) {
		this.nrContratoOrdemProducao = nrContratoOrdemProducao;
	}

	public Double getQtPrincipalOrdemProducao() {
		return qtPrincipalOrdemProducao;
	}

	public void setQtPrincipalOrdemProducao(Double qtPrincipalOrdemProducao) {
		this.qtPrincipalOrdemProducao = qtPrincipalOrdemProducao;
	}

	public Double getQtGerencialOrdemProducao() {
		return qtGerencialOrdemProducao;
	}

	public void setQtGerencialOrdemProducao(Double qtGerencialOrdemProducao) {
		this.qtGerencialOrdemProducao = qtGerencialOrdemProducao;
	}

	public String getCdLetraEmpresaOrdemProducao() {
		return cdLetraEmpresaOrdemProducao;
	}

	public void setCdLetraEmpresaOrdemProducao(String cdLetraEmpresaOrdemProducao) {
		this.cdLetraEmpresaOrdemProducao = cdLetraEmpresaOrdemProducao;
	}

	public String getTxLetraAnoOrdemProducao() {
		return txLetraAnoOrdemProducao;
	}

	public void setTxLetraAnoOrdemProducao(String txLetraAnoOrdemProducao) {
		this.txLetraAnoOrdemProducao = txLetraAnoOrdemProducao;
	}

	public Integer getIdTipoOrdemProducao() {
		return idTipoOrdemProducao;
	}

	public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {
		this.idTipoOrdemProducao = idTipoOrdemProducao;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public Integer getNrAnoVolume() {
		return nrAnoVolume;
	}

	public void setNrAnoVolume(Integer nrAnoVolume) {
		this.nrAnoVolume = nrAnoVolume;
	}

	public String getCdPrefixoVolume() {
		return cdPrefixoVolume;
	}

	public void setCdPrefixoVolume(String cdPrefixoVolume) {
		this.cdPrefixoVolume = cdPrefixoVolume;
	}

	public String getTxAgrupamentoVendaVolume() {
		return txAgrupamentoVendaVolume;
	}

	public void setTxAgrupamentoVendaVolume(String txAgrupamentoVendaVolume) {
		this.txAgrupamentoVendaVolume = txAgrupamentoVendaVolume;
	}

	public String getNrDocumentoTerceiroVolume() {
		return nrDocumentoTerceiroVolume;
	}

	public void setNrDocumentoTerceiroVolume(String nrDocumentoTerceiroVolume) {
		this.nrDocumentoTerceiroVolume = nrDocumentoTerceiroVolume;
	}

	public String getObservacaoVolume() {
		return observacaoVolume;
	}

	public void setObservacaoVolume(String observacaoVolume) {
		this.observacaoVolume = observacaoVolume;
	}

	public String getObservacaoImpressaoVolume() {
		return observacaoImpressaoVolume;
	}

	public void setObservacaoImpressaoVolume(String observacaoImpressaoVolume) {
		this.observacaoImpressaoVolume = observacaoImpressaoVolume;
	}

	public Integer getIdEmbalagemVolume() {
		return idEmbalagemVolume;
	}

	public void setIdEmbalagemVolume(Integer idEmbalagemVolume) {
		this.idEmbalagemVolume = idEmbalagemVolume;
	}

	public String getNmEmbalagemVolume() {
		return nmEmbalagemVolume;
	}

	public void setNmEmbalagemVolume(String nmEmbalagemVolume) {
		this.nmEmbalagemVolume = nmEmbalagemVolume;
	}

	public Integer getIdDeposito() {
		return idDeposito;
	}

	public void setIdDeposito(Integer idDeposito) {
		this.idDeposito = idDeposito;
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

	public Integer getIdPosicaoDeposito() {
		return idPosicaoDeposito;
	}

	public void setIdPosicaoDeposito(Integer idPosicaoDeposito) {
		this.idPosicaoDeposito = idPosicaoDeposito;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}

	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}

	public void setIdEstadoPele(Integer idEstadoPele) {
		this.idEstadoPele = idEstadoPele;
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

	public Integer getIdTamanho() {
		return idTamanho;
	}

	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}

	public String getNmTamanho() {
		return nmTamanho;
	}

	public void setNmTamanho(String nmTamanho) {
		this.nmTamanho = nmTamanho;
	}

	public Integer getIdSubTipo() {
		return idSubTipo;
	}

	public void setIdSubTipo(Integer idSubTipo) {
		this.idSubTipo = idSubTipo;
	}

	public String getNmSubTipo() {
		return nmSubTipo;
	}

	public void setNmSubTipo(String nmSubTipo) {
		this.nmSubTipo = nmSubTipo;
	}

	public Integer getIdTipoPelo() {
		return idTipoPelo;
	}

	public void setIdTipoPelo(Integer idTipoPelo) {
		this.idTipoPelo = idTipoPelo;
	}

	public String getNmTipoPelo() {
		return nmTipoPelo;
	}

	public void setNmTipoPelo(String nmTipoPelo) {
		this.nmTipoPelo = nmTipoPelo;
	}

	public Integer getIdEspessura() {
		return idEspessura;
	}

	public void setIdEspessura(Integer idEspessura) {
		this.idEspessura = idEspessura;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public Integer getIdCor() {
		return idCor;
	}

	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getPesoLiquidoVolume() {
		return pesoLiquidoVolume;
	}

	public void setPesoLiquidoVolume(Double pesoLiquidoVolume) {
		this.pesoLiquidoVolume = pesoLiquidoVolume;
	}

	public Batch getBatchOriginal() {
		return batchOriginal;
	}

	public void setBatchOriginal(Batch batchOriginal) {
		this.batchOriginal = batchOriginal;
	}

	public ControleEstoqueRepFilter getFilter() {
		return filter;
	}

	public void setFilter(ControleEstoqueRepFilter filter) {
		this.filter = filter;
	}

	/**
	 * Prefers the supplier code of the lot and falls back to the expediente's supplier when the
	 * lot has none. getNmFornecedor makes the same choice separately by testing its own field.
	 */
	public Integer getCdFornecedor() {
		if(getCdFornecedorLoteExpediente() != null) {
			return getCdFornecedorLoteExpediente();
		}
		return getCdFornecedorExpediente();
	}

	/**
	 * The test uses the lot supplier's name alone, so when a lot code exists but its name is null,
	 * this returns the expediente supplier's name, not a name that matches getCdFornecedor.
	 */
	public String getNmFornecedor() {
		if(getNmFornecedorLoteExpediente() != null) {
			return getNmFornecedorLoteExpediente();
		}
		return getNmFornecedorExpediente();
	}

	/**
	 * Returns null only when neither lot nor expediente has a supplier code; otherwise joins code
	 * and name with a hyphen, e.g. code 120 and name X give "120-X". A null name is appended as
	 * the text null.
	 */
	public String getFornecedorToFormattedString() {
		Integer cdFornecedor = getCdFornecedor();
		if(cdFornecedor == null){
			return null;
		}
		StringBuilder result = new StringBuilder();
		result.append(cdFornecedor).append("-").append(getNmFornecedor());
		return result.toString();
	}

	/**
	 * Has no null guard: both parts are always appended, so missing values show up as the text
	 * null, e.g. "null-null" on a row with no location.
	 */
	public String getLocalizacaoEstoqueToFormattedString() {
		StringBuilder result = new StringBuilder();
		result.append(getCdLocalizacaoEstoque()).append("-").append(getNmLocalizacaoEstoque());
		return result.toString();
	}

	/**
	 * Formats the batch as number followed by year in parentheses, e.g. nrBatch 45 and nrAnoBatch
	 * 2 give "45(2)"; returns null when there is no batch number.
	 */
	public String getBatchToFormattedString() {
		if(getNrBatch() == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		result.append(getNrBatch()).append("(")
				.append(getNrAnoBatch()).append(")");
		return result.toString();
	}

	/**
	 * The guard is on the lot id, but the text uses the expediente number, year and company letter
	 * plus the lot sequence, e.g. 310, 5, A, 2 give "310-5-A-2".
	 */
	public String getLoteExpedienteToFormattedString() {
		if(getIdLoteExpediente() == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		result.append(getNrExpediente()).append("-").append(getNrAnoExpediente()).append("-")
				.append(getCdLetraEmpresaExpediente()).append("-").append(getSqLoteExpediente());
		return result.toString();
	}

	/**
	 * Joins order number, company letter, year letter and order type code with hyphens, e.g. 77,
	 * A, K, R give "77-A-K-R"; returns null when the row has no production order id.
	 */
	public String getOrdemProducaoToFormattedString(){
		if(getIdOrdemProducao() == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		result.append(getNrOrdemProducao()).append("-").append(getCdLetraEmpresaOrdemProducao())
				.append("-").append(getTxLetraAnoOrdemProducao()).append("-").append(getCdTipoOrdemProducao());
		return result.toString();
	}

	/**
	 * Only the number is always present; the prefix is added when not blank, the year only when
	 * greater than zero, and the packaging name when not blank. Example: prefix V, number 88, year
	 * 0, packaging Caixa give "V-88-Caixa".
	 */
	public String getVolumeToFormattedString() {
		if(getIdVolume() == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		if(StringUtils.isNotBlank(getCdPrefixoVolume())) {
			result.append(getCdPrefixoVolume()).append("-");
		}
		result.append(getNrVolume());
		if(getNrAnoVolume() != null && getNrAnoVolume() > 0) {
			result.append("-").append(getNrAnoVolume());
		}
		if(StringUtils.isNotBlank(getNmEmbalagemVolume())) {
			result.append("-").append(getNmEmbalagemVolume());
		}
		return result.toString();
	}

	/**
	 * Like the location formatter it has no null guard, so a missing code or name appears as the
	 * text null.
	 */
	public String getProdutoToFormattedString() {
		StringBuilder result = new StringBuilder();
		result.append(getCdProduto()).append("-").append(getNmProduto());
		return result.toString();
	}

	/**
	 * Turns the stored origin code of the last stock movement into its display meaning by looking
	 * up the code in the origemMovimentoEstoque domain of DomainFactory; returns null when the row
	 * has no code.
	 */
	public String getOrigemUltimoMovimentoEstoqueToFormattedString() {
		if(getDmOrigemUltimoMovimentoEstoque() == null) {
			return null;
		}
		return DomainFactory.origemMovimentoEstoque().getDomainOption(getDmOrigemUltimoMovimentoEstoque()).getMeaning().toString();
	}

	/**
	 * Unlike the other domain setters this has no null branch: volume and its embalagem must both
	 * be non-null. It does not touch observacaoImpressaoVolume or pesoLiquidoVolume, which must be
	 * set elsewhere.
	 */
	public void setVolume(Volume volume) {
		setIdVolume(volume.getIdVolume());
		setNrVolume(volume.getNrVolume());
		setNrAnoVolume(volume.getNrAno());
		setCdPrefixoVolume(volume.getCdPrefixo());
		setTxAgrupamentoVendaVolume(volume.getTxAgrupamentoVenda());
		setNrDocumentoTerceiroVolume(volume.getNrDocumentoTerceiro());
		setObservacaoVolume(volume.getTxObservacao());
		setIdEmbalagemVolume(volume.getEmbalagem().getIdEmbalagem());
		setNmEmbalagemVolume(volume.getEmbalagem().getNmEmbalagem());
	}

	/**
	 * A null lot clears all ten lot and expediente fields, so formatting and sorting treat the row
	 * as having no lot. Otherwise the packaging and lot supplier are optional and are nulled when
	 * absent, while the expediente, its supplier and its empresa must be present.
	 */
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		if(loteExpediente == null) {
			setIdLoteExpediente(null);
			setSqLoteExpediente(null);
			setNmEmbalagemLoteExpediente(null);
			setCdFornecedorLoteExpediente(null);
			setNmFornecedorLoteExpediente(null);

			setNrExpediente(null);
			setNrAnoExpediente(null);
			setCdFornecedorExpediente(null);
			setNmFornecedorExpediente(null);
			setCdLetraEmpresaExpediente(null);

			return;
		}

		setIdLoteExpediente(loteExpediente.getIdLoteExpediente());
		setSqLoteExpediente(loteExpediente.getSqLoteExpediente());

		if(loteExpediente.getEmbalagem() != null) {
			setNmEmbalagemLoteExpediente(loteExpediente.getEmbalagem().getNmEmbalagem());
		} else {
			setNmEmbalagemLoteExpediente(null);
		}

		Pessoa fornecedorLoteExpediente = loteExpediente.getPessoaFornecedor();
		if(fornecedorLoteExpediente != null) {
			setCdFornecedorLoteExpediente(fornecedorLoteExpediente.getCdPessoa());
			setNmFornecedorLoteExpediente(fornecedorLoteExpediente.getNmFantasia());
		} else {
			setCdFornecedorLoteExpediente(null);
			setNmFornecedorLoteExpediente(null);
		}

		Expediente expediente = loteExpediente.getExpediente();
		setNrExpediente(expediente.getNrExpediente());
		setNrAnoExpediente(expediente.getNrAno());
		setCdFornecedorExpediente(expediente.getPessoaFornecedor().getCdPessoa());
		setNmFornecedorExpediente(expediente.getPessoaFornecedor().getNmFantasia());
		setCdLetraEmpresaExpediente(expediente.getEmpresa().getCdLetraEmpresa());
	}

	/**
	 * A null order clears every production-order field. A non-null order must also have its
	 * empresa, letraAno and tipoOrdemProducao set, because each is read with no null check.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		if(ordemProducao != null) {
			setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
			setNrOrdemProducao(ordemProducao.getNrOrdemProducao());
			setNrContratoOrdemProducao(ordemProducao.getNrContrato());
			setQtPrincipalOrdemProducao(ordemProducao.getQtPrincipal());
			setQtGerencialOrdemProducao(ordemProducao.getQtGerencial());
			setCdLetraEmpresaOrdemProducao(ordemProducao.getEmpresa().getCdLetraEmpresa());
			setTxLetraAnoOrdemProducao(ordemProducao.getLetraAno().getTxLetraAno());
			setIdTipoOrdemProducao(ordemProducao.getTipoOrdemProducao().getIdTipoOrdemProducao());
			setCdTipoOrdemProducao(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao());
		} else {
			setIdOrdemProducao(null);
			setNrOrdemProducao(null);
			setNrContratoOrdemProducao(null);
			setQtPrincipalOrdemProducao(null);
			setQtGerencialOrdemProducao(null);
			setCdLetraEmpresaOrdemProducao(null);
			setTxLetraAnoOrdemProducao(null);
			setIdTipoOrdemProducao(null);
			setCdTipoOrdemProducao(null);
		}
	}

	/**
	 * A null batch clears the five batch fields; dtCriacaoBatch and idBatchOriginal are kept in
	 * both branches.
	 */
	public void setBatch(Batch batch) {
		if(batch != null) {
			setIdBatch(batch.getIdBatch());
			setNrBatch(batch.getNrBatch());
			setNrAnoBatch(batch.getNrAno());
			setDtEntradaEstoqueBatch(batch.getDtEntradaEstoque());
			setDtRecebimentoBatch(batch.getDtRecebimento());
		} else {
			setIdBatch(null);
			setNrBatch(null);
			setNrAnoBatch(null);
			setDtEntradaEstoqueBatch(null);
			setDtRecebimentoBatch(null);
		}
	}

	/**
	 * Delegates to the cached comparators of both rows, so the order depends only on the values
	 * captured when each comparator was first built.
	 */
	@Override
	public int compareTo(ControleEstoqueRepView o) {
		return this.getComparator().compareTo(o.getComparator());
	}

	/**
	 * Adds exactly five values in a fixed order: class name, then supplier name, expediente
	 * number, company letter and lot sequence. Rows without a lot get four nulls instead, so the
	 * positions line up with rows that have one. With no lot, rows of the same class differ only
	 * by how BasicComparator orders nulls.
	 */
	private BasicComparator getComparator() {
		if(comparator == null) {
			comparator = new BasicComparator();
			String nmClasse = getNmClasse();
			comparator.addValue(nmClasse);

			if(getIdLoteExpediente() != null) {
				comparator.addValue(getNmFornecedor());
				comparator.addValue(getNrExpediente());
				comparator.addValue(getCdLetraEmpresaExpediente());
				comparator.addValue(getSqLoteExpediente());
			} else {
				comparator.addValue(null);
				comparator.addValue(null);
				comparator.addValue(null);
				comparator.addValue(null);
			}
		}
		return comparator;
	}

	/**
	 * The parameter is never read; the key comes only from this row. It joins company, volume id,
	 * product code, location id and managerial unit id, e.g. 1, 88, P10, 4, 2 give "1-88-P10-4-2".
	 * A null part is printed as the text null, so two rows that both lack the same part still get
	 * equal keys.
	 */
	public String getKeyAgrupamentoVolumeProduto(ControleEstoqueRepView view) {
		StringBuilder result = new StringBuilder();
		result.append(getCdEmpresa()).append("-")
				.append(getIdVolume()).append("-")
				.append(getCdProduto()).append("-")
				.append(getIdLocalizacaoEstoque()).append("-")
				.append(getIdUnidadeMedidaGerencial());
		return result.toString();
	}

	/**
	 * Adds the other row's principal and managerial quantities and both production-order
	 * quantities into this row, passing 3 to DecimalUtil.somar for every sum. The other row is not
	 * changed.
	 */
	public void somarQuantidades(ControleEstoqueRepView view) {
		setQuantidade(DecimalUtil.somar(3, getQuantidade(), view.getQuantidade()));
		setQuantidadeGerencial(DecimalUtil.somar(3, getQuantidadeGerencial(), view.getQuantidadeGerencial()));
		setQtPrincipalOrdemProducao(DecimalUtil.somar(3, getQtPrincipalOrdemProducao(), view.getQtPrincipalOrdemProducao()));
		setQtGerencialOrdemProducao(DecimalUtil.somar(3, getQtGerencialOrdemProducao(), view.getQtGerencialOrdemProducao()));
	}

	public void somarValores(ControleEstoqueRepView view) {
		// The unit value is recomputed from the merged total and this row's managerial quantity,
		// so the quantities are expected to be summed first through somarQuantidades.
		setVlTotal(DecimalUtil.somar(3,getVlTotal(), view.getVlTotal()));
		// Only recomputes when the managerial quantity is positive, which also avoids dividing by
		// zero. Example: merged total 150 and quantity 50 give a unit value of 3.0; with quantity
		// 0 the previous unit value stays.
		if(getVlTotal() != null && getQuantidadeGerencial() != null && getQuantidadeGerencial() > 0) {
			setVlUnitario(DecimalUtil.dividir(getVlTotal(), getQuantidadeGerencial(), 3).doubleValue());
		}
	}

	/**
	 * Keeps the earliest receipt date seen while merging. A null argument changes nothing, an
	 * empty field takes the argument, and otherwise the field is replaced only by a strictly
	 * earlier date.
	 */
	public void setDtRecebimentoBatchMenor(LocalDate dt) {
		if(dt == null) {
			return;
		}
		if(getDtRecebimentoBatch() == null) {
			setDtRecebimentoBatch(dt);
			return;
		}
		if(dt.isBefore(getDtRecebimentoBatch())) {
			setDtRecebimentoBatch(dt);
		}
	}

	/**
	 * Same earliest-wins rule as setDtRecebimentoBatchMenor, applied to the stock-entry date-time;
	 * equal values leave the field as it is.
	 */
	public void setDtEntradaEstoqueBatchMenor(LocalDateTime dt) {
		if(dt == null) {
			return;
		}
		if(getDtEntradaEstoqueBatch() == null) {
			setDtEntradaEstoqueBatch(dt);
			return;
		}
		if(dt.isBefore(getDtEntradaEstoqueBatch())) {
			setDtEntradaEstoqueBatch(dt);
		}
	}

	/**
	 * Returns null when there is no net weight, 0 when the principal quantity is null or not
	 * positive, and otherwise weight divided by quantity with 2 passed as the scale. Example:
	 * weight 250 and quantity 100 give 2.5.
	 */
	public Double getPesoMedioQuantidadePrincipal() {
		if(getPesoLiquidoVolume() != null) {
			return getQuantidade() != null && getQuantidade() > 0 ? DecimalUtil.dividir(getPesoLiquidoVolume(), getQuantidade(), 2).doubleValue() : 0d;
		}
		return null;
	}

	public String getNrNotaFornecedorExpediente() {
		return nrNotaFornecedorExpediente;
	}

	public void setNrNotaFornecedorExpediente(String nrNotaFornecedorExpediente) {
		this.nrNotaFornecedorExpediente = nrNotaFornecedorExpediente;
	}

	/**
	 * Joins company code and legal name with a hyphen, e.g. 3 and X give "3-X"; returns null only
	 * when the code is null, and a null name is appended as the text null.
	 */
	public String getEmpresaToFormattedString() {
		if(getCdEmpresa() == null) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		result.append(getCdEmpresa()).append("-")
				.append(getNmRazaoSocialEmpresa());
		return result.toString();
	}
}
