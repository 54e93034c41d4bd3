/*
 * Blocks closing a pre-volume when the session's unclassified skins exceed the production order's
 * balance at the location of the classification's exit stock operation.
 * getVerificadorOPPreVolumesSessao loads both figures from the DAO into a checker. validate throws
 * a business rule exception, keyed by message code, when the checker reports the excess.
 */
package com.belrifen.antara.classificacao.ordemproducao.service.impl;

import com.belrifen.antara.classificacao.ordemproducao.dao.ClassificacaoOPPreVolumeDAO;
import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.dto.InformacaoClassificacaoOPPreVolumeDTO;
import com.belrifen.antara.classificacao.ordemproducao.service.ValidadorEncerramentoPreVolumeService;
import com.belrifen.antara.classificacao.ordemproducao.service.util.VerificadorSaldoOPPelesClassificacadas;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValidadorEncerramentoPreVolumeServiceImpl implements ValidadorEncerramentoPreVolumeService {

	@Resource
	protected ClassificacaoOPPreVolumeDAO classificacaoOPPreVolumeDAO;

	@Override
	public void validate(SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao, Long idProVolume) {
		VerificadorSaldoOPPelesClassificacadas verificador = getVerificadorOPPreVolumesSessao(
				sessaoClassificacaoOrdemProducao, idProVolume);

		/**
		 * Validação, quando a quantidade em processo é inferior a quantidade de volumes
		 */
		if (verificador.isQtPelesNaoClassificadasMaiorQueSaldoOP()) {
			throw new BusinessRuleException(
					"PRE_VOLUME_NAO_PODE_SER_ENCERRADO_POIS_QUANTIDADE_CLASSIFICADA_EXCEDE_SALDO_OP", true);
		}

	}

	/**
	 * Each call builds a new checker for the given pre-volume id and queries the DAO twice: once
	 * for the order balance and once for the session's unclassified pre-volume balances.
	 */
	public VerificadorSaldoOPPelesClassificacadas getVerificadorOPPreVolumesSessao(
			SessaoClassificacaoOrdemProducao sessaoClassificacaoOrdemProducao, Long idProVolume) {
		VerificadorSaldoOPPelesClassificacadas verificador = new VerificadorSaldoOPPelesClassificacadas(idProVolume);
		// The balance is limited to the order being classified and to the entry-or-exit location
		// of the classification's exit operation, so no link in that chain may be null.
		Double qtSaldoOpByOpAndLocalizacao = classificacaoOPPreVolumeDAO.getQtSaldoOpByOpAndLocalizacao(
				sessaoClassificacaoOrdemProducao.getOrdemProducaoEmClassificacao(),
				sessaoClassificacaoOrdemProducao.getClassificacaoOrdemProducao().getOperacaoEstoqueSaida()
						.getlocalizacaoEntradaOuSaida());
		verificador.setQtSaldoPrincipalOP(qtSaldoOpByOpAndLocalizacao);

		List<InformacaoClassificacaoOPPreVolumeDTO> saldoPresVolumesNaoClasssificadoBySessao = classificacaoOPPreVolumeDAO
				.getSaldoPresVolumesNaoClasssificadoBySessao(sessaoClassificacaoOrdemProducao);
		verificador.setSaldosPresVolumesSessao(saldoPresVolumesNaoClasssificadoBySessao);
		return verificador;
	}

}
