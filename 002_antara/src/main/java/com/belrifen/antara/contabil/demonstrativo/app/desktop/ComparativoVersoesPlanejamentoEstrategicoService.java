/*
 * Builds the rows of the version comparison. query loads the filter's statement type and makes one
 * view per Demonstrativo, sorted by edited structure code. It then fills the same view objects
 * twice through DistribuidorDadosComparativoVersoesPlanejamento: once with the base version's
 * value and formula, once with the compared version's. The list must exist before either
 * distribution, and the two passes write to separate fields, so their order does not matter. The
 * filter's tipoDemonstrativo, versaoBase and versaoComparada must be non-null because their
 * getters are called directly.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ComparativoVersoesPlanejamentoEstrategicoService {

    @Resource
    private DaoManager dao;

    public List<ComparativoVersoesPlanejamentoEstrategicoView> query(ComparativoVersoesPlanejamentoEstrategicoFilterDTO filter) {
        List<ComparativoVersoesPlanejamentoEstrategicoView> result = geraListaComDemonstrativos(filter.getTipoDemonstrativo());
        distribuiDadosVersaoBase(result, filter.getVersaoBase());
        distribuiDadosVersaoComparada(result, filter.getVersaoComparada());
        return result;
    }

    private List<ComparativoVersoesPlanejamentoEstrategicoView> geraListaComDemonstrativos(TipoDemonstrativo tipoDemonstrativo) {
        // The statement type is reloaded by its code through DaoManager, so getDemonstrativos is
        // read from the loaded entity and not from the filter's instance.
        TipoDemonstrativo carregado = dao.load(TipoDemonstrativo.class, tipoDemonstrativo.getCdTipoDemonstrativo());
        return carregado.getDemonstrativos()
                .stream()
                .sorted(Comparator.comparing(Demonstrativo::getCdEstruturaEditado))
                .map(this::toView)
                .collect(Collectors.toList());
    }

    private ComparativoVersoesPlanejamentoEstrategicoView toView(Demonstrativo demonstrativo) {
        ComparativoVersoesPlanejamentoEstrategicoView view = new ComparativoVersoesPlanejamentoEstrategicoView();
        view.setDemonstrativo(demonstrativo);
        return view;
    }

    private void distribuiDadosVersaoBase(List<ComparativoVersoesPlanejamentoEstrategicoView> result, PlanejamentoEstrategico versaoBase) {
        // The version is reloaded by id. The distributor is told which view setters receive each
        // row's value and formula. The compared pass below is identical except for those two
        // setters.
        new DistribuidorDadosComparativoVersoesPlanejamento()
                .planejamento(dao.load(PlanejamentoEstrategico.class, versaoBase.getId()))
                .sobre(result)
                .setandoValorCom((view, valor) -> view.setVlBase(valor))
                .setandoFormulaCom((view, formula) -> view.setTxFormulaBase(formula))
                .distribui();
    }

    private void distribuiDadosVersaoComparada(List<ComparativoVersoesPlanejamentoEstrategicoView> result, PlanejamentoEstrategico versaoComparada) {
        new DistribuidorDadosComparativoVersoesPlanejamento()
                .planejamento(dao.load(PlanejamentoEstrategico.class, versaoComparada.getId()))
                .sobre(result)
                .setandoValorCom((view, valor) -> view.setVlComparado(valor))
                .setandoFormulaCom((view, formula) -> view.setTxFormulaComparada(formula))
                .distribui();
    }
}
