/*
 * Scheduled job that mails a summary produced by ResumoExpedienteReportService. getParameters
 * declares nine positional arguments. run packs them into a ResumoExpedienteMailParameters, turns
 * the two retroactive day counts into dates counted back from today, and passes the result to the
 * static mail method.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.materiais.comprascouro.domain.ResumoExpedienteMailParameters;
import com.belrifen.antara.materiais.comprascouro.report.QuebraResumoExpediente;
import com.belrifen.antara.materiais.comprascouro.report.ResumoExpedienteReportService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class MailResumoExpedientePeleEntradaTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;

    @Override
    public List<RunnableTaskParameter> getParameters() {
        // The list is built once and cached. Positions 1 and 2 have neither a type nor a true
        // flag, unlike all the other positions.
        if (this.parameters == null) {
            this.parameters = new ArrayList<RunnableTaskParameter>();
            this.parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("CODIGO") + ": " + DefaultMessages.get("EMPRESA"), Integer.class, true));
            this.parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("ANIMAL_BASE")));
            this.parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("ESTADO_PELE")));
            this.parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("INDICE_ECONOMICO"), true));
            this.parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("SITUACAO"), NormalEstorno.class, true));
            this.parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("QUEBRA_POR"), QuebraResumoExpediente.class, true));
            this.parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("USUARIO") + " Antara", true));
            this.parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("NR_DIAS_RETROATIVO") + " (" + DefaultMessages.get("INICIAL") + ")", Integer.class, true));
            this.parameters.add(new RunnableTaskParameter(8, DefaultMessages.get("NR_DIAS_RETROATIVO") + " (" + DefaultMessages.get("FINAL") + ")", Integer.class, true));
        }
        return this.parameters;
    }

    @Override
    public void run(String... args) {
        // Today is read once, so the start and end dates are both counted from the same day even
        // if a run crosses midnight.
        LocalDate dtAtual = new LocalDate();
        // Arguments 0, 3 and 6 must be numeric, or new Integer throws NumberFormatException;
        // arguments 1, 2, 4 and 5 pass through as text, null included. A missing day count
        // defaults to one day back. For example, args[7] "7" with args[8] null gives a start of
        // today minus 7 days and an end of yesterday.
        ResumoExpedienteMailParameters parameters = new ResumoExpedienteMailParameters(new Integer(args[0]),
                args[1] == null ? null : args[1],
                args[2] == null ? null : args[2],
                new Integer(args[3]),
                args[4] == null ? null : args[4],
                args[5],
                new Integer(args[6]),
                (args[7] == null ? dtAtual.minusDays(1) : dtAtual.minusDays(new Integer(args[7]))),
                (args[8] == null ? dtAtual.minusDays(1) : dtAtual.minusDays(new Integer(args[8]))));
        // The report service is called statically with the assembled parameters, so this task
        // holds no service instance.
        ResumoExpedienteReportService.mail(parameters);
    }
}
