/*
 * Cancels the most recent depreciation of one fixed-asset item, for the corporate or fiscal method
 * named in the filter, as one step of a batch run. It is built with create, then given the filter,
 * the DAO and the cancelling service through with and the two inject methods. run dereferences all
 * three, so each must be set before it is called. run reloads the item by id, restores its indexed
 * values, lowers the months-depreciated counter, drops the movement, clears the write-off date
 * when that applies and saves the item.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.domain.AtualizaDepreciacaoEmLoteFilter;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.dao.DaoManager;

import java.math.BigDecimal;

public class CancelaDepreciacaoCommand implements DepreciacaoBatchCommand {
	// Scoped
	private final ItemImobilizado itemImobilizado;
	
	// Injected
	private AtualizaDepreciacaoEmLoteFilter filter;
	private DaoManager dao;
	private CancelaDepreciacaoEmLoteService cancelaDepreciacaoEmLoteService;
	
	public static CancelaDepreciacaoCommand create(ItemImobilizado itemImobilizado) {
		return new CancelaDepreciacaoCommand(itemImobilizado);
	}
	
	public CancelaDepreciacaoCommand with(AtualizaDepreciacaoEmLoteFilter filter) {
		this.filter = filter;
		return this;
	}
	
	public CancelaDepreciacaoCommand inject(DaoManager dao) {
		this.dao = dao;
		return this;
	}
	
	public CancelaDepreciacaoCommand inject(CancelaDepreciacaoEmLoteService cancelaDepreciacaoEmLoteService) {
		this.cancelaDepreciacaoEmLoteService = cancelaDepreciacaoEmLoteService;
		return this;
	}
	
	/**
	 * Only the id of this item is ever read; run works on a freshly loaded copy.
	 */
	private CancelaDepreciacaoCommand(ItemImobilizado itemImobilizado) {
		this.itemImobilizado = itemImobilizado;
	}

	public void run() {
		IndiceEconomico indiceEconomico = filter.getIndiceEconomico();
		
		// 1- Carrega o item
		ItemImobilizado itemImobilizadoCarregado = carrega();
		MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado = filter.getMetodoDepreciacaoImobilizado();
		
		// 2- Pega a ultima depreciação e o saldo da data da depreciacao 
		MovimentoImobilizado movimentoImobilizado = itemImobilizadoCarregado.getUltimaDepreciacao(metodoDepreciacaoImobilizado);
		BigDecimal saldoAteData = itemImobilizadoCarregado.getSaldoAteData(
				movimentoImobilizado.getDtMovimento(), 
				indiceEconomico,
				movimentoImobilizado.getDmMetodoDepreciacaoImobilizado());
		
		// This must run while the cancelled movement is still in the item's list, because the
		// service looks up the last depreciation again and counts the item's movements.
		cancelaDepreciacaoEmLoteService.atualizaValoresParaCancelamentoItemImobilizado(
				itemImobilizadoCarregado, 
				indiceEconomico, 
				saldoAteData.doubleValue(),
				metodoDepreciacaoImobilizado);

		// 3- Atualiza qtdDepreciados 
		Integer nrMesesDepreciado = itemImobilizadoCarregado.getNrMesesDepreciado(
				movimentoImobilizado.getDmMetodoDepreciacaoImobilizado()).intValue() - 1;
		
		// A counter of 12 becomes 11. Any method other than corporate updates the fiscal counter.
		if (MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado)) {
			itemImobilizadoCarregado.setNrMesesDepreciado(nrMesesDepreciado);
		}
		else {
			itemImobilizadoCarregado.setNrMesesDepreciadoFiscal(nrMesesDepreciado);
		}
		// 4 - Exclui o movimento
		itemImobilizadoCarregado.getMovimentosImobilizados().remove(itemImobilizadoCarregado.getUltimoMovimentoNaoAbertura(metodoDepreciacaoImobilizado));
				
		// 5 - Remove a data de baixa quando item for baixado junto com o processo de depreciacao em lote
		cancelaDepreciacaoEmLoteService.removeDataDeBaixa(movimentoImobilizado);
				
		// 6 - Persiste o item
		dao.save(itemImobilizadoCarregado);
	}
	
	/**
	 * The item is loaded through the DAO instead of using the instance passed in, because the
	 * calling service clears the session before it posts the commands.
	 */
	private ItemImobilizado carrega() {
		return dao.load(ItemImobilizado.class,itemImobilizado.getIdItemImobilizado());		
	}
}
