/*
 * Builds, stores and reports the per-product import summaries, passing queries to the DAO and
 * keeping the FichaConteudoImportacao records in step. generate merges the DAO's per-origin rows
 * into one summary per product. insereRegistros first removes the period's summaries and their
 * records, then saves the new list and creates a record for each summary. update only resaves
 * summaries with a new user stamp.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacao;
import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacaoDTO;
import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacaoFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ResumoApuracaoParcelaImportacaoService {
	@Resource
	private ResumoApuracaoParcelaImportacaoDAO resumoApuracaoParcelaImportacaoDAO;
	@Resource
	private FichaConteudoImportacaoService fichaConteudoImportacaoService;

	/**
	 * Executa o Report a partir dos dados salvos
	 */
	public List<ResumoApuracaoParcelaImportacao> executeReport(
			ResumoApuracaoParcelaImportacaoFilter bean) {
		List<ResumoApuracaoParcelaImportacao> query = resumoApuracaoParcelaImportacaoDAO
				.queryReport(bean);
		return query;
	}

	public boolean verificaRegistroExistente(
			ResumoApuracaoParcelaImportacaoFilter bean) {
		return resumoApuracaoParcelaImportacaoDAO
				.verificaRegistroExistente(bean);
	}

	@AntaraTransactional
	public List<ResumoApuracaoParcelaImportacao> generate(
			ResumoApuracaoParcelaImportacaoFilter filter) {
		List<ResumoApuracaoParcelaImportacao> result = new ArrayList<ResumoApuracaoParcelaImportacao>();
		// Keyed by Produto, so merging depends on that class's equals and hashCode.
		Map<Produto, ResumoApuracaoParcelaImportacao> mapResumoApuracao = new HashMap<Produto, ResumoApuracaoParcelaImportacao>();
		List<ResumoApuracaoParcelaImportacaoDTO> query = resumoApuracaoParcelaImportacaoDAO
				.queryGenerate(filter);
		if (CollectionsUtil.isNotEmpty(query)) {
			for (ResumoApuracaoParcelaImportacaoDTO resumoApuracaoParcelaImportacaoDTO : query) {
				ResumoApuracaoParcelaImportacao bean = null;
				Produto key = resumoApuracaoParcelaImportacaoDTO.getProduto();
				// A later row for the same product, such as another origin code, is added into the
				// existing summary instead of creating a new one.
				if (mapResumoApuracao.containsKey(key)) {
					bean = mapResumoApuracao.get(key);
					bean.addValores(resumoApuracaoParcelaImportacaoDTO);
				} else {
					bean = new ResumoApuracaoParcelaImportacao(
							resumoApuracaoParcelaImportacaoDTO);
					// The period is the last day of the filter's end month: an end date on day 10
					// of a 31-day month gives day 31.
					bean.setPeriodo(filter.getDtFinal().dayOfMonth()
							.withMaximumValue());
				}
				mapResumoApuracao.put(key, bean);
			}
			result = new ArrayList<ResumoApuracaoParcelaImportacao>(
					mapResumoApuracao.values());
		}
		// When the query returns nothing, an empty list is sorted and returned.
		Collections.sort(result);
		return result;
	}

	/**
	 * Apaga os registros anteriores e salva os atuais do mesmo periodo
	 */
	public void insereRegistros(ResumoApuracaoParcelaImportacaoFilter bean,
			String nmUsuario, List<ResumoApuracaoParcelaImportacao> list) {
		deletePeriod(bean);
		save(nmUsuario, list);
	}

	private void save(String nmUsuario,
			List<ResumoApuracaoParcelaImportacao> list) {
		// Each summary gets the stamp and is saved before its FichaConteudoImportacao is created
		// from it.
		for (ResumoApuracaoParcelaImportacao imp : list) {
			imp.setUsuarioStamp(nmUsuario);
			resumoApuracaoParcelaImportacaoDAO.save(imp);
			fichaConteudoImportacaoService.createAndSave(imp);
		}
	}

	private void deletePeriod(ResumoApuracaoParcelaImportacaoFilter bean) {
		if (verificaRegistroExistente(bean)) {
			// The summaries are read before the delete so the FichaConteudoImportacao service
			// still receives them; querying after the delete would find nothing.
			List<ResumoApuracaoParcelaImportacao> queryReport = resumoApuracaoParcelaImportacaoDAO
					.queryReport(bean);
			resumoApuracaoParcelaImportacaoDAO.deleteFromPeriod(bean);
			fichaConteudoImportacaoService.deleteFromPeriod(queryReport);
		}
	}

	/**
	 * Saves edited summaries with the new stamp without recreating their FichaConteudoImportacao
	 * records.
	 */
	public void update(String usuarioStamp,
			List<ResumoApuracaoParcelaImportacao> list) {
		for (ResumoApuracaoParcelaImportacao resumoApuracaoParcelaImportacao : list) {
			resumoApuracaoParcelaImportacao.setUsuarioStamp(usuarioStamp);
			resumoApuracaoParcelaImportacaoDAO.save(resumoApuracaoParcelaImportacao);
		}
	}

	public ResumoApuracaoParcelaImportacao getResumo(Produto produto, LocalDate dtInicial, LocalDate dtFinal) {
		return resumoApuracaoParcelaImportacaoDAO.getResumo(produto, dtInicial,dtFinal);
	}
}
