/*
 * Gives a cut item the document of its parent Corte, so every item of one cut resolves to the same
 * CORTE document.
 */
package com.belrifen.antara.documento.factory;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class DocumentoFactoryItemCorte extends DocumentoFactory<ItemCorte> {

    /**
     * Injected by bean name; the protected createNewDocumento is reachable because both factories
     * share this package.
     */
    @Resource(name = "documentoFactoryCorte")
    DocumentoFactory<Corte> documentoFactoryCorte;

    @Override
    protected Documento createNewDocumento(ItemCorte itemCorte) {
        Corte corte = itemCorte.getCorte();
        // The item's own fields are not used. The parent cut alone decides the document's type, id
        // and time.
        return documentoFactoryCorte.createNewDocumento(corte);
    }

    @Override
    protected boolean canCreateFor(Object object) {
        return object instanceof ItemCorte;
    }
}
