/*
 * Presents one ValorApuracao amount with its text code, name and debit/credit flag for grouping.
 * On construction, codes 5 and 6 have their flag replaced by "SALDO". matches decides whether a
 * raw ValorApuracao belongs to an existing view, and merge adds its amount in.
 * createDemonstrativoSaldoFrom collapses the credor and devedor entries of a list into one net
 * balance view, and getNmDemonstrativo names the section a view falls under by its flag.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class ValorApuracaoView implements Serializable {

    private Integer cdTextoApuracao;
    private String nmTextoApuracao;
    private String dmDebitoCredito;
    private Number valor;

    /**
     * cdTextoApuracao must be non-null, since comparing it with 5 and 6 unboxes the Integer. Any
     * other code keeps the source flag.
     */
    public ValorApuracaoView(ValorApuracao valorApuracao) {
        this.cdTextoApuracao = valorApuracao.getCdTextoApuracao();
        this.nmTextoApuracao = valorApuracao.getNmTextoApuracao();
        this.dmDebitoCredito = valorApuracao.getDmDebitoCredito();
        this.valor = valorApuracao.getVlApuracao();
        //saldo credor (5) e devedor (6) são tratados como "SALDO"
        if (cdTextoApuracao == 5 || cdTextoApuracao == 6) {
            this.dmDebitoCredito = "SALDO";
        }
    }

    public ValorApuracaoView(Integer cdTextoApuracao
            , String nmTextoApuracao, String dmDebitoCredito, Double valor) {
        this.cdTextoApuracao = cdTextoApuracao;
        this.nmTextoApuracao = nmTextoApuracao;
        this.dmDebitoCredito = dmDebitoCredito;
        this.valor = valor;
    }

    /**
     * Sums the valor of the views with cdCredor and of those with cdDevedor, then picks the larger
     * side, with a tie going to devedor. For example, credor 100 + 50 against devedor 30 gives a
     * credor view of 120, while 40 against 40 gives a devedor view of 0. Code and name come from
     * any one view of the picked side, and get() throws NoSuchElementException when that side has
     * none, so the list must hold at least one such view.
     */
    public static ValorApuracaoView createDemonstrativoSaldoFrom(List<ValorApuracaoView> demonstrativoSaldo,
            Integer cdCredor, Integer cdDevedor, boolean dmSubstituiDmDebitoCredito) {

        Double vlTotalSaldoCredor = demonstrativoSaldo.stream()
                .filter(view -> cdCredor.equals(view.getCdTextoApuracao()))
                .mapToDouble(view -> view.getValor().doubleValue())
                .sum();

        Double vlTotalSaldoDevedor = demonstrativoSaldo.stream()
                .filter(view -> cdDevedor.equals(view.getCdTextoApuracao()))
                .mapToDouble(view -> view.getValor().doubleValue())
                .sum();

        Boolean isSaldoCredor = vlTotalSaldoCredor > vlTotalSaldoDevedor;

        ValorApuracaoView example = demonstrativoSaldo.stream()
                .filter(view -> (isSaldoCredor ? cdCredor : cdDevedor).equals(view.getCdTextoApuracao()))
                .findAny().get();

        Double valor = isSaldoCredor ? (vlTotalSaldoCredor - vlTotalSaldoDevedor)
                : (vlTotalSaldoDevedor - vlTotalSaldoCredor);

        return new ValorApuracaoView(example.getCdTextoApuracao(), example.getNmTextoApuracao(),
                dmSubstituiDmDebitoCredito ? "SALDO" : example.getDmDebitoCredito(), valor);

    }


    /**
     * Accumulates the incoming amount into valor with DecimalUtil.somar, leaving code, name and
     * flag unchanged.
     */
    public void merge(ValorApuracao valorApuracao) {
        this.valor = DecimalUtil.somar(16,this.valor, valorApuracao.getVlApuracao());
    }

    public String getDmDebitoCredito() {
        return this.dmDebitoCredito;
    }

    public String getNmDemonstrativo() {
        if ("D".equals(dmDebitoCredito)) {
            return "Demonstrativos de Débitos";
        } else if ("C".equals(dmDebitoCredito)) {
            return "Demonstrativos de Crédito";
        } else {
            return "Apuração dos Saldos";
        }
    }

    public Integer getCdTextoApuracao() {
        return cdTextoApuracao;
    }


    public String getNmTextoApuracao() {
        return nmTextoApuracao;
    }


    public Number getValor() {
        return valor;
    }

    /**
     * For codes 5 and 6 the flag is skipped, because the first constructor replaced this view's
     * flag with "SALDO".
     */
    public boolean matches(ValorApuracao valorApuracao) {
        if (this.getCdTextoApuracao().equals(valorApuracao.getCdTextoApuracao())) {

            //The cdTextoApuracao = 5 or 6 means it is Saldo Credor or Devedor
            if (this.cdTextoApuracao == 5 || this.cdTextoApuracao == 6) {
                return true;
            } else {
                return this.getDmDebitoCredito().equals(valorApuracao.getDmDebitoCredito());
            }

        } else {
            return false;
        }
    }


    public boolean isSaldoCredor() {
        return 5 == cdTextoApuracao && "SALDO".equals(dmDebitoCredito);
    }

    public boolean isSaldoDevedor() {
        return 6 == cdTextoApuracao && "SALDO".equals(dmDebitoCredito);
    }

    public boolean isSaldoCredorPeriodoAnterior() {
        return 7 == cdTextoApuracao && "C".equals(dmDebitoCredito);
    }

    public boolean isSaldoDevedorPeriodoAnterior() {
        return 8 == cdTextoApuracao && "D".equals(dmDebitoCredito);
    }
}
