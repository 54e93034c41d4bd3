/*
 * Same flow as the CT-e updater, but for NF-e. Each call to atualizar makes one query from the
 * last stored NSU and turns every returned note into a recipient manifest. It then saves one
 * history row with the NSU reached and any error.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SituacaoManifestoDestinatarioEnum;
import com.belrifen.antara.enums.SituacaoNotaFiscalManifestoDestinatarioEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.service.ManifestoDestinatarioWebServiceProvider;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalRequest;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalResult;
import com.belrifen.comunicadorSefaz.integration.ConsultaNotaFiscalResultItem;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

/**
 * Brings the NF-e that SEFAZ holds for a company, after the last NSU already read, into its
 * recipient's manifests, and records the query (NSU reached, error) in the history.
 */
@AntaraService
public class AtualizadorManifestoDestinatarioEletronico {

	@Resource
	private ManifestoDestinatarioWebServiceProvider manifestoDestinatarioWebServiceProvider;

	@Resource
	private HistoricoConsultaManifestoDestinatarioEletronicoService historicoConsultaManifestoDestinatarioEletronicoService;

	@Resource
	private ManifestoDestinatarioEletronicoService manifestoDestinatarioEletronicoService;

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public HistoricoConsultaManifestoDestinatarioEletronico atualizar(Integer cdEmpresa) {
		Empresa empresa = dao.load(Empresa.class, cdEmpresa);
		// The row starts at the previous NSU, so a failed or empty query keeps the stored
		// position.
		Long ultimoNsu = historicoConsultaManifestoDestinatarioEletronicoService.getUltimoNsu(cdEmpresa);

		HistoricoConsultaManifestoDestinatarioEletronico historico = new HistoricoConsultaManifestoDestinatarioEletronico();
		historico.setCdEmpresa(cdEmpresa);
		historico.setNsu(ultimoNsu);

		ConsultaNotaFiscalRequest request = new ConsultaNotaFiscalRequest();
		request.setCnpj(empresa.getNrCnpjCpf());
		request.setCdUnidadeFederativa(empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
		request.setUltimoNsu(ultimoNsu);
		ConsultaNotaFiscalResult result = null;
		try {
			result = manifestoDestinatarioWebServiceProvider.getWebService().consultar(request);
		} catch (RuntimeException e) {
			// Only RuntimeException is caught; its message becomes the error and, with result
			// still null, no manifest is saved.
			historico.setErro(e.getMessage());
		}

		if (result != null) {
			for (ConsultaNotaFiscalResultItem item : result.getNotas()) {
				ManifestoDestinatarioEletronico manifesto = new ManifestoDestinatarioEletronico();
				manifesto.setEmpresa(empresa);
				manifesto.setChaveNFe(item.getChaveNFe());
				manifesto.setCnpjEmitente(item.getCnpjEmitente());
				manifesto.setEmitente(item.getNmEmitente());
				manifesto.setDtEmissao(item.getDtEmissao());
				manifesto.setVlNota(item.getVlNota());
				// Every returned note, new or already stored, is sent with SEM_MANIFESACAO as its
				// situation; what happens to an earlier manifestation is up to
				// saveOrUpdateInformacoesSefaz.
				manifesto.setDmStatusNota(SituacaoNotaFiscalManifestoDestinatarioEnum.value(item.getDmSituacao()));
				manifesto.setDmSituacao(SituacaoManifestoDestinatarioEnum.SEM_MANIFESACAO);
				manifestoDestinatarioEletronicoService.saveOrUpdateInformacoesSefaz(manifesto);
			}
			// A result without a new NSU keeps the starting one.
			if (result.getUltimoNsu() != null) {
				historico.setNsu(result.getUltimoNsu());
			}
			// 137: no new document; 138: documents found. Anything else is a rejection.
			if (!"137".equals(result.getcStat()) && !"138".equals(result.getcStat())) {
				// Stored as status, " - ", reason; this runs after the NSU update, so a rejection
				// carrying an NSU still moves it.
				historico.setErro(result.getcStat() + " - " + result.getMotivo());
			}
		}

		// Saved on every path, error or not.
		historicoConsultaManifestoDestinatarioEletronicoService.save(historico);
		return historico;
	}
}
