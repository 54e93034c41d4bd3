/*
 * Builds and runs HQL stock-balance queries over stock movements for one company and returns their
 * rows as SaldoProdutoVO. Each public method builds its query the same way: a select of signed
 * sums over the movements, a chain of joins, and a where clause whose values go into a
 * named-parameter map. An HQLRangeParser then adds a predicate built from the filter's group,
 * product and location lists. A group by follows, then an optional having that drops zero balances
 * and, in two methods, an order by. Location lists first pass through getAllLocalizacoesEstoque,
 * which widens them to the ids of their child locations before they reach the parser.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoLocalizacaoEstoqueFilter;
import com.belrifen.antara.materiais.estoque.domain.SaldoProdutoVO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PosicaoEstoqueReportDAO extends BOTemplate {

    /**
     * Executes every query built here; the HQL text and the parameter map are passed together, so
     * each :name in the text needs a matching key in the map.
     */
    @Resource
    private DaoManager dao;
    @Resource
    private GrupoProdutoBO grupoProdutoBO;
    @Resource
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;
    
	
	
	/**
	 * Builds one row per location, unit, group, product, last-purchase value and index, with
	 * quantities summed from all movements dated strictly before filter.dtSaldo. The filter must
	 * carry a company and an economic index, since both are dereferenced unconditionally.
	 */
	public List<SaldoProdutoVO> reportPosicaoEstoque(SaldoLocalizacaoEstoqueFilter filter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select loes.idLocalizacaoEstoque       as idLocalizacaoEstoque           ");
		hql.append("      ,loes.cdLocalizacaoEstoque       as cdLocalizacaoEstoque           ");
		hql.append("      ,loes.nmLocalizacaoEstoque       as nmLocalizacaoEstoque           ");
		hql.append("      ,unme.cdUnidadeMedida            as cdUnidadeMedida                ");
		hql.append("      ,unme.nmUnidadeMedida            as nmUnidadeMedida                ");
		hql.append("      ,grpr.cdEstruturaEditado         as cdEstruturaEditadoGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto             as nmGrupoProduto                 ");
		hql.append("      ,prod.cdProduto                  as cdProduto                      ");
		hql.append("      ,prod.nmProduto                  as nmProduto                      ");
		hql.append("      ,prod.dmCategoriaProduto         as dmCategoriaProduto             ");
		// Signed quantity sum, counting only movements flagged to update quantity. For example,
		// entries of 10 (E) and 3 (S) flagged 'S', plus an entry of 5 flagged 'N', give 10 - 3 + 0
		// = 7.
		hql.append("      ,sum(CASE WHEN moes.dmAtualizaQtde = 'S'                     ");
		hql.append("            \tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento   ");
		hql.append("            \t           WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("            \t      END) ");
		hql.append("            \tELSE 0 ");
		hql.append("           END)                        as qtEstoque ");
		
		// Same signed rule applied to qtMovimentoGer, the quantity in the product's managerial
		// unit that is joined below as unge.
		hql.append("      ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("            \tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer   ");
		hql.append("            \t           WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("            \t      END) ");
		hql.append("            \tELSE 0 ");
		hql.append("           END)                        as qtEstoqueGer              ");
		
		// These come from the left-joined value row, so they are null for a product that has no
		// row in produtosValoresMoedas.
		hql.append("      ,prvm.vlUltimaCompra             as vlUltimaCompra            "); 
		hql.append("      ,inec.idIndiceEconomico          as idIndiceEconomico         "); 

		// Group hierarchy (up to six ancestor levels) for the parent totals
		hql.append("      ,grprO.cdEstruturaEditado        as cdEstruturaEditadoOrigem0 "); 
		hql.append("      ,grprO.nmGrupoProduto            as nmGrupoProdutoOrigem0     ");
		hql.append("      ,grprO1.cdEstruturaEditado       as cdEstruturaEditadoOrigem1 "); 
		hql.append("      ,grprO1.nmGrupoProduto           as nmGrupoProdutoOrigem1     ");
		hql.append("      ,grprO2.cdEstruturaEditado       as cdEstruturaEditadoOrigem2 "); 
		hql.append("      ,grprO2.nmGrupoProduto           as nmGrupoProdutoOrigem2     ");
		hql.append("      ,grprO3.cdEstruturaEditado       as cdEstruturaEditadoOrigem3 "); 
		hql.append("      ,grprO3.nmGrupoProduto           as nmGrupoProdutoOrigem3     ");
		hql.append("      ,grprO4.cdEstruturaEditado       as cdEstruturaEditadoOrigem4 "); 
		hql.append("      ,grprO4.nmGrupoProduto           as nmGrupoProdutoOrigem4     ");
		hql.append("      ,grprO5.cdEstruturaEditado       as cdEstruturaEditadoOrigem5 "); 
		hql.append("      ,grprO5.nmGrupoProduto           as nmGrupoProdutoOrigem5     ");
		
		hql.append("      ,unge.cdUnidadeMedida            as cdUnidadeMedidaGer        ");
		// The inner joins drop any movement whose product lacks a unit, a managerial unit or a
		// group, so such products never appear in this report.
		hql.append("from       MovimentoEstoque            as moes   ");
		hql.append("inner join moes.localizacaoEstoque     as loes   ");
		hql.append("inner join loes.empresa                as empr   ");
		hql.append("inner join moes.produto                as prod   ");
		hql.append("inner join prod.unidadeMedida          as unme   ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge   ");
		hql.append("inner join prod.grupoProduto           as grpr   ");
		
		hql.append(" left join prod.produtosValoresMoedas  as prvm   "); 
		hql.append(" left join prvm.parametroIndexador     as pain   "); 
		hql.append(" left join pain.indiceEconomico        as inec   ");
		// Each ancestor level is a left join, so a group with a shallow hierarchy keeps its row
		// and only the missing upper levels come back null.
		hql.append(" left join grpr.grupoProdutoOrigem     as grprO  ");
		hql.append(" left join grprO.grupoProdutoOrigem    as grprO1 ");
		hql.append(" left join grprO1.grupoProdutoOrigem   as grprO2 ");
		hql.append(" left join grprO2.grupoProdutoOrigem   as grprO3 ");
		hql.append(" left join grprO3.grupoProdutoOrigem   as grprO4 ");
		hql.append(" left join grprO4.grupoProdutoOrigem   as grprO5 ");
		
		// Restricts the report to the filter's company; a null company in the filter fails here,
		// before any query runs.
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		// Strict comparison, so movements dated exactly on dtSaldo are left out of the balance;
		// getSaldoProdutoMoeda and reportSaldoLocalizacaoEstoque use <= instead.
		hql.append("  and moes.dtMovimento < :dtSaldo ");
		params.put("dtSaldo", filter.getDtSaldo());
		
		// The index condition applies only when a value row was joined; products without one pass
		// through with null price and index.
		hql.append("  and (prvm is null or inec.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		// Further narrows the joined value row to one of the same product, the same company and
		// the same index, whose unit equals the product's own unit. A row for another unit
		// therefore counts as no match, and the movement is filtered out.
		hql.append("and (prvm is null or prvm.idProdutoValorMoeda in (select prvm1.idProdutoValorMoeda ");
		hql.append("\tfrom ProdutoValorMoeda as prvm1 ");
		hql.append("\tinner join prvm1.unidadeMedida unme1 ");
		hql.append("\twhere prvm1.produto.cdProduto = prod.cdProduto ");
		hql.append("\tand prvm1.empresa = empr ");
		hql.append("\tand prvm1.parametroIndexador.indiceEconomico = inec ");
		hql.append("\tand  unme1.idUnidadeMedida = unme.idUnidadeMedida )) ");
		
		// Group codes are first turned by grupoProdutoBO.geraIDs into the text the parser reads
		// for grpr.cdGrupoProduto.
		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
		}
		if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}

		// Location codes are widened to the ids of their child locations, so filtering on a parent
		// location also covers the locations below it.
		if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
			parser.parse("loes.idLocalizacaoEstoque", getAllLocalizacoesEstoque(filter.getCdsLocalizacoesEstoques(), filter.getEmpresa().getCdEmpresa()), false);
		}
		// The parser's text is appended whether or not any of the three lists was given, so the
		// predicate it yields forms the whole tail of the where clause.
		hql.append(" and ").append(parser.hql()).append(" ");

		// Every non-aggregate select column must also appear here; adding a selected column
		// without grouping on it makes the query invalid.
		hql.append("group by loes.idLocalizacaoEstoque ");
		hql.append("        ,loes.cdLocalizacaoEstoque ");
		hql.append("        ,loes.nmLocalizacaoEstoque ");
		hql.append("        ,unme.cdUnidadeMedida      ");
		hql.append("        ,unme.nmUnidadeMedida      ");
		hql.append("        ,grpr.cdEstruturaEditado   ");
		hql.append("        ,grpr.nmGrupoProduto       ");
		hql.append("        ,prod.cdProduto            ");
		hql.append("        ,prod.nmProduto            ");
		hql.append("        ,prod.dmCategoriaProduto   ");
		hql.append("        ,prvm.vlUltimaCompra       "); 
		hql.append("        ,inec.idIndiceEconomico    "); 
		hql.append("        ,grprO.cdEstruturaEditado  "); 
		hql.append("        ,grprO.nmGrupoProduto      ");
		hql.append("        ,grprO1.cdEstruturaEditado "); 
		hql.append("        ,grprO1.nmGrupoProduto     ");
		hql.append("        ,grprO2.cdEstruturaEditado "); 
		hql.append("        ,grprO2.nmGrupoProduto     ");
		hql.append("        ,grprO3.cdEstruturaEditado "); 
		hql.append("        ,grprO3.nmGrupoProduto     ");
		hql.append("        ,grprO4.cdEstruturaEditado "); 
		hql.append("        ,grprO4.nmGrupoProduto     ");
		hql.append("        ,grprO5.cdEstruturaEditado "); 
		hql.append("        ,grprO5.nmGrupoProduto     ");
		hql.append("        ,unge.cdUnidadeMedida      ");

		// When only non-zero balances are wanted, a row must have both sums non-zero: quantity 7
		// with managerial quantity 0 is dropped.
		if (filter.getComSaldo()) {
			hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 END) != 0) ");
			hql.append(" and    (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("            \tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("            \tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("            \tEND) ");
			hql.append("         ELSE 0  END) != 0) ");
		}
		
		
		// With no break type, no order by is appended and rows come back in whatever order the
		// database returns.
		if(filter.getTipoQuebraRelatorio() != null){
			
			// Values 0 and 1 give the same ordering, as do 4 and 5; any value outside 0 to 5 falls
			// to default and leaves the query unordered.
			int ordenacao  = new Integer( filter.getTipoQuebraRelatorio().getValue());
			switch (ordenacao) {
					case 0:
						hql.append(" order by loes.cdLocalizacaoEstoque, unme.cdUnidadeMedida, grpr.cdEstruturaEditado, prod.cdProduto ");
						break;
					case 1:
						hql.append(" order by loes.cdLocalizacaoEstoque, unme.cdUnidadeMedida, grpr.cdEstruturaEditado, prod.cdProduto ");
						break;
					case 2:
						hql.append(" order by loes.cdLocalizacaoEstoque, grpr.cdEstruturaEditado, prod.cdProduto ");
						break;
					case 3:
						hql.append(" order by unme.cdUnidadeMedida, grpr.cdEstruturaEditado, prod.cdProduto ");
						break;
					case 4:
						hql.append(" order by grpr.cdEstruturaEditado, prod.cdProduto ");
						break;
					case 5:
						hql.append(" order by grpr.cdEstruturaEditado, prod.cdProduto ");
						break;
				
					default:
						break;
					}
		}
		
		
		// The select aliases are the only link between each column and the SaldoProdutoVO type
		// passed here, so renaming an alias changes what the caller receives.
		List<SaldoProdutoVO> resultSaldos = this.dao.namedQuery(SaldoProdutoVO.class, hql.toString(), params);
		return resultSaldos;

	}

	
	// Expands the given location codes to the ids of all their child locations; falls back to the codes as given
	private String getAllLocalizacoesEstoque(String cdsLocalizacoes, Integer cdEmpresa) {
		// A set, so an id reached through more than one requested parent is listed once; the order
		// of the ids is not kept.
		Set<String> result = new HashSet<String>();
		if (StringUtils.isNotBlank(cdsLocalizacoes)) {
			// geraFaixaPesquisa turns the code list into the search form; the matching locations
			// of the company are then expanded through getAllChilds.
			List<LocalizacaoEstoque> localizacoes = this.localizacaoEstoqueBO.getLocalizacoesByCd(geraFaixaPesquisa(cdsLocalizacoes, true), cdEmpresa, true);
			for (LocalizacaoEstoque child : this.localizacaoEstoqueBO.getAllChilds(localizacoes)) {
				result.add(child.getIdLocalizacaoEstoque().toString());
			}
		}
		// An empty set means no location matched, so the raw input string is handed to the parser
		// unchanged; otherwise the collected ids are printed as one string.
		return (CollectionsUtil.isEmpty(result) ? cdsLocalizacoes : CollectionsUtil.print(result));
	}	
	
	
	/**
	 * Sums quantities and monetary value per company, product and economic index from the currency
	 * rows of movements dated up to and including dtSaldo. Locations are used only to filter and
	 * are not part of the grouping.
	 */
	public List<SaldoProdutoVO> getSaldoProdutoMoeda(SaldoLocalizacaoEstoqueFilter filter) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select     empr.cdEmpresa          as cdEmpresa,                                         ");
		hql.append("           prod.cdProduto          as cdProduto,                                         ");
		hql.append("           inec.idIndiceEconomico  as idIndiceEconomico,                                 ");
		hql.append("           sum(CASE WHEN moes.dmAtualizaQtde = 'S'                                       ");
		hql.append("                    THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento         ");
		hql.append("                               WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento       ");
		hql.append("                          END)                                                           ");
		hql.append("                    ELSE 0                                                               ");
		hql.append("               END)                as qtEstoque,                                         ");
		
		hql.append("           sum(CASE WHEN moes.dmAtualizaQtde = 'S'                                       ");
		hql.append("                    THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer      ");
		hql.append("                               WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer    ");
		hql.append("                          END)                                                           ");
		hql.append("                    ELSE 0                                                               ");
		hql.append("               END)                as qtEstoqueGer,                                      ");
		
		// Value sum uses its own flag, dmAtualizaValor, independent of the quantity flag. A
		// movement can therefore change the value without changing the quantity, or the reverse.
		hql.append("           sum(CASE WHEN moes.dmAtualizaValor = 'S'                                      ");
		hql.append("                    THEN(CASE WHEN moes.dmMovimento = 'E' THEN (moem.vlMovimento)        ");
		hql.append("                              WHEN moes.dmMovimento = 'S' THEN - (moem.vlMovimento) END) ");
		hql.append("                    ELSE 0                                                               ");
		hql.append("               END)                as vlEstoque                                          ");

		// Starts from the currency rows, so a movement with no currency row for the requested
		// index contributes nothing here, not even quantity.
		hql.append("from       MovimentoEstoqueMoeda   as moem ");
		hql.append("inner join moem.movimentoEstoque   as moes ");
		hql.append("inner join moes.produto            as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa            as empr ");
		// Inner joins here, unlike the left joins in the report methods, so only currency rows
		// tied to an index through parametroIndexador are counted.
		hql.append("inner join moem.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico    as inec ");
		// The group join is used only by the group-code filter below; no group column is selected.
		hql.append("inner join prod.grupoProduto       as grpr ");

		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Inclusive comparison: movements on dtSaldo itself count toward this balance.
		hql.append("  and moes.dtMovimento <= :dtSaldo ");
		params.put("dtSaldo", filter.getDtSaldo());

		hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
		}

		if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
			parser.parse("loes.idLocalizacaoEstoque", getAllLocalizacoesEstoque(filter.getCdsLocalizacoesEstoques(), filter.getEmpresa().getCdEmpresa()), false);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");

		// One row per product and index within the company, with all matching locations merged
		// into it.
		hql.append(" group by empr.cdEmpresa, prod.cdProduto, inec.idIndiceEconomico ");

		// A row is kept if both quantity sums are non-zero, or if the value sum is non-zero. For
		// example, quantity 0, managerial quantity 0 and value 150 still returns the row.
		if (filter.getComSaldo()) {
			
			hql.append("having ((sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 END) != 0 ");
			hql.append(" and (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("            \tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("            \tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("            \tEND) ");
			hql.append("        ELSE 0 END) != 0 )) ");
			hql.append("or \tsum(CASE WHEN moes.dmAtualizaValor = 'S' ");
			hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moem.vlMovimento ");
			hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moem.vlMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 END) != 0) ");
		}

		List<SaldoProdutoVO> list = this.dao.namedQuery(SaldoProdutoVO.class, hql.toString(), params);
		return list;
	}

	
	
	/**
	 * Gives per-location, per-product quantity balances before dtSaldo, with no price or index
	 * columns and no ordering. The filter must carry a company, as it is dereferenced
	 * unconditionally.
	 */
	public List<SaldoProdutoVO> getEstoqueInicial(SaldoLocalizacaoEstoqueFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();

		hql.append("select     loes.idLocalizacaoEstoque as idLocalizacaoEstoque, ");
		hql.append("           loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque, ");
		hql.append("           loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque, ");
		hql.append("           prod.cdProduto            as cdProduto,            ");
		hql.append(" \t       sum(CASE WHEN moes.dmAtualizaQtde = 'S'            ");
		hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t    \t\t           WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t    \t\t      END) ");
		hql.append("\t\t    \t    ELSE 0 ");
		hql.append("\t\t       END)                  as qtEstoque, ");
		
		hql.append("           sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("                \tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("                \t           WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("                \t      END) ");
		hql.append("                \tELSE 0 ");
		hql.append("               END)                  as qtEstoqueGer ");

		// Only four joins are needed; grpr is present solely so the group-code filter can refer to
		// it.
		hql.append("from       MovimentoEstoque          as moes ");
		hql.append("inner join moes.localizacaoEstoque   as loes ");
		hql.append("inner join moes.produto              as prod ");
		hql.append("inner join prod.grupoProduto         as grpr ");
		hql.append("\tinner join loes.empresa          as empr ");

		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Strictly before dtSaldo, matching the cut-off of reportPosicaoEstoque.
		hql.append("  and moes.dtMovimento < :dtSaldo ");
		params.put("dtSaldo", filter.getDtSaldo());

		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
		}

		if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
			parser.parse("loes.idLocalizacaoEstoque", getAllLocalizacoesEstoque(filter.getCdsLocalizacoesEstoques(), filter.getEmpresa().getCdEmpresa()), false);
		}
		
		if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}
		
		hql.append(" and ").append(parser.hql()).append(" ");

		// Grouping on id, name and code of the location together with the product code gives one
		// row per product in each location.
		hql.append("group by loes.idLocalizacaoEstoque, loes.nmLocalizacaoEstoque, loes.cdLocalizacaoEstoque, prod.cdProduto ");
		// Same both-non-zero rule as in reportPosicaoEstoque: both the quantity sum and the
		// managerial sum must differ from zero.
		if (filter.getComSaldo()) {
			hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 END) != 0) ");
			hql.append("   and (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("           \tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
			hql.append("            WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
			hql.append("            END) ");
			hql.append("         \tELSE 0 END) !=0) ");
		}
		List<SaldoProdutoVO> list = this.dao.namedQuery(SaldoProdutoVO.class, hql.toString(), params);
		return list;
	}

	/**
	 * Lists quantity balances per group, product and location up to and including dtSaldo, each
	 * row with the product's last-purchase value when one applies. Rows are always ordered by
	 * group structure and then product.
	 */
	public List<SaldoProdutoVO> reportSaldoLocalizacaoEstoque(SaldoLocalizacaoEstoqueFilter filter) throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		hql.append("select     grpr.cdEstruturaEditado               as cdEstruturaEditadoGrupoProduto, ");
		hql.append("           grpr.nmGrupoProduto                   as nmGrupoProduto,                 ");
		hql.append("           prod.cdProduto                        as cdProduto,                      ");
		hql.append("           prod.nmProduto                        as nmProduto,                      ");
		hql.append("           loes.idLocalizacaoEstoque             as idLocalizacaoEstoque,           ");
		hql.append("           loes.cdLocalizacaoEstoque             as cdLocalizacaoEstoque,           ");
		hql.append("           loes.nmLocalizacaoEstoque             as nmLocalizacaoEstoque,           ");
		hql.append(" \t       sum(CASE WHEN moes.dmAtualizaQtde = 'S'                                  ");
		hql.append("                    THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento    ");
		hql.append("                               WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  ");
		hql.append("                          END)                                                      ");
		hql.append("                    ELSE 0                                                          ");
		hql.append("               END)                              as qtEstoque,                      ");
		hql.append("           prvm.vlUltimaCompra                   as vlUltimaCompra,                 ");
		hql.append("           inpr.idIndiceEconomico                as idIndiceEconomico               ");
		hql.append("from       MovimentoEstoque           as moes ");
		hql.append("inner join moes.localizacaoEstoque    as loes ");
		hql.append("inner join moes.produto               as prod ");
		hql.append("inner join loes.empresa               as empr ");
		hql.append("inner join prod.grupoProduto          as grpr ");
		// These are left joins, so a product without a value row still appears, with no price.
		hql.append(" left join prod.produtosValoresMoedas as prvm ");
		hql.append(" left join prvm.parametroIndexador    as papr ");
		hql.append(" left join papr.indiceEconomico       as inpr ");
		hql.append(" left join prvm.empresa               as empo ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// Products of category 'C' are excluded from this report only; the other methods keep
		// them.
		hql.append("  and prod.dmCategoriaProduto <> 'C' ");

		// A joined value row must belong to the same company as the movement's location; otherwise
		// the whole movement row fails the where clause.
		hql.append("  and (prvm is null or empo.cdEmpresa = empr.cdEmpresa) ");
		// A joined value row must also be in the product's own unit, comparing the unit entities
		// directly rather than their ids.
		hql.append("  and (prvm is null or prvm.unidadeMedida = prod.unidadeMedida) ");
		// Inclusive date cut-off, like getSaldoProdutoMoeda.
		hql.append("  and moes.dtMovimento <= :dtSaldo ");
		params.put("dtSaldo", filter.getDtSaldo());
		// A product with no value row at all passes, while one whose value rows use another index
		// is filtered out entirely.
		hql.append("  and (prvm is null or inpr.idIndiceEconomico = :idIndiceEconomico) ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		
		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos()), true);
		}
		if (StringUtils.isNotBlank(filter.getCdsLocalizacoesEstoques())) {
			 parser.parse("loes.idLocalizacaoEstoque", getAllLocalizacoesEstoque(filter.getCdsLocalizacoesEstoques(), filter.getEmpresa().getCdEmpresa()), false);
		}
		if (StringUtils.isNotBlank(filter.getCdsProdutos())) {
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		}
		// As in the other methods, the parser output always follows this and, even when no list
		// was supplied.
		hql.append(" and ").append(parser.hql()).append(" ");

		// The price and index are grouping keys, so a product with more than one qualifying value
		// row appears once per distinct value.
		hql.append(" group by grpr.cdEstruturaEditado,   ");
		hql.append("          grpr.nmGrupoProduto,       ");
		hql.append("      \t  prod.cdProduto,            ");
		hql.append("      \t  prod.nmProduto,            ");
		hql.append("          loes.idLocalizacaoEstoque, ");
		hql.append("          loes.cdLocalizacaoEstoque, ");
		hql.append("          loes.nmLocalizacaoEstoque, ");
		hql.append("      \t  prvm.vlUltimaCompra,       ");
		hql.append("      \t  inpr.idIndiceEconomico     ");

		// Only the base quantity is tested here; the managerial quantity is not even selected by
		// this query.
		if (filter.getComSaldo()) {

			hql.append("having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
			hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
			hql.append("\t\t\tWHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
			hql.append("\t\t\tEND) ");
			hql.append("\t\tELSE 0 END) != 0) ");

		}
		

		// Ordering is fixed regardless of the filter's break type, which this method never reads.
		hql.append(" order by grpr.cdEstruturaEditado, prod.cdProduto ");

		
		List<SaldoProdutoVO> resultSaldos = this.dao.namedQuery(SaldoProdutoVO.class, hql.toString(), params);
		return resultSaldos;

	}
	
	
}
