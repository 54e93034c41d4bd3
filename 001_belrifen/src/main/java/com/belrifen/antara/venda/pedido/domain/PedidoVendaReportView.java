/*
 * Represents one sales-order line in a report and can also total a list of such lines by unit of
 * measure. Getters marked with TotalizadorStrategyAnnotation tag the principal and managerial unit
 * codes, the two ordered quantities and the aggregation policy. AnnotatedTotalizadorStrategy is
 * built from this class to read those tags, and TotalizadorUnidadePrincipalGerencial processes
 * reportList with it. Balances come from the attached MovimentoPedido list: movements of types 4,
 * 5, 6 and 9 are summed and subtracted from the ordered quantity, once in principal units and once
 * in managerial units.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class PedidoVendaReportView implements Serializable {

	private Pessoa cliente;
	private Pessoa representante;
	private Integer nrPedido;
	private String nrPedidoCliente;
	private Double qtPedido;
	private Double qtPedidoGer;
	private String txObservacao;
	private LocalDate dtEntrega;
	private Pais pais;
	private List<MovimentoPedido> list;
	private Integer idPedido;
	private Integer idItemPedido;
	private String artigo;
	private String dmMercado;
	private String cor;
	private String cdUnidadeMedidaGer;
	private String cdUnidadeMedida;

	/**
	 * Whatever list is set here is what both total methods hand to the totalizer, read at call
	 * time; it may include this row itself.
	 */
	private List<PedidoVendaReportView> reportList;

	/**
	 * Created on the first call to getStrategy and then reused by this instance.
	 */
	private TotalizadorStrategy<PedidoVendaReportView> strategy;

	public List<PedidoVendaReportView> getReportList() {
		return this.reportList;
	}

	public void setReportList(List<PedidoVendaReportView> reportList) {
		this.reportList = reportList;
	}

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * Returns the fixed SUM policy under the totalizadorPolicy tag; no field or setter can change
	 * it.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Built from the class rather than from this instance, so the tag lookups depend only on the
	 * annotations above and not on this row's values.
	 */
	public TotalizadorStrategy<PedidoVendaReportView> getStrategy() {
		if (this.strategy == null) {
			this.strategy = new AnnotatedTotalizadorStrategy<PedidoVendaReportView>(
					PedidoVendaReportView.class);
		}
		return this.strategy;
	}

	/**
	 * Each call builds a new totalizer over the current reportList, so the totals are recomputed
	 * every time rather than stored.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalUnidadesMedidas() {
		return new TotalizadorUnidadePrincipalGerencial<PedidoVendaReportView>(
				this.getStrategy(), this.reportList).getResult();
	}

	/**
	 * Totals the same way as getTotalUnidadesMedidas, but first passes this row's dmMercado under
	 * the name dmMercado through with, so the result depends on which row it is called on.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalUnidadesMedidasPorMercado() {
		return new TotalizadorUnidadePrincipalGerencial<PedidoVendaReportView>(
				this.getStrategy(), this.reportList).with("dmMercado",
				this.getDmMercado()).getResult();
	}

	/* Getters and Setters */

	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * Calls toFormattedString on cliente directly, so cliente must be set. By contrast,
	 * getRepresentanteFormatted returns an empty string when representante is null.
	 */
	public String getClienteFormatted() {
		return getCliente().toFormattedString();
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	/**
	 * getNmPais and getIdPais read through pais without a null check, so pais must be set before
	 * either is used.
	 */
	public String getNmPais() {
		return getPais().getNmPais();
	}

	public Integer getIdPais() {
		return getPais().getIdPais();
	}

	public String getRepresentanteFormatted() {
		return null != getRepresentante() ? getRepresentante().toFormattedString()
				: "";
	}

	public void setRepresentante(Pessoa representante) {
		this.representante = representante;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		this.pais = pais;
	}

	public List<MovimentoPedido> getList() {
		return list;
	}

	public void setList(List<MovimentoPedido> list) {
		this.list = list;
	}

	/**
	 * Returns null when no movement list is attached, not the full ordered quantity. Otherwise it
	 * sums qtMovimento over movements whose type is 4, 5, 6 or 9, ignores all other types, and
	 * subtracts the sum from qtPedido. Example: qtPedido 100 with movements of type 4 = 30, type 9
	 * = 20 and type 1 = 50 gives 100 - 50 = 50.
	 */
	public Double getSaldo() {
		Double qtEntrega = new Double(0);
		if (list == null) {
			return null;
		}
		for (MovimentoPedido movimento : list) {
			if ("4".equals(movimento.getDmTipoMovimentoPedido())
					|| "5".equals(movimento.getDmTipoMovimentoPedido())
					|| "6".equals(movimento.getDmTipoMovimentoPedido())
					|| "9".equals(movimento.getDmTipoMovimentoPedido())) {
				qtEntrega = DecimalUtil.somar(qtEntrega, movimento.getQtMovimento(), 2);
			}
		}
		return DecimalUtil.subtrair(this.qtPedido, qtEntrega, 2);
	}

	/**
	 * Mirrors getSaldo in managerial units: it uses the same movement types but sums
	 * qtMovimentoGer and subtracts from qtPedidoGer, so the two balances differ whenever the two
	 * units differ.
	 */
	public Double getSaldoGer() {
		Double qtEntrega = new Double(0);
		if (list == null) {
			return null;
		}
		for (MovimentoPedido movimento : list) {
			if ("4".equals(movimento.getDmTipoMovimentoPedido())
					|| "5".equals(movimento.getDmTipoMovimentoPedido())
					|| "6".equals(movimento.getDmTipoMovimentoPedido())
					|| "9".equals(movimento.getDmTipoMovimentoPedido())) {
				qtEntrega = DecimalUtil.somar(qtEntrega, movimento.getQtMovimentoGer(), 2);
			}
		}
		return DecimalUtil.subtrair(this.qtPedidoGer, qtEntrega, 2);
	}

	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}

	public Integer getIdPedido() {
		return idPedido;
	}

	public void setArtigo(String artigo) {
		this.artigo = artigo;
	}

	public String getArtigo() {
		return artigo;
	}

	public void setDmMercado(String dmMercado) {
		this.dmMercado = dmMercado;
	}

	public String getDmMercado() {
		return dmMercado;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public String getCor() {
		return this.cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getQtPedidoGer() {
		return this.qtPedidoGer;
	}

	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}
}
