/*
 * Stores and reads the time bank of timed measurements, where each MtBancoTempo holds timed items
 * and keeps their count and mean time in qtTempos and nrTempoCronometrado. Both saveOrUpdate
 * variants recompute these two values from the item list before persisting, so they stay in step
 * with the items. reportMtBancoTempo reuses findByExample and then passes the related objects
 * through the DAO's initialize within the same transaction.
 */
package com.belrifen.antara.industrial.metodotempo.bo;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.metodotempo.dao.MtBancoTempoDAO;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempo;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempoItem;
import com.belrifen.antara.industrial.metodotempo.domain.MtBancoTempoItemRepView;
import com.belrifen.antara.industrial.metodotempo.domain.MtConfiguracaoBancoTempo;
import com.belrifen.antara.industrial.metodotempo.report.MtBancoTempoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("MtBancoTempoBO")
public class MtBancoTempoBO {

	@Resource
	private MtBancoTempoDAO mtBancoTempoDAO;

	public void saveOrUpdate(MtBancoTempo mtBancoTempo, MtBancoTempoItem mtBancoTempoItem) {
		String usuarioStamp = mtBancoTempo.getUsuarioStamp();
		// Reuses the stored record when one matches, keeping the caller's user stamp
		MtBancoTempo result = mtBancoTempoDAO.getMtBancoTempoItemByExample(mtBancoTempo);
		mtBancoTempo = result == null ? mtBancoTempo : result;
		mtBancoTempo.setUsuarioStamp(usuarioStamp);
		// The item is added before counting and averaging, so both the count and the mean include
		// it.
		mtBancoTempo.addMtBancoTempoItem(mtBancoTempoItem);
		mtBancoTempo.setQtTempos(mtBancoTempo.getMtBancosTemposItems().size());
		mtBancoTempo.setNrTempoCronometrado(calculateTempoMedioFabricacao(mtBancoTempo, mtBancoTempoItem));
		mtBancoTempoDAO.saveOrUpdate(mtBancoTempo);
	}

	public void delete(MtBancoTempo mtBancoTempo) {
		mtBancoTempoDAO.delete(mtBancoTempo);
	}

	@AntaraTransactional
	public void saveOrUpdate(MtBancoTempo mtBancoTempo) {
		mtBancoTempo.setQtTempos(mtBancoTempo.getMtBancosTemposItems().size());
		mtBancoTempo.setNrTempoCronometrado(calculateTempoMedioFabricacao(mtBancoTempo));
		mtBancoTempoDAO.saveOrUpdate(mtBancoTempo);
	}

	@AntaraTransactional
	public List<MtBancoTempo> findByExample(MtBancoTempo mtBancoTempo, Operacao setor, Empresa empresa) {
		return mtBancoTempoDAO.findByExampleFull(mtBancoTempo, setor, empresa);
	}

	/**
	 * Picks the analytic or synthetic query by report type. Any other type, including null, yields
	 * null rather than an empty list.
	 */
	public List<MtBancoTempoItemRepView> buscaDadosBancoTempo(MtBancoTempoReportFilter filter) throws AntaraException {
		if (AnaliticoSintetico.ANALITICO == filter.getTipoRelatorio()) {
			return mtBancoTempoDAO.buscaDadosBancoTempoAnalitico(filter);
		} else if (AnaliticoSintetico.SINTETICO == filter.getTipoRelatorio()) {
			return mtBancoTempoDAO.buscaDadosBancoTempoSintetico(filter);
		}
		return null;
	}

	public MtBancoTempo loadFull(Integer id) {
		return mtBancoTempoDAO.loadFull(id);
	}

	/**
	 * With one item, its time is returned unchanged. Otherwise the times are summed and divided by
	 * the count to six decimals with HALF_UP rounding. Example: 10.0, 11.0 and 12.5 sum to 33.5,
	 * giving 11.166667. A null item list leaves the result at 0.0.
	 */
	private Double calculateTempoMedioFabricacao(MtBancoTempo mtBancoTempo, MtBancoTempoItem mtBancoTempoItem) {
		Double tempoMedio = 0.00D;
		if (mtBancoTempo.getMtBancosTemposItems() != null)
			if (mtBancoTempo.getMtBancosTemposItems().size() == 1) {
				tempoMedio = mtBancoTempo.getMtBancosTemposItems().get(0).getNrTempoCronometrado();
			} else {
				for (MtBancoTempoItem item : mtBancoTempo.getMtBancosTemposItems())
					tempoMedio = tempoMedio + item.getNrTempoCronometrado();
				tempoMedio = new BigDecimal(tempoMedio).divide(new BigDecimal(mtBancoTempo.getMtBancosTemposItems().size()), 6, RoundingMode.HALF_UP).doubleValue();
			}

		return tempoMedio;
	}

	/**
	 * Plain double mean with no rounding, so the same three times give 11.166666666666666. An
	 * empty list gives 0.0/0, which is NaN in Java rather than an exception.
	 */
	private Double calculateTempoMedioFabricacao(MtBancoTempo mtBancoTempo) {
		Double tempoTotal = 0.00D;
		for (MtBancoTempoItem mtBancoTempoItem : mtBancoTempo.getMtBancosTemposItems()) {
			tempoTotal += mtBancoTempoItem.getNrTempoCronometrado();
		}
		return tempoTotal / mtBancoTempo.getMtBancosTemposItems().size();
	}

	@AntaraTransactional
	public List<MtBancoTempo> reportMtBancoTempo(MtBancoTempo mtBancoTempo, Operacao setor, Empresa empresa) {
		// Null or empty search results are returned as they came.
		List<MtBancoTempo> result = findByExample(mtBancoTempo, setor, empresa);
		if (result != null && result.size() > 0) {
			for (MtBancoTempo mtbt : result) {
				for (MtBancoTempoItem mbti : mtbt.getMtBancosTemposItems()) {
					// Each item, its configuration's setor operation, that operation's empresa
					// links and each linked Empresa go through mtBancoTempoDAO.initialize here,
					// while the transaction opened for this method is still active.
					mtBancoTempoDAO.initialize(mbti);
					MtConfiguracaoBancoTempo mtConfiguracaoBancoTempo = mbti.getMtBancoTempo().getMtConfiguracaoBancoTempo();
					Operacao operacaoSetor = mtConfiguracaoBancoTempo.getOperacaoSetor();
					mtBancoTempoDAO.initialize(operacaoSetor);
					// Without a setor operation, the empresa links are skipped.
					if (operacaoSetor != null) {
						mtBancoTempoDAO.initialize(mtConfiguracaoBancoTempo.getOperacaoSetor().getOperacoesEmpresas());
						for (OperacaoEmpresa opem : mtConfiguracaoBancoTempo.getOperacaoSetor().getOperacoesEmpresas()) {
							mtBancoTempoDAO.initialize(opem.getEmpresa());
						}
					}

				}
			}
		}
		return result;
	}

}
