/*
 * Reads, searches and changes the movements recorded against items of leather purchase orders, and
 * keeps the situation of each item and its order in line with the movement totals. Read methods
 * load an entity and initialize the associations that callers walk afterwards. saveMovimento and
 * deleteMovimento first reload the whole order through PedidoCompraCouroBO and swap the passed
 * item and movement for the loaded copies. They then write and call atualizaStatusPedido, which
 * sums the item's movements by type through saldosMovimentoPedidoItem and sets the item and order
 * situation codes before saving the order again. The future-stock plan service is used only to
 * cancel an item's plan when an existing movement of type 'C' or 'S' is saved.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.SaldoMovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.service.PlanoEstoqueFuturoService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class MovimentoPedidoCompraCouroBO extends BOTemplate {

	/**
	 * Resolved by the bean name given, so a replacement PlanoEstoqueFuturoService must be
	 * registered under this same name.
	 */
	@Resource(name="planoEstoqueFuturoPedidoCompraCouroService")
	private PlanoEstoqueFuturoService<ItemPedidoCompraCouro> planoEstoqueFuturoService;
	
	/**
	 * Loads the movement by id and initializes what callers read from it: its item's unit, the
	 * order's supplier, company and economic index, the item's detail characteristics and index
	 * parameters, every item and movement of the same order, and the optional lot. The item and
	 * its order are dereferenced without null checks, so a movement must have an item linked to an
	 * order.
	 */
	public MovimentoPedidoCompraCouro get(Integer id) throws AntaraException {
		MovimentoPedidoCompraCouro result = dao.load(MovimentoPedidoCompraCouro.class, id);
		
		dao.initialize(result.getItemPedidoCompraCouro().getUnidadeMedida());
		dao.initialize(result.getItemPedidoCompraCouro().getPedidoCompraCouro().getFornecedor());
		dao.initialize(result.getItemPedidoCompraCouro().getPedidoCompraCouro().getEmpresa());
		dao.initialize(result.getItemPedidoCompraCouro().getPedidoCompraCouro().getIndiceEconomico());
		
		initializeDetalhe(result.getItemPedidoCompraCouro().getAnimalBase());
		initializeDetalhe(result.getItemPedidoCompraCouro().getEstadoPele());
		
		if (result.getItemPedidoCompraCouro().getItensPedidosComprasCourosIdx() != null) {
			for (ItemPedidoCompraCouroIdx itemPedidoCompraCouroIdx : result.getItemPedidoCompraCouro().getItensPedidosComprasCourosIdx()) {
				dao.initialize(itemPedidoCompraCouroIdx.getParametroIndexador().getIndiceEconomico());
			}
		}
		
		// Every sibling item of the order is initialized along with its movements, so all items
		// and movements of the order can be walked from the result.
		dao.initialize(result.getItemPedidoCompraCouro().getPedidoCompraCouro().getItensPedidosComprasCouros());
		for (ItemPedidoCompraCouro ipcc : result.getItemPedidoCompraCouro().getPedidoCompraCouro().getItensPedidosComprasCouros()) {
			dao.initialize(ipcc);
			for (MovimentoPedidoCompraCouro mpcc : ipcc.getMovimentosPedidosComprasCouros()) {
				dao.initialize(mpcc);
			}
		}
		
		// The lot is optional: it is passed to initialize first, and only its nested company and
		// skin details are guarded by the null check.
		dao.initialize(result.getLoteExpediente());
		if (result.getLoteExpediente() != null) {
			dao.initialize(result.getLoteExpediente().getExpediente().getEmpresa());
			
			initializeDetalhe(result.getLoteExpediente().getAnimalBase());
			initializeDetalhe(result.getLoteExpediente().getCaracteristicaPele());
			initializeDetalhe(result.getLoteExpediente().getEstadoPele());
			initializeDetalhe(result.getLoteExpediente().getConservacaoPele());
		}
		
		return result;
	}

	/**
	 * Single-date search: the example's dtMovimento is used as both bounds, so the between clause
	 * matches that day only. When dtMovimento is null, no date condition is added.
	 */
	public List<MovimentoPedidoCompraCouro> pesquisaMovimentoPedidoCouro(MovimentoPedidoCompraCouro mpcc) throws AntaraException  {
		return pesquisaMovimentoPedidoCouro(mpcc, mpcc.getDtMovimento(), mpcc.getDtMovimento());
	}
	
	/**
	 * createWhere builds the filter from the fields set on the example and fills params with their
	 * values first, so the date values appended below take the later positional slots, in query
	 * order. With both dates set, the range is inclusive; with only dtInicial set, the match is
	 * exact; with dtInicial null, no date filter is applied even if dtFinal is set.
	 */
	public List<MovimentoPedidoCompraCouro> pesquisaMovimentoPedidoCouro(MovimentoPedidoCompraCouro movimentoPedidoCompraCouro, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		hql.append("select mpcc ");
		hql.append("from MovimentoPedidoCompraCouro as mpcc ");
		hql.append(dao.createWhere(MovimentoPedidoCompraCouro.class, movimentoPedidoCompraCouro, "mpcc", params));

		if (dtInicial != null) {
			params.add(dtInicial);
			if (dtFinal != null) {
				hql.append(" and  mpcc.dtMovimento between ? and ? ");
				params.add(dtFinal);
			} else {
				hql.append(" and  mpcc.dtMovimento = ? ");
			}
		}
		
		List<MovimentoPedidoCompraCouro> result = dao.query(hql.toString(), params.toArray());
		// Each result's order is initialized so order data can be read from the returned
		// movements.
		for (MovimentoPedidoCompraCouro movimento : result) {
			dao.initialize(movimento.getItemPedidoCompraCouro().getPedidoCompraCouro());
		}
		return result;
	}
	
	/**
	 * Joins the caller's transaction or starts one; any exception from the DAO, checked or
	 * unchecked, is rethrown wrapped in SystemException.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete(MovimentoPedidoCompraCouro movimentoPedidoCompraCouro) throws AntaraException {
		try {
			dao.delete(movimentoPedidoCompraCouro);
		} catch (Exception ex) {
			throw new SystemException(ex);
		}
	}	
	
	/**
	 * Same wrapping as delete. The movement is saved as given, without reloading the order or
	 * updating its situation as saveMovimento does.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(MovimentoPedidoCompraCouro movimentoPedidoCompraCouro) throws AntaraException {
		try {
			dao.save(movimentoPedidoCompraCouro);
		} catch (Exception ex) {
			throw new SystemException(ex);
		}

	}

	/**
	 * Returns true when at least one movement on any item of the order has a type other than 'A'
	 * and 'M'. An order with one 'A' and one 'R' movement returns true; one holding only 'A' and
	 * 'M' movements returns false. The query yields one row per matching movement, and only
	 * whether the list is empty matters.
	 */
	public boolean verificaPedidoMovimentado(PedidoCompraCouro pedido) throws AntaraException {
		
		ArrayList<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select pecc.idPedidoCompraCouro ");
		hql.append("from MovimentoPedidoCompraCouro as mpcc ");		
		hql.append("inner join mpcc.itemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro as pecc ");
		
		hql.append("where pecc.idPedidoCompraCouro = ? ");
		hql.append("  and mpcc.dmTipoMovimento not in ('A', 'M')");
		
		params.add(pedido.getIdPedidoCompraCouro());		
		
		boolean movimentado = false;
		List result = dao.query(hql.toString(), params.toArray());
		
		if (result != null && result.size() > 0) {
			movimentado = true;
		}
		
		return movimentado;
	}
	
	/**
	 * Returns the next sequence for a new movement on the item, not the current maximum. With
	 * sequences 1, 2 and 3 the max is 3, so 4 is returned. With no movements, max yields null and
	 * 1 is returned. The cast expects the mapped sequence to be an Integer.
	 */
	public Integer getLastSequenceMovimentoPedido(ItemPedidoCompraCouro itemPedidoCompraCouro) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(movimentoPedido.sqMovimentoPedidoCompraCouro) from MovimentoPedidoCompraCouro as movimentoPedido ");
		hql.append("where movimentoPedido.itemPedidoCompraCouro.idItemPedidoCompraCouro = ? ");
		
		Object result = dao.uniqueResult(hql.toString(), itemPedidoCompraCouro.getIdItemPedidoCompraCouro());
		if (result != null) {
			int resultInt = ((Integer)result).intValue() + 1;
			return new Integer(resultInt);
		}
		return new Integer(1);
	}
	
	/**
	 * Sums qtMovimento over the item's 'R' movements only, taking each value through intValue
	 * before adding, so any fraction is dropped. If the quantities are decimals, 10.7 and 5.2 add
	 * up to 15. An item with no such movement gives 0.
	 */
	public Integer saldoMovimentoPedidoItem(ItemPedidoCompraCouro itemPedido) throws AntaraException {
		ArrayList<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select mpcc ");
		hql.append("from MovimentoPedidoCompraCouro as mpcc ");
		hql.append("inner join mpcc.itemPedidoCompraCouro as ipcc ");
		
		hql.append("where ipcc.idItemPedidoCompraCouro = ? ");
		hql.append("  and mpcc.dmTipoMovimento = 'R' ");
		
		params.add(itemPedido.getIdItemPedidoCompraCouro());		
		
		int totalQtdeMovimentado = 0;
		List<MovimentoPedidoCompraCouro> result = dao.query(hql.toString(), params.toArray());
		if (result != null && result.size() > 0) {
			for (MovimentoPedidoCompraCouro mpcc : result) {
				totalQtdeMovimentado += mpcc.getQtMovimento().intValue();
			}
		}
		
		return new Integer(totalQtdeMovimentado);
	}

	/**
	 * Runs the same grouped query once each for types 'A', 'R', 'C' and 'S'. Filtering on one type
	 * and grouping by it yields at most one row, so uniqueResult holds, and a type with no
	 * movement yields null. The four partial results, nulls included, are handed to saldos.add in
	 * that order, and no other type, such as 'M', is queried.
	 */
	public SaldoMovimentoPedidoCompraCouro saldosMovimentoPedidoItem(ItemPedidoCompraCouro itemPedido) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select new com.belrifen.antara.materiais.comprascouro.domain.SaldoMovimentoPedidoCompraCouro(sum(mpcc.qtMovimento), sum(mpcc.qtMovimentoPeles), sum(mpcc.qtMovimentoPesQuadrados),mpcc.dmTipoMovimento) ");
		hql.append("from MovimentoPedidoCompraCouro as mpcc ");
		hql.append("inner join mpcc.itemPedidoCompraCouro as ipcc ");
		hql.append("where ipcc.idItemPedidoCompraCouro = ? ");
		hql.append("  and mpcc.dmTipoMovimento = ? ");		
		hql.append(" group by mpcc.dmTipoMovimento ");		
		
		SaldoMovimentoPedidoCompraCouro saldos = new SaldoMovimentoPedidoCompraCouro();
		SaldoMovimentoPedidoCompraCouro abertura = (SaldoMovimentoPedidoCompraCouro) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedidoCompraCouro(), "A");
		saldos.add(abertura);
		
		SaldoMovimentoPedidoCompraCouro recebimento = (SaldoMovimentoPedidoCompraCouro) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedidoCompraCouro(), "R");
		saldos.add(recebimento);
		
		SaldoMovimentoPedidoCompraCouro cancelamento = (SaldoMovimentoPedidoCompraCouro) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedidoCompraCouro(), "C");
		saldos.add(cancelamento);
		
		SaldoMovimentoPedidoCompraCouro cancelamentoSaldo = (SaldoMovimentoPedidoCompraCouro) dao.uniqueResult(hql.toString(), itemPedido.getIdItemPedidoCompraCouro(), "S");
		saldos.add(cancelamentoSaldo);		
		
		return saldos;
	}	
	
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void saveMovimento(MovimentoPedidoCompraCouro movimentoPedidoCompraCouro) throws AntaraException {
		ItemPedidoCompraCouro itemPedidoCompraCouro = movimentoPedidoCompraCouro.getItemPedidoCompraCouro();
		// The order is reloaded through PedidoCompraCouroBO, so the status update and the final
		// save work on its loaded items and movements rather than on the instances passed in.
		PedidoCompraCouroBO pedidoCompraCouroBO = (PedidoCompraCouroBO)XMLBusinessFactory.create("PedidoCompraCouroBO");
		
		PedidoCompraCouro pedidoCompraCouro = pedidoCompraCouroBO.get(itemPedidoCompraCouro.getPedidoCompraCouro().getIdPedidoCompraCouro());
		
		// Pegando o Item carregado.
		for (ItemPedidoCompraCouro ipcc : pedidoCompraCouro.getItensPedidosComprasCouros()) {
			// Matching relies on ItemPedidoCompraCouro.equals. When no loaded item matches, the
			// passed item is kept and its situation is set on that instance.
			if (ipcc.equals(itemPedidoCompraCouro)) {
				itemPedidoCompraCouro = ipcc;
			}
		}
		
		// Only an existing movement is swapped for its loaded copy. The cancel check applies only
		// to the movement's own item, so a 'C' or 'S' movement cancels the future-stock plan of
		// that item alone.
		if (movimentoPedidoCompraCouro.getIdMovimentoPedidoCompraCouro() != null) {
			for (ItemPedidoCompraCouro item : pedidoCompraCouro.getItensPedidosComprasCouros()) {
				for(MovimentoPedidoCompraCouro movto : item.getMovimentosPedidosComprasCouros()) {
					if (movimentoPedidoCompraCouro.getIdMovimentoPedidoCompraCouro().equals(movto.getIdMovimentoPedidoCompraCouro())) {
						movimentoPedidoCompraCouro = movto;
						// This break leaves only the inner loop, so the outer loop still visits
						// every item for the cancel check.
						break;
					}
				}
				if (item.equals(itemPedidoCompraCouro) && ("C".equals(movimentoPedidoCompraCouro.getDmTipoMovimento()) || "S".equals(movimentoPedidoCompraCouro.getDmTipoMovimento()))) {
					planoEstoqueFuturoService.executeCancela(item);
				}
			}
		}
		
		// Salvando Movimento.
		dao.save(movimentoPedidoCompraCouro);
		
		// Atualizando Status do Pedido.
		atualizaStatusPedido(itemPedidoCompraCouro, pedidoCompraCouro, movimentoPedidoCompraCouro.getDmTipoMovimento());
	}
	
	/**
	 * Removes a movement by taking it out of its loaded item's movement list and saving the whole
	 * order, not by deleting the movement directly. The situation is then recomputed with the
	 * removed movement's type, so removing a 'C' movement sets situation '9' when the remaining
	 * balance is not positive.
	 */
	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void deleteMovimento(MovimentoPedidoCompraCouro movimentoPedidoCompraCouro) throws AntaraException {
		ItemPedidoCompraCouro itemPedidoCompraCouro = movimentoPedidoCompraCouro.getItemPedidoCompraCouro();
		PedidoCompraCouroBO pedidoCompraCouroBO = (PedidoCompraCouroBO)XMLBusinessFactory.create("PedidoCompraCouroBO");

		PedidoCompraCouro pedidoCompraCouro = pedidoCompraCouroBO.get(itemPedidoCompraCouro.getPedidoCompraCouro().getIdPedidoCompraCouro());

		// Pegando o Item carregado.
		for (ItemPedidoCompraCouro ipcc : pedidoCompraCouro.getItensPedidosComprasCouros()) {
			if (ipcc.equals(itemPedidoCompraCouro)) {
				itemPedidoCompraCouro = ipcc;
			}
		}
		
		if (movimentoPedidoCompraCouro.getIdMovimentoPedidoCompraCouro() != null) {
			for (ItemPedidoCompraCouro item : pedidoCompraCouro.getItensPedidosComprasCouros()) {
				for(MovimentoPedidoCompraCouro movto : item.getMovimentosPedidosComprasCouros()) {
					if (movimentoPedidoCompraCouro.getIdMovimentoPedidoCompraCouro().equals(movto.getIdMovimentoPedidoCompraCouro())) {
						movimentoPedidoCompraCouro = movto;
						break;
					}
				}
			}
		}

		// remove matches by equals against the loaded list. When the id was null, no swap
		// happened, and the passed instance itself is looked for.
		itemPedidoCompraCouro.getMovimentosPedidosComprasCouros().remove(movimentoPedidoCompraCouro);

		// Salvando Pedido.
		dao.save(pedidoCompraCouro);

		// Atualizando Status do Pedido.
		atualizaStatusPedido(itemPedidoCompraCouro, pedidoCompraCouro, movimentoPedidoCompraCouro.getDmTipoMovimento());
	}	
	
	/**
	 * Reads the item's 'M' balance from the summed movements. A balance of zero or less closes the
	 * item and order with a code chosen by the movement type ('C' gives '9', 'S' gives '3', any
	 * other gives '1'). A positive balance reopens both as '0'.
	 */
	private void atualizaStatusPedido(ItemPedidoCompraCouro itemPedidoCompraCouro, PedidoCompraCouro pedidoCompraCouro, String dmTipoMovimento) throws AntaraException {

		SaldoMovimentoPedidoCompraCouro saldoMovimentoPedido = saldosMovimentoPedidoItem(itemPedidoCompraCouro);
		double qtSaldoFuturo = saldoMovimentoPedido.getQtSaldo("M");
		if (qtSaldoFuturo <= 0) {
			if ("C".equals(dmTipoMovimento)) {
				itemPedidoCompraCouro.setDmSituacao("9");
				pedidoCompraCouro.setDmSituacao("9");
			}
			else if ("S".equals(dmTipoMovimento)) {
				itemPedidoCompraCouro.setDmSituacao("3");
				pedidoCompraCouro.setDmSituacao("3");
			} else {
				itemPedidoCompraCouro.setDmSituacao("1");
				pedidoCompraCouro.setDmSituacao("1");
			}
			// Se algum item continua em aberto, o pedido permanece em aberto.
			for (ItemPedidoCompraCouro ipcc : pedidoCompraCouro.getItensPedidosComprasCouros()) {
				// The current item was just set to a closing code, so only other items can still
				// hold '0' here. For example, closing one of two items while the other is '0'
				// leaves the order at '0'.
				if ("0".equals(ipcc.getDmSituacao()) ) {
					pedidoCompraCouro.setDmSituacao("0");
					break;
				}
			}
		} else {
			itemPedidoCompraCouro.setDmSituacao("0");
			pedidoCompraCouro.setDmSituacao("0");
		}
		// Saved after the situation changes; by this point the caller has already saved the
		// movement or the order.
		dao.save(pedidoCompraCouro);		
	}
	
	/**
	 * Loads an order by id with its agent, stock location, country, supplier, economic index,
	 * carrier, items and each item's movements initialized. The item list is initialized before it
	 * is walked.
	 */
	public PedidoCompraCouro pesquisaPedidoCompraCouro(Integer idPedidoCompraCouro) throws AntaraException {
		PedidoCompraCouro pedidoCompraCouro = dao.load(PedidoCompraCouro.class, idPedidoCompraCouro);

		dao.initialize(pedidoCompraCouro.getAgenciador());
		dao.initialize(pedidoCompraCouro.getLocalizacaoEstoque());
		dao.initialize(pedidoCompraCouro.getPais());
		dao.initialize(pedidoCompraCouro.getFornecedor());
		dao.initialize(pedidoCompraCouro.getIndiceEconomico());
		
		dao.initialize(pedidoCompraCouro.getItensPedidosComprasCouros());
		dao.initialize(pedidoCompraCouro.getTransportadora());
		
		for (ItemPedidoCompraCouro itemPecc : pedidoCompraCouro.getItensPedidosComprasCouros()) {
			dao.initialize(itemPecc.getMovimentosPedidosComprasCouros());
		}
		return pedidoCompraCouro;
	}	

}
