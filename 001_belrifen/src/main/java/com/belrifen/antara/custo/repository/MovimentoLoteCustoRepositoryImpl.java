/*
 * Runs HQL through the injected DaoManager to fetch, sum and save cost-lot movements. Most list
 * lookups filter by one owner, such as a cost lot, stock requisition, OP closing,
 * declassification, grading session or product movement. They append ORDEM, so results come by
 * date with the id breaking ties within a day. The balance queries let a
 * SaldoLoteCustoSpecification add its own conditions and named parameters before the order clause.
 * getSaldoValorFiscalFromProduto sums signed fiscal values across companies.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.batch.saldo.SaldoLoteCustoSpecification;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * The cost-lot movements stored through Hibernate (bean "movimentoLoteCustoRepositoryImpl").
 * Movements come in the order they happened: date, then id.
 */
@AntaraRepository
public class MovimentoLoteCustoRepositoryImpl implements MovimentoLoteCustoRepository {

	/**
	 * The leading and trailing spaces let it be appended straight after a where clause. Ordering
	 * by id as well keeps movements of the same date in a stable order.
	 */
	private static final String ORDEM = " order by mlcu.dtMovimento, mlcu.idMovimentoLoteCusto ";

	@Resource
	private DaoManager dao;

	@Override
	public List<MovimentoLoteCusto> getMovimentosFrom(LoteCusto lote) {
		// Binds the lot to the positional parameter and returns all of its movements with no
		// further filter.
		return dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto = ? " + ORDEM, lote);
	}

	@Override
	public List<MovimentoLoteCusto> getSaldoMovimentosPorTipo(LoteCusto lote, SaldoLoteCustoSpecification specification) {
		return querySaldo(lote, specification, ORDEM);
	}

	/** Inherited movements (origemMovimentoHeranca "S") come before the lot's own. */
	@Override
	public List<MovimentoLoteCusto> getSaldoMovimentosPorTipoPorHeranca(LoteCusto lote, SaldoLoteCustoSpecification specification) {
		// Within each value of the heranca flag, the usual date-then-id order holds.
		return querySaldo(lote, specification, " order by mlcu.origemMovimentoHeranca desc, mlcu.dtMovimento, mlcu.idMovimentoLoteCusto ");
	}

	/**
	 * Uses named parameters, unlike the positional queries elsewhere, because the specification
	 * puts its own names into the same map. The order clause is appended last, so the
	 * specification's conditions land in the where part.
	 */
	private List<MovimentoLoteCusto> querySaldo(LoteCusto lote, SaldoLoteCustoSpecification specification, String ordem) {
		StringBuilder hql = new StringBuilder("select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto = :loteCusto ");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loteCusto", lote);
		// With a null specification, this returns every movement of the lot, like
		// getMovimentosFrom but in the order the caller chose.
		if (specification != null) {
			specification.aplyFilterInHQL(hql, params);
		}
		hql.append(ordem);
		return dao.namedQuery(hql.toString(), params);
	}

	/** The last movement of that date in the cost lot of the product, company and stock location. */
	@Override
	public MovimentoLoteCusto getMovimentoSaldoFrom(Produto produto, Empresa empresa, LocalizacaoEstoque localizacaoEstoque, LocalDate dtMovimento) {
		// Newest id first. The date must match exactly, so a date with no movement in that lot
		// gives null rather than an earlier balance.
		List<MovimentoLoteCusto> movimentos = dao.query("select mlcu from MovimentoLoteCusto mlcu inner join mlcu.loteCusto locu "
				+ "where locu.produto = ? and locu.empresa = ? and locu.localizacaoEstoque = ? and mlcu.dtMovimento = ? "
				+ "order by mlcu.idMovimentoLoteCusto desc", produto, empresa, localizacaoEstoque, dtMovimento);
		// Only the first row is used, but the whole list is still loaded.
		return movimentos.isEmpty() ? null : movimentos.get(0);
	}

	@Override
	public void save(MovimentoLoteCusto mov) {
		dao.save(mov);
	}

	/**
	 * Entries less exits of the fiscal value, up to dataRef, of the cost lots of the product (held
	 * directly or through its batches) in the given companies; zero when there are none.
	 */
	@Override
	public BigDecimal getSaldoValorFiscalFromProduto(List<Empresa> empresas, Produto produto, LocalDate dataRef) {
		// Collects the company codes so that the in clause compares plain codes.
		List<Integer> cdsEmpresas = new ArrayList<Integer>();
		for (Empresa empresa : empresas) {
			cdsEmpresas.add(empresa.getCdEmpresa());
		}
		// Returns early, so the in clause is never given an empty list.
		if (cdsEmpresas.isEmpty()) {
			return BigDecimal.ZERO;
		}
		StringBuilder hql = new StringBuilder();
		// Entries ("E") add and every other direction subtracts. For example, entries of 100 and
		// 30 with an exit of 40 give 90.
		hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.valorFiscal else -mlcu.valorFiscal end) ");
		hql.append("from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.loteCusto locu ");
		// A left join, so lots without a batch still match on their own product and company.
		hql.append("left join locu.batch batc ");
		hql.append("where (locu.produto = :produto or batc.produto = :produto) ");
		// A lot matches when either its own company or its batch's company is in the list. This
		// test is independent of which side matched the product.
		hql.append("and (locu.empresa.cdEmpresa in (:cdsEmpresas) or batc.empresa.cdEmpresa in (:cdsEmpresas)) ");
		// Movements dated on dataRef are included.
		hql.append("and mlcu.dtMovimento <= :dataRef ");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("produto", produto);
		params.put("cdsEmpresas", cdsEmpresas);
		params.put("dataRef", dataRef);
		List<?> result = dao.namedQuery(hql.toString(), params);
		// A sum over no rows yields null, which becomes zero below.
		Object saldo = result.isEmpty() ? null : result.get(0);
		return saldo == null ? BigDecimal.ZERO : (BigDecimal) saldo;
	}

	@Override
	public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRequisicaoEstoque(RequisicaoEstoque requisicao) {
		return dao.query("select mlcu from MovimentoLoteCusto mlcu inner join mlcu.itemRequisicaoEstoque itre "
				+ "where itre.requisicaoEstoque = ? " + ORDEM, requisicao);
	}

	/** The closing's movements that adjust another movement (they reference the one they regularize). */
	@Override
	public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRegularizacaoEncerramentoOP(EncerramentoOP encerramentoOP) {
		// Regularization movements are told apart by a non-null movimentoReferenciado. Ordinary
		// movements of the same closing are left out.
		return dao.query("select mlcu from MovimentoLoteCusto mlcu inner join mlcu.itemEncerramentoOP itop "
				+ "where itop.encerramentoOP = ? and mlcu.movimentoReferenciado is not null " + ORDEM, encerramentoOP);
	}

	/** The declassification's movements that adjust another movement (they reference the one they regularize). */
	@Override
	public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRegularizacaoDesclassificacaoOP(DesclassificacaoOP desclassificacaoOP) {
		return dao.query("select mlcu from MovimentoLoteCusto mlcu inner join mlcu.itemDesclassificacaoOP itdo "
				+ "where itdo.desclassificacaoOP = ? and mlcu.movimentoReferenciado is not null " + ORDEM, desclassificacaoOP);
	}

	/** The grading session's movements that adjust another movement (they reference the one they regularize). */
	@Override
	public List<MovimentoLoteCusto> getMovimentosLoteCustoFromRegularizacaoClassificacaoVolume(SessaoClassificacaoVolume sessaoClassificacao) {
		// Unlike the closing and declassification queries, the session is a direct property of the
		// movement, so no join is needed.
		return dao.query("select mlcu from MovimentoLoteCusto mlcu "
				+ "where mlcu.sessaoClassificacaoVolume = ? and mlcu.movimentoReferenciado is not null " + ORDEM, sessaoClassificacao);
	}

	@Override
	public LocalDate getDataPrimeiroMovimento(LoteCusto lote) {
		// A minimum over no rows yields null, so a lot without movements returns null.
		return dao.uniqueResult("select min(mlcu.dtMovimento) from MovimentoLoteCusto mlcu where mlcu.loteCusto = ? ", lote);
	}

	@Override
	public List<MovimentoLoteCusto> getMovimentosFromSessaoClassificacao(SessaoClassificacaoVolume sessaoClassificacaoVolume) {
		return dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.sessaoClassificacaoVolume = ? " + ORDEM, sessaoClassificacaoVolume);
	}

	@Override
	public List<MovimentoLoteCusto> getMovimentosSaidaFromMovimentacaoProduto(MovimentacaoProduto movimentacao) {
		// "S" selects the exit movements of the product movement's items.
		return queryMovimentacaoProduto(movimentacao, "S");
	}

	@Override
	public List<MovimentoLoteCusto> getMovimentosEntradaFromMovimentacaoProduto(MovimentacaoProduto movimentacao) {
		return queryMovimentacaoProduto(movimentacao, "E");
	}

	private List<MovimentoLoteCusto> queryMovimentacaoProduto(MovimentacaoProduto movimentacao, String sentido) {
		// The direction is placed into the HQL text, and only the two literals "S" and "E" from
		// the methods above reach it.
		return dao.query("select mlcu from MovimentoLoteCusto mlcu inner join mlcu.movimentacaoProdutoItem mopi "
				+ "where mopi.movimentacaoProduto = ? and mlcu.sentido = '" + sentido + "' " + ORDEM, movimentacao);
	}
}
