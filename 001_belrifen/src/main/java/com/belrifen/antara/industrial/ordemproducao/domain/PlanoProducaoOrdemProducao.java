/*
 * Carries one row of a production-plan view for a production order: a forecast date, a
 * characteristic label, an ordering string, an order-type code and name, and twenty-one management
 * quantities split into three groups of seven sectors. Every field is a nullable reference with a
 * plain getter and setter and no logic between them, so the object holds exactly what was last
 * assigned. Only toString goes beyond storage, and it reports just two of the fields.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

/**
 * Every field type here (String, Double, Joda LocalDateTime) is itself serializable, so whole
 * instances can be written out. No serialVersionUID is declared, so the JVM computes one from the
 * class shape, and adding, removing or renaming members makes instances written earlier
 * unreadable. Because equals and hashCode are not overridden, two rows with identical values are
 * still distinct keys in sets and maps.
 */
public class PlanoProducaoOrdemProducao implements Serializable {
	private String nmDetalheCaracteristica;
	private LocalDateTime dtPrevista;
	/**
	 * Inicial quantities for sectors 1 to 7; the sector number is part of each accessor name, so
	 * code that walks the sectors must call each getter by name rather than loop over an index.
	 */
	private Double qtGerencialSetorInicial1;
	private Double qtGerencialSetorInicial2;
	private Double qtGerencialSetorInicial3;
	private Double qtGerencialSetorInicial4;
	private Double qtGerencialSetorInicial5;
	private Double qtGerencialSetorInicial6;
	private Double qtGerencialSetorInicial7;
	/**
	 * Interno group, with the same seven-slot layout as Inicial; a sector with no data stays null
	 * rather than zero, so sums need a null check before unboxing.
	 */
	private Double qtGerencialSetorInterno1;
	private Double qtGerencialSetorInterno2;
	private Double qtGerencialSetorInterno3;
	private Double qtGerencialSetorInterno4;
	private Double qtGerencialSetorInterno5;
	private Double qtGerencialSetorInterno6;
	private Double qtGerencialSetorInterno7;
	/**
	 * Final group, the third block of seven; nothing in the class relates a slot here to the
	 * same-numbered slot in the Inicial or Interno groups beyond the shared numbering.
	 */
	private Double qtGerencialSetorFinal1;
	private Double qtGerencialSetorFinal2;
	private Double qtGerencialSetorFinal3;
	private Double qtGerencialSetorFinal4;
	private Double qtGerencialSetorFinal5;
	private Double qtGerencialSetorFinal6;
	private Double qtGerencialSetorFinal7;
	/**
	 * Free text with no format enforced here; whatever string is set is returned unchanged by the
	 * getter.
	 */
	private String ordenacao;
	private String cdTipoOrdemProducao;
	private String nmTipoOrdemProducao;

	public String getOrdenacao() {
		return this.ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}	

	@Override
	public String toString() {
		// Builds the label from only dtPrevista and nmDetalheCaracteristica; with both unset the
		// result is [PlanoProducaoOrdemProducao: dtPrevista: null nmDetalheCaracteristica: null],
		// since StringBuffer.append prints a null reference as the text null. The quantities,
		// ordering and type fields never appear, so two rows that differ only in those print
		// identically.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PlanoProducaoOrdemProducao:");
		buffer.append(" dtPrevista: ");
		buffer.append(this.dtPrevista);
		buffer.append(" nmDetalheCaracteristica: ");
		buffer.append(this.nmDetalheCaracteristica);
		buffer.append("]");
		return buffer.toString();
	}

	public LocalDateTime getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDateTime dtPrevista) {
		this.dtPrevista = dtPrevista;
	}
	
	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	/**
	 * The quantity accessors do not follow field order: Inicial1 is followed by the whole Final
	 * group before Inicial2 to 7 and then Interno. Each pair still reads or writes only its own
	 * field.
	 */
	public Double getQtGerencialSetorInicial1() {
		return qtGerencialSetorInicial1;
	}

	public void setQtGerencialSetorInicial1(Double qtGerencialSetorInicial1) {
		this.qtGerencialSetorInicial1 = qtGerencialSetorInicial1;
	}

	public Double getQtGerencialSetorFinal1() {
		return qtGerencialSetorFinal1;
	}

	public void setQtGerencialSetorFinal1(Double qtGerencialSetorFinal1) {
		this.qtGerencialSetorFinal1 = qtGerencialSetorFinal1;
	}

	public Double getQtGerencialSetorFinal2() {
		return qtGerencialSetorFinal2;
	}

	public void setQtGerencialSetorFinal2(Double qtGerencialSetorFinal2) {
		this.qtGerencialSetorFinal2 = qtGerencialSetorFinal2;
	}

	public Double getQtGerencialSetorFinal3() {
		return qtGerencialSetorFinal3;
	}

	public void setQtGerencialSetorFinal3(Double qtGerencialSetorFinal3) {
		this.qtGerencialSetorFinal3 = qtGerencialSetorFinal3;
	}

	public Double getQtGerencialSetorFinal4() {
		return qtGerencialSetorFinal4;
	}

	public void setQtGerencialSetorFinal4(Double qtGerencialSetorFinal4) {
		this.qtGerencialSetorFinal4 = qtGerencialSetorFinal4;
	}

	public Double getQtGerencialSetorFinal5() {
		return qtGerencialSetorFinal5;
	}

	public void setQtGerencialSetorFinal5(Double qtGerencialSetorFinal5) {
		this.qtGerencialSetorFinal5 = qtGerencialSetorFinal5;
	}

	public Double getQtGerencialSetorFinal6() {
		return qtGerencialSetorFinal6;
	}

	public void setQtGerencialSetorFinal6(Double qtGerencialSetorFinal6) {
		this.qtGerencialSetorFinal6 = qtGerencialSetorFinal6;
	}

	public Double getQtGerencialSetorFinal7() {
		return qtGerencialSetorFinal7;
	}

	public void setQtGerencialSetorFinal7(Double qtGerencialSetorFinal7) {
		this.qtGerencialSetorFinal7 = qtGerencialSetorFinal7;
	}

	public Double getQtGerencialSetorInicial2() {
		return qtGerencialSetorInicial2;
	}

	public void setQtGerencialSetorInicial2(Double qtGerencialSetorInicial2) {
		this.qtGerencialSetorInicial2 = qtGerencialSetorInicial2;
	}

	public Double getQtGerencialSetorInicial3() {
		return qtGerencialSetorInicial3;
	}

	public void setQtGerencialSetorInicial3(Double qtGerencialSetorInicial3) {
		this.qtGerencialSetorInicial3 = qtGerencialSetorInicial3;
	}

	public Double getQtGerencialSetorInicial4() {
		return qtGerencialSetorInicial4;
	}

	public void setQtGerencialSetorInicial4(Double qtGerencialSetorInicial4) {
		this.qtGerencialSetorInicial4 = qtGerencialSetorInicial4;
	}

	public Double getQtGerencialSetorInicial5() {
		return qtGerencialSetorInicial5;
	}

	public void setQtGerencialSetorInicial5(Double qtGerencialSetorInicial5) {
		this.qtGerencialSetorInicial5 = qtGerencialSetorInicial5;
	}

	public Double getQtGerencialSetorInicial6() {
		return qtGerencialSetorInicial6;
	}

	public void setQtGerencialSetorInicial6(Double qtGerencialSetorInicial6) {
		this.qtGerencialSetorInicial6 = qtGerencialSetorInicial6;
	}

	public Double getQtGerencialSetorInicial7() {
		return qtGerencialSetorInicial7;
	}

	public void setQtGerencialSetorInicial7(Double qtGerencialSetorInicial7) {
		this.qtGerencialSetorInicial7 = qtGerencialSetorInicial7;
	}

	public Double getQtGerencialSetorInterno1() {
		return qtGerencialSetorInterno1;
	}

	public void setQtGerencialSetorInterno1(Double qtGerencialSetorInterno1) {
		this.qtGerencialSetorInterno1 = qtGerencialSetorInterno1;
	}

	public Double getQtGerencialSetorInterno2() {
		return qtGerencialSetorInterno2;
	}

	public void setQtGerencialSetorInterno2(Double qtGerencialSetorInterno2) {
		this.qtGerencialSetorInterno2 = qtGerencialSetorInterno2;
	}

	public Double getQtGerencialSetorInterno3() {
		return qtGerencialSetorInterno3;
	}

	public void setQtGerencialSetorInterno3(Double qtGerencialSetorInterno3) {
		this.qtGerencialSetorInterno3 = qtGerencialSetorInterno3;
	}

	public Double getQtGerencialSetorInterno4() {
		return qtGerencialSetorInterno4;
	}

	public void setQtGerencialSetorInterno4(Double qtGerencialSetorInterno4) {
		this.qtGerencialSetorInterno4 = qtGerencialSetorInterno4;
	}

	public Double getQtGerencialSetorInterno5() {
		return qtGerencialSetorInterno5;
	}

	public void setQtGerencialSetorInterno5(Double qtGerencialSetorInterno5) {
		this.qtGerencialSetorInterno5 = qtGerencialSetorInterno5;
	}

	public Double getQtGerencialSetorInterno6() {
		return qtGerencialSetorInterno6;
	}

	public void setQtGerencialSetorInterno6(Double qtGerencialSetorInterno6) {
		this.qtGerencialSetorInterno6 = qtGerencialSetorInterno6;
	}

	public Double getQtGerencialSetorInterno7() {
		return qtGerencialSetorInterno7;
	}

	public void setQtGerencialSetorInterno7(Double qtGerencialSetorInterno7) {
		this.qtGerencialSetorInterno7 = qtGerencialSetorInterno7;
	}

	/**
	 * The order-type code and its name are independent fields; setting one never updates the
	 * other, so callers must keep the two consistent themselves.
	 */
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}

	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}

}
