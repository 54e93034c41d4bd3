package com.belrifen.antara.exceptions;

import com.belrifen.resources.DefaultMessages;

/**
 * Utilizada para informar erro que houve uma erro de comunicação com o Servidor.
 *
 *
 */
public class ServerConnectionException extends ApplicationException {

    
    
    /**
     * The message always comes from the resource key, regardless of any message or cause given
     * when the exception was built.
     */
    @Override
    public String getLocalizedMessage() {
        return DefaultMessages.get("ERRO_CONECTANDO_SERVIDOR");
    }
            
}
