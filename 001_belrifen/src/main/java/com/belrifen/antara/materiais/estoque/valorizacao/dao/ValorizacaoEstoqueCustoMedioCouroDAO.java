/*
 * Reads stock balances and costs, all cut off at the last day of the month of the filter's date,
 * by building HQL strings and running them through the injected DaoManager. Quantity and value per
 * product come from MovimentoEstoque rows, through getSaldoPorProduto and its two public wrappers.
 * Unit cost per product code comes from MovimentoLoteCusto rows: summed value divided by the
 * principal or managerial quantity. buscaValoresEstoquesProdutos merges four searches (own stock
 * with and without batch, and third-party stock by batch or by superior product) into one map
 * keyed by product code plus PROPRIO/TERCEIRO. The only shared state is the three injected
 * collaborators; each query builds its own parameter list or map, which must match the
 * placeholders appended.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dao;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoProprioTerceiro;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoValorizacaoEstoque;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoValorizacaoEstoqueTerceiro;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless apart from its injected collaborators, so one instance can serve concurrent callers as
 * long as those collaborators allow it.
 */
@AntaraRepository
public class ValorizacaoEstoqueCustoMedioCouroDAO {

    @Resource protected DaoManager dao;
    /**
     * Turns the filter's product-group codes string into the ID list that HQLRangeParser turns
     * into a grpr.cdGrupoProduto condition; every query that honours the group filter goes through
     * it.
     */
    @Resource
    private GrupoProdutoBO grupoProdutoBO;

    /**
     * Used only by converteQuantidadeGerencialLoteParaUnidadeMedidaEstoque, to convert a lot's
     * managerial quantity between two unit-of-measure ids.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Variant for products flagged dmProdutoSuperiorValorizavel = 'S'; each returned DTO also
     * carries valorSaldo, the movement value in the filter's economic index.
     */
    public Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> getSaldoPorProdutoSuperiorValorizavel(GeracaoValorizacaoEstoqueDTO filter) {

        return getSaldoPorProduto(filter, true);
    }

    /**
     * Variant for products flagged 'N' or without the flag; the DTOs carry quantities only, since
     * this query selects no valorSaldo.
     */
    public Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> getSaldoPorProdutoNaoSuperiorValorizavel(GeracaoValorizacaoEstoqueDTO filter) {

        return getSaldoPorProduto(filter, false);
    }


    /**
     * Shared query behind both wrappers; the flag switches the value column, the currency joins
     * and the product and index conditions, so all three blocks must stay in step.
     */
    private Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> getSaldoPorProduto(GeracaoValorizacaoEstoqueDTO filter, boolean superiorValorizavel) {

        // Positional parameters: each add must follow the order in which its '?' is appended, so a
        // new condition has to be inserted at the matching place in both.
        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append( "select \t  prod as produto  ");
        hql.append( "\t\t, batc.idBatch as idBatch ");
        hql.append( "\t\t, loes.proprioTerceiro as proprioTerceiro ");
        hql.append( "\t\t, loes.internoExterno as internoExterno ");
        // Entries ('E') add and every other movement direction subtracts, so the sum is the net
        // balance up to the cut-off date.
        hql.append( "\t\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) as quantidadeSaldo ");
        hql.append( "\t\t, sum(case when moes.dmMovimento = 'E' then moes.qtMovimentoGer else -moes.qtMovimentoGer end) as quantidadeSaldoGer ");
        if (superiorValorizavel) {
            // Value comes from the movimentosEstoquesMoedas rows joined below; without those joins
            // this alias would not resolve.
            hql.append( "\t\t, sum(case when moes.dmMovimento = 'E' then memo.vlMovimento else -memo.vlMovimento end) as valorSaldo ");
        }
        hql.append( "from MovimentoEstoque moes ");
        hql.append( "inner join moes.produto prod ");
        hql.append( "inner join prod.grupoProduto grpr ");
        hql.append( "inner join grpr.metodoValorizacao meva ");
        hql.append( "inner join moes.localizacaoEstoque loes ");
        hql.append( "inner join loes.empresa empr ");
        // Left join keeps movements without a batch; they are grouped under a null idBatch instead
        // of being dropped.
        hql.append( "left join moes.batch batc ");
        if (superiorValorizavel) {

            // Joins each movement to its currency-value rows and their economic index, so the
            // index condition further down can keep only the filter's index.
            hql.append( "inner join moes.movimentosEstoquesMoedas memo ");
            hql.append( "inner join memo.parametroIndexador pain ");
            hql.append( "inner join pain.indiceEconomico inec ");
        }
        // 1=1 lets every later condition start with "and", whichever of them are appended.
        hql.append( "where 1=1 ");

        if (superiorValorizavel) {
            hql.append( " and (prod.dmProdutoSuperiorValorizavel = 'S') ");
            hql.append( " and inec.idIndiceEconomico = ? ");
            // In this branch the filter's index must be set; this parameter is the first in the
            // list because its '?' is the first appended.
            params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        } else {
            hql.append( " and (prod.dmProdutoSuperiorValorizavel = 'N' or prod.dmProdutoSuperiorValorizavel is null) ");
        }

        hql.append( " and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());


        // The owner condition is added only when exactly one of the two flags is true; with both
        // true or both false, own and third-party locations are returned alike.
        if ( filter.getValorizaProprio()    && !filter.getValorizaTerceiro() ) {
            hql.append( " and loes.proprioTerceiro = ? ");
            params.add(ProprioTerceiro.PROPRIO);
        }
        if ( filter.getValorizaTerceiro() && !filter.getValorizaProprio() ) {
            hql.append( " and loes.proprioTerceiro = ? ");
            params.add(ProprioTerceiro.TERCEIRO);
        }
        hql.append("and meva.dmTipoValorizacao = ? ");
        params.add(TipoValorizacao.CUSTO_MEDIO);
        hql.append("and prod.dmCategoriaProduto = 'C' ");
        hql.append("and moes.dtMovimento <= ? ");
        // The cut-off is the last day of the filter date's month, so a date of the 10th still
        // includes movements up to the month's end.
        params.add(DateUtils.ultimoDiaMesLocalDate(filter.getData()));

        // Skipped when the group string is null or empty; the range condition is appended as HQL
        // text and adds no positional parameter, so the params list stays aligned.
        if ( filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos()) ) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs( filter.getCdsGruposProdutos() ), true);
            hql.append( " and ").append( parser.hql() ).append(" ");
        }

        // Groups per owner flag, internal/external flag and batch, plus every column of Produto
        // under alias prod as listed by dao, so one product can yield several rows.
        hql.append("group by loes.proprioTerceiro, loes.internoExterno, batc.idBatch ");
        hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
        // Only positive net principal quantities survive; a product whose entries and exits cancel
        // to 0 returns no row.
        hql.append("having sum(case when moes.dmMovimento = 'E' then moes.qtMovimento else -moes.qtMovimento end) > 0 ");

        List<ValorizacaoEstoqueCustoMedioCouroDTO> queryResult =  dao.query( ValorizacaoEstoqueCustoMedioCouroDTO.class, hql.toString(), params.toArray());
        // Rows are bucketed by produto as the map's key equality decides; a product's list keeps
        // the order in which the query returned its rows.
        Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> result = new HashMap<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>>();
        for (ValorizacaoEstoqueCustoMedioCouroDTO dto: queryResult) {
            List<ValorizacaoEstoqueCustoMedioCouroDTO> dtos = result.get(dto.getProduto());
            if (dtos == null) {
                dtos = new ArrayList<ValorizacaoEstoqueCustoMedioCouroDTO>();
                result.put(dto.getProduto(), dtos);
            }
            dtos.add(dto);
        }
        return result;
    }

    /**
     * Returns unit cost per product code for the given batches, from MovimentoLoteCusto joined
     * through the cost lot's batch; an empty or null-checked empty set returns an empty map
     * without querying.
     */
    public Map<String, Double> getSaldoUnitarioCustoPorProdutoControladoPorBatch( GeracaoValorizacaoEstoqueDTO filter, Set<Long> idsBatch) {

        Map<String, Double> result = new HashMap<String, Double>();

        if(CollectionsUtil.isEmpty(idsBatch)) {
            return result;
        }

        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append( "select \t  prod.cdProduto as cdProduto ");
        // The alias names a BigDecimal value, which insertSaldosToMap reads as the second column
        // by position.
        hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.valorCustoMedio else -mlcu.valorCustoMedio end) as valorSaldoAsBigDecimal ");
        hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end) as quantidadeSaldo ");
        hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidadeGerSaldo ");
        // Column order (code, value, quantity, managerial quantity, control unit) is the
        // positional contract with insertSaldosToMap.
        hql.append( "        , grpr.dmUnidadeControleEstoque as unidadeControle ");
        hql.append( " from MovimentoLoteCusto mlcu ");
        hql.append( " inner join mlcu.loteCusto locu ");
        hql.append( " inner join locu.batch batc ");
        hql.append( " inner join batc.produto prod ");
        hql.append( " inner join prod.grupoProduto grpr ");
        // Unlike the stock-movement queries, there is no company condition here; the batch ids
        // alone select the lots.
        hql.append( " where 1=1 ");

        hql.append("and mlcu.dtMovimento <= ? ");
        params.add(DateUtils.ultimoDiaMesLocalDate(filter.getData()));

        // Appends the IN condition on batc.idBatch as text; no positional parameter is added, so
        // the date stays the only '?'.
        HQLUtil.hugeInHQL(new ArrayList<Long>(idsBatch),"batc.idBatch",hql);

        if ( filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos()) ) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs( filter.getCdsGruposProdutos() ), true);
            hql.append( " and ").append( parser.hql() ).append(" ");
        }

        // Grouping by product code merges all listed batches of the same product into one value
        // and quantity sum.
        hql.append( " group by prod.cdProduto, grpr.dmUnidadeControleEstoque ");

        List<Object[]> queryResult =  dao.query( hql.toString(), params.toArray() );
        insertSaldosToMap(result, queryResult);

        return result;
    }

    /**
     * Same unit-cost calculation, but reached through the cost lot's own product and restricted to
     * the company, to non-superior-valorizable products and to the given product codes; empty
     * input returns an empty map.
     */
    public  Map<String, Double> getSaldoUnitarioPorProdutoNaoControladoPorBatchENaoSuperiorValorizavel(GeracaoValorizacaoEstoqueDTO filter, Set<String> cdsProdutosNaoControladosPorBatch) {

        Map<String, Double> result = new HashMap<String, Double>();

        if(CollectionsUtil.isEmpty(cdsProdutosNaoControladosPorBatch)) {
            return result;
        }

        List<Object> params = new ArrayList<>();
        StringBuffer hql = new StringBuffer();
        hql.append( "select \t  prod.cdProduto as cdProduto ");
        hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.valorCustoMedio else -mlcu.valorCustoMedio end) as valorSaldo ");
        hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end) as quantidadeSaldo ");
        hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidadeGerSaldo ");
        hql.append( "        , grpr.dmUnidadeControleEstoque as unidadeControle ");
        hql.append( " from MovimentoLoteCusto mlcu ");
        hql.append( " inner join mlcu.loteCusto locu ");
        hql.append( " inner join locu.empresa empr ");
        hql.append( " inner join locu.produto prod ");
        hql.append( " inner join prod.grupoProduto grpr ");
        hql.append( " where 1=1 ");
        hql.append( " and ( prod.dmProdutoSuperiorValorizavel = 'N' or prod.dmProdutoSuperiorValorizavel is null ) ");

        hql.append( " and empr.cdEmpresa = ? ");
        params.add(filter.getEmpresa().getCdEmpresa());

        hql.append("and mlcu.dtMovimento <= ? ");
        params.add(DateUtils.ultimoDiaMesLocalDate(filter.getData()));

        // The codes are strings, so this variant of the IN helper quotes each one.
        HQLUtil.hugeInHQLAdicionandoAspas(new ArrayList<String>(cdsProdutosNaoControladosPorBatch), "prod.cdProduto", hql);

        if ( filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos()) ) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs( filter.getCdsGruposProdutos() ), true);
            hql.append( " and ").append( parser.hql() ).append(" ");
        }

        hql.append( " group by prod.cdProduto, grpr.dmUnidadeControleEstoque ");



        // Parameter order is company, then date, matching the two '?' in the order appended.
        List<Object[]> queryResult =  dao.query( hql.toString(), params.toArray() );
        insertSaldosToMap(result, queryResult);

        return result;
    }


    /**
     * Adds one entry per row: cdProduto mapped to value divided by quantity. A duplicate code
     * replaces the earlier entry.
     */
    private void insertSaldosToMap(Map<String, Double> result,  List<Object[]> queryResult) {

        for (Object[] objects : queryResult) {

            String cdProduto = (String) objects[0];
            BigDecimal valor = (BigDecimal) objects[1];
            Double quantidade = (Double) objects[2];
            Double quantidadeGer = (Double) objects[3];
            // The group's control unit decides which quantity divides the value: principal
            // quantity for PRINCIPAL, managerial quantity otherwise.
            PrincipalGerencial unidadeControle = (PrincipalGerencial) objects[4];
            Double qtdeCalculo = PrincipalGerencial.PRINCIPAL == unidadeControle ? quantidade : quantidadeGer;

            // A zero quantity gives 0.0 instead of a division; otherwise the quotient is taken
            // with 16 decimal places, e.g. value 1500 over principal quantity 300 gives 5.0.
            Double vlUnitario = qtdeCalculo.equals(0.0)? 0.0: DecimalUtil.dividir(valor, qtdeCalculo, 16).doubleValue();
            result.put(cdProduto, vlUnitario);

        }
    }

    /**
     * Fills one map from four searches in a fixed order: own with batch, own without batch,
     * third-party by batch, third-party by superior product. A key that compares equal to an
     * earlier one replaces its value, so for the same code and owner flag the later search wins.
     */
    public Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> buscaValoresEstoquesProdutos(GeracaoValorizacaoEstoqueDTO filter, Set<Long> idsBatches, Set<String> cdsProdutosSemBatches) {
        Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> valoresEstoquesProdutos = new HashMap<>();

        valoresEstoquesProdutos.putAll( pesquisaValoresCustosMediosPropriosComBatch( filter, idsBatches  ) );
        valoresEstoquesProdutos.putAll( pesquisaValoresCustosMediosPropriosSemBatch( filter, cdsProdutosSemBatches  ) );
        valoresEstoquesProdutos.putAll( pesquisaValoresCustosMediosTerceirosComBatch( filter, idsBatches  ) );
        valoresEstoquesProdutos.putAll( pesquisaValoresCustosMediosTerceirosSemBatch( filter, cdsProdutosSemBatches  ) );

        return valoresEstoquesProdutos;
    }

    /**
     * Third-party balances for the given batches; conversion must run before grouping so the
     * grouped rows carry lot quantities already in the stock unit.
     */
    private Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque>  pesquisaValoresCustosMediosTerceirosComBatch( GeracaoValorizacaoEstoqueDTO filter,  Set<Long> idsBatches  ) {

        List<ProdutoValorizacaoEstoqueTerceiro> queryResult = pesquisaSaldoERastreabilidade(filter,idsBatches);
        converteQuantidadeGerencialLoteParaUnidadeMedidaEstoque(queryResult);
        Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> result = agrupaQueryPorProduto(queryResult);
        return result;
    }

    /**
     * Despite taking product codes without batches, this path matches them against superior
     * products and sums the batch-traced movements of their subordinate products.
     */
    private Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque>  pesquisaValoresCustosMediosTerceirosSemBatch(GeracaoValorizacaoEstoqueDTO filter,  Set<String> cdsProdutosSemBatches  ) {

        List<ProdutoValorizacaoEstoqueTerceiro> queryResult = pesquisaSaldoERastreabilidadeParaProdutosSuperiores(filter,cdsProdutosSemBatches);
        converteQuantidadeGerencialLoteParaUnidadeMedidaEstoque(queryResult);
        Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> result = agrupaQueryPorProduto(queryResult);
        return result;
    }

    /**
     * Merges rows by product code under the TERCEIRO flag. The first row of a code seeds a
     * ProdutoValorizacaoEstoque; later rows add their percentage-based value, principal balance
     * and managerial balance to it.
     */
    protected Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> agrupaQueryPorProduto(List<ProdutoValorizacaoEstoqueTerceiro> queryResult) {
        Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> result = new HashMap<>();

        for (ProdutoValorizacaoEstoqueTerceiro produtoValorEstoqueTerceiro : queryResult) {
            ProdutoProprioTerceiro key = new ProdutoProprioTerceiro(produtoValorEstoqueTerceiro.getCdProduto(), ProprioTerceiro.TERCEIRO);
            if(result.containsKey(key)) {
                Double valorEstoqueTerceiro = produtoValorEstoqueTerceiro.getValorEstoqueConformePercentual();
                Double saldoPrincipal = produtoValorEstoqueTerceiro.getSaldoPrincipalConformePercentual();
                Double saldoGerencial = produtoValorEstoqueTerceiro.getSaldoGerencialConformePercentual();
                ProdutoValorizacaoEstoque produtoValorizacaoEstoque = result.get(key);

                // Value is added with 8 passed as the precision argument and stored back as a
                // BigDecimal built from the double; quantities below use 3.
                Double valorTotal = DecimalUtil.somar(produtoValorizacaoEstoque.getValor(), valorEstoqueTerceiro, 8);
                produtoValorizacaoEstoque.setValor( new BigDecimal(valorTotal.doubleValue()));

                Double qtTotal = DecimalUtil.somar(produtoValorizacaoEstoque.getQuantidade(), saldoPrincipal, 3);
                produtoValorizacaoEstoque.setQuantidade(qtTotal);

                Double qtGerTotal = DecimalUtil.somar(produtoValorizacaoEstoque.getQuantidadeGer(), saldoGerencial, 3);
                produtoValorizacaoEstoque.setQuantidadeGer(qtGerTotal);

                result.put(key, produtoValorizacaoEstoque);

            } else {
                ProdutoValorizacaoEstoque produtoValorizacaoEstoque = new ProdutoValorizacaoEstoque(produtoValorEstoqueTerceiro);
                result.put(key, produtoValorizacaoEstoque);
            }
        }
        return result;
    }

    /**
     * Converts each row's lot managerial quantity in place, from the lot's managerial unit to the
     * unit the product group controls stock in, and overwrites qtGerencialLote with the result.
     */
    public void converteQuantidadeGerencialLoteParaUnidadeMedidaEstoque(List<ProdutoValorizacaoEstoqueTerceiro> queryResult) {
        for (ProdutoValorizacaoEstoqueTerceiro produtoValorizacaoEstoqueTerceiro : queryResult) {
            // PRINCIPAL picks the product's principal unit; any other control unit, including
            // null, picks the product's managerial unit.
            Integer idUnidadeMedidaEstoque = PrincipalGerencial.PRINCIPAL == produtoValorizacaoEstoqueTerceiro.getUnidadeControle() ?
                    produtoValorizacaoEstoqueTerceiro.getIdUnidadeMedidaPrincipalSaldo() : produtoValorizacaoEstoqueTerceiro.getIdUnidadeMedidaGerencialSaldo();

            Double qtGerencialLoteConvertidaParaUnidadeEstoque = fatorConversaoBO.converteValores(produtoValorizacaoEstoqueTerceiro.getIdUnidadeGerencialLote(),
                    idUnidadeMedidaEstoque,
                    produtoValorizacaoEstoqueTerceiro.getQtGerencialLote());

            produtoValorizacaoEstoqueTerceiro.setQtGerencialLote(qtGerencialLoteConvertidaParaUnidadeEstoque);
        }
    }

    /**
     * One row per product and distinct combination of lot-expedient attributes (percentage,
     * managerial quantity, unit and indexed total), for third-party locations only. An empty set
     * returns an empty list without querying.
     */
    private List<ProdutoValorizacaoEstoqueTerceiro> pesquisaSaldoERastreabilidade(GeracaoValorizacaoEstoqueDTO filter,Set<Long> idsBatches) {
        if(idsBatches.isEmpty()) {
            return new ArrayList<>();
        }

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as saldoPrincipal ");
        hql.append(", unes.idUnidadeMedida as idUnidadeMedidaPrincipalSaldo ");
        hql.append(", sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as saldoGerencial ");
        hql.append(", unges.idUnidadeMedida as idUnidadeMedidaGerencialSaldo ");
        hql.append(", prod.cdProduto as cdProduto ");
        hql.append(", grpr.dmUnidadeControleEstoque as unidadeControle ");
        hql.append(", rast.peLoteExpediente as peLoteExpediente ");
        hql.append(", loex.qtGerencial as qtGerencialLote ");
        hql.append(", unmg.idUnidadeMedida as idUnidadeGerencialLote ");
        hql.append(", lidx.vlTotal as valorTotalLote ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.batch batc ");
        hql.append("inner join moes.produto prod ");
        hql.append("inner join prod.unidadeMedida unes ");
        hql.append("inner join prod.unidadeMedidaGerencial unges ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join batc.rastreabilidade rast ");
        hql.append("inner join rast.loteExpediente loex ");
        hql.append("inner join loex.expediente expe ");
        hql.append("inner join loex.lotesExpedientesIdx lidx ");
        hql.append("inner join lidx.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join loex.unidadeMedidaEstGer unmg ");
        // 'T' restricts to third-party locations, and only movements flagged to update quantity
        // count toward the balance.
        hql.append("where loes.proprioTerceiro = 'T' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        // Named parameters here, so the order of the puts does not matter; the names must match
        // the :placeholders.
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico",filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and moes.dtMovimento <= :dtFiltro ");
        parameters.put("dtFiltro", DateUtils.ultimoDiaMesLocalDate(filter.getData()));

        // The IN helper for batch ids receives no parameter map, so it adds no named parameter
        // here.
        HQLUtil.hugeInHQL(new ArrayList<Long>(idsBatches), "batc.idBatch", hql);

        // Every non-aggregated select column is grouped; a product split across lots with
        // different percentages or totals returns one row per lot, which agrupaQueryPorProduto
        // later sums.
        hql.append("group by unes.idUnidadeMedida ");
        hql.append(", unges.idUnidadeMedida ");
        hql.append(", prod.cdProduto ");
        hql.append(", grpr.dmUnidadeControleEstoque ");
        hql.append(", rast.peLoteExpediente ");
        hql.append(", loex.qtGerencial ");
        hql.append(", unmg.idUnidadeMedida ");
        hql.append(", lidx.vlTotal ");
        // Keeps only groups with a positive net principal balance.
        hql.append("having sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");
        hql.append("order by prod.cdProduto ");

        return dao.namedQuery(ProdutoValorizacaoEstoqueTerceiro.class,hql.toString(),parameters);
    }

    /**
     * Same query as pesquisaSaldoERastreabilidade, but selected, filtered, grouped and ordered by
     * the superior product's code. Balances of all products under one superior therefore land
     * under that superior's code.
     */
    private List<ProdutoValorizacaoEstoqueTerceiro> pesquisaSaldoERastreabilidadeParaProdutosSuperiores(GeracaoValorizacaoEstoqueDTO filter,
                                                                                                        Set<String> cdsProdutosSuperiores) {

        if(cdsProdutosSuperiores.isEmpty()) {
            return new ArrayList<>();
        }

        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append("select sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) as saldoPrincipal ");
        hql.append(", unes.idUnidadeMedida as idUnidadeMedidaPrincipalSaldo ");
        hql.append(", sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ELSE -moes.qtMovimentoGer END) as saldoGerencial ");
        hql.append(", unges.idUnidadeMedida as idUnidadeMedidaGerencialSaldo ");
        hql.append(", superior.cdProduto as cdProduto ");
        hql.append(", grpr.dmUnidadeControleEstoque as unidadeControle ");
        hql.append(", rast.peLoteExpediente as peLoteExpediente ");
        hql.append(", loex.qtGerencial as qtGerencialLote ");
        hql.append(", unmg.idUnidadeMedida as idUnidadeGerencialLote ");
        hql.append(", lidx.vlTotal as valorTotalLote ");
        hql.append("from MovimentoEstoque moes ");
        hql.append("inner join moes.batch batc ");
        hql.append("inner join moes.produto prod ");
        // Inner join drops products that have no superior product.
        hql.append("inner join prod.produtoSuperior superior ");
        hql.append("inner join prod.unidadeMedida unes ");
        hql.append("inner join prod.unidadeMedidaGerencial unges ");
        hql.append("inner join prod.grupoProduto grpr ");
        hql.append("inner join moes.localizacaoEstoque loes ");
        hql.append("inner join batc.rastreabilidade rast ");
        hql.append("inner join rast.loteExpediente loex ");
        hql.append("inner join loex.expediente expe ");
        hql.append("inner join loex.lotesExpedientesIdx lidx ");
        hql.append("inner join lidx.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join loex.unidadeMedidaEstGer unmg ");
        hql.append("where loes.proprioTerceiro = 'T' ");
        hql.append("and moes.dmAtualizaQtde = 'S' ");
        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico",filter.getIndiceEconomico().getIdIndiceEconomico());
        hql.append("and moes.dtMovimento <= :dtFiltro ");
        parameters.put("dtFiltro", DateUtils.ultimoDiaMesLocalDate(filter.getData()));

        // Matches the given codes against the superior product's code, quoting each string.
        HQLUtil.hugeInHQLAdicionandoAspas(new ArrayList<String>(cdsProdutosSuperiores), "superior.cdProduto", hql);

        hql.append("group by unes.idUnidadeMedida ");
        hql.append(", unges.idUnidadeMedida ");
        hql.append(", superior.cdProduto ");
        hql.append(", grpr.dmUnidadeControleEstoque ");
        hql.append(", rast.peLoteExpediente ");
        hql.append(", loex.qtGerencial ");
        hql.append(", unmg.idUnidadeMedida ");
        hql.append(", lidx.vlTotal ");
        hql.append("having sum( CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ELSE -moes.qtMovimento END) > 0.0 ");
        hql.append("order by superior.cdProduto ");

        return dao.namedQuery(ProdutoValorizacaoEstoqueTerceiro.class,hql.toString(),parameters);
    }

    /**
     * Puts each row under its code and the given owner flag; a code repeated in the list keeps
     * only its last row, and existing entries for the same key are replaced.
     */
    public void agrupaPorProdutoProprioOuTerceiro(Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> result, List<ProdutoValorizacaoEstoque> queryResult, ProprioTerceiro proprioTerceiro) {
        for ( ProdutoValorizacaoEstoque produtoValorizacaoEstoque: queryResult ) {
            ProdutoProprioTerceiro key = new ProdutoProprioTerceiro( produtoValorizacaoEstoque.getCdProduto() , proprioTerceiro );
            result.put(key, produtoValorizacaoEstoque);
        }
    }

    /**
     * Own-stock values for products without batch, read from MovimentoLoteCusto through the cost
     * lot's product and company; an empty code set returns an empty map.
     */
    private Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque>  pesquisaValoresCustosMediosPropriosSemBatch(GeracaoValorizacaoEstoqueDTO filter,  Set<String> cdsProdutosSemBatches  ) {

        Map<String, Object> parameters = new HashMap<>();

        Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> result = new HashMap<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque>();
        if (!cdsProdutosSemBatches.isEmpty()) {
            StringBuffer hql = new StringBuffer();
            hql.append( "select \t  prod.cdProduto as cdProduto ");
            hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.valorCustoMedio else -mlcu.valorCustoMedio end) as valor ");
            hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end) as quantidade ");
            hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidadeGer ");
            hql.append( "        , grpr.dmUnidadeControleEstoque as unidadeControle ");
            hql.append( " from MovimentoLoteCusto mlcu ");
            hql.append( " inner join mlcu.loteCusto locu ");
            hql.append( " inner join locu.empresa empr ");
            hql.append( " inner join locu.produto prod ");
            hql.append( " inner join prod.grupoProduto grpr ");
            hql.append( " where 1=1 ");
            // Limited to products not flagged as superior-valorizable, like the unit-cost query
            // for products without batch.
            hql.append( " and ( prod.dmProdutoSuperiorValorizavel = 'N' or prod.dmProdutoSuperiorValorizavel is null ) ");

            hql.append( " and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa",filter.getEmpresa().getCdEmpresa());

            hql.append("and mlcu.dtMovimento <= :dtFiltro ");
            parameters.put("dtFiltro",DateUtils.ultimoDiaMesLocalDate(filter.getData()));

            // This overload also receives the parameter map, in which the helper can register the
            // product codes as named parameters.
            HQLUtil.hugeInHQL(new ArrayList<String>(cdsProdutosSemBatches), "prod.cdProduto", hql,parameters);

            if ( filter.getCdsGruposProdutos() != null && !"".equals(filter.getCdsGruposProdutos()) ) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs( filter.getCdsGruposProdutos() ), true);
                hql.append( " and ").append( parser.hql() ).append(" ");
            }

            // The aliases valor, quantidade, quantidadeGer and unidadeControle are mapped by name
            // onto ProdutoValorizacaoEstoque.
            hql.append( " group by prod.cdProduto, grpr.dmUnidadeControleEstoque ");

            List<ProdutoValorizacaoEstoque> queryResult = dao.namedQuery(ProdutoValorizacaoEstoque.class,hql.toString(),parameters);
            agrupaPorProdutoProprioOuTerceiro(result, queryResult, ProprioTerceiro.PROPRIO);

        }
        return result;
    }

    /**
     * Own-stock values for the given batches. The product comes from the batch and no company
     * condition is applied; a null or empty set returns an empty map.
     */
    private Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque>  pesquisaValoresCustosMediosPropriosComBatch(GeracaoValorizacaoEstoqueDTO filter,  Set<Long> idsBatches  ) {

        Map<String, Object> parameters = new HashMap<>();

        Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> result = new HashMap<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque>();


        // Proprios com batch
        if( CollectionsUtil.isNotEmpty(idsBatches)  ) {
            StringBuffer hql = new StringBuffer();
            hql.append( "select \t  prod.cdProduto as cdProduto  ");
            hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.valorCustoMedio else -mlcu.valorCustoMedio end) as valor ");
            hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimento else -mlcu.qtMovimento end) as quantidade ");
            hql.append( "\t\t, sum (case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) as quantidadeGer ");
            hql.append( "        , grpr.dmUnidadeControleEstoque as unidadeControle ");
            hql.append( " from MovimentoLoteCusto mlcu ");
            hql.append( " inner join mlcu.loteCusto locu ");
            hql.append( " inner join locu.batch batc ");
            hql.append( " inner join batc.produto prod ");
            hql.append( " inner join prod.grupoProduto grpr ");
            hql.append( " where 1=1 ");

            hql.append("and mlcu.dtMovimento <= :dtFiltro ");
            parameters.put("dtFiltro",DateUtils.ultimoDiaMesLocalDate(filter.getData()));

            // Only the date is a named parameter; the batch ids go into the HQL as an IN condition
            // without touching the map.
            HQLUtil.hugeInHQL(new ArrayList<Long>(idsBatches), "batc.idBatch", hql);

            // Blank group strings skip the filter; isNotBlank also treats whitespace-only strings
            // as absent, unlike the null/empty check in the other queries.
            if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
                HQLRangeParser parser = new HQLRangeParser();
                parser.parse("grpr.cdGrupoProduto", grupoProdutoBO.geraIDs( filter.getCdsGruposProdutos() ), true);
                hql.append( " and ").append( parser.hql() ).append(" ");
            }

            // Batches of the same product are merged into one row per product code, stored under
            // PROPRIO.
            hql.append( " group by prod.cdProduto, grpr.dmUnidadeControleEstoque ");

            List<ProdutoValorizacaoEstoque> queryResult = dao.namedQuery(ProdutoValorizacaoEstoque.class,hql.toString(),parameters);
            agrupaPorProdutoProprioOuTerceiro(result, queryResult, ProprioTerceiro.PROPRIO);

        }

        return result;
    }
}
