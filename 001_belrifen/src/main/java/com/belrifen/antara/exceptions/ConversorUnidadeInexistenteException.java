/*
 * Reports that no conversion factor exists between two units of measure, formatting a translated
 * template with the input and output unit codes each time the message is read.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.resources.DefaultMessages;

public class ConversorUnidadeInexistenteException extends BusinessRuntimeException {

    private String cdUnidadeMedidaEntrada;

    private String cdUnidadeMedidaSaida;

    /**
     * With this constructor both codes stay null, and the formatted message receives null
     * arguments.
     */
    public ConversorUnidadeInexistenteException() {
        super();
    }

    public ConversorUnidadeInexistenteException(String cdUnidadeMedidaEntrada, String cdUnidadeMedidaSaida) {
        super();
        this.cdUnidadeMedidaEntrada = cdUnidadeMedidaEntrada;
        this.cdUnidadeMedidaSaida = cdUnidadeMedidaSaida;
    }

    @Override
    public String getLocalizedMessage() {
        return DefaultMessages.formatMessage(
            DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
            new String[] {cdUnidadeMedidaEntrada, cdUnidadeMedidaSaida});
    }

    @Override
    public String getMessage() {
        return getLocalizedMessage();
    }
}
