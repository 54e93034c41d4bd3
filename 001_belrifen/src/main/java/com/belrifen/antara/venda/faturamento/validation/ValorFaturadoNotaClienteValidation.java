/*
 * Compares the billed total on the invoice header with a total rebuilt from its items, both read
 * in the invoice's economic index. The rebuilt total starts from the header's freight, insurance
 * and accessory expenses. For every item whose nature is flagged "S", it then adds the item value
 * plus the item's tax. A difference beyond the 0.01 tolerance is logged and reported as an error
 * or a warning, depending on the sales parameter. An invoice without items is never compared.
 */
package com.belrifen.antara.venda.faturamento.validation;

import com.belrifen.antara.enums.AvisarBloquear;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.ItemNotaClienteImpostoUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

import org.apache.log4j.Logger;

/**
 * Valida se o somatório dos valores dos itens da nota é igual ao valor faturado informado no cabeçalho da {@link NotaCliente}.
 */
public class ValorFaturadoNotaClienteValidation implements AntaraValidator {

    @Resource
    protected ParametroGeralBO parametroGeralBO;

    @Resource(name = "ParametroVendaBO")
    protected ParametroVendaBO parametroVendaBO;

    private Logger log = Logger.getLogger(ValorFaturadoNotaClienteValidation.class);

    private NotaCliente notaCliente;

    public ValorFaturadoNotaClienteValidation(NotaCliente notaCliente) {
        this.notaCliente = notaCliente;
    }

    /**
     * Thin delegate to ItemNotaClienteImpostoUtil; validate calls it per item, so a subclass
     * overriding it changes the tax added.
     */
    public Double getVlImposto(IndiceEconomico indiceEconomico, ItemNotaCliente itemNotaCliente, ParametroGeral parametroGeral) {
        return ItemNotaClienteImpostoUtil.getVlImposto(indiceEconomico, itemNotaCliente, parametroGeral);
    }

    @Override
    public void validate(AntaraValidationResult result) {

        ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(notaCliente.getEmpresa());
        ParametroVenda parametroVenda = parametroVendaBO.get(notaCliente.getEmpresa());
        IndiceEconomico indiceEconomico = notaCliente.getIndiceEconomico();
        // Header value, header index values and item index values all use the same index, so both
        // sides of the comparison share one basis.
        Double vlFaturadoInformado = notaCliente.getVlFaturado(indiceEconomico);
        NotaClienteIdx notaClienteIdx = notaCliente.getNotaClienteIdx(indiceEconomico);

        //Valor do faturado inicia com Frete, Seguro e Despesas acessórias informados na capa da nota
        Double vlFaturadoItens = DecimalUtil.somar(2, notaClienteIdx.getVlFrete(), notaClienteIdx.getVlSeguro(), notaClienteIdx.getVlDespesasAcessorias());

        Double vlImposto = 0.0D;

        if (CollectionsUtil.isNotEmpty(notaCliente.getItensNotasClientes())) {

            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

                // Tax is computed for every item but added only for items flagged "S"; other items
                // contribute neither value nor tax.
                vlImposto = getVlImposto(indiceEconomico, itemNotaCliente, parametroGeral);

                // Assumes every item has a nature, unlike ValidadorNotaCliente, which checks for
                // null.
                if ("S".equals(itemNotaCliente.getItemNatureza().getDmFaturamento())) {
                    ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico);
                    // Adds the item value and then the tax, each at scale 2. For example, a
                    // running 15.00 plus item 100.00 plus tax 12.50 gives 127.50.
                    vlFaturadoItens = DecimalUtil.somar(DecimalUtil.somar(vlFaturadoItens, itemNotaClienteIdx.getVlItem(), 2), vlImposto, 2);
                }
            }

            // For example, a header of 128.00 against items of 127.50 differs by 0.50 and is
            // reported; equal values pass.
            if (DecimalUtil.isValorDiferente(vlFaturadoInformado, vlFaturadoItens, 0.01D)) {
                log.info(String.format("Nota Cliente #%s possui diferenca de valor faturado entre os itens e a capa. Itens %s / capa %s ", notaCliente.getIdNotaCliente(), vlFaturadoItens, vlFaturadoInformado));
                I18nMessage message = I18nMessage.create()
                        .concatI18n("VALOR_FATURADO_NOTA_DIVERGE_TOTAL_FATURADO_ITENS")
                        .with(vlFaturadoInformado.toString())
                        .with(vlFaturadoItens.toString())
                        .end();
                // Only BLOQUEAR makes the divergence an error; any other setting, including null,
                // yields a warning.
                if (AvisarBloquear.BLOQUEAR == parametroVenda.getDmValidacaoValorFaturadoNotaCliente()){
                    result.addError(message);
                } else {
                    result.addWarning(message);
                }
            }
        }
    }
}
