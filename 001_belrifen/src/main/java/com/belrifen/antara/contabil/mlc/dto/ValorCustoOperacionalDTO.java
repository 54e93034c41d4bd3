/*
 * Holds four cost amounts, each possibly null, plus an IndiceEconomico. The map constructor fills
 * the amounts from values keyed by TipoValorCustoOperacionalEnum. multiplicar scales them in
 * place, hasAllValues reports whether none is null, and updateNullValues fills gaps from another
 * instance, so several partial sources can be merged before scaling.
 */
package com.belrifen.antara.contabil.mlc.dto;

import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Map;

public class ValorCustoOperacionalDTO implements Serializable {

	private Double vlMaoDeObraDireta;
	private Double vlMaoDeObraIndireta;
	private Double vlGastosGeraisFabricacao;
	private Double vlOutrosGastosVariaveis;
	private IndiceEconomico indiceEconomico;
	
	public ValorCustoOperacionalDTO() {
	}
	
	/**
	 * A type missing from the map leaves its field null. A null map leaves all four amounts null,
	 * but the index is still set.
	 */
	public ValorCustoOperacionalDTO(Map<TipoValorCustoOperacionalEnum, Double> valoresPorTipo, IndiceEconomico indiceEconomico) {
		if ( valoresPorTipo != null ) {
			setVlMaoDeObraDireta(valoresPorTipo.get(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA));
			setVlMaoDeObraIndireta(valoresPorTipo.get(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA));
			setVlGastosGeraisFabricacao(valoresPorTipo.get(TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO));
			setVlOutrosGastosVariaveis(valoresPorTipo.get(TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS));
		}
		setIndiceEconomico(indiceEconomico);
	}
	
	public Double getVlMaoDeObraDireta() {
		return vlMaoDeObraDireta;
	}
	
	public void setVlMaoDeObraDireta(Double vlMaoDeObraDireta) {
		this.vlMaoDeObraDireta = vlMaoDeObraDireta;
	}
	
	public Double getVlMaoDeObraIndireta() {
		return vlMaoDeObraIndireta;
	}
	
	public void setVlMaoDeObraIndireta(Double vlMaoDeObraIndireta) {
		this.vlMaoDeObraIndireta = vlMaoDeObraIndireta;
	}
	
	public Double getVlGastosGeraisFabricacao() {
		return vlGastosGeraisFabricacao;
	}
	
	public void setVlGastosGeraisFabricacao(Double vlGastosGeraisFabricacao) {
		this.vlGastosGeraisFabricacao = vlGastosGeraisFabricacao;
	}
	
	public Double getVlOutrosGastosVariaveis() {
		return vlOutrosGastosVariaveis;
	}
	
	public void setVlOutrosGastosVariaveis(Double vlOutrosGastosVariaveis) {
		this.vlOutrosGastosVariaveis = vlOutrosGastosVariaveis;
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	/**
	 * Each amount, with null read as 0.0, is replaced by its product with the factor through
	 * DecimalUtil. A null factor becomes 0.0, so multiplicar(null) zeroes the four amounts instead
	 * of failing.
	 */
	public void multiplicar(Number multiplicando) {
		if ( multiplicando == null )
			multiplicando = 0.0;
		
		setVlMaoDeObraDireta(DecimalUtil.multiplicar(16,
			getVlMaoDeObraDireta() != null ? getVlMaoDeObraDireta() : 0.0, multiplicando));
		setVlMaoDeObraIndireta(DecimalUtil.multiplicar(16,
			getVlMaoDeObraIndireta() != null ? getVlMaoDeObraIndireta() : 0.0, multiplicando));
		setVlGastosGeraisFabricacao(DecimalUtil.multiplicar(16,
			getVlGastosGeraisFabricacao() != null ? getVlGastosGeraisFabricacao() : 0.0, multiplicando));
		setVlOutrosGastosVariaveis(DecimalUtil.multiplicar(16,
			getVlOutrosGastosVariaveis() != null ? getVlOutrosGastosVariaveis() : 0.0, multiplicando));
	}
	
	/**
	 * True only when all four amounts are non-null; a zero amount still counts as present.
	 */
	public boolean hasAllValues() {
		return getVlGastosGeraisFabricacao() != null && 
			   getVlMaoDeObraDireta() != null && 
			   getVlMaoDeObraIndireta() != null && 
			   getVlOutrosGastosVariaveis() != null;
	}

	/**
	 * Only null fields take the other instance's value, so existing amounts, zeros included, are
	 * kept: this {direta 5.0, indireta null} merged with {7.0, 3.0} gives {5.0, 3.0}. The index is
	 * never copied, and a null dto changes nothing.
	 */
	public void updateNullValues(ValorCustoOperacionalDTO dto) {
		if ( dto == null )
			return;
		if ( getVlGastosGeraisFabricacao() == null )
			setVlGastosGeraisFabricacao(dto.getVlGastosGeraisFabricacao());
		if ( getVlMaoDeObraDireta() == null ) 
			setVlMaoDeObraDireta(dto.getVlMaoDeObraDireta());
		if ( getVlMaoDeObraIndireta() == null ) 
			setVlMaoDeObraIndireta(dto.getVlMaoDeObraIndireta());
		if ( getVlOutrosGastosVariaveis() == null ) 
			setVlOutrosGastosVariaveis(dto.getVlOutrosGastosVariaveis());
	}
}
