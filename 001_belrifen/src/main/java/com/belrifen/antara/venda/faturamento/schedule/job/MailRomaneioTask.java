/*
 * Scheduled job that mails romaneio data. It declares two positional arguments, company and user.
 * run parses both as integers and calls sendMail on a RomaneioService that is looked up by name
 * from XMLBusinessFactory on first use and then reused.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.venda.romaneio.bo.RomaneioService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailRomaneioTask implements RunnableTask{

    private RomaneioService service;
    private List<RunnableTaskParameter> parameters;

    /* (non-Javadoc)
     * @see com.belrifen.system.automation.RunnableTask#getParameters()
     */
    @Override
    public List<RunnableTaskParameter> getParameters() {
        if(parameters == null){
            parameters = new ArrayList<RunnableTaskParameter>();
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO"), true));
        }
        return parameters;
    }

    /* (non-Javadoc)
     * @see com.belrifen.system.automation.RunnableTask#run(java.lang.String[])
     */
    @Override
    public void run(String... args) {
        // Indices 0 and 1 follow getParameters. A null or non-numeric value makes parseInt throw
        // NumberFormatException, so sendMail does not run.
        getService().sendMail(Integer.valueOf(Integer.parseInt(args[0])), Integer.valueOf(Integer.parseInt(args[1])));
    }

    private RomaneioService getService(){
        if(service == null){
            // The service is cached in the field, so repeated runs of one task instance share a
            // single service.
            service = (RomaneioService) XMLBusinessFactory.create("romaneioService");
        }
        return service;
    }
}
