/*
 * Checks that a load-plan item and the company's ParametroPlanoCarga hold every value needed
 * before generation runs. On the first missing or invalid value it throws AntaraException with a
 * localized message. Both validate and validateTransferencia check the parameter object first,
 * then its stock operations, and then call checkNullabilityPlanoCargaItem, which walks the item
 * and then its PlanoCargaItemVeiculo. Each check stops at its failure, so the message names only
 * the first missing field in that fixed order.
 */
package com.belrifen.antara.transporte.portaria.service;

import static com.belrifen.resources.DefaultMessages.formatMessage;
import static com.belrifen.resources.DefaultMessages.get;
import static com.belrifen.validation.ValidationHelper.requiredMessage;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;
import com.belrifen.antara.materiais.comprascouro.domain.PlanoCargaItem;
import com.belrifen.business.annotation.AntaraService;

@AntaraService
public class PlanoCargaServiceValidator {

    /**
     * The entrada expediente operation is required only when executaGeracaoExpediente is true. The
     * saída expediente and entrada OP operations are required only when
     * executaGeracaoAberturaOrdemProducao is true.
     */
    public void validate(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {
        // The null parameter object is checked first because every later check dereferences it.
        if (parametroPlanoCarga == null)
            throw new AntaraException(formatMessage(
                    get("X_INEXISTENTE_PARA_EMPRESA"),
                    new String[]{get("PARAMETRO_PLANO_CARGA")}));

        // A null responsible person is reported with a separate parameter-specific message
        // template, unlike the operation checks, which use requiredMessage.
        if (parametroPlanoCarga.getPessoaResponsavelGeracao() == null)
            throw new AntaraException((formatMessage(
                    get("PARAMETRO_X_INEXISTENTE_PARA_EMPRESA"),
                    new String[]{get("RESPONSAVEL_GERACOES_AUTOMATICAS")})));

        if (parametroPlanoCarga.executaGeracaoExpediente()
                && parametroPlanoCarga.getOperacaoEstoqueEntradaExpediente() == null) {
            // The field label joins two localized words with a space, the OPERACAO_ESTOQUE_ENTRADA
            // and EXPEDIENTE entries, and requiredMessage wraps it.
            String msgErro = get("OPERACAO_ESTOQUE_ENTRADA")
                    + " " + get("EXPEDIENTE");
            throw new AntaraException(requiredMessage(msgErro));
        }

        if (parametroPlanoCarga.executaGeracaoAberturaOrdemProducao()) {
            if (parametroPlanoCarga.getOperacaoEstoqueSaidaExpediente() == null) {
                String msgErro = get("OPERACAO_ESTOQUE_SAIDA")
                        + " " + get("EXPEDIENTE");
                throw new AntaraException(requiredMessage(msgErro));
            }

            if (parametroPlanoCarga.getOperacaoEstoqueEntradaOP() == null) {
                String msgErro = get("OPERACAO_ESTOQUE_ENTRADA")
                        + " " + get("ABERTURA_OP");
                throw new AntaraException(requiredMessage(msgErro));
            }
        }

        // Item checks run only after every parameter check passes. planoCargaItem must be non-null
        // because it is dereferenced without a check.
        checkNullabilityPlanoCargaItem(planoCargaItem);
    }

    private void checkNullability(Object object, String fieldName) {
        if (object == null) {
            throw new AntaraException(requiredMessage(fieldName));
        }
    }

    /**
     * Null and any value <= 0 get the same required message, so 0.0 and -1.5 both fail while 0.001
     * passes.
     */
    private void checkValorMaiorQueZero(Double numero, String fieldName) {
        if (numero == null) {
            throw new AntaraException(requiredMessage(fieldName));
        }
        if (numero <= 0) {
            throw new AntaraException(requiredMessage(fieldName));
        }
    }

    /**
     * Null or whitespace-only text fails: "  " trims to length 0, which is < 1.
     */
    private void checkEmptyString(String string, String fieldName) {
        if (string == null) {
            throw new AntaraException(requiredMessage(fieldName));
        }
        if (string.trim().length() < 1) {
            throw new AntaraException(requiredMessage(fieldName));
        }
    }

    /**
     * The same sequence as validate, except that saída expediente and entrada OP are required
     * regardless of the generation flags, and the entrada expediente operation is not checked.
     */
    public void validateTransferencia(PlanoCargaItem planoCargaItem, ParametroPlanoCarga parametroPlanoCarga) {
        if (parametroPlanoCarga == null)
            throw new AntaraException(formatMessage(
                    get("X_INEXISTENTE_PARA_EMPRESA"),
                    new String[]{get("PARAMETRO_PLANO_CARGA")}));

        if (parametroPlanoCarga.getPessoaResponsavelGeracao() == null)
            throw new AntaraException((formatMessage(
                    get("PARAMETRO_X_INEXISTENTE_PARA_EMPRESA"),
                    new String[]{get("RESPONSAVEL_GERACOES_AUTOMATICAS")})));

        if (parametroPlanoCarga.getOperacaoEstoqueSaidaExpediente() == null) {
            String msgErro = get("OPERACAO_ESTOQUE_SAIDA")
                    + " " + get("EXPEDIENTE");
            throw new AntaraException(requiredMessage(msgErro));
        }

        if (parametroPlanoCarga.getOperacaoEstoqueEntradaOP() == null) {
            String msgErro = get("OPERACAO_ESTOQUE_ENTRADA")
                    + " " + get("ABERTURA_OP");
            throw new AntaraException(requiredMessage(msgErro));
        }

        checkNullabilityPlanoCargaItem(planoCargaItem);
    }

    /**
     * getItemPedidoCompraCouro is null-checked before its classificados are read, and
     * getPlanoCargaItemVeiculo is checked before checkNullabilityPlanoCargaItemVeiculo
     * dereferences it, so reordering these lines can turn a message into a NullPointerException.
     * Classificados are checked for null only, so an empty collection passes.
     */
    private void checkNullabilityPlanoCargaItem(PlanoCargaItem planoCargaItem) {
        checkNullability(planoCargaItem.getCidade(), get("CIDADE"));
        checkNullability(planoCargaItem.getPessoaFornecedor(), get("FORNECEDOR"));
        checkNullability(planoCargaItem.getPessoaTransportador(), get("TRANSPORTADORA"));
        checkNullability(planoCargaItem.getPlanoCarga(), get("PLANO_DE_CARGA"));
        checkNullability(planoCargaItem.getProduto(), get("PRODUTO"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo(), get("VEICULO"));
        checkNullability(planoCargaItem.getItemPedidoCompraCouro(), get("PEDIDO"));
        checkNullability(planoCargaItem.getItemPedidoCompraCouro().getClassificadosPedidosComprasCouros(), get("CLASSIFICADOS"));

        checkNullabilityPlanoCargaItemVeiculo(planoCargaItem);
    }

    /**
     * This relies on the caller having already confirmed that the item's veículo is non-null.
     * Dates, invoice and vehicle text only need to be non-null, the driver name must have visible
     * characters, and both weights must be positive.
     */
    private void checkNullabilityPlanoCargaItemVeiculo(PlanoCargaItem planoCargaItem) {
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getPlanoCargaItem(),
                get("ITEM") + " " + get("PLANO_DE_CARGA"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getBalancaRecebimento(),
                get("BALANCA") + " " + get("RECEBIMENTO"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getBalancaProcesso(),
                get("BALANCA") + " " + get("PROCESSO"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getDtRecebimento(), get("DATA_RECEBIMENTO"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getDtPesagemEscorrido(),
                get("DATA") + " " + get("PESAGEM") + " " + get("ESCORRIDO"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getNrNotaFiscal(), get("NOTA_FISCAL"));
        checkNullability(planoCargaItem.getPlanoCargaItemVeiculo().getTxVeiculoTransportador(), get("VEICULO_TRANSPORTADOR"));

        checkEmptyString(planoCargaItem.getPlanoCargaItemVeiculo().getTxNmMotorista(), get("MOTORISTA"));

        checkValorMaiorQueZero(planoCargaItem.getPlanoCargaItemVeiculo().getPesoBruto(), get("PESO_BRUTO"));
        checkValorMaiorQueZero(planoCargaItem.getPlanoCargaItemVeiculo().getPesoEscorrido(), get("PESO_ESCORRIDO"));
    }
}
