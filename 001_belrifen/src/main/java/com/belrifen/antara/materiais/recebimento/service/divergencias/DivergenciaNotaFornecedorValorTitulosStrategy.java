/*
 * Compares the installments of the payable titles linked to a supplier note with the note's value
 * net of taxes, as returned by TituloPagarBO, and flags at most one divergence. The two @Resource
 * services are not set by the constructor. GeradorDivergenciaNotaFornecedor autowires the strategy
 * before calling gerarDivergencias, and calling it without that step leaves them null. The
 * company's ParametroGeral decides whether installment taxes are added to the total.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

public class DivergenciaNotaFornecedorValorTitulosStrategy implements DivergenciaNotaFornecedorStrategy {

    /**
     * Filled by autowireBean in GeradorDivergenciaNotaFornecedor, not by the constructor.
     */
    @Resource
    protected ParametroGeralBO parametroGeralBO;

    @Resource
    protected TituloPagarBO tituloPagarBO;

    private final NotaFornecedor notaFornecedor;
    private final IndiceEconomico indiceEconomico;

    public DivergenciaNotaFornecedorValorTitulosStrategy(NotaFornecedor notaFornecedor, IndiceEconomico indiceEconomico) {
        this.notaFornecedor = notaFornecedor;
        this.indiceEconomico = indiceEconomico;
    }

    @Override
    public DivergenciaEnum getTipoDivergencia() {
        return DivergenciaEnum.VALOR_TOTAL_NOTA;
    }

    @Override
    public NotaFornecedor getNotaFornecedor() {
        return this.notaFornecedor;
    }

    @Override
    public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
        List<DivergenciaNotaFornecedor> result = new ArrayList<>();
        // A note without titles returns an empty list before either service is used.
        if (CollectionUtils.isEmpty(this.notaFornecedor.getTitulosNotasFornecedores())) {
            return result;
        }
        ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(notaFornecedor.getEmpresa());
        // This is the value the summed installments must match.
        Double vlNotaLivreImpostos = this.tituloPagarBO.getValorNotaLivreImpostos(notaFornecedor);
        Double valorTotalParcelas = 0.0;
        for (TituloNotaFornecedor titulo : this.notaFornecedor.getTitulosNotasFornecedores()) {
            for (TituloParcelaPagar parcela : titulo.getTituloPagar().getTitulosParcelasPagar()) {
                // Installments whose title supplier is not the note's emitter do not count toward
                // the total.
                if (!parcela.getTituloPagar().getFornecedor().equals(this.notaFornecedor.getEmitente())) {
                    continue;
                }
                // Each installment adds its title value minus its retention. It also adds its tax
                // unless DmUtilizaReducaoBase is SIM. For example, a title of 1000.00 with 50.00
                // retained and 30.00 tax adds 980.00 without base reduction and 950.00 with it.
                valorTotalParcelas = DecimalUtil.somar(valorTotalParcelas, parcela.getVlTitulo(indiceEconomico), 2);
                valorTotalParcelas = DecimalUtil.subtrair(valorTotalParcelas, parcela.getVlRetencao(indiceEconomico), 2);
                if (!SimNao.SIM.equals(parametroGeral.getDmUtilizaReducaoBase())) {
                    valorTotalParcelas = DecimalUtil.somar(valorTotalParcelas, parcela.getVlImposto(indiceEconomico), 2);
                }
            }
        }
        if (DecimalUtil.isValorDiferente(valorTotalParcelas, vlNotaLivreImpostos, 0.001)) {
            DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
            divergenciaNota.setDivergencia(divergencia);
            // The message puts the note value first and the installment sum second.
            divergenciaNota.setTxDivergencia("TOTAL CALCULADO NOTA: $" + vlNotaLivreImpostos + " <> TOTAL TITULOS: $" + valorTotalParcelas);
            result.add(divergenciaNota);
        }
        return result;
    }
}
