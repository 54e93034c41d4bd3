/*
 * Service that hands out the factories for each kind of production-order cost report view. Five
 * getters each return a new anonymous MovimentoConsultaCustoViewFactorable whose createView builds
 * the matching view from tipoQuantidade and returns it. The direct-report getter instead returns a
 * factory injected by the container. Callers choose the getter for the report they need and call
 * createView on the result to get a new view each time.
 */
package com.belrifen.antara.custo.report.view;

import com.belrifen.antara.custo.report.factory.MovimentoConsultaCustoOPDiretoReportViewFactory;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.infa.MovimentoConsultaCustoViewFactorable;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class MovimentoConsultaCustoOPViewFactory {
	
	/**
	 * Injected by the container; getDiretoReportViewFactory returns this same instance on every
	 * call, while the other getters build a new factory on each call.
	 */
	@Resource
	protected MovimentoConsultaCustoOPDiretoReportViewFactory movimentoConsultaCustoOPDiretoReportViewFactory;

	/**
	 * Each call returns a new factory with no state of its own; its createView builds a fresh
	 * MovimentoConsultaCustoOPSinteticoReportView with zeroed buckets, ready for addValor.
	 */
	public MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPSinteticoReportView> getSinteticoReportViewFactory() {
		
		return new MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPSinteticoReportView>() {
			
			@Override
			public MovimentoConsultaCustoOPSinteticoReportView createView(PrincipalGerencial tipoQuantidade,
					ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters) {
				
				MovimentoConsultaCustoOPSinteticoReportView view = new MovimentoConsultaCustoOPSinteticoReportView(tipoQuantidade);

				return view;
			}

		};
		
	}
	
	
	/**
	 * Same build-and-return pattern, giving
	 * MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView instances.
	 */
	public MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView> getPrevistoVersusRealizadoReportViewFactory() {

		return new MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView>() {

			@Override
			public MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView createView(PrincipalGerencial tipoQuantidade,
					ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters) {

				MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView view = new MovimentoConsultaCustoOPPrevistoVersusRealizadoReportView(tipoQuantidade);

				return view;
			}

		};

	}
	
	
	/**
	 * Builds MovimentoConsultaCustoOPAbertoReportView instances; no Sintetico view is created here
	 * despite the getter's name.
	 */
	public MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPAbertoReportView> getSinteticoAbertoReportViewFactory() {
		
		return new MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPAbertoReportView>() {
			
			@Override
			public MovimentoConsultaCustoOPAbertoReportView createView(PrincipalGerencial tipoQuantidade,
					ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters) {
				
				MovimentoConsultaCustoOPAbertoReportView view = new MovimentoConsultaCustoOPAbertoReportView(tipoQuantidade);
				
				return view;
			}
			
		};
		
	}

	
	/**
	 * Typed as the same factorable interface, so callers use this injected factory just as they
	 * use the inline ones.
	 */
	public MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPDiretoReportView> getDiretoReportViewFactory() {
		
		return movimentoConsultaCustoOPDiretoReportViewFactory;
		
	}
	
	
	
	/**
	 * Same pattern, building a new MovimentoConsultaCustoOPProdutoReportView on each createView
	 * call.
	 */
	public MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPProdutoReportView> getProdutoReportViewFactory() {
		
		return new MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPProdutoReportView>() {
			
			@Override
			public MovimentoConsultaCustoOPProdutoReportView createView(PrincipalGerencial tipoQuantidade,
					ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters) {
				
				MovimentoConsultaCustoOPProdutoReportView view = new MovimentoConsultaCustoOPProdutoReportView(tipoQuantidade);

				return view;
			}

		};

	}
	
	
	/**
	 * Builds MovimentoConsultaCustoOPOPProdutoReportView, a class separate from the Produto view
	 * returned just above.
	 */
	public MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPOPProdutoReportView> getOpProdutoReportViewFactory() {
		
		return new MovimentoConsultaCustoViewFactorable<MovimentoConsultaCustoOPOPProdutoReportView>() {
			
			@Override
			public MovimentoConsultaCustoOPOPProdutoReportView createView(PrincipalGerencial tipoQuantidade,
					ResumoEncerramentoOrdemProducaoDTO resumoEncerramentoOP, ConsultaCustoOPParameters parameters) {
				
				MovimentoConsultaCustoOPOPProdutoReportView view = new MovimentoConsultaCustoOPOPProdutoReportView(tipoQuantidade);
				
				return view;
			}
			
		};
		
	}

}
