/*
 * Cancels the batch depreciation that ended on the filter's final date for a group of fixed-asset
 * items. It first runs the accounting service's check for the period. It then keeps the items
 * whose last depreciation of the chosen method falls exactly on that date, and posts one
 * progress-logging CancelaDepreciacaoCommand per item to a buffered batch runner. Each command
 * calls back into atualizaValoresParaCancelamentoItemImobilizado and removeDataDeBaixa, so those
 * two methods hold the per-item arithmetic and the write-off rules.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoDepreciacaoImobilizadoService;
import com.belrifen.antara.contabil.imobilizado.dao.CancelaDepreciacaoEmLoteDao;
import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoIdx;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.TipoMovimentoImobilizadoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class CancelaDepreciacaoEmLoteService {
	
	@Resource
	CancelaDepreciacaoEmLoteDao cancelaDepreciacaoEmLoteDao;
	
	@Resource
	private OrigemPreLancamentoDepreciacaoImobilizadoService service;
	
	@Resource(name="IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO; 
	
	@Resource
	private DaoManager dao;
	
	/**
	 * REQUIRED joins a transaction already open in the caller, or opens a new one for the whole
	 * cancellation.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void cancelaDepreciacaoEmLote(AtualizaDepreciacaoEmLoteFilter filter) throws AntaraException{
				
		//1- Valida se exite contabilização no período informado.
		service.validaExistenciaContabilizacaoCancelamentoDepreciacao(filter);
		
		//2- Lista de itens que confirmam disponibilidade para cancelar.
		List<ItemImobilizado> listaItens = listaComDisponibilidadeDeCancelamento(filter);
		
		//3- Cancelar Depreciação
		if(CollectionsUtil.isNotEmpty(listaItens)){
			cancelaMovimentoDepreciacao(listaItens,filter);
		}else{
			// An empty selection raises a business error instead of silently doing nothing. This
			// happens whether the DAO found no items or no item's last depreciation matched the
			// final date.
			throw new BusinessRuntimeException("NAO_HA_DEPRECIACAO_EM_LOTE_DESTE_GRUPO_IMOBILIZADO_NESTE_PERIODO_PARA_CANCELAMENTO", true);
		}
	}

	/**
	 * Narrows the DAO's items for the period and group to those whose last depreciation of the
	 * filter's method falls exactly on the final date. An item with no such depreciation, or whose
	 * last one is a month earlier, is left out.
	 */
	private List<ItemImobilizado> listaComDisponibilidadeDeCancelamento(AtualizaDepreciacaoEmLoteFilter filter) {
		List<ItemImobilizado> listaConfirmada = new ArrayList<ItemImobilizado>();
		List<ItemImobilizado> listaItens = cancelaDepreciacaoEmLoteDao.buscaItensImobilizadoPorPeriodoEGrupo(filter);
		if(CollectionsUtil.isNotEmpty(listaItens)){
			for (ItemImobilizado itemImobilizado: listaItens){
				MovimentoImobilizado movimento = itemImobilizado.getUltimaDepreciacao(filter.getMetodoDepreciacaoImobilizado());
				if (movimento != null && movimento.getDtMovimento().isEqual(filter.getDtFinal()) ){
					listaConfirmada.add(itemImobilizado);
				}
			}
		}
		return listaConfirmada;
	}
	
	private void cancelaMovimentoDepreciacao(List<ItemImobilizado> listaItens,AtualizaDepreciacaoEmLoteFilter filter) {
		
		// Limpa a sessão
		dao.clearSession();

		// Commands go to a runner with a buffer of 50 that shares this DAO. The session was
		// cleared just before, which is why each command reloads its item by id.
		DepreciacaoBatchRunner runner = DepreciacaoBatchRunner.createWithBufferSize(50).inject(dao);
		// conta starts at 1 and increments after each use, so progress reads 1 of N through N of
		// N.
		int conta = 1;
		// Cria os comandos
		for (ItemImobilizado itemImobilizado : listaItens) {
			DepreciacaoBatchCommand command = CancelaDepreciacaoCommand.create(itemImobilizado).with(filter).inject(this).inject(dao);
			runner.postCommand(this.createLoggingCommand(command,conta++,listaItens.size(),itemImobilizado));
		}
		
		// Garantia que o ultimo comando foi enviado
		runner.flush();
	}

	/**
	 * Wraps the command so that each item is logged with its patrimony number, its name and its
	 * position in the batch.
	 */
	private DepreciacaoBatchCommand createLoggingCommand(DepreciacaoBatchCommand command, int atual, int total, ItemImobilizado item) {
		return ProgressLoggingDepreciacaoBatchCommand
				.create(command)
				.forProgress(atual, total)
				.withItemDescription(item.getNrPatrimonio(), item.getNmItemImobilizado())
				.withJobDescription("Cancelando depreciacao");
	}
	
	/**
	 * Restores an item's indexed values to where they stood before its last depreciation of the
	 * given method. vlSaldoReferencia is the balance up to that movement's date, in the base
	 * index. Each value is converted from the base index into the entry's own indexer at the
	 * acquisition date. Nothing changes when the item has no depreciation of that method.
	 */
	public void atualizaValoresParaCancelamentoItemImobilizado(ItemImobilizado itemImobilizado,IndiceEconomico indiceEconomico,Double vlSaldoReferencia, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		MovimentoImobilizado movimentoImobilizado = itemImobilizado.getUltimaDepreciacao(metodoDepreciacaoImobilizado);
		if(movimentoImobilizado!=null){
			for(ItemImobilizadoIdx itemImobilizadoIdx:itemImobilizado.getItensImobilizadosIdx()){
				//calcula valor residual
				if(movimentoImobilizado.isMovimentoDepreciacaoSocietaria()){
					itemImobilizadoIdx.setVlResidual(indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), vlSaldoReferencia.doubleValue()));
					
					// With a single corporate movement in the list, the monthly value is reset to
					// 0.00. Otherwise it takes the cancelled movement's base-index value, for
					// example 150.00, converted for this entry.
					Double vlReferencia = itemImobilizadoIdx.getItemImobilizado().getMovimentosImobilizadosSocietarios().size() == 1 ? new Double(0.00) : movimentoImobilizado.getMovimentoImobilizadoIdx(indiceEconomico).getVlMovimento(); 
					itemImobilizadoIdx.setVlDepreciacaoMensal(indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), vlReferencia));
					
					// Accumulated depreciation drops by the value of the cancelled movement,
					// converted to the index of this entry.
					Double vlMovimentoCancelado = indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), movimentoImobilizado.getMovimentoImobilizadoIdx(indiceEconomico).getVlMovimento());
					itemImobilizadoIdx.setVlDepreciacao(indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), 
							DecimalUtil.subtrair(itemImobilizadoIdx.getVlDepreciacao(), vlMovimentoCancelado, 2)));
					
				}else{
					itemImobilizadoIdx.setVlResidualFiscal(indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), vlSaldoReferencia.doubleValue()));
					// Applies the same single-movement rule, counted over the fiscal movements.
					Double vlReferencia = itemImobilizadoIdx.getItemImobilizado().getMovimentosImobilizadosFiscais().size() == 1 ? new Double(0.00) : movimentoImobilizado.getMovimentoImobilizadoIdx(indiceEconomico).getVlMovimento(); 
					itemImobilizadoIdx.setVlDepreciacaoMensalFiscal(indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), vlReferencia));
					
					// Drops by the value of the cancelled movement, as in the corporate
					// branch.
					Double vlMovimentoCancelado = indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), movimentoImobilizado.getMovimentoImobilizadoIdx(indiceEconomico).getVlMovimento());
					itemImobilizadoIdx.setVlDepreciacaoFiscal(indiceEconomicoBO.converteValor(movimentoImobilizado.getItemImobilizado().getDtAquisicaoItemImobilizado(), indiceEconomico, indiceEconomico, 
							itemImobilizadoIdx.getParametroIndexador().getIndiceEconomico(), 
							DecimalUtil.subtrair(itemImobilizadoIdx.getVlDepreciacaoFiscal(), vlMovimentoCancelado, 2)));
					
				}
			}
		}
	}
	
	/**
	 * Clears the corporate or fiscal write-off date, chosen by the movement's kind. It does so
	 * when the movement is itself a write-off, or is a depreciation while that write-off date is
	 * set, and returns whether it cleared one. For example, a fiscal depreciation movement on an
	 * item with a fiscal write-off date clears that date and returns true.
	 */
	public Boolean removeDataDeBaixa(MovimentoImobilizado movimentoImobilizado) {
		ItemImobilizado itemImobilizado = movimentoImobilizado.getItemImobilizado();
		boolean isMovimentoDepreciacaoSocietaria = movimentoImobilizado.isMovimentoDepreciacaoSocietaria();

		LocalDate dtBaixa = (isMovimentoDepreciacaoSocietaria) ? itemImobilizado.getDtBaixa() : itemImobilizado.getDtBaixaFiscal();
				
		if (movimentoImobilizado.getDmTipoMovimento().equalsIgnoreCase(TipoMovimentoImobilizadoEnum.BAIXA.getValue()) ||
			(dtBaixa != null && movimentoImobilizado.getDmTipoMovimento().equals(TipoMovimentoImobilizadoEnum.DEPRECIACAO.getValue()))) {
			
			if (isMovimentoDepreciacaoSocietaria) {
				itemImobilizado.setDtBaixa(null);
			}
			else {
				itemImobilizado.setDtBaixaFiscal(null);
			}
			
			return true;
		}
		
		return false;
	}
}
