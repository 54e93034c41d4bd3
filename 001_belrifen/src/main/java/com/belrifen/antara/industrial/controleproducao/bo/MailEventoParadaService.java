/*
 * Sends a maintenance e-mail of type A028_EVENTO_MANUTENCAO when a report with a stop event is
 * opened or closed. enviaMailEventoParada sends only when the event's dmTipoMail is
 * EVENTO_MANUTENCAO. It reloads the company to get the locale of its language, then builds the
 * subject and the HTML body in that locale. The subject says closing for FECHADO and opening
 * otherwise, and both the subject and the body carry the time at which the mail is sent.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.enums.AbertoFechadoEnum;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.enums.TipoMailEventoParadaEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.MailEventoParadaManutencao;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Envia email para lista de interessados em eventos de parada (como manutenções),<br>
 * informando a abertura ou fechamento de um informe que tenha uma parada vinculada.
 * 
 *
 */
@AntaraService
public class MailEventoParadaService {
    
    /**
     * Injected by the resource name Email.
     */
    @Resource(name="Email")
    private Email email;
    
    @Resource
    private EmpresaBO empresaBO;

    /**
     * Método que orquestra as validações para o envio de email.<br>
     * Após validações bem sucedidas, envia o email.
     * 
     * @param informeAberto
     * @param mailEventoParadaManutencao
     */
    public void enviaMailEventoParada(InformeAberto informeAberto, MailEventoParadaManutencao mailEventoParadaManutencao) {

        // The first check rejects a null event, a null dmTipoMail and NAO. The second then
        // requires EVENTO_MANUTENCAO, so only that type sends mail.
        if (informeTemEventoParadaComEnvioMail(mailEventoParadaManutencao.getEventoParada()) 
                && TipoMailEventoParadaEnum.EVENTO_MANUTENCAO.equals(
                        mailEventoParadaManutencao.getEventoParada().getDmTipoMail())) {
            
            // The locale comes from the company reloaded by cdEmpresa, and that company's idioma
            // must be non-null.
            Empresa empresaLoaded = empresaBO.load(informeAberto.getEmpresa().getCdEmpresa());
            Locale locale = empresaLoaded.getIdioma().getLocale();
            
            email.enviaMail(
                    informeAberto.getEmpresa().getCdEmpresa(), 
                    TipoMailEnum.A028_EVENTO_MANUTENCAO,
                    getTextBody(informeAberto, mailEventoParadaManutencao, locale),
                    getTextSubject(mailEventoParadaManutencao.getAberturaFechamento(), locale), "");
        }
    }
   
    /**
     * Verifica se há parada com envio de email parametrizado
     * 
     * @param eventoParada
     * @return
     */
    private boolean informeTemEventoParadaComEnvioMail(EventoParada eventoParada) {
        
        if(eventoParada == null) {
            return false;
        }
        
        // A null dmTipoMail is treated the same as NAO.
        return (eventoParada.getDmTipoMail() != null && !TipoMailEventoParadaEnum.NAO.equals(eventoParada.getDmTipoMail()));
    }

    /**
     * Constrói o corpo do email com os dados do informeAberto e da parada de manutenção
     *  
     * @param informeAberto
     * @param mailEventoParadaManutencao
     * @param locale
     * @return
     */
    private String getTextBody(InformeAberto informeAberto, MailEventoParadaManutencao mailEventoParadaManutencao, Locale locale) {
        
        
        // A null operator, machine, order or OpOperacional prints as empty text. The stop event
        // itself is non-null because of the check in enviaMailEventoParada, and a present
        // OpOperacional needs its Operacao. The occurrence time is the send time from
        // getStringData, not a date taken from the report.
        StringBuilder html = new StringBuilder()
                .append("<font face='Arial'>")
                .append("<p align='left'><a href='http://www.fornecedor.example/'><img "
                        + "src='http://imagens.fornecedor.example/logo.png'></a><br>")
                .append("<font size='4px'><p align='center'>"+DefaultMessages.get("INFORME_PRODUCAO",locale)+" " + getTextSubject(mailEventoParadaManutencao.getAberturaFechamento(), locale) + "<br></font>")
                .append("<p align='left'>")
                .append("<b><br>")
                .append("<br>")
                .append("<b>"+DefaultMessages.get("FUNCIONARIO", locale)+": </b> " + ((null == informeAberto.getOperadorLider()) ? "" 
                        : informeAberto.getOperadorLider().getNmRazaoSocial())).append("<br>")
                .append("<b>"+DefaultMessages.get("MAQUINA", locale)+": </b> " + ((null == informeAberto.getMaquina()) ? "" 
                        : informeAberto.getMaquina().getNmMaquina())).append("<br>")
                .append("<b>"+DefaultMessages.get("EVENTO_PARADA", locale)+": </b> " + mailEventoParadaManutencao.getEventoParada().getNmEventoParada()).append("<br>")
                .append("<b>"+DefaultMessages.get("DATA_OCORRENCIA", locale)+": </b> " + getStringData()).append("<br>")
                .append("<b>"+DefaultMessages.get("ORDEM_PRODUCAO", locale)+": </b> " + ((null == informeAberto.getOrdemProducao()) ? "" 
                        : informeAberto.getOrdemProducao().toFormatedString()) + "<br>")
                .append("<br>")
                .append("<b>"+DefaultMessages.get("OPERACAO", locale)+": </b> " + ((null == informeAberto.getOpOperacional()) ? "" 
                        : informeAberto.getOpOperacional().getOperacao().getNmOperacao())).append("<br>")
                .append("</font></p>");
        
        return html.toString();
    }
    
    /**
     * Constrói o texto do assunto do email.
     * 
     * @param situacao
     * @param locale
     * @return
     */
    private String getTextSubject(AbertoFechadoEnum situacao, Locale locale) {
        
        // Only FECHADO selects ENCERRAMENTO; any other value, including null, gives ABERTURA.
        String texto = AbertoFechadoEnum.FECHADO.equals(situacao) 
                ? DefaultMessages.get("ENCERRAMENTO", locale)
                : DefaultMessages.get("ABERTURA", locale);
        
        return DefaultMessages.get("ATENCAO", locale) + " *** " + texto + " - " + DefaultMessages.get("EVENTO_MANUTENCAO", locale) + " - " + getStringData();
    }

    /**
     * Retorna a data hora atual formatada
     * 
     * @return
     */
    private String getStringData() {
        // Formats the local clock as day/month/year and hour:minute on a 24-hour clock. Each call
        // reads the clock again, so the subject and body times can differ if a minute passes
        // between calls.
        return DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").print(new LocalDateTime());
    }
    
}
