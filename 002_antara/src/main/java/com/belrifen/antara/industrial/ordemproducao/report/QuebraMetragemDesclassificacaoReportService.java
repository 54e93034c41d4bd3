/*
 * Fills in rejected area and piece quantities on quebra-metragem report rows, but only when the
 * report type is DESCLASSIFICADAS. atualiza copies the criteria of the report filter into a
 * DesclassificacaoCouroFilter and fetches the matching leather reclassifications through the
 * injected DesclassificacaoCouroService. It then writes their quantities onto the rows whose
 * production order id matches. The rows are changed in place, so the caller keeps using the same
 * list.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.industrial.ordemproducao.bo.DesclassificacaoCouroService;
import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.industrial.qualidade.reports.QuebraMetragemFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class QuebraMetragemDesclassificacaoReportService {
	
	@Resource
	private DesclassificacaoCouroService desclassificacaoCouroService;
	
	public void atualiza(List<QuebraMetragemRep> result, QuebraMetragemFilter filter) {
		
		// Every other report type returns at once and leaves the rows untouched.
		if (QuebraMetragemReportEnum.DESCLASSIFICADAS.equals(filter.getTipoRelatorio())) {
			
			DesclassificacaoCouroFilter descfilter = new DesclassificacaoCouroFilter();
			descfilter.setUnidadeMedida(filter.getUnidadeMedida());
			descfilter.setUnidadePrincipal(filter.getUnidadePrincipal());
			descfilter.setUnidadeMedidaApresentacao(filter.getUnidadePrincipal());
			descfilter.setCdEmpresa(filter.getEmpresa().getCdEmpresa());
			descfilter.setDiaInicial(filter.getDataInicial());
			descfilter.setDiaFinal(filter.getDataFinal());
			descfilter.setHqlFaseDesclassificacao(filter.getIdsFasesDesclassificacoes());
			descfilter.setHqlTipoOrdemProducao(filter.getCdsTiposOrdensProducoes());
			descfilter.setHqlCliente(filter.getCdsPessoas());
			descfilter.setHqlArtigo(filter.getCdsArtigos());
			descfilter.setHqlAnimalBase(filter.getCdsAnimaisBases());
			descfilter.setHqlCor(filter.getCdsCores());
			descfilter.setHqlNrOrdemProducao(filter.getNrOrdemProducao());
			// The query is fixed to PRINCIPAL; this value is not taken from the incoming filter.
			descfilter.setPrincipalGerencial(PrincipalGerencial.PRINCIPAL);
			
			List<DesclassificacaoCouro> desclassificacoesCouros = desclassificacaoCouroService.desclassificacaoCouroReport(descfilter);
			
			// A null or empty result skips the merge, so the rows keep whatever rejected
			// quantities they already had.
			if (CollectionsUtil.isNotEmpty(desclassificacoesCouros)) {
			    for (QuebraMetragemRep quebra : result) {
				// Each row scans the whole reclassification list, so the work is rows times
				// records comparisons. When several records share an order id, the later record in
				// the list overwrites the earlier one, so values are never summed. Records with a
				// null order id never match any row.
				for (DesclassificacaoCouro desclassificacaoCouro : desclassificacoesCouros) {
				    if (desclassificacaoCouro.getIdOrdemProducao() != null && 
					    desclassificacaoCouro.getIdOrdemProducao().equals(quebra.getIdOrdemProducao())) {
					
					quebra.setQtRejeitadaArea(desclassificacaoCouro.getQtRejeitadaArea());
					quebra.setQtRejeitadaPeca(desclassificacaoCouro.getQtRejeitadaPeca());
					
				    }
				}
			    }
			}
		}
	}

}
