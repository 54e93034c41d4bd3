/*
 * Holds one purchase lot as a flat, serializable row: supplier and document identifiers, hide
 * classification codes and names, quantities, unit and total values, expedition-level expenses and
 * invoice taxes. Most members only store and return values. The derived getters split each
 * expedition expense over the lot in proportion to the lot total, then subtract those shares and
 * the lot's taxes to give a net value. Three more getters build fixed-width text keys so that
 * callers can sort rows by comparing strings. The derived getters read only stored fields, so the
 * setters they depend on must run before they are called.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoCompraExpedienteDTO implements Serializable {

	/**
	 * String fields start as empty strings and Double fields start at zero, so a new instance
	 * returns non-null values from those getters until a setter passes null. The Integer, Long and
	 * LocalDate fields start null.
	 */
	private String expeNrNotaFornecedor = "";
	private LocalDate expeDtExpediente;
	private Integer expeIdIndiceEconomico;
	private String loeiNmIndiceEconomico;
	private Integer expeCdPessoaFornecedor;
	private String expeNmPessoaFornecedor = "";
	private String pefoNmUnidadeFederativa = "";
	private Integer pefoIdPais;
	private Integer loexIdOperacaoEstoque;
	private Integer loexIdUnidadeMedida;
	private String loexCdUnidadeMedida = "";
	private Integer loexIdUnidadeMedidaEst;
	private String loexCdUnidadeMedidaEst = "";
	private Integer loexIdEstadoPele;
	private String loexCdEstadoPele = "";
	private String loexNmEstadoPele = "";
	private String loexCdConservacaoPele = "";
	private String loexNmConservacaoPele = "";
	private Integer loexIdAnimalBase;
	private String loexCdAnimalBase = "";
	private String loexNmAnimalBase = "";
	private String loexCdSubCaracteristicaPele = "";
	private String loexNmSubCaracteristicaPele = "";
	private String loexCdCaracteristicaPele = "";
	private String loexNmCaracteristicaPele = "";
	private String loexCdCaracteristicaMedida = "";
	private String loexNmCaracteristicaMedida = "";
	private String loexCdPais = "";
	private String loexNmPais = "";
	private Double loexQtPeles = 0d;
	private Double loexQtPelesME = 0d;
	private Double loexQtPeso = 0d;
	private Double loexQtPesQuadrados = 0d;
	private Double loexQtLoteExpediente = 0d;
	private Double loexQtLoteExpedienteConvertida = 0d;
	private Integer loexIdLoteExpediente;
	private Integer loexSqLoteExpediente;
	private Double loeiVlUnitario = 0d;
	private Double loeiVlUnitarioPesQuad = 0d;
	private Double loeiVlUnitarioPeles = 0d;
	/**
	 * Lot total: it is the amount each prorating getter multiplies by its expense share, and the
	 * amount getVlLiquidoLote reduces.
	 */
	private Double loeiVlTotal = 0d;
	/**
	 * Expedition-wide expense amounts; each is divided by expiVlTotal to get the fraction charged
	 * to this lot.
	 */
	private Double expiVlComissao = 0d;
	private Double expiVlTransporte = 0d;
	private Double expiVlCustoBancario = 0d;
	private Double expiVlOutrasDespesas = 0d;
	/**
	 * expiVlImposto is stored but no derived getter reads it; tax deductions come from the itnf
	 * fields instead.
	 */
	private Double expiVlImposto = 0d;
	/**
	 * Divisor for every expense share. It must be non-null when the prorating getters run, because
	 * they call doubleValue on it; zero or less makes them return 0.
	 */
	private Double expiVlTotal = 0d;
	/**
	 * Invoice tax amounts that getVlSomaImpostosLote adds as they are, without any proportional
	 * split.
	 */
	private Double itnfVlIcms = 0d;
	private Double itnfVlPis = 0d;
	private Double itnfVlCofins = 0d;
	private Long peccNrPedidoCompraCouro;
	private Integer ipccIdItemPedidoCompraCouro;
	private Double ipccQtPesQuadrados = 0d;
	private Double ipccQtPeles = 0d;

	private String cdProduto = "";
	private String nmProduto = "";

	/**
	 * Expedition number; it is part of both getOrdenacaoResumoCompraExpediente and
	 * getOrdenacaoResumoCompraExpedientePelesEntrada.
	 */
	private Long expeNrExpediente;

	public Long getExpeNrExpediente() {
		return expeNrExpediente;
	}

	public void setExpeNrExpediente(Long expeNrExpediente) {
		this.expeNrExpediente = expeNrExpediente;
	}

	public String getExpeNrNotaFornecedor() {
		return expeNrNotaFornecedor;
	}

	public void setExpeNrNotaFornecedor(String expeNrNotaFornecedor) {
		this.expeNrNotaFornecedor = expeNrNotaFornecedor;
	}

	public LocalDate getExpeDtExpediente() {
		return expeDtExpediente;
	}

	public void setExpeDtExpediente(LocalDate expeDtExpediente) {
		this.expeDtExpediente = expeDtExpediente;
	}

	public Integer getExpeCdPessoaFornecedor() {
		return expeCdPessoaFornecedor;
	}

	public void setExpeCdPessoaFornecedor(Integer expeCdPessoaFornecedor) {
		this.expeCdPessoaFornecedor = expeCdPessoaFornecedor;
	}

	public String getExpeNmPessoaFornecedor() {
		return expeNmPessoaFornecedor;
	}

	public void setExpeNmPessoaFornecedor(String expeNmPessoaFornecedor) {
		this.expeNmPessoaFornecedor = expeNmPessoaFornecedor;
	}

	public String getPefoNmUnidadeFederativa() {
		return pefoNmUnidadeFederativa;
	}

	public void setPefoNmUnidadeFederativa(String pefoNmUnidadeFederativa) {
		this.pefoNmUnidadeFederativa = pefoNmUnidadeFederativa;
	}

	public Integer getExpeIdIndiceEconomico() {
		return expeIdIndiceEconomico;
	}

	public void setExpeIdIndiceEconomico(Integer expeIdIndiceEconomico) {
		this.expeIdIndiceEconomico = expeIdIndiceEconomico;
	}

	public Integer getLoexIdOperacaoEstoque() {
		return loexIdOperacaoEstoque;
	}

	public void setLoexIdOperacaoEstoque(Integer loexIdOperacaoEstoque) {
		this.loexIdOperacaoEstoque = loexIdOperacaoEstoque;
	}

	public Integer getLoexIdUnidadeMedida() {
		return loexIdUnidadeMedida;
	}

	public void setLoexIdUnidadeMedida(Integer loexIdUnidadeMedida) {
		this.loexIdUnidadeMedida = loexIdUnidadeMedida;
	}

	public String getLoexCdUnidadeMedida() {
		return loexCdUnidadeMedida;
	}

	public void setLoexCdUnidadeMedida(String loexCdUnidadeMedida) {
		this.loexCdUnidadeMedida = loexCdUnidadeMedida;
	}

	public Integer getLoexIdUnidadeMedidaEst() {
		return loexIdUnidadeMedidaEst;
	}

	public void setLoexIdUnidadeMedidaEst(Integer loexIdUnidadeMedidaEst) {
		this.loexIdUnidadeMedidaEst = loexIdUnidadeMedidaEst;
	}

	public String getLoexCdUnidadeMedidaEst() {
		return loexCdUnidadeMedidaEst;
	}

	public void setLoexCdUnidadeMedidaEst(String loexCdUnidadeMedidaEst) {
		this.loexCdUnidadeMedidaEst = loexCdUnidadeMedidaEst;
	}

	public String getLoexCdEstadoPele() {
		return loexCdEstadoPele;
	}

	public void setLoexCdEstadoPele(String loexCdEstadoPele) {
		this.loexCdEstadoPele = loexCdEstadoPele;
	}

	public String getLoexCdAnimalBase() {
		return loexCdAnimalBase;
	}

	public void setLoexCdAnimalBase(String loexCdAnimalBase) {
		this.loexCdAnimalBase = loexCdAnimalBase;
	}

	public String getLoexNmAnimalBase() {
		return loexNmAnimalBase;
	}

	public void setLoexNmAnimalBase(String loexNmAnimalBase) {
		this.loexNmAnimalBase = loexNmAnimalBase;
	}

	public String getLoexCdSubCaracteristicaPele() {
		return loexCdSubCaracteristicaPele;
	}

	public void setLoexCdSubCaracteristicaPele(String loexCdSubCaracteristicaPele) {
		this.loexCdSubCaracteristicaPele = loexCdSubCaracteristicaPele;
	}

	public String getLoexNmSubCaracteristicaPele() {
		return loexNmSubCaracteristicaPele;
	}

	public void setLoexNmSubCaracteristicaPele(String loexNmSubCaracteristicaPele) {
		this.loexNmSubCaracteristicaPele = loexNmSubCaracteristicaPele;
	}

	public String getLoexCdCaracteristicaMedida() {
		return loexCdCaracteristicaMedida;
	}

	public void setLoexCdCaracteristicaMedida(String loexCdCaracteristicaMedida) {
		this.loexCdCaracteristicaMedida = loexCdCaracteristicaMedida;
	}

	public String getLoexNmCaracteristicaMedida() {
		return loexNmCaracteristicaMedida;
	}

	public void setLoexNmCaracteristicaMedida(String loexNmCaracteristicaMedida) {
		this.loexNmCaracteristicaMedida = loexNmCaracteristicaMedida;
	}

	public String getLoexCdPais() {
		return loexCdPais;
	}

	public void setLoexCdPais(String loexCdPais) {
		this.loexCdPais = loexCdPais;
	}

	public String getLoexNmPais() {
		return loexNmPais;
	}

	public void setLoexNmPais(String loexNmPais) {
		this.loexNmPais = loexNmPais;
	}

	public Double getLoexQtPeles() {
		return loexQtPeles;
	}

	public void setLoexQtPeles(Double loexQtPeles) {
		this.loexQtPeles = loexQtPeles;
	}

	public Double getLoexQtPelesME() {
		return loexQtPelesME;
	}

	public void setLoexQtPelesME(Double loexQtPelesME) {
		this.loexQtPelesME = loexQtPelesME;
	}

	public Double getLoexQtPeso() {
		return loexQtPeso;
	}

	public void setLoexQtPeso(Double loexQtPeso) {
		this.loexQtPeso = loexQtPeso;
	}

	public Double getLoexQtPesQuadrados() {
		return loexQtPesQuadrados;
	}

	public void setLoexQtPesQuadrados(Double loexQtPesQuadrados) {
		this.loexQtPesQuadrados = loexQtPesQuadrados;
	}

	public Double getLoexQtLoteExpediente() {
		return loexQtLoteExpediente;
	}

	public void setLoexQtLoteExpediente(Double loexQtLoteExpediente) {
		this.loexQtLoteExpediente = loexQtLoteExpediente;
	}

	public Double getLoexQtLoteExpedienteConvertida() {
		return loexQtLoteExpedienteConvertida;
	}

	public void setLoexQtLoteExpedienteConvertida(Double loexQtLoteExpedienteConvertida) {
		this.loexQtLoteExpedienteConvertida = loexQtLoteExpedienteConvertida;
	}

	public Integer getLoexIdLoteExpediente() {
		return loexIdLoteExpediente;
	}

	public void setLoexIdLoteExpediente(Integer loexIdLoteExpediente) {
		this.loexIdLoteExpediente = loexIdLoteExpediente;
	}

	public Integer getLoexSqLoteExpediente() {
		return loexSqLoteExpediente;
	}

	public void setLoexSqLoteExpediente(Integer loexSqLoteExpediente) {
		this.loexSqLoteExpediente = loexSqLoteExpediente;
	}

	public Double getLoeiVlUnitario() {
		return loeiVlUnitario;
	}

	public void setLoeiVlUnitario(Double loeiVlUnitario) {
		this.loeiVlUnitario = loeiVlUnitario;
	}

	public Double getLoeiVlUnitarioPesQuad() {
		return loeiVlUnitarioPesQuad;
	}

	public void setLoeiVlUnitarioPesQuad(Double loeiVlUnitarioPesQuad) {
		this.loeiVlUnitarioPesQuad = loeiVlUnitarioPesQuad;
	}

	public Double getLoeiVlUnitarioPeles() {
		return loeiVlUnitarioPeles;
	}

	public void setLoeiVlUnitarioPeles(Double loeiVlUnitarioPeles) {
		this.loeiVlUnitarioPeles = loeiVlUnitarioPeles;
	}

	public Double getLoeiVlTotal() {
		return loeiVlTotal;
	}

	public void setLoeiVlTotal(Double loeiVlTotal) {
		this.loeiVlTotal = loeiVlTotal;
	}

	public Double getExpiVlComissao() {
		return expiVlComissao;
	}

	public void setExpiVlComissao(Double expiVlComissao) {
		this.expiVlComissao = expiVlComissao;
	}

	public Double getExpiVlTransporte() {
		return expiVlTransporte;
	}

	public void setExpiVlTransporte(Double expiVlTransporte) {
		this.expiVlTransporte = expiVlTransporte;
	}

	public Double getExpiVlCustoBancario() {
		return expiVlCustoBancario;
	}

	public void setExpiVlCustoBancario(Double expiVlCustoBancario) {
		this.expiVlCustoBancario = expiVlCustoBancario;
	}

	public Double getExpiVlOutrasDespesas() {
		return expiVlOutrasDespesas;
	}

	public void setExpiVlOutrasDespesas(Double expiVlOutrasDespesas) {
		this.expiVlOutrasDespesas = expiVlOutrasDespesas;
	}

	public Double getExpiVlImposto() {
		return expiVlImposto;
	}

	public void setExpiVlImposto(Double expiVlImposto) {
		this.expiVlImposto = expiVlImposto;
	}

	public Double getExpiVlTotal() {
		return expiVlTotal;
	}

	public void setExpiVlTotal(Double expiVlTotal) {
		this.expiVlTotal = expiVlTotal;
	}

	public Double getItnfVlIcms() {
		return itnfVlIcms;
	}

	public void setItnfVlIcms(Double itnfVlIcms) {
		this.itnfVlIcms = itnfVlIcms;
	}

	public Double getItnfVlPis() {
		return itnfVlPis;
	}

	public void setItnfVlPis(Double itnfVlPis) {
		this.itnfVlPis = itnfVlPis;
	}

	public Double getItnfVlCofins() {
		return itnfVlCofins;
	}

	public void setItnfVlCofins(Double itnfVlCofins) {
		this.itnfVlCofins = itnfVlCofins;
	}

	public Long getPeccNrPedidoCompraCouro() {
		return peccNrPedidoCompraCouro;
	}

	public void setPeccNrPedidoCompraCouro(Long peccNrPedidoCompraCouro) {
		this.peccNrPedidoCompraCouro = peccNrPedidoCompraCouro;
	}

	public Integer getIpccIdItemPedidoCompraCouro() {
		return ipccIdItemPedidoCompraCouro;
	}

	public void setIpccIdItemPedidoCompraCouro(Integer ipccIdItemPedidoCompraCouro) {
		this.ipccIdItemPedidoCompraCouro = ipccIdItemPedidoCompraCouro;
	}

	public Double getIpccQtPesQuadrados() {
		return ipccQtPesQuadrados;
	}

	public void setIpccQtPesQuadrados(Double ipccQtPesQuadrados) {
		this.ipccQtPesQuadrados = ipccQtPesQuadrados;
	}

	public Double getIpccQtPeles() {
		return ipccQtPeles;
	}

	public void setIpccQtPeles(Double ipccQtPeles) {
		this.ipccQtPeles = ipccQtPeles;
	}

	public String getLoexNmEstadoPele() {
		return loexNmEstadoPele;
	}

	public void setLoexNmEstadoPele(String loexNmEstadoPele) {
		this.loexNmEstadoPele = loexNmEstadoPele;
	}

	public String getLoexCdConservacaoPele() {
		return loexCdConservacaoPele;
	}

	public void setLoexCdConservacaoPele(String loexCdConservacaoPele) {
		this.loexCdConservacaoPele = loexCdConservacaoPele;
	}

	public String getLoexNmConservacaoPele() {
		return loexNmConservacaoPele;
	}

	public void setLoexNmConservacaoPele(String loexNmConservacaoPele) {
		this.loexNmConservacaoPele = loexNmConservacaoPele;
	}

	public String getLoexCdCaracteristicaPele() {
		return loexCdCaracteristicaPele;
	}

	public void setLoexCdCaracteristicaPele(String loexCdCaracteristicaPele) {
		this.loexCdCaracteristicaPele = loexCdCaracteristicaPele;
	}

	public String getLoexNmCaracteristicaPele() {
		return loexNmCaracteristicaPele;
	}

	public void setLoexNmCaracteristicaPele(String loexNmCaracteristicaPele) {
		this.loexNmCaracteristicaPele = loexNmCaracteristicaPele;
	}

	public void setLoeiNmIndiceEconomico( String loeiNmIndiceEconomico ) {
		this.loeiNmIndiceEconomico = loeiNmIndiceEconomico;
	}

	public String getLoeiNmIndiceEconomico() {
		return loeiNmIndiceEconomico;
	}

	/**
	 * Prorates transport to this lot: transport divided by expiVlTotal with scale argument 4,
	 * times loeiVlTotal with scale argument 2. Example: transport 100, expedition total 1000 and
	 * lot total 400 give 0.1 × 400 = 40.00. A total of zero or less returns 0 before any division
	 * happens.
	 */
	public Double getVlTransporteLote() {
		return ( getExpiVlTotal().doubleValue() > 0d ? DecimalUtil.multiplicar( DecimalUtil.dividir(getExpiVlTransporte(), getExpiVlTotal(), 4), getLoeiVlTotal(), 2 ).doubleValue() : 0d );
	}
	/**
	 * Same proration applied to the commission. Example: commission 50 on a total of 1000 gives
	 * 0.05 × 400 = 20.00 for a lot of 400.
	 */
	public Double getVlComissaoLote() {
		return ( getExpiVlTotal().doubleValue() > 0d ? DecimalUtil.multiplicar( DecimalUtil.dividir(getExpiVlComissao(), getExpiVlTotal(), 4), getLoeiVlTotal(), 2 ).doubleValue() : 0d );
	}
	/**
	 * Same proration applied to the bank cost. Example: 10 on 1000 gives 0.01 × 400 = 4.00.
	 */
	public Double getVlCustoBancarioLote() {
		return ( getExpiVlTotal().doubleValue() > 0d ? DecimalUtil.multiplicar( DecimalUtil.dividir(getExpiVlCustoBancario(), getExpiVlTotal(), 4), getLoeiVlTotal(), 2 ).doubleValue() : 0d );
	}
	/**
	 * Same proration applied to other expenses. Example: 15 on 1000 gives 0.015 × 400 = 6.00.
	 */
	public Double getVlOutrasDespesasLote() {
		return ( getExpiVlTotal().doubleValue() > 0d ? DecimalUtil.multiplicar( DecimalUtil.dividir(getExpiVlOutrasDespesas(), getExpiVlTotal(), 4), getLoeiVlTotal(), 2 ).doubleValue() : 0d );
	}
	/**
	 * Adds the four prorated shares with scale argument 2, recomputing each one on every call.
	 * With the examples above: 40 + 20 + 4 + 6 = 70.
	 */
	public Double getVlSomaDespesasLote() {
		return DecimalUtil.somar(2, getVlTransporteLote(), getVlComissaoLote(), getVlCustoBancarioLote(), getVlOutrasDespesasLote());
	}

	/**
	 * Adds ICMS, PIS and COFINS with scale argument 2. Example: 48 + 6.6 + 30.4 = 85.
	 */
	public Double getVlSomaImpostosLote() {
		return DecimalUtil.somar(2, getItnfVlIcms(), getItnfVlPis(), getItnfVlCofins());
	}

	/**
	 * Lot total minus the sum of prorated expenses and taxes. Example: 400 − (70 + 85) = 245.
	 */
	public Double getVlLiquidoLote() {
		return DecimalUtil.subtrair(2, getLoeiVlTotal(), DecimalUtil.somar(2, getVlSomaDespesasLote(), getVlSomaImpostosLote()));
	}

	public void setLoexIdAnimalBase(Integer loexIdAnimalBase) {
		this.loexIdAnimalBase = loexIdAnimalBase;
	}

	public Integer getLoexIdAnimalBase() {
		return loexIdAnimalBase;
	}

	public void setLoexIdEstadoPele(Integer loexIdEstadoPele) {
		this.loexIdEstadoPele = loexIdEstadoPele;
	}

	public Integer getLoexIdEstadoPele() {
		return loexIdEstadoPele;
	}

	public void setPefoIdPais(Integer pefoIdPais) {
		this.pefoIdPais = pefoIdPais;
	}

	public Integer getPefoIdPais() {
		return pefoIdPais;
	}

	/**
	 * Joins fields left-padded with spaces to fixed widths of 8, 8, 5, 10 and 3 characters. Plain
	 * string comparison then orders by loexIdEstadoPele, loexIdAnimalBase, loexCdPais, expedition
	 * number and lot sequence. Padding right-aligns numbers: 7 becomes seven spaces plus "7" and
	 * sorts before "      12", because a space precedes digits. A null field adds nothing and
	 * shifts the fields after it, so keys line up only when the same fields are filled.
	 */
	public String getOrdenacaoResumoCompraExpediente() {
		return
	    (getLoexIdEstadoPele()==null ? "" : StrUtil.lpad(getLoexIdEstadoPele().toString(),8," ")) +
	    (getLoexIdAnimalBase()==null ? "" : StrUtil.lpad(getLoexIdAnimalBase().toString(),8," ")) +
	    (getLoexCdPais()==null ? "" : StrUtil.lpad(getLoexCdPais().toString(),5," ")) +
	    (getExpeNrExpediente()==null ? "" : StrUtil.lpad(getExpeNrExpediente().toString(),10," ")) +
	    (getLoexSqLoteExpediente()==null ? "" : StrUtil.lpad(getLoexSqLoteExpediente().toString().toString(),3," "));
	}
	/**
	 * Origin key built from animal base id (8), country id (5), federative unit name (20) and
	 * supplier name (30). Names are left-padded as well, so a shorter name gains more leading
	 * spaces and sorts first. Example: "RS" padded to 20 sorts before "Acre", because at the
	 * sixteenth character a space precedes 'A'.
	 */
	public String getOrdenacaoCompraExpedientePorOrigem() {
		return
	    (getLoexIdAnimalBase()==null ? "" : StrUtil.lpad(getLoexIdAnimalBase().toString(),8," ")) +
	    (getPefoIdPais()==null ? "" : StrUtil.lpad(getPefoIdPais().toString(),5," ")) +
	    (getPefoNmUnidadeFederativa()==null ? "" : StrUtil.lpad(getPefoNmUnidadeFederativa().toString(),20," ")) +
	    (getExpeNmPessoaFornecedor()==null ? "" : StrUtil.lpad(getExpeNmPessoaFornecedor().toString(),30," "));
	}
	/**
	 * Orders by expedition date, then expedition number, then lot sequence. Joda
	 * LocalDate.toString yields yyyy-MM-dd, exactly 10 characters, so dates compare
	 * chronologically as text.
	 */
	public String getOrdenacaoResumoCompraExpedientePelesEntrada() {
		return
	    (getExpeDtExpediente()==null ? "" : StrUtil.lpad(getExpeDtExpediente().toString(),10," ")) +
	    (getExpeNrExpediente()==null ? "" : StrUtil.lpad(getExpeNrExpediente().toString(),10," ")) +
	    (getLoexSqLoteExpediente()==null ? "" : StrUtil.lpad(getLoexSqLoteExpediente().toString(),3," "));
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

}
