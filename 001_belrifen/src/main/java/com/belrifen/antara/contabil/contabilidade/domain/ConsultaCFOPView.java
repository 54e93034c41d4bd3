/*
 * Holds one result row of the CFOP query: the PIS and COFINS situation enums, the NaturezaOperacao
 * code and name, the item sequence, invoice number, party text and issue date, plus vlContabil,
 * vlPis and vlCofins. A row is built straight from an ItemNatureza, or from a customer or supplier
 * invoice item that fills the nature fields first and then the invoice fields. getKey joins the
 * nature code, item sequence and invoice number. somar adds another row's three values into this
 * one. Fields are plain and fire no change events.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaCFOPView implements Serializable {

	private SituacaoTributariaCofins cstCofinsEnum;
	private SituacaoTributariaPis cstPisEnum;
	private Integer cdNaturezaOperacao;
	private String nmNaturezaOperacao;
	private Integer sqItemNatureza;

	private String nrNotaFiscal;
	private String clienteFornecedor;
	private LocalDate dtEmissao;

	/**
	 * No constructor sets these three values; they stay null until a setter or somar fills them.
	 */
	private Double vlContabil;
	private Double vlPis;
	private Double vlCofins;


	/**
	 * Runs the ItemNatureza constructor first. item.getItemNatureza(), item.getNotaCliente() and
	 * its getPessoa() must be non-null, or a NullPointerException ends construction.
	 */
	public ConsultaCFOPView(ItemNotaCliente item) {
		this(item.getItemNatureza());
		this.setNrNotaFiscal(item.getNotaCliente().getNrNotaFiscal());
		this.setDtEmissao(item.getNotaCliente().getDtEmissao());
		this.setClienteFornecedor(item.getNotaCliente().getPessoa().toFormattedString());
	}

	/**
	 * Mirrors the customer constructor but reads number, date and party from getNotaFornecedor(),
	 * so both invoice kinds yield rows of the same shape and key format.
	 */
	public ConsultaCFOPView(ItemNotaFornecedor item) {
		this(item.getItemNatureza());
		this.setNrNotaFiscal(item.getNotaFornecedor().getNrNotaFiscal());
		this.setDtEmissao(item.getNotaFornecedor().getDtEmissao());
		this.setClienteFornecedor(item.getNotaFornecedor().getPessoa().toFormattedString());
	}

	/**
	 * itemNatureza and its getNaturezaOperacao() must be non-null. The invoice fields stay null,
	 * so getKey for such a row ends in "null", as in "12|3|null".
	 */
	public ConsultaCFOPView(ItemNatureza itemNatureza) {
		NaturezaOperacao naturezaOperacao = itemNatureza.getNaturezaOperacao();
		this.setCstCofinsEnum(itemNatureza.getSituacaoTributariaCofins());
		this.setCstPisEnum(itemNatureza.getSituacaoTributariaPis());
		this.setCdNaturezaOperacao(naturezaOperacao.getCdNaturezaOperacao());
		this.setNmNaturezaOperacao(naturezaOperacao.getNmNaturezaOperacao());
		this.setSqItemNatureza(itemNatureza.getSqItemNatureza());
	}

	/**
	 * Leaves every field null, so getCstCofins and getCstPis return "" and getKey gives
	 * "null|null|null".
	 */
	public ConsultaCFOPView() {
	}

	/**
	 * A null situation yields the empty string rather than null, so callers can concatenate or
	 * compare the result without a null check.
	 */
	public String getCstCofins() {
		return cstCofinsEnum == null ? "" : this.cstCofinsEnum.getValue();
	}

	public String getCstPis() {
		return cstPisEnum == null ? "" : this.cstPisEnum.getValue();
	}

	public Integer getCdNaturezaOperacao() {
		return this.cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer newValue) {
		this.cdNaturezaOperacao = newValue;
	}

	public String getNmNaturezaOperacao() {
		return this.nmNaturezaOperacao;
	}

	public void setNmNaturezaOperacao(String newValue) {
		this.nmNaturezaOperacao = newValue;
	}

	public Integer getSqItemNatureza() {
		return this.sqItemNatureza;
	}

	public void setSqItemNatureza(Integer newValue) {
		this.sqItemNatureza = newValue;
	}

	public Double getVlContabil() {
		return this.vlContabil;
	}

	public void setVlContabil(Double newValue) {
		this.vlContabil = newValue;
	}

	public SituacaoTributariaCofins getCstCofinsEnum() {
		return this.cstCofinsEnum;
	}

	public void setCstCofinsEnum(SituacaoTributariaCofins newValue) {
		this.cstCofinsEnum = newValue;
	}

	public SituacaoTributariaPis getCstPisEnum() {
		return this.cstPisEnum;
	}

	public void setCstPisEnum(SituacaoTributariaPis newValue) {
		this.cstPisEnum = newValue;
	}

	public Double getVlPis() {
		return this.vlPis;
	}

	public void setVlPis(Double newValue) {
		this.vlPis = newValue;
	}

	public Double getVlCofins() {
		return this.vlCofins;
	}

	public void setVlCofins(Double newValue) {
		this.vlCofins = newValue;
	}

	public String getNrNotaFiscal() {
		return this.nrNotaFiscal;
	}

	public void setNrNotaFiscal(String newValue) {
		this.nrNotaFiscal = newValue;
	}

	public String getClienteFornecedor() {
		return this.clienteFornecedor;
	}

	public void setClienteFornecedor(String newValue) {
		this.clienteFornecedor = newValue;
	}

	public LocalDate getDtEmissao() {
		return this.dtEmissao;
	}

	public void setDtEmissao(LocalDate newValue) {
		this.dtEmissao = newValue;
	}

	/**
	 * Joins the parts with a "|" separator and prints null as "null": nature 12, item 3 and
	 * invoice "45" give "12|3|45", distinct from 1, 23 and "45", which give "1|23|45".
	 */
	public String getKey() {
		StringBuilder result = new StringBuilder();
		result.append(this.getCdNaturezaOperacao());
		result.append('|');
		result.append(this.getSqItemNatureza());
		result.append('|');
		result.append(this.getNrNotaFiscal());
		return result.toString();
	}

	/**
	 * Replaces each of this row's vlPis, vlCofins and vlContabil with DecimalUtil.somar(2, own
	 * value, other's value). other must be non-null and is only read. The nature, item and invoice
	 * fields of this row stay as they are.
	 */
	public void somar(ConsultaCFOPView other) {
		this.setVlPis(DecimalUtil.somar(2, this.getVlPis(), other.getVlPis()));
		this.setVlCofins(DecimalUtil.somar(2, this.getVlCofins(), other.getVlCofins()));
		this.setVlContabil(DecimalUtil.somar(2, this.getVlContabil(), other.getVlContabil()));
	}
}
