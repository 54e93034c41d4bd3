/*
 * Turns a production order's closing into projected future-stock records (PlanoEstoqueFuturo), one
 * per component product. The first overload explodes the closed product through the latest
 * nomenclator version found by the inherited getNomenclatorUltimaVersaoProduto. The second instead
 * rescales records the caller already holds from the order's opening, in proportion to the closed
 * quantity. Both stamp each record with the closing date, the production order, the closing item,
 * origin ENCERRAMENTO_OP and NORMAL status. The movement is ENTRADA unless ParametroEstoqueFuturo
 * says this order type projects output, in which case it is SAIDA.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorItem;
import com.belrifen.antara.materiais.comprascouro.domain.NomenclatorVersao;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoEstoqueFuturoBuilderEncerramentoOP extends AbstractPlanoEstoqueFuturoBuilder {

    /**
     * Creates one record per NomenclatorItem in the latest version for the closed product and the
     * closing's company, splitting the closed quantity by each item's percentage. Supplier and
     * nomenclator version come from that version for every record.
     */
    public List<PlanoEstoqueFuturo> buildPlanoEstoqueFuturo(ItemEncerramentoOP itemEncerramentoOP, ParametroEstoqueFuturo parametroEstoqueFuturo){
        List<PlanoEstoqueFuturo> result = new ArrayList<>();
        NomenclatorVersao nomenclatorVersao = getNomenclatorUltimaVersaoProduto(itemEncerramentoOP.getProduto(), itemEncerramentoOP.getEncerramentoOP().getEmpresa());
        // With no nomenclator version for the product and company, nothing is projected and the
        // caller gets an empty, mutable list rather than null.
        if (nomenclatorVersao == null) {
            return result;
        }
        for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
            PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
            planoEstoqueFuturo.setProduto(nomenclatorItem.getProduto());
            planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);
            // The parameter is asked about the order's type separately for each item, so every
            // record in one call gets the same direction.
            if (parametroEstoqueFuturo.isTipoOpProjetaSaidaEstoqueFuturo(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getTipoOrdemProducao())) {
                planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.SAIDA);
            }
            planoEstoqueFuturo.setPessoaFornecedor(nomenclatorVersao.getNomenclator().getFornecedor());
            planoEstoqueFuturo.setNomenclatorVersao(nomenclatorVersao);
            planoEstoqueFuturo.setDtRegistro(new LocalDate());
            planoEstoqueFuturo.setDtInicio(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());
            planoEstoqueFuturo.setDtEntrega(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());

            // Delivery is the closing date shifted by the component's planned days, for example a
            // closing on the 10th with 5 days gives the 15th. Without planned days, delivery stays
            // equal to the start set just above.
            if (nomenclatorItem.getProduto().getNrDiasPrevistos() != null) {
                planoEstoqueFuturo.setDtEntrega(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento().plusDays(nomenclatorItem.getProduto().getNrDiasPrevistos()));
            }

            planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
            planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
            planoEstoqueFuturo.setOrdemProducao(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao());
            planoEstoqueFuturo.setItemEncerramentoOP(itemEncerramentoOP);

            // The item's percentage is turned into a fraction before it multiplies the closed
            // quantity. For example, 200 closed with a 25 percent item gives 200 × 0.25 = 50.
            Double qtPrincipal = DecimalUtil.multiplicar(itemEncerramentoOP.getQuantidade(), DecimalUtil.dividir(nomenclatorItem.getPeNomenclatorItem(), 100, 3));
            planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
            // Original and current quantities start equal and dmAlterado is NAO, marking the
            // record as not yet edited.
            planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);

            Double qtGerencial = DecimalUtil.multiplicar(itemEncerramentoOP.getQuantidadeGerencial(), DecimalUtil.dividir(nomenclatorItem.getPeNomenclatorItem(), 100, 3));
            planoEstoqueFuturo.setQtGerencial(qtGerencial);
            planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);
            planoEstoqueFuturo.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
            planoEstoqueFuturo.setUnidadeMedidaEst(nomenclatorItem.getProduto().getUnidadeMedida());
            planoEstoqueFuturo.setUnidadeMedidaEstGer(nomenclatorItem.getProduto().getUnidadeMedidaGerencial());
            planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
            planoEstoqueFuturo.setEmpresa(itemEncerramentoOP.getEncerramentoOP().getEmpresa());
            result.add(planoEstoqueFuturo);
        }

        return result;
    }

    /**
     * Rescales the opening-time records to the quantity actually closed. Each new record copies
     * product, supplier, nomenclator version and units from its opening record, so no nomenclator
     * lookup is made here.
     */
    public List<PlanoEstoqueFuturo> buildPlanoEstoqueFuturo(ItemEncerramentoOP itemEncerramentoOP, List<PlanoEstoqueFuturo> planosEstoquesFuturosAberturaOP, ParametroEstoqueFuturo parametroEstoqueFuturo){
        double sumQtQtPrincipalTotal = 0D;
        for (PlanoEstoqueFuturo planoMP : planosEstoquesFuturosAberturaOP) {
            sumQtQtPrincipalTotal = DecimalUtil.somar(planoMP.getQtPrincipalOriginal(), sumQtQtPrincipalTotal);
        }

        // The two factors of 100 cancel, leaving closed quantity divided by the sum of the opening
        // principal quantities. Opening records of 300 and 100 with 200 closed give 200 / 400 =
        // 0.5, so the new records carry 150 and 50.
        Double peAberturaOP = DecimalUtil.dividir(DecimalUtil.multiplicar(itemEncerramentoOP.getQuantidade(), 100, 6), sumQtQtPrincipalTotal * 100D, 6);
        List<PlanoEstoqueFuturo> result = new ArrayList<>();

        for (PlanoEstoqueFuturo planoAbertura : planosEstoquesFuturosAberturaOP) {
            PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
            planoEstoqueFuturo.setProduto(planoAbertura.getProduto());
            planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);
            if (parametroEstoqueFuturo.isTipoOpProjetaSaidaEstoqueFuturo(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao().getTipoOrdemProducao())) {
                planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.SAIDA);
            }
            planoEstoqueFuturo.setPessoaFornecedor(planoAbertura.getPessoaFornecedor());
            planoEstoqueFuturo.setNomenclatorVersao(planoAbertura.getNomenclatorVersao());
            planoEstoqueFuturo.setDtRegistro(new LocalDate());
            planoEstoqueFuturo.setDtInicio(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());
            planoEstoqueFuturo.setDtEntrega(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento());
            if (planoAbertura.getProduto().getNrDiasPrevistos() != null) {
                planoEstoqueFuturo.setDtEntrega(itemEncerramentoOP.getEncerramentoOP().getDtEncerramento().plusDays(planoAbertura.getProduto().getNrDiasPrevistos()));
            }

            planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
            planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
            planoEstoqueFuturo.setOrdemProducao(itemEncerramentoOP.getEncerramentoOP().getOrdemProducao());
            planoEstoqueFuturo.setItemEncerramentoOP(itemEncerramentoOP);

            // The managerial quantity is scaled by the same ratio, which was derived from
            // principal quantities only.
            Double qtPrincipal = DecimalUtil.multiplicar(planoAbertura.getQtPrincipalOriginal(), peAberturaOP);
            Double qtGerencial = DecimalUtil.multiplicar(planoAbertura.getQtGerencialOriginal(), peAberturaOP);

            planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
            planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);
            planoEstoqueFuturo.setQtGerencial(qtGerencial);
            planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);
            planoEstoqueFuturo.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
            planoEstoqueFuturo.setUnidadeMedidaEst(planoAbertura.getProduto().getUnidadeMedida());
            planoEstoqueFuturo.setUnidadeMedidaEstGer(planoAbertura.getProduto().getUnidadeMedidaGerencial());
            planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
            planoEstoqueFuturo.setEmpresa(itemEncerramentoOP.getEncerramentoOP().getEmpresa());
            result.add(planoEstoqueFuturo);
        }


        return result;
    }
}
