/*
 * Computes the principal and gerencial totals of a production order opening by summing its items'
 * quantities, converting each into the order's units when the product's unit differs. When the
 * gerencial conversion yields nothing, the order's own gerencial quantity is used. When a
 * principal conversion fails, the order's principal quantity is used and a BusinessRuleException
 * is thrown.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CalculadorProdutoElaboracaoOPService {

    @Resource
    private FatorConversaoBO fatorConversaoBO;
    @Resource
    private ArtigoCompensacaoBO artigoCompensacaoBO;

    public void calculaValores(AberturaOP aberturaOP) {
        double total = 0;
        double totalGer = 0;
        boolean converteuUnidadePrincipal = true;
        boolean converteuUnidadeGerencial = true;
        // With a null item list both totals stay 0 and are written as 0.
        if (aberturaOP.getItensAbertura() != null) {
            // Unit comparisons use the order reached through getOrdemProducaoBatch, while
            // conversion targets and the fallbacks below read aberturaOP.getOrdemProducao().
            OrdemProducao ordemProducao = aberturaOP.getOrdemProducaoBatch().getOrdemProducao();
            for (ItemAberturaOP itemAberturaOP : aberturaOP.getItensAbertura()) {
                // A null quantity counts as 0.
                Double quantidade = itemAberturaOP.getQuantidade() == null ? 0 : itemAberturaOP.getQuantidade().doubleValue();
                Double quantidadeGer = itemAberturaOP.getQuantidadeGer();
                if (itemAberturaOP.getProduto().getUnidadeMedidaGerencial().equals(ordemProducao.getUnidadeMedidaGer())) {

                    // Same gerencial unit: the quantity is added directly, with a null quantity
                    // counting as 0 and 3 passed as the scale to DecimalUtil.somar.
                    totalGer = DecimalUtil.somar(totalGer, quantidadeGer == null ? 0 : quantidadeGer.doubleValue(), 3);
                } else {
                    try {
                        Double quantidadeConvertida = fatorConversaoBO.converteValor(itemAberturaOP.getProduto().getUnidadeMedidaGerencial(), aberturaOP.getOrdemProducao().getUnidadeMedidaGer(), quantidadeGer);
                        totalGer = DecimalUtil.somar(totalGer, quantidadeConvertida, 3);
                    } catch (BusinessRuleException e) {
                        Double quantidadeArea = artigoCompensacaoBO.calculaAreaParaArtigo(ordemProducao.getArtigo(), ordemProducao.getCliente(), quantidadeGer);
                        totalGer = DecimalUtil.somar(totalGer, quantidadeArea, 3);
                        if (quantidadeArea == 0) {
                            converteuUnidadeGerencial = false;
                        }
                    }
                }

                if (!itemAberturaOP.getProduto().getUnidadeMedida().equals(ordemProducao.getUnidadeMedida())) {
                    // A zero principal quantity is skipped, so no conversion is tried for it and
                    // no failure can be flagged.
                    if (quantidade != 0) {
                        Double quantidadeConvertida = quantidade;
                        try {
                            quantidadeConvertida = fatorConversaoBO.converteValor(itemAberturaOP.getProduto().getUnidadeMedida(), aberturaOP.getOrdemProducao().getUnidadeMedida(), quantidade);
                        } catch (AntaraException e) {
                            converteuUnidadePrincipal = false;
                        } finally {
                            total = total + quantidadeConvertida;
                        }
                    }
                } else {
                    total = total + quantidade;
                }
            }
        }
        // Both conversions succeeded: both totals are written. Only gerencial failed: qtPrincipal
        // is the total and qtGerencial comes from the order. Principal failed: qtPrincipal comes
        // from the order, qtGerencial is left untouched and the exception is thrown.
        if (converteuUnidadePrincipal) {
            aberturaOP.setQtPrincipal(total);
            if (converteuUnidadeGerencial) {
                aberturaOP.setQtGerencial(totalGer);
            } else {
                aberturaOP.setQtGerencial(aberturaOP.getOrdemProducao().getQtGerencial());
            }
        } else {
            aberturaOP.setQtPrincipal(aberturaOP.getOrdemProducao().getQtPrincipal());
            throw new BusinessRuleException(I18nMessage.create()
                    .concatI18n("NAO_HA_FATOR_DE_CONVERSAO_DA_UNIDADE_DA_MATERIA_PRIMA_PARA_A_UNIDADE_DO_PRODUTO_EM_ELABORACAO")
                    .end());
        }

    }
}
