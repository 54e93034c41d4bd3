/*
 * Reads, reports on and copies sales forecasts that are split into items and, under each item,
 * into classifications by module and size. The get and report paths query through the inherited
 * dao and then walk the result graph, passing each association to dao.initialize or
 * initializeDetalhe. The report builds HQL from positional parameters plus range conditions
 * produced by HQLRangeParser. duplicarPrevisaoPresVenda clones one forecast, with its items and
 * classifications, into a new year and companhia.
 */
package com.belrifen.antara.venda.pressuposto.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.pressuposto.domain.ClassifPrevPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.ItemPrevisaoPresVenda;
import com.belrifen.antara.venda.pressuposto.domain.PrevisaoPresVenda;
import com.belrifen.antara.venda.pressuposto.report.PressupostoVendaReportFilter;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrevisaoPresVendaBO extends BOTemplate {
    
    public PrevisaoPresVenda get(Integer id) throws AntaraException {
        PrevisaoPresVenda result = dao.load(PrevisaoPresVenda.class, id);
        initialize(result);
        return result;
    }

    /**
     * Walks one forecast: the header associations, then for each item its person, unit, article,
     * base animal and product, and for each classification its module and size. The product branch
     * is guarded because an item may have no product. The product's units and each product
     * detail's characteristic are initialized only when a product is present.
     */
    private void initialize(PrevisaoPresVenda bean) {
        dao.initialize(bean.getEmpresa());
        dao.initialize(bean.getZonaVenda());
        initializeDetalhe(bean.getEstadoPele());
        dao.initialize(bean.getIndiceEconomico());
        dao.initialize(bean.getCompanhia());

        for(ItemPrevisaoPresVenda itemPrevisaoPresVenda : bean.getItensPrevisoesPresVendas()) {
            dao.initialize(itemPrevisaoPresVenda.getPessoa());
            dao.initialize(itemPrevisaoPresVenda.getUnidadeMedida());
            initializeDetalhe(itemPrevisaoPresVenda.getArtigo());
            initializeDetalhe(itemPrevisaoPresVenda.getAnimalBase());
            dao.initialize(itemPrevisaoPresVenda.getProduto());

            if (itemPrevisaoPresVenda.getProduto() != null) {
                dao.initialize(itemPrevisaoPresVenda.getProduto().getUnidadeMedida());
                dao.initialize(itemPrevisaoPresVenda.getProduto().getUnidadeMedidaGerencial());
                for (ProdutoDetalhe detalhe : itemPrevisaoPresVenda.getProduto().getProdutosDetalhes())
                    initializeDetalhe(detalhe.getDetalheCaracteristica());
            }

            for(ClassifPrevPresVenda classif : itemPrevisaoPresVenda.getClassifPrevPresVendas()) {
                initializeDetalhe(classif.getModulo());
                initializeDetalhe(classif.getTamanho());
            }
        }
    }

    /**
     * Returns forecasts newest year first ("nrAno DESC"). It initializes only the header
     * associations: companhia and the items are not walked here, unlike in get.
     */
    public List<PrevisaoPresVenda> queryByExample(PrevisaoPresVenda example) throws AntaraException {
        List<PrevisaoPresVenda> result = dao.queryByExample(PrevisaoPresVenda.class, example, new String[]{"nrAno DESC"});
        for(PrevisaoPresVenda previsaoPresVenda : result) {
            dao.initialize(previsaoPresVenda.getEmpresa());
            dao.initialize(previsaoPresVenda.getZonaVenda());
            initializeDetalhe(previsaoPresVenda.getEstadoPele());
            dao.initialize(previsaoPresVenda.getIndiceEconomico());
        }
        return result;
    }

    /*
    * Esta query é utilizada para a busca de itemPrevisaoPresVenda
    *
    * */
    public List<ItemPrevisaoPresVenda> queryByExample(ItemPrevisaoPresVenda example) throws PersistenceMechanismException {
        // Returns the matched items as the dao gives them, without initializing any association.
        List<ItemPrevisaoPresVenda> result = dao.queryByExample(ItemPrevisaoPresVenda.class, example, new String[]{"nrAno DESC"});
        return result;
    }

    /**
     * Returns classification rows, one per module/size split, not forecasts. Each row is fetched
     * together with its item, forecast, person, base animal, article, skin state, zone, companhia
     * and economic index.
     */
    public List<ClassifPrevPresVenda> reportPrevisaoPressupostoVenda(PressupostoVendaReportFilter filter) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();


        // from
        hql.append("select cppv ");
        hql.append("from ClassifPrevPresVenda as cppv ");

        // The inner joins drop any classification whose item lacks a person, base animal or
        // article, or whose forecast lacks a skin state, zone or economic index. Companhia alone
        // is a left join, so forecasts without one are still reported.
        hql.append("inner join fetch cppv.itemPrevisaoPresVenda as ippv ");
        hql.append("inner join fetch ippv.previsaoPresVenda as prpe ");
        hql.append("inner join fetch ippv.pessoa as pess ");
        hql.append("inner join fetch ippv.animalBase as anba ");
        hql.append("inner join fetch ippv.artigo as arti ");
        hql.append("inner join fetch prpe.estadoPele as espe ");
        hql.append("inner join fetch prpe.zonaVenda as zove ");
        hql.append("left  join fetch prpe.companhia as comp ");
        hql.append("inner join fetch prpe.indiceEconomico as inec ");

        // where
        hql.append("where prpe.empresa.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());

        // With COM_QUANTIDADE, a classification whose qtPrevisao is 0 is left out of the report;
        // any other option keeps it.
        if (filter.getOpcaoDados() == PressupostoVendaReportFilter.OpcaoDados.COM_QUANTIDADE)
            hql.append(" and cppv.qtPrevisao > 0 ");

        if (filter.getIndiceEconomico() != null) {
            hql.append("  and inec.idIndiceEconomico = ? ");
            params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        }

        // filtro
        HQLRangeParser parser = new HQLRangeParser();
          parser.parse("prpe.nrAno", filter.getTxAno(), true);
          parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true);
          parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
          parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
          parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
          parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
          parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
        hql.append(" and ").append(parser.hql()).append(" ");

        // orderby
        hql.append("order by prpe.nrAno, prpe.zonaVenda, prpe.estadoPele, ippv.pessoa.nmFantasia, "
                + "ippv.animalBase, ippv.artigo, cppv.modulo.nrOrdem, cppv.tamanho.nrOrdem");

        // execução
        List<ClassifPrevPresVenda> result = dao.query(hql.toString(), params.toArray());
        // Module, size, unit and the product branch are still initialized here, beyond what the
        // fetch joins load. The product part is skipped when the item has no product.
        for (ClassifPrevPresVenda cppv : result) {
            initializeDetalhe(cppv.getModulo());
            initializeDetalhe(cppv.getTamanho());

            initializeDetalhe(cppv.getItemPrevisaoPresVenda().getArtigo());
            initializeDetalhe(cppv.getItemPrevisaoPresVenda().getAnimalBase());
            dao.initialize(cppv.getItemPrevisaoPresVenda().getPessoa());
            dao.initialize(cppv.getItemPrevisaoPresVenda().getUnidadeMedida());
            dao.initialize(cppv.getItemPrevisaoPresVenda().getProduto());

            if (cppv.getItemPrevisaoPresVenda().getProduto() != null) {
                dao.initialize(cppv.getItemPrevisaoPresVenda().getProduto().getUnidadeMedida());
                dao.initialize(cppv.getItemPrevisaoPresVenda().getProduto().getUnidadeMedidaGerencial());
                for (ProdutoDetalhe detalhe : cppv.getItemPrevisaoPresVenda().getProduto().getProdutosDetalhes())
                    initializeDetalhe(detalhe.getDetalheCaracteristica());
            }

            initializeDetalhe(cppv.getItemPrevisaoPresVenda().getPrevisaoPresVenda().getEstadoPele());
            dao.initialize(cppv.getItemPrevisaoPresVenda().getPrevisaoPresVenda().getZonaVenda());
            dao.initialize(cppv.getItemPrevisaoPresVenda().getPrevisaoPresVenda().getIndiceEconomico());
            dao.initialize(cppv.getItemPrevisaoPresVenda().getPrevisaoPresVenda().getCompanhia());
        }
        return result;
    }


    /**
     * The source forecast must match both the id and the empresa code, which are bound as named
     * parameters. An id that belongs to another empresa finds nothing and leads to the
     * BusinessRuleException.
     */
    public void duplicarPrevisaoPresVenda(Empresa empresa, Integer idPressupostoVenda, Integer nrAno, Companhia companhia) throws AntaraException {
        List<PrevisaoPresVenda> result;
        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<String, Object>();

        hql.append("select ppv ");
        hql.append("from PrevisaoPresVenda as ppv ");
        hql.append("inner join ppv.empresa as empr ");
        hql.append("where ppv.idPrevisaoPresVenda = :idPressupostoVenda ");
        params.put("idPressupostoVenda", idPressupostoVenda);

        hql.append("  and empr.cdEmpresa = :cdEmpresa ");
        params.put("cdEmpresa", empresa.getCdEmpresa());
        result = dao.namedQuery(hql.toString(), params);

        if (CollectionsUtil.isNotEmpty(result)) {
            PrevisaoPresVenda ppvBase = result.get(0);

            // Each item, and each classification under it, is cloned with its id cleared, its
            // parent set to the new copy and its data stamp set to today's truncated date. For
            // example, a source with 2 items of 3 classifications each yields 1 new forecast, 2
            // new items and 6 new classifications.
            List<ItemPrevisaoPresVenda> listItensPPV = new ArrayList<ItemPrevisaoPresVenda>();
            PrevisaoPresVenda ppvBaseNew = new PrevisaoPresVenda();
            BeanUtils.copy(ppvBase, ppvBaseNew);

            for (ItemPrevisaoPresVenda itemPPV : ppvBase.getItensPrevisoesPresVendas()) {
                List<ClassifPrevPresVenda> listClassifPV = new ArrayList<ClassifPrevPresVenda>();
                ItemPrevisaoPresVenda itemPPVNew = new ItemPrevisaoPresVenda();
                BeanUtils.copy(itemPPV, itemPPVNew);

                itemPPVNew.setIdItemPrevisaoPresVenda(null);
                itemPPVNew.setPrevisaoPresVenda(ppvBaseNew);//atualiza a previsaoPresVenda do bean do item do pressuposto
                itemPPVNew.setDataStamp(DateUtils.truncatedToday());

                for (ClassifPrevPresVenda classifPPV : itemPPV.getClassifPrevPresVendas()) {
                    ClassifPrevPresVenda classifPPVNew = new ClassifPrevPresVenda();
                    BeanUtils.copy(classifPPV, classifPPVNew);

                    classifPPVNew.setIdClassifPrevPresVenda(null);
                    classifPPVNew.setItemPrevisaoPresVenda(itemPPVNew);
                    classifPPVNew.setDataStamp(DateUtils.truncatedToday());
                    listClassifPV.add(classifPPVNew);
                }

                // The copied item's classification list is replaced, so it holds only the new
                // copies linked to itemPPVNew.
                itemPPVNew.setClassifPrevPresVendas(listClassifPV);

                listItensPPV.add(itemPPVNew);
            }
            // Only the id, data stamp, year and companhia differ from the source header; the
            // companhia argument replaces the source's value exactly as given.
            ppvBaseNew.setIdPrevisaoPresVenda(null);
            ppvBaseNew.setDataStamp(DateUtils.truncatedToday());
            ppvBaseNew.setNrAno(nrAno);
            ppvBaseNew.setCompanhia(companhia);

            ppvBaseNew.setItensPrevisoesPresVendas(listItensPPV);
            // A single save call is made; the copied items and classifications reach it only
            // through the new forecast's lists.
            dao.save(ppvBaseNew);

        }else {
            throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
        }

    }
}
