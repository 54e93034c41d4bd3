/*
 * Builds projected future-stock entries (PlanoEstoqueFuturo) from expediente lots. The first
 * overload makes a single ENTRADA record for a classified lot line and takes its quantities from
 * the caller. It dates the record from the lot's batch creation and tags it with origin
 * EXPEDIENTE. The second explodes a closed production order item through the latest nomenclator
 * version for the product, the expediente's company and the lot's supplier. It yields one ENTRADA
 * record per component, dated from the expediente and tagged with origin ENCERRAMENTO_OP.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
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
public class PlanoEstoqueFuturoBuilderLoteExpediente extends AbstractPlanoEstoqueFuturoBuilder {

    /**
     * Quantities are stored as given in both their current and original fields. Units of measure
     * are taken from the lot rather than from the product.
     */
    public PlanoEstoqueFuturo buildPlanoEstoqueFuturo(ClassificadoExpediente classificadoExpediente, Double qtPrincipal, Double qtGerencial){
        PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
        planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);
        // The supplier is set only when the lot has a nomenclator; otherwise the record keeps
        // whatever a new PlanoEstoqueFuturo holds.
        if (classificadoExpediente.getLoteExpediente().getNomenclator() != null) {
            planoEstoqueFuturo.setPessoaFornecedor(classificadoExpediente.getLoteExpediente().getNomenclator().getFornecedor());
        }
        planoEstoqueFuturo.setProduto(classificadoExpediente.getProduto());
        planoEstoqueFuturo.setDtRegistro(new LocalDate());
        planoEstoqueFuturo.setDtInicio(classificadoExpediente.getLoteExpediente().getBatch().getDtCriacao());
        // The lead time is recorded alongside the delivery date. A batch created on the 1st with 7
        // planned days delivers on the 8th with nrLeadTime 7, while no planned days gives delivery
        // on the 1st and nrLeadTime 0.
        if (classificadoExpediente.getProduto().getNrDiasPrevistos() != null) {
            planoEstoqueFuturo.setDtEntrega(planoEstoqueFuturo.getDtInicio().plusDays(classificadoExpediente.getProduto().getNrDiasPrevistos()));
            planoEstoqueFuturo.setNrLeadTime(classificadoExpediente.getProduto().getNrDiasPrevistos());
        } else {
            planoEstoqueFuturo.setDtEntrega(planoEstoqueFuturo.getDtInicio());
            planoEstoqueFuturo.setNrLeadTime(0);
        }
        planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
        planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.EXPEDIENTE);
        planoEstoqueFuturo.setLoteExpediente(classificadoExpediente.getLoteExpediente());
        planoEstoqueFuturo.setItemPedidoCompraCouro(classificadoExpediente.getLoteExpediente().getItemPedidoCompraCouro());
        planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
        planoEstoqueFuturo.setQtGerencial(qtGerencial);
        planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);
        planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);
        planoEstoqueFuturo.setUsuarioStamp(classificadoExpediente.getLoteExpediente().getUsuarioStamp());
        planoEstoqueFuturo.setUnidadeMedidaEst(classificadoExpediente.getLoteExpediente().getUnidadeMedidaEst());
        planoEstoqueFuturo.setUnidadeMedidaEstGer(classificadoExpediente.getLoteExpediente().getUnidadeMedidaEstGer());
        planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
        planoEstoqueFuturo.setEmpresa(classificadoExpediente.getLoteExpediente().getExpediente().getEmpresa());
        return planoEstoqueFuturo;
    }

    /**
     * Mirrors the nomenclator explosion done on a production order's closing. The lookup is
     * narrowed by the lot's supplier, and the dates come from the expediente. No production order
     * is set on these records.
     */
    public List<PlanoEstoqueFuturo> buildPlanoEstoqueFuturo(LoteExpediente loteExpediente, ParametroEstoqueFuturo parametroEstoqueFuturo, ItemEncerramentoOP itemEncerramentoOP){
        List<PlanoEstoqueFuturo> result = new ArrayList<>();

        // This three-argument lookup also filters by supplier. When it finds no version, an empty
        // list is returned.
        NomenclatorVersao nomenclatorVersao = getNomenclatorUltimaVersaoProduto(itemEncerramentoOP.getProduto(), loteExpediente.getExpediente().getEmpresa(), loteExpediente.getPessoaFornecedor());
        if (nomenclatorVersao == null) {
            return result;
        }
        for (NomenclatorItem nomenclatorItem : nomenclatorVersao.getNomenclatorItens()) {
            PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();
            planoEstoqueFuturo.setProduto(nomenclatorItem.getProduto());
            // The direction here is always ENTRADA; the parameter is not consulted as it is in the
            // production order closing builder.
            planoEstoqueFuturo.setDmTipoMovimento(EntradaSaida.ENTRADA);
            planoEstoqueFuturo.setPessoaFornecedor(nomenclatorVersao.getNomenclator().getFornecedor());
            planoEstoqueFuturo.setNomenclatorVersao(nomenclatorVersao);
            planoEstoqueFuturo.setDtRegistro(new LocalDate());
            planoEstoqueFuturo.setDtInicio(loteExpediente.getExpediente().getDtExpediente());
            planoEstoqueFuturo.setDtEntrega(loteExpediente.getExpediente().getDtExpediente());

            if (nomenclatorItem.getProduto().getNrDiasPrevistos() != null) {
                planoEstoqueFuturo.setDtEntrega(loteExpediente.getExpediente().getDtExpediente().plusDays(nomenclatorItem.getProduto().getNrDiasPrevistos()));
            }

            planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
            planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.ENCERRAMENTO_OP);
            planoEstoqueFuturo.setItemEncerramentoOP(itemEncerramentoOP);

            // As in the closing builder, 200 units with a 25 percent item give 200 × 0.25 = 50,
            // and the managerial quantity is split the same way.
            Double qtPrincipal = DecimalUtil.multiplicar(itemEncerramentoOP.getQuantidade(), DecimalUtil.dividir(nomenclatorItem.getPeNomenclatorItem(), 100, 3));
            planoEstoqueFuturo.setQtPrincipal(qtPrincipal);
            planoEstoqueFuturo.setQtPrincipalOriginal(qtPrincipal);

            Double qtGerencial = DecimalUtil.multiplicar(itemEncerramentoOP.getQuantidadeGerencial(), DecimalUtil.dividir(nomenclatorItem.getPeNomenclatorItem(), 100, 3));
            planoEstoqueFuturo.setQtGerencial(qtGerencial);
            planoEstoqueFuturo.setQtGerencialOriginal(qtGerencial);
            planoEstoqueFuturo.setUsuarioStamp(itemEncerramentoOP.getUsuarioStamp());
            planoEstoqueFuturo.setUnidadeMedidaEst(nomenclatorItem.getProduto().getUnidadeMedida());
            planoEstoqueFuturo.setUnidadeMedidaEstGer(nomenclatorItem.getProduto().getUnidadeMedidaGerencial());
            planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
            // The company comes from the production order closing, not from the lot's expediente
            // used for the lookup.
            planoEstoqueFuturo.setEmpresa(itemEncerramentoOP.getEncerramentoOP().getEmpresa());
            result.add(planoEstoqueFuturo);
        }

        return result;
    }
}
