/*
 * Sends an e-mail alert of type A030_CUSTO_OPERACIONAL_INEXISTENTE when an operation has no
 * operating cost for a company and month. geraEmail does nothing when no EstruturaGerencial is
 * given. Otherwise it gets an Email instance from XMLBusinessFactory and sends an HTML body built
 * from the operation, management structure, company and year-month, using labels from
 * DefaultMessages.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

/**
 * Serviço de envio de alerta de falta de custo operacional
 * 
 *
 */
@AntaraService
public class MailCustoOperacionalInexistenteService {

    /**
     * @param operacao
     * @param estruturaGerencial
     * @param empresa
     * @param nrAnoMes
     */
    public void geraEmail(Operacao operacao, EstruturaGerencial estruturaGerencial, Empresa empresa, String nrAnoMes) {
        if (estruturaGerencial != null) {
            // The Email object is created from the factory on each call. The company must be
            // non-null, because its cdEmpresa is the first argument to enviaMail.
            Email eMail = (Email)XMLBusinessFactory.create("Email");
            eMail.enviaMail(empresa.getCdEmpresa(), TipoMailEnum.A030_CUSTO_OPERACIONAL_INEXISTENTE,
                getTextBody(operacao, estruturaGerencial, empresa, nrAnoMes), getTextSubject(), "");
        }
    }

    private String getTextSubject() {
        // Built from DefaultMessages on each call with no locale argument. The same text is reused
        // in the body's heading.
        return "*** "+DefaultMessages.get("ATENCAO")+" *** "+DefaultMessages.get("CUSTO_OPERACIONAL")+" - "+DefaultMessages.get("INEXISTENTE_PARA_EMPRESA");
    }

    /**
     * @param operacao
     * @param estruturaGerencial
     * @param empresa
     * @param nrAnoMes
     * @return
     */
    private String getTextBody(Operacao operacao, EstruturaGerencial estruturaGerencial, Empresa empresa, String nrAnoMes) {

        // Each entity is rendered through toFormattedString, and a null operation prints as empty
        // text. nrAnoMes is appended as given, so a null value prints as the text "null".
        StringBuilder html = new StringBuilder();
        html.append("<font face='Arial'>");
        html.append(
            "<p align='left'><a href='http://www.fornecedor.example/'><img src='http://imagens.fornecedor.example/logo.png'></a><br>");
        html.append("<font size='4px'><p align='center'>"+DefaultMessages.get("CUSTO_OPERACIONAL")+" - "+DefaultMessages.get("VERIFIQUE")+": "+getTextSubject()+"<br></font>");
        html.append("<p align='left'>");
        html.append("<b><br>");
        html.append("<br>");
        html.append("<b>"+DefaultMessages.get("EMPRESA")+": </b> " + empresa.toFormattedString() + "<br>");
        html.append("<br>");
        html.append("<b>"+DefaultMessages.get("ESTRUTURA_GERENCIAL")+": </b> " + ((estruturaGerencial == null) ? "" : estruturaGerencial.toFormattedString()) + "<br>");
        html.append("<br>");
        html.append("<b>"+DefaultMessages.get("OPERACAO")+": </b> " + ((operacao == null) ? "" : operacao.toFormattedString()) + "<br>");
        html.append("<br>");
        html.append("<b>"+DefaultMessages.get("NR_ANO_MES")+": </b> " + nrAnoMes + "<br>");
        html.append("<br>");
        html.append("</font></p>");
        String body = html.toString();
        return body;
    }
}
