/*
 * Serializable data holder for one leather stock movement row returned by a query: company,
 * movement origin, id and document, a Batch, three groups of identifying fields (production order,
 * lot, volume), two quantity and unit pairs, and a user and time stamp. Every setter stores its
 * argument as given, with no checks or conversion. The three toFormatedString methods each join
 * one group into a dash-separated display key. Each returns null when that group's leading number
 * is null.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ConsultaMovimentoEstoqueCouroDTO implements Serializable {
    private String nmEmpresa;
    private String dmOrigemMovimento;
	private Integer idMovimentoEstoque;
	private String nrDocumento;
	/**
	 * Holds the Batch object itself rather than an id. The getter and setter pass the same
	 * reference in and out.
	 */
	private Batch batch;
	
	/* OP */
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
    
	/* Lote */
	private Long nrExpediente;
    private Integer nrAno;
    private String cdLetraEmpresaLoteExpediente;
    private Integer sqLoteExpediente;

    /* Volume */
    private Long nrVolume;
    private Integer nrAnoVolume;
    
    /**
     * Movement date as a Joda LocalDate (a date with no time), while dataStamp below is a
     * java.util.Date.
     */
    private LocalDate dtMovimento;
    private Integer idOperacaoEstoque;
    private String nmOperacaoEstoque;
    private String cdLocalizacaoEstoque;
    private String dmMovimento;
    private String dmAtualizaQtde;
    private String dmSituacao;
    /**
     * qtMovimento goes with cdUnidadeMedida, and qtMovimentoGer with cdUnidadeMedidaGer. This
     * class keeps the two pairs separate and converts neither.
     */
    private Double qtMovimento;
    private String cdUnidadeMedida;
    private Double qtMovimentoGer;
    private String cdUnidadeMedidaGer;
    private String dmTipoMovimento;
    /**
     * User and time stamp for the row, set only through the setters.
     */
    private String usuarioStamp;
    private Date dataStamp;
    private String cdProduto;
    private String nmProduto;
    
	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}
	
	public void setDmOrigemMovimento(String dmOrigemMec) {
		this.dmOrigemMovimento = dmOrigemMec;
	}
	
	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}
	
	public void setIdMovimentoEstoque(Integer idMovimentoEstoqueCouro) {
		this.idMovimentoEstoque = idMovimentoEstoqueCouro;
	}
	
	public String getNrDocumento() {
		return nrDocumento;
	}
	
	public void setNrDocumento(String nrDocumento) {
		this.nrDocumento = nrDocumento;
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
	
	public void setCdLetraEmpresa(String cdLetraEmpresaOp) {
		this.cdLetraEmpresa = cdLetraEmpresaOp;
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
	
	public Long getNrExpediente() {
		return nrExpediente;
	}
	
	public void setNrExpediente(Long nrExpediente) {
		this.nrExpediente = nrExpediente;
	}
	
	public Integer getNrAno() {
		return nrAno;
	}
	
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}
	
	public String getCdLetraEmpresaLoteExpediente() {
		return cdLetraEmpresaLoteExpediente;
	}

	public void setCdLetraEmpresaLoteExpediente(String cdLetraEmpresaLoteExpediente) {
		this.cdLetraEmpresaLoteExpediente = cdLetraEmpresaLoteExpediente;
	}

	public Integer getSqLoteExpediente() {
		return sqLoteExpediente;
	}

	public void setSqLoteExpediente(Integer sqLoteExpediente) {
		this.sqLoteExpediente = sqLoteExpediente;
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
	
	public LocalDate getDtMovimento() {
		return dtMovimento;
	}
	
	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	
	public Integer getIdOperacaoEstoque() {
		return idOperacaoEstoque;
	}
	
	public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
		this.idOperacaoEstoque = idOperacaoEstoque;
	}
	
	public String getNmOperacaoEstoque() {
		return nmOperacaoEstoque;
	}
	
	public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
		this.nmOperacaoEstoque = nmOperacaoEstoque;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}
	
	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}
	
	public String getDmAtualizaQtde() {
		return dmAtualizaQtde;
	}
	
	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		this.dmAtualizaQtde = dmAtualizaQtde;
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacaoMec) {
		this.dmSituacao = dmSituacaoMec;
	}
	
	public Double getQtMovimento() {
		return qtMovimento;
	}
	
	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}
	
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	public Double getQtMovimentoGer() {
		return qtMovimentoGer;
	}
	
	public void setQtMovimentoGer(Double qtGerencial) {
		this.qtMovimentoGer = qtGerencial;
	}
	
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	
	public String getDmTipoMovimento() {
		return dmTipoMovimento;
	}
	
	public void setDmTipoMovimento(
			String dmTipoMovimentoOpMec) {
		this.dmTipoMovimento = dmTipoMovimentoOpMec;
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStampMec) {
		this.usuarioStamp = usuarioStampMec;
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStampMec) {
		this.dataStamp = dataStampMec;
	}
	
	/**
	 * Only nrOrdemProducao is tested. Another null part is printed as the text "null" by string
	 * concatenation. Example: 123, "A", "B", "C" gives "123-A-B-C".
	 */
	public String toFormatedStringOp() {
		return getNrOrdemProducao() == null ? null : 
						getNrOrdemProducao()+ "-" +
						getTxLetraAno() + "-" +
						getCdLetraEmpresa() + "-" +
						getCdTipoOrdemProducao();
	}
	
	/**
	 * Same pattern for the lot. Example: nrExpediente 45, nrAno 7, letter "X", sequence 3 gives
	 * "45-7-X-3". The sequence is still printed if nrExpediente is non-null and the others are
	 * null.
	 */
	public String toFormatedStringLote() {
		return getNrExpediente() == null ? null : 
						getNrExpediente().toString() + "-" +
						getNrAno() + "-" +
						getCdLetraEmpresaLoteExpediente() + "-" +
						getSqLoteExpediente();
	}
	
	/**
	 * Two-part key. Example: nrVolume 900 and nrAnoVolume 12 give "900-12".
	 */
	public String toFormatedStringVolume() {
		return getNrVolume() == null ? null : 
			    getNrVolume() + "-" +
			    getNrAnoVolume();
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
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}

}
