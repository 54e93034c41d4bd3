/*
 * Scheduled job that mails the machine productivity and efficiency report. getParameters declares
 * eight positional arguments, and three of them are tied to enum classes: break-down type, report
 * type and date option. run converts each string into the type the mail service expects, then
 * calls sendMail on a ProdutividadeEficienciaMaquinaMailService created lazily through
 * XMLBusinessFactory. Arguments 0 to 5 carry a true flag; 6 and 7, the start and end retroactive
 * day counts, are built without it.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.TipoQuebraProdutividadePorMaquinaEnum;
import com.belrifen.antara.enums.TipoRelatorioProdutividadePorMaquinaEnum;
import com.belrifen.antara.industrial.controleproducao.service.ProdutividadeEficienciaMaquinaMailService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.ArrayList;
import java.util.List;

public class MailProdutividadeEficienciaMaquinaTask implements RunnableTask{

    private List<RunnableTaskParameter> parameters;
    private ProdutividadeEficienciaMaquinaMailService service;

    @Override
    public List<RunnableTaskParameter> getParameters() {
        if(parameters == null){
            this.parameters = new ArrayList<RunnableTaskParameter>();
            this.parameters.add(new RunnableTaskParameter(0, DefaultMessages.get("EMPRESA"), true));
            this.parameters.add(new RunnableTaskParameter(1, DefaultMessages.get("USUARIO"), true));
            // Parameters 2, 3 and 5 carry the same enum classes whose value method run uses to
            // convert those positions, so the declared types and the conversions must stay in
            // step.
            this.parameters.add(new RunnableTaskParameter(2, DefaultMessages.get("QUEBRA_POR"), TipoQuebraProdutividadePorMaquinaEnum.class, true));
            this.parameters.add(new RunnableTaskParameter(3, DefaultMessages.get("TIPO_RELATORIO"), TipoRelatorioProdutividadePorMaquinaEnum.class, true));
            this.parameters.add(new RunnableTaskParameter(4, DefaultMessages.get("UNIDADE_MEDIDA"), true));
            this.parameters.add(new RunnableTaskParameter(5, DefaultMessages.get("TIPO_DATA"), OpcaoDataInformeEnum.class, true));
            this.parameters.add(new RunnableTaskParameter(6, DefaultMessages.get("NR_DIAS_RETROATIVO") + "(" + DefaultMessages.get("INICIAL") + ")"));
            this.parameters.add(new RunnableTaskParameter(7, DefaultMessages.get("NR_DIAS_RETROATIVO") + "(" + DefaultMessages.get("FINAL") + ")"));
        }
        return this.parameters;
    }

    @Override
    public void run(String... args) {
        // Company and user are parsed as int, so null or non-numeric text throws
        // NumberFormatException. The unit of measure and both day counts are forwarded as raw
        // strings, and the service decides how to read them.
        getService().sendMail(
                Integer.parseInt(args[0]), 
                Integer.parseInt(args[1]), 
                TipoQuebraProdutividadePorMaquinaEnum.value(args[2]), 
                TipoRelatorioProdutividadePorMaquinaEnum.value(args[3]), 
                args[4], 
                OpcaoDataInformeEnum.value(args[5]), 
                args[6], 
                args[7]);
    }
    
    private ProdutividadeEficienciaMaquinaMailService getService(){
        // The bean "produtividadeEficienciaMaquinaMailService" is fetched only on first use and
        // kept in the field for later runs.
        if(service == null){
            service = (ProdutividadeEficienciaMaquinaMailService) XMLBusinessFactory.create("produtividadeEficienciaMaquinaMailService");
        }
        return service;
    }
}
