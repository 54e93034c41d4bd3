/*
 * Holds one row of a stock report, covering volume, product, location, balances, batch and linked
 * order, and can also total a list of such rows. The totals are built by
 * TotalizadorUnidadePrincipalGerencial from a strategy made from this class. The getters tagged
 * with TotalizadorStrategyAnnotation carry keys for the principal and managerial quantities, their
 * units and the grouping policy. The three getTotal methods read the shared reportList field, so
 * setReportList must run first. add merges another row's two balances into this one.
 */
package com.belrifen.antara.materiais.estoque.relatorio.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * One instance can serve as a single report row and, through reportList, as the holder of the rows
 * being totalled.
 */
public class EstoqueRomaneioReportView implements Serializable{
	
	private Integer idVolume;
	private Long nrVolume;
	private String cdEmbalagem;
	private Integer idRomaneio;
	private Integer nrRomaneio;
	private Double vlPesoBruto;
	private Double vlPesoLiquido;
	private String cdProduto;
	private String nmProduto;
	private String nmClasse;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	/**
	 * Serializing a view with batch set also serializes the referenced Batch object.
	 */
	private Batch batch;
	/**
	 * Nullable principal balance; add treats null as 0 and then always stores a non-null sum.
	 */
	private Double qtSaldoPrincipal;
	private Integer idUnidadeMedida;
	private String cdUnidadeMedida;
	/**
	 * Nullable managerial balance, handled by add the same way as qtSaldoPrincipal.
	 */
	private Double qtSaldoGerencial;
	private Integer idUnidadeMedidaGerencial;
	private String cdUnidadeMedidaGerencial;
	private String txOrdemProducao;
	private String txLoteExpediente;
	private Integer cdCliente;
	private String nmCliente;
	private String cdProdutoPedido;
	private String nmProdutoPedido;
	private String nmArtigoPedido;
	private Integer nrPedido;
	private Integer sqItemPedido;
	private Double qtPedido;
	private Integer idUnidadeMedidaPedido;
	private String cdUnidadeMedidaPedido;
	private String txObservacaoVolume;
	private String txBinLocation;
	private String nrPedidoCliente;
	private String nrPedidoRepresentante;
	
	/**
	 * Created on the first getStrategy call and reused by every later total on this instance.
	 */
	private TotalizadorStrategy<EstoqueRomaneioReportView> strategy;
	
	/**
	 * Rows read by getTotal, getTotalComPedido and getTotalSemPedido; null until setReportList is
	 * called.
	 */
	private List<EstoqueRomaneioReportView> reportList;

	public EstoqueRomaneioReportView() {
		super();
	}

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public String getCdEmbalagem() {
		return cdEmbalagem;
	}

	public void setCdEmbalagem(String cdEmbalagem) {
		this.cdEmbalagem = cdEmbalagem;
	}

	public Integer getIdRomaneio() {
		return idRomaneio;
	}

	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}

	public Integer getNrRomaneio() {
		return nrRomaneio;
	}

	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}

	public Double getVlPesoBruto() {
		return vlPesoBruto;
	}

	public void setVlPesoBruto(Double vlPesoBruto) {
		this.vlPesoBruto = vlPesoBruto;
	}

	public Double getVlPesoLiquido() {
		return vlPesoLiquido;
	}

	public void setVlPesoLiquido(Double vlPesoLiquido) {
		this.vlPesoLiquido = vlPesoLiquido;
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

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}


	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * The annotation key ties this getter to the quantidadePrincipal role used by the
	 * annotation-based strategy.
	 */
	@TotalizadorStrategyAnnotation(value = "quantidadePrincipal")
	public Double getQtSaldoPrincipal() {
		return qtSaldoPrincipal;
	}

	public void setQtSaldoPrincipal(Double qtSaldoPrincipal) {
		this.qtSaldoPrincipal = qtSaldoPrincipal;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	/**
	 * Unit code paired with qtSaldoPrincipal under the cdUnidadeMedidaPrincipal key.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	/**
	 * The quantidadeGerencial key marks this getter as the managerial quantity, a second measure
	 * totalled alongside the principal one.
	 */
	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getQtSaldoGerencial() {
		return qtSaldoGerencial;
	}

	public void setQtSaldoGerencial(Double qtSaldoGerencial) {
		this.qtSaldoGerencial = qtSaldoGerencial;
	}

	public Integer getIdUnidadeMedidaGerencial() {
		return idUnidadeMedidaGerencial;
	}

	public void setIdUnidadeMedidaGerencial(Integer idUnidadeMedidaGerencial) {
		this.idUnidadeMedidaGerencial = idUnidadeMedidaGerencial;
	}

	/**
	 * Unit code paired with qtSaldoGerencial under the cdUnidadeMedidaGerencial key.
	 */
	@TotalizadorStrategyAnnotation(value = "cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public String getTxLoteExpediente() {
		return txLoteExpediente;
	}

	public void setTxLoteExpediente(String txLoteExpediente) {
		this.txLoteExpediente = txLoteExpediente;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		
		this.nmCliente = nmCliente;
	}

	public String getCdProdutoPedido() {
		return cdProdutoPedido;
	}

	public void setCdProdutoPedido(String cdProdutoPedido) {
		this.cdProdutoPedido = cdProdutoPedido;
	}

	public String getNmProdutoPedido() {
		return nmProdutoPedido;
	}

	public void setNmProdutoPedido(String nmProdutoPedido) {
		this.nmProdutoPedido = nmProdutoPedido;
	}

	public String getNmArtigoPedido() {
		return nmArtigoPedido;
	}

	public void setNmArtigoPedido(String nmArtigoPedido) {
		this.nmArtigoPedido = nmArtigoPedido;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public String getCdUnidadeMedidaPedido() {
		return cdUnidadeMedidaPedido;
	}

	public void setCdUnidadeMedidaPedido(String cdUnidadeMedidaPedido) {
		this.cdUnidadeMedidaPedido = cdUnidadeMedidaPedido;
	}
	
	public Integer getIdUnidadeMedidaPedido() {
		return idUnidadeMedidaPedido;
	}

	public void setIdUnidadeMedidaPedido(Integer idUnidadeMedidaPedido) {
		this.idUnidadeMedidaPedido = idUnidadeMedidaPedido;
	}

	public void setReportList(List<EstoqueRomaneioReportView> reportList){
		this.reportList = reportList;
	}
	

	public List<EstoqueRomaneioReportView> getReportList() {
		return reportList;
	}

	/**
	 * Builds the strategy on first use from this class and caches it in the field, so all total
	 * methods share one instance.
	 */
	public TotalizadorStrategy<EstoqueRomaneioReportView>  getStrategy() {
		if(strategy == null){
			strategy = new AnnotatedTotalizadorStrategy<EstoqueRomaneioReportView>(EstoqueRomaneioReportView.class);
		}
		return strategy;
	}
	
	/**
	 * Returns SUM for every instance whatever the row data, and is exposed under the
	 * totalizerPolicy key.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Totals every row in reportList, with orders and without, in one pass through the totalizer.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotal(){
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList).getResult();
	}
	
	/**
	 * Keeps only rows whose nrPedido is set. For example, rows with nrPedido 10, null and 12 give
	 * a two-row subset. CollectionUtils.select needs a non-null reportList here, or it throws.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalComPedido(){
		Collection<EstoqueRomaneioReportView> result = CollectionUtils.select(this.reportList, new Predicate(){
			@Override
			public boolean evaluate(Object obj) {
				EstoqueRomaneioReportView item = (EstoqueRomaneioReportView) obj;
				return item.getNrPedido() != null;
			}
		});
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), result).getResult();
	}
	
	/**
	 * Complement of getTotalComPedido: only rows with a null nrPedido. Together the two subsets
	 * hold each row of reportList exactly once.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalSemPedido(){
		Collection<EstoqueRomaneioReportView> result = CollectionUtils.select(this.reportList, new Predicate(){
			@Override
			public boolean evaluate(Object obj) {
				EstoqueRomaneioReportView item = (EstoqueRomaneioReportView) obj;
				return item.getNrPedido() == null;
			}
		});
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), result).getResult();
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public String getNrPedidoRepresentante() {
		return nrPedidoRepresentante;
	}

	public void setNrPedidoRepresentante(String nrPedidoRepresentante) {
		this.nrPedidoRepresentante = nrPedidoRepresentante;
	}
	/**
	 * Mutates and returns this row, so calls can be chained. Only the two balances change. With
	 * this principal balance null and obj's 2.5, the new value is 0 + 2.5 = 2.5. With this
	 * managerial balance 3.0 and obj's null, it stays 3.0. obj itself must not be null.
	 */
	public EstoqueRomaneioReportView add(EstoqueRomaneioReportView obj){
		this.setQtSaldoPrincipal(this.notNullDouble(getQtSaldoPrincipal()) + this.notNullDouble(obj.getQtSaldoPrincipal()));
		this.setQtSaldoGerencial(this.notNullDouble(getQtSaldoGerencial()) + this.notNullDouble(obj.getQtSaldoGerencial()));
		
		return this;
	}

	/**
	 * Unboxes a balance, mapping null to 0 so the sums in add never fail on a missing value.
	 */
	private double notNullDouble(Double value){
		return value != null? value.doubleValue() : 0D;
	}

	public String getTxObservacaoVolume() {
		return txObservacaoVolume;
	}

	public void setTxObservacaoVolume(String txObservacaoVolume) {
		this.txObservacaoVolume = txObservacaoVolume;
	}

	public String getTxBinLocation() {
		return txBinLocation;
	}

	public void setTxBinLocation(String txBinLocation) {
		this.txBinLocation = txBinLocation;
	}
}
