/*
 * Scheduled job that mails orders per customer. It declares two positional arguments, company and
 * a number of retroactive days, and run converts both to Integer before passing them to
 * EnviaMailPedidoPorClienteRep.enviaMail.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailPedidoPorClienteTask implements RunnableTask{

    private List<RunnableTaskParameter> parameters;

    /* (non-Javadoc)
     * @see com.belrifen.system.automation.RunnableTask#getParameters()
     */
    @Override
    public List<RunnableTaskParameter> getParameters() {
        if(this.parameters == null){
            this.parameters = new ArrayList<RunnableTaskParameter>();
            this.parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA")));
            this.parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("NR_DIAS_RETROATIVO")));
        }
        return this.parameters;
    }

    /* (non-Javadoc)
     * @see com.belrifen.system.automation.RunnableTask#run(java.lang.String[])
     */
    @Override
    public void run(String... args) {
        // Index 0 is the company and index 1 the day count, matching getParameters. If either is
        // null or non-numeric, new Integer throws NumberFormatException before any mail is sent.
        EnviaMailPedidoPorClienteRep.enviaMail(new Integer(args[0]), new Integer(args[1]));
    }
}
