/*
 * Accumulates one supplier's withholding totals under a tax code, with one accumulator per month
 * slot, and orders suppliers by document number.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class BeneficiarioDoDeclarante implements Serializable, Comparable<BeneficiarioDoDeclarante> {
	
	private String nrDocumentoFornecedor;
	private String nmFornecedor;
	private List<ConsultaImpostoRendaValorDTO> valorPorMes;
	
	public BeneficiarioDoDeclarante(ConsultaImpostoRendaDTO dto) {
		this.nrDocumentoFornecedor = dto.getNrDocumentoFornecedor();
		this.nmFornecedor = dto.getNmFornecedor();
		// Thirteen empty accumulators are created up front so addValor can index straight into the
		// list without checking its size.
		valorPorMes = new ArrayList<>(13);
		for (int i = 0; i < 13; i++)
			valorPorMes.add(new ConsultaImpostoRendaValorDTO());
	}
	
	public String getNrDocumentoFornecedor() {
		return nrDocumentoFornecedor;
	}

	public void setNrDocumentoFornecedor(String nrDocumentoFornecedor) {
		this.nrDocumentoFornecedor = nrDocumentoFornecedor;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}

	public List<ConsultaImpostoRendaValorDTO> getValorPorMes() {
		return valorPorMes;
	}

	public void setValorPorMes(List<ConsultaImpostoRendaValorDTO> valorPorMes) {
		this.valorPorMes = valorPorMes;
	}

	public void addValor(ConsultaImpostoRendaDTO dto) {
		LocalDate dtEmissao = dto.getDtEmissao();
		// Joda months run from 1 to 12, so a March emission lands at index 2; a null emission date
		// throws.
		int mes = dtEmissao.getMonthOfYear() - 1;
		ConsultaImpostoRendaValorDTO valor = valorPorMes.get(mes);
		valor.add(dto);
	}

	@Override
	public int compareTo(BeneficiarioDoDeclarante o) {
		return getNrDocumentoFornecedor().compareTo(o.getNrDocumentoFornecedor());
	}
	
}
