/*
 * Provides stock data for customer-note items used in processing (beneficiamento). It loads a
 * product or a fully initialized batch, and it computes a batch's balance at one stock location
 * from its stock movements. It also lists the destination locations of a note's transfer
 * operations. Transfer rows come from two queries merged into one list of
 * ItemNotaClienteBeneficiamentoDTO. Each query binds named parameters from a map, and
 * HibernateDaoManager maps the select aliases onto the DTO properties.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.materiais.estoque.batch.BatchInitializer;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.service.ItemNotaClienteBeneficiamentoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ItemNotaEstoqueBeneficiamentoDAO {

	@Resource
	private HibernateDaoManager dao;

	@Resource
	private ProdutoBO produtoBO;

	public Produto getProduto(String cdProduto) {
		return produtoBO.get(cdProduto);
	}

	/**
	 * The factory picks an initializer that matches the loaded batch, and that initializer loads
	 * the associations for the batch's kind before it is returned.
	 */
	public Batch getBatch(Long idBatch) {
		Batch batch = dao.load(Batch.class, idBatch);
		BatchInitializer initializer = BatchInitializerFactory.getInitializer(batch);
		initializer.initialize(batch);
		return batch;
	}

	/**
	 * Nets movements per quantity: 'E' adds, 'S' subtracts, and any other type counts as 0. For
	 * example, E 10, S 4 and E 2 give qtEstoque 8. The aliases qtEstoque and qtEstoqueGer are how
	 * the sums reach SaldoProdutoLocalDTO. Only movements with situation 'N' that update quantity
	 * (dmAtualizaQtde 'S') for this batch and location are summed.
	 */
	public SaldoProdutoLocalDTO buscaSaldoBatch(Long idBatch, Integer idLocalizacaoEstoque) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E') THEN moes.qtMovimento ");
		hql.append("		WHEN (moes.dmMovimento = 'S') THEN - moes.qtMovimento ");
		hql.append("	ELSE 0 END) as qtEstoque ");

		hql.append("	,sum(CASE WHEN (moes.dmMovimento = 'E') THEN moes.qtMovimentoGer ");
		hql.append("        WHEN (moes.dmMovimento = 'S') THEN - moes.qtMovimentoGer ");
		hql.append("	ELSE 0 END) as qtEstoqueGer ");

		hql.append(" from MovimentoEstoque moes ");
		hql.append(" inner join moes.batch as batc ");
		hql.append(" inner join moes.localizacaoEstoque as loca ");
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");//que atualiza a quantidade

		hql.append(" and batc.idBatch = :idBatch ");
		parameters.put("idBatch", idBatch);

		hql.append(" and loca.idLocalizacaoEstoque = :idLocal ");
		parameters.put("idLocal", idLocalizacaoEstoque);

		return (SaldoProdutoLocalDTO) dao.uniqueNamedQuery(SaldoProdutoLocalDTO.class, hql.toString(), parameters);
	}

	/**
	 * The production-order rows come first, and the processing-stock rows are appended after them.
	 * addAll relies on the first list accepting additions.
	 */
	public List<ItemNotaClienteBeneficiamentoDTO> buscaMovimentosEstoquesDeTransferencia(Integer idNotaCliente) {
		List<ItemNotaClienteBeneficiamentoDTO> result = this.buscaMovimentosEstoques(idNotaCliente);
		result.addAll(this.buscaMovimentosEstoquesBeneficiamentos(idNotaCliente));
		return result;
	}

	/**
	 * Reads from EstoqueBeneficiamento through its transfer's items. It yields one row per
	 * transfer item whose operation is a 'T' movement, carrying that operation's destination
	 * location. The left join on batch keeps rows without a batch, with batch left null.
	 */
	private List<ItemNotaClienteBeneficiamentoDTO> buscaMovimentosEstoquesBeneficiamentos(Integer idNotaCliente) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select lede as localizacaoEstoqueSaldo ");
		hql.append(", batc as batch ");
		hql.append(", prod as produto ");
		hql.append(", esbe.qtGerencial as qtGerencial ");
		hql.append(", esbe.qtPrincipal as qtPrincipal ");
		hql.append("from EstoqueBeneficiamento esbe ");
		hql.append("left join esbe.batch batc ");
		hql.append("inner join esbe.produto prod ");
		hql.append("inner join esbe.itemNotaCliente itnc ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("inner join esbe.transferenciaEstoque tres ");
		hql.append("inner join tres.transferenciaEstoqueItens trit ");
		hql.append("inner join trit.operacaoEstoque oper ");
		hql.append("inner join oper.localizacaoDestino lede ");
		hql.append("where 1=1 ");
		hql.append("and oper.dmMovimento = 'T' ");
		hql.append("and nocl.idNotaCliente = :idNotaCliente ");

		parameters.put("idNotaCliente", idNotaCliente);

		List<ItemNotaClienteBeneficiamentoDTO> result = dao.namedQuery(ItemNotaClienteBeneficiamentoDTO.class, hql.toString(), parameters);

		// An empty result is replaced by a new ArrayList, so callers always get a list they can
		// add to.
		if (CollectionsUtil.isEmpty(result)) {
			result = new ArrayList<ItemNotaClienteBeneficiamentoDTO>();
		}
		return result;
	}

	/**
	 * Returns the same columns as the processing-stock query, taken from the note items'
	 * production-order entries, so both lists share one DTO shape. Quantities come from those
	 * entries, and the location is the destination of their 'T' stock operation.
	 */
	private List<ItemNotaClienteBeneficiamentoDTO> buscaMovimentosEstoques(Integer idNotaCliente) {
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select lede as localizacaoEstoqueSaldo ");
		hql.append(", batc as batch ");
		hql.append(", prod as produto ");
		hql.append(", itop.qtGerencial as qtGerencial ");
		hql.append(", itop.qtPrincipal as qtPrincipal ");
		hql.append("from ItemNotaCliente itnc ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("inner join itnc.itensNotasOrdensProducoes itop ");
		hql.append("inner join itop.produto prod ");
		hql.append("left join itop.batch batc ");
		hql.append("inner join itop.operacaoEstoque oper ");
		hql.append("inner join oper.localizacaoDestino lede ");
		hql.append("where 1=1 ");
		hql.append("and oper.dmMovimento = 'T' ");
		hql.append("and nocl.idNotaCliente = :idNotaCliente ");

		parameters.put("idNotaCliente", idNotaCliente);

		List<ItemNotaClienteBeneficiamentoDTO> result = dao.namedQuery(ItemNotaClienteBeneficiamentoDTO.class, hql.toString(), parameters);

		if (CollectionsUtil.isEmpty(result)) {
			result = new ArrayList<ItemNotaClienteBeneficiamentoDTO>();
		}
		return result;
	}
}
