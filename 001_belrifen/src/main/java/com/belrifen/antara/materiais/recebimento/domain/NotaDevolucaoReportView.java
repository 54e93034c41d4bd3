/*
 * Carries one report row for an item of a supplier return invoice. The row holds the invoice
 * number, party names, the receipt date, the item sequence, quantities in two units plus square
 * feet, unit price, total, ICMS, net value, nature-of-operation data and the linked
 * customer-invoice items. Plain setters fill it with no change events and no checks. The only
 * behaviour is in setDtRecebimentoLocalDate, which also writes the receipt date as display text.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Unlike the filter, this row fires no property-change events, so screens bound to it do not
 * refresh when a setter runs.
 */
public class NotaDevolucaoReportView  implements Serializable {
	private Integer cdEmpresa;

	private Integer idItemNotaFornecedor;

	private String nrNotaFiscalFornecedor;
	private String nmFantasia;

	private String nmFantasiaAgenciador;


	/**
	 * Holds display text that setDtRecebimentoLocalDate can overwrite. Calling setDtRecebimento
	 * alone leaves dtRecebimentoLocalDate unchanged, so the two can differ.
	 */
	private String dtRecebimento;
	private LocalDate dtRecebimentoLocalDate;
	private Integer sqItemNotaFornecedor;
	private Double qtItem;

	/**
	 * The unit is stored three ways: the UnidadeMedida object, its id and its code. Each has its
	 * own setter, and none updates the others.
	 */
	private UnidadeMedida unidadeMedida;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	/**
	 * This second quantity has its own unit id and code. Nothing here converts qtItem into it or
	 * checks the two against each other.
	 */
	private Double qtItemGerencial;
	private Integer idUnidadeMedidaGer;
	private String cdUnidadeMedidaGer;

	/**
	 * Stored as given, with no conversion from qtItem.
	 */
	private Double qtPesQuadrados;

	private Double vlUnitario;

	/**
	 * Total, ICMS value and net value are not computed from qtItem, vlUnitario or peIcms. They
	 * keep whatever the caller sets.
	 */
	private Double vlTotalItem;

	private Double vlIcms;

	private Double vlLiquido;
	private Double peIcms;
	private Integer cdNaturezaOperacao;
	private Integer sqItemNaturezaOperacao;
	private String nmItemNaturezaOperacao;
	private String nmAnimalBase;
	private String nmEstadoPele;
	private String txItem;
	/**
	 * Stays null until set. The setter keeps the caller's list reference, and the getter returns
	 * that same list.
	 */
	private List<ItemNotaFiscalFornecedorCliente> itensNotasClientes;

	public NotaDevolucaoReportView() {
	}

	public Integer getIdItemNotaFornecedor() {
		return this.idItemNotaFornecedor;
	}

	public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
		this.idItemNotaFornecedor = idItemNotaFornecedor;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getCdNaturezaOperacao() {
		return this.cdNaturezaOperacao;
	}

	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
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

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}

	public String getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(String dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}

	public LocalDate getDtRecebimentoLocalDate() {
		return dtRecebimentoLocalDate;
	}

	/**
	 * Keeps the date and its display text in step whenever this setter is used. A null date also
	 * clears the text, so a cleared date never leaves old text behind.
	 */
	public void setDtRecebimentoLocalDate(LocalDate dtRecebimentoLocalDate) {
		this.dtRecebimentoLocalDate = dtRecebimentoLocalDate;
		if (dtRecebimentoLocalDate != null) {
			// Joda's short date style depends on the default locale when this runs. For example, a
			// US default gives month/day/two-digit-year text, and other locales order the parts
			// differently.
			setDtRecebimento(DateTimeFormat.shortDate().print(dtRecebimentoLocalDate));
		}
		else{
			// Goes through setDtRecebimento, so the date and the text are both null afterwards.
			setDtRecebimento(null);
		}

	}

	public Integer getSqItemNotaFornecedor() {
		return this.sqItemNotaFornecedor;
	}

	public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
		this.sqItemNotaFornecedor = sqItemNotaFornecedor;
	}

	public List<ItemNotaFiscalFornecedorCliente> getItensNotasClientes() {
		return itensNotasClientes;
	}

	/**
	 * The list is not copied. Changes the caller makes to it later appear in this row.
	 */
	public void setItensNotasClientes(
			List<ItemNotaFiscalFornecedorCliente> itensNotasClientes) {
		this.itensNotasClientes = itensNotasClientes;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}

	public String getNmEstadoPele() {
		return nmEstadoPele;
	}

	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	public String getNmFantasia() {
		return nmFantasia;
	}

	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}
	public void setPeIcms(Double peIcms) {
		this.peIcms = peIcms;
	}

	public Double getPeIcms() {
		return peIcms;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItemGerencial(Double qtItemGerencial) {
		this.qtItemGerencial = qtItemGerencial;
	}

	public Double getQtItemGerencial() {
		return qtItemGerencial;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setVlIcms(Double vlIcms) {
		this.vlIcms = vlIcms;
	}

	public Double getVlIcms() {
		return vlIcms;
	}

	public void setVlLiquido(Double vlLiquido) {
		this.vlLiquido = vlLiquido;
	}

	public Double getVlLiquido() {
		return vlLiquido;
	}

	public void setVlTotalItem(Double vlTotalItem) {
		this.vlTotalItem = vlTotalItem;
	}

	public Double getVlTotalItem() {
		return vlTotalItem;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setSqItemNaturezaOperacao(Integer sqItemNaturezaOperacao) {
		this.sqItemNaturezaOperacao = sqItemNaturezaOperacao;
	}

	public Integer getSqItemNaturezaOperacao() {
		return sqItemNaturezaOperacao;
	}

	public void setNmItemNaturezaOperacao(String nmItemNaturezaOperacao) {
		this.nmItemNaturezaOperacao = nmItemNaturezaOperacao;
	}

	public String getNmItemNaturezaOperacao() {
		return nmItemNaturezaOperacao;
	}

	public void setNmFantasiaAgenciador(String nmFantasiaAgenciador) {
		this.nmFantasiaAgenciador = nmFantasiaAgenciador;
	}

	public String getNmFantasiaAgenciador() {
		return nmFantasiaAgenciador;
	}

	public void setTxItem(String txItem) {
		this.txItem = txItem;
	}

	public String getTxItem() {
		return txItem;
	}


}
