/*
 * Scheduled job that mails the management report. getParameters declares three positional
 * arguments (company, user, report), each built with a true flag. run parses all three as integers
 * and hands them to a ManagementReportService that getservice obtains from XMLBusinessFactory on
 * first use.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.gerencial.report.ManagementReportService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailManagementReportTask implements RunnableTask{

    private ManagementReportService service;
    private List<RunnableTaskParameter> parameters;

    /* (non-Javadoc)
     * @see com.belrifen.system.automation.RunnableTask#getParameters()
     */
    @Override
    public List<RunnableTaskParameter> getParameters() {
        // The list is created on the first call and cached, so later calls return the same
        // instance.
        if(parameters == null){
            parameters = new ArrayList<RunnableTaskParameter>();
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO"), true));
            parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("RELATORIO"), true));
        }
        return parameters;
    }

    /* (non-Javadoc)
     * @see com.belrifen.system.automation.RunnableTask#run(java.lang.String[])
     */
    @Override
    public void run(String... args) {
        // Argument order must match indices 0 to 2 of getParameters. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, so sendMail is never reached in that
        // case.
        getservice().sendMail(Integer.valueOf(Integer.parseInt(args[0])), Integer.valueOf(Integer.parseInt(args[1])), Integer.valueOf(Integer.parseInt(args[2])));
    }

    private ManagementReportService getservice(){
        // The service is looked up by the bean name "managementReportService" only when the field
        // is still null, and then reused on later runs of this task instance.
        if(service == null){
            service = (ManagementReportService) XMLBusinessFactory.create("managementReportService");
        }
        return service;
    }
}
