/*
 * Writes and queries PDC authorization logs. The public save method builds a
 * REGULARIZACAO_NO_ENCERRAMENTO_DE_OP log from a production order, date and authorizing user, then
 * persists it. reportQuery passes a filter entity straight to the DAO.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.enums.TipoLogAutorizacaoPdcEnum;
import com.belrifen.antara.geral.dao.LogAutorizacaoPdcDAO;
import com.belrifen.antara.geral.domain.LogAutorizacaoPdc;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class LogAutorizacaoPdcService {

	@Resource
	protected LogAutorizacaoPdcDAO logAutorizacaoPdcDAO;
	
	public void saveFromRegularizacaoEncerramentoOpPDC(OrdemProducao ordemProducao, LocalDate dtLog, String txUsuarioAutorizador) {
		LogAutorizacaoPdc log = buildFromRegularizacaoEncerramentoOpPDC(ordemProducao, dtLog, txUsuarioAutorizador);
		saveAlteracaoDados(log);
	}

	/**
	 * The builder here never returns null, so this guard only matters for other callers.
	 */
	private void saveAlteracaoDados(LogAutorizacaoPdc log) {
		if(log != null) {
			logAutorizacaoPdcDAO.save(log);
		}
	}

	/**
	 * The company comes from the order, and the authorizing user also fills the stamp user. The
	 * old and new values are set to empty strings rather than left null.
	 */
	private LogAutorizacaoPdc buildFromRegularizacaoEncerramentoOpPDC(OrdemProducao ordemProducao, LocalDate dtLog, String txUsuarioAutorizador) {
		LogAutorizacaoPdc log = new LogAutorizacaoPdc();
		log.setEmpresa(ordemProducao.getEmpresa());
		log.setOrdemProducao(ordemProducao);
		log.setTxUsuarioAutorizador(txUsuarioAutorizador);
		log.setUsuarioStamp(txUsuarioAutorizador);
		log.setDmTipoLogAutorizacaoPdc(TipoLogAutorizacaoPdcEnum.REGULARIZACAO_NO_ENCERRAMENTO_DE_OP);
		log.setDtLog(dtLog);
		log.setValorNovo("");
		log.setValorAntigo("");
		
		return log;
	}
	
	public List<LogAutorizacaoPdc> reportQuery(LogAutorizacaoPdc filter) {
		return logAutorizacaoPdcDAO.reportQuery(filter);
	}
}
