/*
 * Saves, deletes, loads, searches and reports on sales forecasts whose items carry module, size,
 * color, thickness and two articles directly. Reads go through the inherited dao and then
 * initialize the associations a caller will read. The private initialize walks one forecast and
 * its items for get. reportPrevisaoVenda builds HQL from positional parameters and HQLRangeParser
 * ranges and returns item rows.
 */
package com.belrifen.antara.venda.pressuposto.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.venda.pressuposto.domain.ItemPrevisaoVenda;
import com.belrifen.antara.venda.pressuposto.domain.PrevisaoVenda;
import com.belrifen.antara.venda.pressuposto.report.PressupostoVendaReportFilter;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class PrevisaoVendaBO extends BOTemplate {

    /**
     * save and delete pass the bean straight to the dao and are marked AntaraTransactional.
     */
    @AntaraTransactional
    public void save(PrevisaoVenda bean) {
        dao.save(bean);
    }

    @AntaraTransactional
    public void delete(PrevisaoVenda bean) {
        dao.delete(bean);
    }

    public PrevisaoVenda get(Integer id) throws AntaraException {
        PrevisaoVenda result = dao.load(PrevisaoVenda.class, id);
        initialize(result);
        return result;
    }

    /**
     * Initializes the header associations, then for each item its person and unit, the product
     * branch when a product is present, and its seven characteristic fields.
     */
    private void initialize(PrevisaoVenda result) {
        dao.initialize(result.getEmpresa());
        dao.initialize(result.getZonaVenda());
        initializeDetalhe(result.getEstadoPele());
        dao.initialize(result.getIndiceEconomico());
        dao.initialize(result.getCompanhia());

        for (ItemPrevisaoVenda itemPrevisaoVenda : result.getItensPrevisoesVendas()) {
            dao.initialize(itemPrevisaoVenda.getPessoa());
            dao.initialize(itemPrevisaoVenda.getUnidadeMedida());

            if (itemPrevisaoVenda.getProduto() != null) {
                dao.initialize(itemPrevisaoVenda.getProduto().getUnidadeMedida());
                dao.initialize(itemPrevisaoVenda.getProduto().getUnidadeMedidaGerencial());
                for (ProdutoDetalhe detalhe : itemPrevisaoVenda.getProduto().getProdutosDetalhes())
                    initializeDetalhe(detalhe.getDetalheCaracteristica());
            }

            initializeDetalhe(itemPrevisaoVenda.getArtigo());
            initializeDetalhe(itemPrevisaoVenda.getArtigo2());
            initializeDetalhe(itemPrevisaoVenda.getAnimalBase());
            initializeDetalhe(itemPrevisaoVenda.getModulo());
            initializeDetalhe(itemPrevisaoVenda.getTamanho());
            initializeDetalhe(itemPrevisaoVenda.getCor());
            initializeDetalhe(itemPrevisaoVenda.getEspessura());
        }
    }

    /**
     * Initializes only the header associations of each match, not companhia or the items, and
     * passes no sort order.
     */
    public List<PrevisaoVenda> queryByExample(PrevisaoVenda example) throws AntaraException {
        List<PrevisaoVenda> result = dao.queryByExample(PrevisaoVenda.class, example);
        for (PrevisaoVenda previsaoVenda : result) {
            dao.initialize(previsaoVenda.getEmpresa());
            dao.initialize(previsaoVenda.getZonaVenda());
            initializeDetalhe(previsaoVenda.getEstadoPele());
            dao.initialize(previsaoVenda.getIndiceEconomico());
        }
        return result;
    }

    /**
     * Returns the matched items without initializing their associations.
     */
    public List<ItemPrevisaoVenda> queryByExample(ItemPrevisaoVenda example) throws PersistenceMechanismException {
        List<ItemPrevisaoVenda> result = dao.queryByExample(ItemPrevisaoVenda.class, example);
        return result;
    }


    public List<ItemPrevisaoVenda> reportPrevisaoVenda(PressupostoVendaReportFilter filter) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();


        // from
        hql.append("select itpv ");
        hql.append("from ItemPrevisaoVenda as itpv ");

        // The inner joins drop items lacking a person, base animal or article, or whose forecast
        // lacks a skin state, zone or economic index. Companhia, module and size are left joins,
        // so items without a module or size are still listed.
        hql.append("inner join fetch itpv.previsaoVenda as prve ");
        hql.append("inner join fetch itpv.pessoa as pess ");
        hql.append("inner join fetch itpv.animalBase as anba ");
        hql.append("inner join fetch itpv.artigo as arti ");
        hql.append("inner join fetch prve.estadoPele as espe ");
        hql.append("inner join fetch prve.zonaVenda as zove ");
        hql.append("left  join fetch prve.companhia as comp ");
        hql.append("inner join fetch prve.indiceEconomico as inec ");
        hql.append("left  join fetch prve.companhia as comp ");
        hql.append("left  join fetch itpv.modulo as modu ");
        hql.append("left  join fetch itpv.tamanho as tama ");

        // where
        hql.append("where prve.empresa.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());

        if (filter.getIndiceEconomico() != null) {
            hql.append("  and inec.idIndiceEconomico = ? ");
            params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
        }

        // filtro
        HQLRangeParser parser = new HQLRangeParser();
          parser.parse("prve.nrAno", filter.getTxAno(), true);
          parser.parse("zove.idZonaVenda", filter.getIdsZonasVendas(), true);
          parser.parse("pess.cdPessoa", filter.getCdsClientes(), true);
          parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
          parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
          parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBases(), false);
          parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
        hql.append(" and ").append(parser.hql()).append(" ");

        // orderby
        hql.append("order by prve.nrAno, zove.idZonaVenda, espe.nrOrdem, pess.cdPessoa,"
                + " anba.nrOrdem, arti.nrOrdem, modu.nrOrdem, tama.nrOrdem");

        // execução
        List<ItemPrevisaoVenda> result = dao.query(hql.toString(), params.toArray());
        // For every row, module, size, both articles, base animal, person, unit and the forecast's
        // header associations are initialized before the list is returned.
        for (ItemPrevisaoVenda itpv : result) {
            initializeDetalhe(itpv.getModulo());
            initializeDetalhe(itpv.getTamanho());
            initializeDetalhe(itpv.getArtigo());
            initializeDetalhe(itpv.getArtigo2());
            initializeDetalhe(itpv.getAnimalBase());
            dao.initialize(itpv.getPessoa());
            dao.initialize(itpv.getUnidadeMedida());
            initializeDetalhe(itpv.getPrevisaoVenda().getEstadoPele());
            dao.initialize(itpv.getPrevisaoVenda().getZonaVenda());
            dao.initialize(itpv.getPrevisaoVenda().getIndiceEconomico());
            dao.initialize(itpv.getPrevisaoVenda().getCompanhia());
        }
        return result;
    }
}
