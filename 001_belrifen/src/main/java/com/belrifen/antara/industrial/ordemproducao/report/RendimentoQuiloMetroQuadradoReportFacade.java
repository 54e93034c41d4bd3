/*
 * Builds the kilo-per-square-metre yield report. It loads the rows from
 * RendimentoQuiloMetroQuadradoDAO and sets each row's article from its lote's majority production
 * orders. It then converts quantities into the filter's units and folds consecutive rows of one
 * lote into a single row. Depending on the filter, it attaches per-class yields and cost values
 * fetched by the set of lote ids, then hands the merged rows to
 * RendimentoQuiloMetroQuadradoTotalizador for per-class totals. Every enrichment step mutates the
 * row objects returned by the DAO, so the merged list and the DAO list share instances.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.TipoRelatorioRendimentoKGPorArea;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoClasse;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.RendimentoQuiloMetroQuadradoRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class RendimentoQuiloMetroQuadradoReportFacade {

    @Resource(name = "ArtigoCompensacaoBO")
    private ArtigoCompensacaoBO artigoCompensacaoBO;

    @Resource(name = "FatorConversaoBO")
    private FatorConversaoBO fatorConversaoBO;

    @Resource
    private RendimentoQuiloMetroQuadradoDAO rendimentoQuiloMetroQuadradoDAO;

    /**
     * Computes the per-class cross totals once the rows are merged and enriched.
     */
    @Resource
    private RendimentoQuiloMetroQuadradoTotalizador rendimentoQuiloMetroQuadradoTotalizador;

    @Resource
    private DaoManager dao;

    /**
     * The article step runs before the empty check and before merging because createRendimento
     * loads each lote's article by the id it sets. The calculation mode is set over the full DAO
     * list, and this also reaches the merged rows because they are the same objects. An empty DAO
     * result gives a result with an empty list and no class totals.
     */
    public RendimentoQuiloMetroQuadradoResult getReportData(RendimentoQuiloMetroQuadradoFilter filter) {
        List<RendimentoQuiloMetroQuadradoRepView> result = rendimentoQuiloMetroQuadradoDAO.reportExpedienteClassificacaoFinal(filter);

        preencheArtigosDasOpsMajoritarias(filter, result);

        if (CollectionsUtil.isEmpty(result)) {
            return new RendimentoQuiloMetroQuadradoResult(new ArrayList<>());
        }

        List<RendimentoQuiloMetroQuadradoRepView> classificacoes = preencheClassificacoes(result, filter);

        if (!TipoRelatorioRendimentoKGPorArea.NORMAL.equals(filter.getTipoRelatorio())) {
            preencheListaDeClasses(classificacoes, filter);
        }

        if (filter.preencheCustos()) {
            preencheCustos(classificacoes, filter);
        }

        result.forEach(view -> {
            view.setCalculoRendimento(filter.getCalculoRendimento());
        });

        RendimentoQuiloMetroQuadradoResult rendimentoQuiloMetroQuadradoResult = rendimentoQuiloMetroQuadradoTotalizador.criaResultTotal(classificacoes, filter);
        return rendimentoQuiloMetroQuadradoResult;
    }

    private void preencheArtigosDasOpsMajoritarias(RendimentoQuiloMetroQuadradoFilter filter, List<RendimentoQuiloMetroQuadradoRepView> result) {
        // The map is keyed by lote id, so every row of a lote gets the same article, and rows
        // whose lote is absent keep the article id the DAO gave them.
        Map<Integer, RendimentoQuiloMetroQuadradoRepView> artigosDasOpsMajoritarias = rendimentoQuiloMetroQuadradoDAO.getArtigosDasOpsMajoritarias(filter, result);

        result.forEach(view -> {
            RendimentoQuiloMetroQuadradoRepView artigoView = artigosDasOpsMajoritarias.get(view.getLoexIdLoteExpediente());
            if (artigoView != null) {
                view.setArtiIdDetalheCaracteristica(artigoView.getArtiIdDetalheCaracteristica());
            }
        });
    }

    /**
     * Fetches class yields for all lotes in one DAO call, converts them to the filter's managerial
     * unit and attaches them to each row. A lote absent from the map gets a null list, which the
     * totalizer skips.
     */
    private void preencheListaDeClasses(List<RendimentoQuiloMetroQuadradoRepView> classificacoes, RendimentoQuiloMetroQuadradoFilter filter) {
        Set<Integer> idsLotes = buscaIdsLotes(classificacoes);
        HashMap<Integer, List<RendimentoClasse>> mapRendimentoClasse = rendimentoQuiloMetroQuadradoDAO.buscaRendimentosClasses(idsLotes, filter);

        for (RendimentoQuiloMetroQuadradoRepView rendimentoQuiloMetroQuadradoRepView : classificacoes) {
            converteQuantidadesSeNecessario(filter, mapRendimentoClasse.get(rendimentoQuiloMetroQuadradoRepView.getLoexIdLoteExpediente()));
            rendimentoQuiloMetroQuadradoRepView.setRendimentosClasses(mapRendimentoClasse.get(rendimentoQuiloMetroQuadradoRepView.getLoexIdLoteExpediente()));
        }
    }

    /**
     * Converts each class quantity from its own managerial unit into the filter's and then records
     * the filter's unit on it, so quantity and unit stay consistent; a null list is left alone.
     */
    private void converteQuantidadesSeNecessario(RendimentoQuiloMetroQuadradoFilter filter, List<RendimentoClasse> list) {
        if (list != null) {
            for (RendimentoClasse rendimentoClasse : list) {
                rendimentoClasse.setQtClasse(converteQuantidade(rendimentoClasse.getIdUnidadeMedidaGer(), filter.getUnidadeMedidaGer().getIdUnidadeMedida(), rendimentoClasse.getQtClasse()));
                rendimentoClasse.setIdUnidadeMedidaGer(filter.getUnidadeMedidaGer().getIdUnidadeMedida());
            }
        }

    }

    /**
     * Collecting into a set means a lote that appears in several rows is sent to the DAO only
     * once.
     */
    private Set<Integer> buscaIdsLotes(List<RendimentoQuiloMetroQuadradoRepView> classificacoes) {
        Set<Integer> idsLotesExpedientes = new HashSet<>();
        for (RendimentoQuiloMetroQuadradoRepView rendimentoQuiloMetroQuadradoRepView : classificacoes) {
            idsLotesExpedientes.add(rendimentoQuiloMetroQuadradoRepView.getLoexIdLoteExpediente());
        }
        return idsLotesExpedientes;
    }

    // Linhas consecutivas do mesmo lote de expediente sao somadas na primeira linha do lote
    private List<RendimentoQuiloMetroQuadradoRepView> preencheClassificacoes(List<RendimentoQuiloMetroQuadradoRepView> result, RendimentoQuiloMetroQuadradoFilter filter) {
        List<RendimentoQuiloMetroQuadradoRepView> rendimentosToUpdate = new ArrayList<>();
        RendimentoQuiloMetroQuadradoRepView anterior = null;

        // Quantities are converted before comparing and summing, so sums are in the filter's
        // units. Only adjacent rows merge: for lotes 7, 7, 8, 7 with principal quantities 10, 5,
        // 3, 2, the list holds three rows: lote 7 with 15, lote 8 with 3 and a second lote 7 with
        // 2.
        for (RendimentoQuiloMetroQuadradoRepView rendimento : result) {
            converteQuantidadesRendimento(rendimento, filter.getUnidadeMedida(), filter.getUnidadeMedidaGer());
            if (rendimento.equalsLoteExpediente(anterior)) {
                updateRendimento(anterior, rendimento);
            } else {
                rendimentosToUpdate.add(createRendimento(filter, rendimento));
                // anterior changes only when the lote changes, so it always points at the row kept
                // in the list for the current run.
                anterior = rendimento;
            }
        }

        return rendimentosToUpdate;
    }

    /**
     * Copies seven cost values from the DAO's per-lote map onto each merged row; a lote with no
     * cost entry keeps whatever values its row already had.
     */
    private void preencheCustos(List<RendimentoQuiloMetroQuadradoRepView> rendimentosToUpdate, RendimentoQuiloMetroQuadradoFilter filter) {
        Set<Integer> idsLotesExpedientes = this.buscaIdsLotes(rendimentosToUpdate);
        Map<Integer, RendimentoQuiloMetroQuadradoRepView> mapRendimentosCustos = rendimentoQuiloMetroQuadradoDAO.getCustos(idsLotesExpedientes, filter);

        for (RendimentoQuiloMetroQuadradoRepView rendimentoToUpdate : rendimentosToUpdate) {
            RendimentoQuiloMetroQuadradoRepView custo = mapRendimentosCustos.get(rendimentoToUpdate.getLoexIdLoteExpediente());
            if (custo != null) {
                rendimentoToUpdate.setVlMateriaPrima(custo.getVlMateriaPrima());
                rendimentoToUpdate.setVlAcabamento(custo.getVlAcabamento());
                rendimentoToUpdate.setVlOperacional(custo.getVlOperacional());
                rendimentoToUpdate.setVlRecurtimento(custo.getVlRecurtimento());
                rendimentoToUpdate.setVlBeneficiamento(custo.getVlBeneficiamento());
                rendimentoToUpdate.setVlDesvalorizacaoDesclassificacao(custo.getVlDesvalorizacaoDesclassificacao());
                rendimentoToUpdate.setVlRecuperacaoSubProduto(custo.getVlRecuperacaoSubProduto());
            }
        }

    }

    /**
     * All four conversions read the unconverted quantities before any setter runs. qtTotalPecas
     * and qtTotalArea take the raw item quantities into the lote's units, while the OPS quantities
     * go to the filter's units. Setting qtPrincipalOps earlier would make qtTotalPecas convert an
     * already converted value.
     */
    private void converteQuantidadesRendimento(RendimentoQuiloMetroQuadradoRepView rendimento, UnidadeMedida unidadeMedida, UnidadeMedida unidadeMedidaGer) {
        Double qtPrincipal = converteQuantidade(rendimento.getItenIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(), rendimento.getQtPrincipalOps());
        Double qtGerencial = converteQuantidade(rendimento.getItenIdUnidadeMedidaGer(), unidadeMedidaGer.getIdUnidadeMedida(), rendimento.getQtGerencialOps());
        Double qtTotalPecas = converteQuantidade(rendimento.getItenIdUnidadeMedida(), rendimento.getLoexIdUnidadeMedida(), rendimento.getQtPrincipalOps());
        Double qtTotalArea = converteQuantidade(rendimento.getItenIdUnidadeMedidaGer(), rendimento.getLoexIdUnidadeMedidaGer(), rendimento.getQtGerencialOps());

        rendimento.setQtPrincipalOps(qtPrincipal);
        rendimento.setQtGerencialOps(qtGerencial);
        rendimento.setQtTotalPecas(qtTotalPecas);
        rendimento.setQtTotalArea(qtTotalArea);

        // The unit codes shown with the OPS quantities come from the filter, matching the
        // conversion above.
        rendimento.setCdUnidadeMedidaOps(unidadeMedida.getCdUnidadeMedida());
        rendimento.setCdUnidadeMedidaGerOps(unidadeMedidaGer.getCdUnidadeMedida());
    }

    /**
     * Delegates to FatorConversaoBO with source unit, target unit and quantity in that order.
     */
    private Double converteQuantidade(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Number qtAConverter) {
        return fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, qtAConverter);
    }

    /**
     * Returns the same instance it receives after setting its compensation percentage, which is
     * why the merged list shares objects with the DAO list.
     */
    private RendimentoQuiloMetroQuadradoRepView createRendimento(RendimentoQuiloMetroQuadradoFilter filter, RendimentoQuiloMetroQuadradoRepView rendimento) {
        rendimento.setArcoPeArtigoCompensacao(searchPeArtigoCompensacao(rendimento));
        return rendimento;
    }

    private void updateRendimento(RendimentoQuiloMetroQuadradoRepView rendimentoToUpdate, RendimentoQuiloMetroQuadradoRepView newRendimento) {
        // Adds each of the four already converted quantities of the later row onto the row kept in
        // the list.
        rendimentoToUpdate.setQtPrincipalOps(DecimalUtil.somar(rendimentoToUpdate.getQtPrincipalOps(), newRendimento.getQtPrincipalOps(), 4));
        rendimentoToUpdate.setQtGerencialOps(DecimalUtil.somar(rendimentoToUpdate.getQtGerencialOps(), newRendimento.getQtGerencialOps(), 4));
        rendimentoToUpdate.setQtTotalPecas(DecimalUtil.somar(rendimentoToUpdate.getQtTotalPecas(), newRendimento.getQtTotalPecas(), 4));
        rendimentoToUpdate.setQtTotalArea(DecimalUtil.somar(rendimentoToUpdate.getQtTotalArea(), newRendimento.getQtTotalArea(), 4));
    }

    private Double searchPeArtigoCompensacao(RendimentoQuiloMetroQuadradoRepView rendimento) {
        // Loads the article by the row's article id and asks ArtigoCompensacaoBO for its
        // compensation percentage, passing null as the second argument.
        DetalheCaracteristica artigo = dao.load(DetalheCaracteristica.class, rendimento.getArtiIdDetalheCaracteristica());
        return artigoCompensacaoBO.getPeArtigoCompensacao(artigo, null);
    }

    /**
     * Static counterpart of buscaIdsLotes, callable without an instance; duplicates collapse in
     * the set.
     */
    public static Set<Integer> extractIdsLotesExpedientes(List<RendimentoQuiloMetroQuadradoRepView> rendimentos) {
        Set<Integer> ids = new HashSet<>();
        for (RendimentoQuiloMetroQuadradoRepView rendimento : rendimentos) {
            ids.add(rendimento.getLoexIdLoteExpediente());
        }
        return ids;
    }

}
