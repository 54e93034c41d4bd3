/*
 * Scales the title's commission base down to the share actually received in one client movement.
 * All amounts are read in the title commission's economic index. The base is multiplied first by
 * the installment's share of the title and then by the share of the installment paid, with 8
 * decimals at each DecimalUtil step. The steps reduce to base × received ÷ title total, apart from
 * intermediate rounding. Example: title 1000, installment 250, received 125 and commission base
 * 800 give 0.25, then 0.5, then 200, then 100. Each step is printed to standard output.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class ValorBaseComissaoLiquidacao implements ValorBaseComissaoInterface {

    private final MovimentoCliente movimentoCliente;
    private final TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;

    public ValorBaseComissaoLiquidacao(MovimentoCliente movimentoCliente,
                                       TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante) {
        this.movimentoCliente = movimentoCliente;
        this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
    }

    @Override
    public Double getValorBase() {

        // Using this index for the title, the movement and the installment keeps all three amounts
        // in the same unit as the commission base.
        IndiceEconomico indiceEconomico = tituloReceberComissaoRepresentante.getIndiceEconomico();
        TituloReceber tituloReceber = tituloReceberComissaoRepresentante.getTituloReceber();
        TituloParcelaReceber tituloParcelaReceber = movimentoCliente.getTituloParcelaReceber();

        System.out.println(String.format("Numero do titulo : %s", tituloReceber.getNrTituloReceber()));

        // The title total is the denominator of the first ratio.
        Double valorTituloReceber = tituloReceber.getVlReceber(indiceEconomico).doubleValue();
        System.out.println(String.format("Valor total titulo: %s", valorTituloReceber));

        MovimentoClienteIdx movimentoClienteIdx = movimentoCliente.getMovimentoClienteIdx(indiceEconomico);
        // The amount posted by this movement is what limits the base. A partial payment gives a
        // proportionally smaller base.
        Double vlRecebidoLiquidacao = movimentoClienteIdx.getVlLancamento();
        System.out.println(String.format("Valor movimento cliente: %s", vlRecebidoLiquidacao));

        TituloParcelaRecebIdx tituloParcelaRecebIdx = tituloParcelaReceber.getTituloParcelaRecebIdx(indiceEconomico);
        Double valorParcela = tituloParcelaRecebIdx.getVlTitulo();
        System.out.println(String.format("Valor parcela: %s", valorParcela)) ;

        //PERCENTUAL DA PARCELA SOBRE TITULO
        Double percentualDaParcelaSobreTitulo = DecimalUtil.dividir(valorParcela,valorTituloReceber,8);
        System.out.println(String.format("Percentual da parcela sobre titulo: %s", percentualDaParcelaSobreTitulo))  ;

        //PERCENTUAL DE PAGAMENTO DA PARCELA
        Double percentualPagamentoParcela = DecimalUtil.dividir(vlRecebidoLiquidacao, valorParcela, 8);
        System.out.println(String.format("Percentual de pagamento da parcela: %s", percentualPagamentoParcela))  ;

        //VALOR BASE DA COMISSAO.
        Double valorBaseComissao = tituloReceberComissaoRepresentante.getMoney().getValue();
        System.out.println(String.format("Valor base comissao: %s", valorBaseComissao))  ;

        //VALOR BASE FINAL DA COMISSAO ENTRE O PERCENTUAL DA PARCELA SOBRE TITULO
        Double valorBasePeloPercentualDaParcelaSobreTitulo = DecimalUtil.multiplicar(percentualDaParcelaSobreTitulo, valorBaseComissao, 8);
        System.out.println(String.format("Valor base da comissao pelo percentual da parcela: %s", valorBasePeloPercentualDaParcelaSobreTitulo))  ;

        //VALOR BASE DA COMISSAO FINAL : O PERCENTUAL DE PAGAMENTO DA PARCELA ENTRE O VALOR BASE FINAL DA COMISSAO.
        Double valorBaseComissaoConformePagamento = DecimalUtil.multiplicar(percentualPagamentoParcela, valorBasePeloPercentualDaParcelaSobreTitulo, 8);
        System.out.println(String.format("Valor base para comissao: %s \n", valorBaseComissaoConformePagamento))  ;

        return valorBaseComissaoConformePagamento;
    }

}
