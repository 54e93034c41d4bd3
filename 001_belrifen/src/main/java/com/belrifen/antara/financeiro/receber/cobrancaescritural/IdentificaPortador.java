/*
 * Gives a yes-or-no test for each name a method carries. A test works either from the Integer
 * carrier code itself or from a ContaCorrente, reaching its agency's carrier through
 * getCdPortador. The remittance writer uses the code-based tests to choose a layout.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural;

import com.belrifen.antara.financeiro.domain.ContaCorrente;

public class IdentificaPortador {

    public static Boolean isBancoBrasil(Integer cdPortador) {
        // Comparing an Integer with an int literal unboxes it, so the test compares values and a
        // null code throws NullPointerException.
        return cdPortador == 1;
    }

    public static Boolean isBanrisul(Integer cdPortador) {
        return cdPortador == 41;
    }

    public static Boolean isItau(Integer cdPortador) {
        // Two codes, 479 and 341, both count as Itaú; 353 and 33 work the same way for isSantander
        // below.
        return cdPortador == 479 || cdPortador == 341;
    }

    public static  Boolean isCaixa(Integer cdPortador) {
        return cdPortador == 104;
    }

    public static  Boolean isSantander(Integer cdPortador) {
        return cdPortador == 353 || cdPortador == 33;
    }

    public static  Boolean isDaycoval(Integer cdPortador) {
        return cdPortador == 707;
    }

    public static  Boolean isBradesco(Integer cdPortador) {
        return cdPortador == 237;
    }

    public static  Boolean isHsbc(Integer cdPortador) {
        return cdPortador == 399;
    }

    public static Boolean isBancoDoNordeste(Integer cdPortador) {
        return cdPortador == 4;
    }


    public static  Boolean isSafra(Integer cdPortador) {
        return cdPortador == 422;
    }


    public static  Boolean isBancoSafra(ContaCorrente contaCorrente) {
        // The call to equals boxes 422 into an Integer, so a null result from getCdPortador throws
        // here rather than returning false.
        return getCdPortador(contaCorrente).equals(422);
    }

    public static  Boolean isBancoNordeste(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(4);
    }

    public static  Boolean isHsbc(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(399);
    }

    public static  Boolean isBancoBradesco(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(237);
    }

    public static Boolean isBancoBrasil(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(1);
    }

    public static Boolean isBanrisul(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(41);
    }

    public static  Boolean isVotorantim(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(655);
    }

    public static  Boolean isCaixa(ContaCorrente contaCorrente) {
        return getCdPortador(contaCorrente).equals(104);
    }

    public static Integer getCdPortador(ContaCorrente contaCorrente) {
        // Every account-based test goes through this chain, so an account without an agency or
        // carrier throws NullPointerException.
        return contaCorrente.getAgencia().getPortador().getCdPortador();
    }


    public static boolean isSicredi(Integer cdPortador) {
        return cdPortador == 748;
    }

    public static Boolean isBancoSicredi(ContaCorrente contaCorrente) {
        // Delegates to the code-based test, which unboxes the Integer from getCdPortador for the
        // primitive comparison.
        return isSicredi( getCdPortador(contaCorrente));
    }
}
