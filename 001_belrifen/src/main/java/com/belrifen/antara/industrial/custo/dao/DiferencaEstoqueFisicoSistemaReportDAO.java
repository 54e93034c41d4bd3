/*
 * Builds and runs one HQL query over MovimentoEstoque rows of type '5' and situation 'N', for
 * products of category 'Q', within the filter's company and date range, narrowed further by
 * optional group, location and operation ranges. Rows are grouped by movement date, direction,
 * batch and product, with 'E' and 'S' quantities summed into separate columns and mapped onto
 * InventarioEstoqueCustoDTO. When the cost type is VALOR_REQUISICAO, the query also sums the
 * movement value from the currency row that belongs to the filter's economic index.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.industrial.custo.bo.TipoValorCusto;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueCustoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.report.DiferencaEstoqueFisicoSistemaFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class DiferencaEstoqueFisicoSistemaReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The VALOR_REQUISICAO cost type adds three fragments that depend on each other: the vlEstoque
	 * column, the join that defines the alias moem, and the subquery condition. Changing one of
	 * them without the others leaves moem undefined or unrestricted.
	 */
	public List<InventarioEstoqueCustoDTO> getReportDiferencaEstoqueFisico(DiferencaEstoqueFisicoSistemaFilter filter) {
		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  ");
		// Only rows with dmAtualizaQtde 'S' count toward a total, and the inner CASE routes each
		// quantity to one column by direction. Because dmMovimento is also a group key, each
		// result row has at most one of qtSobrando or qtFaltando nonzero: rows E 10 and E 5 give
		// qtSobrando 15 and qtFaltando 0.
		hql.append("sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\tELSE 0.0 END) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtSobrando ");
		hql.append(",sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'S' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\tELSE 0.0 END) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtFaltando ");
		hql.append(", moes.dtMovimento as dtMovimento ");
		hql.append(", moes.dmMovimento as dmMovimento ");
		hql.append(", batc as batch ");
		hql.append(", prod as produto ");
		if (filter.getTipoCusto() == TipoValorCusto.VALOR_REQUISICAO) {
			hql.append(", SUM(moem.vlMovimento)        as vlEstoque ");
		}
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.empresa as empr ");
		hql.append("left join moes.localizacaoEstoque as loes ");
		hql.append("left join moes.produto as prod ");
		hql.append("left join prod.grupoProduto as grpr ");
		hql.append("left join moes.operacaoEstoque as opes ");
		hql.append("left join moes.batch as batc ");
		if (filter.getTipoCusto() == TipoValorCusto.VALOR_REQUISICAO) {
			hql.append(" left join moes.movimentosEstoquesMoedas as moem   ");
		}
		hql.append("where moes.dmTipoMovimento = '5' ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and prod.dmCategoriaProduto = 'Q' ");
		// HQL between is inclusive at both ends, so movements dated exactly dtInicial or dtFinal
		// are included.
		hql.append("and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// filter.getEmpresa() is dereferenced here, so the filter must always carry a company.
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
			// The same parser instance is reused for every range, so hql() is read right after
			// each parse and appended before the next range is parsed.
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsLocalizacoesEstoque())) {
			parser.parse("loes.cdLocalizacaoEstoque", filter.getCdsLocalizacoesEstoque(), false);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getIdsOperacoesEstoque())) {
			parser.parse("opes.idOperacaoEstoque", filter.getIdsOperacoesEstoque(), true);
			hql.append(" and " + parser.hql());
		}

		if (filter.getTipoCusto() == TipoValorCusto.VALOR_REQUISICAO) {
			// The left join keeps movements that have no currency rows (moem is null). For the
			// rest, only the row whose index matches :idIndiceEconomico survives. The scalar
			// subquery must return at most one row per movement.
			hql.append("  and (moem is null or moem.idMovimentoEstoqueMoeda = (select moem1.idMovimentoEstoqueMoeda ");
			hql.append("                                                         from MovimentoEstoqueMoeda as moem1 ");
			hql.append("                                                        where moem1.movimentoEstoque.idMovimentoEstoque = moes.idMovimentoEstoque ");
			hql.append("                                                          and moem1.parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico )) ");
			parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		// Batch and product are selected as whole entities, so their grouping expressions are
		// generated from the bean class and alias rather than written by hand.
		hql.append("group by moes.dtMovimento, moes.dmMovimento, ");
		hql.append(dao.createGroupByForBean(Batch.class, "batc")).append(",");
		hql.append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(" order by moes.dtMovimento ");

		return dao.namedQuery(InventarioEstoqueCustoDTO.class, hql.toString(), parameters);
	}
}
