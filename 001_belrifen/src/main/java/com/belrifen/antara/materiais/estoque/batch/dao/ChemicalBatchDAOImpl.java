/*
 * Hibernate-backed implementation of the chemical batch queries, inheriting save, load and the
 * query helpers from HibernateDaoManager. Both balance queries derive stock from MovimentoEstoque
 * rows, adding quantities whose dmMovimento is 'E' and subtracting all others, then grouping and
 * filtering with having clauses. Numbering works per company and year through the named parameters
 * produced by NumberChemicalBatchKey, taking either the highest number used or the first gap after
 * a used number. The default-location and largest-balance lookups return null when no row matches.
 */
package com.belrifen.antara.materiais.estoque.batch.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.bo.NumberChemicalBatchKey;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.GenericChemicalBatchFilter;
import com.belrifen.antara.materiais.estoque.domain.GenericChemicalBatchSelectionView;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ChemicalBatchDAOImpl extends HibernateDaoManager implements ChemicalBatchDAO {

	@Override
	public void saveBatch(ChemicalBatch chemicalBatch) {
		// A batch saved without a printed flag is stored as not yet printed; an existing value is
		// kept.
		if (null == chemicalBatch.getJaImpresso()) {
			chemicalBatch.setJaImpresso(SimNao.NAO);
		}
		save(chemicalBatch);
	}

	@Override
	public ChemicalBatch getChemicalLocalizacaoEstoque(LocalizacaoEstoque le) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select chb from LocalizacaoEstoque as loes ");
		hql.append(" inner join loes.defaultChemicalBatch as chb ");
		hql.append(" where loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", le.getIdLocalizacaoEstoque());
		// Only the location's default chemical batch is joined, so the first row is used and a
		// location without one yields null.
		List<ChemicalBatch> found = namedQuery(hql.toString(), hql.toNamedParameters());
		if (found.isEmpty()) {
			return null;
		} else {
			return found.get(0);
		}
	}

	@Override
	public Long getCurrentNumber(NumberChemicalBatchKey numberChemicalBatchKey) {
		StringBuilder hql = new StringBuilder();
		hql.append(" select max(chba.nrChemicalBatch) ");
		hql.append(" from ChemicalBatch as chba ");
		hql.append(" where chba.empresa = :empresaKeyParam ");
		hql.append(" and chba.nrAno = :nrAnoKeyParam ");

		// max over no rows is null, which becomes 0 for a company and year with no batches yet.
		Long currentNumber = (Long) ObjectUtils.defaultIfNull(uniqueNamedQuery(hql.toString(), numberChemicalBatchKey.toNamedQueryParameters()), 0L);

		return currentNumber;
	}

	@Override
	public Long getNumberFromBlank(NumberChemicalBatchKey key) {
		StringBuilder hql = new StringBuilder();
		// Each used number n proposes n + 1, and the not-in subselect drops those already taken.
		// With 1, 2 and 4 used, the candidates are 2, 3 and 5; 2 is taken, so 3 is returned. With
		// only 2 and 3 used, 4 is returned, since 1 follows no used number.
		hql.append(" select min(batc.nrChemicalBatch + 1) ");
		hql.append(" from ChemicalBatch as batc ");
		hql.append(" where batc.empresa = :empresaKeyParam ");
		hql.append(" and batc.nrAno = :nrAnoKeyParam ");
		hql.append(" and batc.nrChemicalBatch + 1 not in (select batc1.nrChemicalBatch  ");
		hql.append("				from ChemicalBatch as batc1  ");
		hql.append("				where batc1.empresa = :empresaKeyParam ");
		hql.append("				and batc1.nrAno = :nrAnoKeyParam ) ");

		// No batches for the key give a null minimum, so numbering starts at 1.
		return (Long) ObjectUtils.defaultIfNull(uniqueNamedQuery(hql.toString(), key.toNamedQueryParameters()), 1L);
	}

	@Override
	public ChemicalBatch load(Long idChemicalBatch) {
		return load(ChemicalBatch.class, idChemicalBatch);
	}

	@Override
	public ChemicalBatch findByNrLoteFornecedorAndEmpresa(String nrLoteFornecedor, Empresa empresa) {
		StringBuffer hql = new StringBuffer();
		hql.append("select chma ");
		hql.append("from ChemicalBatch chma ");
		hql.append("where chma.nrLoteFornecedor = ? ");
		hql.append("and chma.empresa = ? ");

		// Positional parameters bind in order: supplier lot first, then company.
		return (ChemicalBatch) uniqueResult(hql.toString(), nrLoteFornecedor, empresa);
	}

	@Override
	public SaldoProdutoDTO pesquisaMaiorSaldoNoChemicalBatch(ChemicalBatch chemicalBatch, LocalizacaoEstoque localizacaoEstoque) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select prod as produto ");
		hql.append(",sum(CASE WHEN moes.dmMovimento = 'E' ");
		hql.append("	THEN moes.qtMovimento ");
		hql.append("	ELSE -(moes.qtMovimento) END) as qtEstoque ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join moes.localizacaoEstoque loes ");
		// Restricted to one location, that location's company and one chemical batch, so both
		// arguments and the location's company must be non-null.
		hql.append("where loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", localizacaoEstoque.getIdLocalizacaoEstoque());
		hql.append("and loes.empresa.cdEmpresa = :cdEmpresa ", localizacaoEstoque.getEmpresa().getCdEmpresa());
		hql.append("and moes.chemicalBatch.idChemicalBatch = :idChemicalBatch ", chemicalBatch.getIdChemicalBatch());

		// The grouping is by product only, so each group sums the whole product balance.
		hql.append("group by ");
		hql.append(createGroupByForBean(Produto.class, "prod"));
		hql.append(" having sum(CASE WHEN moes.dmMovimento = 'E' ");
		hql.append("	THEN moes.qtMovimento ");
		hql.append("	ELSE -(moes.qtMovimento) END) > 0 ");
		// Descending by balance, so the first row kept below has the largest value.
		hql.append("order by sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -(moes.qtMovimento) END) desc ");

		// Rows are mapped onto SaldoProdutoDTO through the aliases produto and qtEstoque.
		List<SaldoProdutoDTO> saldos = (namedQuery(SaldoProdutoDTO.class, hql.toString(), hql.toNamedParameters()));
		// Only the top row is kept: with product balances of 5 and 12 the product with 12 is
		// returned; null when no product has a positive balance.
		return saldos.size() > 0 ? saldos.get(0) : null;
	}

	@Override
	public List<GenericChemicalBatchSelectionView> pesquisaChemicalBatches(GenericChemicalBatchFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select chba.idChemicalBatch as idChemicalBatch ");
		hql.append(", chba.nrChemicalBatch as nrChemicalBatch ");
		hql.append(", chba.nrAno as nrAno ");
		hql.append(", chba.nrLoteFornecedor as nrLoteFornecedor ");
		hql.append(", chba.dtCriacao as dtCriacao ");
		hql.append(", chba.dtVencimento as dtVencimento ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", prod.nmProduto as nmProduto ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -(moes.qtMovimento) END) as qtPrincipal ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -(moes.qtMovimentoGer) END) as qtGerencial ");
		hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("from MovimentoEstoque moes ");
		hql.append("inner join moes.produto prod ");
		hql.append("inner join prod.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unmg "); 
		hql.append("inner join moes.localizacaoEstoque loes ");
		hql.append("inner join moes.chemicalBatch chba ");
		// The company is required; every filter below is added only when set, each binding its own
		// named parameter.
		hql.append("where loes.empresa.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
		if (filter.getDtInicialCriacao() != null) {
			hql.append("and chba.dtCriacao >= :dtInicialCriacao ", filter.getDtInicialCriacao());
		}
		if (filter.getDtFinalCriacao() != null) {
			hql.append("and chba.dtCriacao <= :dtFinalCriacao ", filter.getDtFinalCriacao());
		}
		if (filter.getDtInicialValidade() != null) {
			hql.append("and chba.dtVencimento >= :dtInicialValidade ", filter.getDtInicialValidade());
		}
		if (filter.getDtFinalValidade() != null) {
			hql.append("and chba.dtVencimento <= :dtFinalValidade ", filter.getDtFinalValidade());
		}
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append("and loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		if (filter.getNrChemicalBatch() != null) {
			hql.append("and chba.nrChemicalBatch = :nrChemicalBatch ", filter.getNrChemicalBatch());
		}
		if (filter.getNrAno() != null) {
			hql.append("and chba.nrAno = :nrAno ", filter.getNrAno());
		}
		// Blank supplier lot strings are ignored just like null ones.
		if (StringUtils.isNotBlank(filter.getNrLoteFornecedor())) {
			hql.append("and chba.nrLoteFornecedor = :nrLoteFornecedor ", filter.getNrLoteFornecedor());
		}
		if (filter.getProduto() != null) {
			hql.append("and prod.cdProduto = :cdProduto ", filter.getProduto().getCdProduto());
		}
		if (filter.getLocalizacaoEstoque() != null) {
			hql.append("and loes.id = :idLocalizacaoEstoque ", filter.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}

		// Every non-aggregated select column is listed, so each row is one batch and product with
		// its summed quantities in both units.
		hql.append("group by chba.idChemicalBatch ");
		hql.append(", chba.nrChemicalBatch ");
		hql.append(", chba.nrAno ");
		hql.append(", chba.nrLoteFornecedor ");
		hql.append(", chba.dtCriacao ");
		hql.append(", chba.dtVencimento ");
		hql.append(", prod.cdProduto ");
		hql.append(", prod.nmProduto ");
		hql.append(", unme.cdUnidadeMedida ");
		hql.append(", unmg.cdUnidadeMedida ");

		// The positive-balance filter is optional and uses the main unit only; without it, batches
		// with zero or negative balance are listed too.
		if (filter.getComSaldo()) {
			hql.append("having sum(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -(moes.qtMovimento) END) > 0.0 ");
		}
		// Sorted by year, then batch number, then product name.
		hql.append("order by chba.nrAno, chba.nrChemicalBatch, prod.nmProduto ");

		return namedQuery(GenericChemicalBatchSelectionView.class, hql.toString(), hql.toNamedParameters());
	}
}
