/*
 * Holds one flat row of a purchase order report: order header, issuing company, supplier, payment,
 * freight, item and delivery fields, plus lists of sub-report rows. Most members are plain
 * accessors, but several getters derive values on each call. Item value comes from quantity and
 * unit price, and IPI, ICMS, percentage freight and the totals all build on it. A few setters also
 * fire change events through one private PropertyChangeSupport. The frete sub-view must be set
 * before getVlFreteSum is read, and the fornecedores, transportadora and textos lists stay null
 * until they are set or first added to.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Each instance is one report row; derived getters such as getVlTotal, getVlFreteItem,
 * getItpcVlIpi and getItpcVlIcms overwrite their backing fields each time they are read, so what
 * the matching setter stored does not survive the next read.
 */
@SuppressWarnings("unchecked")
public class PedidoCompraReportView implements Serializable {

	/**
	 * Order header fields, all prefixed peco, filled by setters and read back unchanged, except
	 * the emission date, which also has a formatted getter.
	 */
	private Integer pecoIdPedidoCompra;
	private LocalDate pecoDtEmissao;
	private Integer pecoNrPedidoCompra;
	private String pecoNmIndiceEconomico;
	private String pecoCdIndiceEconomico;

	/**
	 * Issuing company fields; only the telephone and fax getters alter what they return, turning
	 * blank values into empty strings.
	 */
	private Integer emprCdEmpresa;
	private String emprNmRazaoSocial;
	private String emprTxEndereco;
	private String emprDmCep;
	private String emprCidaNmCidade;
	private String emprUnfeCdUnidadeFederativa;
	private String emprNrTelefone;
	private String emprNrFax;
	private String emprNrCnpjCpf;
	private String emprNrInscricaoEstadual;
	private String emprTxSite;
	private String emprTxEmail;
	private String emprUnfeNmUnidadeFederativa;
	private String emprNmPais;
	private String emprNrEndereco;
	private String emprNmBairro;

	/**
	 * Supplier fields prefixed pefo; its phone and fax numbers live in the pefo_nrTelefones and
	 * pefo_nrFax lists further down, not in these strings.
	 */
	private Integer pefoCdPessoa;
	private String pefoNmRazaoSocial;
	private String pefoNmBairro;
	private String pefoNmFantasia;
	private String pefoNmEndereco;
	private String pefoDmCep;
	private String pefoDmCnpjCpf;
	private String pefoCidaNmCidade;
	private String pefoUnfeCdUnidadeFederativa;
	private String pefoUnfeNmUnidadeFederativa;
	private String pefoNmPais;
	private String pefoNrCaixaPostal;
	private String pefoNrEndereco;

	private Integer copaIdCondicaoPagamento;
	private String copaNmCondicaoPagamento;
	private String mopaNmModalidadePagamento;
	private String pecoNmContato;

	/**
	 * Fields prefixed pefu; only setPefuTxEmail fires a change event among them.
	 */
	private Integer pefuCdPessoa;
	private String pefuNmFantasia;
	private String pefuNmRazaoSocial;
	private String pefuTxEmail;

	private String tifrDmTipoFrete;
	private String nmTipoFrete;
	
	private String pecoTxObservacao;

	/**
	 * Item fields; itpcVlIpi is an output, recomputed by getItpcVlIpi from itpcPeIpi and the item
	 * value, while itpcIdxVlFrete and itpcPeFrete are the two freight inputs that getVlFreteItem
	 * chooses between.
	 */
	private Integer itpcSqItemPedidoCompra;
	private String prodCdProduto;
	private String itpcNmProduto;
	private Double itpcQtPedido;
	private String unmeCdUnidadeMedida;
	private Double itpcIdxVlUnitario;
	private Double itpcPeIcms;
	private Double itpcPeIpi;
	private Double itpcVlIndEconomico;
	private Double itpcVlIpi;
	private Double itpcPeFrete;
	private Double itpcIdxVlFrete;
	private String itpcIdxNmIndiceEconomico;
	private Double itpcIdxVlSeguro;
	private Double itpcIdxVlDespesasAcessorias;

	/**
	 * Delivery fields; enpcQtPedido is the quantity for this delivery, kept apart from the item's
	 * own itpcQtPedido.
	 */
	private Integer enpcSqEntregaPedidoCompra;
	private String peenNmEndereco;
	private String peenNrEndereco;
	private String cidaNmCidade;
	private String unfeCdUnidadeFederativa;

	private LocalDate enpcDtEntregaPrevista;
	private Double enpcQtPedido;

	private String tepeTxTelefone;

	private Double prvmVlUltimaCompra;
	private String itpcTxObservacao;
	private String embaNmEmbalagem;
	private Double itpcQtPadrao;

	private Double pecoPeTaxaVendor;

	/**
	 * Stored as given; it is not derived from getQtNumeroEmbalagem, so the two can differ.
	 */
	private Integer qntNecessariaEmbalagens;
	
	/**
	 * vlTotal and vlFreteItem are overwritten by their getters, while vlTotalItem and vlVatItem
	 * are returned exactly as set.
	 */
	private Double vlTotal;
	private Double vlFreteItem;
	private Double itpcPePisCofins;
	private String dmSiglaFrete;
	private Integer idItemPedidoCompra;
	private Double vlTotalItem;
	private String nmTransportadora;
	private Double vlVatItem;

	/**
	 * Must be set before getVlFreteSum is called, since that method dereferences it without a
	 * check.
	 */
	private PedidoCompraSubReportView frete;
	/**
	 * These three lists are null until set or until their add method first runs; their getters do
	 * not create them.
	 */
	private List<PedidoCompraSubReportView> fornecedores;
	private List<PedidoCompraSubReportView> transportadora;
	private List<PedidoCompraSubReportView> textos;
	/**
	 * These two lists are created empty on first read by their getters, so callers never get null
	 * from them.
	 */
	private List<PedidoCompraSubReportView> pefo_nrTelefones;
	private List<PedidoCompraSubReportView> pefo_nrFax;

	/**
	 * Delegates the freight sum entirely to the frete sub-view; a null frete throws
	 * NullPointerException here.
	 */
	public Double getVlFreteSum(){
		return this.frete.getSumVlFrete();
	}
	
	public String getPefuTxEmail() {
		return pefuTxEmail;
	}
	public void setPefuTxEmail(String pefuTxEmail) {
		Object oldValue = this.pefuTxEmail;
		this.pefuTxEmail = pefuTxEmail;
		this.changeSupport.firePropertyChange("pefuTxEmail", oldValue, pefuTxEmail);
	}
	public Double getItpcPePisCofins() {
		return itpcPePisCofins;
	}
	public void setItpcPePisCofins(Double itpcPePisCofins) {
		this.itpcPePisCofins = itpcPePisCofins;
	}
	/**
	 * Creates and keeps an empty list when none is set, so items added to the returned list stay
	 * attached to this row.
	 */
	public List<PedidoCompraSubReportView> getPefo_nrFax() {
		List<PedidoCompraSubReportView> retorno;
		if (this.pefo_nrFax != null) {
			retorno = this.pefo_nrFax;
		} else {
			retorno = this.pefo_nrFax = new ArrayList<PedidoCompraSubReportView>();
		}
		return retorno;
	}
	public void setPefo_nrFax(List<PedidoCompraSubReportView> pefo_nrFax) {
		Object oldValue = this.pefo_nrFax;
		this.pefo_nrFax = pefo_nrFax;
		// The event is fired under the name itensPedidosComprasCouros, the same name
		// setPefo_nrTelefones uses, so a listener keyed by name receives both changes alike.
		this.changeSupport.firePropertyChange("itensPedidosComprasCouros", oldValue, pefo_nrFax);
	}
	/**
	 * Same lazy creation as getPefo_nrFax: the new list is stored in the field before it is
	 * returned.
	 */
	public List<PedidoCompraSubReportView> getPefo_nrTelefones() {
		List<PedidoCompraSubReportView> retorno;
		if (this.pefo_nrTelefones != null) {
			retorno = this.pefo_nrTelefones;
		} else {
			retorno = this.pefo_nrTelefones = new ArrayList<PedidoCompraSubReportView>();
		}
		return retorno;
	}
	public void setPefo_nrTelefones(List<PedidoCompraSubReportView> pefo_nrTelefones) {
		Object oldValue = this.pefo_nrTelefones;
		this.pefo_nrTelefones = pefo_nrTelefones;
		this.changeSupport.firePropertyChange("itensPedidosComprasCouros", oldValue, pefo_nrTelefones);
	}
	/**
	 * An explicit freight value above zero wins; otherwise a positive freight percentage is
	 * applied to getVlItem; otherwise the result is 0.0. With itpcIdxVlFrete null, itpcPeFrete 10,
	 * quantity 10 and unit price 5.5, the percentage routine gets 55.00 and 10. A zero or negative
	 * explicit value falls through to the percentage branch.
	 */
	public Double getVlFreteItem() {
		if (getItpcIdxVlFrete() != null && getItpcIdxVlFrete() > 0) {
			vlFreteItem = getItpcIdxVlFrete();
		} else {
			if (getItpcPeFrete() != null && !(getItpcPeFrete() <= 0)) {
				vlFreteItem = DecimalUtil.calculaPorcentagem(getVlItem(), getItpcPeFrete());
			} else {
				vlFreteItem = 0.0;
			}
		}
		return vlFreteItem;
	}
	public void setVlFreteItem(Double vlFreteItem) {
		this.vlFreteItem = vlFreteItem;
	}
	/**
	 * Sums only the item value; the other three terms are fixed at 0.0, so taxes and freight are
	 * not included. Use getVlTotalGeralItem for the sum that adds them.
	 */
	public Double getVlTotal() {
		double precoBase = getVlItem(); 
		double precoOutr = 0.0;
		double precoIpi = 0.0;
		double precoIcms = 0.0;
		
		// The leading 2 matches the 2 that getVlItem passes to multiplicar, so this sum is rounded
		// the same way as the item value.
		vlTotal = DecimalUtil.somar(2, precoBase, precoOutr, precoIpi, precoIcms);
		return vlTotal;
	}
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	public String getEmprNmBairro() {
		return emprNmBairro;
	}
	public void setEmprNmBairro(String emprNmBairro) {
		this.emprNmBairro = emprNmBairro;
	}
	public String getEmprNrEndereco() {
		return emprNrEndereco;
	}
	public void setEmprNrEndereco(String emprNrEndereco) {
		this.emprNrEndereco = emprNrEndereco;
	}
	public Double getItpcPeFrete() {
		return itpcPeFrete;
	}
	public void setItpcPeFrete(Double itpcPeFrete) {
		this.itpcPeFrete = itpcPeFrete;
	}
	public Double getEnpcQtPedido() {
		return enpcQtPedido;
	}
	public void setEnpcQtPedido(Double enpcQtPedido) {
		this.enpcQtPedido = enpcQtPedido;
	}
	public String getPefoNrEndereco() {
		return pefoNrEndereco;
	}
	public void setPefoNrEndereco(String pefoNrEndereco) {
		this.pefoNrEndereco = pefoNrEndereco;
	}
	public String getPefoNmBairro() {
		return pefoNmBairro;
	}
	public void setPefoNmBairro(String pefoNmBairro) {
		this.pefoNmBairro = pefoNmBairro;
	}
	public String getPefoDmCep() {
		return pefoDmCep;
	}
	public void setPefoDmCep(String pefoDmCep) {
		this.pefoDmCep = pefoDmCep;
	}
	public String getPefoDmCnpjCpf() {
		return pefoDmCnpjCpf;
	}
	public void setPefoDmCnpjCpf(String pefoDmCnpjCpf) {
		this.pefoDmCnpjCpf = pefoDmCnpjCpf;
	}
	public String getPefoNmRazaoSocial() {
		return pefoNmRazaoSocial;
	}
	public void setPefoNmRazaoSocial(String pefoNmRazaoSocial) {
		this.pefoNmRazaoSocial = pefoNmRazaoSocial;
	}
	public String getEmprUnfeNmUnidadeFederativa() {
		return emprUnfeNmUnidadeFederativa;
	}
	public void setEmprUnfeNmUnidadeFederativa(String emprUnfeNmUnidadeFederativa) {
		this.emprUnfeNmUnidadeFederativa = emprUnfeNmUnidadeFederativa;
	}
	public String getEmprNmPais() {
		return emprNmPais;
	}
	public void setEmprNmPais(String emprNmPais) {
		this.emprNmPais = emprNmPais;
	}
	public String getPefoUnfeNmUnidadeFederativa() {
		return pefoUnfeNmUnidadeFederativa;
	}
	public void setPefoUnfeNmUnidadeFederativa(String pefoUnfeNmUnidadeFederativa) {
		this.pefoUnfeNmUnidadeFederativa = pefoUnfeNmUnidadeFederativa;
	}
	public String getPefoNmPais() {
		return pefoNmPais;
	}
	public void setPefoNmPais(String pefoNmPais) {
		this.pefoNmPais = pefoNmPais;
	}
	public String getPefoNrCaixaPostal() {
		return pefoNrCaixaPostal;
	}
	public void setPefoNrCaixaPostal(String pefoNrCaixaPostal) {
		this.pefoNrCaixaPostal = pefoNrCaixaPostal;
	}
	/**
	 * Returns the stored list as is, which may be null, unlike the pefo list getters.
	 */
	public List<PedidoCompraSubReportView> getFornecedores() {
		return this.fornecedores;
	}
	public void setFornecedores(List<PedidoCompraSubReportView> fornecedores) {
		this.fornecedores = fornecedores;
	}
	/**
	 * Creates the list on the first add and then appends; the same pattern is used by
	 * addTransportadora and addTexto.
	 */
	public void addFornecedor(PedidoCompraSubReportView view) {
		if (getFornecedores() == null) {
			setFornecedores(new ArrayList<PedidoCompraSubReportView>());
		}
		getFornecedores().add(view);
	}
	public List<PedidoCompraSubReportView> getTransportadora() {
		return this.transportadora;
	}
	public void setTransportadora(List<PedidoCompraSubReportView> transportadora) {
		this.transportadora = transportadora;
	}
	public void addTransportadora(PedidoCompraSubReportView view) {
		if (getTransportadora() == null) {
			setTransportadora(new ArrayList<PedidoCompraSubReportView>());
		}
		getTransportadora().add(view);
	}
	public List<PedidoCompraSubReportView> getTextos() {
		return this.textos;
	}
	public void setTextos(List<PedidoCompraSubReportView> textos) {
		this.textos = textos;
	}
	public void addTexto(PedidoCompraSubReportView view) {
		if (getTextos() == null) {
			setTextos(new ArrayList<PedidoCompraSubReportView>());
		}
		getTextos().add(view);
	}
	public Integer getPecoIdPedidoCompra() {
		return pecoIdPedidoCompra;
	}
	public void setPecoIdPedidoCompra(Integer pecoIdPedidoCompra) {
		this.pecoIdPedidoCompra = pecoIdPedidoCompra;
	}
	public LocalDate getPecoDtEmissao() {
		return pecoDtEmissao;
	}
	/**
	 * Formats with Joda's short date style for the default locale and returns an empty string when
	 * no date is set, so the report never shows null.
	 */
	public String getPecoDtEmissaoFormatado() {
		return (pecoDtEmissao != null ? DateTimeFormat.shortDate().print(pecoDtEmissao) : "");
	}
	public void setPecoDtEmissao(LocalDate pecoDtEmissao) {
		this.pecoDtEmissao = pecoDtEmissao;
	}
	public Integer getPecoNrPedidoCompra() {
		return pecoNrPedidoCompra;
	}
	public void setPecoNrPedidoCompra(Integer pecoNrPedidoCompra) {
		this.pecoNrPedidoCompra = pecoNrPedidoCompra;
	}
	public Integer getEmprCdEmpresa() {
		return emprCdEmpresa;
	}
	public void setEmprCdEmpresa(Integer emprCdEmpresa) {
		this.emprCdEmpresa = emprCdEmpresa;
	}
	public String getEmprNmRazaoSocial() {
		return emprNmRazaoSocial;
	}
	public void setEmprNmRazaoSocial(String emprNmRazaoSocial) {
		this.emprNmRazaoSocial = emprNmRazaoSocial;
	}
	public String getEmprTxEndereco() {
		return emprTxEndereco;
	}
	public void setEmprTxEndereco(String emprTxEndereco) {
		this.emprTxEndereco = emprTxEndereco;
	}
	public String getEmprDmCep() {
		return emprDmCep;
	}
	public void setEmprDmCep(String emprDmCep) {
		this.emprDmCep = emprDmCep;
	}
	public String getEmprCidaNmCidade() {
		return emprCidaNmCidade;
	}
	public void setEmprCidaNmCidade(String emprCidaNmCidade) {
		this.emprCidaNmCidade = emprCidaNmCidade;
	}
	public String getEmprUnfeCdUnidadeFederativa() {
		return emprUnfeCdUnidadeFederativa;
	}
	public void setEmprUnfeCdUnidadeFederativa(String emprUnfeCdUnidadeFederativa) {
		this.emprUnfeCdUnidadeFederativa = emprUnfeCdUnidadeFederativa;
	}
	public String getEmprNrTelefone() {
		// Blank or whitespace-only numbers come back as an empty string, so the report prints
		// nothing instead of null or spaces.
		return (StringUtils.isNotBlank(this.emprNrTelefone) ? emprNrTelefone : "");
	}
	public void setEmprNrTelefone(String emprNrTelefone) {
		this.emprNrTelefone = emprNrTelefone;
	}
	public String getEmprNrFax() {
		return (StringUtils.isNotBlank(this.emprNrFax) ? emprNrFax : "");
	}
	public void setEmprNrFax(String emprNrFax) {
		this.emprNrFax = emprNrFax;
	}
	public String getEmprNrCnpjCpf() {
		return emprNrCnpjCpf;
	}
	public void setEmprNrCnpjCpf(String emprNrCnpjCpf) {
		this.emprNrCnpjCpf = emprNrCnpjCpf;
	}
	public String getEmprNrInscricaoEstadual() {
		return emprNrInscricaoEstadual;
	}
	public void setEmprNrInscricaoEstadual(String emprNrInscricaoEstadual) {
		this.emprNrInscricaoEstadual = emprNrInscricaoEstadual;
	}
	public String getEmprTxSite() {
		return emprTxSite;
	}
	public void setEmprTxSite(String emprTxSite) {
		this.emprTxSite = emprTxSite;
	}
	public String getEmprTxEmail() {
		return emprTxEmail;
	}
	public void setEmprTxEmail(String emprTxEmail) {
		this.emprTxEmail = emprTxEmail;
	}
	public Integer getPefoCdPessoa() {
		return pefoCdPessoa;
	}
	public void setPefoCdPessoa(Integer pefoCdPessoa) {
		this.pefoCdPessoa = pefoCdPessoa;
	}
	public String getPefoNmFantasia() {
		return pefoNmFantasia;
	}
	public void setPefoNmFantasia(String pefoNmFantasia) {
		this.pefoNmFantasia = pefoNmFantasia;
	}
	public String getPefoNmEndereco() {
		return pefoNmEndereco;
	}
	public void setPefoNmEndereco(String pefoNmEndereco) {
		this.pefoNmEndereco = pefoNmEndereco;
	}
	public String getPefoCidaNmCidade() {
		return pefoCidaNmCidade;
	}
	public void setPefoCidaNmCidade(String pefoCidaNmCidade) {
		this.pefoCidaNmCidade = pefoCidaNmCidade;
	}
	public String getPefoUnfeCdUnidadeFederativa() {
		return pefoUnfeCdUnidadeFederativa;
	}
	public void setPefoUnfeCdUnidadeFederativa(String pefoUnfeCdUnidadeFederativa) {
		this.pefoUnfeCdUnidadeFederativa = pefoUnfeCdUnidadeFederativa;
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
	public String getPecoNmContato() {
		return pecoNmContato;
	}
	public void setPecoNmContato(String pecoNmContato) {
		this.pecoNmContato = pecoNmContato;
	}
	public Integer getPefuCdPessoa() {
		return pefuCdPessoa;
	}
	public void setPefuCdPessoa(Integer pefuCdPessoa) {
		this.pefuCdPessoa = pefuCdPessoa;
	}
	public String getPefuNmFantasia() {
		return pefuNmFantasia;
	}
	public void setPefuNmFantasia(String pefuNmFantasia) {
		this.pefuNmFantasia = pefuNmFantasia;
	}
	public String getPefuNmRazaoSocial() {
		return pefuNmRazaoSocial;
	}
	public void setPefuNmRazaoSocial(String pefuNmRazaoSocial) {
		this.pefuNmRazaoSocial = pefuNmRazaoSocial;
	}
	public String getTifrDmTipoFrete() {
		return tifrDmTipoFrete;
	}
	public void setTifrDmTipoFrete(String tifrDmTipoFrete) {
		this.tifrDmTipoFrete = tifrDmTipoFrete;
	}
	public String getTxTifrDmTipoFrete() {
		// Translates the stored freight type code into its meaning through the tipoFrete domain,
		// returning an empty string when no code is set.
		return getTifrDmTipoFrete() == null ? "" : DomainFactory.tipoFrete().getDomainOption(getTifrDmTipoFrete()).getMeaning().toString();
	}
	public String getPecoTxObservacao() {
		return pecoTxObservacao;
	}
	public void setPecoTxObservacao(String pecoTxObservacao) {
		this.pecoTxObservacao = pecoTxObservacao;
	}
	public Integer getItpcSqItemPedidoCompra() {
		return itpcSqItemPedidoCompra;
	}
	public void setItpcSqItemPedidoCompra(Integer itpcSqItemPedidoCompra) {
		this.itpcSqItemPedidoCompra = itpcSqItemPedidoCompra;
	}
	public String getProdCdProduto() {
		return prodCdProduto;
	}
	public void setProdCdProduto(String prodCdProduto) {
		this.prodCdProduto = prodCdProduto;
	}
	public String getItpcNmProduto() {
		return itpcNmProduto;
	}
	public void setItpcNmProduto(String itpcNmProduto) {
		this.itpcNmProduto = itpcNmProduto;
	}
	public Double getItpcQtPedido() {
		return itpcQtPedido;
	}
	public void setItpcQtPedido(Double itpcQtPedido) {
		this.itpcQtPedido = itpcQtPedido;
	}
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	public Double getItpcIdxVlUnitario() {
		return itpcIdxVlUnitario;
	}
	public void setItpcIdxVlUnitario(Double itpcIdxVlUnitario) {
		this.itpcIdxVlUnitario = itpcIdxVlUnitario;
	}
	public Double getItpcPeIcms() {
		return itpcPeIcms;
	}
	public void setItpcPeIcms(Double itpcPeIcms) {
		this.itpcPeIcms = itpcPeIcms;
	}
	public Double getItpcPeIpi() {
		return itpcPeIpi;
	}
	public void setItpcPeIpi(Double itpcPeIpi) {
		this.itpcPeIpi = itpcPeIpi;
	}
	public Double getItpcIdxVlFrete() {
		return itpcIdxVlFrete;
	}
	public void setItpcIdxVlFrete(Double itpcIdxVlFrete) {
		this.itpcIdxVlFrete = itpcIdxVlFrete;
	}
	public Double getItpcIdxVlSeguro() {
		return itpcIdxVlSeguro;
	}
	public void setItpcIdxVlSeguro(Double itpcIdxVlSeguro) {
		this.itpcIdxVlSeguro = itpcIdxVlSeguro;
	}
	public Double getItpcIdxVlDespesasAcessorias() {
		return itpcIdxVlDespesasAcessorias;
	}
	public void setItpcIdxVlDespesasAcessorias(Double itpcIdxVlDespesasAcessorias) {
		this.itpcIdxVlDespesasAcessorias = itpcIdxVlDespesasAcessorias;
	}
	public Integer getEnpcSqEntregaPedidoCompra() {
		return enpcSqEntregaPedidoCompra;
	}
	public void setEnpcSqEntregaPedidoCompra(Integer enpcSqEntregaPedidoCompra) {
		this.enpcSqEntregaPedidoCompra = enpcSqEntregaPedidoCompra;
	}
	public String getPeenNmEndereco() {
		return peenNmEndereco;
	}
	public void setPeenNmEndereco(String peenNmEndereco) {
		this.peenNmEndereco = peenNmEndereco;
	}
	public String getPeenNrEndereco() {
		return peenNrEndereco;
	}
	public void setPeenNrEndereco(String peenNrEndereco) {
		this.peenNrEndereco = peenNrEndereco;
	}
	public String getCidaNmCidade() {
		return cidaNmCidade;
	}
	public void setCidaNmCidade(String cidaNmCidade) {
		this.cidaNmCidade = cidaNmCidade;
	}
	public String getUnfeCdUnidadeFederativa() {
		return unfeCdUnidadeFederativa;
	}
	public void setUnfeCdUnidadeFederativa(String unfeCdUnidadeFederativa) {
		this.unfeCdUnidadeFederativa = unfeCdUnidadeFederativa;
	}
	public LocalDate getEnpcDtEntregaPrevista() {
		return enpcDtEntregaPrevista;
	}
	public String getEnpcDtEntregaPrevistaFormatado() {
		return (enpcDtEntregaPrevista != null ? DateTimeFormat.shortDate().print(enpcDtEntregaPrevista) : "");
	}
	public void setEnpcDtEntregaPrevista(LocalDate enpcDtEntregaPrevista) {
		this.enpcDtEntregaPrevista = enpcDtEntregaPrevista;
	}
	public String getTepeTxTelefone() {
		return tepeTxTelefone;
	}
	public void setTepeTxTelefone(String tepeTxTelefone) {
		this.tepeTxTelefone = tepeTxTelefone;
	}
	public Integer getCopaIdCondicaoPagamento() {
		return copaIdCondicaoPagamento;
	}
	public void setCopaIdCondicaoPagamento(Integer copaIdCondicaoPagamento) {
		this.copaIdCondicaoPagamento = copaIdCondicaoPagamento;
	}
	public Double getPrvmVlUltimaCompra() {
		return prvmVlUltimaCompra;
	}
	public void setPrvmVlUltimaCompra(Double prvmVlUltimaCompra) {
		this.prvmVlUltimaCompra = prvmVlUltimaCompra;
	}
	public String getItpcTxObservacao() {
		return itpcTxObservacao;
	}
	public void setItpcTxObservacao(String itpcTxObservacao) {
		this.itpcTxObservacao = itpcTxObservacao;
	}
	public String getEmbaNmEmbalagem() {
		return embaNmEmbalagem;
	}
	public void setEmbaNmEmbalagem(String embaNmEmbalagem) {
		this.embaNmEmbalagem = embaNmEmbalagem;
	}
	public Double getItpcQtPadrao() {
		return itpcQtPadrao;
	}
	public void setItpcQtPadrao(Double itpcQtPadrao) {
		this.itpcQtPadrao = itpcQtPadrao;
	}
	public Double getPecoPeTaxaVendor() {
		return pecoPeTaxaVendor;
	}
	public void setPecoPeTaxaVendor(Double pecoPeTaxaVendor) {
		this.pecoPeTaxaVendor = pecoPeTaxaVendor;
	}
	public PedidoCompraSubReportView getFrete() {
		return frete;
	}
	public void setFrete(PedidoCompraSubReportView frete) {
		this.frete = frete;
	}
	public void setQntNecessariaEmbalagens(Integer qntNecessariaEmbalagens) {
		this.qntNecessariaEmbalagens = qntNecessariaEmbalagens;
	}
	public Integer getQntNecessariaEmbalagens() {
		return qntNecessariaEmbalagens;
	}
	public void setDmSiglaFrete(String dmSiglaFrete) {
		this.dmSiglaFrete = dmSiglaFrete;
	}
	public String getDmSiglaFrete() {
		return dmSiglaFrete;
	}
	public String getSiglaFrete() {
		// Looks up the freight abbreviation meaning through the siglaFrete domain; unlike
		// getTxTifrDmTipoFrete it passes dmSiglaFrete to the lookup even when it is null.
		return DomainFactory.siglaFrete().getDomainOption(this.dmSiglaFrete).getMeaning().toString();
	}
	/**
	 * IPI value is the IPI percentage applied to getVlItem when the percentage is set and above
	 * zero, else 0.0; the result replaces the field, so a value given to setItpcVlIpi lasts only
	 * until this getter runs.
	 */
	public Double getItpcVlIpi() {		
		if( (getItpcPeIpi() != null) && !(getItpcPeIpi() <= 0) ) {
			itpcVlIpi = DecimalUtil.calculaPorcentagem(getVlItem(), getItpcPeIpi());
		} else {
			itpcVlIpi = 0.0;
		}
		return itpcVlIpi;
	}
	/**
	 * Same rule as getItpcVlIpi with the ICMS percentage: null, zero or negative gives 0.0, and
	 * the field is overwritten on every read.
	 */
	public Double getItpcVlIcms() {
		if( getItpcPeIcms() != null && !(getItpcPeIcms() <= 0) ) {
			itpcVlIcms = DecimalUtil.calculaPorcentagem(getVlItem(), getItpcPeIcms());
		} else {
			itpcVlIcms = 0.0;
		}		
		return itpcVlIcms;
	}
	/**
	 * Backing field for the ICMS value, declared here between methods; getItpcVlIcms rewrites it
	 * on each call.
	 */
	private Double itpcVlIcms;
	
	/**
	 * One support object per row with this row as event source; only the setters for pefuTxEmail,
	 * both pefo lists, itpcVlIcms, itpcVlIpi, idItemPedidoCompra and vlVatItem fire through it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	
	public void setItpcVlIcms(Double itpcVlIcms) {
		Object oldValue = this.itpcVlIcms;
		this.itpcVlIcms = itpcVlIcms;
		this.changeSupport.firePropertyChange("itpcVlIcms", oldValue, itpcVlIcms);
	}
	public void setItpcVlIpi(Double itpcVlIpi) {
		Object oldValue = this.itpcVlIpi;
		this.itpcVlIpi = itpcVlIpi;
		this.changeSupport.firePropertyChange("itpcVlIpi", oldValue, itpcVlIpi);
	}
	public void setIdItemPedidoCompra(Integer idItemPedidoCompra) {
		Object oldValue = this.idItemPedidoCompra;
		this.idItemPedidoCompra = idItemPedidoCompra;
		this.changeSupport.firePropertyChange("idItemPedidoCompra", oldValue, idItemPedidoCompra);
	}
	public Integer getIdItemPedidoCompra() {
		return this.idItemPedidoCompra;
	}
	public void setVlTotalItem(Double vlTotalItem) {
		this.vlTotalItem = vlTotalItem;
	}
	/**
	 * Returns the stored value without computing anything, unlike getVlTotal, which recomputes
	 * from quantity and unit price.
	 */
	public Double getVlTotalItem() {
		return this.vlTotalItem;
	}
	public void setNmTransportadora(String nmTransportadora) {
		this.nmTransportadora = nmTransportadora;
	}
	public String getNmTransportadora() {
		return this.nmTransportadora;
	}
	public void setVlVatItem(Double vlVatItem) {
		Object oldValue = this.vlVatItem;
		this.vlVatItem = vlVatItem;
		this.changeSupport.firePropertyChange("vlVatItem", oldValue, vlVatItem);		
	}
	public Double getVlVatItem() {
		return this.vlVatItem;
	}
	
	public String getPecoNmIndiceEconomico() {
		return pecoNmIndiceEconomico;
	}
	public void setPecoNmIndiceEconomico(String pecoNmIndiceEconomico) {
		this.pecoNmIndiceEconomico = pecoNmIndiceEconomico;
	}
	public String getPecoCdIndiceEconomico() {
		return pecoCdIndiceEconomico;
	}
	public void setPecoCdIndiceEconomico(String pecoCdIndiceEconomico) {
		this.pecoCdIndiceEconomico = pecoCdIndiceEconomico;
	}
	public Double getItpcVlIndEconomico() {
		return itpcVlIndEconomico;
	}
	public void setItpcVlIndEconomico(Double itpcVlIndEconomico) {
		this.itpcVlIndEconomico = itpcVlIndEconomico;
	}
	
	/**
	 * Quantity times indexed unit price with 2 passed to multiplicar; this value feeds the IPI,
	 * ICMS, percentage freight and both totals. Quantity 10 and unit price 5.5 give 55.0.
	 */
	public Double getVlItem() {
		Double vlItem = DecimalUtil.multiplicar(this.getItpcQtPedido(), this.getItpcIdxVlUnitario(), 2);
		return vlItem;
	}
	
	/**
	 * Adds item value, insurance, the explicit freight field, accessory expenses and computed IPI
	 * with the same 2 as other sums. It reads itpcIdxVlFrete directly rather than getVlFreteItem,
	 * so percentage freight is left out, and ICMS is not added. For item 55.00, insurance 2.00,
	 * freight 3.00 and expenses 0.00, the sum is those plus the IPI.
	 */
	public Double getVlTotalGeralItem() {
		return DecimalUtil.somar(2, getVlItem(), getItpcIdxVlSeguro(), getItpcIdxVlFrete(), getItpcIdxVlDespesasAcessorias(), getItpcVlIpi());
	}
	
	/**
	 * Number of packages is ordered quantity divided by the standard package quantity with 1
	 * passed to dividir; it returns null when the standard quantity is missing, zero or negative,
	 * which keeps zero out of the divisor. Quantity 25 with standard 10 gives 2.5.
	 */
	public Double getQtNumeroEmbalagem() {
		return (getItpcQtPadrao() != null && getItpcQtPadrao() > 0 ? DecimalUtil.dividir(getItpcQtPedido(), getItpcQtPadrao(), 1) : null);
	}
	
	/**
	 * Rounds the item quantity to 2 places and returns 0.0 rather than null when no quantity is
	 * set, so the report column always has a number.
	 */
	public Double getItpcQtPedidoArred2(){
		return (getItpcQtPedido() == null ? 0.0 : DecimalUtil.roundDouble(getItpcQtPedido(), 2).doubleValue());
	}
	
	/**
	 * Same rounding and null-to-0.0 rule as getItpcQtPedidoArred2, applied to the delivery
	 * quantity.
	 */
	public Double getEnpcQtPedidoArred2(){
		return (getEnpcQtPedido() == null ? 0.0 : DecimalUtil.roundDouble(getEnpcQtPedido(), 2).doubleValue());
	}
	public String getItpcIdxNmIndiceEconomico() {
		return itpcIdxNmIndiceEconomico;
	}
	public void setItpcIdxNmIndiceEconomico(String itpcIdxNmIndiceEconomico) {
		this.itpcIdxNmIndiceEconomico = itpcIdxNmIndiceEconomico;
	}
	public String getNmTipoFrete() {
		return nmTipoFrete;
	}
	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}
}
