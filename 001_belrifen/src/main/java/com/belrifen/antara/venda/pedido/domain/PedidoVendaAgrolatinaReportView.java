/*
 * Holds one sales-order report row and turns it into display text. The row carries the issuing
 * company, buyer, client, carrier, representative, delivery client, order header, one item line
 * and a list of item views. Most setters store values as given, but the two CNPJ/CPF setters for
 * the company and the client pass input through CnpjCpfFormatter before storing. The formatted
 * getters build strings on each call from the stored fields, two per-instance DecimalFormat
 * objects, Joda short dates and DefaultMessages labels, so the fields they read must be set first.
 * Equality and hashing use only cdCliente and sqItemPedido.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PedidoVendaAgrolatinaReportView implements Serializable{

	private Integer cdEmpresa;
	private String nmRazaoSocial;
	private String txEndereco;
	private String nrEndereco;
	private String nmBairro;
	private String dmCep;
	private String nmCidade;
	private String cdUF;
	private String nmPais;
	private String nrTelefone;
	private String nrFax;
	private String txEmail;
	/**
	 * Holds the already formatted document number, because setNrCnpjCpf formats on the way in, so
	 * the getter never returns the raw input.
	 */
	private String nrCnpjCpf;
	private String nrInscrEst;
	
	private String nmComprador;
	private String txEmailComprador;
	
	private Integer cdCliente;
	private String nmRazaoSocialCliente;
	private String nmFantasiaCliente;
	private String nmEnderecoCliente;
	private String nmNrComplementoCliente;
	private String nrEnderecoCliente;
	private String nmBairroCliente;
	/**
	 * Stored formatted like nrCnpjCpf, by setDmCnpjCpfCliente.
	 */
	private String dmCnpjCpfCliente;
	private String nrInscCliente;
	private String dmCepCliente;
	private String nmCidadeCliente;
	private String cdUFCliente;
	private String txTelefone;
	private String txFax;
	private String nmContatoCliente;
	private String txEmailContatoCliente;
	
	private Integer cdPessoaTransp;
	private String nmRazaoSocialTransp;
	private String dmViaTransporte;
	private String nmCidadeEntrega;
	
	private Integer idRepresentante;
	private String nmRazaoSocialRepresentante;
	private String txTelefoneRep;
	
	private Integer cdClienteEntrega;
	private String nmClienteEntrega;
	private String nmRazaoSocialClienteEntrega;
	private String nmEnderecoClienteEntrega;
	private String nmNrComplementoClienteEntrega;
	private String nmBairroClienteEntrega;
	/**
	 * Unlike the two fields above, this delivery-client document is stored exactly as passed to
	 * its setter.
	 */
	private String dmCnpjCpfClienteEntrega;
	private String nrInscClienteEntrega;
	private String dmCepClienteEntrega;
	private String nmCidadeClienteEntrega;
	private String cdUFClienteEntrega;
	private String txTelefoneClienteEntrega;
	private String txFaxClienteEntrega;
	private String dmTipoTelefoneClienteEntrega;
	
	/**
	 * Percentages. Their formatted getters treat null, zero and negative values alike as absent
	 * and render an empty string.
	 */
	private Double peTranfIcms;
	private Double peImposto;
	
	private Integer nrPedido;
	private Integer sqItemPedido;
	private LocalDate dtEmissao;
	private String nmTipoPedido;
	private String nmCondicaoPagamento;
	private String nmFormaPagamento;
	private String nmTitoFrete;
	private String txTextoGeral;
	private String txObservacao;
	
	private String cdProduto;
	private String nmProduto;
	private String cdCor;
	private String nmCor;
	private String nmClasse;
	private String nmEspessura;
	private String dmTipoTelefone;
	private String nmCompanhia;
	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	private Double qtPedido;
	private Double vlUnitario;
	/**
	 * Set from outside and read by getVlTotalFormated. It is independent of getVlTotalItem, which
	 * recomputes from unit value and quantity instead.
	 */
	private Double vlTotal;
	private String nmMoeda;
	/**
	 * This field and the next are joined by getNrPedidoClienteFull. Either may be blank.
	 */
	private String nrPedidoCliente;
	private String nrPedidoClientePedido;
	private String txObservacaoItemPedido;
	/**
	 * May be null; getDtEntregaFormatted renders null as an empty string.
	 */
	private LocalDate dtEntrega;
	private Double peComissao;
	private String cdToleranciaPedido;
	private String nmToleranciaPedido;
	
	/**
	 * Item views attached to this row. setItens stores the given list reference as-is.
	 */
	private List<PedidoVendaAgrolatinaItensReportView> itens;
	
	/**
	 * Built once per instance with the default locale's symbols at construction time, so grouping
	 * and decimal separators follow that locale. For example, 1234.5 prints as "1,234.500" under
	 * en-US and "1.234,500" under pt-BR.
	 */
	private DecimalFormat formatQt  = new DecimalFormat("#,##0.000",new DecimalFormatSymbols(Locale.getDefault()));
	/**
	 * Two-decimal counterpart of formatQt, shared by the percentage and money getters. For
	 * example, 12 prints as "12.00" under en-US.
	 */
	private DecimalFormat formatPe  = new DecimalFormat("#,##0.00",new DecimalFormatSymbols(Locale.getDefault()));
	
	
	
	/**
	 * Computed on each call by passing unit value, quantity and 2 to DecimalUtil.multiplicar.
	 * Nothing is cached and vlTotal is not updated.
	 */
	public Double getVlTotalItem() {
		return DecimalUtil.multiplicar(getVlUnitario(), getQtPedido(), 2);
	}
	
	/**
	 * qtPedido must be non-null, because DecimalFormat.format rejects a null argument with
	 * IllegalArgumentException.
	 */
	public String getQtPedidoFormated() {
		return formatQt.format(qtPedido);
	}

	/**
	 * A positive value gives "- ", the two-decimal number, and the message for key "%_ICMS". For
	 * example, 12.0 gives "- 12.00" followed by that text. A null or non-positive value gives "".
	 */
	public String getPeTranfIcmsFormated() {
		if(this.peTranfIcms == null || this.peTranfIcms <= 0.0)
			return "";
		return "- " + formatPe.format(this.peTranfIcms) + DefaultMessages.get("%_ICMS");
	}
	
	/**
	 * Follows the same rule as getPeTranfIcmsFormated and uses the same "%_ICMS" message key, so
	 * both percentages carry the same label text.
	 */
	public String getPeImpostoFormatted() {
		if(this.peImposto == null || this.peImposto <= 0.0)
			return "";
		return "- " + formatPe.format(this.peImposto) + DefaultMessages.get("%_ICMS");
	}

	
	public String getNmComprador() {
		return nmComprador;
	}

	public void setNmComprador(String nmComprador) {
		this.nmComprador = nmComprador;
	}

	public String getTxEmailComprador() {
		return txEmailComprador;
	}

	public void setTxEmailComprador(String txEmailComprador) {
		this.txEmailComprador = txEmailComprador;
	}
	
	public String getNmContatoCliente() {
		return nmContatoCliente;
	}

	public void setNmContatoCliente(String nmContatoCliente) {
		this.nmContatoCliente = nmContatoCliente;
	}

	public String getTxEmailContatoCliente() {
		return txEmailContatoCliente;
	}

	public void setTxEmailContatoCliente(String txEmailContatoCliente) {
		this.txEmailContatoCliente = txEmailContatoCliente;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public Double getPeTranfIcms() {
		return peTranfIcms;
	}

	public Double getPeImposto() {
		return peImposto;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public String getNmRazaoSocialCliente() {
		return nmRazaoSocialCliente;
	}

	public String getNmEnderecoCliente() {
		return nmEnderecoCliente;
	}

	public String getNmNrComplementoCliente() {
		return nmNrComplementoCliente;
	}

	public String getNrEnderecoCliente() {
		return nrEnderecoCliente;
	}

	public String getDmCnpjCpfCliente() {
		return dmCnpjCpfCliente;
	}

	public String getNmBairroCliente() {
		return nmBairroCliente;
	}

	public String getNrInscCliente() {
		return nrInscCliente;
	}

	public String getDmCepCliente() {
		return dmCepCliente;
	}

	public String getNmCidadeCliente() {
		return nmCidadeCliente;
	}

	public String getCdUFCliente() {
		return cdUFCliente;
	}

	public String getNmCondicaoPagamento() {
		return nmCondicaoPagamento;
	}

	public String getNmFormaPagamento() {
		return nmFormaPagamento;
	}

	public Integer getCdPessoaTransp() {
		return cdPessoaTransp;
	}

	public String getNmRazaoSocialTransp() {
		return nmRazaoSocialTransp;
	}

	public Integer getCdClienteEntrega() {
		return cdClienteEntrega;
	}

	public String getDmViaTransporte() {
		return dmViaTransporte;
	}

	public Integer getIdRepresentante() {
		return idRepresentante;
	}

	public String getNmCidadeEntrega() {
		return nmCidadeEntrega;
	}

	public String getNmRazaoSocialRepresentante() {
		return nmRazaoSocialRepresentante;
	}

	public String getNmTitoFrete() {
		return nmTitoFrete;
	}

	public String getTxTextoGeral() {
		return txTextoGeral;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public String getCdCor() {
		return cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public String getTxTelefone() {
		return txTelefone;
	}

	public String getDmTipoTelefone() {
		return dmTipoTelefone;
	}

	public String getTxFax() {
		return txFax;
	}

	public String getNmCompanhia() {
		return nmCompanhia;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmClienteEntrega() {
		return nmClienteEntrega;
	}

	public String getNmRazaoSocialClienteEntrega() {
		return nmRazaoSocialClienteEntrega;
	}

	public String getNmEnderecoClienteEntrega() {
		return nmEnderecoClienteEntrega;
	}

	public String getNmNrComplementoClienteEntrega() {
		return nmNrComplementoClienteEntrega;
	}

	public String getNmBairroClienteEntrega() {
		return nmBairroClienteEntrega;
	}

	public String getDmCnpjCpfClienteEntrega() {
		return dmCnpjCpfClienteEntrega;
	}

	public String getNrInscClienteEntrega() {
		return nrInscClienteEntrega;
	}

	public String getDmCepClienteEntrega() {
		return dmCepClienteEntrega;
	}

	public String getNmCidadeClienteEntrega() {
		return nmCidadeClienteEntrega;
	}

	public String getCdUFClienteEntrega() {
		return cdUFClienteEntrega;
	}

	public String getTxFaxClienteEntrega() {
		return txFaxClienteEntrega;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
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

	public String getNmBairro() {
		return nmBairro;
	}

	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}

	public String getDmCep() {
		return dmCep;
	}

	public void setDmCep(String dmCep) {
		this.dmCep = dmCep;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getCdUF() {
		return cdUF;
	}

	public void setCdUF(String cdUF) {
		this.cdUF = cdUF;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public String getTxTelefoneRep() {
		return txTelefoneRep;
	}

	public void setTxTelefoneRep(String txTelefoneRep) {
		this.txTelefoneRep = txTelefoneRep;
	}

	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}

	public String getNrFax() {
		return nrFax;
	}

	public void setNrFax(String nrFax) {
		this.nrFax = nrFax;
	}

	public String getTxEmail() {
		return txEmail;
	}

	public void setTxEmail(String txEmail) {
		this.txEmail = txEmail;
	}

	public String getNrCnpjCpf() {
		return nrCnpjCpf;
	}

	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}

	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}

	/**
	 * Every value is formatted with type "J" whatever its length, and the formatted string is what
	 * gets stored.
	 */
	public void setNrCnpjCpf(String nrCnpjCpf) {
		this.nrCnpjCpf = CnpjCpfFormatter.format(nrCnpjCpf, "J");
	}

	public String getNrInscrEst() {
		return nrInscrEst;
	}

	public void setNrInscrEst(String nrInscrEst) {
		this.nrInscrEst = nrInscrEst;
	}

	public void setCdClienteEntrega(Integer cdClienteEntrega) {
		this.cdClienteEntrega = cdClienteEntrega;
	}

	public void setIdRepresentante(Integer idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	public void setNmRazaoSocialClienteEntrega(String nmRazaoSocialClienteEntrega) {
		this.nmRazaoSocialClienteEntrega = nmRazaoSocialClienteEntrega;
	}

	public String getDmTipoTelefoneClienteEntrega() {
		return dmTipoTelefoneClienteEntrega;
	}

	public String getTxTelefoneClienteEntrega() {
		return txTelefoneClienteEntrega;
	}

	public void setDmTipoTelefoneClienteEntrega(String dmTipoTelefoneClienteEntrega) {
		this.dmTipoTelefoneClienteEntrega = dmTipoTelefoneClienteEntrega;
	}

	public void setTxTelefoneClienteEntrega(String txTelefoneClienteEntrega) {
		this.txTelefoneClienteEntrega = txTelefoneClienteEntrega;
	}

	public void setNmEnderecoClienteEntrega(String nmEnderecoClienteEntrega) {
		this.nmEnderecoClienteEntrega = nmEnderecoClienteEntrega;
	}

	public void setNmNrComplementoClienteEntrega(String nmNrComplementoClienteEntrega) {
		this.nmNrComplementoClienteEntrega = nmNrComplementoClienteEntrega;
	}

	public void setNrEnderecoCliente(String nrEnderecoCliente) {
		this.nrEnderecoCliente = nrEnderecoCliente;
	}

	public void setNmBairroClienteEntrega(String nmBairroClienteEntrega) {
		this.nmBairroClienteEntrega = nmBairroClienteEntrega;
	}

	public void setDmCnpjCpfClienteEntrega(String dmCnpjCpfClienteEntrega) {
		this.dmCnpjCpfClienteEntrega =  dmCnpjCpfClienteEntrega;
	}

	public void setNrInscClienteEntrega(String nrInscClienteEntrega) {
		this.nrInscClienteEntrega = nrInscClienteEntrega;
	}

	public void setDmCepClienteEntrega(String dmCepClienteEntrega) {
		this.dmCepClienteEntrega = dmCepClienteEntrega;
	}

	public void setNmCidadeClienteEntrega(String nmCidadeClienteEntrega) {
		this.nmCidadeClienteEntrega = nmCidadeClienteEntrega;
	}

	public void setCdUFClienteEntrega(String cdUFClienteEntrega) {
		this.cdUFClienteEntrega = cdUFClienteEntrega;
	}

	public void setTxFaxClienteEntrega(String txFaxClienteEntrega) {
		this.txFaxClienteEntrega = txFaxClienteEntrega;
	}

	public void setNmClienteEntrega(String nmClienteEntrega) {
		this.nmClienteEntrega = nmClienteEntrega;
	}

	public void setPeTranfIcms(Double peTranfIcms) {
		this.peTranfIcms = peTranfIcms;
	}

	public void setPeImposto(Double peImposto) {
		this.peImposto = peImposto;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}

	public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
		this.nmRazaoSocialCliente = nmRazaoSocialCliente;
	}

	public void setNmEnderecoCliente(String nmEnderecoCliente) {
		this.nmEnderecoCliente = nmEnderecoCliente;
	}

	public void setNmNrComplementoCliente(String nmNrComplementoCliente) {
		this.nmNrComplementoCliente = nmNrComplementoCliente;
	}

	/**
	 * Formats with type "J" before storing, the same as setNrCnpjCpf.
	 */
	public void setDmCnpjCpfCliente(String dmCnpjCpfCliente) {
		this.dmCnpjCpfCliente = CnpjCpfFormatter.format(dmCnpjCpfCliente, "J");
	}

	public void setNmBairroCliente(String nmBairroCliente) {
		this.nmBairroCliente = nmBairroCliente;
	}

	public void setNrInscCliente(String nrInscCliente) {
		this.nrInscCliente = nrInscCliente;
	}

	public void setDmCepCliente(String dmCepCliente) {
		this.dmCepCliente = dmCepCliente;
	}

	public void setNmCidadeCliente(String nmCidadeCliente) {
		this.nmCidadeCliente = nmCidadeCliente;
	}

	public void setCdUFCliente(String cdUFCliente) {
		this.cdUFCliente = cdUFCliente;
	}

	public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
		this.nmCondicaoPagamento = nmCondicaoPagamento;
	}

	public void setNmFormaPagamento(String nmFormaPagamento) {
		this.nmFormaPagamento = nmFormaPagamento;
	}

	public void setCdPessoaTransp(Integer cdPessoaTransp) {
		this.cdPessoaTransp = cdPessoaTransp;
	}

	public void setNmRazaoSocialTransp(String nmRazaoSocialTransp) {
		this.nmRazaoSocialTransp = nmRazaoSocialTransp;
	}

	public void setDmViaTransporte(String dmViaTransporte) {
		this.dmViaTransporte = dmViaTransporte;
	}

	public void setNmCidadeEntrega(String nmCidadeEntrega) {
		this.nmCidadeEntrega = nmCidadeEntrega;
	}

	public void setNmRazaoSocialRepresentante(String nmRazaoSocialRepresentante) {
		this.nmRazaoSocialRepresentante = nmRazaoSocialRepresentante;
	}

	public void setNmTitoFrete(String nmTitoFrete) {
		this.nmTitoFrete = nmTitoFrete;
	}

	public void setTxTextoGeral(String txTextoGeral) {
		this.txTextoGeral = txTextoGeral;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public void setTxTelefone(String txTelefone) {
		this.txTelefone = txTelefone;
	}

	public void setDmTipoTelefone(String dmTipoTelefone) {
		this.dmTipoTelefone = dmTipoTelefone;
	}

	public void setTxFax(String txFax) {
		this.txFax = txFax;
	}

	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

	/**
	 * Prints with Joda's locale-dependent short date style. Unlike getDtEntregaFormatted, there is
	 * no null check here, so callers should set dtEmissao first.
	 */
	public String getDtEmissaoFormatted() {
		return DateTimeFormat.shortDate().print(this.dtEmissao);
	}

	/**
	 * A null code passes through as null. Otherwise the code is looked up among the via-transporte
	 * domain options and the option's toString text is returned.
	 */
	public String getDmViaTransporteFormatted() {
		return dmViaTransporte != null ? DomainFactory.viaTransporte().getDomainOption(dmViaTransporte).toString() : null;
	}

	/**
	 * Returns the raw field, the same value as getNmTitoFrete.
	 */
	public String getNmTitoFreteFormatted() {
		return nmTitoFrete;
	}

	/**
	 * Mixes the same two fields that equals compares, keeping the two methods consistent. For
	 * example, cdCliente 5 and sqItemPedido 2 give 31 * (31 * 1 + 5) + 2 = 1118. A null field
	 * contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cdCliente == null) ? 0 : cdCliente.hashCode());
		result = prime * result + ((sqItemPedido == null) ? 0 : sqItemPedido.hashCode());
		return result;
	}

	/**
	 * Two rows are equal when cdCliente and sqItemPedido match, with null matching only null, even
	 * if nrPedido or any other field differs. Any change to the compared fields must be mirrored
	 * in hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// The exact class is compared rather than instanceof, so an instance of a subclass is
		// never equal to an instance of this class.
		if (getClass() != obj.getClass()){
			return false;
		}
		PedidoVendaAgrolatinaReportView other = (PedidoVendaAgrolatinaReportView) obj;
		if (cdCliente == null) {
			if (other.cdCliente != null){
				return false;
			}
		} else if (!cdCliente.equals(other.cdCliente)){
			return false;
		}
		if (sqItemPedido == null) {
			if (other.sqItemPedido != null){
				return false;
			}
		} else if (!sqItemPedido.equals(other.sqItemPedido)){
			return false;
		}
		return true;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public Double getQtPedido() {
		return qtPedido;
	}
	
	/**
	 * The currency label comes from the "R$" message key, followed by a space and the two-decimal
	 * value, for example "R$ 10.50" when the message is "R$" and the locale is en-US. vlUnitario
	 * must be non-null for DecimalFormat.format.
	 */
	public String getVlUnitarioFormated() {
		return DefaultMessages.get("R$") + " " + formatPe.format(this.vlUnitario);
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public String getNmMoeda() {
		return nmMoeda;
	}

	/**
	 * Joins the two client order numbers, skipping any that are null, empty or whitespace-only.
	 * "A1" and "B2" give "A1 - B2", only "B2" gives "B2", only "A1" gives "A1", and two blanks
	 * give "".
	 */
	public String getNrPedidoClienteFull() {
		String nrPedidoClienteFull = "";
		if(StringUtils.isNotBlank(this.getNrPedidoCliente())) {
			nrPedidoClienteFull = this.getNrPedidoCliente();
		} 
		if(StringUtils.isNotBlank(this.getNrPedidoClientePedido())) {
			// The separator is added only when the first number was already placed, so the result
			// never starts with " - ".
			if(StringUtils.isNotBlank(this.getNrPedidoCliente())) {
				nrPedidoClienteFull = nrPedidoClienteFull +  " - ";
			}
			nrPedidoClienteFull = nrPedidoClienteFull + this.getNrPedidoClientePedido();  
		}
		return nrPedidoClienteFull;
	}

	
	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public String getNrPedidoClientePedido() {
		return nrPedidoClientePedido;
	}

	public String getTxObservacaoItemPedido() {
		return txObservacaoItemPedido;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}
	
	/**
	 * Null is rendered as an empty string, which lets a report print rows with no delivery date.
	 * Other dates use Joda's short date style.
	 */
	public String getDtEntregaFormatted() {
		if (this.dtEntrega == null)
			return "";
		return DateTimeFormat.shortDate().print(this.dtEntrega);
	}

	public Double getPeComissao() {
		return peComissao;
	}

	public String getCdToleranciaPedido() {
		return cdToleranciaPedido;
	}

	public String getNmToleranciaPedido() {
		return nmToleranciaPedido;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * The quantity read by getQtPedidoFormated and getVlTotalItem.
	 */
	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	/**
	 * The unit value read by getVlUnitarioFormated and getVlTotalItem.
	 */
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public void setNmMoeda(String nmMoeda) {
		this.nmMoeda = nmMoeda;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public void setNrPedidoClientePedido(String nrPedidoClientePedido) {
		this.nrPedidoClientePedido = nrPedidoClientePedido;
	}

	public void setTxObservacaoItemPedido(String txObservacaoItemPedido) {
		this.txObservacaoItemPedido = txObservacaoItemPedido;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public void setPeComissao(Double peComissao) {
		this.peComissao = peComissao;
	}

	public void setCdToleranciaPedido(String cdToleranciaPedido) {
		this.cdToleranciaPedido = cdToleranciaPedido;
	}

	public void setNmToleranciaPedido(String nmToleranciaPedido) {
		this.nmToleranciaPedido = nmToleranciaPedido;
	}

	public List<PedidoVendaAgrolatinaItensReportView> getItens() {
		return itens;
	}

	/**
	 * Replaces the whole list reference. Later changes to the caller's list are visible through
	 * getItens.
	 */
	public void setItens(List<PedidoVendaAgrolatinaItensReportView> itens) {
		this.itens = itens;
	}

	/**
	 * Formats the stored vlTotal, not getVlTotalItem, with the same "R$" label and two decimals as
	 * the unit value. vlTotal must be non-null.
	 */
	public String getVlTotalFormated() {
		return DefaultMessages.get("R$") + " " + formatPe.format(this.vlTotal);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	/**
	 * Setting this has no effect on getVlTotalItem, so the two totals can disagree if the caller
	 * fills them from different sources.
	 */
	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	
	
}
