/*
 * Copies the printable fields of a traceability entry into final fields when built. Missing
 * purchase lot, supplier or batch text becomes an empty string, so those text columns print empty
 * instead of null.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;

import java.io.Serializable;

/**
 * One origin of a production order's opening batch in the analytic cost report: the hide purchase
 * lot (or batch) it came from, with its quantity and share.
 */
public class MovimentoConsultaCustoOPAnaliticoRastreabilidadeReportView implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String nrLote;
	private final String nmFornecedor;
	private final String batch;
	private final Double qtLoteExpediente;
	private final Double peLoteExpediente;

	public MovimentoConsultaCustoOPAnaliticoRastreabilidadeReportView(BatchRastreabilidade rastreabilidade) {
		// The supplier name is read only when the purchase lot exists. Without a lot, both the lot
		// number and the supplier are blank even if a batch is set.
		if (rastreabilidade.getLoteExpediente() != null) {
			this.nrLote = rastreabilidade.getLoteExpediente().toFormatedString();
			this.nmFornecedor = rastreabilidade.getLoteExpediente().getFornecedor() != null
					? rastreabilidade.getLoteExpediente().getFornecedor().getNmFantasia() : "";
		} else {
			this.nrLote = "";
			this.nmFornecedor = "";
		}
		this.batch = rastreabilidade.getBatch() != null ? rastreabilidade.getBatch().toFormattedString() : "";
		// The quantity and the share are copied as they are and may be null.
		this.qtLoteExpediente = rastreabilidade.getQtLoteExpediente();
		this.peLoteExpediente = rastreabilidade.getPeLoteExpediente();
	}

	public String getNrLote() {
		return nrLote;
	}

	public String getNmFornecedor() {
		return nmFornecedor;
	}

	public String getBatch() {
		return batch;
	}

	public Double getQtLoteExpediente() {
		return qtLoteExpediente;
	}

	public Double getPeLoteExpediente() {
		return peLoteExpediente;
	}
}
