/*
 * Reshapes the facade's per-group views into the single view the Jasper report reads. Each input
 * group becomes one summary row. Each of its daily quantities becomes one subreport row tagged
 * with the group name. Both row lists are collected across all groups and attached to one new
 * wrapper view, which is the only element of the returned list.
 */
package com.belrifen.antara.industrial.medicao.report.domain;

import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteDiariaReportView;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteDiariaSubReportView;
import com.belrifen.antara.industrial.medicao.report.view.MedicaoPacoteDiariaView;
import com.belrifen.antara.industrial.medicao.report.view.QuantidadeMedidaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicaoPacoteDiariaResultParser {

	public List<MedicaoPacoteDiariaView> parseResult(final List<MedicaoPacoteDiariaView> list) {
		
		// Returns a null or empty input as is, so callers may get null back.
		if (CollectionsUtil.isEmpty(list))
			return list;
		
		final List<MedicaoPacoteDiariaSubReportView> listaSubReport = new ArrayList<MedicaoPacoteDiariaSubReportView>();
		final List<MedicaoPacoteDiariaReportView> listaReport = new ArrayList<MedicaoPacoteDiariaReportView>();
		
		Double qtProducao = 0.0D;
		
		// Worked example: groups with 3 and 4 days give one wrapper holding 2 report rows and 7
		// subreport rows.
		for (MedicaoPacoteDiariaView viewReport : list) {
			
			MedicaoPacoteDiariaReportView reportView = new MedicaoPacoteDiariaReportView();
			 
			// Null yearly and monthly targets, and a null yearly production, become 0.0, so the
			// summary row never carries null.
			reportView.setMetaAcumuladaAno(viewReport.getMetaAcumuladaAno() == null ? new Double(0.0D) : viewReport.getMetaAcumuladaAno());
			reportView.setMetaMensal(viewReport.getMetaMensal() == null ? new Double(0.0D) : viewReport.getMetaMensal());
			reportView.setNmGrupoTipoOP(viewReport.getNmGrupoTipoOrdemProducao());
			reportView.setQtProducaoAno(viewReport.getQtProducaoAno() == null ? new Double(0.0D) : viewReport.getQtProducaoAno());
			listaReport.add(reportView);
			
			for (final QuantidadeMedidaView view : viewReport.getQuantidadesMedidasDiarias()) {
				
				final MedicaoPacoteDiariaSubReportView subReportView = new MedicaoPacoteDiariaSubReportView();
				subReportView.setDtMedicao(view.getDtMedicao());				
				subReportView.setNmGrupoTipoOP(viewReport.getNmGrupoTipoOrdemProducao());
				// The subreport row gets 0.0 for a null quantity, but DecimalUtil.somar is fed the
				// raw getQtProducao value.
				subReportView.setQtProducao(view.getQtProducao() == null ? new Double(0.0D) : view.getQtProducao());				
				qtProducao = DecimalUtil.somar(11,  qtProducao, view.getQtProducao());
				
				listaSubReport.add(subReportView);
			}
			// qtProducao holds only the current group's total. It is reset after each group so
			// that totals don't carry over into the next group.
			reportView.setQtProducao(qtProducao);
			qtProducao = 0.0D;
		}
			
		final List<MedicaoPacoteDiariaView> lista = new ArrayList<MedicaoPacoteDiariaView>();				
		final MedicaoPacoteDiariaView diariaView = new MedicaoPacoteDiariaView(null);	
		diariaView.setListaMedicaoPacoteReport(listaReport);		
		diariaView.setListaMedicaoPacoteSubReport(listaSubReport);
		lista.add(diariaView);
		
		return lista;
	}
}
