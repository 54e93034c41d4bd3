/*
 * Builds the rows of the stock-balance report as SaldoEstoqueView lists. It composes HQL text from
 * a SaldoEstoqueFilter and runs it through the inherited query method. reportManager chooses a
 * path by the filter's origin. With "MOV", one movement-quantity query is run, and three more
 * queries then fill in the current value, the initial quantities and the initial value by matching
 * keys. With "FIS", the fiscal-valuation rows for the filter's month are joined with movement
 * totals for products whose category is not 'C', and the combined list is sorted in memory. In
 * every query the flags agrupaFilial, quebraReport and layoutReport add matching columns to
 * select, group by and order by, and the code-list fields add range predicates through
 * HQLRangeParser.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.compras.domain.SaldoEstoqueFilter;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.report.SaldoEstoqueView;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Implementação de {@link SaldoEstoqueDAO}.
 */
@AntaraService
public class SaldoEstoqueDAOImp extends HibernateDaoManager implements SaldoEstoqueDAO {

	/**
	 * Injected collaborator. Its geraIDs turns the product-group code list into the form handed to
	 * the parser in getSaldoProdutoMoeda, getEstoqueInicial, queryEstoqueFiscal and
	 * querySaldoFiscalNaoCouro; reportSaldoLocalizacaoEstoque parses the raw codes instead.
	 */
	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	/**
	 * Realiza a consulta para o gerenciador de reports para o relatório de
	 * Saldo de Estoque.
	 * 
	 * @param filtro
	 *            o Objeto Saldo de Estoque Para Filtros
	 * 
	 * @return retorna a lista de Objetos Saldo de estoque de acordo com filtro.
	 */
	@Override
	public List<SaldoEstoqueView> reportManager(SaldoEstoqueFilter filtro) {

		// Starts as an empty mutable list. An origin other than "MOV" or "FIS", including null,
		// therefore returns an empty list, and the FIS branch can call addAll on it.
		List<SaldoEstoqueView> query = new ArrayList<SaldoEstoqueView>();

		// The literal is on the left of equals, so a null origin falls through to the next test
		// instead of throwing.
		if ("MOV".equals(filtro.getOrigemSistema())) {
			// The MOV branch replaces the list with whatever the movement query returns, which is
			// why a null check follows.
			query = this.reportSaldoLocalizacaoEstoque(filtro);
		} else if ("FIS".equals(filtro.getOrigemSistema())) {

			// Fiscal valuation rows come first and the category-filtered movement rows are
			// appended after them. ordenaQuery then reorders the combined list, so the append
			// order does not reach the report.
			query.addAll(this.queryEstoqueFiscal(filtro));

			// Adiciona Saldo Fiscal Não Couro
			query.addAll(this.querySaldoFiscalNaoCouro(filtro));

			// Ordena Por ordenação Padrão
			query = this.ordenaQuery(query, filtro);
		}

		// Only the MOV path can produce null here, since the FIS path keeps the list created
		// above.
		if (query == null) {
			return query;
		}

		// Each row is handed the whole result list through setReportQtEstoque. This runs after
		// sorting and merging, so every row sees the final set.
		for (SaldoEstoqueView view : query) {
			view.setReportQtEstoque(query);
		}

		return query;
	}

	/**
	 * 
	 * Metodo que monta o objeto Saldo de estoque através do sistema Movimentos
	 * do Sistema
	 * 
	 * @param filtro
	 *            o Objeto Saldo de Estoque Para Filtros
	 * 
	 * @return retorna o lista de Objeto de acordo com os Filtros Selecionados.
	 */
	public List<SaldoEstoqueView> reportSaldoLocalizacaoEstoque(SaldoEstoqueFilter filtro)
			throws AntaraException {

		// Cutoff for the current balance. filtro.getData() must be non-null, because the next line
		// calls methods on it. For any day of a month, the next line yields the last day of the
		// preceding month.
		LocalDate dtSaldo = filtro.getData();
		// dtInicioMes is the eve of the first day of the month of the filter date, used as the
		// cutoff for the "initial" queries, so they give the balance at the start of the month.
		LocalDate dtInicioMes = filtro.getData().withDayOfMonth(1).minusDays(1);

		// One parser is shared by all the code-list filters. Each predicate is read with hql()
		// right after its own parse call, before the next parse starts.
		HQLRangeParser parser = new HQLRangeParser();

		// The positional ? markers are bound from params in insertion order, so each params.add
		// must stay next to the append that introduces its marker.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		// nmGrupoEstoque is selected under the alias nmGrupoProduto in every query here;
		// ordenaQuery reads it back through getNmGrupoProduto.
		hql.append("select gres.nmGrupoEstoque       as nmGrupoProduto       ");

		// "F" adds the location's own company, "M" adds the company reached through empresaMatriz,
		// and any other value, null included, leaves company columns out of select, group by and
		// order by alike.
		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,empr.cdEmpresa        as cdEmpresa            ");
			hql.append("      ,empr.nmFantasia       as nmFantasia           ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,emat.cdEmpresa        as cdEmpresa            ");
			hql.append("      ,emat.nmFantasia       as nmFantasia           ");
		}

		// quebraReport "PT" adds proprioTerceiro, "IE" adds internoExterno, and "CP" adds both,
		// since it passes both tests. The same pair of tests recurs in every clause of every
		// query.
		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.proprioTerceiro      as proprioTerceiro      ");
		}

		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.internoExterno       as internoExterno       ");
		}

		// Signed quantity: only movements with dmAtualizaQtde 'S' count, entries 'E' add and exits
		// 'S' subtract. Example: E 10, S 4 and an 'N' movement of 7 give 10 - 4 = 6.
		if ("C".equals(filtro.getLayoutReport())) {

			hql.append(" 	  ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		        THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("			               WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("			          END) ");
			hql.append("		        ELSE 0 ");
			hql.append("		    END)                 as qtEstoque            ");
			// In this query the index and unit columns are selected only in layout "C", and they
			// are added to group by under the same condition.
			hql.append("      ,inpr.idIndiceEconomico    as idIndiceEconomico    ");
			hql.append("      ,unme.nmUnidadeMedida      as nmUnidadeMedida      ");
		}

		// The movement row is the driving entity; product, location, company and stock group are
		// inner joins, so movements missing any of them are excluded.
		hql.append("from       MovimentoEstoque           as moes ");
		hql.append("inner join moes.localizacaoEstoque    as loes ");
		hql.append("inner join moes.produto               as prod ");
		hql.append("inner join moes.localizacaoEstoque    as loes ");
		hql.append("inner join loes.empresa               as empr ");
		hql.append("inner join prod.grupoProduto          as grpr ");
		hql.append("inner join grpr.grupoEstoque          as gres ");
		// These value-side joins are left joins, but the where clause later requires
		// empo.cdEmpresa to equal empr.cdEmpresa. Only movements whose product has a
		// produtosValoresMoedas row for the same company remain, because a null empo fails the
		// equality.
		hql.append("left  join prod.produtosValoresMoedas as prvm ");
		hql.append("left  join prvm.parametroIndexador    as papr ");
		hql.append("left  join papr.indiceEconomico       as inpr ");
		hql.append("left  join prod.unidadeMedida         as unme ");
		// Empresa Origem
		hql.append("left  join prvm.empresa               as empo ");
		// Left join, so companies without a matriz still match. Under "M" their emat columns come
		// back null and group together.
		hql.append("left  join empr.empresaMatriz         as emat ");

		// The constant true condition lets every optional filter below begin with " and "
		// regardless of which ones apply.
		hql.append("where 1 = 1 ");

		// The company filter is added only for a non-null, non-empty code list, which
		// HQLRangeParser turns into a predicate on empr.cdEmpresa.
		if (filtro.getCdsEmpresa() != null && !"".equals(filtro.getCdsEmpresa())) {
			parser.parse("empr.cdEmpresa", filtro.getCdsEmpresa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Comparando Empresa Origem com Empresa Destino;
		hql.append("  and empo.cdEmpresa = empr.cdEmpresa ");

		// Inclusive cutoff: every movement up to and including dtSaldo is summed, so the totals
		// are the balance on that date.
		hql.append("  and moes.dtMovimento <= ? ");
		params.add(dtSaldo);

		// This is added only when an index is given. A comparison with a null parameter matches no
		// rows in SQL.
		if (filtro.getIndiceEconomico() != null && !"".equals(filtro.getIndiceEconomico())) {
			// Compares against the index reached through the product's value rows (inpr), not the
			// movement's own currency rows.
			hql.append("  and inpr.idIndiceEconomico = ? ");
			params.add(filtro.getIndiceEconomico());
		}

		// The value of the curva enum is matched against prod.dmListaInventario; a null curva adds
		// no condition.
		if (filtro.getDmCurvaABC() != null) {
			hql.append("	and prod.dmListaInventario = ? ");
			params.add(filtro.getDmCurvaABC().getValue());
		}

		// Raw group codes go straight to the parser here, unlike the sibling queries, which first
		// pass them through geraIDs.
		if (filtro.getCdsGrupoProduto() != null && !"".equals(filtro.getCdsGrupoProduto())) {
			parser.parse("grpr.cdGrupoProduto", filtro.getCdsGrupoProduto(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Location and stock-group filters use the same parser with false as the third argument,
		// while the company and product-group filters pass true.
		if (filtro.getCdsLocalEstoque() != null && !"".equals(filtro.getCdsLocalEstoque())) {
			parser.parse("loes.cdLocalizacaoEstoque", filtro.getCdsLocalEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsGrupoEstoque() != null && !"".equals(filtro.getCdsGrupoEstoque())) {
			parser.parse("gres.cdGrupoEstoque", filtro.getCdsGrupoEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// The product filter exists in this query, getSaldoProdutoMoeda and getEstoqueInicial;
		// neither FIS query applies it.
		if (StrUtil.validateString(filtro.getProduto())) {
			parser.parse("prod.cdProduto", filtro.getProduto(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Agrupamentos
		hql.append("group by gres.nmGrupoEstoque       ");

		// Each non-aggregated select column must also be grouped, so every conditional block here
		// mirrors its counterpart in the select under the same test.
		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("        ,inpr.idIndiceEconomico    ");
			hql.append("        ,unme.nmUnidadeMedida      ");
		}

		// Same break rules as the select, so "CP" groups by both proprioTerceiro and
		// internoExterno.
		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		// The company columns are grouped under the same agrupaFilial choice as in the select,
		// keeping F and M rows at branch or matriz level.
		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("    ,empr.cdEmpresa            ");
			hql.append("    ,empr.nmFantasia           ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("    ,emat.cdEmpresa            ");
			hql.append("    ,emat.nmFantasia           ");
		}

		// Para mostrar apenas quem tem alguma quantidade diferente de 0
		hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 END) != 0) ");

		// The result order is company when grouped, then the optional breaks, then stock group,
		// then the unit in layout "C". This query's row order is the MOV report order.
		hql.append(" order by ");

		// When agrupaFilial is "F" or "M", the company code is the first sort key; the later keys
		// are each appended with a leading comma.
		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      empr.cdEmpresa       ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      emat.cdEmpresa       ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		// The stock group is appended in every case, after any company and break keys.
		hql.append("         ,gres.nmGrupoEstoque  ");
		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("         ,unme.nmUnidadeMedida ");
		}

		// The rows produced here are the base list; the merges below only set fields on them and
		// never add rows.
		List<SaldoEstoqueView> resultSaldos = query(SaldoEstoqueView.class, hql.toString(),
				params.toArray());

		// The three extra queries run only when the base query returned rows, so an empty or null
		// result skips them.
		if (resultSaldos != null && resultSaldos.size() > 0) {
			// Query para buscar os valores dos saldos atual
			List<SaldoEstoqueView> listSaldosProdutosMoedas = this
					.getSaldoProdutoMoeda(dtSaldo, filtro);
			// Realizando o merge para o objeto resultSaldos com valores de
			// Produto e Moeda;
			this.atualizaSaldoAtual(resultSaldos, listSaldosProdutosMoedas);

			// Query para buscar os valores de Estoque Inicial
			List<SaldoEstoqueView> listSaldosProdutosLocaisIniciais = this.getEstoqueInicial(
					dtInicioMes, filtro);
			// Query para buscar os valores de Produto e Moeda inicial
			List<SaldoEstoqueView> listSaldosProdutosMoedasIniciais = this.getSaldoProdutoMoeda(
					dtInicioMes, filtro);

			// The initial figures come from queries cut off at dtInicioMes. Their quantities are
			// matched by location key and their value by index key, filling qtEstoqueInicial,
			// qtEstoqueInicialGer and vlEstoqueInicial.
			this.atualizaSaldoInicial(resultSaldos, listSaldosProdutosLocaisIniciais,
					listSaldosProdutosMoedasIniciais);
		}

		// Rows that found no match in a merge keep whatever those fields held when the query built
		// them.
		return resultSaldos;
	}

	/**
	 * 
	 * Metodo que monta a query para a busca de Armazenamento de Produto Moeda
	 * 
	 * @param dtSaldo
	 *            a Data do saldo
	 * @param filtro
	 *            o objeto Saldo Estoque
	 * 
	 * @return Lista de Saldo Estoque
	 * 
	 * @throws PersistenceMechanismException
	 * 
	 * */
	private List<SaldoEstoqueView> getSaldoProdutoMoeda(LocalDate dtSaldo, SaldoEstoqueFilter filtro)
			throws PersistenceMechanismException {

		// Builds a query over per-currency movement rows (MovimentoEstoqueMoeda). It returns
		// signed value totals, and in layout "C" also quantities, for each group combination and
		// index, as of dtSaldo. Callers use only vlEstoque from these rows.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		HQLRangeParser parser = new HQLRangeParser();

		// The column set and grouping must line up with the base query, because merge keys are
		// compared between rows of both.
		hql.append("select gres.nmGrupoEstoque         as nmGrupoProduto    ");

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.proprioTerceiro      as proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.internoExterno       as internoExterno       ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,empr.cdEmpresa          as cdEmpresa         ");
			hql.append("      ,empr.nmFantasia         as nmFantasia        ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,emat.cdEmpresa          as cdEmpresa         ");
			hql.append("      ,emat.nmFantasia         as nmFantasia        ");
		}

		// Layout "C" adds both signed quantity sums and the unit. The second sum applies the same
		// entry/exit rule to qtMovimentoGer.
		if ("C".equals(filtro.getLayoutReport())) {

			hql.append(" 	  ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("			END) ");
			hql.append("		ELSE 0 ");
			hql.append("		END)                       as qtEstoque ");

			// Same sign rule as the quantity sum above, but applied to qtMovimentoGer.
			hql.append("      ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("            	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("            	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("            	END) ");
			hql.append("            	ELSE 0 ");
			hql.append("            END)                   as qtEstoqueGer    ");

			hql.append("      ,umpr.nmUnidadeMedida        as nmUnidadeMedida ");
		}

		// Unlike the base query, the index is selected in every layout and always grouped, so
		// there is one row per index within each group combination.
		hql.append("      ,inec.idIndiceEconomico      as idIndiceEconomico ");

		// Signed value: only movements with dmAtualizaValor 'S' count. Example: an entry of 100
		// and an exit of 30 give 70 in vlEstoque.
		hql.append("	 ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("		END)                       as vlEstoque ");

		// The driving entity is the currency row, so a movement with several currency rows
		// contributes once per currency, each under its own index.
		hql.append("from       MovimentoEstoqueMoeda   as moem ");
		hql.append("inner join moem.movimentoEstoque   as moes ");
		hql.append("inner join moes.produto            as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa            as empr ");
		// The index comes through inner joins, so currency rows without a parametroIndexador or
		// indiceEconomico are excluded. The unit is a left join, so products without a unit
		// remain.
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico    as inec ");
		hql.append("left  join prod.unidadeMedida      as umpr ");
		hql.append("inner join prod.grupoProduto       as grpr ");
		hql.append("inner join grpr.grupoEstoque       as gres ");
		// Relacionamento com a Empresa Matriz
		hql.append("left  join empr.empresaMatriz      as emat ");

		// Shares the constant-true start with the other queries, so each optional filter can open
		// with " and ".
		hql.append("where 1 = 1 ");

		if (filtro.getDmCurvaABC() != null) {
			hql.append("	and prod.dmListaInventario = ? ");
			params.add(filtro.getDmCurvaABC().getValue());
		}

		if (filtro.getCdsEmpresa() != null && !"".equals(filtro.getCdsEmpresa())) {
			parser.parse("empr.cdEmpresa", filtro.getCdsEmpresa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Inclusive cutoff: the caller passes either the filter date or the eve of the month,
		// giving the current or the opening value.
		hql.append("  and moes.dtMovimento <= ? ");
		params.add(dtSaldo);

		if (filtro.getIndiceEconomico() != null && !"".equals(filtro.getIndiceEconomico())) {
			hql.append(" and inec.idIndiceEconomico = ? ");
			params.add(filtro.getIndiceEconomico());
		}

		if (filtro.getCdsGrupoProduto() != null && !"".equals(filtro.getCdsGrupoProduto())) {
			// Group codes are converted by geraIDs before parsing, and the result is applied to
			// grpr.cdGrupoProduto.
			parser.parse("grpr.cdGrupoProduto",
					this.grupoProdutoBO.geraIDs(filtro.getCdsGrupoProduto()), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsGrupoEstoque() != null && !"".equals(filtro.getCdsGrupoEstoque())) {
			parser.parse("gres.cdGrupoEstoque", filtro.getCdsGrupoEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsLocalEstoque() != null && !"".equals(filtro.getCdsLocalEstoque())) {
			parser.parse("loes.cdLocalizacaoEstoque", filtro.getCdsLocalEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filtro.getProduto())) {
			parser.parse("prod.cdProduto", filtro.getProduto(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Grouping always includes the index, so a single stock group split across two indexes
		// yields two rows.
		hql.append(" group by gres.nmGrupoEstoque    ");
		hql.append("         ,inec.idIndiceEconomico ");

		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("      ,umpr.nmUnidadeMedida  ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("        ,empr.cdEmpresa      ");
			hql.append("        ,empr.nmFantasia     ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("    ,emat.cdEmpresa          ");
			hql.append("    ,emat.nmFantasia         ");
		}

		// A group is kept when both quantity sums are non-zero, or when the value sum is non-zero.
		// Example: quantity 0 with value 50 is kept; quantity 5, Ger quantity 0 and value 0 is
		// dropped.
		hql.append("having ((sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 END) != 0 ");
		hql.append(" and (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("            	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("            	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("            	END) ");
		hql.append("        ELSE 0 END) != 0 )) ");
		hql.append(" or 	sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moem.vlMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moem.vlMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 END) != 0) ");

		// Same ordering as the base query minus the unit column, so both lists run in the same
		// company and break sequence.
		hql.append(" order by ");

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      empr.cdEmpresa       ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      emat.cdEmpresa       ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		hql.append("         ,gres.nmGrupoEstoque  ");

		// The list returned here is consumed by the merge methods, which remove matched entries
		// from it.
		return query(SaldoEstoqueView.class, hql.toString(), params.toArray());
	}

	/**
	 * 
	 * Merge de Objetos para Comparar Armazenamentos da Moeda com Produto
	 * 
	 * @param resultSaldos
	 *            - lista com informações de Produto
	 * @param listSaldosProdutosMoedas
	 *            - lista com informações de Moedas
	 */
	private void atualizaSaldoAtual(List<SaldoEstoqueView> resultSaldos,
			List<SaldoEstoqueView> listSaldosProdutosMoedas) {

		// A null list is treated as empty, so no row gets a value and vlEstoque keeps its
		// query-time content.
		if (listSaldosProdutosMoedas == null) {
			listSaldosProdutosMoedas = new ArrayList<SaldoEstoqueView>();
		}

		// Fazendo merge para Saldo Atual
		for (SaldoEstoqueView objSaldo : resultSaldos) {

			// For each base row, the first currency row with an equal index key wins. Each
			// currency row can be used at most once, because it is removed on a match.
			for (SaldoEstoqueView objSaldoMoeda : listSaldosProdutosMoedas) {

				// Montando código util para comparação
				if (objSaldo.ordenacaoSaldoGrupoProdutoIndice().equals(
						objSaldoMoeda.ordenacaoSaldoGrupoProdutoIndice())) {

					// Only vlEstoque is copied; quantities stay as the base query produced them.
					objSaldo.setVlEstoque(objSaldoMoeda.getVlEstoque());

					// Item encontrado. Removendo para não entrar novamente no
					// FOR
					listSaldosProdutosMoedas.remove(objSaldoMoeda);
					// The break must follow the remove immediately, since continuing the for-each
					// after structurally modifying the list would throw
					// ConcurrentModificationException.
					break;
				}
			}
		}
	}

	/**
	 * Merge de Objetos para Comparar Armazenamentos de Estoque Inicial de
	 * Produtos e Moedas;
	 * 
	 * @param resultSaldos
	 *            - lista com informações principais de Estoque
	 * @param listSaldosProdutosLocais
	 *            - lista com informações de Produto
	 * @param listSaldosProdutosMoedas
	 *            - lista com informações de Moedas
	 * */
	private void atualizaSaldoInicial(List<SaldoEstoqueView> resultSaldos,
			List<SaldoEstoqueView> listSaldosProdutosLocais,
			List<SaldoEstoqueView> listSaldosProdutosMoedas) {

		// Either list may be null; each is replaced by an empty list so its pass simply matches
		// nothing.
		if (listSaldosProdutosMoedas == null) {
			listSaldosProdutosMoedas = new ArrayList<SaldoEstoqueView>();
		}
		if (listSaldosProdutosLocais == null) {
			listSaldosProdutosLocais = new ArrayList<SaldoEstoqueView>();
		}

		// Fazendo merge para Saldo Inicial
		for (SaldoEstoqueView objSaldo : resultSaldos) {

			// The quantity pass uses the location-based key, which differs from the index key used
			// for values below.
			for (SaldoEstoqueView objSaldoLocal : listSaldosProdutosLocais) {

				// Montando código util para comparação
				if (objSaldo.ordenacaoSaldoGrupoProdutoLocalizacaoEstoque().equals(
						objSaldoLocal.ordenacaoSaldoGrupoProdutoLocalizacaoEstoque())) {

					// Both initial quantities are taken from the opening-balance row;
					// getQtEstoqueGer comes from the qtEstoqueGer sum, which getEstoqueInicial
					// selects only in layout "C".
					objSaldo.setQtEstoqueInicial(objSaldoLocal.getQtEstoque());
					objSaldo.setQtEstoqueInicialGer(objSaldoLocal.getQtEstoqueGer());

					// Item encontrado. Removendo para não entrar novamente no
					// FOR
					listSaldosProdutosLocais.remove(objSaldoLocal);
					// As in atualizaSaldoAtual, the break directly after remove is what keeps the
					// enhanced for loop from failing.
					break;
				}
			}

			// The value pass runs independently for the same base row. A row can get an initial
			// quantity without an initial value, or the reverse.
			for (SaldoEstoqueView objSaldoMoeda : listSaldosProdutosMoedas) {

				// Montando código util para comparação
				if (objSaldo.ordenacaoSaldoGrupoProdutoIndice().equals(
						objSaldoMoeda.ordenacaoSaldoGrupoProdutoIndice())) {

					// The opening value stored here is the vlEstoque computed by
					// getSaldoProdutoMoeda at the eve of the month.
					objSaldo.setVlEstoqueInicial(objSaldoMoeda.getVlEstoque());

					// Item encontrado. Removendo para não entrar novamente no
					// FOR
					listSaldosProdutosMoedas.remove(objSaldoMoeda);
					break;
				}
			}
		}
	}

	/**
	 * 
	 * Metodo que monta consulta para busca de Produtos Locais de Estoque.
	 * 
	 * @param dtSaldo
	 * @param filtro
	 *            saldo estoque
	 * @return query
	 * @throws AntaraException
	 * 
	 * */
	private List<SaldoEstoqueView> getEstoqueInicial(LocalDate dtSaldo, SaldoEstoqueFilter filtro)
			throws AntaraException {

		// Builds the opening-balance quantities by summing movements up to dtSaldo. The caller
		// passes the eve of the month. No index or value columns are selected, so results are
		// matched only through the location key.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		HQLRangeParser parser = new HQLRangeParser();

		hql.append(" select gres.nmGrupoEstoque        as nmGrupoProduto       ");

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.proprioTerceiro      as proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.internoExterno       as internoExterno       ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,empr.cdEmpresa          as cdEmpresa            ");
			hql.append("      ,empr.nmFantasia         as nmFantasia           ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,emat.cdEmpresa          as cdEmpresa            ");
			hql.append("      ,emat.nmFantasia         as nmFantasia           ");
		}

		// In layout "C" the unit and both signed quantity sums are selected; without "C" no
		// quantity is returned at all.
		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("       ,unme.nmUnidadeMedida       as nmUnidadeMedida      ");

			hql.append(" 	   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("				WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("				END) ");
			hql.append("			ELSE 0 ");
			hql.append("			END)                   as qtEstoque ");

			hql.append("       ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("            	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("            	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("            	END) ");
			hql.append("            	ELSE 0 ");
			hql.append("            END)                   as qtEstoqueGer ");
		}

		// Movements drive this query; all joins except the matriz are inner.
		hql.append("from       MovimentoEstoque        as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join moes.produto            as prod ");
		hql.append("inner join prod.grupoProduto       as grpr ");
		hql.append("inner join grpr.grupoEstoque       as gres ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa            as empr ");
		// The unit is an inner join here, while the base query uses a left join, so products
		// without a unit get no opening row.
		hql.append("inner join prod.unidadeMedida      as unme ");
		// Relacionamento com a Empresa Matriz
		hql.append("left  join empr.empresaMatriz      as emat ");

		hql.append("where 1 = 1 ");

		if (filtro.getDmCurvaABC() != null) {
			hql.append("	and prod.dmListaInventario = ? ");
			params.add(filtro.getDmCurvaABC().getValue());
		}

		if (filtro.getCdsEmpresa() != null && !"".equals(filtro.getCdsEmpresa())) {
			parser.parse("empr.cdEmpresa", filtro.getCdsEmpresa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Inclusive cutoff, e.g. the last day of the previous month when called from
		// reportSaldoLocalizacaoEstoque.
		hql.append("  and moes.dtMovimento <= ? ");
		params.add(dtSaldo);

		// Product-group codes pass through geraIDs before parsing, as in the value queries.
		if (filtro.getCdsGrupoProduto() != null && !"".equals(filtro.getCdsGrupoProduto())) {
			parser.parse("grpr.cdGrupoProduto",
					this.grupoProdutoBO.geraIDs(filtro.getCdsGrupoProduto()), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsGrupoEstoque() != null && !"".equals(filtro.getCdsGrupoEstoque())) {
			parser.parse("gres.cdGrupoEstoque", filtro.getCdsGrupoEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsLocalEstoque() != null && !"".equals(filtro.getCdsLocalEstoque())) {
			parser.parse("loes.cdLocalizacaoEstoque", filtro.getCdsLocalEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filtro.getProduto())) {
			parser.parse("prod.cdProduto", filtro.getProduto(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// The grouping mirrors the select: unit in layout "C", then the break columns, then
		// company.
		hql.append("group by gres.nmGrupoEstoque       ");

		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("        ,unme.nmUnidadeMedida      ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		// The empresa columns are grouped under the same agrupaFilial conditions as in the
		// select.
		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("    ,empr.cdEmpresa            ");
			hql.append("    ,empr.nmFantasia           ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("    ,emat.cdEmpresa            ");
			hql.append("    ,emat.nmFantasia           ");
		}

		// Para mostrar apenas quem tem alguma quantidade diferente de 0
		hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 END) != 0) ");
		// Both sums must be non-zero for a group to be kept. Example: quantity 8 with a Ger
		// quantity of 0 is dropped, so that row's opening quantities remain unset.
		hql.append("   and (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("           	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("            WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("            END) ");
		hql.append("         	ELSE 0 END) !=0) ");

		// The ordering matches the base query, including the unit in layout "C".
		hql.append(" order by ");

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      empr.cdEmpresa       ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      emat.cdEmpresa       ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		hql.append("         ,gres.nmGrupoEstoque  ");
		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("         ,unme.nmUnidadeMedida ");
		}

		// Returns rows that carry only quantities; atualizaSaldoInicial reads qtEstoque and
		// qtEstoqueGer from them.
		return query(SaldoEstoqueView.class, hql.toString(), params.toArray());
	}

	/**
	 * 
	 * Monta Query para consulta de armazenamento do Sistema Fiscal;
	 * 
	 * @param filtro
	 *            Objeto Filtro para Saldo de Estoque
	 * 
	 * @return Lista de Objetos para Saldo de Estoque
	 * 
	 * */
	private List<SaldoEstoqueView> queryEstoqueFiscal(SaldoEstoqueFilter filtro) {

		// Builds the fiscal valuation query. It sums stored item quantities (qtPrincipal) and
		// totals (vlTotal) of the ValorEstoqueFiscal whose year and month equal the filter date's.
		// No index column is selected, and there is no having clause, so groups that sum to zero
		// are returned.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select gres.nmGrupoEstoque         as nmGrupoProduto    ");

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.proprioTerceiro    as proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.internoExterno     as internoExterno       ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,empr.cdEmpresa          as cdEmpresa         ");
			hql.append("      ,empr.nmFantasia         as nmFantasia        ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,emat.cdEmpresa          as cdEmpresa         ");
			hql.append("      ,emat.nmFantasia         as nmFantasia        ");
		}

		// Layout "C" adds the quantity and unit. vlEstoque is selected in every layout.
		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("      ,sum(vefi.qtPrincipal)   as qtEstoque         ");
			hql.append("      ,umpr.nmUnidadeMedida   as nmUnidadeMedida    ");
		}

		// The value is summed from the stored item totals rather than derived from movements.
		hql.append("      ,sum(vefi.vlTotal)           as vlEstoque  ");

		// Items are filtered by their header's period and joined outward from there.
		hql.append("from       ValorEstoqueFiscalItem  as vefi ");
		hql.append("inner join vefi.valorEstoqueFiscal as vaes ");
		// Location, product and their chains are left joins, so items lacking them are kept and
		// fall into a group with null names.
		hql.append(" left join vefi.localizacaoEstoque as loes ");
		hql.append(" left join vefi.produto            as prod ");
		hql.append(" left join prod.grupoProduto       as grpr ");
		hql.append(" left join grpr.grupoEstoque       as gres ");
		hql.append(" left join loes.empresa            as empr ");
		hql.append(" left join empr.empresaMatriz      as emat ");
		hql.append(" left join prod.unidadeMedida      as umpr ");

		hql.append("where 1 = 1 ");

		// Unlike the movement queries, the curva also has to pass StrUtil.validateString before
		// the condition is added.
		if (filtro.getDmCurvaABC() != null
				&& StrUtil.validateString(filtro.getDmCurvaABC().getValue())) {
			hql.append("	and prod.dmListaInventario = ? ");
			params.add(filtro.getDmCurvaABC().getValue());
		}

		// Optional filters here use StrUtil.validateString instead of the explicit null and empty
		// checks used elsewhere.
		if (StrUtil.validateString(filtro.getCdsEmpresa())) {
			parser.parse("empr.cdEmpresa", filtro.getCdsEmpresa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Year and month come from the filter date. Example: a date in month 3 of year Y binds
		// nrAno = Y and nrMes = 3, after the curva parameter when one is present.
		hql.append("and (vaes.nrAno = ?  ");
		params.add(filtro.getData().getYear());
		hql.append("and vaes.nrMes = ? )  ");
		params.add(filtro.getData().getMonthOfYear());

		// Product-group codes go through geraIDs, as in the movement value queries.
		if (StrUtil.validateString(filtro.getCdsGrupoProduto())) {
			parser.parse("grpr.cdGrupoProduto",
					this.grupoProdutoBO.geraIDs(filtro.getCdsGrupoProduto()), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filtro.getCdsGrupoEstoque())) {
			parser.parse("gres.cdGrupoEstoque", filtro.getCdsGrupoEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (StrUtil.validateString(filtro.getCdsLocalEstoque())) {
			parser.parse("loes.cdLocalizacaoEstoque", filtro.getCdsLocalEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Group By
		hql.append(" group by gres.nmGrupoEstoque    ");

		// The unit is grouped only in layout "C", matching the select.
		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("      ,umpr.nmUnidadeMedida  ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.proprioTerceiro  ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.internoExterno   ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,empr.cdEmpresa        ");
			hql.append("      ,empr.nmFantasia       ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,emat.cdEmpresa        ");
			hql.append("      ,emat.nmFantasia       ");
		}

		// Company, breaks, then stock group; ordenaQuery re-sorts the merged FIS list afterwards
		// anyway.
		hql.append(" order by ");

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      empr.cdEmpresa       ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      emat.cdEmpresa       ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		hql.append("         ,gres.nmGrupoEstoque  ");

		// Rows from this query carry no index, so getIdIndiceEconomico contributes whatever null
		// renders as to their sort key.
		return query(SaldoEstoqueView.class, hql.toString(), params.toArray());
	}

	/**
	 * 
	 * Monta query de busca de Saldo do Estoque de acordo os Filtros
	 * Selecionados. Mas somente para produtos que não sejam de categoria couro.
	 * 
	 * @param filtro
	 *            Objeto Filtro
	 * 
	 * @return Retorna Lista de Objeto para Saldo de Estoque
	 * 
	 * */
	public List<SaldoEstoqueView> querySaldoFiscalNaoCouro(SaldoEstoqueFilter filtro) {

		// Same value and quantity computation as getSaldoProdutoMoeda, with these differences: the
		// product category must differ from 'C', the unit is an inner join, the cutoff is the
		// filter date, and there is no product filter. Its rows are appended to the fiscal rows in
		// the FIS path.
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select gres.nmGrupoEstoque         as nmGrupoProduto    ");

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.proprioTerceiro      as proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("      ,loes.internoExterno       as internoExterno       ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,empr.cdEmpresa          as cdEmpresa         ");
			hql.append("      ,empr.nmFantasia         as nmFantasia        ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      ,emat.cdEmpresa          as cdEmpresa         ");
			hql.append("      ,emat.nmFantasia         as nmFantasia        ");
		}

		if ("C".equals(filtro.getLayoutReport())) {

			hql.append(" 	  ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("		THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("			   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("			END) ");
			hql.append("		ELSE 0 ");
			hql.append("		END)                       as qtEstoque ");

			hql.append("      ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("            	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("            	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("            	END) ");
			hql.append("            	ELSE 0 ");
			hql.append("            END)                   as qtEstoqueGer ");

			hql.append("      ,umpr.nmUnidadeMedida   as nmUnidadeMedida   ");
		}

		// The index is selected in every layout and grouped, giving one row per index per group
		// combination.
		hql.append("      ,inec.idIndiceEconomico      as idIndiceEconomico ");

		hql.append("	 ,sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento) ");
		hql.append("			   	WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("				ELSE 0 ");
		hql.append("		END)                       as vlEstoque ");

		// The driving entity is the currency row, so each currency of a movement contributes
		// separately under its own index.
		hql.append("from       MovimentoEstoqueMoeda   as moem ");
		hql.append("inner join moem.movimentoEstoque   as moes ");
		hql.append("inner join moes.produto            as prod ");
		// The unit is an inner join here, so products without a unit are excluded, unlike in
		// getSaldoProdutoMoeda.
		hql.append("inner join prod.unidadeMedida      as umpr ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa            as empr ");
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico    as inec ");
		hql.append("inner join prod.grupoProduto       as grpr ");
		hql.append("inner join grpr.grupoEstoque       as gres ");
		// Relacionamento com a Empresa Matriz
		hql.append("left  join empr.empresaMatriz      as emat ");

		hql.append("where 1 = 1 ");
		// This fixed category condition is the only difference in filtering from the value query
		// used for MOV.
		hql.append("  and prod.dmCategoriaProduto <> 'C' ");

		if (filtro.getDmCurvaABC() != null) {
			hql.append("	and prod.dmListaInventario = ? ");
			params.add(filtro.getDmCurvaABC().getValue());
		}

		if (filtro.getCdsEmpresa() != null && !"".equals(filtro.getCdsEmpresa())) {
			parser.parse("empr.cdEmpresa", filtro.getCdsEmpresa(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Inclusive cutoff at the filter date itself; this path never uses the eve-of-month date.
		hql.append("  and moes.dtMovimento <= ? ");
		params.add(filtro.getData());

		// When an index is given, only currency rows for that index are summed.
		if (filtro.getIndiceEconomico() != null && !"".equals(filtro.getIndiceEconomico())) {
			hql.append(" and inec.idIndiceEconomico = ? ");
			params.add(filtro.getIndiceEconomico());
		}

		// Product-group codes are converted with geraIDs before parsing.
		if (filtro.getCdsGrupoProduto() != null && !"".equals(filtro.getCdsGrupoProduto())) {
			parser.parse("grpr.cdGrupoProduto",
					this.grupoProdutoBO.geraIDs(filtro.getCdsGrupoProduto()), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsGrupoEstoque() != null && !"".equals(filtro.getCdsGrupoEstoque())) {
			parser.parse("gres.cdGrupoEstoque", filtro.getCdsGrupoEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		if (filtro.getCdsLocalEstoque() != null && !"".equals(filtro.getCdsLocalEstoque())) {
			parser.parse("loes.cdLocalizacaoEstoque", filtro.getCdsLocalEstoque(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Grouping always includes the index, then the unit in layout "C", the breaks and the
		// company.
		hql.append(" group by gres.nmGrupoEstoque    ");
		hql.append("         ,inec.idIndiceEconomico ");

		if ("C".equals(filtro.getLayoutReport())) {
			hql.append("     ,umpr.nmUnidadeMedida  ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("     ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("     ,loes.internoExterno       ");
		}

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("     ,empr.cdEmpresa      ");
			hql.append("     ,empr.nmFantasia     ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("     ,emat.cdEmpresa          ");
			hql.append("     ,emat.nmFantasia         ");
		}

		// Keeps a group when both quantity sums are non-zero, or when the value sum is non-zero,
		// as in getSaldoProdutoMoeda.
		hql.append("having ((sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 END) != 0 ");
		hql.append(" and (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("            	THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("            	WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("            	END) ");
		hql.append("        ELSE 0 END) != 0 )) ");
		hql.append(" or 	sum(CASE WHEN moes.dmAtualizaValor = 'S' ");
		hql.append("			THEN (CASE WHEN moes.dmMovimento = 'E' THEN moem.vlMovimento ");
		hql.append("			WHEN moes.dmMovimento = 'S' THEN - moem.vlMovimento ");
		hql.append("			END) ");
		hql.append("		ELSE 0 END) != 0) ");

		hql.append(" order by ");

		if ("F".equals(filtro.getAgrupaFilial())) {
			hql.append("      empr.cdEmpresa       ");
		} else if ("M".equals(filtro.getAgrupaFilial())) {
			hql.append("      emat.cdEmpresa       ");
		}

		if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.proprioTerceiro      ");
		}
		if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
			hql.append("        ,loes.internoExterno       ");
		}

		hql.append("         ,gres.nmGrupoEstoque  ");

		// Returns rows carrying vlEstoque and, in layout "C", quantities; reportManager appends
		// them as they are.
		return query(SaldoEstoqueView.class, hql.toString(), params.toArray());
	}

	/**
	 * Ordena query de acordo com Ordenação Geral
	 * 
	 * @param query
	 * @param filtro
	 * @return query ordenação
	 * */
	private List<SaldoEstoqueView> ordenaQuery(List<SaldoEstoqueView> query,
			SaldoEstoqueFilter filtro) {

		// Sorts the list in place with Collections.sort, which is stable, so rows with equal keys
		// keep their append order with fiscal rows first.
		Collections.sort(query, new Comparator<SaldoEstoqueView>() {

			@Override
			public int compare(SaldoEstoqueView o1, SaldoEstoqueView o2) {

				// Each key is built by string concatenation, so a null field contributes the text
				// "null" rather than failing.
				String comp1 = "";
				String comp2 = "";

				// Montando ordenação padrão
				// Comparando Empresa
				comp1 += o1.getCdEmpresa();
				comp2 += o2.getCdEmpresa();

				// The break fields are included under the same quebraReport rules as the queries,
				// read from the enclosing filtro.
				if ("PT".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
					comp1 += o1.getProprioTerceiro();
					comp2 += o2.getProprioTerceiro();
				}
				if ("IE".equals(filtro.getQuebraReport()) || "CP".equals(filtro.getQuebraReport())) {
					comp1 += o1.getInternoExterno();
					comp2 += o2.getInternoExterno();
				}

				// Comparando Grupo Estoque
				comp1 += o1.getNmGrupoProduto();

				// Comparando Indice Economico;
				comp1 += o1.getIdIndiceEconomico();

				// Both keys end with group name and index, so rows of one group are ordered by
				// index text within it.
				comp2 += o2.getNmGrupoProduto();
				comp2 += o2.getIdIndiceEconomico();

				// The comparison is lexicographic over the concatenated text. Example: companies 3
				// and 12 give keys starting "3" and "12", and "12" sorts first because '1' < '3'.
				return comp1.compareTo(comp2);
			}
		});

		// Returns the same list instance it sorted; reportManager reassigns its variable to it.
		return query;
	}

}
