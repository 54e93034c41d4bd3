/*
 * Automation task that sends the daily classification mail. The constructor registers the task's
 * parameters on the shared ObjectRunnableTask, and each parameter is tied to a
 * ClassificacaoDiariaMailDTO setter. getParameters returns those definitions. run uses the same
 * definitions to fill a new DTO from its arguments, then passes the DTO to the report service's
 * enviaMail.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaTipoReport;
import com.belrifen.antara.classificacao.report.QuebraClassificacaoDiaria;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.automation.ObjectRunnableTask;
import com.belrifen.system.automation.RunnableTask;
import com.belrifen.system.automation.RunnableTaskParameter;

import java.util.List;

public class ClassificacaoDiariaMailTask implements RunnableTask {

    /**
     * Holds the parameter definitions registered in the constructor, and both getParameters and
     * run read from it, so a parameter added here appears in both.
     */
    protected ObjectRunnableTask<ClassificacaoDiariaMailDTO> objectRunnableTask = new ObjectRunnableTask<>();

    public ClassificacaoDiariaMailTask() {
        // Only EMPRESA, TIPO_RELATORIO and the two retroactive-day counts are marked mandatory.
        // Some names are built from translated parts, for example the user label is the translated
        // USUARIO followed by " Antara". Parameters given a type such as SimNao or
        // TipoClassificacao still pass text to setters that convert it themselves.
        objectRunnableTask.parameter(param -> param.name("EMPRESA").isMandatory().setter(ClassificacaoDiariaMailDTO::setCdEmpresa))
                .parameter(param -> param.name(I18nMessage.create().concatI18n("USUARIO").concat(" Antara").end()).setter(ClassificacaoDiariaMailDTO::setCdUsuario))
                .parameter(param -> param.name("CLASSIFICADOR").setter(ClassificacaoDiariaMailDTO::setCdClassificador))
                .parameter(param -> param.name("TIPO_RELATORIO").type(ClassificacaoDiariaTipoReport.class).isMandatory().setter(ClassificacaoDiariaMailDTO::setTipoRelatorio))
                .parameter(param -> param.name(I18nMessage.create().concatI18n("NR_DIAS_RETROATIVO").concat("(").concatI18n("INICIAL").concat(")").end()).isMandatory().setter(ClassificacaoDiariaMailDTO::setNrDiasRetroativosInicial))
                .parameter(param -> param.name(I18nMessage.create().concatI18n("NR_DIAS_RETROATIVO").concat("(").concatI18n("FINAL").concat(")").end()).isMandatory().setter(ClassificacaoDiariaMailDTO::setNrDiasRetroativosFinal))
                .parameter(param -> param.name("TIPO_ORDEM_PRODUCAO").setter(ClassificacaoDiariaMailDTO::setCdsTiposOrdensProducoes))
                .parameter(param -> param.name("DIARIO").type(SimNao.class).setter(ClassificacaoDiariaMailDTO::setDiario))
                .parameter(param -> param.name("UNIDADE_MEDIDA").type(SimNao.class).setter(ClassificacaoDiariaMailDTO::setUnidadeMedida))
                .parameter(param -> param.name("QUEBRA_POR").type(QuebraClassificacaoDiaria.class).setter(ClassificacaoDiariaMailDTO::setQuebra))
                .parameter(param -> param.name("TIPO_CLASSIFICACAO").type(TipoClassificacao.class).setter(ClassificacaoDiariaMailDTO::setTipoClassificacao))
                .parameter(param -> param.name("ARTIGO").setter(ClassificacaoDiariaMailDTO::setCdsArtigo))
                .parameter(param -> param.name("ESPESSURA").setter(ClassificacaoDiariaMailDTO::setCdsEspessura));
    }

    @Override
    public List<RunnableTaskParameter> getParameters() {
        return objectRunnableTask.getParameters();
    }

    @Override
    public void run(String... args) {
        // A new DTO is built on every run, so values from an earlier run never carry over into
        // this one.
        ClassificacaoDiariaMailDTO classificacaoDiariaMailDTO = objectRunnableTask.build(new ClassificacaoDiariaMailDTO(), args);
        // The service is looked up by the name "classificacaoDiariaReportService" and cast. If the
        // object registered under that name is another type, the cast throws ClassCastException.
        ClassificacaoDiariaReportService classificacaoDiariaMail = (ClassificacaoDiariaReportService)XMLBusinessFactory.create("classificacaoDiariaReportService");
        classificacaoDiariaMail.enviaMail(classificacaoDiariaMailDTO);
    }

}
