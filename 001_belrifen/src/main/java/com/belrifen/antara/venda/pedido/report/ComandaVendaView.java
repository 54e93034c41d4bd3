/*
 * Carries one sales order for a report as a flat, serializable row of order, item, client,
 * address, credit, freight and product attributes. Most members are plain accessors; a few derived
 * getters turn those fields into report values: sort keys, delivery and confirmation week numbers,
 * item value, credit overrun, and formatted dates and addresses. A row can hold child rows of its
 * own type in comandasVendasItens, next to modulation and routing lists, so one object can stand
 * for the order and its items. Derived getters read other fields when called and store nothing, so
 * the fields they read must be filled before the report asks for them.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoObservacao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Rows nest through comandasVendasItens, which holds instances of this same class, so the same
 * getters serve both the order-level row and each item-level row beneath it.
 */
public class ComandaVendaView implements Serializable {

	private Integer pediIdPedido;
	private String tipeNmTipoPedido;
	private Integer pediNrPedido;
	private Integer pediNrAno;
	private String pediNrPedidoCliente;
	private String clieNmFantasia;
	private Integer clieCdPessoa;
	private String prepNmFantasia;
	private String przoNmZonaVenda;
	private String pediTxObservacao;
	private String copaNmCondicaoPagamento;
	private String mopaNmModalidadePagamento;
	private String pindNmIndiceEconomico;
	private String compNmCompanhia;
	private String clzoNmZonaVenda;
	private LocalDate pediDtEmissao;
	/**
	 * Numeric Double fields start at 0.0 rather than null, so arithmetic getters such as
	 * getVlItemPedido can unbox them without a prior setter call; passing null to a setter removes
	 * that protection.
	 */
	private Double pediVlIndEconomico = 0.0;
	private String pediDmSituacao;
	private String pediDmTipoPedido;
	private String pediDmPedidoAlterado;
	private Double pediPeImposto = 0.0;
	/**
	 * Freight domain code; getSiglaFreteFormatted and getNmPetrDmSiglaFrete both turn it into
	 * display text through DomainFactory.siglaFrete().
	 */
	private String petrDmSiglaFrete;
	private Integer itpeIdItemPedido;
	private Integer itpeSqItemPedido;
	private String itpeNrPedidoCliente;
	/**
	 * Ordered quantity, multiplied by itpxVlUnitario in getVlItemPedido.
	 */
	private Double itpeQtPedido = 0.0;
	private Double itpeQtPedidoGer = 0.0;
	private LocalDate itpeDtEntrega;
	/**
	 * Read by getNrSemanaAnoConfirmacaoPedido to build the "week/year" text for order
	 * confirmation.
	 */
	private LocalDate itpeDtConfirmacaoPedido;
	private Integer unmeIdUnidadeMedida;
	private String unmeCdUnidadeMedida;
	private String ipaiNmPais;
	private String taabNmTamanhoAnimalBase;
	private String itpeTxArtigoCliente;
	private String itpeTxCorCliente;
	private String icorCdDetalheCaracteristica;
	private String icorNmDetalheCaracteristica;
	private String artiCdDetalheCaracteristica;
	private String artiNmDetalheCaracteristica;
	private String tiacCdDetalheCaracteristica;
	private String tiacNmDetalheCaracteristica;
	private String anbaNmDetalheCaracteristica;
	private String pigmNmDetalheCaracteristica;
	private String brilNmDetalheCaracteristica;
	private String fixaNmDetalheCaracteristica;
	private String esfiNmDetalheCaracteristica;
	private String qualCdDetalheCaracteristica;
	private String qualNmDetalheCaracteristica;
	private String itpeTxObservacao;
	/**
	 * Source date for getNrSemanaAnoConfirmada, which takes its week number from this release date
	 * and not from itpeDtConfirmacaoPedido.
	 */
	private LocalDate itpeDtLiberacaoIndustrial;
	private String tamaCdDetalheCaracteristica;
	private String moduCdModulacao;
	/**
	 * Unit price used with itpeQtPedido to derive the item value; it starts at 0.0, so an unset
	 * price gives an item value of zero.
	 */
	private Double itpxVlUnitario = 0.0;
	private Integer itpxIdItemPedidoIdx;
	private String tamaNmDetalheCaracteristica;
	private Double taabQtPele = 0.0;
	private Integer umtaIdUnidadeMedida;
	private String umtaCdUnidadeMedida;
	private String umegCdUnidadeMedida;
	private String cartTxObservacao;
	private String clieTxObs;
	private String clieDmSituacaoFinanceira;
	private String tegeTxTextoGeral;
	private String tranNmRazaoSocial;
	private String clfaNmRazaoSocial;
	private String encoTxEndereco;
	private String clfaNmEndereco;
	private String cfciNmCidade;
	private String cfpaNmPais;
	private String clfaTxComplemento;
	private String clfaNmBairro;
	private String clfaNrCaixaPostal;
	private String clfaDmCep;
	/**
	 * Put first in getEnderecoClienteFormatted without any check, ahead of the generic address
	 * fields further down.
	 */
	private String clenNmRazaoSocial;
	private String clenNmEndereco;
	private String clenDmCep;
	private String clenTxComplemento;
	private String ceciNmCidade;
	private String cepaNmPais;
	/**
	 * getArtiNmDetalheEmpresaFormatted calls getDetalheEmpresa on this object with the empresa
	 * field, so both must be set before that getter runs.
	 */
	private DetalheCaracteristica artigo;
	private String txObservacaoInterna;
	
	private String nmCodigoUtilizado;

	/**
	 * Credit figures that getVlRiscoUltrapassado combines. All start at 0.0; except
	 * vlSaldoFinanceiro, whose getter maps null to 0.0, each is unboxed directly, so a null set
	 * here makes that method throw NullPointerException.
	 */
	private Double ingeVlLimiteCredito = 0.0;
	private Double pediVlPedidoAtual = 0.0;
	private Double vlPedidosEmCarteira = 0.0;
	private Double vlTitulosAVencer = 0.0;
	private Double vlTitulosVencidos = 0.0;
	private Double vlSaldoFinanceiro = 0.0;
	/**
	 * This field and the others through txContato are the address parts that
	 * getEnderecoClienteFormatted appends after clenNmRazaoSocial, each only when it is non-empty.
	 */
	private String txEndereco;
	private String nrEndereco;
	private String nmCidade;
	private String cdUnidadeFederativa;
	private String nmPais;
	private String txTelefone;
	private String txFax;
	private String nmRazaoSocialTransp;
	private String nmCidadeEntrega;
	/**
	 * Domain code turned into its meaning text by getViaTransporte; a null code yields an empty
	 * string there.
	 */
	private String dmViaTransporte;
	private String txContato;
	private String txDescricaoProduto;
	private String nmSiglaIndiceEconomico;
	private String cdTipoFrete;
	private String txOrigem;
	private String txDestino;
	private String txMarca;
	private String txHTS6;
	private String txImportador;

	private String nmTipoFrete;

	/**
	 * Must be non-null before getNmClasse is called, because that getter dereferences it without a
	 * check.
	 */
	private Produto produto;

	private String nrInscCliente;
	private String dmCnpjCpfCliente;
	private String nmCondicaoCliente;
	private String nmCompanhia;
	private String nmTitoFrete;
	private String nmRazaoSocialRepresentante;
	private String nmBairroCliente;
	private String nmTolerancia;
	/**
	 * Starts as null and is created lazily by getPedidosObservacoes, so reading the list never
	 * returns null even if no setter ran.
	 */
	private List<PedidoObservacao> pedidosObservacoes;

	/**
	 * Child item rows of the same type, created empty so a report can iterate over them at once;
	 * setComandasVendasItens swaps the whole list reference.
	 */
	private List<ComandaVendaView> comandasVendasItens = new ArrayList<ComandaVendaView>();
	private List<ComandaVendaModulacaoView> comandasVendasModulacoes = new ArrayList<ComandaVendaModulacaoView>();
	private List<ComandaVendaRoteiroView> comandasVendasRoteiros = new ArrayList<ComandaVendaRoteiroView>();

	/**
	 * Stores the domain address entities as given; the view-side list enderecosExportacoes is
	 * separate and is the only one getExisteEnderecoExportacao looks at.
	 */
	private List<EnderecoExportacaoBase> listEnderecos;
	/**
	 * Left null until setEnderecosExportacoes runs; getExisteEnderecoExportacao is the intended
	 * way for the report to test it.
	 */
	private List<EnderecoExportacaoBaseView> enderecosExportacoes;

	private Double peComissao = 0.0;

	private Double vlToleranciaPedido = 0.0;

	private String premTxDescricaoPadraoEn;

	private Integer nrAno;

	private String cdProduto;
	private String nmProduto;

	/**
	 * Company passed to artigo.getDetalheEmpresa so that the article name in
	 * getArtiNmDetalheEmpresaFormatted is the one recorded for that company.
	 */
	private Empresa empresa;

	/**
	 * Unlike the other quantities this Double has no 0.0 default, so it stays null until set and
	 * callers must allow for that.
	 */
	private Double qtAnbaConvertida;
	
	private Integer cdComprador;
	private String nmComprador;
	
	/**
	 * Kept apart from itpeDtEntrega so the report can print the first delivery date next to the
	 * current one; getDtEntregaOriginalFormatted renders it as "" when absent.
	 */
	private LocalDate itpeDtEntregaOriginal;
	
	private String dmInspecaoFabrica;	

	public Integer getPediIdPedido() {
		return pediIdPedido;
	}

	public void setPediIdPedido(Integer pediIdPedido) {
		this.pediIdPedido = pediIdPedido;
	}

	public String getTipeNmTipoPedido() {
		return tipeNmTipoPedido;
	}

	public void setTipeNmTipoPedido(String tipeNmTipoPedido) {
		this.tipeNmTipoPedido = tipeNmTipoPedido;
	}

	public Integer getPediNrPedido() {
		return pediNrPedido;
	}

	public void setPediNrPedido(Integer pediNrPedido) {
		this.pediNrPedido = pediNrPedido;
	}

	public String getPediNrPedidoCliente() {
		return pediNrPedidoCliente;
	}

	public void setPediNrPedidoCliente(String pediNrPedidoCliente) {
		this.pediNrPedidoCliente = pediNrPedidoCliente;
	}

	public Integer getClieCdPessoa() {
		return clieCdPessoa;
	}

	public void setClieCdPessoa(Integer clieCdPessoa) {
		this.clieCdPessoa = clieCdPessoa;
	}

	public String getClieNmFantasia() {
		return clieNmFantasia;
	}

	public void setClieNmFantasia(String clieNmFantasia) {
		this.clieNmFantasia = clieNmFantasia;
	}

	public String getPrepNmFantasia() {
		return prepNmFantasia;
	}

	public void setPrepNmFantasia(String prepNmFantasia) {
		this.prepNmFantasia = prepNmFantasia;
	}

	public String getPrzoNmZonaVenda() {
		return przoNmZonaVenda;
	}

	public void setPrzoNmZonaVenda(String przoNmZonaVenda) {
		this.przoNmZonaVenda = przoNmZonaVenda;
	}

	public String getPediTxObservacao() {
		return pediTxObservacao;
	}

	public void setPediTxObservacao(String pediTxObservacao) {
		this.pediTxObservacao = pediTxObservacao;
	}

	public String getCopaNmCondicaoPagamento() {
		return copaNmCondicaoPagamento;
	}

	public void setCopaNmCondicaoPagamento(String copaNmCondicaoPagamento) {
		this.copaNmCondicaoPagamento = copaNmCondicaoPagamento;
	}

	public String getMopaNmModalidadePagamento() {
		return mopaNmModalidadePagamento;
	}

	public void setMopaNmModalidadePagamento(String mopaNmModalidadePagamento) {
		this.mopaNmModalidadePagamento = mopaNmModalidadePagamento;
	}

	public String getPindNmIndiceEconomico() {
		return pindNmIndiceEconomico;
	}

	public void setPindNmIndiceEconomico(String pindNmIndiceEconomico) {
		this.pindNmIndiceEconomico = pindNmIndiceEconomico;
	}

	public String getCompNmCompanhia() {
		return compNmCompanhia;
	}

	public void setCompNmCompanhia(String compNmCompanhia) {
		this.compNmCompanhia = compNmCompanhia;
	}

	public String getClzoNmZonaVenda() {
		return clzoNmZonaVenda;
	}

	public void setClzoNmZonaVenda(String clzoNmZonaVenda) {
		this.clzoNmZonaVenda = clzoNmZonaVenda;
	}

	public LocalDate getPediDtEmissao() {
		return pediDtEmissao;
	}

	public void setPediDtEmissao(LocalDate pediDtEmissao) {
		this.pediDtEmissao = pediDtEmissao;
	}

	public Double getPediVlIndEconomico() {
		return pediVlIndEconomico;
	}

	public void setPediVlIndEconomico(Double pediVlIndEconomico) {
		this.pediVlIndEconomico = pediVlIndEconomico;
	}

	public String getPediDmSituacao() {
		return pediDmSituacao;
	}

	public void setPediDmSituacao(String pediDmSituacao) {
		this.pediDmSituacao = pediDmSituacao;
	}

	public String getPediDmTipoPedido() {
		return pediDmTipoPedido;
	}

	public void setPediDmTipoPedido(String pediDmTipoPedido) {
		this.pediDmTipoPedido = pediDmTipoPedido;
	}

	public String getPediDmPedidoAlterado() {
		return pediDmPedidoAlterado;
	}

	public void setPediDmPedidoAlterado(String pediDmPedidoAlterado) {
		this.pediDmPedidoAlterado = pediDmPedidoAlterado;
	}

	public Double getPediPeImposto() {
		return pediPeImposto;
	}

	public void setPediPeImposto(Double pediPeImposto) {
		this.pediPeImposto = pediPeImposto;
	}

	public String getPetrDmSiglaFrete() {
		return petrDmSiglaFrete;
	}

	public void setPetrDmSiglaFrete(String petrDmSiglaFrete) {
		this.petrDmSiglaFrete = petrDmSiglaFrete;
	}

	public Integer getItpeIdItemPedido() {
		return itpeIdItemPedido;
	}

	public void setItpeIdItemPedido(Integer itpeIdItemPedido) {
		this.itpeIdItemPedido = itpeIdItemPedido;
	}

	public Integer getItpeSqItemPedido() {
		return itpeSqItemPedido;
	}

	public void setItpeSqItemPedido(Integer itpeSqItemPedido) {
		this.itpeSqItemPedido = itpeSqItemPedido;
	}

	public String getItpeNrPedidoCliente() {
		return itpeNrPedidoCliente;
	}

	public void setItpeNrPedidoCliente(String itpeNrPedidoCliente) {
		this.itpeNrPedidoCliente = itpeNrPedidoCliente;
	}

	public Double getItpeQtPedido() {
		return itpeQtPedido;
	}

	public void setItpeQtPedido(Double itpeQtPedido) {
		this.itpeQtPedido = itpeQtPedido;

	}

	public void setItpeQtPedidoGer(Double itpeQtPedidoGer) {
		this.itpeQtPedidoGer = itpeQtPedidoGer;
	}

	public Double getItpeQtPedidoGer() {
		return itpeQtPedidoGer;
	}

	public LocalDate getItpeDtEntrega() {
		return itpeDtEntrega;
	}

	public void setItpeDtEntrega(LocalDate itpeDtEntrega) {
		this.itpeDtEntrega = itpeDtEntrega;
	}

	public LocalDate getItpeDtConfirmacaoPedido() {
		return itpeDtConfirmacaoPedido;
	}

	public void setItpeDtConfirmacaoPedido(LocalDate itpeDtConfirmacaoPedido) {
		this.itpeDtConfirmacaoPedido = itpeDtConfirmacaoPedido;
	}

	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}

	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}

	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}

	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}

	public String getIpaiNmPais() {
		return ipaiNmPais;
	}

	public void setIpaiNmPais(String ipaiNmPais) {
		this.ipaiNmPais = ipaiNmPais;
	}

	public String getTaabNmTamanhoAnimalBase() {
		return taabNmTamanhoAnimalBase;
	}

	public void setTaabNmTamanhoAnimalBase(String taabNmTamanhoAnimalBase) {
		this.taabNmTamanhoAnimalBase = taabNmTamanhoAnimalBase;
	}

	public String getItpeTxArtigoCliente() {
		return itpeTxArtigoCliente;
	}

	public void setItpeTxArtigoCliente(String itpeTxArtigoCliente) {
		this.itpeTxArtigoCliente = itpeTxArtigoCliente;
	}

	public String getItpeTxCorCliente() {
		return itpeTxCorCliente;
	}

	public void setItpeTxCorCliente(String itpeTxCorCliente) {
		this.itpeTxCorCliente = itpeTxCorCliente;
	}

	public String getIcorNmDetalheCaracteristica() {
		return icorNmDetalheCaracteristica;
	}

	public void setIcorNmDetalheCaracteristica(String icorNmDetalheCaracteristica) {
		this.icorNmDetalheCaracteristica = icorNmDetalheCaracteristica;
	}

	public String getIcorCdDetalheCaracteristica() {
		return icorCdDetalheCaracteristica;
	}

	public void setIcorCdDetalheCaracteristica(String icorCdDetalheCaracteristica) {
		this.icorCdDetalheCaracteristica = icorCdDetalheCaracteristica;
	}

	public String getArtiCdDetalheCaracteristica() {
		return artiCdDetalheCaracteristica;
	}

	public void setArtiCdDetalheCaracteristica(String artiCdDetalheCaracteristica) {
		this.artiCdDetalheCaracteristica = artiCdDetalheCaracteristica;
	}

	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}

	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}

	public String getTiacCdDetalheCaracteristica() {
		return tiacCdDetalheCaracteristica;
	}

	public void setTiacCdDetalheCaracteristica(String tiacCdDetalheCaracteristica) {
		this.tiacCdDetalheCaracteristica = tiacCdDetalheCaracteristica;
	}

	public String getTiacNmDetalheCaracteristica() {
		return tiacNmDetalheCaracteristica;
	}

	public void setTiacNmDetalheCaracteristica(String tiacNmDetalheCaracteristica) {
		this.tiacNmDetalheCaracteristica = tiacNmDetalheCaracteristica;
	}

	public String getAnbaNmDetalheCaracteristica() {
		return anbaNmDetalheCaracteristica;
	}

	public void setAnbaNmDetalheCaracteristica(String anbaNmDetalheCaracteristica) {
		this.anbaNmDetalheCaracteristica = anbaNmDetalheCaracteristica;
	}

	public String getPigmNmDetalheCaracteristica() {
		return pigmNmDetalheCaracteristica;
	}

	public void setPigmNmDetalheCaracteristica(String pigmNmDetalheCaracteristica) {
		this.pigmNmDetalheCaracteristica = pigmNmDetalheCaracteristica;
	}

	public String getBrilNmDetalheCaracteristica() {
		return brilNmDetalheCaracteristica;
	}

	public void setBrilNmDetalheCaracteristica(String brilNmDetalheCaracteristica) {
		this.brilNmDetalheCaracteristica = brilNmDetalheCaracteristica;
	}

	public String getFixaNmDetalheCaracteristica() {
		return fixaNmDetalheCaracteristica;
	}

	public void setFixaNmDetalheCaracteristica(String fixaNmDetalheCaracteristica) {
		this.fixaNmDetalheCaracteristica = fixaNmDetalheCaracteristica;
	}

	public String getEsfiNmDetalheCaracteristica() {
		return esfiNmDetalheCaracteristica;
	}

	public void setEsfiNmDetalheCaracteristica(String esfiNmDetalheCaracteristica) {
		this.esfiNmDetalheCaracteristica = esfiNmDetalheCaracteristica;
	}

	public String getQualCdDetalheCaracteristica() {
		return qualCdDetalheCaracteristica;
	}

	public void setQualCdDetalheCaracteristica(String qualCdDetalheCaracteristica) {
		this.qualCdDetalheCaracteristica = qualCdDetalheCaracteristica;
	}

	public String getQualNmDetalheCaracteristica() {
		return qualNmDetalheCaracteristica;
	}

	public void setQualNmDetalheCaracteristica(String qualNmDetalheCaracteristica) {
		this.qualNmDetalheCaracteristica = qualNmDetalheCaracteristica;
	}

	public String getItpeTxObservacao() {
		return itpeTxObservacao;
	}

	public void setItpeTxObservacao(String itpeTxObservacao) {
		this.itpeTxObservacao = itpeTxObservacao;
	}

	public LocalDate getItpeDtLiberacaoIndustrial() {
		return itpeDtLiberacaoIndustrial;
	}

	public void setItpeDtLiberacaoIndustrial(LocalDate itpeDtLiberacaoIndustrial) {
		this.itpeDtLiberacaoIndustrial = itpeDtLiberacaoIndustrial;
	}

	public String getTamaCdDetalheCaracteristica() {
		return tamaCdDetalheCaracteristica;
	}

	public void setTamaCdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
		this.tamaCdDetalheCaracteristica = tamaCdDetalheCaracteristica;
	}

	public String getModuCdModulacao() {
		return moduCdModulacao;
	}

	public void setModuCdModulacao(String moduCdModulacao) {
		this.moduCdModulacao = moduCdModulacao;
	}

	public Double getItpxVlUnitario() {
		return itpxVlUnitario;
	}

	public void setItpxVlUnitario(Double itpxVlUnitario) {
		this.itpxVlUnitario = itpxVlUnitario;
	}

	public Integer getItpxIdItemPedidoIdx() {
		return itpxIdItemPedidoIdx;
	}

	public void setItpxIdItemPedidoIdx(Integer itpxIdItemPedidoIdx) {
		this.itpxIdItemPedidoIdx = itpxIdItemPedidoIdx;
	}

	public String getTamaNmDetalheCaracteristica() {
		return tamaNmDetalheCaracteristica;
	}

	public void setTamaNmDetalheCaracteristica(String tamaNmDetalheCaracteristica) {
		this.tamaNmDetalheCaracteristica = tamaNmDetalheCaracteristica;
	}

	public Double getTaabQtPele() {
		return taabQtPele;
	}

	public void setTaabQtPele(Double taabQtPele) {
		this.taabQtPele = taabQtPele;
	}

	public Integer getUmtaIdUnidadeMedida() {
		return umtaIdUnidadeMedida;
	}

	public void setUmtaIdUnidadeMedida(Integer umtaIdUnidadeMedida) {
		this.umtaIdUnidadeMedida = umtaIdUnidadeMedida;
	}

	public String getUmtaCdUnidadeMedida() {
		return umtaCdUnidadeMedida;
	}

	public void setUmtaCdUnidadeMedida(String umtaCdUnidadeMedida) {
		this.umtaCdUnidadeMedida = umtaCdUnidadeMedida;
	}

	public String getUmegCdUnidadeMedida() {
		return umegCdUnidadeMedida;
	}

	public void setUmegCdUnidadeMedida(String umegCdUnidadeMedida) {
		this.umegCdUnidadeMedida = umegCdUnidadeMedida;
	}

	public String getCartTxObservacao() {
		return cartTxObservacao;
	}

	public void setCartTxObservacao(String cartTxObservacao) {
		this.cartTxObservacao = cartTxObservacao;
	}

	public String getClieTxObs() {
		return clieTxObs;
	}

	public void setClieTxObs(String clieTxObs) {
		this.clieTxObs = clieTxObs;
	}

	public String getClieDmSituacaoFinanceira() {
		return clieDmSituacaoFinanceira;
	}

	public void setClieDmSituacaoFinanceira(String clieDmSituacaoFinanceira) {
		this.clieDmSituacaoFinanceira = clieDmSituacaoFinanceira;
	}

	public String getTegeTxTextoGeral() {
		return tegeTxTextoGeral;
	}

	public void setTegeTxTextoGeral(String tegeTxTextoGeral) {
		this.tegeTxTextoGeral = tegeTxTextoGeral;
	}

	public String getTranNmRazaoSocial() {
		return tranNmRazaoSocial;
	}

	public void setTranNmRazaoSocial(String tranNmRazaoSocial) {
		this.tranNmRazaoSocial = tranNmRazaoSocial;
	}

	public String getClfaNmRazaoSocial() {
		return clfaNmRazaoSocial;
	}

	public void setClfaNmRazaoSocial(String clfaNmRazaoSocial) {
		this.clfaNmRazaoSocial = clfaNmRazaoSocial;
	}

	public String getEncoTxEndereco() {
		return encoTxEndereco;
	}

	public void setEncoTxEndereco(String encoTxEndereco) {
		this.encoTxEndereco = encoTxEndereco;
	}

	public String getCfciNmCidade() {
		return cfciNmCidade;
	}

	public void setCfciNmCidade(String cfciNmCidade) {
		this.cfciNmCidade = cfciNmCidade;
	}

	public String getCfpaNmPais() {
		return cfpaNmPais;
	}

	public void setCfpaNmPais(String cfpaNmPais) {
		this.cfpaNmPais = cfpaNmPais;
	}

	public String getClfaTxComplemento() {
		return clfaTxComplemento;
	}

	public void setClfaTxComplemento(String clfaTxComplemento) {
		this.clfaTxComplemento = clfaTxComplemento;
	}

	public String getClfaNmBairro() {
		return clfaNmBairro;
	}

	public void setClfaNmBairro(String clfaNmBairro) {
		this.clfaNmBairro = clfaNmBairro;
	}

	public String getClfaNrCaixaPostal() {
		return clfaNrCaixaPostal;
	}

	public void setClfaNrCaixaPostal(String clfaNrCaixaPostal) {
		this.clfaNrCaixaPostal = clfaNrCaixaPostal;
	}

	public String getClfaDmCep() {
		return clfaDmCep;
	}

	public void setClfaDmCep(String clfaDmCep) {
		this.clfaDmCep = clfaDmCep;
	}

	public String getClenNmRazaoSocial() {
		return clenNmRazaoSocial;
	}

	public void setClenNmRazaoSocial(String clenNmRazaoSocial) {
		this.clenNmRazaoSocial = clenNmRazaoSocial;
	}

	public String getClenNmEndereco() {
		return clenNmEndereco;
	}

	public void setClenNmEndereco(String clenNmEndereco) {
		this.clenNmEndereco = clenNmEndereco;
	}

	public String getClenDmCep() {
		return clenDmCep;
	}

	public void setClenDmCep(String clenDmCep) {
		this.clenDmCep = clenDmCep;
	}

	public String getClenTxComplemento() {
		return clenTxComplemento;
	}

	public void setClenTxComplemento(String clenTxComplemento) {
		this.clenTxComplemento = clenTxComplemento;
	}

	public String getCeciNmCidade() {
		return ceciNmCidade;
	}

	public void setCeciNmCidade(String ceciNmCidade) {
		this.ceciNmCidade = ceciNmCidade;
	}

	public String getCepaNmPais() {
		return cepaNmPais;
	}

	public void setCepaNmPais(String cepaNmPais) {
		this.cepaNmPais = cepaNmPais;
	}

	public List<ComandaVendaModulacaoView> getComandasVendasModulacoes() {
		return comandasVendasModulacoes;
	}

	public void setComandasVendasModulacoes(List<ComandaVendaModulacaoView> comandasVendasModulacoes) {
		this.comandasVendasModulacoes = comandasVendasModulacoes;
	}

	/**
	 * Returns the live list, so items added by the caller go straight into this row's children
	 * without a setter call.
	 */
	public List<ComandaVendaView> getComandasVendasItens() {
		return comandasVendasItens;
	}

	public void setComandasVendasItens(List<ComandaVendaView> comandasVendasItens) {
		this.comandasVendasItens = comandasVendasItens;
	}

	public List<ComandaVendaRoteiroView> getComandasVendasRoteiros() {
		return comandasVendasRoteiros;
	}

	public void setComandasVendasRoteiros(List<ComandaVendaRoteiroView> comandasVendasRoteiros) {
		this.comandasVendasRoteiros = comandasVendasRoteiros;
	}

	/**
	 * Builds a string sort key from the order number with StrUtil.lpad to width 15 using "0", so
	 * keys compare as text in the same order as the numbers. Order number 123 becomes a
	 * 15-character key ending in "123", which sorts before the key for 1200. The order number must
	 * be set, because toString is called on it directly.
	 */
	public String getOrdenacao() {
		return StrUtil.lpad(getPediNrPedido().toString(), 15, "0");
	}

	/**
	 * Joins two 15-character padded parts, order id first and item id second, into a 30-character
	 * key, so sorting by it groups the rows by order and then orders the items within each order.
	 * Both ids must be non-null.
	 */
	public String getOrdenacaoIndices() {
		return StrUtil.lpad(getPediIdPedido().toString(), 15, "0")
				+ StrUtil.lpad(getItpeIdItemPedido().toString(), 15, "0");
	}

	/**
	 * Returns null when there is no delivery date; otherwise it passes the date to
	 * DateUtils.buscaNrSemanaAno and returns that week number.
	 */
	public Integer getNrSemanaAnoEntrega() {
		return getItpeDtEntrega() == null ? null : DateUtils.buscaNrSemanaAno(getItpeDtEntrega());
	}
	
	/**
	 * Builds "week/year" text from the delivery date: a week number of 7 for a date in year Y
	 * gives "7/Y". The year comes from LocalDate.getYear of the same date. Returns null, not an
	 * empty string, when the date is missing.
	 */
	public String getNrSemanaAnoEntregaPedido() {
		if (itpeDtEntrega != null) {
			Integer nrSemanaAno = DateUtils.buscaNrSemanaAno(itpeDtEntrega);
			return nrSemanaAno.toString() + "/" + Integer.valueOf(itpeDtEntrega.getYear()).toString();				
		} else {
			return null;
		}

	}
	
	/**
	 * Despite the name, the week number is taken from itpeDtLiberacaoIndustrial; it is null when
	 * that date is missing.
	 */
	public Integer getNrSemanaAnoConfirmada() {
		return getItpeDtLiberacaoIndustrial() == null ? null : DateUtils.buscaNrSemanaAno(getItpeDtLiberacaoIndustrial());
	}
	
	/**
	 * Same "week/year" format as getNrSemanaAnoEntregaPedido, but built from
	 * itpeDtConfirmacaoPedido; null when that date is absent.
	 */
	public String getNrSemanaAnoConfirmacaoPedido() {
		if (itpeDtConfirmacaoPedido != null) {
			Integer nrSemanaAno = DateUtils.buscaNrSemanaAno(getItpeDtConfirmacaoPedido());
			return nrSemanaAno.toString() + "/" + Integer.valueOf(getItpeDtConfirmacaoPedido().getYear()).toString();				
		} else {
			return null;
		}
		
	}

	public Double getIngeVlLimiteCredito() {
		return ingeVlLimiteCredito;
	}

	public void setIngeVlLimiteCredito(Double ingeVlLimiteCredito) {
		this.ingeVlLimiteCredito = ingeVlLimiteCredito;
	}

	public Double getPediVlPedidoAtual() {
		return pediVlPedidoAtual;
	}

	public void setPediVlPedidoAtual(Double pediVlPedidoAtual) {
		this.pediVlPedidoAtual = pediVlPedidoAtual;
	}

	public Double getVlPedidosEmCarteira() {
		return vlPedidosEmCarteira;
	}

	public void setVlPedidosEmCarteira(Double vlPedidosEmCarteira) {
		this.vlPedidosEmCarteira = vlPedidosEmCarteira;
	}

	public Double getVlTitulosAVencer() {
		return vlTitulosAVencer;
	}

	public void setVlTitulosAVencer(Double vlTitulosAVencer) {
		this.vlTitulosAVencer = vlTitulosAVencer;
	}

	public Double getVlTitulosVencidos() {
		return vlTitulosVencidos;
	}

	public void setVlTitulosVencidos(Double vlTitulosVencidos) {
		this.vlTitulosVencidos = vlTitulosVencidos;
	}

	/**
	 * Item value is the unit price times the ordered quantity, computed by DecimalUtil.multiplicar
	 * with 2 as its precision argument; for example 12.5 × 4.0 gives 50.0. Both operands must be
	 * non-null.
	 */
	public Double getVlItemPedido() {
		return DecimalUtil.multiplicar(getItpxVlUnitario(), getItpeQtPedido(), 2);
	}

	/**
	 * Subtracts total exposure from the credit limit. Exposure is overdue titles plus titles not
	 * yet due, orders in portfolio, the current order and the financial balance. Limit 1000 with
	 * exposure 200 + 300 + 400 + 250 + 0 = 1150 gives -150, the amount by which the limit is
	 * exceeded.
	 */
	public Double getVlRiscoUltrapassado() {
		Double vlRiscoUltrapassadoTotal = getIngeVlLimiteCredito() - (getVlTitulosVencidos() + getVlTitulosAVencer()
				+ getVlPedidosEmCarteira() + getPediVlPedidoAtual() + getVlSaldoFinanceiro());

		// Headroom above zero is clamped to 0.0, so the result is never positive. With limit 1000
		// and exposure 800 the difference 200 returns 0.0. A difference of exactly 0.0 takes the
		// else branch and also returns 0.0.
		if (vlRiscoUltrapassadoTotal > 0.0) {
			return 0.0;
		} else {
			return vlRiscoUltrapassadoTotal;
		}
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}

	public void setVlSaldoFinanceiro(Double vlSaldoFinanceiro) {
		this.vlSaldoFinanceiro = vlSaldoFinanceiro;
	}

	/**
	 * The one credit figure guarded against null, so getVlRiscoUltrapassado still works after
	 * setVlSaldoFinanceiro(null).
	 */
	public Double getVlSaldoFinanceiro() {
		return vlSaldoFinanceiro == null ? 0.0 : vlSaldoFinanceiro;
	}

	public String getTxObservacaoInterna() {
		return txObservacaoInterna;
	}

	public void setTxObservacaoInterna(String txObservacaoInterna) {
		this.txObservacaoInterna = txObservacaoInterna;
	}
	
	public void setNmCodigoUtilizado(String nmCodigoUtilizado) {
		this.nmCodigoUtilizado = nmCodigoUtilizado;
	}

	public String getNmCodigoUtilizado() {
		return nmCodigoUtilizado;
	}

	/**
	 * Creates and stores an empty list on first access, so later calls return the same instance
	 * and entries added to it stay on this row.
	 */
	public List<PedidoObservacao> getPedidosObservacoes() {
		if (pedidosObservacoes == null) {
			pedidosObservacoes = new ArrayList<>();
		}
		return pedidosObservacoes;
	}

	public void setPedidosObservacoes(List<PedidoObservacao> pedidosObservacoes) {
		this.pedidosObservacoes = pedidosObservacoes;
	}

	public void setEnderecosExportacoes(List<EnderecoExportacaoBaseView> enderecosExportacoes) {
		this.enderecosExportacoes = enderecosExportacoes;
	}

	public List<EnderecoExportacaoBaseView> getEnderecosExportacoes() {
		return enderecosExportacoes;
	}

	public void setPediNrAno(Integer pediNrAno) {
		this.pediNrAno = pediNrAno;
	}

	public Integer getPediNrAno() {
		return pediNrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * Returns the name of the product's class detail, or null when the product has no class.
	 * produto itself must be set first.
	 */
	public String getNmClasse() {
		return produto.getClasse() != null ? produto.getClasse().getNmDetalheCaracteristica() : null;
	}

	public String getTxEndereco() {
		return txEndereco;
	}

	public void setTxEndereco(String txEndereco) {
		this.txEndereco = txEndereco;
	}

	public String getNrEndereco() {
		return nrEndereco;
	}

	public void setNrEndereco(String nrEndereco) {
		this.nrEndereco = nrEndereco;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getTxTelefone() {
		return txTelefone;
	}

	public void setTxTelefone(String txTelefone) {
		this.txTelefone = txTelefone;
	}

	public String getTxContato() {
		return txContato;
	}

	public void setTxContato(String txContato) {
		this.txContato = txContato;
	}

	public String getTxDescricaoProduto() {
		return txDescricaoProduto;
	}

	public void setTxDescricaoProduto(String txDescricaoProduto) {
		this.txDescricaoProduto = txDescricaoProduto;
	}

	public String getNmSiglaIndiceEconomico() {
		return nmSiglaIndiceEconomico;
	}

	public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
		this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
	}

	public String getCdTipoFrete() {
		return cdTipoFrete;
	}

	public void setCdTipoFrete(String cdTipoFrete) {
		this.cdTipoFrete = cdTipoFrete;
	}

	public String getTxOrigem() {
		return txOrigem;
	}

	public void setTxOrigem(String txOrigem) {
		this.txOrigem = txOrigem;
	}

	public String getTxDestino() {
		return txDestino;
	}

	public void setTxDestino(String txDestino) {
		this.txDestino = txDestino;
	}

	public String getTxMarca() {
		return txMarca;
	}

	public void setTxMarca(String txMarca) {
		this.txMarca = txMarca;
	}

	public String getTxHTS6() {
		return txHTS6;
	}

	public void setTxHTS6(String txHTS6) {
		this.txHTS6 = txHTS6;
	}

	public String getTxImportador() {
		return txImportador;
	}

	public void setTxImportador(String txImportador) {
		this.txImportador = txImportador;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	/**
	 * Formats the emission date with Joda's locale-dependent short date style; expects
	 * pediDtEmissao to be set. getPediDtEmissaoFormatted is the variant that returns "" for a
	 * missing date.
	 */
	public String getDtPedidoFormatted() {
		return DateTimeFormat.shortDate().print(pediDtEmissao);
	}

	/**
	 * Formats the delivery date in the same short style and expects itpeDtEntrega to be set.
	 */
	public String getDtEntregaItemPedidoFormatted() {
		return DateTimeFormat.shortDate().print(itpeDtEntrega);
	}

	/**
	 * Builds one line by appending each address part, prefixed with a comma and no space, only
	 * when StringUtils.isNotEmpty holds for it, so null or empty parts leave no doubled commas.
	 * With razão social "R", street "Rua A", number "10", empty city, state "SP" and the rest
	 * null, the result is "R,Rua A,10,SP". The leading clenNmRazaoSocial is appended without a
	 * check, so a null there appears as the text "null".
	 */
	public String getEnderecoClienteFormatted() {
		StringBuilder builder = new StringBuilder();

		builder.append(clenNmRazaoSocial);
		builder.append(StringUtils.isNotEmpty(txEndereco) ? "," + txEndereco : "");
		builder.append(StringUtils.isNotEmpty(nrEndereco) ? "," + nrEndereco : "");
		builder.append(StringUtils.isNotEmpty(nmCidade) ? "," + nmCidade : "");
		builder.append(StringUtils.isNotEmpty(cdUnidadeFederativa) ? "," + cdUnidadeFederativa : "");
		builder.append(StringUtils.isNotEmpty(nmPais) ? "," + nmPais : "");
		builder.append(StringUtils.isNotEmpty(txTelefone) ? "," + txTelefone : "");
		builder.append(StringUtils.isNotEmpty(txContato) ? "," + txContato : "");

		return builder.toString();
	}

	/**
	 * Looks up the domain option for the freight code and returns its toString(); it yields the
	 * same text as getNmPetrDmSiglaFrete, which reads the code through its getter.
	 */
	public String getSiglaFreteFormatted() {
		return DomainFactory.siglaFrete().getDomainOption(petrDmSiglaFrete).toString();
	}

	public void setListEnderecos(List<EnderecoExportacaoBase> listEnderecos) {
		this.listEnderecos = listEnderecos;
	}

	public List<EnderecoExportacaoBase> getListEnderecos() {
		return listEnderecos;
	}

	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}

	public String getNmTipoFrete() {
		return nmTipoFrete;
	}

	/**
	 * Delegates to CollectionsUtil.isNotEmpty on the view address list, so a report can test for
	 * export addresses without touching the list itself.
	 */
	public boolean getExisteEnderecoExportacao() {
		return CollectionsUtil.isNotEmpty(enderecosExportacoes);
	}

	public String getNrInscCliente() {
		return nrInscCliente;
	}

	public void setNrInscCliente(String nrInscCliente) {
		this.nrInscCliente = nrInscCliente;
	}

	public String getDmCnpjCpfCliente() {
		return dmCnpjCpfCliente;
	}

	public void setDmCnpjCpfCliente(String dmCnpjCpfCliente) {
		this.dmCnpjCpfCliente = dmCnpjCpfCliente;
	}

	public String getNmCondicaoCliente() {
		return nmCondicaoCliente;
	}

	public void setNmCondicaoCliente(String nmCondicaoCliente) {
		this.nmCondicaoCliente = nmCondicaoCliente;
	}

	public String getDmViaTransporte() {
		return dmViaTransporte;
	}

	public void setDmViaTransporte(String dmViaTransporte) {
		this.dmViaTransporte = dmViaTransporte;
	}

	/**
	 * Maps the transport-mode code to its domain meaning, cast to String. A null code gives "" so
	 * the report cell stays blank instead of calling the lookup.
	 */
	public String getViaTransporte() {
		return getDmViaTransporte() == null ? ""
				: (String) DomainFactory.viaTransporte().getDomainOption(getDmViaTransporte()).getMeaning();
	}

	public String getNmCidadeEntrega() {
		return nmCidadeEntrega;
	}

	public void setNmCidadeEntrega(String nmCidadeEntrega) {
		this.nmCidadeEntrega = nmCidadeEntrega;
	}

	public String getNmRazaoSocialTransp() {
		return nmRazaoSocialTransp;
	}

	public void setNmRazaoSocialTransp(String nmRazaoSocialTransp) {
		this.nmRazaoSocialTransp = nmRazaoSocialTransp;
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	public String getNmTitoFrete() {
		return nmTitoFrete;
	}

	public void setNmTitoFrete(String nmTitoFrete) {
		this.nmTitoFrete = nmTitoFrete;
	}

	public String getNmRazaoSocialRepresentante() {
		return nmRazaoSocialRepresentante;
	}

	public void setNmRazaoSocialRepresentante(String nmRazaoSocialRepresentante) {
		this.nmRazaoSocialRepresentante = nmRazaoSocialRepresentante;
	}

	public String getNmBairroCliente() {
		return nmBairroCliente;
	}

	public void setNmBairroCliente(String nmBairroCliente) {
		this.nmBairroCliente = nmBairroCliente;
	}

	public String getNmTolerancia() {
		return nmTolerancia;
	}

	public void setNmTolerancia(String nmTolerancia) {
		this.nmTolerancia = nmTolerancia;
	}

	public String getTxFax() {
		return txFax;
	}

	public void setTxFax(String txFax) {
		this.txFax = txFax;
	}

	public Double getPeComissao() {
		return peComissao;
	}

	public void setPeComissao(Double peComissao) {
		this.peComissao = peComissao;
	}

	public Double getVlToleranciaPedido() {
		return vlToleranciaPedido;
	}

	public void setVlToleranciaPedido(Double vlToleranciaPedido) {
		this.vlToleranciaPedido = vlToleranciaPedido;
	}

	public String getPremTxDescricaoPadraoEn() {
		return premTxDescricaoPadraoEn;
	}

	public void setPremTxDescricaoPadraoEn(String premTxDescricaoPadraoEn) {
		this.premTxDescricaoPadraoEn = premTxDescricaoPadraoEn;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setClfaNmEndereco(String clfaNmEndereco) {
		this.clfaNmEndereco = clfaNmEndereco;
	}

	public String getClfaNmEndereco() {
		return clfaNmEndereco;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Double getQtAnbaConvertida() {
		return qtAnbaConvertida;
	}

	public void setQtAnbaConvertida(Double qtAnbaConvertida) {
		this.qtAnbaConvertida = qtAnbaConvertida;
	}

	/**
	 * Same lookup as getSiglaFreteFormatted; both depend on DomainFactory.siglaFrete() having an
	 * option for the stored code.
	 */
	public String getNmPetrDmSiglaFrete() {
		return DomainFactory.siglaFrete().getDomainOption(getPetrDmSiglaFrete()).toString();
	}

	/**
	 * Null-safe form of getDtPedidoFormatted: a missing emission date gives an empty string
	 * instead of calling the formatter.
	 */
	public String getPediDtEmissaoFormatted() {
		return getPediDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getPediDtEmissao());
	}

	/**
	 * Joins the postal code and city with one space, turning nulls into empty strings first.
	 * "90000-000" and "Cidade" give "90000-000 Cidade"; when both are null the result is a single
	 * space " ".
	 */
	public String getClfaCepCidade() {
		return nullValue(getClfaDmCep()) + " " + nullValue(getCfciNmCidade());
	}

	/**
	 * Same CEP-plus-city join as getClfaCepCidade, but built from the delivery-address fields
	 * clenDmCep and ceciNmCidade.
	 */
	public String getClenCepCidade() {
		return nullValue(getClenDmCep()) + " " + nullValue(getCeciNmCidade());
	}

	/**
	 * Adds the "BP: " prefix only when the box number has non-whitespace content, so a blank value
	 * of only spaces gives "" rather than a bare label.
	 */
	public String getClfaNrCaixaPostalFormatted() {
		return StringUtils.isNotBlank(getClfaNrCaixaPostal()) ? "BP: " + getClfaNrCaixaPostal() : "";
	}

	/**
	 * Builds the article description from the company-specific article name, then color, finish
	 * type and esfi name, separated by " - ". Names "A", color "Azul", no finish type and esfi "E"
	 * give "A - Azul - E". Only null is tested, so an empty string still adds its separator.
	 * artigo, and the detail getDetalheEmpresa returns for empresa, must both be non-null.
	 */
	public String getArtiNmDetalheEmpresaFormatted() {

		StringBuilder builder = new StringBuilder();
		// The article part is always followed by " - ", so if all three optional parts are null
		// the result ends with that separator.
		builder.append(getArtigo().getDetalheEmpresa(getEmpresa()).getNmDetalheCaracteristicaEmpresa());
		builder.append(" - ");
		builder.append(getIcorNmDetalheCaracteristica() != null ? getIcorNmDetalheCaracteristica() + " - " : "");
		builder.append(getTiacNmDetalheCaracteristica() != null ? getTiacNmDetalheCaracteristica() + " - " : "");
		builder.append(getEsfiNmDetalheCaracteristica() != null ? getEsfiNmDetalheCaracteristica() : "");

		return builder.toString();
	}

	/**
	 * Maps null to "" so the CEP and city joins above never print the word "null".
	 */
	private String nullValue(String value) {
		return value == null ? "" : value;
	}

	public Integer getCdComprador() {
		return cdComprador;
	}

	public void setCdComprador(Integer cdComprador) {
		this.cdComprador = cdComprador;
	}

	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador(String nmComprador) {
		this.nmComprador = nmComprador;
	}

	public LocalDate getItpeDtEntregaOriginal() {
		return itpeDtEntregaOriginal;
	}

	public void setItpeDtEntregaOriginal(LocalDate itpeDtEntregaOriginal) {
		this.itpeDtEntregaOriginal = itpeDtEntregaOriginal;
	}
	
	/**
	 * Null-safe short-date formatting of the first delivery date: "" when it was never set,
	 * otherwise the same locale-dependent style as the other date getters.
	 */
	public String getDtEntregaOriginalFormatted() {
		if (itpeDtEntregaOriginal == null) {
			return "";
		} else {
			return DateTimeFormat.shortDate().print(itpeDtEntregaOriginal);	
		}		
	}

	public String getDmInspecaoFabrica() {
		return dmInspecaoFabrica;
	}

	public void setDmInspecaoFabrica(String dmInspecaoFabrica) {
		this.dmInspecaoFabrica = dmInspecaoFabrica;
	}


}
