/*
 * Computes chemical-batch stock balances from MovimentoEstoque rows, where rows with dmMovimento
 * 'E' add their quantity and every other value subtracts it, in both the qtMovimento and
 * qtMovimentoGer columns. getSaldos and getSaldosComProdutos build HQL with named parameters
 * through HQLBuilder. They filter by company, by an optional batch and by optional location codes,
 * which the injected LocalizacaoEstoqueBO expands into location ids. They group by batch and
 * location (plus product in the second method) and keep only groups whose qtMovimento sum is
 * positive. getSaldo instead uses positional parameters to total one batch, product and location
 * up to a date.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.SaldoChemicalBatchProdutoDTO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ConsultaSaldoChemicalBatchFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class SaldoChemicalBatchDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private LocalizacaoEstoqueBO localizacaoEstoqueBO;

	/**
	 * Returns one row per batch and location pair. The having clause tests only the qtMovimento
	 * sum, so a returned row's quantidadeGer can still be zero or negative. Example: entries of 10
	 * and 5 and an exit of 12 give 3, and the row is kept; an exit of 15 instead gives 0, and the
	 * row is dropped.
	 */
	public List<SaldoChemicalBatchDTO> getSaldos(ConsultaSaldoChemicalBatchFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		// The CASE turns every non-'E' movement into a negative term, so a plain SUM yields the
		// net balance in one pass.
		hql.append(
				" select SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as quantidade ");
		hql.append(
				"\t\t,SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer END) as quantidadeGer ");
		hql.append(" \t\t,chba as chemicalBatch ");
		hql.append("\t\t,loes as localizacaoEstoque ");
		hql.append(" from MovimentoEstoque moes ");

		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");
		hql.append(" inner join moes.chemicalBatch chba ");

		// Only rows with dmSituacao 'N' and dmAtualizaQtde 'S' count toward any balance; every
		// query in this class repeats this pair.
		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S'\t");

		// The company is mandatory: a filter whose getEmpresa() is null fails here with a
		// NullPointerException before any query runs.
		hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

		if (filter.getChemicalBatch() != null) {
			hql.append(" and chba.idChemicalBatch = :idChemicalBatch ", filter.getChemicalBatch().getIdChemicalBatch());
		}

		// Location codes are not matched directly. The BO resolves them, for the filter's company,
		// into analytical locations, and hugeInHQL writes a restriction on their ids into the
		// buffer, which is then appended to the query.
		if (StringUtils.isNotBlank(filter.getCdsLocalizacaoEstoque())) {
			StringBuffer buffer = new StringBuffer();

			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(filter.getCdsLocalizacaoEstoque(), filter.getEmpresa());

			List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream()
					.map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
					.collect(Collectors.toList());

			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", buffer);
			hql.append(buffer.toString());
		}

		// Grouping by the columns createGroupByForBean generates for the chba and loes aliases
		// lets the select return those whole entities beside the aggregate sums.
		hql.append(" group by ");
		hql.append(dao.createGroupByForBean(ChemicalBatch.class, "chba")).append(",");
		hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes"));
		hql.append(" having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0 ");

		return dao.namedQuery(SaldoChemicalBatchDTO.class, hql.toString(), hql.toNamedParameters());
	}



	/**
	 * Same balance query as getSaldos, split further by product, with an optional product-code
	 * filter, and the location and product data loaded for each row before returning.
	 */
	public List<SaldoChemicalBatchProdutoDTO> getSaldosComProdutos(ConsultaSaldoChemicalBatchFilter filter) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(
				" select SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as quantidade ");
		hql.append(
				"\t\t,SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer END) as quantidadeGer ");
		hql.append(" \t\t,chba as chemicalBatch ");
		hql.append("\t\t,loes as localizacaoEstoque ");
		hql.append("\t\t,prod as produto ");
		hql.append(" from MovimentoEstoque moes ");

		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");
		hql.append(" inner join moes.chemicalBatch chba ");

		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S'\t");

		hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());

		if (filter.getChemicalBatch() != null) {
			hql.append(" and chba.idChemicalBatch = :idChemicalBatch ", filter.getChemicalBatch().getIdChemicalBatch());
		}

		// Unlike the location filter, this checks only for null, so an empty or blank string is
		// still handed to the parser. The parser's condition is concatenated into the query text
		// rather than bound as a parameter.
		if (null != filter.getCdsProdutos()) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotBlank(filter.getCdsLocalizacaoEstoque())) {
			StringBuffer buffer = new StringBuffer();

			List<LocalizacaoEstoque> localizacoesEstoquesAnaliticas = localizacaoEstoqueBO
					.getLocalizacoesEstoquesAnaliticasPeloCdsLocalizacoesEstoques(filter.getCdsLocalizacaoEstoque(), filter.getEmpresa());

			List<Integer> idsLocalizacoes = localizacoesEstoquesAnaliticas.stream()
					.map(LocalizacaoEstoque::getIdLocalizacaoEstoque)
					.collect(Collectors.toList());

			HQLUtil.hugeInHQL(idsLocalizacoes, "loes.idLocalizacaoEstoque", buffer);
			hql.append(buffer.toString());
		}

		hql.append(" group by ");
		hql.append(dao.createGroupByForBean(ChemicalBatch.class, "chba")).append(",");
		// Product columns join the grouping so that prod can be selected; a batch and location
		// holding several products therefore yields one row per product.
		hql.append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(",");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(" having SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) > 0 ");

		List<SaldoChemicalBatchProdutoDTO> found = dao.namedQuery(SaldoChemicalBatchProdutoDTO.class, hql.toString(), hql.toNamedParameters());

		// Forces loading of each row's location, product and the product's two units. The two
		// formatting calls run now, while the data access is still active, so whatever those
		// methods read is fetched here as well.
		for (SaldoChemicalBatchProdutoDTO row : found) {
			dao.initialize(row.getLocalizacaoEstoque());
			dao.initialize(row.getLocalizacaoEstoque().toFormatedString());
			dao.initialize(row.getProduto());
			dao.initialize(row.getProduto().getUnidadeMedida());
			dao.initialize(row.getProduto().getUnidadeMedidaGerencial());
			dao.initialize(row.getProduto().toFormattedString());
		}

		return found;
	}

	/**
	 * Returns the net balance of one batch, product and location, with no positivity filter, so
	 * zero and negative totals come back too. With no matching rows the sums are null, because SUM
	 * over an empty set is null.
	 */
	public SaldoChemicalBatchDTO getSaldo(ChemicalBatch batch, Produto produto, LocalizacaoEstoque localizacaoEstoque, LocalDate dtSaldo) {
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append(
				" select  SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE - moes.qtMovimento END) as quantidade ");
		hql.append(
				"\t\t,SUM(CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE - moes.qtMovimentoGer END) as quantidadeGer ");
		hql.append(" from MovimentoEstoque moes ");

		hql.append(" inner join moes.produto prod ");
		hql.append(" inner join moes.localizacaoEstoque loes ");
		hql.append(" inner join loes.empresa empr ");

		hql.append(" where moes.dmSituacao = 'N' ");
		hql.append(" and moes.dmAtualizaQtde = 'S'\t");

		// The values in params must be added in the same order as the ? markers in the text, since
		// they bind by position.
		hql.append(" and moes.chemicalBatch.id = ? ");
		params.add(batch.getIdChemicalBatch());

		hql.append(" and moes.produto.id = ? ");
		// The product is matched by its cdProduto, which this query compares against the entity's
		// id.
		params.add(produto.getCdProduto());

		hql.append(" and moes.localizacaoEstoque.id = ? ");
		params.add(localizacaoEstoque.getIdLocalizacaoEstoque());

		// The <= comparison includes movements dated on dtSaldo itself.
		hql.append(" and moes.dtMovimento <= ? ");
		params.add(dtSaldo);

		return dao.uniqueResult(SaldoChemicalBatchDTO.class, hql.toString(), params.toArray());
	}

}
