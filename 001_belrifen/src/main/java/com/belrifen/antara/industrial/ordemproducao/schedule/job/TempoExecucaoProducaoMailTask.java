/*
 * Scheduled job that mails the production execution time report. getParameters declares eight
 * positional inputs. run converts the company code and the two day offsets to numbers and turns
 * the offsets into dates relative to today. It then packs everything into a
 * TempoExecucaoProducaoMailParameters and passes it to the service found under
 * tempoExecucaoProducaoService.
 */
package com.belrifen.antara.industrial.ordemproducao.schedule.job;

import com.belrifen.antara.enums.TipoQuebraRelatorioTempoExecucaoProducaoEnum;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class TempoExecucaoProducaoMailTask implements RunnableTask {

    private List<RunnableTaskParameter> parameters;

    public TempoExecucaoProducaoMailTask() {
        super();
    }
    
    @Override
    public List<RunnableTaskParameter> getParameters() {
        // The list is built on the first call and then reused.
        if (parameters == null) {
            parameters = new ArrayList<RunnableTaskParameter>();
            parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
            parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("NR_DIAS_RETROATIVO") + "(" + DefaultMessages.get("INICIAL") + ")", true));
            parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("NR_DIAS_RETROATIVO") + "(" + DefaultMessages.get("FINAL") + ")", true));
            parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("TIPO_OP"), false));
            parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("CLIENTE"), false));
            parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("ARTIGO"), false));
            parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("GRUPO_ARTIGO"), false));
            parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("QUEBRA_POR"), TipoQuebraRelatorioTempoExecucaoProducaoEnum.class, true));
        }
        return parameters;
    }


    @Override
    public void run(String... parameters) {

        TempoExecucaoProducaoMailService mailService = (TempoExecucaoProducaoMailService) XMLBusinessFactory.create("tempoExecucaoProducaoService");

        // A Joda-Time LocalDate built with no arguments holds the current date in the default time
        // zone.
        LocalDate dateNow = new LocalDate();

        // With args[1] = 30 and args[2] = 0, the range runs from 30 days before today to today.
        // Non-numeric values in positions 0 to 2 throw NumberFormatException, and positions 3 to 7
        // pass through unparsed.
        TempoExecucaoProducaoMailParameters filter = new TempoExecucaoProducaoMailParameters(new Integer(parameters[0]), dateNow.minusDays(new Integer(parameters[1])),
                dateNow.minusDays(new Integer(parameters[2])), parameters[3], parameters[4], parameters[5], parameters[6], parameters[7]);

        mailService.enviaMail(filter);
    }

}
