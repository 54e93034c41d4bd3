package com.belrifen.antara.fiscal.nota.nfe.util;

import java.util.LinkedList;

public class DigitoVerificadorNFe {

    /**
     * Calcula o digito verificador de uma nota fiscal Eletronica - NFe
     *
     * <p>
     * A NF-e fiscal utiliza um algoritimo chamado de MOD11 - ("Módulo 11").
     * </p>
     * @param numero chave da NFe sem o digito verificador
     * @return digito verificador
     */
    public static Integer calcular(String numero) {
        if (numero == null) {
            throw new java.lang.IllegalArgumentException();
        }

        java.util.LinkedList list = new LinkedList();

        // push adds at the head, so the list reads 9..2 from head to tail and pollLast yields 2
        // first.
        for (int i = 2; i < 10; i++) {
            list.push(i);
        }

        //-- efetua a ponderacao de todos os digitos
        Integer sum = 0;
        // Digits are weighted from the rightmost one with weights 2,3,...,9; re-pushing each
        // weight at the head makes the cycle repeat after 9.
        for (int i = numero.length(); i > 0; i--) {
            Integer peso = (Integer) list.pollLast();
            // Every character must be a decimal digit, otherwise NumberFormatException is thrown.
            Integer keyValue = new Integer(numero.charAt(i - 1) + "");
            Integer ponderacao = peso * keyValue;

            list.push(peso);
            sum += ponderacao;
        }

        int resto = sum % 11;

        // Remainders 0 and 1 would give 11 or 10, which are not single digits, so the digit is 0.
        // Example: sum 100 gives rest 1 and digit 0; sum 101 gives rest 2 and digit 9.
        if (resto == 0 || resto == 1) {
            return 0;
        } else {
            return 11 - resto;
        }
    }

}
