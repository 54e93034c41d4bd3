/*
 * Merges detail rows of a classification report into one row per grouping key, summing their
 * primary and managerial quantities. Subclasses build a key for each row and call the protected
 * agrupa once per row, passing one shared map. The first row for a key creates a zeroed copy of
 * that row's descriptive fields. Each row then adds its quantities, converted to the copy's units.
 * Target units come from the filter when it sets them, otherwise from the first row seen for the
 * key. The conversion BO is looked up once from XMLBusinessFactory and then reused.
 */
package com.belrifen.antara.classificacao.service.report;

import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorDetalheView;
import com.belrifen.antara.classificacao.report.ClassificacaoByClassificadorProdutoFilter;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.HashMap;
import java.util.List;

public abstract class ClassificadorByClassificadorProdutoRepAgrupador {

    private FatorConversaoBO fatorConversaoBO;

    public abstract List<ClassificacaoByClassificadorDetalheView> agrupa(List<? extends ClassificacaoByClassificadorDetalheView> listClassificacoes, ClassificacaoByClassificadorProdutoFilter filter);


    /**
     * The filter may be null. The same map must be passed for every row of one grouping so the
     * totals accumulate. The row's units must not be null, because equals is called on them.
     */
    protected final void agrupa(ClassificacaoByClassificadorProdutoFilter filter, HashMap<String, ClassificacaoByClassificadorDetalheView> hash, ClassificacaoByClassificadorDetalheView view, String key) {
        initFatorConversaoBO();
        UnidadeMedida unidadePrincipalConversao = filter != null ? filter.getUnidadeMedidaPrincipal() : null;
        UnidadeMedida unidadeGerencialConversao = filter != null ? filter.getUnidadeMedidaGerencial() : null;

        if (hash.get(key) == null) {
            ClassificacaoByClassificadorDetalheView newView = new ClassificacaoByClassificadorDetalheView();
            newView.setCdClasse(view.getCdClasse());
            newView.setCdClassificador(view.getCdClassificador());
            newView.setCdProduto(view.getCdProduto());
            newView.setNmClassificador(view.getNmClassificador());
            newView.setNmProduto(view.getNmProduto());
            newView.setCdDeposito(view.getCdDeposito());
            newView.setDsDeposito(view.getDsDeposito());
            newView.setQtPrincipal(0L);
            newView.setQtGerencial(0D);
            newView.setUnidadeMedida(unidadePrincipalConversao != null ? unidadePrincipalConversao : view.getUnidadeMedida());
            newView.setUnidadeMedidaGer(unidadeGerencialConversao != null ? unidadeGerencialConversao : view.getUnidadeMedidaGer());
            newView.setNrOrdem(view.getNrOrdem());
            hash.put(key, newView);
        }
        ClassificacaoByClassificadorDetalheView agrupado = hash.get(key);
        Double qtdePrincipal = view.getQtPrincipal().doubleValue();
        // Conversion runs only when the units differ. When the filter sets no unit, the aggregate
        // keeps the first row's unit, so rows in that same unit are added without conversion.
        if (unidadeMedidaDiferente(view.getUnidadeMedida(), agrupado.getUnidadeMedida())) {
            qtdePrincipal = fatorConversaoBO.converteValor(view.getUnidadeMedida(), agrupado.getUnidadeMedida(), view.getQtPrincipal());
        }
        // The principal total is a long, so a converted value is cut toward zero before it is
        // added: a row that converts to 2.7 adds 2.
        agrupado.setQtPrincipal(agrupado.getQtPrincipal() + qtdePrincipal.longValue());

        Double qtdeGerencial = view.getQtGerencial();
        if (unidadeMedidaDiferente(view.getUnidadeMedidaGer(), agrupado.getUnidadeMedidaGer())) {
            qtdeGerencial = fatorConversaoBO.converteValor(view.getUnidadeMedidaGer(), agrupado.getUnidadeMedidaGer(), view.getQtGerencial());
        }
        agrupado.setQtGerencial(DecimalUtil.somar(agrupado.getQtGerencial(), qtdeGerencial, 2));
        hash.put(key, agrupado);
    }

    private boolean unidadeMedidaDiferente(UnidadeMedida unidadeBean, UnidadeMedida unidadeSerConvertida) {
        return !unidadeBean.equals(unidadeSerConvertida);
    }

    private void initFatorConversaoBO() {
        if (fatorConversaoBO == null) {
            fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");
        }
    }
}
