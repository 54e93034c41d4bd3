/*
 * Persists and queries production-order openings (AberturaOP). Saving writes the OP batch and item
 * batches through the injected BatchDAO before saving the opening itself. The finders read
 * openings or their items by lot, by order ids or by sales-order item. The order-id and sales-item
 * finders keep only openings in normal situation ('N' or NormalCancelado.NORMAL), and the
 * sales-item finder loads lazy associations before returning.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.dao.AberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class AberturaOPDAOImpl extends HibernateDaoManager implements AberturaOPDAO {

	/**
	 * Writes the OP batch and the item batches; it is the bean registered as batchDAOImpl.
	 */
	@Resource(name = "batchDAOImpl")
	private BatchDAO batchDAO;
	
	@Override
	public void saveAberturaOP(AberturaOP aberturaOP) {
		
		// The OP batch is saved first and unconditionally, so getOrdemProducaoBatch must not be
		// null; the opening's order reference is read from it further down.
		this.batchDAO.saveBatch(aberturaOP.getOrdemProducaoBatch());
		
		for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
			// Only items whose product is batch managed have their batch saved here; the batches
			// of other items are not saved.
			if (itemAberturaOP.getProduto().isBatchManaged())
				this.batchDAO.saveBatch(itemAberturaOP.getBatch());
		}
		/*-- Passa referencia da Op para Abertura */ 
		aberturaOP.setOrdemProducao(aberturaOP.getOrdemProducaoBatch().getOrdemProducao());
		
		// Saved last, after its batches are saved and its order reference is set.
		this.save(aberturaOP);
	}
	
	@Override
	public List<ItemAberturaOP> findItensAberturaOPMovimentandoLote(LoteExpediente loteExpediente) {
		
		StringBuilder hql = new StringBuilder();
		
		// An item matches when its own batch belongs to the lot or when the batch it came from
		// does (left join: a batch without origin still matches by itself). The lot id is bound
		// once for each placeholder.
		hql.append(" select iaop ")
			.append(" from ItemAberturaOP as iaop ")
			.append(" inner join iaop.batch as batc ")
			.append(" left join batc.batchOrigem as baor ")
			.append(" where batc.loteExpediente.id = ? ")
			.append(" or    baor.loteExpediente.id = ? ")
			;

		List<ItemAberturaOP> queryResult = this.query(hql.toString(), loteExpediente.getIdLoteExpediente(), loteExpediente.getIdLoteExpediente());
		
		return queryResult;
	}
	
	@Override
	public Map<Integer, Double> getQtGerencialTotalAberturaPorIdOrdemProducao(Collection<Integer> idsOrdensProducoes) {
		
		Map<Integer, Double> result = new HashMap<>();
		
		// Null or empty ids return an empty map without running a query.
		if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
			return result;
		}
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select abop.idOrdemProducao, abop.qtGerencial from AberturaOP abop ");
		// 1=1 lets the following clause start with and.
		hql.append(" where 1=1 ");
		hql.append(" and abop.dmSituacao = 'N' ");
		
		// Appends to hql the restriction on abop.idOrdemProducao built from the given ids.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "abop.idOrdemProducao", hql);
		
		List<Object[]> queryResult = this.query(hql.toString());
		
		for (Object[] objects : queryResult) {
			// Each row is [idOrdemProducao, qtGerencial]; if two normal openings share an order,
			// the later row replaces the earlier value, e.g. rows (7, 10.0) then (7, 4.0) leave 7
			// -> 4.0.
			result.put((Integer) objects[0], (Double) objects[1]);
		}
		
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<AberturaOP> findAberturasOp(ItemPedido itemPedido) {

		// The aliases let the restrictions reach the opening's batch and its order; only normal
		// openings whose batch belongs to one of the item's orders match.
		DetachedCriteria criteria = DetachedCriteria.forClass(AberturaOP.class,"abop");
		criteria.createAlias("abop.ordemProducaoBatch", "opba");
		criteria.createAlias("opba.ordemProducao", "orpr");
		criteria.add(Restrictions.eq("abop.dmSituacao", NormalCancelado.NORMAL));
		criteria.add(Restrictions.in("opba.ordemProducao", itemPedido.getOpsDoItemPedido()));

		List<AberturaOP> result = this.findByDetachedCriteria(criteria);

		// Initializes each opening and, when it has a batch, its order and the product's
		// management unit, so these are populated before the list is returned.
		for (AberturaOP aberturaOP : result) {
			this.initialize(aberturaOP);
			if (aberturaOP.getOrdemProducaoBatch() != null) {
				// Calling toFormatedString reads the order's data; initialize then receives the
				// resulting String.
				this.initialize(aberturaOP.getOrdemProducaoBatch().getOrdemProducao().toFormatedString());
				this.initialize(aberturaOP.getOrdemProducaoBatch().getProduto().getUnidadeMedidaGerencial());
			}
		}
		return result;
	}

}
