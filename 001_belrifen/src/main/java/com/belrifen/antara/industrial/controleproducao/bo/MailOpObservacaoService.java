/*
 * Sends one HTML email announcing observations recorded on a production order's lot. geraEmail
 * reads the company from the first observation's order, builds the subject and body with the
 * private helpers, and hands both to an Email object created by XMLBusinessFactory under the A029
 * lot-observed mail type. Labels come from DefaultMessages without an explicit locale, so they
 * follow whatever locale that lookup uses by default.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class MailOpObservacaoService {
    
    /**
     * The list must hold at least one element, because get(0) on an empty list throws
     * IndexOutOfBoundsException before anything is sent. Only the first observation's order
     * supplies the company code passed to enviaMail.
     */
    public void geraEmail(final List<OpObservacao> opObservacao){
        
        final Empresa empresa = opObservacao.get(0).getOrdemProducao().getEmpresa();
        
        final Email eMail = (Email)XMLBusinessFactory.create("Email");
        eMail.enviaMail(empresa.getCdEmpresa(), TipoMailEnum.A029_LOTE_OBSERVADO, getTextBody(opObservacao), getTextSubject(), "");
    }
    
    private String getTextSubject(){
        return "*** " + DefaultMessages.get("ATENCAO") + " *** " + DefaultMessages.get("ORDEM_PRODUCAO") + " - " + 
                DefaultMessages.get("LOTE_OBSERVADO");
    }
    
    private String getTextBody(final List<OpObservacao> opObservacao){
        
        // Only the first observation's order is printed, so the body assumes every observation in
        // the list belongs to that same order.
        final OrdemProducao ordemProducao = opObservacao.get(0).getOrdemProducao();
        
        final StringBuilder html = new StringBuilder();
        
        html.append("<font face='Arial'>");
        html.append("<p align='left'><a href='http://www.vendor.example/'><img src='http://static.vendor.example/logo.png'></a><br>");
        html.append("<font size='4px'><p align='center'>" + DefaultMessages.get("ORDEM_PRODUCAO") + " - " + 
                     DefaultMessages.get("LOTE_OBSERVADO") + " " + getTextSubject() + "<br></font>");
        html.append("<p align='left'>");
        html.append("<b><br>");
        html.append("<br>");
        html.append("<b>" + DefaultMessages.get("ORDEM_PRODUCAO") + ": </b> " + ordemProducao.toFormatedString() + "<br>");
        html.append("<br>");
        
        for (final OpObservacao opObs : opObservacao){
            
            html.append("<b>" + DefaultMessages.get("DATA") + "-" + DefaultMessages.get("OBSERVACAO") + ": </b> " +
                        DateTimeFormat.shortDate().print(opObs.getDtObservacao()) + "<br>");
            html.append("<br>");
            html.append("<b>" + DefaultMessages.get("TIPO_OBSERVACAO") + ": </b> " + 
                        opObs.getTipoObservacao().getNmTipoObservacao() + "<br>");
            html.append("<br>");
            html.append("<b>" + DefaultMessages.get("OBSERVACAO") + ": </b> " + opObs.getNmObservacao() + "<br>");
            html.append("<br>");
            html.append("<b>" + DefaultMessages.get("USUARIO") + ": </b> " + opObs.getUsuarioStamp());
            html.append("<br>");
            // This stamp is taken while the body is built, not when the observation was made, so
            // each block shows the moment of sending rather than the observation's own time.
            html.append("<b>" + DefaultMessages.get("DATA") + ": </b> " + DateTimeFormat.fullDateTime().print(new LocalDateTime()) + "<br>");
            html.append("<br>");
            html.append("<br>");
        }
        
        html.append("</font></p>");
        
        final String body = html.toString();
        
        return body;
    }

}
