/*
 * Adds automatic observations to the production order being opened, based on the batches its items
 * consume. For each item with a batch, inserirObservacoes finds the batch's source production
 * order, either directly or by walking a VolumeBatch origin chain. It copies that order's flagged
 * observations, then checks whether the batch has passed the order type's maximum time since stock
 * entry. Both add methods write into the opening order's observation list, which
 * inserirObservacoes creates first if it is null.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class AberturaOpObservacoesAutomaticasService {

	/**
	 * Entry point for the opening flow; all work is delegated to inserirObservacoes.
	 */
	public void execute(AberturaOP aberturaOP) {
		inserirObservacoes(aberturaOP);
	}

	protected void inserirObservacoes(AberturaOP aberturaOP) {

		OrdemProducao ordemProducaoAbertura = aberturaOP.getOrdemProducao();

		// The opening order gets a non-null observation list before either add method adds to it.
		if (ordemProducaoAbertura.getOpObservacoes() == null) {
			ordemProducaoAbertura.setOpObservacoes(new ArrayList<OpObservacao>());
		}
		List<ItemAberturaOP> itensAbertura = aberturaOP.getItensAbertura();
		for (ItemAberturaOP itemAberturaOP : itensAbertura) {
			Batch batchOrigem = itemAberturaOP.getBatch();
			// Items without a batch get neither copied observations nor a time check.
			if (batchOrigem != null) {

				// An OrdemProducaoBatch carries its order directly, while a VolumeBatch must be
				// resolved through its origin chain, which may yield no order. Other Batch
				// subtypes skip copying but still get the time check below.
				if (batchOrigem instanceof OrdemProducaoBatch) {
					OrdemProducao ordemProducaoOrigem = ((OrdemProducaoBatch) batchOrigem).getOrdemProducao();
					addObservacoesTipoLoteObservado(ordemProducaoOrigem, ordemProducaoAbertura);
				} else if (batchOrigem instanceof VolumeBatch) {

					OrdemProducao ordemProducaoOrigem = getOrdemProducaoOrigemFromVolumeBatch((VolumeBatch) batchOrigem);
					if (ordemProducaoOrigem != null) {
						addObservacoesTipoLoteObservado(ordemProducaoOrigem, ordemProducaoAbertura);
					}
				}

				// Runs for every item that has a batch, whatever its subtype.
				addObservacoesTempoMaximoEntradaMP(batchOrigem, ordemProducaoAbertura);
			}
		}
	}

	/**
	 * Follows getBatchOrigem recursively until it reaches an OrdemProducaoBatch, whose order is
	 * returned, or reaches null or another type, which gives null. For example, volume A from
	 * volume B from the batch of order X resolves to X.
	 */
	private OrdemProducao getOrdemProducaoOrigemFromVolumeBatch(VolumeBatch volumeBatch) {

		if (volumeBatch.getBatchOrigem() == null) {
			return null;
		}

		if (volumeBatch.getBatchOrigem() instanceof OrdemProducaoBatch) {
			return ((OrdemProducaoBatch) volumeBatch.getBatchOrigem()).getOrdemProducao();

		} else if (volumeBatch.getBatchOrigem() instanceof VolumeBatch) {
			return getOrdemProducaoOrigemFromVolumeBatch((VolumeBatch) volumeBatch.getBatchOrigem());
		}

		return null;
	}

	/**
	 * Copies only observations whose type is non-null and flagged both isLoteObservado and
	 * copiarObservacao; a null list on the source order copies nothing.
	 */
	protected void addObservacoesTipoLoteObservado(OrdemProducao ordemProducaoOrigem, OrdemProducao ordemProducaoAbertura) {

		if(ordemProducaoOrigem.getOpObservacoes() != null) {
			for (OpObservacao observacao : ordemProducaoOrigem.getOpObservacoes()) {

				TipoObservacao tipoObservacao = observacao.getTipoObservacao();

				if (tipoObservacao != null && tipoObservacao.isLoteObservado() && tipoObservacao.copiarObservacao()) {
					OpObservacao novaObservacao = new OpObservacao();
					BeanUtils.copy(observacao, novaObservacao);
					// Clearing the id and dataStamp makes the copy a new record, not the source's
					// identity. The copy is then re-pointed at the opening order, linked back to
					// its source observation, marked automatic and marked as email not sent.
					novaObservacao.setIdOpObservacao(null);
					novaObservacao.setDataStamp(null);
					novaObservacao.setOrdemProducao(ordemProducaoAbertura);
					novaObservacao.setOpObservacaoOrigem(observacao);
					novaObservacao.setDmObservacaoAutomaticaAberturaOP(SimNao.SIM);
					novaObservacao.setDmEmailEnviado(SimNao.NAO);
					ordemProducaoAbertura.addOpObservacao(novaObservacao);
				}
			}
		}
	}

	protected void addObservacoesTempoMaximoEntradaMP(Batch batchOrigem, OrdemProducao ordemProducaoAbertura) {
		TipoOrdemProducao tipoOrdemProducao = ordemProducaoAbertura.getTipoOrdemProducao();

		// Applies only when the opening order's type controls raw-material entry time; the current
		// time is taken here.
		if (tipoOrdemProducao.controlaTempoEntradaMP()) {
			double horasUltrapassadas = getQuantidadeHorasUltrapassadas(batchOrigem, tipoOrdemProducao, new LocalDateTime());

			// Zero means the limit has not passed, or falls exactly at the current time, and no
			// observation is added.
			if (horasUltrapassadas > 0) {
				OpObservacao observacao = new OpObservacao();
				observacao.setDtObservacao(new LocalDate());
				observacao.setDmObservacaoAutomaticaAberturaOP(SimNao.SIM);
				observacao.setTipoObservacao(tipoOrdemProducao.getTipoObservacaoControleTempo());
				observacao.setOrdemProducao(ordemProducaoAbertura);
				observacao.setUsuarioStamp(ordemProducaoAbertura.getUsuarioStamp());
				observacao.setDmEmailEnviado(SimNao.NAO);
				observacao.setAtivoInativo(AtivoInativo.ATIVO);

				// The locale's default number format renders both hour values in the message.
				NumberFormat formatter = DecimalFormat.getNumberInstance();

				// The arguments are passed in this order: batch, opening order, maximum hours
				// allowed and hours exceeded.
				String mensagem = DefaultMessages.formatMessage(DefaultMessages.get("BATCH_W_UTILIZADO_NA_OP_X_ULTRAPASSOU_TEMPO_MAXIMO_PARA_UTILIZACAO_DE_Y_EM_Z_HORAS"), new String[] {
						batchOrigem.toFormattedString(), ordemProducaoAbertura.toFormatedString(),
						formatter.format(tipoOrdemProducao.getQuantidadeMaxHorasEntradaMP()), formatter.format(horasUltrapassadas) });

				observacao.setNmObservacao(mensagem);

				ordemProducaoAbertura.addOpObservacao(observacao);

			}
		}
	}

	protected double getQuantidadeHorasUltrapassadas(Batch batchOrigem, TipoOrdemProducao tipoOrdemProducao, LocalDateTime dataAtual) {

		// The limit is the batch's stock-entry time plus the type's maximum in milliseconds. For
		// example, entry at 08:00 with a maximum of 7,200,000 ms gives a 10:00 limit, and at 11:30
		// DateUtils gives the decimal hours between 11:30 and 10:00.
		LocalDateTime dataHoraLimite = batchOrigem.getDtEntradaEstoque().plusMillis(tipoOrdemProducao.getQuantidadeMaxMillisEntradaMP());
		if (dataHoraLimite.isAfter(dataAtual)) {
			return 0d;
		}

		return DateUtils.diferencaEmHorasDecimais(dataAtual, dataHoraLimite);
	}
}
