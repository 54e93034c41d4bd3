/*
 * Saves CT-e distribution records and lists them for a query. On save, a record already stored
 * under the same key and company keeps its data and only takes the new status; otherwise the
 * incoming record is saved. On query, the records found are matched to supplier notes by key so
 * that each record shows the note's emission date.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.recebimento.dao.ConhecimentoTransporteEletronicoDistribuicaoDAO;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.Collector;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConhecimentoTransporteEletronicoDistribuicaoService {

	@Resource
	private ConhecimentoTransporteEletronicoDistribuicaoDAO conhecimentoTransporteEletronicoDistribuicaoDAO;
	
	@Resource
	private NotaFornecedorDAO notaFornecedorDAO;

	/**
	 * Only dmStatusCTe is copied onto an existing record. A new record is saved with all of its
	 * fields as given.
	 */
	public void saveOrUpdateInformacoesSefaz(ConhecimentoTransporteEletronicoDistribuicao bean) {
		ConhecimentoTransporteEletronicoDistribuicao conhecimentoDistribuicao = retrieve(bean);
		conhecimentoDistribuicao.setDmStatusCTe(bean.getDmStatusCTe());
		conhecimentoTransporteEletronicoDistribuicaoDAO.save(conhecimentoDistribuicao);
	}
	
	/**
	 * Looks the record up by CT-e key and company. When nothing is found, the incoming bean itself
	 * is returned, so it becomes the one that is saved.
	 */
	private ConhecimentoTransporteEletronicoDistribuicao retrieve(ConhecimentoTransporteEletronicoDistribuicao bean) {
		ConhecimentoTransporteEletronicoDistribuicao saved = conhecimentoTransporteEletronicoDistribuicaoDAO.findByChaveAndEmpresa(bean.getChaveCTe(), bean.getEmpresa());
		if (saved!=null) {
			return saved;
		}
		return bean;
	}

	public List<ConhecimentoTransporteEletronicoDistribuicao> queryVerficandoLancamentoNota(ConsultaConhecimentoTransporteEletronicoFilter filter) {
		List<ConhecimentoTransporteEletronicoDistribuicao> conhecimentos = conhecimentoTransporteEletronicoDistribuicaoDAO.query(filter);
		verificaLancamentoNota(conhecimentos);
		
		return conhecimentos;
	}
	
	/**
	 * Changes the given records in place, setting dtEmissaoAntara where a matching note exists.
	 */
	private void verificaLancamentoNota(List<ConhecimentoTransporteEletronicoDistribuicao> conhecimentos) {
		List<String> chavesCTes = Collector.collectList(conhecimentos, ConhecimentoTransporteEletronicoDistribuicao::getChaveCTe);
		// Returns before the note search when there are no keys.
		if (CollectionsUtil.isEmpty(chavesCTes)) {
			return;
		}
		
		// The CT-e keys are searched against the notes' NFe key field, so a note that holds a CT-e
		// key there counts as a match.
		List<NotaFornecedor> notas = notaFornecedorDAO.pesquisaNotasFornecedoresPelaChaveNFe(chavesCTes);
		
		conhecimentos.forEach(conhecimento -> {
			// Notes with a null key are skipped. When several notes share a key, the first one in
			// the result list sets the date. The check scans every note for every record.
			notas.stream().filter(nofo -> nofo.getNrChaveNfe()!=null && nofo.getNrChaveNfe().equals(conhecimento.getChaveCTe()))
						  .findFirst().ifPresent(nofo -> conhecimento.setDtEmissaoAntara(nofo.getDtEmissao()));
		});
	}
	
	
	
}
