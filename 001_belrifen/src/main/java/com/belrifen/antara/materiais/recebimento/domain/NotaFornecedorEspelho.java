package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Flat mirror of one supplier invoice, used to fill a display or report. Header, issuer, carrier,
 * tax and item columns sit side by side, and child rows are grouped into lists by kind. Every
 * field starts out null. Each list stays null until its setter or its add method is first called,
 * so readers must check a list for null before iterating it. As a Serializable type, every list
 * element must also be serializable for an instance to be written out.
 */
public class NotaFornecedorEspelho implements Serializable {

	
	private Integer idNotaFornecedor;
	
	private Integer idItemNotaFornecedor;
	
	private Integer cdEmpresaNotaFornecedor;
	
	private String nmRazaoEmpresaNotaFornecedor;
	
	private String nrNotaFiscalFornecedor;
	
	private String nrSerieNotaFornecedor;
	
	/**
	 * Held as text and kept apart from dtLiberacao. Nothing in this class keeps the two in step,
	 * and getTxDtLiberacao formats only dtLiberacao.
	 */
	private String dtLiberacaoNotaFornecedor;
	
	private Integer cdPessoaEmitente;
	
	private String nmRazaoEmitente;
	
	private String nrInscricaoEstadualEmitente;
	
	private String dmCnpjCpfEmitente;
	
	private String nmBairroEmitente;
	
	private String dmCepEmitente;
	
	private String nmEnderecoEmitente;
	
	private String cdUnidadeFederativaEmitente;
	
	private LocalDate dtRecebimento;
	
	/**
	 * Source for getTxDtLiberacao. Any time of day stored here is lost when that method formats
	 * it.
	 */
	private Date dtLiberacao;

	private String nmCidadeEmitente;
	
	private LocalDate dtEmissao;		
	
	private String txItemNotaFornecedor;
	
	private Double qtItemNotaFornecedor;
	
	private String cdUnidadeMedida;
	
	private Double qtGerencialItemNotaFornecedor;
	
	private String cdUnidadeMedidaGerencial;
	
	private Double vlPrecoUnitarioItemIdx;
	
	private Double vlDescontoAcrescimoItemIdx;
	
	private Integer idSugestaoContabil;
	
	private Double vlMercadoriasNotaIdx;
	
	private Double vlNotaIdx;
	
	private String dmNotaLiberada;
	
	private Integer idCondicaoPagamento;
	
	private String nmCondicaoPagamento;
	
	private Double vlDescontoAcrescimoNota;
	
	private Double vlMercadoriasNota;
	
	private Double vlNota;
	
	private LocalDate dtSaidaNota;
	
	private Integer cdNaturezaOperacao;
	
	private Integer sqItemNatureza;
	
	private Double peIcmsItem;
	
	private Double peIpiItem;
	
	private Double vlIpiItemIdx;
	
	private String dmOrigemProdutoItem;
	
	private Integer cdTributacaoItem;
	
	private Double vlCsllItemIdx;
	
	private Double vlBaseIcmsNotaIdx;
	
	private Double vlIcmsNotaIdx;
		
	private Double vlFreteNotaIdx;
	
	private Double vlSeguroNotaIdx;
	
	private Double vlDescontoAcrescimoNotaIdx;
	
	private Double vlOutrasDespesasNotaIdx;
	
	private Double vlIpiNotaIdx;
	
	private Double vlPrevidenciaRuralNotaIdx;
	
	private Double vlBaseIcmsSubstituicaoNotaIdx;
	
	private Double vlIcmsSubstituicaoNotaIdx;
	
	private Double vlBaseIssqnNotaIdx;
	
	private Double vlIssqnNotaIdx;
	
	private Double vlImpostoRendaNotaIdx;
	
	private Double vlInssNotaIdx;	
	
	private Double vlDiferencaAliqIcmsNotaIdx;
	
	private Double vlContribuicaoNotaIdx;
	
	private Double vlSestSenatNotaIdx;
	
	private Double vlItemIdx;
	
	private Double vlFreteItemIdx;
	
	private Double vlPisItemIdx;
	
	private Double vlCofinsItemIdx;
	
	private Double vlBaseIssqnItemIdx;
	
	private Double vlIssqnItemIdx;
	
	private String nmFantasiaTransportador;
	
	private String nmRazaoSocialTransportador;
	
	private String dmCnpjCpfTransportador;
	
	private String nmEnderecoTransportador;
	
	private String nmBairroTransportador;
	
	private String nrInscricaoEstadualTransportador;
	
	private String nrPlacaNota;
	
	private Integer qtVolumesNota;
	
	private String txEspecieNota;
	
	private String txMarcaNota;
	
	private String txNumeroVolumeNota;
	
	private Double qtPesoBrutoNota;
	
	private Double qtPesoLiquidoNota;	
	
    /**
     * Source for getTxDataStampNota. Any time of day stored here is lost when that method formats
     * it.
     */
    private Date dataStampNota;
    
    private String usuarioStampNota;
    
    private String txObservacaoNota;
    
    private Integer idTipoNota;
    
    private String nmTipoNota;
    
    private Integer cdEspecieNotaFiscal;
    
    private String nmEspecieNotaFiscal;
    
    private Double peVatItem;
    
    private String dmLancamentoEfetivado;
    
    private String cdTipoFrete;
    
    private String nmTipoFrete;
    
    
	private List<NotaFornecedorEspelhoItem> listItens;
	
	private List<NotaFornecedorEspelhoPedidoCompra> listPedidosCompras;
	
	/**
	 * Shares its element type with listEstoquesEfetivados. Which list a row lands in depends only
	 * on whether the caller uses addEstoqueNaoEfetivado or addEstoqueEfetivado.
	 */
	private List<NotaFornecedorEspelhoEstoque> listEstoquesNaoEfetivados;
	
	private List<NotaFornecedorEspelhoEstoque> listEstoquesEfetivados;
	
	private List<NotaFornecedorEspelhoFinanceiro> listFinanceiros;
	
	/**
	 * Shares its element type with listBeneficiamentoDeTerceiros. The add method called is the
	 * only thing that separates the two.
	 */
	private List<NotaFornecedorEspelhoBeneficiamento> listBeneficiamentoEmTerceiros;
	
	private List<NotaFornecedorEspelhoBeneficiamento> listBeneficiamentoDeTerceiros;
	
	private List<NotaFornecedorEspelhoEscritaFiscal> listEscritasFiscais;
	
	private List<NotaFornecedorEspelhoRateio> listRateios;
	
	/**
	 * Same element type as listRateios but filled only through addRateio2 or setListRateios2. Rows
	 * added to one list never appear in the other.
	 */
	private List<NotaFornecedorEspelhoRateio> listRateios2;
	
	private List<NotaFornecedorEspelhoExpediente> listExpedientes;
	
	private List<NotaFornecedorEspelhoNotaCliente> listNotasClientes;
	
	private List<NotaFornecedorEspelhoTransporte> listTransportes;
	
	private List<NotaFornecedorEspelhoEstoqueBeneficiamento> listEstoquesBeneficiamentos;
	
	private List<NotaFornecedorEspelhoPreLancamento> listPreLancamentosContabeis;
	
	private List<NotaFornecedorEspelhoPrlcGerencial> listPreLancamentosGerenciais;

	/**
	 * @return the idNotaFornecedor
	 */
	public Integer getIdNotaFornecedor() {
		return idNotaFornecedor;
	}

	/**
	 * @param idNotaFornecedor the idNotaFornecedor to set
	 */
	public void setIdNotaFornecedor(Integer idNotaFornecedor) {
		this.idNotaFornecedor = idNotaFornecedor;
	}

	/**
	 * @return the idItemNotaFornecedor
	 */
	public Integer getIdItemNotaFornecedor() {
		return idItemNotaFornecedor;
	}

	/**
	 * @param idItemNotaFornecedor the idItemNotaFornecedor to set
	 */
	public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
		this.idItemNotaFornecedor = idItemNotaFornecedor;
	}

	/**
	 * @return the cdEmpresaNotaFornecedor
	 */
	public Integer getCdEmpresaNotaFornecedor() {
		return cdEmpresaNotaFornecedor;
	}

	/**
	 * @param cdEmpresaNotaFornecedor the cdEmpresaNotaFornecedor to set
	 */
	public void setCdEmpresaNotaFornecedor(Integer cdEmpresaNotaFornecedor) {
		this.cdEmpresaNotaFornecedor = cdEmpresaNotaFornecedor;
	}

	/**
	 * @return the nmRazaoEmpresaNotaFornecedor
	 */
	public String getNmRazaoEmpresaNotaFornecedor() {
		return nmRazaoEmpresaNotaFornecedor;
	}

	/**
	 * @param nmRazaoEmpresaNotaFornecedor the nmRazaoEmpresaNotaFornecedor to set
	 */
	public void setNmRazaoEmpresaNotaFornecedor(String nmRazaoEmpresaNotaFornecedor) {
		this.nmRazaoEmpresaNotaFornecedor = nmRazaoEmpresaNotaFornecedor;
	}

	/**
	 * @return the nrNotaFiscalFornecedor
	 */
	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}

	/**
	 * @param nrNotaFiscalFornecedor the nrNotaFiscalFornecedor to set
	 */
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}

	/**
	 * @return the nrSerieNotaFornecedor
	 */
	public String getNrSerieNotaFornecedor() {
		return nrSerieNotaFornecedor;
	}

	/**
	 * @param nrSerieNotaFornecedor the nrSerieNotaFornecedor to set
	 */
	public void setNrSerieNotaFornecedor(String nrSerieNotaFornecedor) {
		this.nrSerieNotaFornecedor = nrSerieNotaFornecedor;
	}

	/**
	 * @return the dtLiberacaoNotaFornecedor
	 */
	public String getDtLiberacaoNotaFornecedor() {
		return dtLiberacaoNotaFornecedor;
	}

	/**
	 * @param dtLiberacaoNotaFornecedor the dtLiberacaoNotaFornecedor to set
	 */
	public void setDtLiberacaoNotaFornecedor(String dtLiberacaoNotaFornecedor) {
		this.dtLiberacaoNotaFornecedor = dtLiberacaoNotaFornecedor;
	}

	/**
	 * @return the cdPessoaEmitente
	 */
	public Integer getCdPessoaEmitente() {
		return cdPessoaEmitente;
	}

	/**
	 * @param cdPessoaEmitente the cdPessoaEmitente to set
	 */
	public void setCdPessoaEmitente(Integer cdPessoaEmitente) {
		this.cdPessoaEmitente = cdPessoaEmitente;
	}

	/**
	 * @return the nmRazaoEmitente
	 */
	public String getNmRazaoEmitente() {
		return nmRazaoEmitente;
	}

	/**
	 * @param nmRazaoEmitente the nmRazaoEmitente to set
	 */
	public void setNmRazaoEmitente(String nmRazaoEmitente) {
		this.nmRazaoEmitente = nmRazaoEmitente;
	}

	/**
	 * @return the nrInscricaoEstadualEmitente
	 */
	public String getNrInscricaoEstadualEmitente() {
		return nrInscricaoEstadualEmitente;
	}

	/**
	 * @param nrInscricaoEstadualEmitente the nrInscricaoEstadualEmitente to set
	 */
	public void setNrInscricaoEstadualEmitente(String nrInscricaoEstadualEmitente) {
		this.nrInscricaoEstadualEmitente = nrInscricaoEstadualEmitente;
	}

	/**
	 * @return the dmCnpjCpfEmitente
	 */
	public String getDmCnpjCpfEmitente() {
		return dmCnpjCpfEmitente;
	}

	/**
	 * @param dmCnpjCpfEmitente the dmCnpjCpfEmitente to set
	 */
	public void setDmCnpjCpfEmitente(String dmCnpjCpfEmitente) {
		this.dmCnpjCpfEmitente = dmCnpjCpfEmitente;
	}

	/**
	 * @return the nmBairroEmitente
	 */
	public String getNmBairroEmitente() {
		return nmBairroEmitente;
	}

	/**
	 * @param nmBairroEmitente the nmBairroEmitente to set
	 */
	public void setNmBairroEmitente(String nmBairroEmitente) {
		this.nmBairroEmitente = nmBairroEmitente;
	}

	/**
	 * @return the dmCepEmitente
	 */
	public String getDmCepEmitente() {
		return dmCepEmitente;
	}

	/**
	 * @param dmCepEmitente the dmCepEmitente to set
	 */
	public void setDmCepEmitente(String dmCepEmitente) {
		this.dmCepEmitente = dmCepEmitente;
	}

	/**
	 * @return the nmEnderecoEmitente
	 */
	public String getNmEnderecoEmitente() {
		return nmEnderecoEmitente;
	}

	/**
	 * @param nmEnderecoEmitente the nmEnderecoEmitente to set
	 */
	public void setNmEnderecoEmitente(String nmEnderecoEmitente) {
		this.nmEnderecoEmitente = nmEnderecoEmitente;
	}

	/**
	 * @return the cdUnidadeFederativaEmitente
	 */
	public String getCdUnidadeFederativaEmitente() {
		return cdUnidadeFederativaEmitente;
	}

	/**
	 * @param cdUnidadeFederativaEmitente the cdUnidadeFederativaEmitente to set
	 */
	public void setCdUnidadeFederativaEmitente(String cdUnidadeFederativaEmitente) {
		this.cdUnidadeFederativaEmitente = cdUnidadeFederativaEmitente;
	}

	/**
	 * @return the dtRecebimento
	 */
	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	/**
	 * @param dtRecebimento the dtRecebimento to set
	 */
	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	/**
	 * @return the dtLiberacao
	 */
	public Date getDtLiberacao() {
		return dtLiberacao;
	}

	/**
	 * @param dtLiberacao the dtLiberacao to set
	 */
	public void setDtLiberacao(Date dtLiberacao) {
		this.dtLiberacao = dtLiberacao;
	}

	/**
	 * @return the nmCidadeEmitente
	 */
	public String getNmCidadeEmitente() {
		return nmCidadeEmitente;
	}

	/**
	 * @param nmCidadeEmitente the nmCidadeEmitente to set
	 */
	public void setNmCidadeEmitente(String nmCidadeEmitente) {
		this.nmCidadeEmitente = nmCidadeEmitente;
	}

	/**
	 * @return the dtEmissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	/**
	 * @param dtEmissao the dtEmissao to set
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	/**
	 * @return the txItemNotaFornecedor
	 */
	public String getTxItemNotaFornecedor() {
		return txItemNotaFornecedor;
	}

	/**
	 * @param txItemNotaFornecedor the txItemNotaFornecedor to set
	 */
	public void setTxItemNotaFornecedor(String txItemNotaFornecedor) {
		this.txItemNotaFornecedor = txItemNotaFornecedor;
	}

	/**
	 * @return the qtItemNotaFornecedor
	 */
	public Double getQtItemNotaFornecedor() {
		return qtItemNotaFornecedor;
	}

	/**
	 * @param qtItemNotaFornecedor the qtItemNotaFornecedor to set
	 */
	public void setQtItemNotaFornecedor(Double qtItemNotaFornecedor) {
		this.qtItemNotaFornecedor = qtItemNotaFornecedor;
	}

	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * @return the qtGerencialItemNotaFornecedor
	 */
	public Double getQtGerencialItemNotaFornecedor() {
		return qtGerencialItemNotaFornecedor;
	}

	/**
	 * @param qtGerencialItemNotaFornecedor the qtGerencialItemNotaFornecedor to set
	 */
	public void setQtGerencialItemNotaFornecedor(Double qtGerencialItemNotaFornecedor) {
		this.qtGerencialItemNotaFornecedor = qtGerencialItemNotaFornecedor;
	}

	/**
	 * @return the cdUnidadeMedidaGerencial
	 */
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	/**
	 * @param cdUnidadeMedidaGerencial the cdUnidadeMedidaGerencial to set
	 */
	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	/**
	 * @return the vlPrecoUnitarioItemIdx
	 */
	public Double getVlPrecoUnitarioItemIdx() {
		return vlPrecoUnitarioItemIdx;
	}

	/**
	 * @param vlPrecoUnitarioItemIdx the vlPrecoUnitarioItemIdx to set
	 */
	public void setVlPrecoUnitarioItemIdx(Double vlPrecoUnitarioItemIdx) {
		this.vlPrecoUnitarioItemIdx = vlPrecoUnitarioItemIdx;
	}

	/**
	 * @return the vlDescontoAcrescimoItemIdx
	 */
	public Double getVlDescontoAcrescimoItemIdx() {
		return vlDescontoAcrescimoItemIdx;
	}

	/**
	 * @param vlDescontoAcrescimoItemIdx the vlDescontoAcrescimoItemIdx to set
	 */
	public void setVlDescontoAcrescimoItemIdx(Double vlDescontoAcrescimoItemIdx) {
		this.vlDescontoAcrescimoItemIdx = vlDescontoAcrescimoItemIdx;
	}

	/**
	 * @return the idSugestaoContabil
	 */
	public Integer getIdSugestaoContabil() {
		return idSugestaoContabil;
	}

	/**
	 * @param idSugestaoContabil the idSugestaoContabil to set
	 */
	public void setIdSugestaoContabil(Integer idSugestaoContabil) {
		this.idSugestaoContabil = idSugestaoContabil;
	}

	/**
	 * @return the vlMercadoriasNotaIdx
	 */
	public Double getVlMercadoriasNotaIdx() {
		return vlMercadoriasNotaIdx;
	}

	/**
	 * @param vlMercadoriasNotaIdx the vlMercadoriasNotaIdx to set
	 */
	public void setVlMercadoriasNotaIdx(Double vlMercadoriasNotaIdx) {
		this.vlMercadoriasNotaIdx = vlMercadoriasNotaIdx;
	}

	/**
	 * @return the vlNotaIdx
	 */
	public Double getVlNotaIdx() {
		return vlNotaIdx;
	}

	/**
	 * @param vlNotaIdx the vlNotaIdx to set
	 */
	public void setVlNotaIdx(Double vlNotaIdx) {
		this.vlNotaIdx = vlNotaIdx;
	}

	/**
	 * @return the dmNotaLiberada
	 */
	public String getDmNotaLiberada() {
		return dmNotaLiberada;
	}

	/**
	 * @param dmNotaLiberada the dmNotaLiberada to set
	 */
	public void setDmNotaLiberada(String dmNotaLiberada) {
		this.dmNotaLiberada = dmNotaLiberada;
	}

	/**
	 * @return the idCondicaoPagamento
	 */
	public Integer getIdCondicaoPagamento() {
		return idCondicaoPagamento;
	}

	/**
	 * @param idCondicaoPagamento the idCondicaoPagamento to set
	 */
	public void setIdCondicaoPagamento(Integer idCondicaoPagamento) {
		this.idCondicaoPagamento = idCondicaoPagamento;
	}

	/**
	 * @return the nmCondicaoPagamento
	 */
	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}

	/**
	 * @param nmCondicaoPagamento the nmCondicaoPagamento to set
	 */
	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}

	/**
	 * @return the vlDescontoAcrescimoNota
	 */
	public Double getVlDescontoAcrescimoNota() {
		return vlDescontoAcrescimoNota;
	}

	/**
	 * @param vlDescontoAcrescimoNota the vlDescontoAcrescimoNota to set
	 */
	public void setVlDescontoAcrescimoNota(Double vlDescontoAcrescimoNota) {
		this.vlDescontoAcrescimoNota = vlDescontoAcrescimoNota;
	}

	/**
	 * @return the vlMercadoriasNota
	 */
	public Double getVlMercadoriasNota() {
		return vlMercadoriasNota;
	}

	/**
	 * @param vlMercadoriasNota the vlMercadoriasNota to set
	 */
	public void setVlMercadoriasNota(Double vlMercadoriasNota) {
		this.vlMercadoriasNota = vlMercadoriasNota;
	}

	/**
	 * @return the vlNota
	 */
	public Double getVlNota() {
		return vlNota;
	}

	/**
	 * @param vlNota the vlNota to set
	 */
	public void setVlNota(Double vlNota) {
		this.vlNota = vlNota;
	}

	/**
	 * @return the dtSaidaNota
	 */
	public LocalDate getDtSaidaNota() {
		return dtSaidaNota;
	}

	/**
	 * @param dtSaidaNota the dtSaidaNota to set
	 */
	public void setDtSaidaNota(LocalDate dtSaidaNota) {
		this.dtSaidaNota = dtSaidaNota;
	}

	/**
	 * @return the cdNaturezaOperacao
	 */
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}

	/**
	 * @param cdNaturezaOperacao the cdNaturezaOperacao to set
	 */
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}

	/**
	 * @return the sqItemNatureza
	 */
	public Integer getSqItemNatureza() {
		return sqItemNatureza;
	}

	/**
	 * @param sqItemNatureza the sqItemNatureza to set
	 */
	public void setSqItemNatureza(Integer sqItemNatureza) {
		this.sqItemNatureza = sqItemNatureza;
	}

	/**
	 * @return the peIcmsItem
	 */
	public Double getPeIcmsItem() {
		return peIcmsItem;
	}

	/**
	 * @param peIcmsItem the peIcmsItem to set
	 */
	public void setPeIcmsItem(Double peIcmsItem) {
		this.peIcmsItem = peIcmsItem;
	}

	/**
	 * @return the peIpiItem
	 */
	public Double getPeIpiItem() {
		return peIpiItem;
	}

	/**
	 * @param peIpiItem the peIpiItem to set
	 */
	public void setPeIpiItem(Double peIpiItem) {
		this.peIpiItem = peIpiItem;
	}
	
	public Double getPeVatItem() {
		return peVatItem;
	}

	public void setPeVatItem(Double peVatItem) {
		this.peVatItem = peVatItem;
	}	

	/**
	 * @return the vlIpiItemIdx
	 */
	public Double getVlIpiItemIdx() {
		return vlIpiItemIdx;
	}

	/**
	 * @param vlIpiItemIdx the vlIpiItemIdx to set
	 */
	public void setVlIpiItemIdx(Double vlIpiItemIdx) {
		this.vlIpiItemIdx = vlIpiItemIdx;
	}

	/**
	 * @return the dmOrigemProdutoItem
	 */
	public String getDmOrigemProdutoItem() {
		return dmOrigemProdutoItem;
	}

	/**
	 * @param dmOrigemProdutoItem the dmOrigemProdutoItem to set
	 */
	public void setDmOrigemProdutoItem(String dmOrigemProdutoItem) {
		this.dmOrigemProdutoItem = dmOrigemProdutoItem;
	}

	/**
	 * @return the cdTributacaoItem
	 */
	public Integer getCdTributacaoItem() {
		return cdTributacaoItem;
	}

	/**
	 * @param cdTributacaoItem the cdTributacaoItem to set
	 */
	public void setCdTributacaoItem(Integer cdTributacaoItem) {
		this.cdTributacaoItem = cdTributacaoItem;
	}

	/**
	 * @return the vlCsllItemIdx
	 */
	public Double getVlCsllItemIdx() {
		return vlCsllItemIdx;
	}

	/**
	 * @param vlCsllItemIdx the vlCsllItemIdx to set
	 */
	public void setVlCsllItemIdx(Double vlCsllItemIdx) {
		this.vlCsllItemIdx = vlCsllItemIdx;
	}

	/**
	 * @return the vlBaseIcmsNotaIdx
	 */
	public Double getVlBaseIcmsNotaIdx() {
		return vlBaseIcmsNotaIdx;
	}

	/**
	 * @param vlBaseIcmsNotaIdx the vlBaseIcmsNotaIdx to set
	 */
	public void setVlBaseIcmsNotaIdx(Double vlBaseIcmsNotaIdx) {
		this.vlBaseIcmsNotaIdx = vlBaseIcmsNotaIdx;
	}

	/**
	 * @return the vlIcmsNotaIdx
	 */
	public Double getVlIcmsNotaIdx() {
		return vlIcmsNotaIdx;
	}

	/**
	 * @param vlIcmsNotaIdx the vlIcmsNotaIdx to set
	 */
	public void setVlIcmsNotaIdx(Double vlIcmsNotaIdx) {
		this.vlIcmsNotaIdx = vlIcmsNotaIdx;
	}

	/**
	 * @return the vlFreteNotaIdx
	 */
	public Double getVlFreteNotaIdx() {
		return vlFreteNotaIdx;
	}

	/**
	 * @param vlFreteNotaIdx the vlFreteNotaIdx to set
	 */
	public void setVlFreteNotaIdx(Double vlFreteNotaIdx) {
		this.vlFreteNotaIdx = vlFreteNotaIdx;
	}

	/**
	 * @return the vlSeguroNotaIdx
	 */
	public Double getVlSeguroNotaIdx() {
		return vlSeguroNotaIdx;
	}

	/**
	 * @param vlSeguroNotaIdx the vlSeguroNotaIdx to set
	 */
	public void setVlSeguroNotaIdx(Double vlSeguroNotaIdx) {
		this.vlSeguroNotaIdx = vlSeguroNotaIdx;
	}

	/**
	 * @return the vlDescontoAcrescimoNotaIdx
	 */
	public Double getVlDescontoAcrescimoNotaIdx() {
		return vlDescontoAcrescimoNotaIdx;
	}

	/**
	 * @param vlDescontoAcrescimoNotaIdx the vlDescontoAcrescimoNotaIdx to set
	 */
	public void setVlDescontoAcrescimoNotaIdx(Double vlDescontoAcrescimoNotaIdx) {
		this.vlDescontoAcrescimoNotaIdx = vlDescontoAcrescimoNotaIdx;
	}

	/**
	 * @return the vlOutrasDespesasNotaIdx
	 */
	public Double getVlOutrasDespesasNotaIdx() {
		return vlOutrasDespesasNotaIdx;
	}

	/**
	 * @param vlOutrasDespesasNotaIdx the vlOutrasDespesasNotaIdx to set
	 */
	public void setVlOutrasDespesasNotaIdx(Double vlOutrasDespesasNotaIdx) {
		this.vlOutrasDespesasNotaIdx = vlOutrasDespesasNotaIdx;
	}

	/**
	 * @return the vlIpiNotaIdx
	 */
	public Double getVlIpiNotaIdx() {
		return vlIpiNotaIdx;
	}

	/**
	 * @param vlIpiNotaIdx the vlIpiNotaIdx to set
	 */
	public void setVlIpiNotaIdx(Double vlIpiNotaIdx) {
		this.vlIpiNotaIdx = vlIpiNotaIdx;
	}

	/**
	 * @return the vlPrevidenciaRuralNotaIdx
	 */
	public Double getVlPrevidenciaRuralNotaIdx() {
		return vlPrevidenciaRuralNotaIdx;
	}

	/**
	 * @param vlPrevidenciaRuralNotaIdx the vlPrevidenciaRuralNotaIdx to set
	 */
	public void setVlPrevidenciaRuralNotaIdx(Double vlPrevidenciaRuralNotaIdx) {
		this.vlPrevidenciaRuralNotaIdx = vlPrevidenciaRuralNotaIdx;
	}

	/**
	 * @return the vlBaseIcmsSubstituicaoNotaIdx
	 */
	public Double getVlBaseIcmsSubstituicaoNotaIdx() {
		return vlBaseIcmsSubstituicaoNotaIdx;
	}

	/**
	 * @param vlBaseIcmsSubstituicaoNotaIdx the vlBaseIcmsSubstituicaoNotaIdx to set
	 */
	public void setVlBaseIcmsSubstituicaoNotaIdx(Double vlBaseIcmsSubstituicaoNotaIdx) {
		this.vlBaseIcmsSubstituicaoNotaIdx = vlBaseIcmsSubstituicaoNotaIdx;
	}

	/**
	 * @return the vlIcmsSubstituicaoNotaIdx
	 */
	public Double getVlIcmsSubstituicaoNotaIdx() {
		return vlIcmsSubstituicaoNotaIdx;
	}

	/**
	 * @param vlIcmsSubstituicaoNotaIdx the vlIcmsSubstituicaoNotaIdx to set
	 */
	public void setVlIcmsSubstituicaoNotaIdx(Double vlIcmsSubstituicaoNotaIdx) {
		this.vlIcmsSubstituicaoNotaIdx = vlIcmsSubstituicaoNotaIdx;
	}

	/**
	 * @return the vlBaseIssqnNotaIdx
	 */
	public Double getVlBaseIssqnNotaIdx() {
		return vlBaseIssqnNotaIdx;
	}

	/**
	 * @param vlBaseIssqnNotaIdx the vlBaseIssqnNotaIdx to set
	 */
	public void setVlBaseIssqnNotaIdx(Double vlBaseIssqnNotaIdx) {
		this.vlBaseIssqnNotaIdx = vlBaseIssqnNotaIdx;
	}

	/**
	 * @return the vlIssqnNotaIdx
	 */
	public Double getVlIssqnNotaIdx() {
		return vlIssqnNotaIdx;
	}

	/**
	 * @param vlIssqnNotaIdx the vlIssqnNotaIdx to set
	 */
	public void setVlIssqnNotaIdx(Double vlIssqnNotaIdx) {
		this.vlIssqnNotaIdx = vlIssqnNotaIdx;
	}

	/**
	 * @return the vlImpostoRendaNotaIdx
	 */
	public Double getVlImpostoRendaNotaIdx() {
		return vlImpostoRendaNotaIdx;
	}

	/**
	 * @param vlImpostoRendaNotaIdx the vlImpostoRendaNotaIdx to set
	 */
	public void setVlImpostoRendaNotaIdx(Double vlImpostoRendaNotaIdx) {
		this.vlImpostoRendaNotaIdx = vlImpostoRendaNotaIdx;
	}

	/**
	 * @return the vlInssNotaIdx
	 */
	public Double getVlInssNotaIdx() {
		return vlInssNotaIdx;
	}

	/**
	 * @param vlInssNotaIdx the vlInssNotaIdx to set
	 */
	public void setVlInssNotaIdx(Double vlInssNotaIdx) {
		this.vlInssNotaIdx = vlInssNotaIdx;
	}

	/**
	 * @return the vlDiferencaAliqIcmsNotaIdx
	 */
	public Double getVlDiferencaAliqIcmsNotaIdx() {
		return vlDiferencaAliqIcmsNotaIdx;
	}

	/**
	 * @param vlDiferencaAliqIcmsNotaIdx the vlDiferencaAliqIcmsNotaIdx to set
	 */
	public void setVlDiferencaAliqIcmsNotaIdx(Double vlDiferencaAliqIcmsNotaIdx) {
		this.vlDiferencaAliqIcmsNotaIdx = vlDiferencaAliqIcmsNotaIdx;
	}

	/**
	 * @return the vlContribuicaoNotaIdx
	 */
	public Double getVlContribuicaoNotaIdx() {
		return vlContribuicaoNotaIdx;
	}

	/**
	 * @param vlContribuicaoNotaIdx the vlContribuicaoNotaIdx to set
	 */
	public void setVlContribuicaoNotaIdx(Double vlContribuicaoNotaIdx) {
		this.vlContribuicaoNotaIdx = vlContribuicaoNotaIdx;
	}

	/**
	 * @return the vlSestSenatNotaIdx
	 */
	public Double getVlSestSenatNotaIdx() {
		return vlSestSenatNotaIdx;
	}

	/**
	 * @param vlSestSenatNotaIdx the vlSestSenatNotaIdx to set
	 */
	public void setVlSestSenatNotaIdx(Double vlSestSenatNotaIdx) {
		this.vlSestSenatNotaIdx = vlSestSenatNotaIdx;
	}

	/**
	 * @return the vlItemIdx
	 */
	public Double getVlItemIdx() {
		return vlItemIdx;
	}

	/**
	 * @param vlItemIdx the vlItemIdx to set
	 */
	public void setVlItemIdx(Double vlItemIdx) {
		this.vlItemIdx = vlItemIdx;
	}

	/**
	 * @return the vlFreteItemIdx
	 */
	public Double getVlFreteItemIdx() {
		return vlFreteItemIdx;
	}

	/**
	 * @param vlFreteItemIdx the vlFreteItemIdx to set
	 */
	public void setVlFreteItemIdx(Double vlFreteItemIdx) {
		this.vlFreteItemIdx = vlFreteItemIdx;
	}

	/**
	 * @return the vlPisItemIdx
	 */
	public Double getVlPisItemIdx() {
		return vlPisItemIdx;
	}

	/**
	 * @param vlPisItemIdx the vlPisItemIdx to set
	 */
	public void setVlPisItemIdx(Double vlPisItemIdx) {
		this.vlPisItemIdx = vlPisItemIdx;
	}

	/**
	 * @return the vlCofinsItemIdx
	 */
	public Double getVlCofinsItemIdx() {
		return vlCofinsItemIdx;
	}

	/**
	 * @param vlCofinsItemIdx the vlCofinsItemIdx to set
	 */
	public void setVlCofinsItemIdx(Double vlCofinsItemIdx) {
		this.vlCofinsItemIdx = vlCofinsItemIdx;
	}

	/**
	 * @return the vlBaseIssqnItemIdx
	 */
	public Double getVlBaseIssqnItemIdx() {
		return vlBaseIssqnItemIdx;
	}

	/**
	 * @param vlBaseIssqnItemIdx the vlBaseIssqnItemIdx to set
	 */
	public void setVlBaseIssqnItemIdx(Double vlBaseIssqnItemIdx) {
		this.vlBaseIssqnItemIdx = vlBaseIssqnItemIdx;
	}

	/**
	 * @return the vlIssqnItemIdx
	 */
	public Double getVlIssqnItemIdx() {
		return vlIssqnItemIdx;
	}

	/**
	 * @param vlIssqnItemIdx the vlIssqnItemIdx to set
	 */
	public void setVlIssqnItemIdx(Double vlIssqnItemIdx) {
		this.vlIssqnItemIdx = vlIssqnItemIdx;
	}

	/**
	 * @return the nmFantasiaTransportador
	 */
	public String getNmFantasiaTransportador() {
		return nmFantasiaTransportador;
	}

	/**
	 * @param nmFantasiaTransportador the nmFantasiaTransportador to set
	 */
	public void setNmFantasiaTransportador(String nmFantasiaTransportador) {
		this.nmFantasiaTransportador = nmFantasiaTransportador;
	}

	/**
	 * @return the nmRazaoSocialTransportador
	 */
	public String getNmRazaoSocialTransportador() {
		return nmRazaoSocialTransportador;
	}

	/**
	 * @param nmRazaoSocialTransportador the nmRazaoSocialTransportador to set
	 */
	public void setNmRazaoSocialTransportador(String nmRazaoSocialTransportador) {
		this.nmRazaoSocialTransportador = nmRazaoSocialTransportador;
	}

	/**
	 * @return the dmCnpjCpfTransportador
	 */
	public String getDmCnpjCpfTransportador() {
		return dmCnpjCpfTransportador;
	}

	/**
	 * @param dmCnpjCpfTransportador the dmCnpjCpfTransportador to set
	 */
	public void setDmCnpjCpfTransportador(String dmCnpjCpfTransportador) {
		this.dmCnpjCpfTransportador = dmCnpjCpfTransportador;
	}

	/**
	 * @return the nmEnderecoTransportador
	 */
	public String getNmEnderecoTransportador() {
		return nmEnderecoTransportador;
	}

	/**
	 * @param nmEnderecoTransportador the nmEnderecoTransportador to set
	 */
	public void setNmEnderecoTransportador(String nmEnderecoTransportador) {
		this.nmEnderecoTransportador = nmEnderecoTransportador;
	}

	/**
	 * @return the nmBairroTransportador
	 */
	public String getNmBairroTransportador() {
		return nmBairroTransportador;
	}

	/**
	 * @param nmBairroTransportador the nmBairroTransportador to set
	 */
	public void setNmBairroTransportador(String nmBairroTransportador) {
		this.nmBairroTransportador = nmBairroTransportador;
	}

	/**
	 * @return the nrInscricaoEstadualTransportador
	 */
	public String getNrInscricaoEstadualTransportador() {
		return nrInscricaoEstadualTransportador;
	}

	/**
	 * @param nrInscricaoEstadualTransportador the nrInscricaoEstadualTransportador to set
	 */
	public void setNrInscricaoEstadualTransportador(String nrInscricaoEstadualTransportador) {
		this.nrInscricaoEstadualTransportador = nrInscricaoEstadualTransportador;
	}

	/**
	 * @return the nrPlacaNota
	 */
	public String getNrPlacaNota() {
		return nrPlacaNota;
	}

	/**
	 * @param nrPlacaNota the nrPlacaNota to set
	 */
	public void setNrPlacaNota(String nrPlacaNota) {
		this.nrPlacaNota = nrPlacaNota;
	}

	/**
	 * @return the qtVolumesNota
	 */
	public Integer getQtVolumesNota() {
		return qtVolumesNota;
	}

	/**
	 * @param qtVolumesNota the qtVolumesNota to set
	 */
	public void setQtVolumesNota(Integer qtVolumesNota) {
		this.qtVolumesNota = qtVolumesNota;
	}

	/**
	 * @return the txEspecieNota
	 */
	public String getTxEspecieNota() {
		return txEspecieNota;
	}

	/**
	 * @param txEspecieNota the txEspecieNota to set
	 */
	public void setTxEspecieNota(String txEspecieNota) {
		this.txEspecieNota = txEspecieNota;
	}

	/**
	 * @return the txMarcaNota
	 */
	public String getTxMarcaNota() {
		return txMarcaNota;
	}

	/**
	 * @param txMarcaNota the txMarcaNota to set
	 */
	public void setTxMarcaNota(String txMarcaNota) {
		this.txMarcaNota = txMarcaNota;
	}

	/**
	 * @return the txNumeroVolumeNota
	 */
	public String getTxNumeroVolumeNota() {
		return txNumeroVolumeNota;
	}

	/**
	 * @param txNumeroVolumeNota the txNumeroVolumeNota to set
	 */
	public void setTxNumeroVolumeNota(String txNumeroVolumeNota) {
		this.txNumeroVolumeNota = txNumeroVolumeNota;
	}

	/**
	 * @return the qtPesoBrutoNota
	 */
	public Double getQtPesoBrutoNota() {
		return qtPesoBrutoNota;
	}

	/**
	 * @param qtPesoBrutoNota the qtPesoBrutoNota to set
	 */
	public void setQtPesoBrutoNota(Double qtPesoBrutoNota) {
		this.qtPesoBrutoNota = qtPesoBrutoNota;
	}

	/**
	 * @return the qtPesoLiquidoNota
	 */
	public Double getQtPesoLiquidoNota() {
		return qtPesoLiquidoNota;
	}

	/**
	 * @param qtPesoLiquidoNota the qtPesoLiquidoNota to set
	 */
	public void setQtPesoLiquidoNota(Double qtPesoLiquidoNota) {
		this.qtPesoLiquidoNota = qtPesoLiquidoNota;
	}	

	/**
	 * @return the listPreLancamentosContabeis
	 */
	public List<NotaFornecedorEspelhoPreLancamento> getListPreLancamentosContabeis() {
		return listPreLancamentosContabeis;
	}

	/**
	 * @param listPreLancamentosContabeis the listPreLancamentosContabeis to set
	 */
	public void setListPreLancamentosContabeis(List<NotaFornecedorEspelhoPreLancamento> listPreLancamentosContabeis) {
		this.listPreLancamentosContabeis = listPreLancamentosContabeis;
	}
	
	

	/**
	 * @return the listPreLancamentosGerenciais
	 */
	public List<NotaFornecedorEspelhoPrlcGerencial> getListPreLancamentosGerenciais() {
		return listPreLancamentosGerenciais;
	}

	/**
	 * @param listPreLancamentosGerenciais the listPreLancamentosGerenciais to set
	 */
	public void setListPreLancamentosGerenciais(List<NotaFornecedorEspelhoPrlcGerencial> listPreLancamentosGerenciais) {
		this.listPreLancamentosGerenciais = listPreLancamentosGerenciais;
	}

	/**
	 * @return the dataStampNota
	 */
	public Date getDataStampNota() {
		return dataStampNota;
	}

	/**
	 * @param dataStampNota the dataStampNota to set
	 */
	public void setDataStampNota(Date dataStampNota) {
		this.dataStampNota = dataStampNota;
	}

	/**
	 * @return the usuarioStampNota
	 */
	public String getUsuarioStampNota() {
		return usuarioStampNota;
	}

	/**
	 * @param usuarioStampNota the usuarioStampNota to set
	 */
	public void setUsuarioStampNota(String usuarioStampNota) {
		this.usuarioStampNota = usuarioStampNota;
	}
	
	

	/**
	 * @return the txObservacaoNota
	 */
	public String getTxObservacaoNota() {
		return txObservacaoNota;
	}

	/**
	 * @param txObservacaoNota the txObservacaoNota to set
	 */
	public void setTxObservacaoNota(String txObservacaoNota) {
		this.txObservacaoNota = txObservacaoNota;
	}

	/**
	 * @return the idTipoNota
	 */
	public Integer getIdTipoNota() {
		return idTipoNota;
	}

	/**
	 * @param idTipoNota the idTipoNota to set
	 */
	public void setIdTipoNota(Integer idTipoNota) {
		this.idTipoNota = idTipoNota;
	}

	/**
	 * @return the nmTipoNota
	 */
	public String getNmTipoNota() {
		return nmTipoNota;
	}

	/**
	 * @param nmTipoNota the nmTipoNota to set
	 */
	public void setNmTipoNota(String nmTipoNota) {
		this.nmTipoNota = nmTipoNota;
	}

	/**
	 * @return the cdEspecieNotaFiscal
	 */
	public Integer getCdEspecieNotaFiscal() {
		return cdEspecieNotaFiscal;
	}

	/**
	 * @param cdEspecieNotaFiscal the cdEspecieNotaFiscal to set
	 */
	public void setCdEspecieNotaFiscal(Integer cdEspecieNotaFiscal) {
		this.cdEspecieNotaFiscal = cdEspecieNotaFiscal;
	}

	/**
	 * @return the nmEspecieNotaFiscal
	 */
	public String getNmEspecieNotaFiscal() {
		return nmEspecieNotaFiscal;
	}

	/**
	 * @param nmEspecieNotaFiscal the nmEspecieNotaFiscal to set
	 */
	public void setNmEspecieNotaFiscal(String nmEspecieNotaFiscal) {
		this.nmEspecieNotaFiscal = nmEspecieNotaFiscal;
	}

	/**
	 * @return the dmLancamentoEfetivado
	 */
	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	/**
	 * @param dmLancamentoEfetivado the dmLancamentoEfetivado to set
	 */
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
	}

	/**
	 * @return the cdTipoFrete
	 */
	public String getCdTipoFrete() {
		return cdTipoFrete;
	}

	/**
	 * @param cdTipoFrete the cdTipoFrete to set
	 */
	public void setCdTipoFrete(String cdTipoFrete) {
		this.cdTipoFrete = cdTipoFrete;
	}

	/**
	 * @return the nmTipoFrete
	 */
	public String getNmTipoFrete() {
		return nmTipoFrete;
	}

	/**
	 * @param nmTipoFrete the nmTipoFrete to set
	 */
	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}

	/**
	 * Creates the list on the first add, so callers never need to set it beforehand. Each call
	 * appends, and no check is made for duplicates or null entries. If a list was given through
	 * the setter, that same list object receives the new element, so the caller who passed it sees
	 * the change. An unmodifiable list passed in would make this call throw.
	 */
	public void addPreLancamentoContabil(NotaFornecedorEspelhoPreLancamento dto) {		
		// The list is read through the getter, not the field, so all add methods follow one
		// pattern.
		if(this.getListPreLancamentosContabeis() == null) {
			this.setListPreLancamentosContabeis(new ArrayList<NotaFornecedorEspelhoPreLancamento>());
		}
		this.getListPreLancamentosContabeis().add(dto);
	}

	/**
	 * @return the listPedidosCompras
	 */
	public List<NotaFornecedorEspelhoPedidoCompra> getListPedidosCompras() {
		return listPedidosCompras;
	}

	/**
	 * @param listPedidosCompras the listPedidosCompras to set
	 */
	public void setListPedidosCompras(List<NotaFornecedorEspelhoPedidoCompra> listPedidosCompras) {
		this.listPedidosCompras = listPedidosCompras;
	}
	
	/**
	 * Lazily creates the list, then appends in call order. Duplicates and null are accepted. A
	 * list given to setListPedidosCompras is changed in place.
	 */
	public void addPedidoCompra(NotaFornecedorEspelhoPedidoCompra dto) {
		if(this.getListPedidosCompras() == null) {
			this.setListPedidosCompras(new ArrayList<NotaFornecedorEspelhoPedidoCompra>());
		}
		this.getListPedidosCompras().add(dto);
	}	

	/**
	 * @return the listEstoquesNaoEfetivados
	 */
	public List<NotaFornecedorEspelhoEstoque> getListEstoquesNaoEfetivados() {
		return listEstoquesNaoEfetivados;
	}

	/**
	 * @param listEstoquesNaoEfetivados the listEstoquesNaoEfetivados to set
	 */
	public void setListEstoquesNaoEfetivados(List<NotaFornecedorEspelhoEstoque> listEstoquesNaoEfetivados) {
		this.listEstoquesNaoEfetivados = listEstoquesNaoEfetivados;
	}
	
	/**
	 * Lazily creates the list of not yet effected stock rows, then appends. Rows with the same
	 * type that belong in listEstoquesEfetivados must go through addEstoqueEfetivado instead.
	 */
	public void addEstoqueNaoEfetivado(NotaFornecedorEspelhoEstoque dto) {
		if(this.getListEstoquesNaoEfetivados() == null) {
			this.setListEstoquesNaoEfetivados(new ArrayList<NotaFornecedorEspelhoEstoque>());
		}
		this.getListEstoquesNaoEfetivados().add(dto);
	}

	/**
	 * @return the listEstoquesEfetivados
	 */
	public List<NotaFornecedorEspelhoEstoque> getListEstoquesEfetivados() {
		return listEstoquesEfetivados;
	}

	/**
	 * @param listEstoquesEfetivados the listEstoquesEfetivados to set
	 */
	public void setListEstoquesEfetivados(List<NotaFornecedorEspelhoEstoque> listEstoquesEfetivados) {
		this.listEstoquesEfetivados = listEstoquesEfetivados;
	}
	
	/**
	 * Lazily creates the list of effected stock rows, then appends. This list is never merged with
	 * listEstoquesNaoEfetivados.
	 */
	public void addEstoqueEfetivado(NotaFornecedorEspelhoEstoque dto) {
		if(this.getListEstoquesEfetivados() == null) {
			this.setListEstoquesEfetivados(new ArrayList<NotaFornecedorEspelhoEstoque>());
		}
		this.getListEstoquesEfetivados().add(dto);
	}
	

	/**
	 * @return the listFinanceiros
	 */
	public List<NotaFornecedorEspelhoFinanceiro> getListFinanceiros() {
		return listFinanceiros;
	}

	/**
	 * @param listFinanceiros the listFinanceiros to set
	 */
	public void setListFinanceiros(List<NotaFornecedorEspelhoFinanceiro> listFinanceiros) {
		this.listFinanceiros = listFinanceiros;
	}
	
	/**
	 * Lazily creates the list, then appends in call order. Duplicates and null are accepted.
	 */
	public void addFinanceiro(NotaFornecedorEspelhoFinanceiro dto) {
		if(this.getListFinanceiros() == null) {
			this.setListFinanceiros(new ArrayList<NotaFornecedorEspelhoFinanceiro>());
		}
		this.getListFinanceiros().add(dto);
	}

	/**
	 * @return the listItens
	 */
	public List<NotaFornecedorEspelhoItem> getListItens() {
		return listItens;
	}

	/**
	 * @param listItens the listItens to set
	 */
	public void setListItens(List<NotaFornecedorEspelhoItem> listItens) {
		this.listItens = listItens;
	}
	
	/**
	 * Lazily creates the item list, then appends. Items are kept in the order they are added.
	 */
	public void addItem(NotaFornecedorEspelhoItem dto) {
		if(this.getListItens() == null) {
			this.setListItens(new ArrayList<NotaFornecedorEspelhoItem>());
		}
		this.getListItens().add(dto);
	}

	/**
	 * @return the listBeneficiamentoEmTerceiros
	 */
	public List<NotaFornecedorEspelhoBeneficiamento> getListBeneficiamentoEmTerceiros() {
		return listBeneficiamentoEmTerceiros;
	}

	/**
	 * @param listBeneficiamentoEmTerceiros the listBeneficiamentoEmTerceiros to set
	 */
	public void setListBeneficiamentoEmTerceiros(List<NotaFornecedorEspelhoBeneficiamento> listBeneficiamentoEmTerceiros) {
		this.listBeneficiamentoEmTerceiros = listBeneficiamentoEmTerceiros;
	}
	
	/**
	 * Appends to the "em terceiros" list only, creating it if it is still null.
	 */
	public void addBeneficiamentoEmTerceiros(NotaFornecedorEspelhoBeneficiamento dto) {
		if(this.getListBeneficiamentoEmTerceiros() == null) {
			this.setListBeneficiamentoEmTerceiros(new ArrayList<NotaFornecedorEspelhoBeneficiamento>());
		}
		this.getListBeneficiamentoEmTerceiros().add(dto);
	}

	/**
	 * @return the listBeneficiamentoDeTerceiros
	 */
	public List<NotaFornecedorEspelhoBeneficiamento> getListBeneficiamentoDeTerceiros() {
		return listBeneficiamentoDeTerceiros;
	}

	/**
	 * @param listBeneficiamentoDeTerceiros the listBeneficiamentoDeTerceiros to set
	 */
	public void setListBeneficiamentoDeTerceiros(List<NotaFornecedorEspelhoBeneficiamento> listBeneficiamentoDeTerceiros) {
		this.listBeneficiamentoDeTerceiros = listBeneficiamentoDeTerceiros;
	}
	
	/**
	 * Appends to the "de terceiros" list only, creating it if it is still null.
	 */
	public void addBeneficiamentoDeTerceiros(NotaFornecedorEspelhoBeneficiamento dto) {
		if(this.getListBeneficiamentoDeTerceiros() == null) {
			this.setListBeneficiamentoDeTerceiros(new ArrayList<NotaFornecedorEspelhoBeneficiamento>());
		}
		this.getListBeneficiamentoDeTerceiros().add(dto);
	}

	/**
	 * @return the listEscritasFiscais
	 */
	public List<NotaFornecedorEspelhoEscritaFiscal> getListEscritasFiscais() {
		return listEscritasFiscais;
	}

	/**
	 * @param listEscritasFiscais the listEscritasFiscais to set
	 */
	public void setListEscritasFiscais(List<NotaFornecedorEspelhoEscritaFiscal> listEscritasFiscais) {
		this.listEscritasFiscais = listEscritasFiscais;
	}
	
	/**
	 * Lazily creates the list, then appends. Duplicates and null are accepted.
	 */
	public void addEscritaFiscal(NotaFornecedorEspelhoEscritaFiscal dto) {
		if(this.getListEscritasFiscais() == null) {
			this.setListEscritasFiscais(new ArrayList<NotaFornecedorEspelhoEscritaFiscal>());
		}
		this.getListEscritasFiscais().add(dto);
	}

	/**
	 * @return the listRateios
	 */
	public List<NotaFornecedorEspelhoRateio> getListRateios() {
		return listRateios;
	}

	/**
	 * @param listRateios the listRateios to set
	 */
	public void setListRateios(List<NotaFornecedorEspelhoRateio> listRateios) {
		this.listRateios = listRateios;
	}
	
	/**
	 * Appends to listRateios only. addRateio2 feeds the separate second list.
	 */
	public void addRateio(NotaFornecedorEspelhoRateio dto) {
		if(this.getListRateios() == null) {
			this.setListRateios(new ArrayList<NotaFornecedorEspelhoRateio>());
		}
		this.getListRateios().add(dto);
	}

	/**
	 * @return the listRateios2
	 */
	public List<NotaFornecedorEspelhoRateio> getListRateios2() {
		return listRateios2;
	}

	/**
	 * @param listRateios2 the listRateios2 to set
	 */
	public void setListRateios2(List<NotaFornecedorEspelhoRateio> listRateios2) {
		this.listRateios2 = listRateios2;
	}
	
	/**
	 * Appends to listRateios2 only, creating it on the first call.
	 */
	public void addRateio2(NotaFornecedorEspelhoRateio dto) {
		if(this.getListRateios2() == null) {
			this.setListRateios2(new ArrayList<NotaFornecedorEspelhoRateio>());
		}
		this.getListRateios2().add(dto);
	}

	/**
	 * @return the listExpedientes
	 */
	public List<NotaFornecedorEspelhoExpediente> getListExpedientes() {
		return listExpedientes;
	}

	/**
	 * @param listExpedientes the listExpedientes to set
	 */
	public void setListExpedientes(List<NotaFornecedorEspelhoExpediente> listExpedientes) {
		this.listExpedientes = listExpedientes;
	}
	
	/**
	 * Lazily creates the list, then appends in call order.
	 */
	public void addExpediente(NotaFornecedorEspelhoExpediente dto) {
		if(this.getListExpedientes() == null) {
			this.setListExpedientes(new ArrayList<NotaFornecedorEspelhoExpediente>());
		}
		this.getListExpedientes().add(dto);
	}

	/**
	 * @return the listNotasClientes
	 */
	public List<NotaFornecedorEspelhoNotaCliente> getListNotasClientes() {
		return listNotasClientes;
	}

	/**
	 * @param listNotasClientes the listNotasClientes to set
	 */
	public void setListNotasClientes(List<NotaFornecedorEspelhoNotaCliente> listNotasClientes) {
		this.listNotasClientes = listNotasClientes;
	}
	
	/**
	 * Lazily creates the list, then appends in call order.
	 */
	public void addNotaCliente(NotaFornecedorEspelhoNotaCliente dto) {
		if(this.getListNotasClientes() == null) {
			this.setListNotasClientes(new ArrayList<NotaFornecedorEspelhoNotaCliente>());
		}
		this.getListNotasClientes().add(dto);
	}

	/**
	 * @return the listTransportes
	 */
	public List<NotaFornecedorEspelhoTransporte> getListTransportes() {
		return listTransportes;
	}

	/**
	 * @param listTransportes the listTransportes to set
	 */
	public void setListTransportes(List<NotaFornecedorEspelhoTransporte> listTransportes) {
		this.listTransportes = listTransportes;
	}
	
	/**
	 * Lazily creates the list, then appends in call order.
	 */
	public void addTransporte(NotaFornecedorEspelhoTransporte dto) {
		if(this.getListTransportes() == null) {
			this.setListTransportes(new ArrayList<NotaFornecedorEspelhoTransporte>());
		}
		this.getListTransportes().add(dto);
	}

	/**
	 * @return the listEstoquesBeneficiamentos
	 */
	public List<NotaFornecedorEspelhoEstoqueBeneficiamento> getListEstoquesBeneficiamentos() {
		return listEstoquesBeneficiamentos;
	}

	/**
	 * @param listEstoquesBeneficiamentos the listEstoquesBeneficiamentos to set
	 */
	public void setListEstoquesBeneficiamentos(List<NotaFornecedorEspelhoEstoqueBeneficiamento> listEstoquesBeneficiamentos) {
		this.listEstoquesBeneficiamentos = listEstoquesBeneficiamentos;
	}
	
	/**
	 * Lazily creates the list, then appends in call order.
	 */
	public void addEstoqueBeneficiamento(NotaFornecedorEspelhoEstoqueBeneficiamento dto) {
		if(this.getListEstoquesBeneficiamentos() == null) {
			this.setListEstoquesBeneficiamentos(new ArrayList<NotaFornecedorEspelhoEstoqueBeneficiamento>());
		}
		this.getListEstoquesBeneficiamentos().add(dto);
	}
	
	/**
	 * Formats the release date in the short date style of the JVM's default locale, so the same
	 * value can print differently on servers with different locales. Returns null rather than an
	 * empty string when no release date is set, unlike getTxDtEmissao, getTxDtRecebimento and
	 * getTxDtSaidaNota. Callers that concatenate or bind this value must handle null themselves.
	 */
	public String getTxDtLiberacao(){
		// The java.util.Date is first turned into a Joda LocalDate, so any time of day stored in
		// dtLiberacao never appears in the text. Only the calendar date is printed.
		return this.getDtLiberacao() == null ? null: DateTimeFormat.shortDate().print(DateUtils.convertDateToLocalDate(this.getDtLiberacao()));
	}
	
	/**
	 * Same rule as getTxDtLiberacao: null when no stamp date is set, otherwise the short date in
	 * the default locale. The time part of dataStampNota is dropped by the conversion to
	 * LocalDate.
	 */
	public String getTxDataStampNota(){
		return this.getDataStampNota() == null ? null: DateTimeFormat.shortDate().print(DateUtils.convertDateToLocalDate(this.getDataStampNota()));
	}
	
	
	/**
	 * Returns an empty string, not null, when the issue date is missing. This lets it go straight
	 * into text output. Because dtEmissao is already a LocalDate, it is printed without any
	 * conversion.
	 */
	public String getTxDtEmissao(){
		return this.getDtEmissao() == null ? "": DateTimeFormat.shortDate().print(this.getDtEmissao());
	}
	
	/**
	 * Empty string when no receipt date is set, otherwise the default-locale short date of
	 * dtRecebimento.
	 */
	public String getTxDtRecebimento(){
		return this.getDtRecebimento() == null ? "": DateTimeFormat.shortDate().print(this.getDtRecebimento());
	}
	
	/**
	 * Empty string when no exit date is set, otherwise the default-locale short date of
	 * dtSaidaNota.
	 */
	public String getTxDtSaidaNota(){
		return this.getDtSaidaNota() == null ? "": DateTimeFormat.shortDate().print(this.getDtSaidaNota());
	}
	
	/**
	 * Passes the raw dmNotaLiberada flag to SimNao.value and prints the result. A null flag yields
	 * an empty string, so SimNao.value is only ever reached with a non-null value.
	 */
	public String getTxDmNotaLiberada(){
		return this.getDmNotaLiberada() == null ? "": SimNao.value(this.getDmNotaLiberada()).toString();
	}
}
