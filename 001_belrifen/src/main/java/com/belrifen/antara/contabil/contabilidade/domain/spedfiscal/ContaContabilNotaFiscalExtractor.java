/*
 * Finds the ledger account code linked to an invoice's person through the invoice's
 * PreLancamentoContabil entries. The two invoice methods check for a missing invoice or origin and
 * then delegate to getCdContaContabilPessoa. Every path that finds no match returns
 * Registro.REGISTRO_FACULTATIVO.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.financeiro.Registro;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public final class ContaContabilNotaFiscalExtractor {

   public static String getCdContaContabilNotaFornecedor(final NotaFornecedor notaFornecedor) {
      if (notaFornecedor != null && notaFornecedor.getOrigemPreLancamento() != null) {
         return getCdContaContabilPessoa(notaFornecedor.getOrigemPreLancamento(), notaFornecedor.getPessoa());
      }
      return Registro.REGISTRO_FACULTATIVO;
   }

   public static String getCdContaContabilNotaCliente(final NotaCliente notaCliente) {
      if (notaCliente != null && notaCliente.getOrigemPreLancamento() != null) {
         return getCdContaContabilPessoa(notaCliente.getOrigemPreLancamento(), notaCliente.getPessoa());
      }
      return Registro.REGISTRO_FACULTATIVO;
   }

   /**
    * Walks the origin's PreLancamentoContabil entries in collection order and keeps each
    * ContaContabil that has at least one contasContabeisPessoas link with dmTipoPessoa "F" and a
    * pessoa equal to the argument. It returns the first kept account's cdConta as text, so
    * repeated accounts do not matter. The origin must not be null, because only the invoice
    * methods check it.
    */
   public static String getCdContaContabilPessoa(final OrigemPreLancamento origemPreLancamento, final Pessoa pessoa) {
      return origemPreLancamento.getPreLancamentosContabeis().stream()
              .map(PreLancamentoContabil::getContaContabil)
              .filter(conta -> conta.getContasContabeisPessoas().stream()
              .filter(contaContabilPessoa -> contaContabilPessoa.getTipoPessoa().getDmTipoPessoa().equals("F"))
              .filter(contaContabilPessoa -> contaContabilPessoa.getTipoPessoa().getPessoa().equals(pessoa))
              .count() > 0).map(ContaContabil::getCdConta).map(String::valueOf).findFirst()
              .orElse(Registro.REGISTRO_FACULTATIVO);
   }
}
