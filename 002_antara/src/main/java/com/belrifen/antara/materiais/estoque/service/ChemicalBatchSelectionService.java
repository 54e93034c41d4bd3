/*
 * Builds HQL queries over chemical batches from a ChemicalBatchFilter and runs them through the
 * injected DaoManager. findBatchComMovimentoEstoqueNormal sums stock movements into signed
 * balances per batch, company and product. queryChemicalBatches returns the batch entities
 * themselves, with movement and bin criteria expressed as correlated exists subqueries.
 * getFirstChemicalBatch takes the first of those batches. A filter field that is null, blank or
 * empty adds no condition, and each HQLBuilder collects both the query text and its named
 * parameter values. load and getFirstChemicalBatch initialize the batch's empresa before returning
 * it.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.ChemicalBatchFilter;
import com.belrifen.antara.materiais.estoque.domain.ChemicalBatchSelectionView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ChemicalBatchSelectionService {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Consulta batches e lotes fornecedor com movimentos de estoque NORMAL,
	 * opcionalmente apenas os que tenham saldo
	 */
	@SuppressWarnings("unchecked")
	public List<ChemicalBatchSelectionView> findBatchComMovimentoEstoqueNormal(ChemicalBatchFilter filter) {
		
		// Each append that carries a value also binds that named parameter in the builder, so
		// toString and toNamedParameters must come from this same instance.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append("  chba.idChemicalBatch as idChemicalBatch ");
		hql.append(" , chba.nrChemicalBatch as nrChemicalBatch ");
		hql.append(" , chba.nrAno as nrAno ");
		hql.append(" , chba.nrLoteFornecedor as nrLoteFornecedor ");
		hql.append(" , chba.dtCriacao as dtCriacao ");
		hql.append(" , chba.dtVencimento as dtVencimento ");
		hql.append(" , emp.cdEmpresa as cdEmpresa ");
		hql.append(" , prod.cdProduto as cdProduto ");
		hql.append(" , prod.nmProduto as nmProduto ");
		// Entries ('E') add their quantity and every other movement type subtracts it. For
		// example, entries of 100 and 30 plus one exit of 40 give qtPrincipal 90; qtGerencial does
		// the same in the management unit.
		hql.append(" , sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as qtPrincipal ");
		hql.append(" , unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(" , sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as qtGerencial ");
		hql.append(" , unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from MovimentoEstoque moes  ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg ");
		hql.append("inner join moes.chemicalBatch as chba ");
		// With a balance requested, the company comes from each movement's stock location, not
		// from the batch. One batch can then yield a separate row per company whose locations it
		// moved through. Otherwise the batch's own company is used.
		if (filter.isWithBalance()) {
			hql.append("inner join moes.localizacaoEstoque loes ");
			hql.append("inner join loes.empresa emp ");
		} else {
			hql.append("inner join chba.empresa as emp ");
		}
		// "1=1" lets every optional condition below begin with "and".
		hql.append("where 1=1 ");
		// Only movements with situation 'N' and the update-quantity flag 'S' take part in the
		// sums.
		hql.append("and moes.dmSituacao = 'N'   ");
		hql.append("and moes.dmAtualizaQtde = 'S'   ");
		
		if (null != filter.getDtCriacao()) {
			hql.append(" and chba.dtCriacao = :dtCriacao ", filter.getDtCriacao());
		}
		
		if (null != filter.getNrAno()) {
			hql.append(" and chba.nrAno = :nrAno ", filter.getNrAno());
		}
		
		if (null != filter.getNrChemicalBatch()) {
			hql.append(" and chba.nrChemicalBatch = :nrChemicalBatch ", filter.getNrChemicalBatch());
		}
		
		if (null != filter.getIdChemicalBatch()) {
			hql.append(" and chba.idChemicalBatch = :idChemicalBatch ", filter.getIdChemicalBatch());
		}
		
		if (null != filter.getDtVencimento()) {
			hql.append(" and chba.dtVencimento = :dtVencimento ", filter.getDtVencimento());
		}
		
		if(null != filter.getEmpresa()) {
			// This compares against whichever emp join was chosen above, so its meaning changes
			// with isWithBalance.
			hql.append(" and emp.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		}
		
		if (StringUtils.isNotBlank(filter.getNrLoteFornecedor())) {
			hql.append(" and chba.nrLoteFornecedor = :nrLoteFornecedor ", filter.getNrLoteFornecedor());
		}
		
		// A non-empty product list takes precedence, and the single product is used only when the
		// list is empty.
		if (CollectionsUtil.isNotEmpty(filter.getProdutos())) {
			hql.appendParser("prod.cdProduto", filter.getCdsProdutosAsString(), false);	
		} else if (filter.getProduto() != null){
			hql.append(" and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto());
		}
		
		if (CollectionsUtil.isNotEmpty(filter.getBinLocations())) {
			// Keeps only batches that have at least one PosicaoChemicalBatch whose deposit
			// position id is among the filter's bin locations.
			hql.append(" and exists (  ");
			hql.append(" from PosicaoChemicalBatch poba ");
			hql.append(" where poba.chemicalBatch.idChemicalBatch = chba.idChemicalBatch ");
			hql.appendParser("poba.posicaoDeposito.id", filter.getIdsPosicoesDepositosAsString(), true);
			hql.append(" ) ");	
		}
		
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append(" and moes.localizacaoEstoque.id = :idLocalizacaoEstoque ", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		// The group by must name every non-aggregated column in the select, so a column added
		// there has to be added here too.
		hql.append(" group by chba.idChemicalBatch ");
		hql.append(", chba.nrChemicalBatch ");
		hql.append(", chba.nrAno ");
		hql.append(", chba.nrLoteFornecedor  ");
		hql.append(", chba.dtCriacao ");
		hql.append(", chba.dtVencimento ");
		hql.append(", emp.cdEmpresa ");
		hql.append(", prod.cdProduto ");
		hql.append(", prod.nmProduto ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmg.cdUnidadeMedida ");
		if (filter.isWithBalance()) {
			// Keeps only groups whose summed main quantity is strictly positive, so batches
			// netting to zero or less are dropped. qtGerencial is not checked.
			hql.append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");
		}
		
		hql.append("order by chba.nrAno ASC, chba.nrChemicalBatch ASC ");
		
		List<ChemicalBatchSelectionView> found = dao.namedQuery(ChemicalBatchSelectionView.class, hql.toString(), hql.toNamedParameters());
		return found;
	}
	
	/**
	 * Returns null when no batch is found; the company is initialized only for a found batch.
	 */
	public ChemicalBatch load(Long idChemicalBatch) {
		ChemicalBatch batch = dao.load(ChemicalBatch.class, idChemicalBatch);
		if (null != batch) {
			dao.initialize(batch.getEmpresa());
		}
		return batch;
	}
	
	public List<ChemicalBatch> queryChemicalBatches(ChemicalBatchFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		// Attribute criteria filter the ChemicalBatch rows directly, and movement criteria go into
		// a correlated subquery further down.
		hql.append(" select chba from ChemicalBatch chba ");
		hql.append(" where 1=1 ");
		if (filter.getDtCriacao() != null) {
			hql.append(" and chba.dtCriacao = :dtCriacao ", filter.getDtCriacao());
		}
		
		if (filter.getNrAno() != null) {
			hql.append(" and chba.nrAno = :nrAno ", filter.getNrAno());
		}
		
		if (filter.getNrChemicalBatch() != null) {
			hql.append(" and chba.nrChemicalBatch = :nrChemicalBatch ", filter.getNrChemicalBatch());
		}
		
		if (filter.getIdChemicalBatch() != null) {
			hql.append(" and chba.idChemicalBatch = :idChemicalBatch ", filter.getIdChemicalBatch());
		}
		
		if (filter.getDtVencimento() != null) {
			hql.append(" and chba.dtVencimento = :dtVencimento ", filter.getDtVencimento());
		}
		
		if (filter.getEmpresa() != null) {
			// Here the company is the batch's own, unlike the location-derived company used by the
			// balance branch of findBatchComMovimentoEstoqueNormal.
			hql.append(" and chba.empresa.id = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		}
		
		if (StringUtils.isNotBlank(filter.getNrLoteFornecedor())) {
			hql.append(" and chba.nrLoteFornecedor = :nrLoteFornecedor ", filter.getNrLoteFornecedor());
		}
				
		// The movement subquery is added only when some movement criterion is set. Without one,
		// batches that have no movements at all are returned as well.
		if (CollectionsUtil.isNotEmpty(filter.getProdutos()) ||
			filter.getProduto() != null ||
			filter.getLocalizacaoEstoque() != null ||
			filter.isWithBalance()) {
			hql.append(" and exists ( ");
			hql.append(" 	select sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) ");
			hql.append(" 	from MovimentoEstoque moes ");
			hql.append(" 	where moes.chemicalBatch.id = chba.id ");
			hql.append(" 	and moes.dmSituacao = 'N' ");
			if (CollectionsUtil.isNotEmpty(filter.getProdutos())) {
				hql.appendParser("moes.produto.id", filter.getCdsProdutosAsString(), false);	
			} else if (filter.getProduto() != null){
				hql.append(" and moes.produto.id = :cdProduto ", filter.getProduto().getCdProduto());
			}
			
			if (filter.getLocalizacaoEstoque() != null) {
				hql.append(" and moes.localizacaoEstoque = :idLocalizacaoEstoque ", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
			}
			
			if (filter.isWithBalance()) {
				// Grouping by product means a batch qualifies when at least one of its products
				// has a positive summed quantity at the given location, if one is set.
				hql.append(" group by moes.produto.id ");
				hql.append(" having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");
			}
			hql.append(" ) ");

		}
		
		if (CollectionsUtil.isNotEmpty(filter.getBinLocations())) {
			hql.append(" and exists (  ");
			hql.append(" 	from PosicaoChemicalBatch poba ");
			hql.append(" 	where poba.chemicalBatch.idChemicalBatch = chba.idChemicalBatch ");
			hql.appendParser("poba.posicaoDeposito.id", filter.getIdsPosicoesDepositosAsString(), true);
			hql.append(" ) ");	
		}
		
		// This ordering, lowest year first and then lowest batch number, decides which batch
		// getFirstChemicalBatch returns.
		hql.append("order by chba.nrAno ASC, chba.nrChemicalBatch ASC ");
		List<ChemicalBatch> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return result;
	}
	
	/**
	 * Returns null when nothing matches; otherwise it returns the earliest batch by year and
	 * number, with its company initialized.
	 */
	public ChemicalBatch getFirstChemicalBatch(ChemicalBatchFilter filter) {
		List<ChemicalBatch> chemicalBatches = queryChemicalBatches(filter);
		if (CollectionsUtil.isEmpty(chemicalBatches)) {
			return null;
		}
		ChemicalBatch batch = chemicalBatches.get(0);
		dao.initialize(batch.getEmpresa());
		return batch;
	}
	
}
