/*
 * Holds one flat row of order-item data for a report, with plain getters and setters for ids, text
 * fields, three address sets, two dates and a unit value. Setters only store values; all shaping
 * happens in a few getters. The three postal-code getters turn null into an empty string.
 * getTxDmViaTransporte resolves the stored code through DomainFactory into its meaning text, and
 * getTxDtEntrega and getTxDtRecebimento format the Joda dates in the short date style. No field
 * depends on another, so the setters can be called in any order.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Serializable, and every field is an Integer, String, Double or Joda LocalDate, each of which is
 * itself serializable, so an instance serializes with no custom code.
 */
public class PedidoItemSubRepView implements Serializable {

	// Fields

	private Integer idPedido;
	private Integer idItemPedido;
	private Integer idPedidoTransporte;
	private String nmTransportadora;
	private String nmSeguradora;
	private String nmTipoFrete;
	/**
	 * Raw code as stored; getDmViaTransporte returns it unchanged, null included, while
	 * getTxDmViaTransporte gives the resolved text.
	 */
	private String dmViaTransporte;
	private String txOrigem;
	private String txDestino;
	private String txEspecie;
	private String txMarca;
	/**
	 * First of three address sets with the same shape (nmEndereco, dmCep, nmCidade,
	 * cdUnidadeFederativa); the Entrega and Cobranca sets below mirror it, and only their
	 * postal-code getters replace null.
	 */
	private String nmEndereco;
	private String dmCep;
	private String nmCidade;
	private String cdUnidadeFederativa;
	private String nmEnderecoEntrega;
	private String dmCepEntrega;
	private String nmCidadeEntrega;
	private String cdUnidadeFederativaEntrega;
	private String nmEnderecoCobranca;
	private String dmCepCobranca;
	private String nmCidadeCobranca;
	private String cdUnidadeFederativaCobranca;
	private Integer idRoteiroItemPedido;
	private Integer idFtEspessuraItem;
	private Integer sqRoteiroItemPedido;
	private String nmEmpresaFabricacao;
	private String nmFaseProducaoInicial;
	private String nmFaseProducaoFinal;
	private String txDocumento;
	private String nmTipoOrdemProducao;
	/**
	 * Kept as Joda LocalDate so the text getters can format them; either may be null, which the
	 * text getters turn into an empty string.
	 */
	private LocalDate dtRecebimento;
	private LocalDate dtEntrega;
	private String nmDetalheFinal;

	private Integer idItemPedidoIdx;
	/**
	 * Boxed Double, so an unset value reads back as null, not 0, and callers doing arithmetic on
	 * it must check for null first.
	 */
	private Double vlUnitario;
	private String nmIndiceEconomico;
	private String nmSiglaIndiceEconomico;

	public Integer getIdPedido() {
		return this.idPedido;
	}

	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Integer getIdPedidoTransporte() {
		return this.idPedidoTransporte;
	}

	public void setIdPedidoTransporte(Integer idPedidoTransporte) {
		this.idPedidoTransporte = idPedidoTransporte;
	}

	public String getNmTransportadora() {
		return this.nmTransportadora;
	}

	public void setNmTransportadora(String nmTransportadora) {
		this.nmTransportadora = nmTransportadora;
	}

	public String getNmSeguradora() {
		return this.nmSeguradora;
	}

	public void setNmSeguradora(String nmSeguradora) {
		this.nmSeguradora = nmSeguradora;
	}

	public String getNmTipoFrete() {
		return this.nmTipoFrete;
	}

	public void setNmTipoFrete(String nmTipoFrete) {
		this.nmTipoFrete = nmTipoFrete;
	}

	public String getDmViaTransporte() {
		return this.dmViaTransporte;
	}

	public void setDmViaTransporte(String dmViaTransporte) {
		this.dmViaTransporte = dmViaTransporte;
	}

	public String getTxOrigem() {
		return this.txOrigem;
	}

	public void setTxOrigem(String txOrigem) {
		this.txOrigem = txOrigem;
	}

	public String getTxDestino() {
		return this.txDestino;
	}

	public void setTxDestino(String txDestino) {
		this.txDestino = txDestino;
	}

	public String getTxEspecie() {
		return this.txEspecie;
	}

	public void setTxEspecie(String txEspecie) {
		this.txEspecie = txEspecie;
	}

	public String getTxMarca() {
		return this.txMarca;
	}

	public void setTxMarca(String txMarca) {
		this.txMarca = txMarca;
	}

	public String getNmEndereco() {
		return this.nmEndereco;
	}

	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}

	public String getDmCep() {
		// Maps null to an empty string, so a concatenation such as dmCep + " " + nmCidade never
		// gives the text "null"; a stored value comes back unchanged, and the setter still keeps
		// null as given.
		return dmCep == null ? "" : this.dmCep;
	}

	public void setDmCep(String dmCep) {
		this.dmCep = dmCep;
	}

	public String getNmCidade() {
		return this.nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getCdUnidadeFederativa() {
		return this.cdUnidadeFederativa;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}

	public String getNmEnderecoEntrega() {
		return this.nmEnderecoEntrega;
	}

	public void setNmEnderecoEntrega(String nmEnderecoEntrega) {
		this.nmEnderecoEntrega = nmEnderecoEntrega;
	}

	public String getDmCepEntrega() {
		// Same null-to-empty rule as getDmCep, for the Entrega set only; nmEnderecoEntrega and the
		// other getters of that set still return null.
		return dmCepEntrega == null ? "" : this.dmCepEntrega;
	}

	public void setDmCepEntrega(String dmCepEntrega) {
		this.dmCepEntrega = dmCepEntrega;
	}

	public String getNmCidadeEntrega() {
		return this.nmCidadeEntrega;
	}

	public void setNmCidadeEntrega(String nmCidadeEntrega) {
		this.nmCidadeEntrega = nmCidadeEntrega;
	}

	public String getCdUnidadeFederativaEntrega() {
		return this.cdUnidadeFederativaEntrega;
	}

	public void setCdUnidadeFederativaEntrega(String cdUnidadeFederativaEntrega) {
		this.cdUnidadeFederativaEntrega = cdUnidadeFederativaEntrega;
	}

	public String getNmEnderecoCobranca() {
		return this.nmEnderecoCobranca;
	}

	public void setNmEnderecoCobranca(String nmEnderecoCobranca) {
		this.nmEnderecoCobranca = nmEnderecoCobranca;
	}

	public String getDmCepCobranca() {
		// Same null-to-empty rule as getDmCep, applied to the Cobranca set.
		return dmCepCobranca == null ? "" : this.dmCepCobranca;
	}

	public void setDmCepCobranca(String dmCepCobranca) {
		this.dmCepCobranca = dmCepCobranca;
	}

	public String getNmCidadeCobranca() {
		return this.nmCidadeCobranca;
	}

	public void setNmCidadeCobranca(String nmCidadeCobranca) {
		this.nmCidadeCobranca = nmCidadeCobranca;
	}

	public String getCdUnidadeFederativaCobranca() {
		return this.cdUnidadeFederativaCobranca;
	}

	public void setCdUnidadeFederativaCobranca(
			String cdUnidadeFederativaCobranca) {
		this.cdUnidadeFederativaCobranca = cdUnidadeFederativaCobranca;
	}

	/**
	 * Read-only derived text with no setter, so it always follows the current dmViaTransporte.
	 * When no code is stored it returns an empty string and does not touch DomainFactory.
	 * Otherwise it looks the code up in the viaTransporte domain and returns the option's meaning
	 * through toString.
	 */
	public String getTxDmViaTransporte() {
		return getDmViaTransporte() == null ? "" : DomainFactory
				.viaTransporte().getDomainOption(getDmViaTransporte())
				.getMeaning().toString();
	}

	public Integer getIdRoteiroItemPedido() {
		return idRoteiroItemPedido;
	}

	public void setIdRoteiroItemPedido(Integer idRoteiroItemPedido) {
		this.idRoteiroItemPedido = idRoteiroItemPedido;
	}

	public Integer getIdFtEspessuraItem() {
		return idFtEspessuraItem;
	}

	public void setIdFtEspessuraItem(Integer idFtEspessuraItem) {
		this.idFtEspessuraItem = idFtEspessuraItem;
	}

	public Integer getSqRoteiroItemPedido() {
		return sqRoteiroItemPedido;
	}

	public void setSqRoteiroItemPedido(Integer sqRoteiroItemPedido) {
		this.sqRoteiroItemPedido = sqRoteiroItemPedido;
	}

	public String getNmEmpresaFabricacao() {
		return nmEmpresaFabricacao;
	}

	public void setNmEmpresaFabricacao(String nmEmpresaFabricacao) {
		this.nmEmpresaFabricacao = nmEmpresaFabricacao;
	}

	public String getNmFaseProducaoInicial() {
		return nmFaseProducaoInicial;
	}

	public void setNmFaseProducaoInicial(String nmFaseProducaoInicial) {
		this.nmFaseProducaoInicial = nmFaseProducaoInicial;
	}

	public String getNmFaseProducaoFinal() {
		return nmFaseProducaoFinal;
	}

	public void setNmFaseProducaoFinal(String nmFaseProducaoFinal) {
		this.nmFaseProducaoFinal = nmFaseProducaoFinal;
	}

	public String getTxDocumento() {
		return txDocumento;
	}

	public void setTxDocumento(String txDocumento) {
		this.txDocumento = txDocumento;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public LocalDate getDtRecebimento() {
		return this.dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public LocalDate getDtEntrega() {
		return this.dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public String getNmDetalheFinal() {
		return this.nmDetalheFinal;
	}

	public void setNmDetalheFinal(String nmDetalheFinal) {
		this.nmDetalheFinal = nmDetalheFinal;
	}

	/**
	 * Uses Joda's shortDate style, which follows the JVM default locale, so the same date can
	 * print in a different order on another machine; a null date gives an empty string.
	 */
	public String getTxDtEntrega() {
		return getDtEntrega() == null ? "" : DateTimeFormat.shortDate().print(
				getDtEntrega());
	}

	/**
	 * Same formatting and null rule as getTxDtEntrega, applied to dtRecebimento.
	 */
	public String getTxDtRecebimento() {
		return getDtRecebimento() == null ? "" : DateTimeFormat.shortDate()
				.print(getDtRecebimento());
	}

	public Integer getIdItemPedidoIdx() {
		return idItemPedidoIdx;
	}

	public void setIdItemPedidoIdx(Integer idItemPedidoIdx) {
		this.idItemPedidoIdx = idItemPedidoIdx;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	public String getNmSiglaIndiceEconomico() {
		return nmSiglaIndiceEconomico;
	}

	public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
		this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
	}

}
