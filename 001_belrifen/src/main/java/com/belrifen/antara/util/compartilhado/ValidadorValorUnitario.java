/*
 * Holds a total value, a unit value and a quantity, and checks whether they agree: either the
 * total divided by the quantity matches the unit value, or the unit value times the quantity
 * matches the total, each compared after rounding. Values come in through the constructor, the
 * setters or the chained com* methods. validarValorTotalOuValorUnitario tries each
 * TipoValidacaoValorUnitario constant and passes if any one check passes. Every check first
 * requires vlTotal to be set, and throws BusinessRuleException otherwise.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.exceptions.BusinessRuleException;

public class ValidadorValorUnitario {

	private Double vlTotal;
	private Double vlUnitario;
	private Double quantidade;

	public ValidadorValorUnitario() {
	}

	public ValidadorValorUnitario(Double vlTotal, Double vlUnitario, Double quantidade) {
		super();
		this.vlTotal = vlTotal;
		this.vlUnitario = vlUnitario;
		this.quantidade = quantidade;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	/**
	 * The rounded getters pass the stored value to DecimalUtil.arredondar with the requested
	 * number of places; the comparisons below use them.
	 */
	public Double getVlTotal(int casasDecimais) {
		return DecimalUtil.arredondar(getVlTotal(), casasDecimais);
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public Double getVlUnitario(int casasDecimais) {
		return DecimalUtil.arredondar(getVlUnitario(), casasDecimais);
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public Double getQuantidade(int casasDecimais) {
		return DecimalUtil.arredondar(getQuantidade(), casasDecimais);
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Each com* method sets the field and returns this, so calls chain, e.g. new
	 * ValidadorValorUnitario().comVlTotal(10d).comQuantidade(3d).comVlUnitario(3.3333d).
	 */
	public ValidadorValorUnitario comVlTotal(Double vlTotal) {
		setVlTotal(vlTotal);
		return this;
	}

	public ValidadorValorUnitario comQuantidade(Double quantidade) {
		setQuantidade(quantidade);
		return this;
	}

	public ValidadorValorUnitario comVlUnitario(Double vlUnitario) {
		setVlUnitario(vlUnitario);
		return this;
	}

	/**
	 * Valida se o vlTotal ou o vlUnitario estão devidamente informados.
	 */
	public boolean validarValorTotalOuValorUnitario() {
		// Constants are tried in declaration order and the loop stops at the first that passes. A
		// null vlTotal makes the first call throw, so that case never reaches the final false.
		for (TipoValidacaoValorUnitario tipoValidacao : TipoValidacaoValorUnitario.values()) {
			boolean validacao = validar(tipoValidacao);
			if (validacao) {
				return true;
			}
		}

		return false;
	}

	public boolean validar(TipoValidacaoValorUnitario tipoValidacao) {
		switch (tipoValidacao) {
		case VALOR_UNITARIO_PELO_VALOR_TOTAL:
			// Both named types use 4 places for the unit value and 2 for the total. Any other
			// constant reaches default and yields false.
			return this.validar(tipoValidacao, 4, 2);
		case VALOR_TOTAL_PELO_VALOR_UNITARIO:
			return this.validar(tipoValidacao, 4, 2);
		default:
			break;
		}

		return false;
	}

	/**
	 * Valida se os valores vlTotal, vlunitario e quantidade estão coerentes a
	 * ponto de pertimirem o calculo deles como valores principais.
	 *
	 * @param tipoValidacao           O tipo de validação a ser aplicada
	 * @param casasDecimaisVlUnitario O número de casas decimais do valor unitário
	 * @param casasDecimaisVlTotal    O número de casas decimais do valor total
	 */
	public boolean validar(TipoValidacaoValorUnitario tipoValidacao, int casasDecimaisVlUnitario, int casasDecimaisVlTotal) {

		// Only vlTotal is checked for null here; vlUnitario and quantidade go to the DecimalUtil
		// calls as they are.
		validarAtributosInformados();

		switch (tipoValidacao) {
		case VALOR_UNITARIO_PELO_VALOR_TOTAL:
			return validarValorUnitarioCalculadoPeloValorTotal(casasDecimaisVlUnitario, casasDecimaisVlTotal);
		case VALOR_TOTAL_PELO_VALOR_UNITARIO:
			return validarValorTotalCalculadoPeloValorUnitario(casasDecimaisVlUnitario, casasDecimaisVlTotal);
		default:
			break;
		}

		return false;
	}

	private boolean validarValorUnitarioCalculadoPeloValorTotal(int casasDecimaisVlUnitario, int casasDecimaisVlTotal) {
		// The total is rounded to its own places, divided by the unrounded quantity to the unit's
		// places, and compared with the rounded stored unit value at zero tolerance, so true means
		// equal. Example: total 10.00, quantity 3, unit 3.33333 gives 3.3333 on both sides.
		Double vlUnitarioCalculado = DecimalUtil.dividir(getVlTotal(casasDecimaisVlTotal), getQuantidade(), casasDecimaisVlUnitario);
		Double vlUnitarioArredondado = DecimalUtil.arredondar(getVlUnitario(), casasDecimaisVlUnitario);
		return !DecimalUtil.isValorDiferente(vlUnitarioCalculado, vlUnitarioArredondado, 0d);
	}

	private boolean validarValorTotalCalculadoPeloValorUnitario(int casasDecimaisVlUnitario, int casasDecimaisVlTotal) {
		// The unit value is rounded to its places and multiplied by the quantity to the total's
		// places. Example: unit 3.3333 times 3 gives 9.9999, which rounds to 10.00 and so matches
		// a total of 10.00.
		Double vlTotalCalculado = DecimalUtil.multiplicar(casasDecimaisVlTotal, getVlUnitario(casasDecimaisVlUnitario), getQuantidade());
		Double vlTotalArredondado = DecimalUtil.arredondar(getVlTotal(), casasDecimaisVlTotal);
		return !DecimalUtil.isValorDiferente(vlTotalCalculado, vlTotalArredondado, 0d);
	}

	private void validarAtributosInformados() {
		if (getVlTotal() == null) {
			throw new BusinessRuleException("VALOR_TOTAL_VALOR_UNITARIO_E_QUANTIDADE_DEVEM_SER_INFORMADOS", true);
		}
	}
}
