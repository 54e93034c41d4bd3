/*
 * Scheduled job that mails the romaneio listing: getParameters declares three positional
 * arguments, and run turns args[0] and args[2] into Integer and passes args[1] as text to
 * MailListagemRomaneio.enviaMail.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.venda.romaneio.report.MailListagemRomaneio;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailListagemRomaneioTask implements RunnableTask{

    private List<RunnableTaskParameter> parameters;

    @Override
    public List<RunnableTaskParameter> getParameters() {
        // The list is built on the first call only and cached in the field, so every later call
        // returns the same list instance.
        if(this.parameters == null){
            this.parameters = new ArrayList<RunnableTaskParameter>();
            this.parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO")+ ": " + DefaultMessages.get("EMPRESA")));
            this.parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("OPCAO") + ": " + DefaultMessages.get("FILTRO") + " - " + DefaultMessages.get("RELATORIO")));
            this.parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("USUARIO")+ " Antara"));
        }
        return this.parameters;
    }

    @Override
    public void run(String... args) {
        // Positions match getParameters: 0 is the company code, 1 the filter/report option, 2 the
        // user. A null or non-numeric value at 0 or 2 makes new Integer throw
        // NumberFormatException, and no mail is sent.
        MailListagemRomaneio.enviaMail(new Integer(args[0]), new String(args[1]), new Integer(args[2]));
    }
}
