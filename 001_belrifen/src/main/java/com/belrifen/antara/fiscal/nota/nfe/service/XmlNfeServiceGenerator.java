/*
 * Rebuilds invoice XML on demand: each method loads a NotaFiscal by id without initialization,
 * wraps it in an XML builder and returns that builder's translated XML string.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.CanceladorNotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.NotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class XmlNfeServiceGenerator {
    @Resource
    private NotaFiscalBO notaFiscalBO;

    @Resource
    private ParametroNFeBO parametroNFeBO;

    public String regerarXmlCancelamento(Integer idNotaFiscal) {
        NotaFiscal notaFiscal = notaFiscalBO.loadSemInitialize(idNotaFiscal);
        // The cancellation XML is built from the invoice alone.
        CanceladorNotaFiscalEletronica canceladorNotaFiscalEletronica = new CanceladorNotaFiscalEletronica(
                notaFiscal);
        return canceladorNotaFiscalEletronica.toXMLTranslated();

    }

    public String regerarNFe(Integer idNotaFiscal, ParametroNFe parametroNFe) {

        NotaFiscal notaFiscalSaida = notaFiscalBO.loadSemInitialize(idNotaFiscal);

        // The full NFe also needs the ParametroNFe supplied by the caller.
        NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(notaFiscalSaida, parametroNFe);
        return notaFiscalEletronica.toXMLTranslated();
    }
}
