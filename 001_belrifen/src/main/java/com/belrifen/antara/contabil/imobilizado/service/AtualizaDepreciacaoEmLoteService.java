/*
 * Offers two entry points for batch depreciation of fixed-asset items.
 * getItensImobilizadosADepreciar queries candidate items and, for either the fiscal or the
 * societária book, computes each item's monthly and accumulated depreciation and its next movement
 * date. geraAtualizacaoDepreciaoEmLote filters a given list, wraps each remaining item in an
 * AtualizaDepreciacaoCommand with progress logging, and posts it to a runner. The runner runs and
 * persists commands in groups of 50. The whole generation runs in one transaction.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.imobilizado.dao.AtualizaDepreciacaoEmLoteDao;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.contabil.imobilizado.movimento.MovimentoImobilizadoHelper;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class AtualizaDepreciacaoEmLoteService {

	@Resource public ParametroIndexadorBO parametroIndexadorBO;
	@Resource public IndiceEconomicoBO indiceEconomicoBO;
	@Resource protected AtualizaDepreciacaoEmLoteDao atualizaDepreciacaoEmLoteDao;
	@Resource(name = "ParametroContabilBO")
	private ParametroContabilBO parametroContabilBO;
	@Resource
	protected DaoManager dao;

	/**
	 * REQUIRED joins a caller's transaction or opens one; the timeout is 15 * 60 = 900 seconds for
	 * the whole batch.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED, timeout = 15 * 60)
	public List<ItemImobilizadoAtualizacaoEmLote> geraAtualizacaoDepreciaoEmLote(
				List<ItemImobilizadoAtualizacaoEmLote> itensParaDepreciacaoEmLote,
				AtualizaDepreciacaoEmLoteFilter filter, 
				String usuarioStamp) throws AntaraException {
		try {
			ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresaLogada());
			// One helper, built from the chosen index, the user stamp and the company's accounting
			// parameters, is shared by every command in the batch.
			MovimentoImobilizadoHelper movimentoHelper = new MovimentoImobilizadoHelper(
					filter.getIndiceEconomico(), usuarioStamp, parametroContabil);
			// The input list is replaced by its filtered version, so both the progress total and
			// the returned list count only the items that pass.
			itensParaDepreciacaoEmLote = ItemImobilizadoNaoDepreciadoFilter
					.createFilter(itensParaDepreciacaoEmLote)
					.withValidate()
					.filter(filter.getMetodoDepreciacaoImobilizado());

			// Every 50th post runs the queued commands and flushes and clears the session. For 120
			// items that happens at 50 and 100, and the last 20 wait for the final flush.
			DepreciacaoBatchRunner runner = DepreciacaoBatchRunner.createWithBufferSize(50).inject(dao);
			
			// Counts from 1, so the progress reads 1 of N up to N of N.
			int conta = 1;
			for (ItemImobilizadoAtualizacaoEmLote itemImobilizadoAtualizacaoEmLote : itensParaDepreciacaoEmLote) {
				DepreciacaoBatchCommand command = AtualizaDepreciacaoCommand
						.create(itemImobilizadoAtualizacaoEmLote, filter.getMetodoDepreciacaoImobilizado())
						.with(movimentoHelper)
						.inject(atualizaDepreciacaoEmLoteDao)
						.inject(indiceEconomicoBO)
						.inject(parametroIndexadorBO);
				
				runner.postCommand(
						createLoggingCommand(command, conta++, itensParaDepreciacaoEmLote.size(), itemImobilizadoAtualizacaoEmLote));
			}
			// Runs the remainder that never filled a buffer; without it those items would not be
			// depreciated or saved.
			runner.flush();
			
			return itensParaDepreciacaoEmLote;
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
	}

	private DepreciacaoBatchCommand createLoggingCommand(
			DepreciacaoBatchCommand command, int atual, int total,
			ItemImobilizadoAtualizacaoEmLote item) {
		return ProgressLoggingDepreciacaoBatchCommand
				.create(command)
				.forProgress(atual, total)
				.withItemDescription(item.getNrPatrimonio(), item.getNmItemImobilizado())
				.withJobDescription("Gerando depreciacao");
	}

	public List<ItemImobilizadoAtualizacaoEmLote> getItensImobilizadosADepreciar(
						AtualizaDepreciacaoEmLoteFilter filter) throws AntaraException{
		
		ItensImobilizadosDepreciarQuery query = 
				new ItensImobilizadosDepreciarQuery(filter.getMetodoDepreciacaoImobilizado())
							.inject(atualizaDepreciacaoEmLoteDao);
		
		List<ItemImobilizadoAtualizacaoEmLote> imobilizadosADepreciar =
			query.find(filter);
		
		// Only DEPRECIACAO_FISCAL takes the fiscal path; any other method, null included, is
		// treated as societária.
		if(MetodoDepreciacaoImobilizado.DEPRECIACAO_FISCAL.equals(filter.getMetodoDepreciacaoImobilizado())){
			depreciacaoFiscal(filter, imobilizadosADepreciar);
		} else {
			depreciacaoSocietaria(filter, imobilizadosADepreciar);
		}
		
		return imobilizadosADepreciar;
	}

	private void depreciacaoSocietaria(AtualizaDepreciacaoEmLoteFilter filter,
			List<ItemImobilizadoAtualizacaoEmLote> imobilizadosADepreciar) {
		ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresaLogada());
		for (ItemImobilizadoAtualizacaoEmLote item : imobilizadosADepreciar) {
			// The item counts as already depreciated for the period when the filter's final date
			// is on or before its last movement and at least one month has been depreciated. With
			// a final date of 31 Mar, a last movement of 31 Mar and 5 months, the flag is true and
			// nothing is recomputed.
			boolean depreciouNoMes = 
					(filter.getDtFinal().isBefore(item.getUltimoMovimento())
						|| filter.getDtFinal().isEqual(item.getUltimoMovimento())); 
			depreciouNoMes =  depreciouNoMes && (item.getNrMesesDepreciado().intValue() > 0);
			
			item.setDepreciouNoMes(depreciouNoMes);
			
			MovimentoImobilizadoHelper helper = new MovimentoImobilizadoHelper();
			
			if(!depreciouNoMes){
					
				Double vlDepreciacaoMes = 0.0;
					
				// The monthly value is the remaining balance over the remaining months at 8
				// decimals, for example 1200 / 12 = 100. It stays 0.0 if either value is not
				// positive.
				if(item.getVlSaldoSocietarioAtual() > 0.0
						&& item.getNrSaldoMesesDepreciacao().intValue() > 0){
					vlDepreciacaoMes = 
							DecimalUtil.dividir(
									item.getVlSaldoSocietarioAtual(),
									item.getNrSaldoMesesDepreciacao()
									, 8);
				}
				
				// The helper may scale the value when the company parameters call for proportional
				// depreciation in the period.
				vlDepreciacaoMes = helper.getVlAjustadoSeDepreciaProporcional(
						item, parametroContabil, vlDepreciacaoMes, filter);
				
				item.setVlDepreciacaoMes(vlDepreciacaoMes);
				// The month's value is added to the accumulated societária depreciation.
				item.setVlDepreciacao(DecimalUtil.somar(item.getVlDepreciacao(), vlDepreciacaoMes));
				
			}
			
			// Items skipped as already depreciated may carry no monthly value; zero keeps the
			// field non-null.
			if(item.getVlDepreciacaoMes() == null){
				item.setVlDepreciacaoMes(0.0);
			}
			// The next movement is the last day of the month after the last movement. For example,
			// 31 Jan plus one month gives the end of February, and withMaximumValue pins it to the
			// 28th or the 29th.
			item.setDtProximoMovimento(item.getUltimoMovimento().plusMonths(1).dayOfMonth().withMaximumValue());
		}
	}

	private void depreciacaoFiscal(AtualizaDepreciacaoEmLoteFilter filter,
			List<ItemImobilizadoAtualizacaoEmLote> imobilizadosADepreciar) {
		ParametroContabil parametroContabil = parametroContabilBO.get(filter.getEmpresaLogada());

		for (ItemImobilizadoAtualizacaoEmLote item : imobilizadosADepreciar) {
			// A missing fiscal movement means the item has never been depreciated fiscally, so the
			// flag is false without comparing dates.
			boolean depreciouFiscalNoMes = 
					item.getUltimoMovimentoFiscal() == null? false: 
						filter.getDtFinal().isBefore(item.getUltimoMovimentoFiscal())
						|| filter.getDtFinal().isEqual(item.getUltimoMovimentoFiscal()); 
			depreciouFiscalNoMes = 
					depreciouFiscalNoMes && (item.getNrMesesDepreciadoFiscal().intValue() > 0);
			
			item.setDepreciouFiscalNoMes(depreciouFiscalNoMes);
			
			MovimentoImobilizadoHelper helper = new MovimentoImobilizadoHelper();
			
			if(!depreciouFiscalNoMes){
					
				Double vlDepreciacaoMes = 0.0;
					
				if(item.getVlSaldoFiscalAtual() > 0.0 
						&& item.getNrSaldoMesesDepreciacaoFiscal().intValue() > 0){
					// Unlike the societária value, this one is also rounded to 2 decimals; 1000 /
					// 3 = 333.33333333 becomes 333.33.
					vlDepreciacaoMes = 
							DecimalUtil.roundDouble(
									DecimalUtil.dividir(
											item.getVlSaldoFiscalAtual(),
											item.getNrSaldoMesesDepreciacaoFiscal(), 8
											), 2);
				}
				
				vlDepreciacaoMes = helper.getVlAjustadoSeDepreciaProporcional(
						item, parametroContabil, vlDepreciacaoMes, filter);
				
				item.setVlDepreciacaoFiscalMes(vlDepreciacaoMes);
				item.setVlDepreciacaoFiscal(DecimalUtil.somar(item.getVlDepreciacaoFiscal(), vlDepreciacaoMes));
			}
			
			if(item.getVlDepreciacaoFiscalMes() == null){
				item.setVlDepreciacaoFiscalMes(0.0);
			}
			
			// With no fiscal movement yet, the acquisition date is the base, so the first fiscal
			// movement falls at the end of the month after acquisition.
			item.setDtProximoMovimentoFiscal(
				item.getUltimoMovimentoFiscal() == null? 
					item.getDtAquisicaoItemImobilizado().plusMonths(1).dayOfMonth().withMaximumValue() :
					item.getUltimoMovimentoFiscal().plusMonths(1).dayOfMonth().withMaximumValue());
		}
	}
}
