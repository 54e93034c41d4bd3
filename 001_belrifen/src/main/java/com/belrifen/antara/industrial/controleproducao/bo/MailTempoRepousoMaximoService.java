/*
 * Schedules, and later cancels, a delayed email warning that an operation's maximum rest time has
 * run out. geraAgendamentoEmail acts only when the rest time is positive and a recipient string
 * was built. It then prepares the sender, recipients, subject and an HTML body in the company's
 * language, packs them as five indexed parameters and registers a Delay task whose delay is the
 * rest time in milliseconds. removeAgendamentoEmail rebuilds a task example with the same action
 * class and the same key from buildKey to find and delete the earliest registered task, so both
 * methods must derive the key the same way.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.antara.industrial.engenharia.dao.OperacaoMailUsuarioDAO;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoMailUsuario;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.usuario.bo.ParametroMailBO;
import com.belrifen.antara.usuario.domain.ParametroMail;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.impl.bean.ActionParameter;
import com.belrifen.system.automation.impl.bean.ActionTask;
import com.belrifen.system.automation.impl.bean.ActionTaskFacade;
import com.belrifen.system.automation.impl.bean.Delay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class MailTempoRepousoMaximoService {

    @Resource
    private OperacaoMailUsuarioDAO operacaoMailUsuarioDAO;
    @Resource
    private ActionTaskFacade actionTaskFacade;
    @Resource(name = "ParametroMailBO")
    private ParametroMailBO parametroMailBO;
    
    public void geraAgendamentoEmail(final OpOperacional opOperacional){
        
        // obtem a empresa
        final Empresa empresa = opOperacional.getOrdemProducao().getEmpresa();
        
        // obtem o locale de acordo com o idioma da empresa
        Locale locale = Optional.ofNullable(empresa.getIdioma()).map(Idioma::getLocale).orElse(Locale.getDefault());
        
        // verifica se a operacao tem tempo de repouso maximo
        if(operacaoTemTempoRepousoMaximo(opOperacional.getQtTempoRepousoMaximo())) {
            
            // busca os emails dos usuario cadastrados para receber o email
            String to = getTextTo(empresa, opOperacional.getOperacao());
            // A null recipient string means the query found no user rows for this company and
            // operation, so no task is scheduled; an empty string still passes this check.
            if(to != null) {
                
                String companyCode = empresa.getCdEmpresa().toString();
                String from = getTextFrom(empresa);
                String subject = getTextSubject(locale);
                // The body is rendered now, so its start and end times describe the moment of
                // scheduling, not of sending.
                String body = getTextBody(opOperacional, locale);
                
                // cria o agendamento no ActionTaskFacade
                generateSchedule(opOperacional.getQtTempoRepousoMaximo(), buildKey(opOperacional), 
                                createParameters(companyCode, from, to, subject, body));
            }
        }
    }

    /**
     * Uses the sender from the company's mail parameters when those exist and hold a non-null
     * address; otherwise it keeps the built-in no-reply sender.
     */
    private String getTextFrom(Empresa empresaChange) {
        
        String textFrom = "noreply@vendor.example";
        ParametroMail parametroMail = parametroMailBO.get(empresaChange);
        
        if(parametroMail != null && parametroMail.getTxMailFrom() != null) {
            textFrom = parametroMail.getTxMailFrom();
        }
        
        return textFrom;
    }

    /**
     * Queries by example on company and operation and appends each non-empty user address followed
     * by a semicolon, so two users give both addresses with a semicolon after each, including the
     * last. It returns null when the query finds no rows, but an empty string when rows exist and
     * none has an address.
     */
    private String getTextTo(Empresa empresa, Operacao operacao) {
        
        // cria o exemplo para buscar os registros
        OperacaoMailUsuario operacaoMailUsuario = new OperacaoMailUsuario();
        operacaoMailUsuario.setEmpresa(empresa);
        operacaoMailUsuario.setOperacao(operacao);
        
        // faz a consulta
        List<OperacaoMailUsuario> list = operacaoMailUsuarioDAO.queryByExample(operacaoMailUsuario);
        
        // cria o para:
        StringBuilder textTo = null;
        
        // verifica se retornou registros
        if(CollectionsUtil.isNotEmpty(list)) {
            
            // cria o to
            textTo = new StringBuilder();
            
            for (OperacaoMailUsuario obj : list) {
                // valida o email
                if (StringUtils.isNotEmpty(obj.getUsuario().getTxEmail())) {
                    // concatena o email na string
                    textTo.append(obj.getUsuario().getTxEmail() + ";");
                }
            }            
        }
        
        // retorna o TO
        return textTo == null ? null : textTo.toString();
    }

    /**
     * Builds the subject through I18nMessage in the given locale; getTextBody also embeds this
     * same text in the body's heading.
     */
    private String getTextSubject(Locale locale){
        
        return I18nMessage.create()
                          .concat("*** ")
                          .concatI18n("ATENCAO")
                          .concat(" *** ")
                          .concatI18n("TEMPO_REPOUSO_MAXIMO")
                          .concat(" - ")
                          .concatI18n("EXCEDIDO")
                          .end()
                          .getResult(locale);
    }
    
    /**
     * Lists the order, the operation name, the rest time in minutes, and a start and end time
     * formatted as day/month/year hours:minutes, e.g. a 90-minute rest built at 14:00 shows start
     * 14:00 and end 15:30. getQtTempoRepousoMaximo must be non-null here, which the caller's
     * positive check guarantees.
     */
    private String getTextBody(final OpOperacional opOperacional, Locale locale){
        
        final StringBuilder html = new StringBuilder();
        
        html.append("<font face='Arial'>");
        html.append("<p align='left'><a href='http://www.vendor.example/'><img src='http://static.vendor.example/logo.png'></a><br>");
        html.append("<font size='4px'><p align='center'>" +
                     DefaultMessages.get("INFORME_PRODUCAO", locale) + " " + 
                     getTextSubject(locale) + 
                     "<br></font>");
        html.append("<p align='left'>");
        html.append("<b><br>");
        html.append("<br>");
        html.append("<b>" + DefaultMessages.get("ORDEM_PRODUCAO", locale) + ": </b> " +
                     opOperacional.getOrdemProducao().toFormatedString() + "<br>");
        html.append("<br>");
        html.append("<b>" + DefaultMessages.get("OPERACAO", locale) + ": </b> " + 
                     opOperacional.getOperacao().getNmOperacao());
        html.append("<br>");
        html.append("<b>" + DefaultMessages.get("TEMPO_REPOUSO_MAXIMO", locale) + ": </b> " + 
                     opOperacional.getQtTempoRepousoMaximo() + " " + 
                     DefaultMessages.get("MINUTOS", locale));
        html.append("<br>");
        html.append("<b>" + DefaultMessages.get("DATA_INICIO", locale) + " " + 
                     DefaultMessages.get("REPOUSO", locale) +
                     ": </b> " + 
                     DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").print(new LocalDateTime()));
        html.append("<br>");
        html.append("<b>" + DefaultMessages.get("DATA_FIM", locale) + " " + 
                     DefaultMessages.get("REPOUSO", locale) + ": </b> " + 
                     DateTimeFormat.forPattern("dd/MM/yyyy HH:mm")
                                   .print(new LocalDateTime()
                                   .plusMinutes(opOperacional.getQtTempoRepousoMaximo().intValue())));
        html.append("<br></font></p>");
        
        final String body = html.toString();
        
        return body;
    }
    
    /**
     * Each value is tagged with its index 0 to 4 in the order company code, sender, recipients,
     * subject, body; changing this order changes which index each value carries.
     */
    private List<ActionParameter> createParameters(String companyCode, String from, String to, String subject, String body) {
        
        List<ActionParameter> parameters = new ArrayList<>();
        parameters.add(createParameter(0, companyCode));
        parameters.add(createParameter(1, from));
        parameters.add(createParameter(2, to));
        parameters.add(createParameter(3, subject));
        parameters.add(createParameter(4, body));
        
        return parameters;
    }
    
    private ActionParameter createParameter(int index, String value) {
        ActionParameter actionParameter = new ActionParameter();
        actionParameter.setIndex(index);
        actionParameter.setValue(value);
        // Every parameter gets an empty name, so only the index distinguishes the values within
        // this list.
        actionParameter.setParameter("");
        
        return actionParameter;
    }
    
    private void generateSchedule(int delay, String key, List<ActionParameter> parameters) {
        
        Delay task = createTask(key);
        // Converts minutes to milliseconds in int arithmetic, e.g. 90 minutes becomes 90 × 60 ×
        // 1000 = 5,400,000; above 35,791 minutes the product exceeds Integer.MAX_VALUE and wraps.
        task.setDelay(delay * 60 * 1000);
        task.setParameters(parameters);
        
        actionTaskFacade.register(task);
    }

    private String buildKey(OpOperacional opOperacional){
        // The key ties the task to one OpOperacional id, e.g. id 42 gives "OpOperacional_ID_42",
        // and removeAgendamentoEmail searches with the same key.
        return "OpOperacional_ID_" + opOperacional.getIdOpOperacional();
    }
    
    private boolean operacaoTemTempoRepousoMaximo(Integer qtTempoRepousoMaximo) {
        // Null, zero and negative values all count as having no maximum rest time.
        return qtTempoRepousoMaximo != null && qtTempoRepousoMaximo.intValue() > 0;
    }

    /**
     * Only the lowest-id task found for the key is deleted; if geraAgendamentoEmail ran more than
     * once for the same OpOperacional, the later tasks stay registered.
     */
    public void removeAgendamentoEmail(OpOperacional opOperacional) {
        
        // cria um tarefa de acordo com os parametros informados
        Delay task = createTask(buildKey(opOperacional));
        // busca as tarefas de acordo com o exemplo
        List<ActionTask> list = actionTaskFacade.findByExample(task);
        
        // verifica se retornou dados
        if(CollectionsUtil.isNotEmpty(list)) {
            // ordena a lista para trabalhar com o primeiro registro criado
            orderByIdAsc(list);
            // obtem a primeira tarefa
            ActionTask actionTaskToRemove = list.get(0);
            // remove tarefa
            actionTaskFacade.delete(actionTaskToRemove.getActionTaskID());
        }
    }
    
    private Delay createTask(String key){
        
        Delay task = new Delay();
        // Scheduling and removal both build their task here, so the example given to findByExample
        // carries the same action class and key as the registered task.
        task.setActionClass("com.belrifen.antara.util.mail.schedule.job.MailGenericTask");
        task.setTxKey(key);
        
        return task;
    }

    private void orderByIdAsc(List<ActionTask> tasks) {

        // Sorts the list in place by ActionTaskID ascending, so index 0 holds the lowest id.
        Collections.sort(tasks, new Comparator<ActionTask>() {

            @Override
            public int compare(ActionTask o1, ActionTask o2) {

                final Integer id1 = o1.getActionTaskID();
                final Integer id2 = o2.getActionTaskID();

                return id1.compareTo(id2);
            }

        });

    }

}
