/*
 * Wraps one imported email for the desktop list. The email is fixed at construction, while the
 * attachments view starts null; the facade's query leaves it that way, and attachments come from a
 * separate getAnexos call.
 */
package com.belrifen.antara.materiais.recebimento.app.desktop;

import com.belrifen.antara.materiais.recebimento.domain.EmailCTeImportado;

import java.io.Serializable;

public class EmailCTeImportadoView implements Serializable {
    
    private final EmailCTeImportado email;
    private EmailCTeAnexosView anexos;

    public EmailCTeImportadoView(EmailCTeImportado email) {
        this.email = email;
    }

    public EmailCTeImportado getEmail() {
        return email;
    }

    public EmailCTeAnexosView getAnexos() {
        return anexos;
    }

    public void setAnexos(EmailCTeAnexosView anexos) {
        this.anexos = anexos;
    }    
    
}
