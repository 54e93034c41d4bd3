/*
 * Serializable report row for one order item, carrying order, customer, product, quantity, price
 * and balance values that callers fill through setters. A row can also act as a group header: the
 * grouping getters build a fresh AgrupadorUnidadeMedida or TotalizadorUnidadePrincipalGerencial
 * over reportList on every call. Each of these getters is narrowed to this row's idPedido, artigo,
 * cdProduto or cdGrupoProduto, or left unfiltered for totals. They return quantities per unit of
 * measure and read whatever list setReportList last stored. The monetary open balance is derived
 * locally from ordered quantity, served quantity and unit price.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.report.ItemPedidoAgrupadorStrategy;
import com.belrifen.antara.venda.pedido.report.ItemPedidoTotalizadorStrategy;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;

public class ItemPedidoRepView implements Serializable {

	private Integer idItemPedido;
	private Integer nrPedido;
	private Integer idPedido;
	private Integer sqItemPedido;
	private String nrPedidoCliente;
	private String dmSituacao;
	/**
	 * Read through getQtPedido, which turns null into 0, so the balance arithmetic below always
	 * gets a number.
	 */
	private Double qtPedido;
	private Double qtPedidoGer;
	private Double qtAtendidaPedido;
	private LocalDate dtEntrega;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private String artigo;
	private String cor;
	private Double vlUnitarioItem;
	private Double vlUnitario;
	private Double vlTotal;
	private Double qtPrincipalItem;
	private Double qtFaturadaGerRoteiroItemPedido;
	private Double qtFaturadaPrincipalRoteiroItemPedido;
	/**
	 * Stored as given; it is not the value getQtSaldoPedido computes from ordered and served
	 * quantities.
	 */
	private Double saldo;
	private Double saldoGer;
	private String razaoCliente;
	private String destino;
	private LocalDate dtEmissao;
	private String mercado;
	/**
	 * Rows the grouping getters aggregate over; setReportList stores the caller's list reference
	 * directly, so later changes to that list show up in the next aggregation.
	 */
	private List<ItemPedidoRepView> reportList;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String nmProduto;
	private String nmComercialProduto;
	private String cdProduto;
	private Double peParticipacao;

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

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public Double getVlUnitarioItem() {
		return vlUnitarioItem;
	}

	public void setVlUnitarioItem(Double vlUnitarioItem) {
		this.vlUnitarioItem = vlUnitarioItem;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getQtPrincipalItem() {
		return qtPrincipalItem;
	}

	public void setQtPrincipalItem(Double qtPrincipalItem) {
		this.qtPrincipalItem = qtPrincipalItem;
	}
	
	public Double getQtFaturadaGerRoteiroItemPedido() {
		return qtFaturadaGerRoteiroItemPedido;
	}

	public void setQtFaturadaGerRoteiroItemPedido(
			Double qtFaturadaGerRoteiroItemPedido) {
		this.qtFaturadaGerRoteiroItemPedido = qtFaturadaGerRoteiroItemPedido;
	}

	public Double getSaldo() {
		return saldo;
	}

	public void setSaldo(Double saldo) {
		this.saldo = saldo;
	}

	public String getRazaoCliente() {
		return razaoCliente;
	}

	public void setRazaoCliente(String razaoCliente) {
		this.razaoCliente = razaoCliente;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public void setArtigo(String artigo) {
		this.artigo = artigo;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Double getQtPedido() {
		// A missing ordered quantity counts as zero rather than null for every caller, including
		// getQtSaldoPedido.
		return qtPedido == null ? 0d : qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}

	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}
	
	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	
	public void setReportList(List<ItemPedidoRepView> reportList) {
		this.reportList = reportList;
	}
	
	public List<ItemPedidoRepView> getReportList() {
		return reportList;
	}
	
	/**
	 * Principal quantities from reportList, limited to rows with this row's idPedido and summed
	 * per unit of measure; the key passed to with matches this class's property name.
	 */
	public List<QuantidadeUnidade> getItemPrincipalPorPedido() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForPrincipal(), reportList)
				.with("idPedido", getIdPedido()).getResult();
	}
	
	/**
	 * Same principal-quantity aggregation, limited to rows sharing this row's artigo.
	 */
	public List<QuantidadeUnidade> getItemPrincipalPorArtigo() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForPrincipal(), reportList)
				.with("artigo", getArtigo()).getResult();
	}
	
	/**
	 * Same principal-quantity aggregation, limited to rows sharing this row's cdProduto.
	 */
	public List<QuantidadeUnidade> getItemPrincipalPorProduto() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForPrincipal(), reportList)
				.with("cdProduto", getCdProduto()).getResult();
	}
	
	/**
	 * No with filter is applied, so every row of reportList contributes to the per-unit totals.
	 */
	public List<QuantidadeUnidade> getItemPrincipalTotal() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForPrincipal(), reportList)
				.getResult();
	}
	
	/**
	 * Balance in the principal unit from the route-balance strategy, limited to rows with this
	 * row's idPedido.
	 */
	public List<QuantidadeUnidade> getSaldoPorPedido() {
		return 
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoPrincipal(), reportList)
				.with("idPedido", getIdPedido()).getResult();
	}
	
	public List<QuantidadeUnidade> getSaldoPorArtigo() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoPrincipal(), reportList)
				.with("artigo", getArtigo()).getResult();
	}
	
	public List<QuantidadeUnidade> getSaldoPorProduto() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoPrincipal(), reportList)
				.with("cdProduto", getCdProduto()).getResult();
	}
	
	/**
	 * Principal-unit balance limited to this row's cdGrupoProduto; getSaldoGerPorGrupoProduto
	 * below is the gerencial counterpart.
	 */
	public List<QuantidadeUnidade> getSaldoPorGrupoProduto() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoPrincipal(), reportList)
				.with("cdGrupoProduto", getCdGrupoProduto()).getResult();
	}

	/**
	 * Uses the gerencial balance strategy instead of the principal one, with the same
	 * product-group filter.
	 */
	public List<QuantidadeUnidade> getSaldoGerPorGrupoProduto() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoGerencial(), reportList)
				.with("cdGrupoProduto", getCdGrupoProduto()).getResult();
	}
	
	/**
	 * Unfiltered principal-unit balance over the whole reportList.
	 */
	public List<QuantidadeUnidade> getSaldoTotal() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoPrincipal(), reportList)
				.getResult();
	}
	
	/**
	 * Unfiltered gerencial-unit balance over the whole reportList.
	 */
	public List<QuantidadeUnidade> getSaldoGerTotal() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroSaldoGerencial(), reportList)
				.getResult();
	}
	
	/**
	 * Served quantity in the principal unit from the route strategy, limited to this row's
	 * idPedido.
	 */
	public List<QuantidadeUnidade> getRoteiroAtendidaPorPedido() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroQtAtendidaPrincipal(), reportList)
				.with("idPedido", getIdPedido()).getResult();
	}
	
	public List<QuantidadeUnidade> getRoteiroAtendidaPorArtigo() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroQtAtendidaPrincipal(), reportList)
				.with("artigo", getArtigo()).getResult();
	}
	
	public List<QuantidadeUnidade> getRoteiroAtendidaPorProduto() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroQtAtendidaPrincipal(), reportList)
				.with("cdProduto", getCdProduto()).getResult();
	}
	
	/**
	 * Served quantity over all rows of reportList, with no filter.
	 */
	public List<QuantidadeUnidade> getRoteiroAtendidaTotal() {
		return
		new AgrupadorUnidadeMedida<ItemPedidoRepView>(
				ItemPedidoAgrupadorStrategy.createForRoteiroQtAtendidaPrincipal(), reportList)
				.getResult();
	}
	
	/**
	 * Yields one entry per pairing of principal and gerencial units within this row's
	 * cdGrupoProduto. The list is sorted in place, so the one getResult returns must be
	 * modifiable.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getSaldoGerencialPrincipal() {
		List<QuantidadeUnidadePrincipalGerencial> list =
				new TotalizadorUnidadePrincipalGerencial<ItemPedidoRepView>(
						ItemPedidoTotalizadorStrategy.createForSaldoGerencialPrincipal(), reportList)
						.with("cdGrupoProduto", getCdGrupoProduto()).getResult();
		orderByUnidadeMedida(list);
		return list;
	}
	
	/**
	 * Same pairing of principal and gerencial units over every row, sorted the same way.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getSaldoGerencialPrincipalTotal() {
		List<QuantidadeUnidadePrincipalGerencial> list =
				new TotalizadorUnidadePrincipalGerencial<ItemPedidoRepView>(
						ItemPedidoTotalizadorStrategy.createForSaldoGerencialPrincipal(), reportList)
						.getResult();
		orderByUnidadeMedida(list);
		return list;
	}

	/**
	 * The sort key is the gerencial code, a space, then the principal code, so entries order by
	 * gerencial unit first. For example, "M2 KG" comes before "PC KG". A null code becomes the
	 * text "null" through string concatenation and sorts as such.
	 */
	private void orderByUnidadeMedida(List<QuantidadeUnidadePrincipalGerencial> list) {
		Collections.sort(list, new Comparator<QuantidadeUnidadePrincipalGerencial>() {
		  @Override
		  public int compare(QuantidadeUnidadePrincipalGerencial o1, QuantidadeUnidadePrincipalGerencial o2) {
			  String ordena1 = o1.getCdUnidadeMedidaGerencial() + " " + o1.getCdUnidadeMedidaPrincipal();
			  String ordena2 = o2.getCdUnidadeMedidaGerencial() + " " + o2.getCdUnidadeMedidaPrincipal();
			  return ordena1.compareTo(ordena2);
		  }
		});
	}
	
	public String getArtigo() {
		return artigo;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public void setQtFaturadaPrincipalRoteiroItemPedido(
			Double qtFaturadaPrincipalRoteiroItemPedido) {
		this.qtFaturadaPrincipalRoteiroItemPedido = qtFaturadaPrincipalRoteiroItemPedido;
	}

	public Double getQtFaturadaPrincipalRoteiroItemPedido() {
		// Null is reported as 0, so callers summing billed principal quantities need no null
		// check.
		return qtFaturadaPrincipalRoteiroItemPedido == null ? 0d : qtFaturadaPrincipalRoteiroItemPedido;
	}

	public void setMercado(String mercado) {
		this.mercado = mercado;
	}

	public String getMercado() {
		return mercado;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlUnitario() {
		// A missing unit price reads as 0, which makes getVlSaldoPedido 0 instead of failing.
		return vlUnitario == null ? 0d : vlUnitario;
	}

	public Double getQtAtendidaPedido() {
		return qtAtendidaPedido;
	}

	public void setQtAtendidaPedido(Double qtAtendidaPedido) {
		this.qtAtendidaPedido = qtAtendidaPedido;
	}
	
	/**
	 * Starts from the ordered quantity, never null because getQtPedido maps null to 0, and
	 * subtracts the served quantity only when that is set, passing 3 to DecimalUtil. A negative
	 * result is clamped to 0. For example, 10 ordered and 4 served gives 6, while 10 ordered and
	 * 12 served gives 0.
	 */
	private Double getQtSaldoPedido() {
		Double qtSaldoPedido = getQtPedido();
		if (getQtPedido() != null && getQtAtendidaPedido() != null){
			qtSaldoPedido = DecimalUtil.subtrair(getQtPedido(), getQtAtendidaPedido(), 3);
		}
		return qtSaldoPedido.doubleValue() > 0 ? qtSaldoPedido.doubleValue() : 0d;
	}
	
	/**
	 * Open value is the clamped open quantity times the unit price, passing 2 to DecimalUtil. For
	 * example, 6 open at 12.5 gives 75, and a null price gives 0.
	 */
	public Double getVlSaldoPedido() {
		return DecimalUtil.multiplicar(getQtSaldoPedido(), getVlUnitario(), 2);
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setSaldoGer(Double saldoGer) {
		this.saldoGer = saldoGer;
	}

	public Double getSaldoGer() {
		return saldoGer;
	}
	
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setPeParticipacao(Double peParticipacao) {
		this.peParticipacao = peParticipacao;
	}

	public Double getPeParticipacao() {
		return peParticipacao;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public String getNmComercialProduto() {
		return nmComercialProduto;
	}

	public void setNmComercialProduto(String nmComercialProduto) {
		this.nmComercialProduto = nmComercialProduto;
	}
	
}
