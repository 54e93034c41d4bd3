/*
 * Carries one raw-material cost row as a plain bean without change events. The row holds the
 * production order, expedient lot, volume and product it belongs to, three alternative cost
 * values, an economic index and a movement date. Read-only accessors flatten values from the
 * linked order, lot and product into single fields. getValorPorTipoCusto picks one of the three
 * costs according to a filter, and getChaveParaTotais yields a grouping key from the batch id or
 * the product code.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.math.BigDecimal;

import org.joda.time.LocalDate;

public class CustoMateriaPrimaDTO implements Serializable {

	private OrdemProducao ordemProducao;

	private LoteExpediente loteExpediente;

	private Volume volume;

	private Produto produto;
	
	/**
	 * Alternative product, used when produto is null; getProdutoWhenNotNull falls back to it.
	 */
	private Produto produtoBatch;
	
	/**
	 * Three alternative valuations of the same material; getValorPorTipoCusto picks one per
	 * filter.
	 */
	private BigDecimal vlCustoMedio;
	
	private BigDecimal vlUltimaCompra;
	
	private BigDecimal vlReposicao;
	
	private IndiceEconomico indiceEconomico;
	
	private LocalDate dtMovimento;
	
	//Utilizado no caso de agrupar por Batch
	private Long idBatch;
	
	/**
	 * Stored for callers; getValorPorTipoCusto decides from the filter's own type, not from this
	 * field.
	 */
	private TipoValorCusto tipoValorCusto;

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public BigDecimal getVlCustoMedio() {
		return vlCustoMedio;
	}

	public void setVlCustoMedio(BigDecimal vlCustoMedio) {
		this.vlCustoMedio = vlCustoMedio;
	}

	public BigDecimal getVlUltimaCompra() {
		return vlUltimaCompra;
	}

	public void setVlUltimaCompra(BigDecimal vlUltimaCompra) {
		this.vlUltimaCompra = vlUltimaCompra;
	}

	public BigDecimal getVlReposicao() {
		return vlReposicao;
	}

	public void setVlReposicao(BigDecimal vlReposicao) {
		this.vlReposicao = vlReposicao;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}

	public void setProdutoBatch(Produto produtoBatch) {
		this.produtoBatch = produtoBatch;
	}

	public Produto getProdutoBatch() {
		return produtoBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	public Long getIdBatch() {
		return idBatch;
	}
	
	/**
	 * The order accessors return null as a whole when no production order is attached, rather than
	 * throwing.
	 */
	public Integer getNrOrdemProducao(){
		return ordemProducao == null ? null : ordemProducao.getNrOrdemProducao();
	}
	
	public String getTxLetraAnoOP(){
		return ordemProducao == null ? null : ordemProducao.getLetraAno().getTxLetraAno();
	}
	
	public String getCdLetraEmpresaOP(){
		return ordemProducao == null ? null : ordemProducao.getEmpresa().getCdLetraEmpresa();
	}
	
	public Integer getCdEmpresaOP(){
		return ordemProducao == null ? null : ordemProducao.getEmpresa().getCdEmpresa();
	}
	
	public String getCdTipoOP(){
		return ordemProducao == null ? null : ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao();
	}
	
	public Integer getNrExpediente(){
		// The expedient number is converted with intValue() so that every expedient accessor
		// returns an Integer.
		return loteExpediente == null ? null : loteExpediente.getExpediente().getNrExpediente().intValue();
	}
	
	public Integer getNrAnoExpediente(){
		return loteExpediente == null ? null : loteExpediente.getExpediente().getNrAno();
	}
	
	public Integer getSqLoteExpediente(){
		return loteExpediente == null ? null : loteExpediente.getSqLoteExpediente();
	}
	
	public String getCdLetraEmpresaExpediente(){
		return loteExpediente == null ? null : loteExpediente.getExpediente().getEmpresa().getCdLetraEmpresa();
	}
	
	/**
	 * Prefers produto and falls back to produtoBatch; returns null when neither is set.
	 */
	public Produto getProdutoWhenNotNull(){
		if(produto != null){
			return produto;
		}
		
		return produtoBatch;
	}
	
	/**
	 * The characteristic accessors all read from the product chosen by getProdutoWhenNotNull. Each
	 * returns null when that characteristic is not set on the product, and otherwise returns the
	 * matching field of its DetalheCaracteristica.
	 */
	public String getNmClasse(){
		return  getProdutoWhenNotNull().getClasse() == null ? null : 
			getProdutoWhenNotNull().getClasse().getNmDetalheCaracteristica();
	}
	
	public String getCdClasse(){
		return  getProdutoWhenNotNull().getClasse() == null ? null 
				: getProdutoWhenNotNull().getClasse().getCdDetalheCaracteristica();
	}
	
	public String getNmTamanho(){
		return  getProdutoWhenNotNull().getTamanho() == null ? null : 
			getProdutoWhenNotNull().getTamanho().getNmDetalheCaracteristica();
	}
	
	public String getCdTamanho(){
		return  getProdutoWhenNotNull().getTamanho() == null ? null : 
			getProdutoWhenNotNull().getTamanho().getCdDetalheCaracteristica();
	}
	
	public String getNmSubTipo(){
		return  getProdutoWhenNotNull().getSubTipo() == null ? null : 
			getProdutoWhenNotNull().getSubTipo().getNmDetalheCaracteristica();
	}
	
	public String getCdSubTipo(){
		return  getProdutoWhenNotNull().getSubTipo() == null ? null : 
			getProdutoWhenNotNull().getSubTipo().getCdDetalheCaracteristica();
	}
	
	public String getNmTipoPelo(){
		return  getProdutoWhenNotNull().getTipoPelo() == null ? null : 
			getProdutoWhenNotNull().getTipoPelo().getNmDetalheCaracteristica();
	}
	
	public String getCdTipoPelo(){
		return  getProdutoWhenNotNull().getTipoPelo() == null ? null : 
			getProdutoWhenNotNull().getTipoPelo().getCdDetalheCaracteristica();
	}
	
	public String getNmEstadoPele(){
		return  getProdutoWhenNotNull().getEstadoPele() == null ? null : 
			getProdutoWhenNotNull().getEstadoPele().getNmDetalheCaracteristica();
	}
	
	public String getCdEstadoPele(){
		return  getProdutoWhenNotNull().getEstadoPele() == null ? null : 
			getProdutoWhenNotNull().getEstadoPele().getCdDetalheCaracteristica();
	}
	
	public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
		this.tipoValorCusto = tipoValorCusto;
	}
	
	public TipoValorCusto getTipoValorCusto() {
		return tipoValorCusto;
	}
	
	/**
	 * Selects by the filter's cost type. For example, CUSTO_MEDIO returns vlCustoMedio as stored,
	 * possibly null. Any constant without a case gets a fresh zero BigDecimal with scale 1.
	 */
	public BigDecimal getValorPorTipoCusto(CustoProducaoFilter filter){
		
		switch (filter.getTipoValorCusto()) {
		case CUSTO_MEDIO:
			return vlCustoMedio;
		case VALOR_REPOSICAO:
			return vlReposicao;
		case VALOR_ULTIMA_COMPRA:
			return vlUltimaCompra;
		default:
			return new BigDecimal("0.0");
		}
		
	}

	/**
	 * A set idBatch takes priority, so rows of one batch share a key, such as "42" for idBatch 42.
	 * Otherwise the key is the product code of produto, not of produtoBatch.
	 */
	public String getChaveParaTotais() {
		if(idBatch != null){
			return idBatch.toString();
		}
		return produto.getCdProduto();
	}

}
