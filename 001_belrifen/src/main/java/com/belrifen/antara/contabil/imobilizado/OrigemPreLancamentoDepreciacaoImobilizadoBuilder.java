/*
 * Turns batches of depreciated fixed-asset items, grouped by asset group, into accounting
 * pre-posting origins and queues one posting command per item. build checks first that every group
 * has an accounting suggestion for the chosen depreciation method, then walks each group's items
 * in suggestion order. It creates an origin from the first item that has a depreciation movement
 * on the filter's final date and attaches later items to it. Each item's work goes through a
 * per-group batch runner, wrapped in a progress-logging command, and the runner is flushed when
 * its group ends.
 */
package com.belrifen.antara.contabil.imobilizado;

import com.belrifen.antara.contabil.contabilidade.ValidadorOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.ContaContabilPessoaBO;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.valor.ValoresContabeisFacade;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.GrupoImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoDepreciacaoDTO;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.service.DepreciacaoBatchCommand;
import com.belrifen.antara.contabil.imobilizado.service.DepreciacaoBatchRunner;
import com.belrifen.antara.contabil.imobilizado.service.ItemImobilizadoDepreciacaoBatchCommand;
import com.belrifen.antara.contabil.imobilizado.service.ItemImobilizadoPreLancamentoService;
import com.belrifen.antara.contabil.imobilizado.service.ProgressLoggingDepreciacaoBatchCommand;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrigemPreLancamentoDepreciacaoImobilizadoBuilder {

	@Resource
	private ValoresContabeisFacade valoresContabeisFacade;
	@Resource
	private ParametroContabilBO parametroContabilBO;
	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;
	@Resource
	private ContaContabilPessoaBO contaContabilPessoaBO;
	@Resource
	private ValidadorOrigemPreLancamentoService validadorOrigemPreLancamentoService;
	@Resource
	private ItemImobilizadoPreLancamentoService itemImobilizadoPreLancamentoService;
	@Resource
	private DaoManager dao;

	/**
	 * Returns the origins in the order they were created; the per-item postings are handed to the
	 * runner and not returned, so callers get only the headers. The map's lists are sorted in
	 * place, so the caller's lists change order.
	 */
	public List<OrigemPreLancamento> build(AtualizaDepreciacaoEmLoteFilter filter, HashMap<GrupoImobilizado, List<ItemImobilizado>> itensDepreciadosPorGrupo) throws AntaraException {

		List<OrigemPreLancamento> listaOrigensGeradas = new ArrayList<OrigemPreLancamento>();
		// Read once for the logged company and reused for every origin; only its system origin for
		// fixed assets is used below.
		ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresaLogada(), true);
		MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado = filter.getMetodoDepreciacaoImobilizado();
		// Runs before any item is touched, so a missing suggestion aborts the whole batch with
		// nothing posted. It also keeps the sort comparator from dereferencing a null suggestion
		// for items of these groups.
		validaGruposImobilizados(itensDepreciadosPorGrupo.keySet(), metodoDepreciacaoImobilizado);
		// The total includes items that will be skipped, e.g. groups of 3 and 2 items give 5 even
		// if one item has no movement.
		int totalItens = getTotalItens(itensDepreciadosPorGrupo);
		// One-based and shared across all groups, so progress runs 1..total over the whole batch
		// rather than restarting per group.
		int conta = 1;

		// HashMap key order is unspecified, so the order in which groups, and their origins, are
		// processed is not stable between runs.
		for (GrupoImobilizado grupoImobilizado : itensDepreciadosPorGrupo.keySet()) {
			List<ItemImobilizado> itensGrupo = itensDepreciadosPorGrupo.get(grupoImobilizado);
			// Sorting brings items that share a suggestion next to each other, so the change check
			// below starts a new origin only once per run of equal suggestions.
			ordenaItensPorSugestaoContabil(itensGrupo, metodoDepreciacaoImobilizado);

			OrigemPreLancamento origemPreLancamento = null;
			// A fresh runner per group, sharing the injected DAO.
			DepreciacaoBatchRunner runner = DepreciacaoBatchRunner.createWithBufferSize(30).inject(dao);
			for (ItemImobilizado itemImobilizado : itensGrupo) {

				// The item is reloaded by id from the DAO, and that loaded instance is the one
				// used for the movement lookup, the origin and the DTO.
				itemImobilizado = dao.load(ItemImobilizado.class, itemImobilizado.getIdItemImobilizado());

				// Items with no depreciation movement for this method on the final date are skipped (they
				// would post nothing), but they still count in totalItens, so the progress counter can
				// end below the total.
				if (getMovimentoDepreciacao(itemImobilizado, filter.getDtFinal(), metodoDepreciacaoImobilizado) == null)
					continue;

				//só gera origem de lançamento se a sugestão contábil for diferente
				SugestaoContabil sugestaoContabil = grupoImobilizado.getSugestaoContabil(metodoDepreciacaoImobilizado);
				// Origins are created lazily from the first item that has a movement, so a group
				// whose items all lack one yields no origin.
				if (origemPreLancamento == null || !sugestaoContabil.equals(origemPreLancamento.getSugestaoContabil())) {
					origemPreLancamento = criaOrigemPreLancamento(itemImobilizado, filter, parametroContabil);
					listaOrigensGeradas.add(origemPreLancamento);
				}

				// The DTO ties the item to the origin current at this point, so items after a
				// suggestion change are attached to the new origin.
				ItemImobilizadoDepreciacaoDTO dto = ItemImobilizadoDepreciacaoDTO.create(itemImobilizado, origemPreLancamento, filter);
				ItemImobilizadoDepreciacaoBatchCommand command = ItemImobilizadoDepreciacaoBatchCommand.create(dto).inject(itemImobilizadoPreLancamentoService);
				// The counter is post-incremented here, after the skip check, so skipped items
				// consume no progress number.
				runner.postCommand(createLoggingCommand(command, conta++, totalItens, itemImobilizado));
			}
			// Pushes out this group's posted commands before the next group gets its own runner.
			runner.flush();
		}

		return listaOrigensGeradas;
	}

	private int getTotalItens(HashMap<GrupoImobilizado, List<ItemImobilizado>> itensDepreciadosPorGrupo) {
		int totalItens = 0;
		for (GrupoImobilizado grupoImobilizado : itensDepreciadosPorGrupo.keySet()) {
			totalItens += itensDepreciadosPorGrupo.get(grupoImobilizado).size();
		}
		return totalItens;
	}

	/**
	 * Decorates the real command with progress position, the item's patrimony number and name, and
	 * a fixed job label used in the log.
	 */
	private DepreciacaoBatchCommand createLoggingCommand(DepreciacaoBatchCommand command, int atual, int total, ItemImobilizado item) {
		return ProgressLoggingDepreciacaoBatchCommand.create(command).forProgress(atual, total).withItemDescription(item.getNrPatrimonio(), item.getNmItemImobilizado()).withJobDescription("Contabilidade Imobilizado");
	}

	/**
	 * Collects every group lacking a suggestion for the method, one per line, so a single error
	 * lists them all instead of failing on the first.
	 */
	private void validaGruposImobilizados(Set<GrupoImobilizado> gruposImobilizados, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		StringBuffer msg = new StringBuffer();
		for (GrupoImobilizado grupoImobilizado : gruposImobilizados) {
			if (grupoImobilizado.getSugestaoContabil(metodoDepreciacaoImobilizado) == null)
				msg.append("\n").append(grupoImobilizado.toFormattedString());
		}
		if (msg.length() > 0) {
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage
							.create()
							.concatI18n("X_NAO_POSSUI_Y")
							.withI18n("GRUPO_IMOBILIZADO")
							.withI18n("SUGESTAO_CONTABIL")
							.concat(msg.toString())
							.end()
			);
		}
	}

	/**
	 * Ascending by suggestion id; Collections.sort is stable, so items with equal ids keep their
	 * relative order.
	 */
	private void ordenaItensPorSugestaoContabil(List<ItemImobilizado> itensGrupo, final MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		Collections.sort(itensGrupo, new Comparator<ItemImobilizado>() {
			public int compare(ItemImobilizado o1, ItemImobilizado o2) {
				return o1.getGrupoImobilizado().getSugestaoContabil(metodoDepreciacaoImobilizado).getIdSugestaoContabil().compareTo(o2.getGrupoImobilizado().getSugestaoContabil(metodoDepreciacaoImobilizado).getIdSugestaoContabil());
			}
		});
	}

	/**
	 * Builds the origin header from one sample item of the group; its dates, user stamp and index
	 * value all come from that item's movement on the final date.
	 */
	private OrigemPreLancamento criaOrigemPreLancamento(ItemImobilizado itemImobilizadoExemploGrupo, AtualizaDepreciacaoEmLoteFilter filter, ParametroContabil parametroContabil) throws AntaraException {

		Empresa empresa = filter.getEmpresaLogada();
		MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado = filter.getMetodoDepreciacaoImobilizado();
		GrupoImobilizado grupoImobilizado = itemImobilizadoExemploGrupo.getGrupoImobilizado();
		SugestaoContabil sugestaoContabil = grupoImobilizado.getSugestaoContabil(metodoDepreciacaoImobilizado);
		// build only passes items that have a movement dated exactly filter.getDtFinal().
		MovimentoImobilizado movimentoDepreciacaoExemploGrupo = getMovimentoDepreciacao(itemImobilizadoExemploGrupo, filter.getDtFinal(), metodoDepreciacaoImobilizado);

		OrigemPreLancamento origemPreLancamento = new OrigemPreLancamento();
		origemPreLancamento.setSituacao(NormalCanceladoEstornado.NORMAL);
		origemPreLancamento.setDtOrigPreLanc(movimentoDepreciacaoExemploGrupo.getDtMovimento());
		origemPreLancamento.setDtIndexador(movimentoDepreciacaoExemploGrupo.getDtMovimento());
		origemPreLancamento.setOrigemSistema(parametroContabil.getOrigemSistemaImob());
		origemPreLancamento.setEmpresa(empresa);
		// Fixed flags: export not confirmed, posting marked as made by user 1, and note released.
		origemPreLancamento.setDmConfirmaExportacao("N");
		origemPreLancamento.setUsuaIdLancamentoEfetivado(new Integer(1));
		origemPreLancamento.setDmLancamentoEfetivado("S");
		origemPreLancamento.setDmNotaLiberada("S");
		origemPreLancamento.setUsuarioStamp(movimentoDepreciacaoExemploGrupo.getUsuarioStamp());
		origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());
		// Takes the index value recorded on the movement for the item's own economic index.
		origemPreLancamento.setVlIndEconomico(movimentoDepreciacaoExemploGrupo.getMovimentoImobilizadoIdx(itemImobilizadoExemploGrupo.getIndiceEconomico()).getVlIndEconomico());
		origemPreLancamento.setSugestaoContabil(sugestaoContabil);
		{
			Calendar c = Calendar.getInstance();
			c.setTime(DateUtils.truncatedDate(origemPreLancamento.getDtOrigPreLanc().toDateTimeAtStartOfDay().toDate()));
			// Calendar.MONTH is zero-based, so March is 2; adding one gives 3, padded to 03 and
			// appended to the four-digit year to form a yyyyMM integer.
			String anoMes = c.get(Calendar.YEAR) + "" + StrUtil.lpad((c.get(Calendar.MONTH) + 1) + "", 2, "0") + "";
			origemPreLancamento.setNrAnoMes(new Integer(anoMes));
		}

		// With a functional currency the origin uses the functional index, and the type is N when
		// it matches the company's index and E otherwise.
		if (parametroContabilBO.usaMoedaFuncional(empresa)) {
			IndiceEconomico indiceFuncional = parametroContabilBO.getIndiceEconomicoMoedaFuncional(empresa);
			IndiceEconomico indiceEconomicoEmpresa = parametroContabilBO.getIndiceEconomicoEmpresa(empresa);
			origemPreLancamento.setIndiceEconomico(indiceFuncional);
			origemPreLancamento.setDmTipoMoeda(indiceEconomicoEmpresa.equals(indiceFuncional) ? "N" : "E");
		} else {
			// Without a functional currency the currency type and index are copied from the sample
			// item.
			origemPreLancamento.setDmTipoMoeda(itemImobilizadoExemploGrupo.getDmTipoMoeda());
			origemPreLancamento.setIndiceEconomico(itemImobilizadoExemploGrupo.getIndiceEconomico());
		}

		return origemPreLancamento;
	}

	/**
	 * Linear scan of the item's movements for the method; the first movement whose day equals the
	 * given date wins.
	 */
	private MovimentoImobilizado getMovimentoDepreciacao(ItemImobilizado itemImobilizadoExemploGrupo, LocalDate dataImobilizados,MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		for (MovimentoImobilizado movimentoImobilizado : itemImobilizadoExemploGrupo.getMovimentosDepreciacao(metodoDepreciacaoImobilizado)) {
			if (movimentoImobilizado.getDtMovimento().equals(dataImobilizados))
				return movimentoImobilizado;
		}
		// Null signals no movement on that day, which build uses to skip the item.
		return null;
	}


}
