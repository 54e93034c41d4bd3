/*
 * Adds one opening/closing item pair to a cell of the wet blue classification cross table.
 * Quantities are converted into the filter's unit through FatorConversaoBO. The opening item's
 * share of its production order quantity is multiplied by the closing item's quantity, and the
 * product is added to the cell's running value. If two units have no conversion factor between
 * them, the quantity counts as 0.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlue;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoPeleWetBlueItemDTO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoPeleWetBlueBuilder {

    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    public void montaRepView(ClassificacaoPeleWetBlue repView, ClassificacaoPeleWetBlueItemDTO itemAbertura, ClassificacaoPeleWetBlueItemDTO itemEncerramento, ClassificacaoPeleWetBlueFilter filter) {
        // Only a new cell takes its identifiers. Its row is the opening item's article and class,
        // and its column is the closing item's class. Later pairs with the same key only add to
        // the value.
        if (repView.isNew()) {
            repView.setIdArtigo(itemAbertura.getIdArtigo());
            repView.setNmArtigo(itemAbertura.getNmArtigo());
            repView.setIdClasseMateriaPrima(itemAbertura.getIdClasse());
            repView.setNmClasseMateriaPrima(itemAbertura.getNmClasse());
            repView.setNmColuna(itemEncerramento.getNmClasse());
            repView.setIdClasseColuna(itemEncerramento.getIdClasse());
        }
        Double percentualParticipacao = calculaPercentualParticipacao(itemAbertura, filter);
        Double quantidadeEncerrada = calculaQuantidadeEncerramento(itemEncerramento, filter);

        // Example: an order quantity of 200 with an opening quantity of 50 gives a share of 0.25,
        // and a closing quantity of 80 then adds 20 to the cell.
        Double quantidadeEncerradaRelativa = DecimalUtil.multiplicar(percentualParticipacao, quantidadeEncerrada, 8);

        repView.setValorDouble(DecimalUtil.somar(repView.getValorDouble(), quantidadeEncerradaRelativa, 8));
    }

    private Double calculaQuantidadeEncerramento(ClassificacaoPeleWetBlueItemDTO itemEncerramento, ClassificacaoPeleWetBlueFilter filter) {
        return converteQuantidade(itemEncerramento.getQuantidadeEncerrada(), itemEncerramento.getIdUnidadeMedida(), filter.getIdUnidadeMedida());
    }

    private Double calculaPercentualParticipacao(ClassificacaoPeleWetBlueItemDTO itemAbertura, ClassificacaoPeleWetBlueFilter filter) {
        Double qtOrdemProducao = converteQuantidade(itemAbertura.getQuantidadePrincipalOP(), itemAbertura.getIdUnidadeMedidaOP(), filter.getIdUnidadeMedida());
        // Avoids dividing by zero. An order quantity of 0, which also happens when its unit has no
        // conversion factor, gives a share of 0, so the pair adds nothing.
        if (qtOrdemProducao.equals(0d)) return 0d;
        Double qtAbertura = converteQuantidade(itemAbertura.getQuantidadePrincipalAbertura(), itemAbertura.getIdUnidadeMedida(), filter.getIdUnidadeMedida());
        return DecimalUtil.dividir(qtAbertura, qtOrdemProducao, 8);
    }

    /**
     * When the units are equal, the quantity is returned unchanged. When no factor exists for the
     * two units, it returns 0 instead of the unconverted value, so quantities in units that cannot
     * be converted drop out of the sums.
     */
    private Double converteQuantidade(Double qtCorretaPelaParticipacaoMateriaPrima, Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida) {
        if (!idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)) {
            if (!fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) return 0d;
            qtCorretaPelaParticipacaoMateriaPrima = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, qtCorretaPelaParticipacaoMateriaPrima);
        }
        return qtCorretaPelaParticipacaoMateriaPrima;
    }
}
