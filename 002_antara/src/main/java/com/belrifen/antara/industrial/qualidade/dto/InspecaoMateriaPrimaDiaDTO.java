package com.belrifen.antara.industrial.qualidade.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * One row of the per-day raw material inspection breakdown, keyed by arrival date and defect name,
 * optionally linked back to its supplier summary.
 */
public class InspecaoMateriaPrimaDiaDTO implements Serializable {

	private LocalDate dtChegada;

	private String defeNmDetalheCaracteristica;

	/**
	 * Counters start at zero, not null, so a freshly built row can be summed or divided without
	 * null checks.
	 */
	private Integer qtDefeito = 0;

	private Double itemQtInspecao = 0.0;

	private Double qtInspecao = 0.0;
	
	private Double qtInspecaoPorDia = 0.0;
	
	private InspecaoMateriaPrimaFornecedorDTO inspecaoMateriaPrimaFornecedorDTO;

	/**
	 * @return the dtChegada
	 */
	public LocalDate getDtChegada() {
		return dtChegada;
	}

	/**
	 * @param dtChegada
	 *            the dtChegada to set
	 */
	public void setDtChegada(LocalDate dtChegada) {
		this.dtChegada = dtChegada;
	}

	/**
	 * @return the defeNmDetalheCaracteristica
	 */
	public String getDefeNmDetalheCaracteristica() {
		return defeNmDetalheCaracteristica;
	}

	/**
	 * @param defeNmDetalheCaracteristica
	 *            the defeNmDetalheCaracteristica to set
	 */
	public void setDefeNmDetalheCaracteristica(String defeNmDetalheCaracteristica) {
		this.defeNmDetalheCaracteristica = defeNmDetalheCaracteristica;
	}

	/**
	 * @return the qtDefeito
	 */
	public Integer getQtDefeito() {
		return qtDefeito;
	}

	/**
	 * @param qtDefeito
	 *            the qtDefeito to set
	 */
	public void setQtDefeito(Integer qtDefeito) {
		this.qtDefeito = qtDefeito;
	}

	/**
	 * @return the itemQtInspecao
	 */
	public Double getItemQtInspecao() {
		return itemQtInspecao;
	}

	/**
	 * @param itemQtInspecao
	 *            the itemQtInspecao to set
	 */
	public void setItemQtInspecao(Double itemQtInspecao) {
		this.itemQtInspecao = itemQtInspecao;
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
	 * @return the qtInspecaoPorDia
	 */
	public Double getQtInspecaoPorDia() {
		return qtInspecaoPorDia;
	}

	/**
	 * @param qtInspecaoPorDia the qtInspecaoPorDia to set
	 */
	public void setQtInspecaoPorDia(Double qtInspecaoPorDia) {
		this.qtInspecaoPorDia = qtInspecaoPorDia;
	}

	/**
	 * @return percentual de defeitos sobre a quantidade inspecionada
	 */
	public Double getPeInspecao() {
		// Defects over inspected quantity, rounded to 4 places and then scaled to a percentage
		// with 2 places; for example 3 defects over 120 gives 0.025 and then 2.5. Unboxing
		// qtDefeito throws if it was set to null.
		return DecimalUtil.multiplicar(DecimalUtil.dividir(getQtDefeito().intValue(), getQtInspecao(), 4), 100, 2);
	}
	
	/**
	 * @return chave de ordenacao composta pela data de chegada e pelo defeito
	 */
	public String getOrdenacao(){
		// The date is left-padded to 10 characters and the defect name right-padded to 30, so that
		// string comparison sorts by date first and then by defect. A null part becomes a single
		// space before padding, and the date text uses the year-month-day pattern.
		return StrUtil.lpad(getDtChegada() == null ? " " : DateTimeFormat.forPattern("yyyy-MM-dd").print(getDtChegada()), 10, " ") +
			   String.format("%-30s", getDefeNmDetalheCaracteristica() == null ? " " : getDefeNmDetalheCaracteristica());
	}

	/**
	 * @return the inspecaoMateriaPrimaFornecedorDTO
	 */
	public InspecaoMateriaPrimaFornecedorDTO getInspecaoMateriaPrimaFornecedorDTO() {
		return inspecaoMateriaPrimaFornecedorDTO;
	}

	/**
	 * @param inspecaoMateriaPrimaFornecedorDTO the inspecaoMateriaPrimaFornecedorDTO to set
	 */
	public void setInspecaoMateriaPrimaFornecedorDTO(InspecaoMateriaPrimaFornecedorDTO inspecaoMateriaPrimaFornecedorDTO) {
		this.inspecaoMateriaPrimaFornecedorDTO = inspecaoMateriaPrimaFornecedorDTO;
	}

}
