/*
 * For each day of a month, works out how much of each product was consumed and records it against
 * invoice lots. It compares the sum of the lot balances with the stock balance from
 * SaldoProdutosPorDia. The difference is taken from the product's lots in list order until it is
 * covered or the lots run out. The repositories are protected fields that must be set before
 * gerarConsumosMes is called. Results live only on the Fatura objects, through consumir.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class GeracaoConsumoMesService {

  protected SaldoProdutoRepository saldoProdutoRepository;

  protected ConsumoRepository consumoRepository;

  protected FaturaRepository faturaRepository;

  public void gerarConsumosMes(Empresa empresa, LocalDate mes, String usuario) {

    Faturas faturasComSaldoNoMes = faturaRepository.faturasComSaldoNoMes(empresa, mes);

    SaldoProdutosPorDia saldosFinaisDoMes = saldoProdutoRepository.saldoProdutosPorDia(empresa, mes);

    LocalDate diaCorrente = DateUtils.primeiroDiaMesLocalDate(mes);
    // mes may be any day of the month; the loop covers from its first day through this last day.
    LocalDate ultimoDiaMes = mes.dayOfMonth().withMaximumValue();

    // Percorre todos os dias do mês
    while (diaCorrente.isBefore(ultimoDiaMes) || diaCorrente.isEqual(ultimoDiaMes)) {

      List<Produto> produtos = faturasComSaldoNoMes.getProdutosComSaldo(diaCorrente);

      for (Produto produto : produtos) {

        Double saldoQuantidadeTotalFaturas = faturasComSaldoNoMes.getSaldoProdutoEm(produto, diaCorrente);

        Double saldoFinalProduto = saldosFinaisDoMes.getSaldoQuantidade(produto, diaCorrente);

        // Example: lots total 10 and the stock balance is 6, so (6 − 10) × −1 = 4 must be
        // consumed. If the stock balance is greater than or equal to the lot total, the value is 0
        // or less and no lot is consumed.
        Double quantidadeConsumo = DecimalUtil.subtrair(3, saldoFinalProduto, saldoQuantidadeTotalFaturas) * -1;

        Iterator<Fatura> saldos = faturasComSaldoNoMes.filtrar(Faturas.filtro().com(produto).em(diaCorrente));

        // Ends when the consumption is covered or no lots remain; any remainder left when lots run
        // out is not recorded.
        while (quantidadeConsumo > 0 & saldos.hasNext()) {

          Fatura fatura = saldos.next();

          // Example: 4 still to consume and the lot holds 3, so this lot takes 3 and the remaining
          // 1 passes to the next lot.
          Double quantidadeConsumoFatura = Math.min(quantidadeConsumo, fatura.saldoEm(diaCorrente));

          // Recording lowers this lot's saldoEm from this day onward, so later products and days
          // see the reduced balance.
          fatura.consumir(diaCorrente, quantidadeConsumoFatura);

          quantidadeConsumo = DecimalUtil.subtrair(3, quantidadeConsumo, quantidadeConsumoFatura);
        }

      }

      diaCorrente = diaCorrente.plusDays(1);

    }

  }

}
