/*
 * Produces the cancellation XML for a fiscal note by delegating to an NfeXML built by the factory
 * registered under CancelamentoNotaFiscalEletronicaFactory's name. The NotaFiscal constructor
 * looks up that factory and builds the cancellation object at once. The no-argument constructor
 * leaves both fields null, so setCancelamentoNotaFiscalEletronica must be called before toXML.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.Registry;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractBeanToStringTransformer;

public class CanceladorNotaFiscalEletronica extends AbstractBeanToStringTransformer {

    protected NFeFactory<NotaFiscal> cancelamentoNotaFiscalEletronicaFactory;

    protected NfeXML cancelamentoNotaFiscalEletronica;

    public NfeXML getCancelamentoNotaFiscalEletronica() {
        return this.cancelamentoNotaFiscalEletronica;
    }

    public void setCancelamentoNotaFiscalEletronica(NfeXML cancelamentoNotaFiscalEletronica) {
        this.cancelamentoNotaFiscalEletronica = cancelamentoNotaFiscalEletronica;
    }

    public CanceladorNotaFiscalEletronica() {
    }

    public CanceladorNotaFiscalEletronica(NotaFiscal notaFiscal) {

        // The factory is kept on the instance but is used only in this constructor.
        this.cancelamentoNotaFiscalEletronicaFactory = Registry.createFactory(CancelamentoNotaFiscalEletronicaFactory.FACTORY_NAME);

        this.cancelamentoNotaFiscalEletronica = this.cancelamentoNotaFiscalEletronicaFactory.create(notaFiscal);
    }


    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();

        parser.tag(getCancelamentoNotaFiscalEletronica().toXML());

        return parser.parse(this);
    }
}
