/*
 * Keeps four BigDecimal maps (valorCustoMedio, valorPrecoReposicao, valorUltimaCompra,
 * valorFiscal) and one Double map (valorIndiceEconomico), all keyed by IndiceEconomico, and does
 * arithmetic on them. Values enter through the list constructor, the add methods or setValor. The
 * arithmetic methods leave this object unchanged and build a new one. They iterate only the keys
 * of valorCustoMedio, so an index present only in another map is left out of every result.
 * replicaValores copies one index's four values into a MovimentoLoteCusto, turning missing ones
 * into zero.
 */
package com.belrifen.antara.custo.dto;

import com.belrifen.antara.custo.CustoIntegradoConstants;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.ValorCusto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustoMoedaDTOIdx {
	/**
	 * The four value maps are HashMaps keyed by IndiceEconomico, so lookups depend on that class's
	 * equals and hashCode. An index that was never set reads as null from the getters.
	 */
	private Map<IndiceEconomico, BigDecimal> valorCustoMedio = new HashMap<IndiceEconomico, BigDecimal>();
	private Map<IndiceEconomico, BigDecimal> valorUltimaCompra = new HashMap<IndiceEconomico, BigDecimal>();
	private Map<IndiceEconomico, BigDecimal> valorPrecoReposicao = new HashMap<IndiceEconomico, BigDecimal>();
	private Map<IndiceEconomico, BigDecimal> valorFiscal = new HashMap<IndiceEconomico, BigDecimal>();

	/**
	 * Per-index Double kept next to the values. Only the list constructor, multiplica and
	 * setValorIndiceEconomico write it, so results of dividir, somaValores, subtraiValores and
	 * getDiferenca have it empty.
	 */
	private Map<IndiceEconomico, Double> valorIndiceEconomico = new HashMap<IndiceEconomico, Double>();

	public CustoMoedaDTOIdx(){

	}
	/**
	 * Seeds every index in indexadores with the same valor in all four maps and with
	 * valor.doubleValue() in valorIndiceEconomico. A repeated index just overwrites itself, and an
	 * empty list yields an empty object. A null valor throws NullPointerException at doubleValue
	 * once the list has an element.
	 */
	public CustoMoedaDTOIdx(List<IndiceEconomico> indexadores, BigDecimal valor) {
		this();
		for (IndiceEconomico indiceEconomico : indexadores) {
			setValorCustoMedio(valor, indiceEconomico);
			setValorUltimaCompra(valor, indiceEconomico);
			setValorFiscal(valor, indiceEconomico);
			setValorPrecoReposicao(valor, indiceEconomico);
			setValorIndiceEconomico(valor.doubleValue(), indiceEconomico);
		}
	}

	/**
	 * Accumulates into the running total for the index. When the index is absent it first seeds a
	 * zero, so DecimalUtil.somar always gets a stored number, rounded per ARREDONDAMENTO_DECIMAL;
	 * for example, adding 5 and then 3 for one index leaves 8. The other three add methods repeat
	 * this pattern on their own maps.
	 */
	public void addValorCustoMedio (BigDecimal bigDecimal, IndiceEconomico indiceEconomico){
		if (!valorCustoMedio.containsKey(indiceEconomico)){
			valorCustoMedio.put(indiceEconomico, new BigDecimal(0));	
		}
		valorCustoMedio.put(indiceEconomico, DecimalUtil.somar(valorCustoMedio.get(indiceEconomico), bigDecimal, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
	}
	public void addValorPrecoReposicao (BigDecimal bigDecimal, IndiceEconomico indiceEconomico){
		if (!valorPrecoReposicao.containsKey(indiceEconomico)){
			valorPrecoReposicao.put(indiceEconomico, new BigDecimal(0));	
		}
		valorPrecoReposicao.put(indiceEconomico, DecimalUtil.somar(valorPrecoReposicao.get(indiceEconomico), bigDecimal, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
	}
	public void addValorUltimaCompra (BigDecimal bigDecimal, IndiceEconomico indiceEconomico){
		if (!valorUltimaCompra.containsKey(indiceEconomico)){
			valorUltimaCompra.put(indiceEconomico, new BigDecimal(0));	
		}
		valorUltimaCompra.put(indiceEconomico, DecimalUtil.somar(valorUltimaCompra.get(indiceEconomico), bigDecimal, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
	}
	public void addValorFiscal (BigDecimal bigDecimal, IndiceEconomico indiceEconomico){
		if (!valorFiscal.containsKey(indiceEconomico)){
			valorFiscal.put(indiceEconomico, new BigDecimal(0));	
		}
		valorFiscal.put(indiceEconomico, DecimalUtil.somar(valorFiscal.get(indiceEconomico), bigDecimal, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL));
	}
	/**
	 * The getters return null, not zero, for an index never set; replicaValores and possuiValor
	 * handle that null themselves.
	 */
	public BigDecimal getValorCustoMedio(IndiceEconomico indiceEconomico) {
		return valorCustoMedio.get(indiceEconomico);
	}
	public BigDecimal getValorUltimaCompra(IndiceEconomico indiceEconomico) {
		return valorUltimaCompra.get(indiceEconomico);
	}
	public BigDecimal getValorPrecoReposicao(IndiceEconomico indiceEconomico) {
		return valorPrecoReposicao.get(indiceEconomico);
	}
	public BigDecimal getValorFiscal(IndiceEconomico indiceEconomico) {
		return valorFiscal.get(indiceEconomico);
	}

	/**
	 * Writes the four values for one index onto the movement and substitutes a new zero for any
	 * that is null, so this method never passes null to those setters. valorIndiceEconomico is not
	 * copied.
	 */
	public void replicaValores(MovimentoLoteCusto movimentoLoteCusto, IndiceEconomico indiceEconomico) {
		movimentoLoteCusto.setValorCustoMedio(getValorCustoMedio(indiceEconomico) != null ? getValorCustoMedio(indiceEconomico) : new BigDecimal("0"));
		movimentoLoteCusto.setValorPrecoReposicao(getValorPrecoReposicao(indiceEconomico) != null ? getValorPrecoReposicao(indiceEconomico) : new BigDecimal("0"));
		movimentoLoteCusto.setValorUltimaCompra(getValorUltimaCompra(indiceEconomico)  != null ? getValorUltimaCompra(indiceEconomico) : new BigDecimal("0"));
		movimentoLoteCusto.setValorFiscal(getValorFiscal(indiceEconomico) != null ? getValorFiscal(indiceEconomico) : new BigDecimal("0"));

	}
	/**
	 * Builds a scaled copy: each of the four values for every index in valorCustoMedio is
	 * multiplied, while the index's Double is copied unchanged. new BigDecimal(double) keeps the
	 * double's exact binary expansion, so 0.1 enters as
	 * 0.1000000000000000055511151231257827021181583404541015625 before DecimalUtil.multiplicar
	 * rounds. A null multiplicando throws NullPointerException.
	 */
	public CustoMoedaDTOIdx multiplica(Double multiplicando) {
		BigDecimal mult = new BigDecimal(multiplicando.doubleValue());
		CustoMoedaDTOIdx custoMoedaDTO = new CustoMoedaDTOIdx();
		for (IndiceEconomico indiceEconomico : valorCustoMedio.keySet()) {
			custoMoedaDTO.setValorCustoMedio(DecimalUtil.multiplicar(getValorCustoMedio(indiceEconomico), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			custoMoedaDTO.setValorPrecoReposicao(DecimalUtil.multiplicar(getValorPrecoReposicao(indiceEconomico), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			custoMoedaDTO.setValorUltimaCompra(DecimalUtil.multiplicar(getValorUltimaCompra(indiceEconomico), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			custoMoedaDTO.setValorFiscal(DecimalUtil.multiplicar(getValorFiscal(indiceEconomico), mult, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			custoMoedaDTO.setValorIndiceEconomico(getValorIndiceEconomico(indiceEconomico), indiceEconomico);
		}
		return custoMoedaDTO;
	}
	/**
	 * Builds a divided copy over the keys of valorCustoMedio. When divisor is null, or
	 * DecimalUtil.isValorDiferente finds it not different from zero, every value becomes zero
	 * instead of being divided; for example, dividir(0D) on {idx: 10} gives {idx: 0}. Unlike
	 * multiplica, the result has no valorIndiceEconomico entries.
	 */
	public CustoMoedaDTOIdx dividir(Double divisor) {
		CustoMoedaDTOIdx custoMoedaDTO = new CustoMoedaDTOIdx();
		for (IndiceEconomico indiceEconomico : valorCustoMedio.keySet()) {
			// The test depends only on divisor, so every index takes the same branch even though
			// the check runs inside the loop.
			if (divisor == null || !DecimalUtil.isValorDiferente(divisor, 0D, 0D)){
				custoMoedaDTO.setValorCustoMedio(new BigDecimal("0"), indiceEconomico);
				custoMoedaDTO.setValorPrecoReposicao(new BigDecimal("0"), indiceEconomico);
				custoMoedaDTO.setValorUltimaCompra(new BigDecimal("0"), indiceEconomico);
				custoMoedaDTO.setValorFiscal(new BigDecimal("0"), indiceEconomico);
			}
			else{
				BigDecimal div = new BigDecimal(divisor.doubleValue());
				custoMoedaDTO.setValorCustoMedio(DecimalUtil.dividir(getValorCustoMedio(indiceEconomico), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
				custoMoedaDTO.setValorPrecoReposicao(DecimalUtil.dividir(getValorPrecoReposicao(indiceEconomico), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
				custoMoedaDTO.setValorUltimaCompra(DecimalUtil.dividir(getValorUltimaCompra(indiceEconomico), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
				custoMoedaDTO.setValorFiscal(DecimalUtil.dividir(getValorFiscal(indiceEconomico), div, CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			}
		}
		return custoMoedaDTO;
	}

	/**
	 * Adds the other DTO to this one, index by index, for the indices in this object's
	 * valorCustoMedio only; indices that exist only in custoMoedaDTO are ignored. Each sum is
	 * turned into a double and back through new BigDecimal(double), so the stored value is that
	 * double's exact binary expansion. getDiferenca, by contrast, stores subtrair's result as it
	 * is. A null argument throws NullPointerException once this object has a key.
	 */
	public CustoMoedaDTOIdx somaValores(CustoMoedaDTOIdx custoMoedaDTO) {
		CustoMoedaDTOIdx result = new CustoMoedaDTOIdx();
		for (IndiceEconomico indiceEconomico : valorCustoMedio.keySet()) {
			result.setValorCustoMedio(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorCustoMedio(indiceEconomico), custoMoedaDTO.getValorCustoMedio(indiceEconomico)).doubleValue()), indiceEconomico);
			result.setValorPrecoReposicao(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorPrecoReposicao(indiceEconomico), custoMoedaDTO.getValorPrecoReposicao(indiceEconomico)).doubleValue()), indiceEconomico);
			result.setValorUltimaCompra(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorUltimaCompra(indiceEconomico), custoMoedaDTO.getValorUltimaCompra(indiceEconomico)).doubleValue()), indiceEconomico);
			result.setValorFiscal(new BigDecimal(DecimalUtil.somar(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorFiscal(indiceEconomico), custoMoedaDTO.getValorFiscal(indiceEconomico)).doubleValue()), indiceEconomico);
		}
		return result;
	}

	/**
	 * Same shape as somaValores but with DecimalUtil.subtrair, giving this minus custoMoedaDTO,
	 * and each result passes through double in the same way.
	 */
	public CustoMoedaDTOIdx subtraiValores(CustoMoedaDTOIdx custoMoedaDTO) {
		CustoMoedaDTOIdx result = new CustoMoedaDTOIdx();
		for (IndiceEconomico indiceEconomico : valorCustoMedio.keySet()) {
			result.setValorCustoMedio(new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorCustoMedio(indiceEconomico), custoMoedaDTO.getValorCustoMedio(indiceEconomico)).doubleValue()), indiceEconomico);
			result.setValorPrecoReposicao(new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorPrecoReposicao(indiceEconomico), custoMoedaDTO.getValorPrecoReposicao(indiceEconomico)).doubleValue()), indiceEconomico);
			result.setValorUltimaCompra(new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorUltimaCompra(indiceEconomico), custoMoedaDTO.getValorUltimaCompra(indiceEconomico)).doubleValue()), indiceEconomico);
			result.setValorFiscal(new BigDecimal(DecimalUtil.subtrair(CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL, this.getValorFiscal(indiceEconomico), custoMoedaDTO.getValorFiscal(indiceEconomico)).doubleValue()), indiceEconomico);
		}
		return result;
	}

	/**
	 * Returns true as soon as any of the four values for the index is non-null and not zero. It
	 * checks valorCustoMedio, valorFiscal, valorPrecoReposicao and valorUltimaCompra in that
	 * order, and an index that was never set gives false.
	 */
	public boolean possuiAlgumValor(IndiceEconomico indiceEconomico) {
		if (possuiValor(getValorCustoMedio(indiceEconomico)))
			return true;
		if (possuiValor(getValorFiscal(indiceEconomico)))
			return true;
		if (possuiValor(getValorPrecoReposicao(indiceEconomico)))
			return true;
		if (possuiValor(getValorUltimaCompra(indiceEconomico)))
			return true;
		return false;
	}

	/**
	 * A null value counts as no value; otherwise the value is compared with zero as a double
	 * through DecimalUtil.isValorDiferente.
	 */
	private boolean possuiValor(BigDecimal valor) {
		return valor != null && DecimalUtil.isValorDiferente(valor.doubleValue(), new Double(0.0), new Double(0.0));
	}

	/**
	 * Returns this minus outroCustoMoedaDTO for each index in this object's valorCustoMedio and
	 * keeps DecimalUtil.subtrair's BigDecimal unchanged; for example, 10 and 4 store 6 for that
	 * index. No valorIndiceEconomico entries are carried over.
	 */
	public CustoMoedaDTOIdx getDiferenca(CustoMoedaDTOIdx outroCustoMoedaDTO) {
		CustoMoedaDTOIdx result = new CustoMoedaDTOIdx();
		for (IndiceEconomico indiceEconomico : valorCustoMedio.keySet()) {
			result.setValorCustoMedio(DecimalUtil.subtrair(this.getValorCustoMedio(indiceEconomico), outroCustoMoedaDTO.getValorCustoMedio(indiceEconomico), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			result.setValorPrecoReposicao(DecimalUtil.subtrair(this.getValorPrecoReposicao(indiceEconomico), outroCustoMoedaDTO.getValorPrecoReposicao(indiceEconomico), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			result.setValorUltimaCompra(DecimalUtil.subtrair(this.getValorUltimaCompra(indiceEconomico), outroCustoMoedaDTO.getValorUltimaCompra(indiceEconomico), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
			result.setValorFiscal(DecimalUtil.subtrair(this.getValorFiscal(indiceEconomico), outroCustoMoedaDTO.getValorFiscal(indiceEconomico), CustoIntegradoConstants.ARREDONDAMENTO_DECIMAL), indiceEconomico);
		}
		return result;
	}

	/**
	 * Routes to the private setter for valorCusto. A constant that is not listed here is ignored
	 * without error, and a null valorCusto throws NullPointerException from the switch.
	 */
	public void setValor(ValorCusto valorCusto, BigDecimal valor, IndiceEconomico indiceEconomico) {
		switch (valorCusto){
		case CUSTO_MEDIO:	setValorCustoMedio(valor, indiceEconomico);
		break;
		case PRECO_REPOSICAO: setValorPrecoReposicao(valor, indiceEconomico);
		break;
		case ULTIMA_COMPRA: setValorUltimaCompra(valor, indiceEconomico);
		break;
		case VALOR_FISCAL: setValorFiscal(valor, indiceEconomico);
		break;
		}

	}
	/**
	 * The private setters store the given reference as is, null included, and overwrite any
	 * earlier value for the index.
	 */
	private void setValorCustoMedio(BigDecimal valor, IndiceEconomico indiceEconomico) {
		valorCustoMedio.put(indiceEconomico, valor);
	}
	private void setValorPrecoReposicao(BigDecimal valor, IndiceEconomico indiceEconomico) {
		valorPrecoReposicao.put(indiceEconomico, valor);
	}
	private void setValorUltimaCompra(BigDecimal valor, IndiceEconomico indiceEconomico) {
		valorUltimaCompra.put(indiceEconomico, valor);
	}
	private void setValorFiscal(BigDecimal valor, IndiceEconomico indiceEconomico) {
		valorFiscal.put(indiceEconomico, valor);
	}

	/**
	 * Returns zero only for a ValorCusto constant the switch does not handle. A handled constant
	 * for an index that was never set still returns null from its getter.
	 */
	public BigDecimal getValor(ValorCusto valorCusto, IndiceEconomico indiceEconomico) {
		switch (valorCusto){
		case CUSTO_MEDIO: return getValorCustoMedio(indiceEconomico);
		case PRECO_REPOSICAO: return getValorPrecoReposicao(indiceEconomico);
		case ULTIMA_COMPRA: return getValorUltimaCompra(indiceEconomico);
		case VALOR_FISCAL: return getValorFiscal(indiceEconomico);
		}
		return new BigDecimal("0");
	}
	/**
	 * This setter is public and separate from the four value maps, so an index can have a Double
	 * here without values, or values without a Double.
	 */
	public void setValorIndiceEconomico(Double vlIndiceEconomico, IndiceEconomico indiceEconomico) {
		this.valorIndiceEconomico.put(indiceEconomico, vlIndiceEconomico);
	}
	public Double getValorIndiceEconomico(IndiceEconomico indiceEconomico) {
		return valorIndiceEconomico.get(indiceEconomico);
	}
}
