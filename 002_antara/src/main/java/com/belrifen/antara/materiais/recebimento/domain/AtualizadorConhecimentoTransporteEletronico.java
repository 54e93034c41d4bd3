/*
 * Each call to atualizar loads the company, asks the history service for the last NSU and sends
 * the company's CNPJ, state code and that NSU to the SEFAZ distribution web service. It then saves
 * each returned CT-e and stores one history row. The row starts at the previous NSU and moves only
 * when the result carries a new one, so a failed query leaves the next one starting at the same
 * point. Transport failures and status codes other than 137 and 138 are both recorded as the row's
 * error, not thrown. downloadXML is a separate passthrough for one CT-e's status, reason and XML.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.service.ConhecimentoTransporteDistribuicaoDFeWebServiceProvider;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeResult;
import com.belrifen.comunicadorSefaz.integration.ConsultaConhecimentoTransporteDistribuicaoDFeResultItem;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeRequest;
import com.belrifen.comunicadorSefaz.integration.DownloadConhecimentoTransporteDistribuicaoDFeResult;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

/**
 * Brings the CT-e that SEFAZ distributes to a company, after the last NSU already read, into the
 * stored CT-e, records the query (NSU reached, error) in the history, and downloads a CT-e's XML.
 */
@AntaraService
public class AtualizadorConhecimentoTransporteEletronico {

	@Resource
	private ConhecimentoTransporteDistribuicaoDFeWebServiceProvider conhecimentoTransporteDistribuicaoDFeWebServiceProvider;

	@Resource
	private HistoricoConsultaConhecimentoTransporteEletronicoService historicoConsultaConhecimentoTransporteEletronicoService;

	@Resource
	private ConhecimentoTransporteEletronicoDistribuicaoService conhecimentoTransporteEletronicoDistribuicaoService;

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public HistoricoConsultaConhecimentoTransporteEletronico atualizar(Integer cdEmpresa) {
		// The request below reads city and state through the company without null checks, so both
		// must be set on it.
		Empresa empresa = dao.load(Empresa.class, cdEmpresa);
		Long ultimoNsu = historicoConsultaConhecimentoTransporteEletronicoService.getUltimaNsu(cdEmpresa);

		HistoricoConsultaConhecimentoTransporteEletronico historico = new HistoricoConsultaConhecimentoTransporteEletronico();
		historico.setCdEmpresa(cdEmpresa);
		historico.setNsu(ultimoNsu);

		ConsultaConhecimentoTransporteDistribuicaoDFeRequest request = new ConsultaConhecimentoTransporteDistribuicaoDFeRequest();
		request.setCnpj(empresa.getNrCnpjCpf());
		request.setCdUnidadeFederativa(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
		request.setUltimoNsu(ultimoNsu);
		ConsultaConhecimentoTransporteDistribuicaoDFeResult result = null;
		try {
			result = conhecimentoTransporteDistribuicaoDFeWebServiceProvider.getWebService().consultar(request);
		} catch (RuntimeException e) {
			historico.setErro(e.getMessage());
		}

		if (result != null) {
			for (ConsultaConhecimentoTransporteDistribuicaoDFeResultItem item : result.getConhecimentos()) {
				// Each returned item becomes a new object built from company and SEFAZ fields,
				// handed to saveOrUpdateInformacoesSefaz in the order the result lists them.
				ConhecimentoTransporteEletronicoDistribuicao conhecimento = new ConhecimentoTransporteEletronicoDistribuicao.Builder()
						.empresa(empresa)
						.chaveCTe(item.getChaveCTe())
						.dtEmissao(item.getDtEmissao())
						.statusCTe(item.getStatusCTe())
						.vlConhecimento(item.getVlConhecimento())
						.nmEmitente(item.getNmEmitente())
						.cnpjEmitente(item.getCnpjEmitente())
						.nmRemetente(item.getNmRemetente())
						.cnpjRemetente(item.getCnpjRemetente())
						.build();
				conhecimentoTransporteEletronicoDistribuicaoService.saveOrUpdateInformacoesSefaz(conhecimento);
			}
			// A result without a new NSU keeps the starting one.
			if (result.getUltimoNsu() != null) {
				historico.setNsu(result.getUltimoNsu());
			}
			// 137: no new document; 138: documents found. Anything else is a rejection.
			if (!"137".equals(result.getcStat()) && !"138".equals(result.getcStat())) {
				// A status s with reason m is stored as "s - m"; the NSU update above has already
				// run, so a rejected answer that carries an NSU still moves it.
				historico.setErro(result.getcStat() + " - " + result.getMotivo());
			}
		}

		// The row is saved on every path, whether the query failed, was rejected or succeeded.
		historicoConsultaConhecimentoTransporteEletronicoService.save(historico);
		return historico;
	}

	public DownloadConhecimentoTransporteAntara downloadXML(String chaveCTe) {
		DownloadConhecimentoTransporteDistribuicaoDFeRequest request = new DownloadConhecimentoTransporteDistribuicaoDFeRequest();
		request.setChaveCTe(chaveCTe);
		// Unlike atualizar, a failure of this call is not caught and reaches the caller.
		DownloadConhecimentoTransporteDistribuicaoDFeResult result = conhecimentoTransporteDistribuicaoDFeWebServiceProvider.getWebService().downloadXML(request);

		DownloadConhecimentoTransporteAntara download = new DownloadConhecimentoTransporteAntara();
		download.setcStat(result.getcStat());
		download.setMotivo(result.getMotivo());
		download.setXmlCTe(result.getXmlCTe());
		return download;
	}
}
