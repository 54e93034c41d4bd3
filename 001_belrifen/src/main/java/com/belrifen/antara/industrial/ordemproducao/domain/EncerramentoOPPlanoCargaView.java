/*
 * Represents one row of a report result, plus the means to total its quantities by unit of
 * measure. Plain setters, with no change events, hold order identification, closing date, client,
 * article, colour, product, unit codes, quantities, cost, gross weight and peMovimentoDia. Totals
 * come from TotalizadorUnidadePrincipalGerencial, which is fed with theList of rows and a strategy
 * read from the TotalizadorStrategyAnnotation labels on this class's getters. getTotal and
 * getTotalData return deferred wrappers whose getTotais builds a fresh totalizer on each call.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.joda.time.LocalDate;

public class EncerramentoOPPlanoCargaView implements Serializable {

	private static final long serialVersionUID = -7574694642562915569L;

	private Integer idItemEncerramentoOP;
	
	private Integer nrOrdemProducao;

	private String cdLetraEmpresa;

	private String txLetraAno;

	private String cdTipoOrdemProducao;

	private LocalDate dtEncerramentoOp;

	private String nmCliente;

	private String nmArtigo;
	
	private String nmCor;

	private Integer operEstoque;
	
	private String cdProduto;
	
	private String nmProduto;
	
	private String cdUnidadeMedida;
	
	private String cdUnidadeMedidaGer;
	
	private Number qtPrincipal;
	
	private Double qtGerencial;

	private Integer idOrdemProducao;

	/**
	 * Starts at BigDecimal zero, so a row whose cost is never set reports 0 rather than null.
	 * setVlCusto can still store null.
	 */
	private BigDecimal vlCusto = new BigDecimal("0");
	
	/**
	 * The rows the totals run over. The wrappers read this field when getTotais is called, not
	 * when they are created, so it must be set before totals are read.
	 */
	private List<EncerramentoOPPlanoCargaView> theList;
	private TotalizadorStrategy<EncerramentoOPPlanoCargaView> strategy;

    private Double pesoBruto;
    
    private Number peMovimentoDia;
    
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}
	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}
	public String getTxLetraAno() {
		return txLetraAno;
	}
	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	public LocalDate getDtEncerramentoOp() {
		return dtEncerramentoOp;
	}
	public void setDtEncerramentoOp(LocalDate dtEncerramentoOp) {
		this.dtEncerramentoOp = dtEncerramentoOp;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	public String getNmCor() {
		return nmCor;
	}
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	public Integer getOperEstoque() {
		return operEstoque;
	}
	public void setOperEstoque(Integer operEstoque) {
		this.operEstoque = operEstoque;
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
	 * Marks this getter for the annotated strategy by label. The four labelled getters here supply
	 * the principal and gerencial unit codes and quantities that the totals work on.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	
	/**
	 * Typed as Number rather than Double like qtGerencial, so any numeric subclass can be stored.
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Number getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Number qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	
	@TotalizadorStrategyAnnotation(value = "quantidadeGerencial")
	public Double getQtGerencial() {
		return qtGerencial;
	}
	
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public Integer getIdItemEncerramentoOP() {
		return idItemEncerramentoOP;
	}
	public void setIdItemEncerramentoOP(Integer idItemEncerramentoOP) {
		this.idItemEncerramentoOP = idItemEncerramentoOP;
	}
	
	/**
	 * Joins four parts with hyphens. For nrOrdemProducao 1502, letters "B" and "K" and type "PR",
	 * it returns "1502-B-K-PR". A null part prints as the text "null" through string
	 * concatenation.
	 */
	public String getOrdemProducao()
	{
		return getNrOrdemProducao()+"-"+
		getCdLetraEmpresa()+"-"+
		getTxLetraAno()+"-"+
		getCdTipoOrdemProducao();
	}
	public BigDecimal getVlCusto() {
		return vlCusto;
	}
	
	public void setVlCusto(BigDecimal vlCusto) {
		this.vlCusto = vlCusto;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public Double getPesoBruto() {
		return pesoBruto;
	}
	public void setPesoBruto(Double pesoBruto) {
		this.pesoBruto = pesoBruto;
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalData()
	{
		// Each getTotais call builds a new totalizer, so the result reflects theList and this
		// row's closing date at call time. Nothing is cached between calls.
		return new TotalizadorUnidadeMedidaInterface() {			
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<EncerramentoOPPlanoCargaView> totalizador = null;

				// The with call that follows passes the property name, this row's date and
				// EncerramentoOPPlanoCargaView.this. A bare this inside the anonymous class would
				// refer to the wrapper, not the row.
				totalizador = new TotalizadorUnidadePrincipalGerencial<EncerramentoOPPlanoCargaView>(getStrategy(), theList);

				// totals grouped by the closing date of this item
				List<QuantidadeUnidadePrincipalGerencial> result = totalizador.<LocalDate>with("dtEncerramentoOp", getDtEncerramentoOp(),EncerramentoOPPlanoCargaView.this).getResult();
				return result;
				
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotal()
	{
		return new TotalizadorUnidadeMedidaInterface() {			
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<EncerramentoOPPlanoCargaView> totalizador = null;

				// Built the same way as in getTotalData but without the with step, so the result
				// comes straight from theList as a whole.
				totalizador = new TotalizadorUnidadePrincipalGerencial<EncerramentoOPPlanoCargaView>(getStrategy(), theList);
				
				List<QuantidadeUnidadePrincipalGerencial> result = totalizador.getResult();
				return result;
				
			}
		};
	}
	public List<EncerramentoOPPlanoCargaView> getTheList() {
		return theList;
	}
	public void setTheList(List<EncerramentoOPPlanoCargaView> theList) {
		this.theList = theList;
	}
	
	/**
	 * Creates the annotation-driven strategy for this class on first call and reuses the same
	 * instance afterwards.
	 */
	public TotalizadorStrategy<EncerramentoOPPlanoCargaView> getStrategy() {
		if(strategy==null)
			strategy = new AnnotatedTotalizadorStrategy<EncerramentoOPPlanoCargaView>(EncerramentoOPPlanoCargaView.class);
		return strategy;
	}
	
	/**
	 * Labelled totalizadorPolicy for the strategy and fixed at SUM for every row of this view.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}


	public void setPeMovimentoDia(Number peMovimentoDia) {
		this.peMovimentoDia = peMovimentoDia;
	}


	public Number getPeMovimentoDia() {
		return peMovimentoDia;
	}
	
}
