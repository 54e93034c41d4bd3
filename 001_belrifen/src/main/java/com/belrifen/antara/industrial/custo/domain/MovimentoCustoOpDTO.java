/*
 * Extends AbstractCustoOpRepDTO with one MovimentoLoteCusto, two IndiceEconomico references and a
 * numeric index value. getVlCusto uses a TipoValorCusto to pick one of three amounts from that
 * MovimentoLoteCusto.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class MovimentoCustoOpDTO extends AbstractCustoOpRepDTO {
	private static final long serialVersionUID = 1L;
	
	private MovimentoLoteCusto movimentoLoteCustoOP;
	private IndiceEconomico indiceMovimento; // indice economico do movimento
	private IndiceEconomico indiceEconomicoEscolhido; // indice economico escolhido
	private Double vlIndiceEconomico;
	/**
	 * @return the movimentoLoteCustoOP
	 */
	public MovimentoLoteCusto getMovimentoLoteCustoOP() {
		return movimentoLoteCustoOP;
	}
	/**
	 * @param movimentoLoteCustoOP the movimentoLoteCustoOP to set
	 */
	public void setMovimentoLoteCustoOP(MovimentoLoteCusto movimentoLoteCustoOP) {
		this.movimentoLoteCustoOP = movimentoLoteCustoOP;
	}
	/**
	 * @return the indiceMovimento
	 */
	public IndiceEconomico getIndiceMovimento() {
		return indiceMovimento;
	}
	/**
	 * @param indiceMovimento the indiceMovimento to set
	 */
	public void setIndiceMovimento(IndiceEconomico indiceMovimento) {
		this.indiceMovimento = indiceMovimento;
	}
	/**
	 * @return the indiceEconomicoEscolhido
	 */
	public IndiceEconomico getIndiceEconomicoEscolhido() {
		return indiceEconomicoEscolhido;
	}
	/**
	 * @param indiceEconomicoEscolhido the indiceEconomicoEscolhido to set
	 */
	public void setIndiceEconomicoEscolhido(IndiceEconomico indiceEconomicoEscolhido) {
		this.indiceEconomicoEscolhido = indiceEconomicoEscolhido;
	}

	/**
	 * @return the vlIndiceEconomico
	 */
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}
	/**
	 * @param vlIndiceEconomico the vlIndiceEconomico to set
	 */
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}
	
	/**
	 * CUSTO_MEDIO, VALOR_REPOSICAO and VALOR_ULTIMA_COMPRA each map to the matching getter of
	 * movimentoLoteCustoOP, giving 0 when that amount is null. Any other constant falls through to
	 * 0. Both tipoValorCusto and movimentoLoteCustoOP must be non-null, since a switch on a null
	 * enum throws NullPointerException and the getters dereference the field.
	 */
	public Double getVlCusto(TipoValorCusto tipoValorCusto) {
		switch (tipoValorCusto) {
		case CUSTO_MEDIO:
			return this.movimentoLoteCustoOP.getValorCustoMedio() != null ? this.movimentoLoteCustoOP.getValorCustoMedio().doubleValue() : 0D;
		case VALOR_REPOSICAO:
			return this.movimentoLoteCustoOP.getValorPrecoReposicao() != null ? this.movimentoLoteCustoOP.getValorPrecoReposicao().doubleValue() : 0D;
		case VALOR_ULTIMA_COMPRA:
			return this.movimentoLoteCustoOP.getValorUltimaCompra() != null ? this.movimentoLoteCustoOP.getValorUltimaCompra().doubleValue() : 0D;
		default:
			break;
		}
		return new Double(0D);
	}
	
	
}
