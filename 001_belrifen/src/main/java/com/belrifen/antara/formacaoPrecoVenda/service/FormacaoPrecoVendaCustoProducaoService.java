/*
 * Builds production-cost trees for sale-price formation. Formula items are priced from a cached
 * list of product values and summed into formula totals, and formula totals are summed into
 * composition totals, with colour formula items added when a colour is given.
 * itensFormulasVersaoAtual queries released formula items and passes them to
 * getCustosFormulasItens, which prices each row and groups the rows by formula.
 * getItensCustosComposicoes runs that once per composition item, stamps the composition data on
 * each formula and groups the results again by composition. Prices come through retornaPrecoLista,
 * which fills the fields listPrecos and tipoValorAnterior on demand and reads from them
 * afterwards, so the price cache stays on the service instance between calls. The caller's
 * CustoProducaoFilter is changed along the way: its formula id, version, product code and product
 * set are all overwritten.
 */
package com.belrifen.antara.formacaoPrecoVenda.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.formacaoPrecoVenda.domain.CalculadorCambioProdutoValorMoeda;
import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaInterface;
import com.belrifen.antara.industrial.custo.bo.AnaliseCustoFactory;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.bo.ComposicaoBO;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class FormacaoPrecoVendaCustoProducaoService {

    @Resource (name = "ComposicaoBO")
    private ComposicaoBO composicaoBO;
    @Resource
    private DaoManager dao;
    @Resource
    private FormacaoPrecoVendaProdutoValorMoedaService formacaoPrecoVendaProdutoValorMoedaService;

    /**
     * Price cache shared by every pricing method of this instance. zeraListaPreco replaces it with
     * an empty list, and the next retornaPrecoLista call then queries again.
     */
    private List<CalculadorCambioProdutoValorMoeda> listPrecos;
    /**
     * Cost-type value from the last retornaPrecoLista call that had a product code or a product
     * set. If the next call has a different value, listPrecos is cleared.
     */
    private String tipoValorAnterior = null;

    /**
     * Appends the colour formula items for one composition item and colour to custoComposicao,
     * adds their totals to its vlTotal, and returns the same object it received. Example: a unit
     * price of 12.5 and a peMaterial of 4 give 50, or 0.5 when the parent's formula type is F.
     */
    public CustoComposicao alimentaCustosFormulasCores(CustoProducaoFilter custoProducaoFilter
            , Long idComposicaoItem, Integer idCor, CustoComposicao custoComposicao
            , FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) throws AntaraException {

        List<CustoComposicao> itensFormulasCores
                = composicaoBO.itensFormulasCores(idComposicaoItem, idCor);

        // With the product set cleared, retornaPrecoLista skips the batched load and fetches by
        // the single product code. The filter still has no set after this method returns.
        custoProducaoFilter.setSetProdutos(null);

        for (CustoComposicao obj : itensFormulasCores) {

            CustoComposicao custoComposicaoCor = AnaliseCustoFactory.createCustoComposicao(obj, "ComposicaoItem");
            // Emptying the cache before each item forces a new price query per colour item,
            // limited to that item's product code.
            zeraListaPreco();
            custoProducaoFilter.setCdProduto(custoComposicaoCor.getCdProduto());
            custoComposicaoCor.setVlUnitario(retornaPrecoLista(custoProducaoFilter, formacaoPrecoVendaInterface));
            custoComposicaoCor.setVlTotal(DecimalUtil.multiplicar(custoComposicaoCor.getVlUnitario()
                    , custoComposicaoCor.getPeMaterial(), 10));
            custoComposicaoCor.setDmFormulaCor("S");
            // The division by 100 depends on the parent's formula type, not on the colour item's
            // own type.
            if ("F".equals(custoComposicao.getDmTipoFormula())) {
                custoComposicaoCor.setVlTotal(DecimalUtil.dividir(custoComposicaoCor.getVlTotal()
                        , new Double(100), 10));
            }
            // Colour totals are added to the parent at scale 10. Item totals in
            // getCustosFormulasItens use scale 4.
            custoComposicao.setVlTotal(DecimalUtil.somar(custoComposicao.getVlTotal()
                    , custoComposicaoCor.getVlTotal(), 10));
            custoComposicao.getCustosComposicoesItens().add(custoComposicaoCor);
        }

        return custoComposicao;
    }


    ///---------------------------------------------------------------
    //  PORCENTAGEM DE FORMULA SERA SEMPRE 1 QUANDO TIPO DE COMPOSICAO = F
    ///---------------------------------------------------------------
    public List<CustoComposicao> getItensCustosComposicoes(List<ComposicaoItem> itensComposicoes
            , CustoProducaoFilter custoProducaoFilter
            , FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) throws AntaraException {
        // Returns one composition node for each run of consecutive items that share an
        // idComposicao, and each node holds its formula nodes. Each formula node is a costed
        // formula from itensFormulasVersaoAtual, cloned and tagged with the composition item's
        // data.
        CustoComposicao custoComposicao;
        List<CustoComposicao> itensCustosComposicoes = new ArrayList<CustoComposicao>();
        List<CustoComposicao> itens = new ArrayList<CustoComposicao>();
        for (ComposicaoItem composicaoItem : itensComposicoes) {
            // The same filter is reused for every composition item. Setting the formula id and
            // clearing the version limits the query to the latest released version of that
            // formula.
            custoProducaoFilter.setIdFormula(composicaoItem.getFormula().getIdFormula());
            custoProducaoFilter.setNrVersao(null);

            itens = itensFormulasVersaoAtual(custoProducaoFilter, formacaoPrecoVendaInterface);

            for (CustoComposicao custoComposicaoFor : itens) {
                custoComposicao = AnaliseCustoFactory.cloneCustoComposicao(custoComposicaoFor);
                custoComposicao.setIdComposicao(composicaoItem.getComposicaoVersao().getComposicao().getIdComposicao());
                custoComposicao.setCdComposicao(composicaoItem.getComposicaoVersao().getComposicao().getCdComposicao());
                custoComposicao.setNmComposicao(composicaoItem.getComposicaoVersao().getComposicao().getNmComposicao());
                custoComposicao.setDmTipoComposicao(composicaoItem.getComposicaoVersao().getComposicao().getDmTipoComposicao());
                custoComposicao.setIdComposicaoItem(composicaoItem.getIdComposicaoItem());
                custoComposicao.setSqComposicaoItem(composicaoItem.getSqComposicaoItem());
                custoComposicao.setPeFatorFormula("F".equals(custoComposicao.getDmTipoComposicao()) ? new Double(1) : composicaoItem.getPeFatorFormula());
                custoComposicao.setDmFormulaCor("N");
                custoComposicao.setKgSetupMaquina(composicaoItem.getKgSetupMaquina());

                // The node is listed before the colour items are attached.
                // alimentaCustosFormulasCores changes and returns this same object, so the listed
                // node still receives the colour items and their totals.
                itensCustosComposicoes.add(custoComposicao);
                if (custoProducaoFilter.getCor() != null) {
                    custoComposicao = alimentaCustosFormulasCores(custoProducaoFilter
                            , composicaoItem.getIdComposicaoItem()
                            , custoProducaoFilter.getCor().getIdDetalheCaracteristica()
                            , custoComposicao
                            , formacaoPrecoVendaInterface);
                }

            }
        }

        List<CustoComposicao> custosComposicoes = new ArrayList<CustoComposicao>();
        // Because the starting id is 0, the first item always opens a group unless its
        // idComposicao is 0. Only adjacent items with the same id share a group, so the order of
        // itensComposicoes decides the grouping.
        int idComposicaoAtual = 0;
        CustoComposicao custoComposicaoAtual = null;
        for (CustoComposicao custoComposicaoItem : itensCustosComposicoes) {
            if (custoComposicaoItem.getIdComposicao() != idComposicaoAtual) {
                custoComposicaoAtual = AnaliseCustoFactory.cloneCustoComposicao(custoComposicaoItem);
                custoComposicaoAtual.setNmObjeto("Composicao");
                custoComposicaoAtual.setCustosComposicoesItens(new ArrayList<CustoComposicao>());
                custoComposicaoAtual.setVlTotal(new Double(0));
                custoComposicaoAtual.setVlUnitario(new Double(0));
                custosComposicoes.add(custoComposicaoAtual);
            }
            custoComposicaoItem.setObjetoPai(custoComposicaoAtual);
            custoComposicaoAtual.getCustosComposicoesItens().add(custoComposicaoItem);
            // A composition total is the sum of its formula totals, colour additions included, at
            // scale 4. Its vlUnitario stays 0.
            custoComposicaoAtual.setVlTotal(DecimalUtil.somar(custoComposicaoAtual.getVlTotal(), custoComposicaoItem.getVlTotal(), 4));
            idComposicaoAtual = custoComposicaoItem.getIdComposicao();
        }

        // Each child's percentage is taken against its own formula's total, now including colour
        // items, and this overwrites the values set in getCustosFormulasItens. Children with a
        // zero total, and all children of a formula with a zero total, keep their earlier peValor.
        // Example: a child of 0.5 in a formula totalling 2 gets 25.
        for (CustoComposicao custoComposicaoFormula : itensCustosComposicoes) {
            if (custoComposicaoFormula.getVlTotal() > 0) {
                for (CustoComposicao custoComposicaoItem : custoComposicaoFormula.getCustosComposicoesItens()) {
                    if (custoComposicaoItem.getVlTotal() > 0) {
                        custoComposicaoItem.setPeValor(DecimalUtil.dividir(
                                DecimalUtil.multiplicar(new Double(100), custoComposicaoItem.getVlTotal(), 4), custoComposicaoFormula.getVlTotal(), 4));
                    }
                }
            }
        }
        return custosComposicoes;

    }


    /**
     * Builds a new MovimentoProdutoFilter from the production filter on every call, then
     * delegates.
     */
    private Double retornaPrecoLista(CustoProducaoFilter custoProducaoFilter, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) throws AntaraException {
        return retornaPrecoLista(convertCustoProducaoFilterToMovimentoProdutoFilter(custoProducaoFilter), formacaoPrecoVendaInterface);
    }


    /**
     * Returns 0 when the filter has neither a product code nor a product set. A set with no code
     * only loads the cache and still returns 0.
     */
    public Double retornaPrecoLista(MovimentoProdutoFilter movimentoProdutoFilter, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) throws AntaraException {
        Double preco = new Double(0);

        if (StringUtils.isNotEmpty(movimentoProdutoFilter.getCdProduto())
                || (movimentoProdutoFilter.getSetProdutos() != null)) {

            // The comparison uses != on the values, so the cache is cleared whenever the cost-type
            // value is not the same String object as on the previous call. On the first call it is
            // cleared whenever the type is non-null.
            if (tipoValorAnterior != movimentoProdutoFilter.getDmTipoValorCusto()) {
                zeraListaPreco();
            }

            // An empty cache triggers a load, including the empty list that zeraListaPreco leaves.
            // If the load finds nothing, the cache stays empty and the next call queries again.
            if (listPrecos == null || listPrecos.size() == 0) {
                listPrecos = getListaPrecos(formacaoPrecoVendaInterface, movimentoProdutoFilter);
            }

            if (StringUtils.isNotEmpty(movimentoProdutoFilter.getCdProduto())) {
                preco = retornaPrecoDaLista(movimentoProdutoFilter.getCdProduto(), formacaoPrecoVendaInterface);
            }

            // The type is recorded only on calls that had a code or a set, so calls that return 0
            // early leave it unchanged.
            tipoValorAnterior = movimentoProdutoFilter.getDmTipoValorCusto();

        }
        return preco;
    }

    /**
     * Searches the cache in order for the first entry with this product code and works out its
     * value from the price-formation settings and the chemical cost type. Returns 0 when nothing
     * matches or the cache is null or empty. cdProduto must not be null.
     */
    private Double retornaPrecoDaLista(String cdProduto, FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) {
        Double preco = new Double(0);

        if (listPrecos != null && listPrecos.size() > 0) {
            for (CalculadorCambioProdutoValorMoeda valor : listPrecos) {
                if (cdProduto.equals(valor.getProduto().getCdProduto())) {
                    preco = valor.with(formacaoPrecoVendaInterface).withTipoValorCustoMateriaPrima(formacaoPrecoVendaInterface.getDmTipoValorCustoQuimico()).getValorProduto();
                    break;
                }
            }
        }
        return preco;
    }

    /**
     * Leaves an empty list rather than null, so loops over the cache still work and
     * retornaPrecoLista's size check sees that a load is needed.
     */
    private void zeraListaPreco() {
        listPrecos = new ArrayList<CalculadorCambioProdutoValorMoeda>();
    }

    /**
     * Passes only these five fields to the price query. No other field of the production filter
     * reaches it.
     */
    private MovimentoProdutoFilter convertCustoProducaoFilterToMovimentoProdutoFilter(CustoProducaoFilter custoProducaoFilter) {
        MovimentoProdutoFilter movimentoProdutoFilter = new MovimentoProdutoFilter();
        movimentoProdutoFilter.setCdEmpresaLogada(custoProducaoFilter.getCdEmpresaLogada());
        movimentoProdutoFilter.setIdIndiceEconomico(custoProducaoFilter.getIdIndiceEconomico());
        movimentoProdutoFilter.setDmTipoValorCusto(custoProducaoFilter.getDmTipoValorCusto());
        movimentoProdutoFilter.setCdProduto(custoProducaoFilter.getCdProduto());
        movimentoProdutoFilter.setSetProdutos(custoProducaoFilter.getSetProdutos());
        return movimentoProdutoFilter;
    }

    /**
     * Loads prices into this instance's cache and returns that same list object, so later
     * retornaPrecoLista calls can reuse it.
     */
    public List<CalculadorCambioProdutoValorMoeda> getListaPrecos(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, CustoProducaoFilter custoProducaoFilter) throws AntaraException {
        return getListaPrecos(formacaoPrecoVendaInterface, convertCustoProducaoFilterToMovimentoProdutoFilter(custoProducaoFilter));
    }

    private List<CalculadorCambioProdutoValorMoeda> getListaPrecos(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, MovimentoProdutoFilter movimentoProdutoFilter) throws AntaraException {

        if (listPrecos == null) {
            listPrecos = new ArrayList<CalculadorCambioProdutoValorMoeda>();
        }

        // With a product set, the cache is rebuilt from scratch. Codes are sent in batches of at
        // most 1000, each code quoted with any single quote doubled, joined by commas. Example:
        // 2500 codes make three calls of 1000, 1000 and 500. An empty set makes no call and leaves
        // the cache empty.
        if (movimentoProdutoFilter.getSetProdutos() != null) {
            List<String> milProdutos = new ArrayList<String>(movimentoProdutoFilter.getSetProdutos());
            zeraListaPreco();

            StringBuffer buffer = new StringBuffer();
            int quebra = 0;
            for (int i = 0; i < milProdutos.size(); i++) {
                quebra++;
                buffer.append("'" + StringUtils.replace(milProdutos.get(i), "'", "''") + "',");
                if ((quebra == 1000) || (i + 1) == milProdutos.size()) {
                    // Removes the trailing comma left by the last code appended.
                    String newSetProdutos = buffer.replace(buffer.length() - 1, buffer.length(), "").toString();
                    listPrecos.addAll(getListaPrecosMilProdutos(formacaoPrecoVendaInterface, movimentoProdutoFilter, newSetProdutos));
                    quebra = 0;
                    buffer = new StringBuffer();
                }

            }
        } else if (movimentoProdutoFilter.getCdProduto() != null && !"".equals(movimentoProdutoFilter.getCdProduto())) {
            // Without a set, one call is made with no code list, and its results are appended to
            // whatever the cache already holds. The single-code case and the no-code case make the
            // same call.
            listPrecos.addAll(getListaPrecosMilProdutos(formacaoPrecoVendaInterface, movimentoProdutoFilter, null));
        } else {
            listPrecos.addAll(getListaPrecosMilProdutos(formacaoPrecoVendaInterface, movimentoProdutoFilter, null));
        }

        return listPrecos;
    }

    private List<CalculadorCambioProdutoValorMoeda> getListaPrecosMilProdutos(FormacaoPrecoVendaInterface formacaoPrecoVendaInterface, MovimentoProdutoFilter movimentoProdutoFilter, String setProdutos) {
        // setProdutos is either a quoted, comma-separated list of codes or null.
        return formacaoPrecoVendaProdutoValorMoedaService.getValoresConvertidosBySetProdutos(formacaoPrecoVendaInterface, movimentoProdutoFilter, setProdutos);
    }


    public List<CustoComposicao> itensFormulasVersaoAtual(CustoProducaoFilter custoProducaoFilter
            , FormacaoPrecoVendaInterface formacaoPrecoVendaInterface) throws AntaraException {
        // Queries the items of released formula versions and turns the rows into costed formula
        // nodes through getCustosFormulasItens.
        List<CustoComposicao> itens;
        HQLRangeParser parser = new HQLRangeParser();
        Map<String, Object> parameters = new HashMap<String, Object>();

        StringBuffer hql = new StringBuffer();
        // Each alias names the CustoComposicao property that its column fills in the query result.
        hql.append("select form.idFormula as idFormula ");
        hql.append("      ,form.cdFormula as cdFormula ");
        hql.append("      ,form.nmFormula as nmFormula ");
        hql.append("      ,form.dmTipoFormula as dmTipoFormula ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,foit.peMaterial as peMaterial ");
        hql.append("      ,fove.nrVersao as nrVersao ");
        hql.append("      ,arti.idDetalheCaracteristica as idArtigo ");
        hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.idDetalheCaracteristica as idCor ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.idDetalheCaracteristica as idEspessuraFinal ");
        hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,clie.cdPessoa as cdClienteInteger ");
        hql.append("      ,clie.nmFantasia as nmCliente ");

        hql.append("from FormulaItem as foit ");
        hql.append("inner join foit.formulaVersao as fove ");
        hql.append("inner join fove.formula as form ");
        hql.append("inner join foit.produto as prod ");

        // Left joins keep formulas that have no article, colour, final thickness or client.
        hql.append("left join form.artigo as arti ");
        hql.append("left join form.cor as cor ");
        hql.append("left join form.espessuraFinal as esfi ");
        hql.append("left join form.pessoa as clie ");

        hql.append("where fove.dmLiberado = 'S' ");

        // A formula matches the logged-in company when it belongs to that company directly or is
        // linked to it through FormulaEmpresa.
        if (custoProducaoFilter.getCdEmpresaLogada() != null) {
            hql.append("  and (form.empresa.cdEmpresa = :cdEmpresa or form in (select foem.formula ");
            hql.append("                                             from FormulaEmpresa as foem ");
            hql.append("                                             where foem.formula = form ");
            hql.append("                                               and foem.empresa.cdEmpresa = :cdEmpresa)) ");

            parameters.put("cdEmpresa", custoProducaoFilter.getCdEmpresaLogada());
        }

        if (custoProducaoFilter.getIdFormula() != null) {
            hql.append("  and form.idFormula = :idFormula ");
            parameters.put("idFormula", custoProducaoFilter.getIdFormula());
        }

        // Without a version number, each formula is limited to its highest released version
        // number.
        if (custoProducaoFilter.getNrVersao() == null) {
            hql.append("  and fove.nrVersao = (select max(versao.nrVersao) ");
            hql.append("                     from FormulaVersao as versao ");
            hql.append("                     where versao.formula.idFormula = form.idFormula ");
            hql.append("                       and versao.dmLiberado = 'S') ");
        } else {
            hql.append("  and fove.nrVersao = :nrVersao ");
            parameters.put("nrVersao", custoProducaoFilter.getNrVersao());
        }

        if (custoProducaoFilter.getDmTipoFormula() != null) {
            hql.append("  and form.dmTipoFormula = :dmTipoFormula ");
            parameters.put("dmTipoFormula", custoProducaoFilter.getDmTipoFormula());
        }

        //*************** INICIO FILTROS****************

        parser.parse("form.cdFormula", custoProducaoFilter.getHqlFormula(), false);
        // The parser collects the filter's range expressions for formula code, client, article,
        // colour and final thickness. They are appended below as one condition.
        parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
        parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false);
        parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false);
        parser.parse("esfi.cdDetalheCaracteristica", custoProducaoFilter.getHqlEspessuraFinal(), false);

        hql.append(" and ").append(parser.hql()).append(" ");
        // Ordering by formula keeps each formula's rows next to each other, which the grouping in
        // getCustosFormulasItens depends on. Ordering by sequence keeps items in formula order.
        hql.append(" order by form.idFormula, fove.idFormulaVersao, foit.sqFormulaItem ");

        List<CustoComposicao> result = dao.namedQuery(CustoComposicao.class, hql.toString(), parameters);
        itens = getCustosFormulasItens(result, custoProducaoFilter, formacaoPrecoVendaInterface);
        return itens;
    }


    public List<CustoComposicao> getCustosFormulasItens(List<CustoComposicao> itensFormulasArray
            , CustoProducaoFilter custoProducaoFilter
            , FormacaoPrecoVendaInterface formacaoPrecoVendaInterface)
            throws AntaraException {
        CustoComposicao custoComposicao;
        List<CustoComposicao> custosItensFormulas = new ArrayList<CustoComposicao>();

        // Gathers the distinct product codes onto the filter, so the first retornaPrecoLista call
        // loads every needed price in batches. Later calls read the cache for as long as the
        // cost-type value stays the same object.
        zeraListaPreco();
        Set<String> setProdutos = new HashSet<String>();
        for (CustoComposicao obj : itensFormulasArray) {
            setProdutos.add(obj.getCdProduto());
        }
        custoProducaoFilter.setSetProdutos(setProdutos);

        for (CustoComposicao obj : itensFormulasArray) {
            custoComposicao = AnaliseCustoFactory.createCustoFormula(obj, "FormulaItem");
            // Rows with no product code are still added, but get no price or total here.
            if (custoComposicao.getCdProduto() != null) {
                custoProducaoFilter.setCdProduto(custoComposicao.getCdProduto());
                custoComposicao.setVlUnitario(retornaPrecoLista(custoProducaoFilter, formacaoPrecoVendaInterface));
                if (custoComposicao.getVlUnitario() == null) {
                    custoComposicao.setVlUnitario(0D);
                }

                // Example: a unit price of 8 and a peMaterial of 2.5 give 20, or 0.2 for formula
                // type F.
                custoComposicao.setVlTotal(DecimalUtil.multiplicar(custoComposicao.getVlUnitario()
                        , custoComposicao.getPeMaterial(), 4));

                if ("F".equals(custoComposicao.getDmTipoFormula())) {
                    custoComposicao.setVlTotal(DecimalUtil.dividir(custoComposicao.getVlTotal()
                            , new Double(100), 4));
                }
            }
            custosItensFormulas.add(custoComposicao);
        }

        List<CustoComposicao> custosFormulas = new ArrayList<CustoComposicao>();
        // Groups rows into formula nodes the same way compositions are grouped, by runs of the
        // same idFormula.
        int idFormulaAtual = 0;
        CustoComposicao custoFormulaAtual = null;
        for (CustoComposicao custoFormulaItem : custosItensFormulas) {
            if (custoFormulaItem.getIdFormula() != idFormulaAtual) {
                custoFormulaAtual = AnaliseCustoFactory.cloneCustoComposicao(custoFormulaItem);
                custoFormulaAtual.setNmObjeto("Formula");
                custoFormulaAtual.setCustosComposicoesItens(new ArrayList<CustoComposicao>());
                custoFormulaAtual.setVlTotal(new Double(0));
                custoFormulaAtual.setVlUnitario(new Double(0));
                custosFormulas.add(custoFormulaAtual);
            }
            custoFormulaItem.setObjetoPai(custoFormulaAtual);
            custoFormulaAtual.getCustosComposicoesItens().add(custoFormulaItem);
            custoFormulaAtual.setVlTotal(DecimalUtil.somar(custoFormulaAtual.getVlTotal(), custoFormulaItem.getVlTotal(), 4));
            idFormulaAtual = custoFormulaItem.getIdFormula();

            // Percentages for the whole group are recomputed after each item is added, so after a
            // formula's last item they reflect its full total. Example: items of 3 and 1 end at 75
            // and 25.
            if (custoFormulaAtual.getVlTotal() > 0) {
                for (CustoComposicao custoComposicaoFor : custoFormulaAtual.getCustosComposicoesItens()) {
                    if (custoComposicaoFor.getVlTotal() > 0) {
                        custoComposicaoFor.setPeValor(DecimalUtil.dividir(
                                DecimalUtil.multiplicar(new Double(100), custoComposicaoFor.getVlTotal(), 4), custoFormulaAtual.getVlTotal(), 4));
                    }
                }
            }
        }
        return custosFormulas;
    }


}
