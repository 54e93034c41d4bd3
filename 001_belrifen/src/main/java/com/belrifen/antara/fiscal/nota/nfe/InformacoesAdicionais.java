/*
 * Builds the infAdic block of the NFe from the nota and its company's ParametroNFe. Fields are
 * filled by geraInformacoesAdicionais, which toXML calls first on every call, so the output
 * reflects the current parameter and nota state. Observation text comes from NFeObservacaoBuilder,
 * which receives a currency service created on first use through XMLBusinessFactory.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.system.XMLBusinessFactory;

import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;

public class InformacoesAdicionais implements NfeXML {

    @NotEmpty
    protected String listaEmails;

    @NotNull
    protected String enviarDanfe;

    protected String txObservacao;
    
    protected String empresaImpressao;

    private ParametroNFe parametroNFe;
    private NotaFiscal notaFiscal;

    protected InformacoesAdicionaisMoedaEstrangeiraService informacoesAdicionaisMoedaEstrangeiraService;

    public InformacoesAdicionais( NotaFiscal notaFiscal, ParametroNFe parametroNFe){
    	this.notaFiscal = notaFiscal;
    	this.parametroNFe = parametroNFe;
    }
    
    public void geraInformacoesAdicionais() {
        // Emails are assembled only for SIM; otherwise listaEmails keeps whatever it held, null on
        // a fresh instance.
        if (parametroNFe.getEnviarDanfe() == SimNao.SIM) {
            this.listaEmails = montaListaEmails(parametroNFe);
        }
        // A null or NAO flag gives "NAO"; every other value gives "SIM".
        this.enviarDanfe = parametroNFe.getEnviarDanfe() != null && parametroNFe.getEnviarDanfe() != SimNao.NAO ? "SIM" : "NAO";

        this.txObservacao = new NFeObservacaoBuilder(getInformacoesAdicionaisMoedaEstrangeiraService()).getTxObservacao(notaFiscal);

        this.empresaImpressao = notaFiscal.getEmpresaImpressao();
    }

    private String montaListaEmails(ParametroNFe parametroNFe) {

        if (CollectionsUtil.isEmpty(parametroNFe.getEmailsParametrosNFe())) {
            return "";
        }

        StringBuffer listaEmails = new StringBuffer();
        for (EmailParametroNFe email : parametroNFe.getEmailsParametrosNFe()) {
            listaEmails.append(email.getEmail() + ",");
        }

        // Drops the trailing comma: emails "a@x" and "b@y" build "a@x,b@y," and return "a@x,b@y".
        // A single empty email leaves just ",", whose length of 1 gives "".
        return listaEmails.length() > 1 ? listaEmails.substring(0, listaEmails.lastIndexOf(",")) : "";
    }

    @Override
    public String toXML() {
    	this.geraInformacoesAdicionais();
        XMLParser xml = new XMLParser();
        xml.tag("<infAdic>")
        	.opt("<infCpl>${txObservacao}</infCpl>");
        	
        	// obsCont is written only when a printing company is set and non-empty.
        	if ( this.empresaImpressao != null && !this.empresaImpressao.isEmpty()){
        		xml.tag("<obsCont xCampo=\"impressora\">");
        		xml.tag("<xTexto>${empresaImpressao}</xTexto>");
        		xml.tag("</obsCont>");
        	}
        	xml.tag("</infAdic>");

        return xml.parse(this);
    }

    private InformacoesAdicionaisMoedaEstrangeiraService getInformacoesAdicionaisMoedaEstrangeiraService() {
        // Created once per instance and reused by later toXML calls.
        if (this.informacoesAdicionaisMoedaEstrangeiraService == null) {
            this.informacoesAdicionaisMoedaEstrangeiraService = (InformacoesAdicionaisMoedaEstrangeiraService) XMLBusinessFactory.create("informacoesAdicionaisMoedaEstrangeiraService");
        }
        return informacoesAdicionaisMoedaEstrangeiraService;
    }

}
