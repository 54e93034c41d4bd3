/*
 * Single entry point for the daily classification reports. Each public method hands the filter to
 * an injected service and returns that service's result unchanged; only reportClassificacaoDiaria
 * chooses which service to call.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.enums.MarcaFornecedorBeneficiadorEnum;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoDiariaReportFacade {

	@Resource
	private ClassificacaoDiaReportService classificacaoDiaReportService;
	
	@Resource
	private ClassificacaoDiaMarcaFornecedorReportService classificacaoDiaMarcaFornecedorReportService;
	
	@Resource
	private ClassificacaoDiaMarcaFornecedorSemNotaReportService classificacaoDiaMarcaFornecedorSemNotaReportService;
	
	@Resource
	private ClassificacaoDiariaBeneficiador classificacaoDiariaBeneficiador;
	
	@Resource
	private ClassificacaoDiariaMailService classificacaoDiariaMailService;
	
	@Resource
	private ClassificacaoPelePeleCrossRepService classificacaoPelePeleCrossRepService;
	
	@Resource
	private ClassificacaoPorOrdemProducaoCrossRepService classificacaoPorOrdemProducaoCrossRepService;
	
	@Resource
	private ClassificacaoPorNotaFiscalReportService classificacaoPorNotaFiscalReportService;

	/**
	 * Returns the same filter instance, now holding the chart and rows built by the mail service.
	 */
	public ClassificacaoDiariaReportFilter generateReport(ClassificacaoDiariaReportFilter filter) {
		
		return classificacaoDiariaMailService.generateReport(filter);
	}	
	
	public List<ClassificacaoDiariaCrossAgrupadoView> reportClassificacaoDiariaPelePeleCross(ClassificacaoDiariaReportFilter filter){
		return classificacaoPelePeleCrossRepService.getClassificacaoDiaria(filter);
	}
	
	/**
	 * Picks the service from the filter. A PELE_A_PELE_MARCA_FORNECEDOR_BENEFICIADOR report goes
	 * to the brand services when the supplier-or-processor option is MARCA_FORNECEDOR, and to the
	 * beneficiador service otherwise. Any other report type goes to the per-class grouping for
	 * GRUPO_CLASSE, and to the plain daily query for every other value, null included.
	 */
	public ClassificacaoDiariaReportFilter reportClassificacaoDiaria(ClassificacaoDiariaReportFilter filter){
		
		if(ClassificacaoDiariaTipoReport.PELE_A_PELE_MARCA_FORNECEDOR_BENEFICIADOR.equals(filter.getTipoReport())){
			
			if(MarcaFornecedorBeneficiadorEnum.MARCA_FORNECEDOR.equals(filter.getDmFornecedorBeneficiador())){
				
				// The with-note flag chooses between the with-note and the without-note brand
				// services.
				if(filter.getComNotaFornecedor()){
					return classificacaoDiaMarcaFornecedorReportService.getClassificacaoDiariaMarcaFornecedor(filter);
				}else{

					return classificacaoDiaMarcaFornecedorSemNotaReportService.getClassificacaoDiariaMarcaFornecedorSemNotaFornecedor(filter);
				}				

			}else{
				// Any other dmFornecedorBeneficiador value, null included, takes this branch.
				return classificacaoDiariaBeneficiador.getClassificacaoDiariaBeneficiador(filter);
			}
		}else{
			
			if(ClassificacaoDiariaTipoReport.GRUPO_CLASSE.equals(filter.getTipoReport())){
				return classificacaoDiaReportService.getClassificacaoAgrupadaPorClasse(filter);
			}else{
				return classificacaoDiaReportService.getClassificacaoDiaria(filter);
			}
		}
	}
	
	public ClassificacaoDiariaReportFilter reportClassificacaoPorOrdemProducao(ClassificacaoDiariaReportFilter filter){
		return classificacaoPorOrdemProducaoCrossRepService.getClassificacaoPorOrdemProducao(filter);
	}
	
	public List<ClassificacaoPorNotaFiscalView> reportClassificacaoPorNotaFsical(ClassificacaoDiariaReportFilter filter){
		return classificacaoPorNotaFiscalReportService.getClassificacaoPorNotaFiscal(filter);
	}
}
