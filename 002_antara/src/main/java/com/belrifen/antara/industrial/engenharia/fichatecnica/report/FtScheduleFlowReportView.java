/*
 * Copies a technical-sheet schedule item into a sortable report row: its sequence, its formatted
 * operation, and planned and urgent lead times in days, taken from nrDiasPrevisto and
 * nrDiasUrgente.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtProgramacaoItem;

import java.io.Serializable;

public class FtScheduleFlowReportView implements Comparable<FtScheduleFlowReportView>, Serializable {

	private Integer sequence;
	private String operation;
	private Integer leadTime;
	private Integer alternativeLeadTime;

	public static FtScheduleFlowReportView fromItemProgramacao(FtProgramacaoItem item) {
		return new FtScheduleFlowReportView(item);
	}

	private FtScheduleFlowReportView(FtProgramacaoItem item) {
		this.sequence = item.getSqFtProgramacaoItem();
		this.operation = item.getOperacao().toFormattedString();
		this.leadTime = item.getNrDiasPrevisto();
		this.alternativeLeadTime = item.getNrDiasUrgente();
	}

	public Integer getSequence() {
		return sequence;
	}

	public String getOperation() {
		return operation;
	}

	public Integer getLeadTime() {
		return leadTime;
	}

	public Integer getAlternativeLeadTime() {
		return alternativeLeadTime;
	}

	@Override
	public int compareTo(FtScheduleFlowReportView o) {
		// Orders rows by sequence alone; both sequences must be non-null, since Integer.compareTo
		// is called on them directly.
		return this.sequence.compareTo(o.getSequence());
	}
}
