/*
 * Carries a production order's three stored cost figures (average, last purchase and replacement
 * price), the cost-type enums, the movement's economic index, and a chosen index with its value.
 * getVlCusto expresses one of those figures in the chosen index's terms by dividing it by
 * vlIndiceEconomico. Setting the order through setOrdemProducao also fills idOrdemProducao.
 * getVlCusto writes to vlIndiceEconomico, so the index value should be set before it is called and
 * may read 1 afterwards.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustoOrdemProducaoView implements Serializable  {
	
	private String ordemProducaoFormatada;
	private Integer idOrdemProducao;
	private OrdemProducao ordemProducao;
	private TipoCusto tipoCustoOrdemProducao;
	private TipoCustoSaida tipoCustoOrdemProducaoSaida;
	private TipoValorCustoOperacionalEnum tipoValorCustoOperacional;	
	private TipoValorCustoPesagemEnum tipoValorCustoPesagem;
	private BigDecimal vlCustoMedio;
	private BigDecimal vlCustoUltimaCompra;
	private BigDecimal vlCustoPrecoReposicao;
	private IndiceEconomico indiceMovimento;
	private IndiceEconomico indiceEconomicoEscolhido;
	private Double vlIndiceEconomico;
	private EntradaSaida sentido;
	
	public CustoOrdemProducaoView(){
		
		
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}



	/**
	 * Copies the order's id into idOrdemProducao so the two stay in step; passing null clears the
	 * order but keeps whatever id was set before.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
		if(ordemProducao != null){
			this.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
		}
	}



	public IndiceEconomico getIndiceMovimento() {
		return indiceMovimento;
	}



	public void setIndiceMovimento(IndiceEconomico indiceMovimento) {
		this.indiceMovimento = indiceMovimento;
	}



	public String getOrdemProducaoFormatada() {
		return ordemProducaoFormatada;
	}


	public void setOrdemProducaoFormatada(
			String ordemProducaoFormatada) {
		this.ordemProducaoFormatada = ordemProducaoFormatada;
	}
	
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}


	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	
	/**
	 * Reads and writes tipoCustoOrdemProducao even though the accessor names drop the suffix;
	 * getTipoCustoSaida and setTipoCustoSaida do the same with tipoCustoOrdemProducaoSaida.
	 */
	public TipoCusto getTipoCusto() {
		return tipoCustoOrdemProducao;
	}



	public void setTipoCusto(TipoCusto tipoCustoOrdemProducao) {
		this.tipoCustoOrdemProducao = tipoCustoOrdemProducao;
	}



	public TipoCustoSaida getTipoCustoSaida() {
		return tipoCustoOrdemProducaoSaida;
	}



	public void setTipoCustoSaida(
			TipoCustoSaida tipoCustoOrdemProducaoSaida) {
		this.tipoCustoOrdemProducaoSaida = tipoCustoOrdemProducaoSaida;
	}



	public TipoValorCustoOperacionalEnum getTipoValorCustoOperacional() {
		return tipoValorCustoOperacional;
	}



	public void setTipoValorCustoOperacional(
			TipoValorCustoOperacionalEnum tipoValorCustoOperacional) {
		this.tipoValorCustoOperacional = tipoValorCustoOperacional;
	}



	public TipoValorCustoPesagemEnum getTipoValorCustoPesagem() {
		return tipoValorCustoPesagem;
	}



	public void setTipoValorCustoPesagem(
			TipoValorCustoPesagemEnum tipoValorCustoPesagem) {
		this.tipoValorCustoPesagem = tipoValorCustoPesagem;
	}



	public BigDecimal getVlCustoMedio() {
		return vlCustoMedio;
	}



	public void setVlCustoMedio(BigDecimal vlCustoMedio) {
		this.vlCustoMedio = vlCustoMedio;
	}



	public BigDecimal getVlCustoUltimaCompra() {
		return vlCustoUltimaCompra;
	}



	public void setVlCustoUltimaCompra(BigDecimal vlCustoUltimaCompra) {
		this.vlCustoUltimaCompra = vlCustoUltimaCompra;
	}



	public BigDecimal getVlCustoPrecoReposicao() {
		return vlCustoPrecoReposicao;
	}



	public void setVlCustoPrecoReposicao(BigDecimal vlCustoPrecoReposicao) {
		this.vlCustoPrecoReposicao = vlCustoPrecoReposicao;
	}



	public IndiceEconomico getIndiceEconomicoEscolhido() {
		return indiceEconomicoEscolhido;
	}



	public void setIndiceEconomicoEscolhido(
			IndiceEconomico indiceEconomicoEscolhido) {
		this.indiceEconomicoEscolhido = indiceEconomicoEscolhido;
	}



	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}



	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}
	

	public EntradaSaida getSentido() {
		return sentido;
	}



	public void setSentido(EntradaSaida sentido) {
		this.sentido = sentido;
	}



	/**
	 * Returns the selected cost divided by vlIndiceEconomico, passing scale 4 to
	 * DecimalUtil.dividir, so a custo médio of 10 with an index value of 2.5 gives 4.
	 * VALOR_REPOSICAO reads vlCustoPrecoReposicao and VALOR_ULTIMA_COMPRA reads
	 * vlCustoUltimaCompra. A null argument throws NullPointerException at the switch.
	 */
	public Double getVlCusto(TipoValorCusto tipoValorCusto){
		
		// When the index value or either index is missing, or the chosen index has the same id as
		// the movement's, the divisor is forced to 1 so the stored cost comes back unchanged. This
		// overwrites the field, so later calls to getVlIndiceEconomico see 1.
		if(vlIndiceEconomico == null || indiceEconomicoEscolhido == null || indiceMovimento == null ||
			indiceEconomicoEscolhido.getIdIndiceEconomico().equals(indiceMovimento.getIdIndiceEconomico())){
			this.vlIndiceEconomico = new Double(1D);
		}
		
		
		switch(tipoValorCusto){
			case CUSTO_MEDIO:{
					return DecimalUtil.dividir(this.getVlCustoMedio(),vlIndiceEconomico,4);
				}
			case VALOR_REPOSICAO:{
				return DecimalUtil.dividir(this.getVlCustoPrecoReposicao(),vlIndiceEconomico,4);
			}
			case VALOR_ULTIMA_COMPRA:{
				return DecimalUtil.dividir(this.getVlCustoUltimaCompra(),vlIndiceEconomico,4);
			}
		}
		// Reached by any TipoValorCusto constant the switch does not list, which yields 0 rather
		// than an error.
		return new Double(0D);
	}

	

}
