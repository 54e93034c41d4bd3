/*
 * Represents one row of a leather purchase-order conference report, and on the same type holds the
 * list of rows to be totalled. Getters join codes and names into display text and format dates,
 * and the quantity and unit getters carry TotalizadorStrategyAnnotation keys. getStrategy lazily
 * builds one AnnotatedTotalizadorStrategy over this class and caches it. getTotalPorPedido and
 * getTotalGeral each build a new TotalizadorUnidadePrincipalGerencial from that strategy and
 * reportList, so reportList has to be set before either is called.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MailConferenciaPedidoCompraCouroView implements Serializable {
	
	private Integer idPedidoCompraCouro;
	private String cdProduto;
	private String nmProduto;
	private Double qtItemPedidoCompraCouro;
	private String cdUnidadeMedida;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private Double vlTotal;
	private Double vlUnitario;
	
	private Long nrPedidoCompraCouro;
	private Integer nrAno;
	private Integer sqItemPedidoCompraCouro;
	private LocalDate dtPrevistaChegada;
	
	private LocalDate dtPedido;
	
	private Integer cdFornecedor;
	private String nmFornecedor;
	private String cdIndiceEconomico;
	
	/**
	 * Rows of this same type that both total methods pass to the totalizer. They are separate from
	 * the scalar fields of this instance.
	 */
	private List<MailConferenciaPedidoCompraCouroView> reportList;

	/**
	 * Created on the first call to getStrategy and reused afterwards. Nothing sets it from
	 * outside.
	 */
	private TotalizadorStrategy<MailConferenciaPedidoCompraCouroView> strategy;
	

		public LocalDate getDtPedido() {
			return dtPedido;
		}

		public void setDtPedido(LocalDate dtPedido) {
			this.dtPedido = dtPedido;
		}
		
		public Integer getCdFornecedor() {
			return cdFornecedor;
		}

		public void setCdFornecedor(Integer cdFornecedor) {
			this.cdFornecedor = cdFornecedor;
		}

		public String getNmFornecedor() {
			return nmFornecedor;
		}

		public void setNmFornecedor(String nmFornecedor) {
			this.nmFornecedor = nmFornecedor;
		}

	public List<MailConferenciaPedidoCompraCouroView> getReportList() {
		return reportList;
	}

	public void setReportList(List<MailConferenciaPedidoCompraCouroView> reportList) {
		this.reportList = reportList;
	}

	public Integer getIdPedidoCompraCouro() {
		return idPedidoCompraCouro;
	}

	public void setIdPedidoCompraCouro(Integer idPedidoCompraCouro) {
		this.idPedidoCompraCouro = idPedidoCompraCouro;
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

	/**
	 * Tagged quantidadePrincipal. Together with cdUnidadeMedidaPrincipal on getCdUnidadeMedida, it
	 * forms the main quantity-and-unit pair.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getQtItemPedidoCompraCouro() {
		return qtItemPedidoCompraCouro;
	}

	public void setQtItemPedidoCompraCouro(Double qtItemPedidoCompraCouro) {
		this.qtItemPedidoCompraCouro = qtItemPedidoCompraCouro;
	}

	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * Tagged quantidadeGerencial, the management counterpart of qtItemPedidoCompraCouro, and
	 * paired with cdUnidadeMedidaGerencial on getCdUnidadeMedidaGer.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}


	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	
	public Long getNrPedidoCompraCouro() {
		return nrPedidoCompraCouro;
	}

	public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
		this.nrPedidoCompraCouro = nrPedidoCompraCouro;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public Integer getSqItemPedidoCompraCouro() {
		return sqItemPedidoCompraCouro;
	}

	public void setSqItemPedidoCompraCouro(Integer sqItemPedidoCompraCouro) {
		this.sqItemPedidoCompraCouro = sqItemPedidoCompraCouro;
	}

	public LocalDate getDtPrevistaChegada() {
		return dtPrevistaChegada;
	}

	public void setDtPrevistaChegada(LocalDate dtPrevistaChegada) {
		this.dtPrevistaChegada = dtPrevistaChegada;
	}
	
	/**
	 * Plain string concatenation, so cdProduto 12 and nmProduto Couro give 12-Couro, and a null
	 * field shows as the text null.
	 */
	public String getProdutoFormatted() {
		return this.cdProduto+"-"+this.nmProduto;
	}
	
	/**
	 * Joins the order number and the year, so 15 and 3 give 15-3. getTotalPorPedido passes this
	 * value under the name pedidoFormatted.
	 */
	public String getPedidoFormatted() {
		return this.nrPedidoCompraCouro+"-"+this.nrAno;
	}
	
	/**
	 * A missing dtPrevistaChegada yields an empty string instead of reaching the formatter.
	 */
	public String getDtFormatted() {
		if (this.dtPrevistaChegada == null) {
			return "";
		}
		return DateTimeFormat.shortDate().print(this.dtPrevistaChegada);
	}
	
	/**
	 * Uses the same Joda short-date style as getDtFormatted, applied to the order date.
	 */
	public String getDtPedidoFormatted() {
		return DateTimeFormat.shortDate().print(this.dtPedido);
	}
	/**
	 * Joins the supplier code and name with a dash, in the same way as getProdutoFormatted.
	 */
	public String getFornecedorFormatted() {
		return this.cdFornecedor+"-"+this.nmFornecedor;
	}
	
	/**
	 * Tagged totalizadorPolicy, and returns SUM for every row whatever the row holds.
	 */
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 * The first call stores the new strategy in the field, and later calls return that same
	 * object, so both total methods share it.
	 */
	public TotalizadorStrategy<MailConferenciaPedidoCompraCouroView> getStrategy() {
		if (this.strategy == null) {
			this.strategy = new AnnotatedTotalizadorStrategy<MailConferenciaPedidoCompraCouroView>(MailConferenciaPedidoCompraCouroView.class);
		}
		return this.strategy;
	}
	
	/**
	 * Builds a new totalizer on each call and hands it this instance's getPedidoFormatted value
	 * under the name pedidoFormatted before taking the result. Nothing is cached between calls.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorPedido(){
		return new TotalizadorUnidadePrincipalGerencial<MailConferenciaPedidoCompraCouroView>(getStrategy(),this.reportList)
				.with("pedidoFormatted", getPedidoFormatted())
				.getResult();
	}
	
	/**
	 * Same as getTotalPorPedido, without the with call, over the whole reportList.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalGeral(){
		return new TotalizadorUnidadePrincipalGerencial<MailConferenciaPedidoCompraCouroView>(getStrategy(),this.reportList).getResult();
	}
	
	/**
	 * Stored as set. Nothing in this class derives it from vlTotal or from the quantities.
	 */
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	public Double getVlUnitario() {
		return vlUnitario;
	}
	
	public void setCdIndiceEconomico(String cdIndiceEconomico) {
		this.cdIndiceEconomico = cdIndiceEconomico;
	}
	
	public String getCdIndiceEconomico() {
		return cdIndiceEconomico;
	}
}
