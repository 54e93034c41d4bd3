/*
 * Builds sortable rows for the operational flow section of a technical sheet: one header row per
 * operation and one row per instruction under it. Rows compare by operation sequence, then by
 * instruction sequence.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemInstrucao;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;

public class FtOperationalFlowReportView implements Comparable<FtOperationalFlowReportView>, Serializable {

	private Integer sequenceItem;
	private Integer sequenceDetail;
	private String flowItem;
	private String flowDetail;
	private String value;

	public static FtOperationalFlowReportView fromInstrucao(FtOperacionalItemInstrucao instrucao) {
		return new FtOperationalFlowReportView(instrucao);
	}

	public static FtOperationalFlowReportView fromOperacional(FtOperacionalItem ftOperacionalItem) {
		return new FtOperationalFlowReportView(ftOperacionalItem);
	}

	private FtOperationalFlowReportView(FtOperacionalItemInstrucao instrucao) {
		this.sequenceItem = instrucao.getFtOperacionalItem().getSqFtOperacionalItem();
		this.sequenceDetail = instrucao.getSqFtOperacionalItemInstrucao();
		this.flowItem = instrucao.getFtOperacionalItem().getOperacao().toFormattedString();
		// Detail reads as the instruction sequence, a hyphen, then the instruction name, for
		// example 3-name.
		this.flowDetail = instrucao.getSqFtOperacionalItemInstrucao() + "-" + instrucao.getOperacaoInstrucao().getNmOperacaoInstrucao();
		this.value = instrucao.getQtMontante();
	}

	/**
	 * Header row: instruction sequence and value stay null and the detail is an empty string.
	 */
	private FtOperationalFlowReportView(FtOperacionalItem ftOperacionalItem) {
		this.sequenceItem = ftOperacionalItem.getSqFtOperacionalItem();
		this.flowItem = ftOperacionalItem.getOperacao().toFormattedString();
		this.flowDetail = "";
	}

	public Integer getSequenceItem() {
		return sequenceItem;
	}

	public Integer getSequenceDetail() {
		return sequenceDetail;
	}

	public String getFlowItem() {
		return flowItem;
	}

	public String getFlowDetail() {
		return flowDetail;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int compareTo(FtOperationalFlowReportView o) {
		return new CompareToBuilder()
			.append(this.sequenceItem, o.getSequenceItem())
			.append(this.sequenceDetail, o.getSequenceDetail())
			.toComparison();
	}
}
