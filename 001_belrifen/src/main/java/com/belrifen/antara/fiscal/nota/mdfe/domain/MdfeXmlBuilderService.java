/*
 * Saves a manifest's translated XML to disk. It reads the company's ParametroMDFe and names the
 * file from the send type's prefix plus the manifest id. MdfeBuilder does the writing, and an
 * IOException is rethrown as an unchecked RuntimeException.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;
import com.belrifen.business.annotation.AntaraService;

import java.io.IOException;

import javax.annotation.Resource;

@AntaraService
public class MdfeXmlBuilderService {

    @Resource
    private ParametroMDFeService parametroMDFeService;

    public void salvarXML(AbstractBeanToStringTransformer mdfeXML,
                          ManifestoDocumentoFiscal manifesto,
                          TipoMDFeEnvio tipoMDFeEnvio) {

        ParametroMDFe parametroMDFe = parametroMDFeService.get(manifesto.getEmpresa());
        MdfeBuilder nfeBuilder = new MdfeBuilder(parametroMDFe);

        // With a prefix "envio_" and id 42, the name is envio_42, saved as envio_42.xml or a
        // suffixed variant.
        final String fileName =
                tipoMDFeEnvio.getFilePrefix() + manifesto.getIdManifesto().toString();
        final String xml = mdfeXML.toXMLTranslated();

        try {
            nfeBuilder.salvarXML(xml, fileName, ".xml");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

}
