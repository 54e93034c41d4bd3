/*
 * Base for startup classes that register document handler configurations: a subclass implements
 * setup and calls createConfig for each entry.
 */
package com.belrifen.antara.documento.setup;

import com.belrifen.antara.documento.service.DocumentoHandlerConfigurationService;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoHandlerEnum;

import javax.annotation.Resource;

public abstract class AbstractDocumentoHandlerConfigurationSetup {
    @Resource
    private DocumentoHandlerConfigurationService documentoHandlerConfigurationService;

    /**
     * Passes all five arguments unchanged to the injected service, so it needs a container-managed
     * instance with that field already set.
     */
    public void createConfig(TipoDocumentoEnum tipoDocumento, TipoHandlerEnum tipoHandler, AtivoInativo situacao, Integer seq, String name) {
        this.documentoHandlerConfigurationService.createConfig(tipoDocumento, tipoHandler, situacao, seq, name);
    }

    public abstract void setup();
}
