/*
 * Builds the weighing control report from one HQL query over weighings and their production
 * orders, filtered by an opening-date range and optional article, order-number, order-type and
 * operation filters. Rows are then reduced to one per production order and weighing pair, each row
 * gets an average of kilos per metre, and the list is sorted in memory. reportManager runs these
 * three private steps in a fixed order. buscaValores returns its list from a HashMap's values, so
 * the HQL order by does not reach the caller, and ordenaLista is what gives the report its order.
 * No state is kept between calls.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.industrial.consumo.report.ControlePesagemFilter;
import com.belrifen.antara.industrial.consumo.report.ControlePesagemView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class ControlePesagemDAOImpl extends HibernateDaoManager implements ControlePesagemDAO {

    @Override
    public List<ControlePesagemView> reportManager(ControlePesagemFilter filter) {
        // The returned list is built fresh on each call, so the later steps can change and sort it
        // in place.
        List<ControlePesagemView> result = buscaValores(filter);
        // Computing the average before or after sorting gives the same result, because qtMedia is
        // not a sort key.
        calculaMedia(result);
        // Sorting must stay last: the list coming out of buscaValores has no defined order.
        ordenaLista(result);
        return result;
    }

    private void ordenaLista(List<ControlePesagemView> result) {
        // Sort keys in order: operation type, article, subtype, thickness, opening date,
        // production order number. A null text key sorts after any non-null one; if both are null,
        // that key is treated as equal and the next key decides.
        Collections.sort(result, new Comparator<ControlePesagemView>() {

            @Override
            public int compare(ControlePesagemView o1, ControlePesagemView o2) {
                // Operation type, opening date and order number are compared with compareTo
                // directly, so these three must be non-null. dtAbertura always is, because the
                // where clause filters it with between.
                int result = o1.getCdTipoOp().compareTo(o2.getCdTipoOp());
                if (result == 0) {
                    result = ObjectUtils.compare(o1.getNmArtigo(), o2.getNmArtigo(), true);
                    if (result == 0) {
                        result = ObjectUtils.compare(o1.getNmSubTipo(), o2.getNmSubTipo(), true);
                        if (result == 0) {
                            result = ObjectUtils.compare(o1.getNmEspessura(), o2.getNmEspessura(), true);
                            if (result == 0) {
                                result = o1.getDtAbertura().compareTo(o2.getDtAbertura());
                                if (result == 0)
                                    result = o1.getNrOrdemProducao().compareTo(o2.getNrOrdemProducao());
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    private void calculaMedia(List<ControlePesagemView> result) {
        // qtMedia is kilos per metre, passing 20 as the third argument. For example, qtKillos 150
        // and qtMetros 60 give 2.5.
        for (ControlePesagemView view : result)
            view.setQtMedia(DecimalUtil.dividir(view.getQtKillos(), view.getQtMetros(), 20));
    }

    private List<ControlePesagemView> buscaValores(ControlePesagemFilter filter) {
        // Every named placeholder appended to hql needs a matching entry in this map before the
        // query runs.
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select   pesa.dtAbertura                   as dtAbertura,      ");
        hql.append(" 		  orpr.nrOrdemProducao              as ordemProducao,   ");
        hql.append(" 	      orpr.idOrdemProducao              as idOrdemProducao, ");
        hql.append(" 	      empr.cdLetraEmpresa               as cdLetraEmpresa,  ");
        hql.append(" 	      lean.txLetraAno                   as txLetraAno,      ");
        hql.append(" 	      popr.qtGerencial                  as qtMetros,        ");
        hql.append(" 	      popr.qtPeso   	                as qtKillos,        ");
        hql.append(" 	      pesa.nrPesagem	                as nrPesagem,       ");
        hql.append(" 	      pesa.idPesagem	                as idPesagem,       ");
        hql.append("         unme.cdUnidadeMedida              as cdUnidadeMedida, ");
        hql.append("         tiop.cdTipoOrdemProducao          as cdTipoOp,        ");
        hql.append("         tiop.nmTipoOrdemProducao          as nmTipoOp,        ");
        hql.append("         arti.nmDetalheCaracteristica      as nmArtigo,        ");
        // Correlated scalar subquery that returns the detail name of the order's product for
        // characteristic 5. When the product has no such detail, nmEspessura is null and sorts
        // after the non-null values.
        hql.append("        ( select deca.nmDetalheCaracteristica                  ");
        hql.append("           from ProdutoDetalhe prde                            ");
        hql.append("           inner join prde.detalheCaracteristica deca          ");
        hql.append("           where prde.caracteristica = 5                       ");
        hql.append("             and prde.produto = prod )     as nmEspessura,     ");
        // Same lookup as above for characteristic 84, returned as nmSubTipo.
        hql.append(" 	   ( select deca.nmDetalheCaracteristica     			  ");
        hql.append(" 	      from ProdutoDetalhe prde     						  ");
        hql.append(" 	      inner join prde.detalheCaracteristica deca  	      ");
        hql.append(" 	   	  where prde.caracteristica = 84   			   		  ");
        hql.append(" 	      	and prde.produto = prod )	  as nmSubTipo		  ");
        hql.append("  from       Pesagem                       as pesa             ");
        hql.append("  inner join pesa.pesagensOrdensProducoes  as popr             ");
        // These are left joins, so weighings without an operational operation are kept. The
        // operation filter further down tests oper, though.
        hql.append("  left  join popr.opOperacional            as opop             ");
        hql.append("  left  join opop.operacao                 as oper             ");
        hql.append("  inner join popr.ordemProducao            as orpr             ");
        hql.append("  inner join orpr.letraAno                 as lean             ");
        hql.append("  inner join orpr.empresa                  as empr             ");
        hql.append("  inner join orpr.tipoOrdemProducao        as tiop             ");
        hql.append("  inner join orpr.unidadeMedidaGer         as unme             ");
        hql.append("  inner join orpr.produto                  as prod             ");
        // The technical-sheet chain is left-joined all the way to the article, so orders without a
        // sheet still appear, with nmArtigo null.
        hql.append("  left  join orpr.ftEspessuraItem          as ftEsItem         ");
        hql.append("  left  join ftEsItem.ftEspessura          as ftEs             ");
        hql.append("  left  join ftEs.ftCor                    as ftCor            ");
        hql.append("  left  join ftCor.ftTonalidade            as ftTon            ");
        hql.append("  left  join ftTon.ftProcedencia           as ftPro            ");
        hql.append("  left  join ftPro.ftFase                  as ftFase           ");
        hql.append("  left  join ftFase.fichaTecnica           as fite             ");
        hql.append("  left  join fite.artigo                   as arti             ");
        // The always-true condition lets every later condition start with "and", whichever filters
        // are present.
        hql.append("  where 1=1                                                    ");
        hql.append("  and pesa.dtAbertura between :dtInicial and :dtFinal          ");
        parameters.put("dtInicial", filter.getDtInicial());
        parameters.put("dtFinal", filter.getDtFinal());
        // The article filter matches if any detail of characteristic 4 on the product has a code
        // within the parsed range. The exists subquery declares its own prde and deca, separate
        // from those in the select subqueries.
        if (StringUtils.isNotBlank(filter.getCdsArtigo())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("deca.cdDetalheCaracteristica", filter.getCdsArtigo(), false);
            hql.append(" and exists ( select prde ");
            hql.append("               from ProdutoDetalhe prde ");
            hql.append("               inner join prde.detalheCaracteristica deca ");
            hql.append("               where prde.produto = prod ");
            hql.append("                 and prde.caracteristica = 4");
            hql.append(" and " + parser.hql());
            hql.append("               ) ");
        }
        if (filter.getNrOrdemProducao() != null) {
            hql.append(" and orpr.nrOrdemProducao = :nrOrdemProducao ");
            parameters.put("nrOrdemProducao", filter.getNrOrdemProducao());
        }
        // This is the same not-blank test as the article filter, written out by hand.
        if ((filter.getCdsTipoOp() != null) && (filter.getCdsTipoOp().trim().length() > 0)) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTipoOp(), false);
            hql.append(" and " + parser.hql() + " ");
        }
        // The operation filter uses isNotEmpty, so a string of only spaces still reaches the
        // parser. It is parsed with true as the third argument, unlike the other two filters.
        if (StringUtils.isNotEmpty(filter.getCdsOperacoes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("oper.cdOperacao", filter.getCdsOperacoes(), true);
            hql.append(" and " + parser.hql());
        }
        
        hql.append(" order by tiop.cdTipoOrdemProducao, pesa.dtAbertura, pesa.nrPesagem ");

        List<ControlePesagemView> result = namedQuery(ControlePesagemView.class, hql.toString(), parameters);
        // A weighing can come back more than once for the same order, because the joins can repeat
        // rows. This map keeps one row per key.
        Map<String, ControlePesagemView> uniqueResult = new HashMap<String, ControlePesagemView>();

        for(ControlePesagemView controlePesagemView : result)
        {
            String key = montaKey(controlePesagemView);
            // Only the first row seen for a key is kept. Later duplicates are dropped even when
            // their columns differ.
            if(!uniqueResult.containsKey(key))
                uniqueResult.put(key, controlePesagemView);
        }

        return new ArrayList<ControlePesagemView>(uniqueResult.values());
    }

    /**
     * Both ids must be non-null because toString is called on them. Each id is left-padded to 10
     * characters so the two ids cannot run together: order 12 with weighing 345 gives
     * "0000000012"+"0000000345", which differs from order 123 with weighing 45.
     */
    private String montaKey(ControlePesagemView controlePesagemView) {
        return StringUtils.leftPad(controlePesagemView.getIdOrdemProducao().toString(), 10, '0') +
                               StringUtils.leftPad(controlePesagemView.getIdPesagem().toString(), 10, '0');
    }
}
