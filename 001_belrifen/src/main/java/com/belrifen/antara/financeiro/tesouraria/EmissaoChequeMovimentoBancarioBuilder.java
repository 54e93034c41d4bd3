/*
 * Turns an issued cheque into an effected MovimentoBancario for the given company, financial event
 * and accounting suggestion, copying account, date, user and currency index from the cheque. build
 * fills in the movement, then asks indiceEconomicoBO to convert the cheque value into every
 * currency. It attaches one MovimentoBancarioIdx per converted value, each pointing back at the
 * movement. No state is kept between calls apart from the injected IndiceEconomicoBO.
 */
package com.belrifen.antara.financeiro.tesouraria;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.SituacaoMovimentoBancarioEnum;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class EmissaoChequeMovimentoBancarioBuilder {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	public MovimentoBancario build(ChequeEmitido chequeEmitido, Empresa empresa, EventoFinanceiro eventoFinanceiro, SugestaoContabil sugestaoContabil) {

		IndiceEconomico indiceEconomico = chequeEmitido.getIndiceEconomico();

		MovimentoBancario movimento = new MovimentoBancario();
		movimento.setEventoFinanceiro(eventoFinanceiro);
		movimento.setContaCorrente(chequeEmitido.getContaCorrente());
		movimento.setDtMovimentoBancario(chequeEmitido.getDtCheque());
		movimento.setEmpresa(empresa);
		movimento.setTipoOperacaoBanco(eventoFinanceiro.getTipoOperacaoBco());
		movimento.setTxDocumento(".");
		// The cheque's payee name becomes the movement's history text, while the document text is
		// a fixed ".".
		movimento.setTxHistorico(chequeEmitido.getTxNominalA());
		movimento.setDmConfirmaExportacao("N");
		movimento.setDmLancamentoExtornado("N");
		movimento.setDmSituacao(SituacaoMovimentoBancarioEnum.EFETIVADO_0);
		movimento.setDmTipoMoeda("N");
		movimento.setUsuarioStamp(chequeEmitido.getUsuarioStamp());

		movimento.setChequeEmitido(chequeEmitido);

		// Must be set before criaMovimentosBancariosIdx runs, because the conversion reads the
		// index from the movement, not from the cheque.
		movimento.setIndiceEconomico(indiceEconomico);

		movimento.setMovimentosBancariosIdx(criaMovimentosBancariosIdx(movimento, empresa, chequeEmitido));

		movimento.setVlImposto(0.0);
		movimento.setVlRetencao(0.0);
		// Amounts on the movement go through DecimalUtil.truncateDouble at 2 decimals. The Idx
		// entries built above use the cheque value as it is.
		movimento.setVlIndEconomico(DecimalUtil.truncateDouble(chequeEmitido.getVlIndEconomico(),2));
		movimento.setVlMovimentoBancario(DecimalUtil.truncateDouble(chequeEmitido.getVlCheque(),2));

		movimento.setContaCorrenteDestino(chequeEmitido.getContaCorrenteDestino());

		movimento.setSugestaoContabil(sugestaoContabil);
		return movimento;
	}

	private List<MovimentoBancarioIdx> criaMovimentosBancariosIdx(MovimentoBancario movimento, Empresa empresa , ChequeEmitido chequeEmitido) {
		// The conversion is dated today rather than on the cheque date, so an earlier-dated cheque
		// is converted as of today.
		List<ValorIndiceConvertido> valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresa, movimento.getIndiceEconomico(),
				chequeEmitido.getVlCheque(), new LocalDate());

		List<MovimentoBancarioIdx> listaMobaIdx = new ArrayList<MovimentoBancarioIdx>();
		// Creates one entry per converted value. An empty conversion result leaves the movement
		// with an empty Idx list.
		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			MovimentoBancarioIdx idx = new MovimentoBancarioIdx();
			idx.setVlImposto(0.0);
			idx.setVlRetencao(0.0);
			idx.setVlMovimento(valorIndiceConvertido.getValor());
			idx.setVlIndEconomico(valorIndiceConvertido.getVlIndiceEconomico());
			idx.setParametroIndexador(valorIndiceConvertido.getParametroIndexador());
			idx.setUsuarioStamp(chequeEmitido.getUsuarioStamp());
			// This back-reference ties each entry to its parent movement.
			idx.setMovimentoBancario(movimento);
			listaMobaIdx.add(idx);
		}
		return listaMobaIdx;
	}

}
