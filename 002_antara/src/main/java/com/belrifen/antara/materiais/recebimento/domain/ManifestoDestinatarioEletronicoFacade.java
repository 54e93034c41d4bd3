/*
 * Entry point for received-invoice manifests, delegating to the refresher, the service and the
 * executor. query refreshes the company's manifests before reading, then returns the latest
 * history entry together with the list.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManifestoDestinatarioEletronicoFacade {

	@Resource
	private AtualizadorManifestoDestinatarioEletronico atualizadorManifestoDestinatarioEletronico;

	@Resource
	private ManifestoDestinatarioEletronicoService manifestoDestinatarioEletronicoService;

	@Resource
	private ManifestoDestinatarioEletronicoExecutor manifestoDestinatarioEletronicoExecutor;

	public ConsultaManifestoDestinatarioEletronico query(ManifestoDestinatarioEletronicoFilter filter) {
		// The refresh runs first so the list read next already includes what it fetched.
		// filter.getEmpresa must be set.
		HistoricoConsultaManifestoDestinatarioEletronico historico = atualizadorManifestoDestinatarioEletronico
					.atualizar(filter.getEmpresa().getCdEmpresa());
		List<ManifestoDestinatarioEletronico> manifestos = manifestoDestinatarioEletronicoService.queryVerificandoLancamentoNotaFornecedor(filter);

		ConsultaManifestoDestinatarioEletronico consulta = new ConsultaManifestoDestinatarioEletronico();
		consulta.setUltimoHistorico(historico);
		consulta.setManifestos(manifestos);

		return consulta;
	}

	public DownloadNotaFiscalAntara executarDownloadXMLNotaFiscal(ManifestoDestinatarioEletronico manifesto) {
		return manifestoDestinatarioEletronicoExecutor.executarDownloadXMLNotaFiscal(manifesto);
	}

	/**
	 * No transaction is opened here; the executor's executarEvento carries its own mark.
	 */
	public ManifestoDestinatarioEletronicoResult executarEvento(EventoManifestoDestinatarioEletronicoCommand command) {
		ManifestoDestinatarioEletronicoResult result = manifestoDestinatarioEletronicoExecutor.executarEvento(command);
		return result;
	}

	/**
	 * Marked transactional here because the service method it calls has no such mark.
	 */
	@AntaraTransactional
	public void alteraSituacao(ManifestoDestinatarioEletronicoAlteracaoSituacao bean) {
		manifestoDestinatarioEletronicoService.alteraSituacao(bean);
	}
}
