package com.belrifen.antara.industrial.qualidade.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Per-supplier summary of raw material inspection, holding the inspected total and the list of its
 * day rows.
 */
public class InspecaoMateriaPrimaFornecedorDTO implements Serializable {
	private String fornNmFantasia;

	/**
	 * Unlike the day row, the total here has no default and stays null until it is set.
	 */
	private Double qtInspecao;

	/**
	 * Null until set; callers iterating the days must set a list first.
	 */
	private List<InspecaoMateriaPrimaDiaDTO> dias;

	/**
	 * @return the fornNmFantasia
	 */
	public String getFornNmFantasia() {
		return fornNmFantasia;
	}

	/**
	 * @param fornNmFantasia
	 *            the fornNmFantasia to set
	 */
	public void setFornNmFantasia(String fornNmFantasia) {
		this.fornNmFantasia = fornNmFantasia;
	}

	/**
	 * @return the qtInspecao
	 */
	public Double getQtInspecao() {
		return qtInspecao;
	}

	/**
	 * @param qtInspecao
	 *            the qtInspecao to set
	 */
	public void setQtInspecao(Double qtInspecao) {
		this.qtInspecao = qtInspecao;
	}

	/**
	 * @return the dias
	 */
	public List<InspecaoMateriaPrimaDiaDTO> getDias() {
		return dias;
	}

	/**
	 * @param dias
	 *            the dias to set
	 */
	public void setDias(List<InspecaoMateriaPrimaDiaDTO> dias) {
		this.dias = dias;
	}
}
