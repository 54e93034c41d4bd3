/*
 * Appends the technical sheet's observations to a production order's text when
 * ParametroOrdemProducao enables it; otherwise it writes the text back unchanged.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.observacoes;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;

import org.apache.commons.lang.StringUtils;

public class FichaTecnicaOrdemProducaoObservacoesConfigurator implements OrdemProducaoObservacoesConfigurator {

	private ParametroOrdemProducao parametroOrdemProducao;

	private FtEspessuraItem ftEspessuraItem;

	public FichaTecnicaOrdemProducaoObservacoesConfigurator(
			ParametroOrdemProducao parametroOrdemProducao,
			FtEspessuraItem ftEspessuraItem) {
		this.parametroOrdemProducao = parametroOrdemProducao;
		this.ftEspessuraItem = ftEspessuraItem;
	}

	@Override
	public void configurar(OrdemProducao ordemProducao) {
		String txObservacao = ordemProducao.getTxObservacao();

		if (parametroOrdemProducao.isObservacaoFichaTecnica()) {
			StringBuffer strBuffer = new StringBuffer();

			// Walks up from the thickness item to its FichaTecnica with no null checks, so any
			// missing level throws NullPointerException.
			FichaTecnica fichaTecnica = ftEspessuraItem.getFtEspessura()
					.getFtCor().getFtTonalidade().getFtProcedencia()
					.getFtFase().getFichaTecnica();

			// The sheet's own text is skipped when it equals the order's current text, which
			// avoids a duplicate.
			if (StringUtils.isNotEmpty(fichaTecnica.getTxObservacao())
					&& !fichaTecnica.getTxObservacao().equals(txObservacao)) {
				strBuffer.append(fichaTecnica.getTxObservacao() + "\n");
			}

			for (FtObservacao observacao : fichaTecnica.getFtObservacoes()) {
				strBuffer.append(observacao.getNmObservacao() + "\n");
			}

			// Example: order text "Urgente", sheet text "Lavar" and one observation "A" give
			// "Urgente - Lavar\nA\n". A blank order text is replaced by the collected text, which
			// is "" if nothing was collected.
			if (StringUtils.isNotBlank(txObservacao)) {
				txObservacao = StringUtils.isNotBlank(strBuffer.toString()) ? txObservacao
						+ " - " + strBuffer.toString()
						: txObservacao;
			} else {
				txObservacao = strBuffer.toString();
			}
		}

		ordemProducao.setTxObservacao(txObservacao);
	}
}
