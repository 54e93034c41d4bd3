/*
 * Unique key for a FichaTecnica tied to a user, with its conflict message and readable label.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.base.DefaultUniqueKey;
import com.belrifen.resources.DefaultMessages;

public class FichaTecnicaUniqueKey extends DefaultUniqueKey {

    public FichaTecnicaUniqueKey(String fichaTecnica,
            String usuario) {
        super(fichaTecnica, usuario, FichaTecnica.class);
    }

    @Override
    public String msgUniqueKeyException() {
        return DefaultMessages.formatMessage(DefaultMessages.get("FICHA_TECNICA_ESTA_SENDO_EDITADA_PELO_USUARIO"),
                new String[]{getUser()});
    }

    @Override
    public String toString() {
        // For user "u1" and id "7", gives the translated label followed by " - u1 - 7". concat
        // throws on a null user or id.
        return DefaultMessages.get("FICHA_TECNICA")
                .concat(" - ")
                .concat(getUser())
                .concat(" - ")
                .concat(id);
    }

}
