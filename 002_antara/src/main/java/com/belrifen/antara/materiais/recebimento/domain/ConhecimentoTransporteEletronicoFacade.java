/*
 * Entry point for CT-e screens, where each method delegates to one collaborator. The query first
 * runs the updater for the filter's company, then lists the stored records along with their note
 * emission dates, and joins the update history and the list into one result. XML download and
 * DACTE PDF generation are passed straight on.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.cte.ConhecimentoTransporteEletronicoPDFService;
import com.belrifen.antara.fiscal.dto.ConhecimentoTransporteEletronicoDacteRequest;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConhecimentoTransporteEletronicoFacade {

	@Resource
	private AtualizadorConhecimentoTransporteEletronico atualizadorConhecimentoTransporteEletronico;
	
	@Resource
	private ConhecimentoTransporteEletronicoDistribuicaoService conhecimentoTransporteEletronicoDistribuicaoService;
	
	@Resource
	private ConhecimentoTransporteEletronicoPDFService conhecimentoTransporteEletronicoPDFService;
	
	/**
	 * Runs the update and the query in one transaction. A filter without a company causes a
	 * NullPointerException before either step runs.
	 */
	@AntaraTransactional
	public ConsultaConhecimentoTransporteEletronicoResult query(ConsultaConhecimentoTransporteEletronicoFilter filter) {
		HistoricoConsultaConhecimentoTransporteEletronico historico = atualizadorConhecimentoTransporteEletronico.atualizar(filter.getEmpresa().getCdEmpresa());
		List<ConhecimentoTransporteEletronicoDistribuicao> conhecimentos = conhecimentoTransporteEletronicoDistribuicaoService.queryVerficandoLancamentoNota(filter);
	
		return new ConsultaConhecimentoTransporteEletronicoResult(historico, conhecimentos);
	}
	
	
	/**
	 * Not marked transactional. It returns the updater's download result for the given key without
	 * changes.
	 */
	public DownloadConhecimentoTransporteAntara executarDownloadXMLCTeDistribuicao(String chaveCTe) {
		DownloadConhecimentoTransporteAntara downloadXML = atualizadorConhecimentoTransporteEletronico.downloadXML(chaveCTe);
		return downloadXML;
	}

	/**
	 * Returns the PDF bytes from the PDF service. Any failure there is passed up as a checked
	 * exception.
	 */
	public byte[] getDacte(ConhecimentoTransporteEletronicoDacteRequest request) throws Exception {
		return conhecimentoTransporteEletronicoPDFService.getDACTE(request);
	}
	
	
}
