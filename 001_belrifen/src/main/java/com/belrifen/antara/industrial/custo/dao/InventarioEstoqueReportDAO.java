/*
 * Builds and runs the HQL behind the stock inventory reports. One query totals monthly fiscal
 * stock valuation items per estadoPele, animalBase and product. The other aggregates stock
 * movements up to a balance date into opening, closing, entry and exit quantities, value,
 * managerial quantity and last purchase unit value per product, and optionally per storage
 * location. The public saldo method delegates to the location variant with the flag off. Both
 * assemble their select, where and group-by clauses in step and send their parameters through
 * DaoManager, while two private helpers supply the last-purchase subquery and quoted literals.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.report.domain.ValorEstoqueFiscalInventarioDTO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.report.InventarioEstoqueLocalReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 *          <p>
 *          Classe DAO para a classe {@link InventarioEstoque}.<br>
 *          Indica que essa classe retorna pesquisas ao banco de dados utilizadas para gerar relatorios de inventario
 *          de estoques.
 */
@AntaraRepository
public class InventarioEstoqueReportDAO {

    /**
     * Injected DaoManager that runs both queries; the location variant also uses it to build the
     * grupo-produto group-by fragment.
     */
    @Resource
    private DaoManager dao;

    /**
     * Consulta valor fiscal por produto.
     * 
     * @param dtSaldo
     * @param empresa
     * @return
     */
    public List<ValorEstoqueFiscalInventarioDTO> queryValorEstoqueFiscalInventario(LocalDate dtSaldo, Empresa empresa) {
        // Only the year and month of dtSaldo are used, so any day in the same month gives the same
        // rows; a null dtSaldo fails at getYear before any query runs.
        StringBuffer hqlCouro = new StringBuffer();
        hqlCouro.append("select vefi.estadoPele.idDetalheCaracteristica as idEstadoPele ");
        hqlCouro.append("      ,vefi.animalBase.idDetalheCaracteristica as idAnimalBase ");
        hqlCouro.append("      ,prod.cdProduto ");
        hqlCouro.append("\t   ,sum(vefi.vlTotal) as vlTotal ");
        hqlCouro.append("\t   ,sum(vefi.qtPrincipal) as qtPrincipal ");
        hqlCouro.append("\t   ,sum(vefi.qtGerencial) as qtGerencial ");
        hqlCouro.append("from ValorEstoqueFiscalItem as vefi ");
        hqlCouro.append("inner join vefi.valorEstoqueFiscal as vef ");
        // The left join keeps items that have no product; they form their own groups with a null
        // cdProduto.
        hqlCouro.append("left join vefi.produto as prod ");
        hqlCouro.append("where vef.nrAno = ? ");
        hqlCouro.append("  and vef.nrMes = ? ");

        // Positional ? markers are bound in list order, so year, month and then company code must
        // be added in the same order their clauses are appended.
        List<Integer> param = new ArrayList<Integer>();
        param.add(new Integer(dtSaldo.getYear()));
        param.add(new Integer(dtSaldo.getMonthOfYear()));

        if (empresa != null) {
            hqlCouro.append(" and vef.empresa.cdEmpresa = ? ");
            param.add(empresa.getCdEmpresa());
        }

        // Groups whose summed quantity or summed value is zero are dropped; for example, a group
        // netting qtPrincipal 0 with vlTotal 500 does not appear.
        hqlCouro.append("group by vefi.estadoPele, vefi.animalBase, prod ");
        hqlCouro.append("having (sum(vefi.qtPrincipal) != 0 and sum(vefi.vlTotal) != 0)");

        List<ValorEstoqueFiscalInventarioDTO> queryResult = dao.query(hqlCouro.toString(), param.toArray());

        return queryResult;
    }

    /**
     * Consulta saldo de produto por data requerido para relatorio de inventario a partir de regra de
     * {@link MovimentoEstoque}.
     * 
     * @param filter
     * @return
     * @throws PersistenceMechanismException
     */
    public List<InventarioEstoque> reportInventarioEstoqueSaldoProduto(InventarioEstoqueLocalReportFilter filter)
            throws PersistenceMechanismException {
        // Passing false omits the location columns, so each product yields one row summed over all
        // its locations.
        return this.reportInventarioEstoqueSaldoProdutoLocal(filter, false);
    }

    /**
     * Consulta saldo de produto por data requerido para relatorio de inventario a partir de regra de
     * {@link MovimentoEstoque}.
     * 
     * @param filter
     * @param local
     * @return
     * @throws PersistenceMechanismException
     */
    public List<InventarioEstoque> reportInventarioEstoqueSaldoProdutoLocal(InventarioEstoqueLocalReportFilter filter,
            boolean local) throws PersistenceMechanismException {
        // Collects every named parameter read by the select, the last-purchase subquery and the
        // where clause, so it must cover all of them before namedQuery runs.
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select prod.cdProduto as cdProduto ");
        hql.append("\t   ,prod.nmProduto as nmProduto ");
        hql.append("\t   ,prod.dmOrigemProduto as dmOrigemProduto ");
        // Opening stock counts movements before the first day of the month, so movements dated on
        // that day fall only into the in-month entries and exits.
        hql.append("\t   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento < :dtInicioMovimento ");
        // A movement whose dmMovimento is neither 'E' nor 'S' yields null from this inner CASE,
        // and SUM ignores it.
        hql.append("\t   \t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento  ");
        hql.append("\t\t    \t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtInicialEstoque ");
        // Example with dtSaldo on day 20: an entry of 10 before the month, an exit of 3 on day 5
        // and an entry of 4 on day 10 give qtInicialEstoque 10, qtEstoque 11, qtEntradaEstoque 4
        // and qtSaidaEstoque 3, so opening plus entries minus exits equals closing.
        hql.append("\t   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento <= :dtSaldo ");
        hql.append("\t   \t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t    \t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) as qtEstoque ");
        hql.append("\t   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento between :dtInicioMovimento and :dtSaldo ");
        hql.append("\t\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("     \t\t      ELSE 0 END) ELSE 0 END) as qtEntradaEstoque ");
        hql.append("\t   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' and moes.dtMovimento between :dtInicioMovimento and :dtSaldo ");
        hql.append("            THEN (CASE WHEN moes.dmMovimento = 'S' THEN moes.qtMovimento ");
        hql.append("            \t  ELSE 0 END) ELSE 0 END) as qtSaidaEstoque ");

        // Value and managerial quantity have no date test in their CASE, so they cover every
        // movement the where clause admits, that is, up to dtSaldo; value comes from the currency
        // record momo and quantities come from moes.
        hql.append("\t   ,sum(CASE WHEN moes.dmAtualizaValor = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN momo.vlMovimento ");
        hql.append("\t\t    WHEN moes.dmMovimento = 'S' THEN - momo.vlMovimento END) ELSE 0 END) as vlEstoque ");
        hql.append("\t   ,sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
        hql.append("\t\t    WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer END) ELSE 0 END) as qtEstoqueGer ");

        // A correlated scalar column giving the unit value of the latest qualifying entry for the
        // same product, under the alias vlUltimaCompra.
        hql.append("       ," + subQueryVlUltimaCompra("subMomo", "vlUltimaCompra"));

        // The same group entity is returned under two aliases, so grupoProduto and
        // grupoProdutoOrigem receive the same value.
        hql.append("\t   ,grpr as grupoProduto ");
        hql.append("\t   ,grpr as grupoProdutoOrigem ");

        hql.append("\t   ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("\t   ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

        hql.append("\t   ,clfi.nrNcm as nrNcm ");
        hql.append("\t   ,clfi.peIpi as peIpi ");
        // Location columns are added here and again in the group-by; the two local checks must
        // stay paired or the query selects ungrouped columns.
        hql.append((local ? ",loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque " : ""));
        hql.append((local ? ",loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque " : ""));

        // The unit-of-measure choice and the saldo date are echoed as constant literal columns
        // quoted by concatAspasSimples, so every row carries them; constants need no group-by
        // entry.
        if (StringUtils.isNotBlank(filter.getDmUnidadeMedida())) {
            hql.append("\t   ," + concatAspasSimples(filter.getDmUnidadeMedida()) + " as dmUnidadeMedida ");
        }

        if (filter.getDtSaldo() != null) {
            hql.append("\t   ," + concatAspasSimples(filter.getDtSaldo().toString()) + " as dtSaldoString ");
        }

        hql.append(" from MovimentoEstoque as moes ");
        hql.append(" inner join moes.produto as prod ");
        hql.append(" inner join moes.localizacaoEstoque as loes ");
        hql.append(" inner join loes.empresa as empr ");
        hql.append(" inner join prod.grupoProduto as grpr ");

        hql.append(" inner join prod.classificacaoFiscal as clfi ");

        // Joining the currency records repeats each movement once per matching record, so the
        // index filter below decides which rows reach every sum.
        hql.append(" inner join moes.movimentosEstoquesMoedas as momo ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append(" inner join momo.parametroIndexador as pain ");
        hql.append(" inner join pain.indiceEconomico as inec ");

        // Both dates are used by the CASE tests in the select, and :dtSaldo is also read by the
        // where clause and the subquery.
        params.put("dtInicioMovimento", DateUtils.primeiroDiaMesLocalDate(filter.getDtSaldo()));
        params.put("dtSaldo", filter.getDtSaldo());

        // Only movements with dmSituacao 'N' dated up to the saldo date are aggregated; later
        // movements never enter any column.
        hql.append(" where moes.dmSituacao = 'N' ");
        hql.append(" and moes.dtMovimento <= :dtSaldo ");

        // The filter must carry an economic index, because its id is read unconditionally; the
        // same :idIndiceEconomico also constrains the subquery.
        hql.append(" and inec.idIndiceEconomico = :idIndiceEconomico ");
        params.put("idIndiceEconomico", filter.getIndiceEconomico( ).getIdIndiceEconomico( ));

        if (filter.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        if (filter.getCurvaABC() != null) {
            hql.append("\tand prod.dmListaInventario = :curvaAbc ");
            params.put("curvaAbc", filter.getCurvaABC().getValue());
        }

        // Each NAO flag excludes one product category code; a null or any other value leaves that
        // category in.
        if (SimNao.NAO == filter.getDmExibeCouro()) {
            hql.append(" and prod.dmCategoriaProduto <> 'C' ");
        }

        if (SimNao.NAO == filter.getDmExibeQuimico()) {
            hql.append(" and prod.dmCategoriaProduto <> 'Q' ");
        }

        if (SimNao.NAO == filter.getDmExibeOutros()) {
            hql.append(" and prod.dmCategoriaProduto <> 'O' ");
        }

        // The group-code range condition is appended with no emptiness check, so parser.hql()
        // supplies the whole clause after ' and '.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("\tgrpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);

        hql.append(" and ").append(parser.hql()).append(" ");
        // hugeInHQL writes the SPED product restriction into both hql and params; with a null or
        // empty list no product restriction is added.
        if (CollectionsUtil.isNotEmpty(filter.getListProdutosInventarioSPED()))
            HQLUtil.hugeInHQL(filter.getListProdutosInventarioSPED(), "prod.cdProduto", hql, params);

        if (filter.getProduto() != null) {
            hql.append(" and prod.cdProduto = :cdProduto ");
            params.put("cdProduto", filter.getProduto().getCdProduto());
        }

        // Every non-aggregate select column is grouped, plus inec; grpr needs its fragment from
        // createGroupByForBean because the whole entity is selected.
        hql.append("group by prod.cdProduto ");
        hql.append("\t\t,prod.nmProduto ");
        hql.append("\t\t,prod.dmOrigemProduto ");
        hql.append("\t\t,unme.cdUnidadeMedida ");
        hql.append("\t\t,unmg.cdUnidadeMedida ");
        hql.append("\t\t,clfi.nrNcm ");
        hql.append("\t\t,clfi.peIpi ");
        hql.append("\t\t,inec ");
        hql.append("    \t, ").append(this.dao.createGroupByForBean(GrupoProduto.class, "grpr"));
        hql.append((local ? ",loes.cdLocalizacaoEstoque " : ""));
        hql.append((local ? ",loes.nmLocalizacaoEstoque " : ""));
        // Products whose total quantity or total value up to the saldo date is zero are dropped;
        // for example, quantity 11 with value 0 is excluded, and so is quantity 0 with value 40.
        hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
        hql.append("\t\t\t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento END) ELSE 0 END) != 0 ");
        hql.append(" and     sum(CASE WHEN moes.dmAtualizaValor = 'S' THEN (CASE WHEN moes.dmMovimento = 'E' THEN momo.vlMovimento ");
        hql.append("\t\t\t WHEN moes.dmMovimento = 'S' THEN - momo.vlMovimento END) ELSE 0 END) != 0)");
        return this.dao.namedQuery(InventarioEstoque.class, hql.toString(), params);
    }

    /**
     * Gerencia a criacao da subqueryString de valor de ultima compra.
     * 
     * @param momoName
     * @param asName
     * @return
     */
    private String subQueryVlUltimaCompra(String momoName, String asName) {
        // Prefixes 'sub' and capitalises the first letter, so 'subMomo' becomes 'subSubMomo',
        // giving the inner query an alias distinct from the outer one; an empty momoName would
        // throw at substring.
        String subMomoName = "sub" + momoName.substring(0, 1).toUpperCase() + momoName.substring(1);

        StringBuffer hql = new StringBuffer();
        // The unit price is the chosen record's value divided by its movement quantity; the inner
        // filter on qtMovimento <> 0 keeps the divisor non-zero.
        hql.append(" (select (" + momoName + ".vlMovimento/subMoes.qtMovimento) ");
        hql.append(" from MovimentoEstoqueMoeda " + momoName);
        hql.append(" inner join " + momoName + ".movimentoEstoque as subMoes ");
        // The latest record is picked by highest idMovimentoEstoqueMoeda, not by date, among
        // entries up to :dtSaldo with non-zero value and the requested index; if none qualifies
        // the column is null.
        hql.append(" where " + momoName + ".idMovimentoEstoqueMoeda = (select max(" + subMomoName + ".idMovimentoEstoqueMoeda) ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   from MovimentoEstoqueMoeda " + subMomoName);
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   inner join " + subMomoName + ".movimentoEstoque as subSubMoes ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t\t\t   where " + subMomoName + ".vlMovimento <> 0 ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t \t\t   and " + subMomoName + ".parametroIndexador.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   and subSubMoes.dtMovimento <= :dtSaldo ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   and subSubMoes.dmSituacao = 'N' ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   and subSubMoes.dmAtualizaValor = 'S' ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   and subSubMoes.dmMovimento = 'E' ");
        hql.append(" \t\t\t\t\t\t\t\t\t\t  \t\t   and subSubMoes.qtMovimento <> 0 ");
        // The test subSubMoes.produto = prod ties the subquery to the outer prod alias, so this
        // fragment is valid only inside a query that defines prod.
        hql.append(" \t\t\t\t\t\t\t\t\t\t\t\t   and subSubMoes.produto = prod )) as " + asName + " ");
        return hql.toString();
    }

    // Escapes embedded single quotes so the value stays a single HQL literal
    private String concatAspasSimples(String string) {
        // For example a'b becomes 'a''b'; a null argument would throw at replace.
        String result = "'".concat(string.replace("'", "''")).concat("'");
        return result;
    }
}
