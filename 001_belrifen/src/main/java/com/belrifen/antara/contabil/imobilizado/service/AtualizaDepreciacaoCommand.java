/*
 * Records one depreciation movement for a single fixed-asset item as a unit of a batch. An
 * instance is built with create() and then wired through with() and the three inject() overloads.
 * All four must be set before run(), because they are used without null checks. run() loads the
 * item by id and sets null month counters to zero. It then asks a fresh factory for the movement,
 * appends it to the item's movement list and applies the helper's business rules. Finally it
 * stores the item as the result and saves it through the DAO.
 */
package com.belrifen.antara.contabil.imobilizado.service;

import com.belrifen.antara.contabil.imobilizado.dao.AtualizaDepreciacaoEmLoteDao;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizadoAtualizacaoEmLote;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoImobilizado;
import com.belrifen.antara.contabil.imobilizado.movimento.MovimentoImobilizadoHelper;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;

public class AtualizaDepreciacaoCommand implements DepreciacaoBatchCommand {

	private ItemImobilizadoAtualizacaoEmLote itemImobilizadoAtualizacaoEmLote;
	private MovimentoImobilizadoHelper movimentoHelper;
	private AtualizaDepreciacaoEmLoteDao atualizaDepreciacaoEmLoteDao;
	private ParametroIndexadorBO parametroIndexadorBO;
	private IndiceEconomicoBO indiceEconomicoBO;
	private MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado;
	/**
	 * Null until run() reaches its assignment; it holds the item passed to the save.
	 */
	private ItemImobilizado result;

	
	public static AtualizaDepreciacaoCommand create(ItemImobilizadoAtualizacaoEmLote itemImobilizadoAtualizacaoEmLote, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado){
		return new AtualizaDepreciacaoCommand(itemImobilizadoAtualizacaoEmLote, metodoDepreciacaoImobilizado);
	}
	
	public AtualizaDepreciacaoCommand with(MovimentoImobilizadoHelper movimentoHelper){
		this.movimentoHelper = movimentoHelper;
		return this;
	}
	
	public AtualizaDepreciacaoCommand inject(AtualizaDepreciacaoEmLoteDao atualizaDepreciacaoEmLoteDao){
		this.atualizaDepreciacaoEmLoteDao = atualizaDepreciacaoEmLoteDao;
		return this;
	}
	
	public AtualizaDepreciacaoCommand inject(ParametroIndexadorBO parametroIndexadorBO) {
		this.parametroIndexadorBO = parametroIndexadorBO;
		return this;
	}
	
	public AtualizaDepreciacaoCommand inject(IndiceEconomicoBO indiceEconomicoBO) {
		this.indiceEconomicoBO = indiceEconomicoBO;
		return this;
	}
	
	private AtualizaDepreciacaoCommand(ItemImobilizadoAtualizacaoEmLote itemImobilizadoAtualizacaoEmLote, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		this.itemImobilizadoAtualizacaoEmLote = itemImobilizadoAtualizacaoEmLote;
		this.metodoDepreciacaoImobilizado = metodoDepreciacaoImobilizado;
	}
	
	@Override
	public void run() {
		ItemImobilizado itemImobilizado = atualizaItemEmDepreciacao(movimentoHelper, itemImobilizadoAtualizacaoEmLote, metodoDepreciacaoImobilizado);
		// Set before the save, so getResult() returns the updated item even if saveItemImobilizado
		// throws.
		result = itemImobilizado;
		atualizaDepreciacaoEmLoteDao.saveItemImobilizado(itemImobilizado);
	}	
	
	private ItemImobilizado atualizaItemEmDepreciacao(MovimentoImobilizadoHelper movimentoHelper, ItemImobilizadoAtualizacaoEmLote itemImobilizadoAtualizacaoEmLote, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		try {
			// The item is reloaded from the DAO by id, so the movement is built on persisted state
			// and not on the lightweight batch row.
			ItemImobilizado itemImobilizado = atualizaDepreciacaoEmLoteDao.getItemImobilizado(itemImobilizadoAtualizacaoEmLote.getIdItemImobilizado());

			// Null month counters become zero here, so the factory and the business rules always
			// see a number for both the societária and the fiscal count.
			if(itemImobilizado.getNrMesesDepreciado() == null){
				itemImobilizado.setNrMesesDepreciado(new Integer(0));
			}
			if(itemImobilizado.getNrMesesDepreciadoFiscal() == null){
				itemImobilizado.setNrMesesDepreciadoFiscal(0);
			}

			MovimentoImobilizado movimentoImobilizado = createMovimentoImobilizadoDepreciacao(movimentoHelper, itemImobilizado,metodoDepreciacaoImobilizado);
			// The movement joins the item's list before the business rules run, so those rules see
			// it among the item's movements.
			itemImobilizado.getMovimentosImobilizados().add(movimentoImobilizado);
			
			movimentoHelper.executeBusinesRules(itemImobilizado, movimentoImobilizado);
			
			return itemImobilizado;
		} catch (AntaraException e) {
			// Only AntaraException is logged here, and it is rethrown unchanged so the batch stops
			// at this item.
			e.printStackTrace();
			throw e;
		}
	}

	private MovimentoImobilizado createMovimentoImobilizadoDepreciacao(MovimentoImobilizadoHelper movimentoHelper, ItemImobilizado itemImobilizado, MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		// A new factory is made on each call and given the two injected BOs, so inject() for both
		// must happen before run().
		MovimentoImobilizadoDepreciacaoFactory factory = new MovimentoImobilizadoDepreciacaoFactory();
		factory.setIndiceEconomicoBO(indiceEconomicoBO);
		factory.setParametroIndexadorBO(parametroIndexadorBO);

		return factory.create(movimentoHelper, itemImobilizado, metodoDepreciacaoImobilizado); 
	}

	protected ItemImobilizado getResult() {
		return result;
	}
	
	
}
