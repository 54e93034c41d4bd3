/*
 * Holds, for one production order and closing item class, three BigDecimal pool rates plus a phase
 * cost and a sales tariff, and derives totals from them. The BigDecimal arithmetic methods each
 * return a new instance that carries the same two ids and combines only the three pool rates. The
 * Double methods pick one pool rate by TipoValorCusto and build on it the total cost, the tariff
 * minus that cost, and the WIP rate. Equality and hashing look at the two ids only.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class ValorCustoOrdemProducao implements Serializable {

	private static final long serialVersionUID = 6413983494307000422L;
	
	/**
	 * Together with idClasseItemEncerramento, the only fields equals and hashCode read.
	 */
	private Integer idOrdemProducao;
	private Integer idClasseItemEncerramento;
	
	/**
	 * These three rates are the only values copied into the results of somar, getDiferenca and
	 * dividir, so vlCustoFase and vlTarifaVendas stay null on those results until set.
	 */
	private BigDecimal vlPoolRateVlCustoMedio;
	private BigDecimal vlPoolRateVlUltimaCompra;
	private BigDecimal vlPoolRateVlPrecoReposicao;
	
	private Double vlCustoFase;
	
	private Double vlTarifaVendas;

	/**
	 * @return the idOrdemProducao
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	/**
	 * @param idOrdemProducao the idOrdemProducao to set
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	/**
	 * @return the idClasseItemEncerramento
	 */
	public Integer getIdClasseItemEncerramento() {
		return idClasseItemEncerramento;
	}

	/**
	 * @param idClasseItemEncerramento the idClasseItemEncerramento to set
	 */
	public void setIdClasseItemEncerramento(Integer idClasseItemEncerramento) {
		this.idClasseItemEncerramento = idClasseItemEncerramento;
	}

	/**
	 * @return the vlPoolRateVlCustoMedio
	 */
	public BigDecimal getVlPoolRateVlCustoMedio() {
		return vlPoolRateVlCustoMedio;
	}

	/**
	 * @param vlCustoMedio the vlPoolRateVlCustoMedio to set
	 */
	public void setVlPoolRateVlCustoMedio(BigDecimal vlCustoMedio) {
		this.vlPoolRateVlCustoMedio = vlCustoMedio;
	}

	/**
	 * @return the vlPoolRateVlUltimaCompra
	 */
	public BigDecimal getVlPoolRateVlUltimaCompra() {
		return vlPoolRateVlUltimaCompra;
	}

	/**
	 * @param vlUltimaCompra the vlPoolRateVlUltimaCompra to set
	 */
	public void setVlPoolRateVlUltimaCompra(BigDecimal vlUltimaCompra) {
		this.vlPoolRateVlUltimaCompra = vlUltimaCompra;
	}

	/**
	 * @return the vlPoolRateVlPrecoReposicao
	 */
	public BigDecimal getVlPoolRateVlPrecoReposicao() {
		return vlPoolRateVlPrecoReposicao;
	}

	/**
	 * @param vlPrecoReposicao the vlPoolRateVlPrecoReposicao to set
	 */
	public void setVlPoolRateVlPrecoReposicao(BigDecimal vlPrecoReposicao) {
		this.vlPoolRateVlPrecoReposicao = vlPrecoReposicao;
	}
	

	/**
	 * @return the vlCustoFase
	 */
	public Double getVlCustoFase() {
		return vlCustoFase;
	}

	/**
	 * @param vlCustoFase the vlCustoFase to set
	 */
	public void setVlCustoFase(Double vlCustoFase) {
		this.vlCustoFase = vlCustoFase;
	}

	/**
	 * @return the vlTarifaVendas
	 */
	public Double getVlTarifaVendas() {
		return vlTarifaVendas;
	}

	/**
	 * @param vlTarifaVendas the vlTarifaVendas to set
	 */
	public void setVlTarifaVendas(Double vlTarifaVendas) {
		this.vlTarifaVendas = vlTarifaVendas;
	}

	/**
	 * Uses only the two ids, in step with equals, so two instances for the same order and class
	 * collapse in a hash set whatever their values.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
		+ ((idClasseItemEncerramento == null) ? 0 : idClasseItemEncerramento.hashCode());
		result = prime * result
		+ ((idOrdemProducao == null) ? 0 : idOrdemProducao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ValorCustoOrdemProducao))
			return false;
		ValorCustoOrdemProducao other = (ValorCustoOrdemProducao) obj;
		if (idClasseItemEncerramento == null) {
			if (other.idClasseItemEncerramento != null)
				return false;
		} else if (!idClasseItemEncerramento
				.equals(other.idClasseItemEncerramento))
			return false;
		if (idOrdemProducao == null) {
			if (other.idOrdemProducao != null)
				return false;
		} else if (!idOrdemProducao.equals(other.idOrdemProducao))
			return false;
		return true;
	}	
	
	/**
	 * Retorna uma nova instância de {@link ValorCustoOrdemProducao}, contendo a diferença dos {@link BigDecimal}
	 * */
	public ValorCustoOrdemProducao getDiferenca(ValorCustoOrdemProducao outroValor){
		// Subtracts outroValor's rates from this instance's, each with precision 6, and the ids
		// come from this instance, not from outroValor.
		ValorCustoOrdemProducao result = new ValorCustoOrdemProducao();
		
		result.setIdOrdemProducao(this.idOrdemProducao);
		result.setIdClasseItemEncerramento(this.idClasseItemEncerramento);
		
		result.setVlPoolRateVlCustoMedio(DecimalUtil.subtrair(this.vlPoolRateVlCustoMedio, outroValor.getVlPoolRateVlCustoMedio(), 6));
		result.setVlPoolRateVlPrecoReposicao(DecimalUtil.subtrair(this.vlPoolRateVlPrecoReposicao, outroValor.getVlPoolRateVlPrecoReposicao(), 6));
		result.setVlPoolRateVlUltimaCompra(DecimalUtil.subtrair(this.vlPoolRateVlUltimaCompra, outroValor.getVlPoolRateVlUltimaCompra(), 6));
		
		return result;
	}
	
	/** 
	 * Retorna uma nova instância de {@link ValorCustoOrdemProducao}, contendo a soma dos {@link BigDecimal}
	 * */
	public ValorCustoOrdemProducao somar(ValorCustoOrdemProducao outroValor){
		// Adds rate by rate, and the result keeps this instance's ids even if outroValor belongs
		// to another order.
		ValorCustoOrdemProducao result = new ValorCustoOrdemProducao();
		
		result.setIdOrdemProducao(this.idOrdemProducao);
		result.setIdClasseItemEncerramento(this.idClasseItemEncerramento);		
		
		result.setVlPoolRateVlCustoMedio(DecimalUtil.somar(this.vlPoolRateVlCustoMedio, outroValor.getVlPoolRateVlCustoMedio(), 6));
		result.setVlPoolRateVlPrecoReposicao(DecimalUtil.somar(this.vlPoolRateVlPrecoReposicao, outroValor.getVlPoolRateVlPrecoReposicao(), 6));
		result.setVlPoolRateVlUltimaCompra(DecimalUtil.somar(this.vlPoolRateVlUltimaCompra, outroValor.getVlPoolRateVlUltimaCompra(), 6));
		
		return result;
	}	
	
	/** 
	 * Retorna uma nova instância de {@link ValorCustoOrdemProducao}, contendo os {@link BigDecimal} divididos por valor
	 * */
	public ValorCustoOrdemProducao dividir(BigDecimal valor){
		// Divides each pool rate by valor with precision 6, so a rate of 30 over 4 gives 7.5.
		ValorCustoOrdemProducao result = new ValorCustoOrdemProducao();
		result.setIdOrdemProducao(this.idOrdemProducao);
		result.setIdClasseItemEncerramento(this.idClasseItemEncerramento);		
		
		result.setVlPoolRateVlCustoMedio(DecimalUtil.dividir(this.vlPoolRateVlCustoMedio, valor, 6));
		result.setVlPoolRateVlPrecoReposicao(DecimalUtil.dividir(this.vlPoolRateVlPrecoReposicao, valor, 6));
		result.setVlPoolRateVlUltimaCompra(DecimalUtil.dividir(this.vlPoolRateVlUltimaCompra, valor, 6));
		
		return result;
	}


	/**
	 * A null tipoValorCusto throws NullPointerException at the switch, any constant other than the
	 * three listed returns null, and the chosen BigDecimal must be non-null.
	 */
	public Double getVlPoolRate(TipoValorCusto tipoValorCusto){
		switch (tipoValorCusto) {
		case CUSTO_MEDIO:
			return this.getVlPoolRateVlCustoMedio().doubleValue();
		case VALOR_REPOSICAO:
			return this.getVlPoolRateVlPrecoReposicao().doubleValue();
		case VALOR_ULTIMA_COMPRA:
			return this.getVlPoolRateVlUltimaCompra().doubleValue();
		default:
			return null;
		}
	}
	
	/**
	 * Chosen pool rate plus vlCustoFase with precision 2, so a rate of 10 and a phase cost of 5
	 * give 15.
	 */
	public Double getVlCustoTotal(TipoValorCusto tipoValorCusto){
		return DecimalUtil.somar(2, this.getVlPoolRate(tipoValorCusto), this.getVlCustoFase());
	}
	
	/**
	 * Tariff minus total cost with precision 2, so a tariff of 12 against a total of 15 gives -3.
	 */
	public Double getVlTarifaVendaMenosVlCustoTotal(TipoValorCusto tipoValorCusto){		
		return DecimalUtil.subtrair(2, this.getVlTarifaVendas(), this.getVlCustoTotal(tipoValorCusto));		
	}
	
	/**
	 * Keeps the pool rate when the tariff covers the total cost, and otherwise lowers it by the
	 * shortfall. With a rate of 10, a phase cost of 5 and a tariff of 12, the difference is -3 and
	 * the result is 7, while a tariff of 20 gives a difference of 5 and returns 10 unchanged.
	 */
	public Double getVlWipRate(TipoValorCusto tipoValorCusto){
		Double diferenca = getVlTarifaVendaMenosVlCustoTotal(tipoValorCusto);
		Double vlPoolRate = getVlPoolRate(tipoValorCusto);			
		if(diferenca >= 0.0){
			return vlPoolRate;
		}else{
			return DecimalUtil.somar(2, vlPoolRate, diferenca);			
		}
	}
				
}
