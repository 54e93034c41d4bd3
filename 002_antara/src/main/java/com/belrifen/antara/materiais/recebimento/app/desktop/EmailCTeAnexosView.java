/*
 * Holds the attachment lists of one imported email for display: XML entries wrapped with their
 * generated note, and PDF entries as they come. Both lists start null and are filled only through
 * the setters.
 */
package com.belrifen.antara.materiais.recebimento.app.desktop;

import com.belrifen.antara.materiais.recebimento.domain.EmailCTeAnexoPdf;

import java.io.Serializable;
import java.util.List;

public class EmailCTeAnexosView implements Serializable {

    private List<EmailCTeAnexoXmlComNotaGeradaView> xmls;
    private List<EmailCTeAnexoPdf> pdfs;
    
    public List<EmailCTeAnexoXmlComNotaGeradaView> getXmls() {
        return xmls;
    }

    public void setXmls(List<EmailCTeAnexoXmlComNotaGeradaView> xmls) {
        this.xmls = xmls;
    }
    
    public List<EmailCTeAnexoPdf> getPdfs() {
        return pdfs;
    }

    public void setPdfs(List<EmailCTeAnexoPdf> pdfs) {
        this.pdfs = pdfs;
    }

}
