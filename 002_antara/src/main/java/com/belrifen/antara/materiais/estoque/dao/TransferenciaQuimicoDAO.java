/*
 * Loads and saves TransferenciaQuimico and computes the net stock figures a chemical batch
 * transfer needs, using the same signed sum as the balance queries: an 'E' movement adds, anything
 * else subtracts, and only dmSituacao 'N' and dmAtualizaQtde 'S' rows count. The queries give a
 * product's total in a batch, the products with a positive balance in a batch at the origin
 * location, and the batch with the earliest expiry that still holds stock there.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchDTO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.TransferBatchQuimicoDTO;
import com.belrifen.antara.materiais.estoque.domain.TransferenciaQuimico;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class TransferenciaQuimicoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The requisicaoEstoque association is initialized before returning, so callers get it already
	 * loaded.
	 */
	public TransferenciaQuimico load(Integer idTransferenciaQuimico) {
		TransferenciaQuimico found = dao.load(TransferenciaQuimico.class, idTransferenciaQuimico);

		dao.initialize(found.getRequisicaoEstoque());

		return found;
	}

	/**
	 * No location or company filter applies here, so the total spans every location. The result is
	 * null rather than 0 when the product has no counted movements in the batch.
	 */
	public Double getSaldo(ChemicalBatch chemicalBatch, Produto produto) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(
				" select SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) ");
		hql.append(" from MovimentoEstoque moes ");

		hql.append(" where moes.produto.cdProduto = :cdProduto ", produto.getCdProduto());
		hql.append(" and moes.chemicalBatch.idChemicalBatch = :idChemicalBatch ", chemicalBatch.getIdChemicalBatch());

		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S'\t");

		return dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Lists each product whose qtEstoque is positive for the DTO's batch at its origin location
	 * within its company; qtEstoqueGer is summed but not filtered.
	 */
	public List<SaldoProdutoDTO> getProdutoMaiorSaldo(TransferBatchQuimicoDTO dto) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(
				" select  SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as qtEstoque ");
		hql.append(
				"\t\t,SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer END) as qtEstoqueGer ");
		hql.append(" \t\t,prod as produto ");
		hql.append(" from MovimentoEstoque moes ");

		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");

		hql.append(" where moes.chemicalBatch.idChemicalBatch = :idChemicalBatch ", dto.getIdChemicalBatch());
		
		hql.append(" and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", dto.getLocalEstoqueOrigem().getIdLocalizacaoEstoque());

		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S'\t");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ", dto.getCdEmpresa());
		
		hql.append(" group by ").append(dao.createGroupByForBean(Produto.class, "prod"));
		
		hql.append(" having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0 ");
		
		return dao.namedQuery(SaldoProdutoDTO.class, hql.toString(), hql.toNamedParameters());
	}
	
	public void save(TransferenciaQuimico transferenciaQuimico) {
		dao.save(transferenciaQuimico);
	}
	
	/**
	 * Picks, among batches with a positive balance at the origin location, the one with the
	 * earliest dtVencimento, optionally restricted to one product code, and returns null when none
	 * qualifies. Example: if batch A expires before batch B and both hold stock, A is returned.
	 */
	public ChemicalBatch getBatchMaisAntigo(TransferBatchQuimicoDTO dto) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(
				" select SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as quantidade ");
		hql.append(" \t\t,chba as chemicalBatch ");
		hql.append(" from MovimentoEstoque moes ");
		
		hql.append(" inner join moes.chemicalBatch chba ");
		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");
		hql.append(" inner join moes.produto prod ");

		hql.append(" where loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", dto.getLocalEstoqueOrigem().getIdLocalizacaoEstoque());
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", dto.getCdEmpresa());

		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S' ");
		// Batches without an expiry date are excluded in the query because the natural-order
		// comparator used below throws on a null key.
		hql.append(" and chba.dtVencimento is not null ");
		if (StringUtils.isNotBlank(dto.getCdProduto())) {
			// This fragment has no leading space; it still parses only because the previous append
			// ends with one.
			hql.append("and prod.cdProduto = :cdProduto ", dto.getCdProduto());
		}

		hql.append(" group by ").append(dao.createGroupByForBean(ChemicalBatch.class, "chba"));

		hql.append(" having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0 ");

		List<SaldoChemicalBatchDTO> result = dao.namedQuery(SaldoChemicalBatchDTO.class, hql.toString(), hql.toNamedParameters());
		
		// The sort happens in memory after the query, and the sort is stable, so batches with
		// equal expiry dates keep the order in which the query returned them.
		return result
				.stream()
				.map(saldo-> saldo.getChemicalBatch())
				.sorted(Comparator.comparing(ChemicalBatch::getDtVencimento))
				.findFirst()
				.orElse(null);
	}

}
