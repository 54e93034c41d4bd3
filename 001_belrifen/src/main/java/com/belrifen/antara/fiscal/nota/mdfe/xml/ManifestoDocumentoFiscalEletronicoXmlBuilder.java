/*
 * Assembles MDF-e XML objects for a manifest, looking up the company's ParametroMDFe through the
 * injected service on every call. build creates the full submission document and fills in its
 * identification part. The two event builders wrap the manifest in an EventoMDFeXml for
 * cancellation or closing.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.ManifestoDocumentoFiscal;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFe;
import com.belrifen.antara.fiscal.nota.mdfe.domain.ParametroMDFeService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ManifestoDocumentoFiscalEletronicoXmlBuilder {


    @Resource
    protected ParametroMDFeService parametroMDFeService;

    @Resource
    protected IdentificacaoMDFeXmlBuilder identificacaoMDFeXmlBuilder;

    public ManifestoDocumentoFiscalEletronicoXml build(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        ParametroMDFe parametroMDFe = parametroMDFeService.get(manifestoDocumentoFiscal.getEmpresa());
        ManifestoDocumentoFiscalEletronicoXml mdfe = new ManifestoDocumentoFiscalEletronicoXml(manifestoDocumentoFiscal, parametroMDFe);
        // This setter must run before toXML on the returned object, since the document does not
        // create its identification part itself.
        mdfe.setIdentificacaoMDFe(identificacaoMDFeXmlBuilder.build(manifestoDocumentoFiscal, parametroMDFe));
        return mdfe;

    }


    /**
     * Only cancellation and closing have builders here; the other event types are not produced by
     * this class.
     */
    public EventoMDFeXml buildCancelamento(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        ParametroMDFe parametroMDFe = parametroMDFeService.get(manifestoDocumentoFiscal.getEmpresa());
        return new EventoMDFeXml(manifestoDocumentoFiscal, parametroMDFe, TipoEventoMDFe.CANCELAMENTO);
    }

    public EventoMDFeXml buildEncerramento(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        ParametroMDFe parametroMDFe = parametroMDFeService.get(manifestoDocumentoFiscal.getEmpresa());
        return new EventoMDFeXml(manifestoDocumentoFiscal, parametroMDFe, TipoEventoMDFe.ENCERRAMENTO);
    }


}
