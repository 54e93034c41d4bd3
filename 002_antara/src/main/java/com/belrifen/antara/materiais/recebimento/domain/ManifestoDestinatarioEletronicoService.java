/*
 * Reads and writes manifests through their DAO and links them to supplier invoices already
 * entered. The listing query reads manifests by filter. For each manifest it looks for a supplier
 * invoice with the same access key, and on a match copies that invoice's issue date into
 * dtEmissaoAntara and saves the manifest. saveOrUpdateInformacoesSefaz merges an incoming manifest
 * with the one stored for the same company and key.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.ManifestoDestinatarioEletronicoDAO;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.Collector;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ManifestoDestinatarioEletronicoService {

	@Resource
	private ManifestoDestinatarioEletronicoDAO manifestoDestinatarioEletronicoDAO;

	@Resource
	private NotaFornecedorDAO notaFornecedorDAO;

	/**
	 * When a manifest already exists for that company and key, only its invoice status is updated
	 * and the rest of novoManifesto is discarded. Otherwise novoManifesto is saved as a new
	 * manifest.
	 */
	public void saveOrUpdateInformacoesSefaz(ManifestoDestinatarioEletronico novoManifesto) {
		ManifestoDestinatarioEletronico saved = manifestoDestinatarioEletronicoDAO.getManifesto(novoManifesto.getEmpresa(), novoManifesto.getChaveNFe());
		if (saved != null) {
			saved.setDmStatusNota(novoManifesto.getDmStatusNota());
			save(saved);
		} else {
			save(novoManifesto);
		}
	}

	public List<ManifestoDestinatarioEletronico> query(ManifestoDestinatarioEletronicoFilter filter) {
		return manifestoDestinatarioEletronicoDAO.query(filter);
	}

	public void save(ManifestoDestinatarioEletronico manifesto) {
		manifestoDestinatarioEletronicoDAO.save(manifesto);
	}

	public void alteraSituacao(ManifestoDestinatarioEletronicoAlteracaoSituacao bean) {
		manifestoDestinatarioEletronicoDAO.alteraSituacao(bean);
	}

	public List<ManifestoDestinatarioEletronico> queryVerificandoLancamentoNotaFornecedor(ManifestoDestinatarioEletronicoFilter filter) {
		List<ManifestoDestinatarioEletronico> result = query(filter);
		verificaLancamentoNotaFornecedor(result);
		return result;
	}

	public void verificaLancamentoNotaFornecedor(List<ManifestoDestinatarioEletronico> manifestos) {
		List<String> chavesCTes = Collector.collectList(manifestos, ManifestoDestinatarioEletronico::getChaveNFe);
		// With no keys there is nothing to match, so the DAO is not queried.
		if (CollectionsUtil.isEmpty(chavesCTes)) {
			return;
		}

		List<NotaFornecedor> notas = notaFornecedorDAO.pesquisaNotasFornecedoresPelaChaveNFe(chavesCTes);

		manifestos.forEach(manifesto -> {
			// The first supplier invoice with the same key wins. Manifests without a match are
			// neither changed nor saved.
			notas.stream()
						.filter(nofo -> nofo.getNrChaveNfe() != null && nofo.getNrChaveNfe().equals(manifesto.getChaveNFe()))
						.findFirst()
						.ifPresent(nofo -> {
							manifesto.setDtEmissaoAntara(nofo.getDtEmissao());
							save(manifesto);
						});
		});
	}

}
