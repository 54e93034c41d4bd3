/*
 * Decides whether a filled physical test passes. Tests without a value type keep the result set on
 * them by hand. Others are approved only if the measured value falls inside the limits their type
 * calls for. aprovaReprovaTesteFisico picks the path and validateOpTesteFisico applies the limit
 * checks.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.ResultadoTesteFisicoEnum;
import com.belrifen.antara.enums.ValorTesteFisico;

public class ValorTesteFisicoValidator {

    public ResultadoTesteFisicoEnum aprovaReprovaTesteFisico(TesteFisicoBase opTesteFisico) {
        if(opTesteFisico == null || opTesteFisico.getTesteFisico() == null){
            return ResultadoTesteFisicoEnum.NAO_APROVADO;
        }

        // without a value type the result is the one set by hand
        if (ValorTesteFisico.NAO_UTILIZA == opTesteFisico.getTesteFisico().getTipoValorTesteFisico()) {
            // A missing manual result counts as NAO_APROVADO.
            return opTesteFisico.getSituacao() == null ? ResultadoTesteFisicoEnum.NAO_APROVADO : opTesteFisico.getSituacao();
        }else if (validateOpTesteFisico(opTesteFisico)) {
            return ResultadoTesteFisicoEnum.APROVADO;
        }

        return ResultadoTesteFisicoEnum.NAO_APROVADO;
    }

    protected boolean validateOpTesteFisico(TesteFisicoBase opTesteFisico) {
        if(opTesteFisico == null || opTesteFisico.getTesteFisico() == null){
            return false;
        }
        TesteFisico testeFisico = opTesteFisico.getTesteFisico();
        Double vlTesteFisico = opTesteFisico.getVlTesteFisico();

        // MINIMO and MAIOR_IGUAL check only the lower limit, MAXIMO and MENOR_IGUAL only the
        // upper, ENTRE both; any other type fails. Example with ENTRE and limits 10 and 20: 10 and
        // 20 pass, 9.9 and 20.5 fail.
        if (ValorTesteFisico.MINIMO == testeFisico.getTipoValorTesteFisico() || ValorTesteFisico.MAIOR_IGUAL == testeFisico.getTipoValorTesteFisico()) {
            return validaVlMinimo(testeFisico, vlTesteFisico);
        } else if (ValorTesteFisico.MAXIMO == testeFisico.getTipoValorTesteFisico() || ValorTesteFisico.MENOR_IGUAL == testeFisico.getTipoValorTesteFisico()) {
            return validaVlMaximo(testeFisico, vlTesteFisico);
        } else if (ValorTesteFisico.ENTRE == testeFisico.getTipoValorTesteFisico()) {
            boolean minimoIsValid = validaVlMinimo(testeFisico, vlTesteFisico);
            boolean maximoIsValid = validaVlMaximo(testeFisico, vlTesteFisico);

            return minimoIsValid && maximoIsValid;
        }

        return false;
    }

    private boolean validaVlMinimo(TesteFisico testeFisico, Double vlTesteFisico) {
        // Bounds are inclusive; a missing limit or a missing measured value fails the check.
        if (testeFisico.getVlMinimo() == null || vlTesteFisico == null || vlTesteFisico < testeFisico.getVlMinimo()) {
            return false;
        }
        return true;
    }

    private boolean validaVlMaximo(TesteFisico testeFisico, Double vlTesteFisico) {
        if (testeFisico.getVlMaximo() == null || vlTesteFisico == null || vlTesteFisico > testeFisico.getVlMaximo()) {
            return false;
        }
        return true;
    }

}
