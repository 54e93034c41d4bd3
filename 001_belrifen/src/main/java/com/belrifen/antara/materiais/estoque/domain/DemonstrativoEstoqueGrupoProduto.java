/*
 * Row of a stock statement that is either a product row, when cdProduto is set, or a group row
 * whose demonstrativosGruposProdutos holds child rows, so rows form a tree. Balances are derived
 * on each read: current quantity from previous plus entries minus exits, current value through
 * DecimalUtil with a near-zero cut-off, and unit values by dividing value by quantity. Totals come
 * from AgrupadorUnidadeMedida, fed either with the product rows found below a node by
 * getProdutosAbaixo or with reportList, which setResultProdutosAbaixo hands to child rows.
 * Equality and hashing look only at cdGrupoProduto, while sorting goes through a key built from
 * the group and product codes.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;
import java.util.List;

public class DemonstrativoEstoqueGrupoProduto implements Serializable, Comparable<DemonstrativoEstoqueGrupoProduto>{

	private Integer idMovimentoEstoque;
	private Long idBatch;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String dmAnaliticoSintetico;
	private String cdEstruturaEditado;
	private Integer cdGrupoProdutoOrigem;

	private String cdProduto;
	private String nmProduto;
	
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGerencial;
	
	/**
	 * Quantities and the previous and current values start at zero so the derived getters work on
	 * a freshly built row; the movement values are zeroed in the constructor and vlUltimaCompra
	 * stays null.
	 */
	private Double qtSaldoAnterior = 0D;
	private Double qtMovimentoEntrada = 0D;
	private Double qtMovimentoSaida = 0D;

	private Double vlSaldoAnterior = 0D;
	private Double vlMovimentoEntrada;
	private Double vlMovimentoSaida;
	private Double vlSaldoAtual = 0D;
	private Double vlUltimaCompra;
	private Double qtMovimento;
	private Double vlMovimento;
	
	private String dmMovimento;
	
	private String dmAtualizaValor;
	
	private String dmAtualizaQtde;
	
	private String dmCategoriaProduto;
        
	/**
	 * Child rows under a group row; may mix group rows, which have no cdProduto, with product
	 * rows.
	 */
	private List<DemonstrativoEstoqueGrupoProduto> demonstrativosGruposProdutos;

	/**
	 * Complete report list used by the grand-total getters, set on child rows by their parent
	 * through setResultProdutosAbaixo.
	 */
	private List<DemonstrativoEstoqueGrupoProduto> reportList;
	
	
	
	public DemonstrativoEstoqueGrupoProduto() {
		super();
		vlMovimentoEntrada = 0D;
		vlMovimentoSaida = 0D;
		qtMovimento = 0D;
		vlMovimento = 0D;
	}

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		this.idMovimentoEstoque = idMovimentoEstoque;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public String getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public void setDmAnaliticoSintetico(String dmAnaliticoSintetico) {
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
	}

	public List<DemonstrativoEstoqueGrupoProduto> getDemonstrativosGruposProdutos() {
		return demonstrativosGruposProdutos;
	}

	public void setDemonstrativosGruposProdutos(
			List<DemonstrativoEstoqueGrupoProduto> demonstrativosGruposProdutos) {
		this.demonstrativosGruposProdutos = demonstrativosGruposProdutos;
	}

	public Double getVlSaldoAnterior() {
		// A null previous value reads as zero, which getVlUnitarioInicial relies on.
		return vlSaldoAnterior==null? 0:vlSaldoAnterior;
	}

	public void setVlSaldoAnterior(Double vlSaldoAnterior) {
		this.vlSaldoAnterior = vlSaldoAnterior;
	}

	public Double getVlSaldoAtual() {
		return vlSaldoAtual;
	}

	public void setVlSaldoAtual(Double vlSaldoAtual) {
		this.vlSaldoAtual = vlSaldoAtual;
	}

	public String getCdEstruturaEditado() {
		return cdEstruturaEditado;
	}

	public void setCdEstruturaEditado(String cdEstruturaEditado) {
		this.cdEstruturaEditado = cdEstruturaEditado;
	}

	public Double getVlMovimentoEntrada() {
		return vlMovimentoEntrada;
	}

	public void setVlMovimentoEntrada(Double vlMovimentoEntrada) {
		this.vlMovimentoEntrada = vlMovimentoEntrada;
	}

	public Double getVlMovimentoSaida() {
		return vlMovimentoSaida;
	}

	public void setVlMovimentoSaida(Double vlMovimentoSaida) {
		this.vlMovimentoSaida = vlMovimentoSaida;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public Double getQtSaldoAnterior() {
		return qtSaldoAnterior;
	}

	public void setQtSaldoAnterior(Double qtSaldoAnterior) {
		this.qtSaldoAnterior = qtSaldoAnterior;
	}

	/**
	 * Computed on every call rather than stored, with each null part counted as zero: previous 10
	 * plus entries 5 minus exits 3 gives 12.
	 */
	public Double getQtSaldoAtual() {
		return  (qtSaldoAnterior==null ? 0 : qtSaldoAnterior) +
				(qtMovimentoEntrada==null ? 0 : qtMovimentoEntrada) -
				(qtMovimentoSaida==null ? 0 : qtMovimentoSaida);
	}

	public Double getQtMovimentoEntrada() {
		return qtMovimentoEntrada;
	}

	public void setQtMovimentoEntrada(Double qtMovimentoEntrada) {
		this.qtMovimentoEntrada = qtMovimentoEntrada;
	}

	public Double getQtMovimentoSaida() {
		return qtMovimentoSaida;
	}

	public void setQtMovimentoSaida(Double qtMovimentoSaida) {
		this.qtMovimentoSaida = qtMovimentoSaida;
	}


	public Double getVlDemonstrativo(){
		// Precision 16 keeps the intermediate sum from being rounded before the exit value is
		// subtracted.
		Double vlSoma = DecimalUtil.somar(vlSaldoAnterior == null ? 0D : vlSaldoAnterior,
				vlMovimentoEntrada == null ? 0D : vlMovimentoEntrada, 16);
		Double vlDemonstrativo = DecimalUtil.subtrair(vlSoma, vlMovimentoSaida,16);
		// valores muito proximos de zero sao tratados como zero
		if ( vlDemonstrativo>0.009 || vlDemonstrativo<-0.009){
			return  vlDemonstrativo; 
		}
		else {
			return 0.0;
		}
	}
	
	/**
	 * Divides the near-zero-adjusted value by the current quantity with plain double division, so
	 * the result is not rounded like the unit-value getters; value 120.0 over quantity 12 gives
	 * 10.0, and zero quantity returns zero.
	 */
	public Double getVlPrecoCompra(){
		if (getQtSaldoAtual() == null || getQtSaldoAtual().doubleValue() == 0) {
	        return 0D;
	    }
		return getVlDemonstrativo().doubleValue() / getQtSaldoAtual().doubleValue();
	}
	
	/**
	 * Sort key built from the group code and the product code; compareTo delegates entirely to
	 * GenericKey's comparison of it.
	 */
	public GenericKey getOrdenacao(){
		return new GenericKey(getCdGrupoProduto(), getCdProduto());
	}

	public void setDmAtualizaValor(String dmAtualizaValor) {
		this.dmAtualizaValor = dmAtualizaValor;
	}

	public String getDmAtualizaValor() {
		return dmAtualizaValor;
	}
	
	public void setDmAtualizaQtde(String dmAtualizaQtde) {
		this.dmAtualizaQtde = dmAtualizaQtde;
	}

	public String getDmAtualizaQtde() {
		return dmAtualizaQtde;
	}

	public void setQtMovimento(Double qtMovimento) {
		this.qtMovimento = qtMovimento;
	}

	public Double getQtMovimento() {
		return qtMovimento;
	}

	public void setVlMovimento(Double vlMovimento) {
		this.vlMovimento = vlMovimento;
	}
        
        /**
         * Converts to double, so digits beyond double precision are dropped; a null argument
         * leaves the movement value null.
         */
        public void setVlMovimentoBigDecimal(java.math.BigDecimal vlMovimento) {
            this.vlMovimento = vlMovimento != null ? vlMovimento.doubleValue() : null;
	}

	public Double getVlMovimento() {
		return vlMovimento;
	}

	public void setCdGrupoProdutoOrigem(Integer cdGrupoProdutoOrigem) {
		this.cdGrupoProdutoOrigem = cdGrupoProdutoOrigem;
	}

	public Integer getCdGrupoProdutoOrigem() {
		return cdGrupoProdutoOrigem;
	}

	public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
		this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
	}

	public String getCdUnidadeMedidaGerencial() {
		return cdUnidadeMedidaGerencial;
	}

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	public void setDmCategoriaProduto(String dmCategoriaProduto) {
		this.dmCategoriaProduto = dmCategoriaProduto;
	}

	public String getDmCategoriaProduto() {
		return dmCategoriaProduto;
	}

	public Double getVlUltimaCompra() {
		return vlUltimaCompra;
	}

	public void setVlUltimaCompra(Double vlUltimaCompra) {
		this.vlUltimaCompra = vlUltimaCompra;
	}
	
	/**
	 * A zero previous quantity returns zero; otherwise value 200.0 over quantity 8 gives 25.0.
	 */
	public Double getVlUnitarioInicial(){
		if (getQtSaldoAnterior() == 0){
			return 0D;
		}
		return DecimalUtil.dividir(getVlSaldoAnterior(), getQtSaldoAnterior(), 2);
		
	}
	
	/**
	 * Same pattern for entries: zero entry quantity returns zero, otherwise entry value over entry
	 * quantity.
	 */
	public Double getVlUnitarioEntrada(){
		if (getQtMovimentoEntrada() == 0){
			return 0D;
		} 
		return DecimalUtil.dividir(getVlMovimentoEntrada(), getQtMovimentoEntrada(), 2);
		
	}
	/**
	 * Same pattern for exits: zero exit quantity returns zero, otherwise exit value over exit
	 * quantity.
	 */
	public Double getVlUnitarioSaida(){
		if (getQtMovimentoSaida() == 0){
			return 0D;
		}
		return DecimalUtil.dividir(getVlMovimentoSaida(), getQtMovimentoSaida(), 2);
		
	}
	
    /**
     * Feeds the product rows found below this node, with the current-quantity strategy, into a new
     * AgrupadorUnidadeMedida and returns its result, so the totals reflect the tree as it is at
     * call time.
     */
    public java.util.List<com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade> getTotalQtSaldoAtual() {
        return new com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida<>(com.belrifen.antara.materiais.estoque.report.bo.DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy.createQtSaldoAtual(), getProdutosAbaixo()).getResult();
    }
    
    /**
     * Same aggregation over the product rows below this node, using the current-value strategy
     * instead.
     */
    public java.util.List<com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade> getTotalVlSaldoAtual() {
        return new com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida<>(com.belrifen.antara.materiais.estoque.report.bo.DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy.createVlSaldoAtual(), getProdutosAbaixo()).getResult();
    }
    
    /**
     * Aggregates over reportList rather than this node's subtree, so it depends on the list
     * received through setReportList or setResultProdutosAbaixo.
     */
    public java.util.List<com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade> getTotalGeralQtSaldoAtual() {
        return new com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida<>(com.belrifen.antara.materiais.estoque.report.bo.DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy.createQtSaldoAtual(), reportList).getResult();
    }
    
    public java.util.List<com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade> getTotalGeralVlSaldoAtual() {
        return new com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida<>(com.belrifen.antara.materiais.estoque.report.bo.DemonstrativoEstoqueGrupoProdutoAgrupadorReportStrategy.createVlSaldoAtual(), reportList).getResult();
    }
    
    /**
     * Depth-first walk: product rows are added as found and group rows are expanded recursively,
     * while children of a product row are not visited. A group holding product p1 and a group with
     * p2 and p3 yields p1, p2, p3; null or empty children give an empty list.
     */
    public java.util.List<DemonstrativoEstoqueGrupoProduto> getProdutosAbaixo(){
        java.util.List<DemonstrativoEstoqueGrupoProduto> list = new java.util.ArrayList<DemonstrativoEstoqueGrupoProduto>();
    	
    	if (demonstrativosGruposProdutos != null && demonstrativosGruposProdutos.size() > 0) {
    		for (DemonstrativoEstoqueGrupoProduto demonstrativoEstoqueGrupoProduto : demonstrativosGruposProdutos) {
    			if (demonstrativoEstoqueGrupoProduto.getCdProduto() != null) {
    				list.add(demonstrativoEstoqueGrupoProduto);
    			} else {
    				list.addAll(demonstrativoEstoqueGrupoProduto.getProdutosAbaixo());
    			}
    		}
    	}
    	
    	return list;
    }
    
    /**
     * Gives every direct child the supplied list as its reportList so their grand-total getters
     * aggregate over it; only the immediate children are assigned.
     */
    public java.util.List<DemonstrativoEstoqueGrupoProduto> setResultProdutosAbaixo(java.util.List<DemonstrativoEstoqueGrupoProduto> result) {
        java.util.List<DemonstrativoEstoqueGrupoProduto> list = new java.util.ArrayList<DemonstrativoEstoqueGrupoProduto>();
    	
    	if (demonstrativosGruposProdutos != null && demonstrativosGruposProdutos.size() > 0) {
    		for (DemonstrativoEstoqueGrupoProduto demonstrativoEstoqueGrupoProduto : demonstrativosGruposProdutos) {
                        demonstrativoEstoqueGrupoProduto.setReportList(result);
    			if (demonstrativoEstoqueGrupoProduto.getCdProduto() == null) {
    				demonstrativoEstoqueGrupoProduto.getProdutosAbaixo();
    			} 
    		}
    	}
    	
    	return list;
    }
    
    public void setReportList(java.util.List<DemonstrativoEstoqueGrupoProduto> reportList) {
        this.reportList = reportList;
    }
    
    public java.util.List<DemonstrativoEstoqueGrupoProduto> getReportList() {
        return reportList;
    }
    

	@Override
	public int hashCode() {
		// Built from the class name and cdGrupoProduto only, matching equals, so rows for
		// different products of one group share a hash and equal each other.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdGrupoProduto);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null || getClass() != obj.getClass())
			return false;
		
		DemonstrativoEstoqueGrupoProduto other = (DemonstrativoEstoqueGrupoProduto) obj;
		// Rows whose group code is null equal only themselves, since this branch requires a
		// non-null code.
		if (cdGrupoProduto != null && cdGrupoProduto.equals(other.cdGrupoProduto))
			return true;
		
		return false;
	}
        
	@Override
	public int compareTo(DemonstrativoEstoqueGrupoProduto o) {
		return this.getOrdenacao().compareTo(o.getOrdenacao());
	}
}
