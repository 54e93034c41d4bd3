/*
 * Produces the report rows of CustoAcabamentoPorOPReportService with qtGerencialSemi filled in for
 * every row. It first copies each top-level row and each of its item rows. It then gathers all
 * their order ids and loads the quantities in one query. Each copy is then set from an
 * id-to-quantity map, and the copies are returned instead of the service's own objects.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.industrial.consumo.report.CustoAcabamentoPorOPReportService;
import com.belrifen.antara.industrial.custo.dao.CustoAcabamentoPorOPRepBase836InformationDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.BeanUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Resource;

@AntaraService
public class CustoAcabamentoPorOPRepBase836InformationService {

    @Resource
    private CustoAcabamentoPorOPReportService custoAcabamentoPorOPReportService;

    @Resource
    private CustoAcabamentoPorOPRepBase836InformationDAO custoAcabamentoPorOPRepBase836InformationDAO;


    public List<CustoMisturaOrdemProducao> getReportList(final CustoProducaoFilter custoProducaoFilter) {
        List<CustoMisturaOrdemProducao> custosMisturasOrdensProducoes = custoAcabamentoPorOPReportService.getReportList(custoProducaoFilter);
        // Every top-level row and item row is replaced by a new object, so the setters below
        // change only the returned copies.
        List<CustoMisturaOrdemProducao> convertido = custosMisturasOrdensProducoes.stream()
                .map(this::toMingxinView)
                .collect(Collectors.toList());
        // Ids come from both the top-level rows and their item rows, and the Set removes repeats
        // so each order is queried once.
        Set<Integer> idsOrdensProducao = convertido.stream()
                .flatMap(view -> Stream.concat(Stream.of(view), view.getCustosMisturasOPConsumosMisturasItens().stream()))
                .map(CustoMisturaOrdemProducao::getIdOrdemProducao).collect(Collectors.toSet());
        // The query is skipped when there are no ids, and the rows then keep whatever
        // qtGerencialSemi was copied.
        if (!idsOrdensProducao.isEmpty()) {
            List<CustoAcabamentoPorOPRepBase836InformationDAO.QtGerencialSemiView> qtsGerenciais = custoAcabamentoPorOPRepBase836InformationDAO.buscaQtGerenciaisSemi(idsOrdensProducao);
            // The map is filled with put so null quantities are kept. Duplicate keys can't happen here, because the query returns
            // one row per order id.
            Map<Integer, Double> qtGerencialSemiPorOP = new HashMap<>();
            qtsGerenciais.forEach(qt -> qtGerencialSemiPorOP.put(qt.getIdOrdemProducao(), qt.getQtGerencialSemi()));
            convertido.forEach(view -> {
                // An order id missing from the query result gets null from the map.
                view.setQtGerencialSemi(qtGerencialSemiPorOP.get(view.getIdOrdemProducao()));
                view.getCustosMisturasOPConsumosMisturasItens().forEach(consumo -> {
                    CustoMisturaOrdemProducao consumoCustomizado = consumo;
                    consumoCustomizado.setQtGerencialSemi(qtGerencialSemiPorOP.get(consumo.getIdOrdemProducao()));
                });
            });
        }

        return convertido;
    }

    /**
     * Copies the row, then replaces its item list with a new list of copied items.
     */
    private CustoMisturaOrdemProducao toMingxinView(CustoMisturaOrdemProducao bean) {
        final CustoMisturaOrdemProducao result = createCustomizedCopy(bean);
        final List<CustoMisturaOrdemProducao> copia = result.getCustosMisturasOPConsumosMisturasItens().stream()
                .map(this::createCustomizedCopy)
                .collect(Collectors.toList());

        result.setCustosMisturasOPConsumosMisturasItens(copia);

        return result;
    }

    /**
     * Creates a new CustoMisturaOrdemProducao and fills it from the given bean with
     * BeanUtils.copy.
     */
    private CustoMisturaOrdemProducao createCustomizedCopy(CustoMisturaOrdemProducao bean) {
        final CustoMisturaOrdemProducao result = new CustoMisturaOrdemProducao();
        BeanUtils.copy(bean, result);

        return result;
    }


}
