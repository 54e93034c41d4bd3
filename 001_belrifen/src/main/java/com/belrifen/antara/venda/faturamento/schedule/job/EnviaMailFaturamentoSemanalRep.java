/*
 * Mails the weekly billing report (FaturamentoSemanalReport) for one company. The static enviaMail
 * obtains the configured bean and calls enviarMailFaturamentoSemanal, which loads the company,
 * picks a presentation index, derives the locale and period, builds the JasperPrint, and hands it
 * to NotaClienteReportBO to mail as a PDF. Exceptions are printed and swallowed.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteReportBO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoSemanalReport;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

import org.joda.time.LocalDate;

@AntaraService
public class EnviaMailFaturamentoSemanalRep {

    @Resource
    private NotaClienteReportBO notaClienteReportBO;
    @Resource
    private EmpresaBO empresaBO;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource
    private ParametroIndexadorBO parametroIndexadorBO;
    @Resource
    private FaturamentoSemanalReport faturamentoSemanalReport;

    public static void enviaMail(Integer cdEmpresa) {
        // Obtains the instance from XMLBusinessFactory under the name
        // "enviaMailFaturamentoSemanalRep"; an object created with new would have none of its
        // @Resource fields set.
        EnviaMailFaturamentoSemanalRep enviaMailFaturamentoSemanalRep = (EnviaMailFaturamentoSemanalRep) XMLBusinessFactory.create("enviaMailFaturamentoSemanalRep");
        enviaMailFaturamentoSemanalRep.enviarMailFaturamentoSemanal(cdEmpresa);
    }

    @OpenSessionInView
    public void enviarMailFaturamentoSemanal(Integer cdEmpresa) {
        try {
            Empresa empresaLogada = empresaBO.get(cdEmpresa);
            // Recupera o indice economico padrao da empresa
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresaLogada);
            // Starts as the company's own index, so the report keeps it when no other indexer is
            // configured.
            IndiceEconomico indiceEconomico = indiceEmpresa;

            List<ParametroIndexador> parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(empresaLogada);

            //<editor-fold defaultstate="collapsed" desc="Locale">
            Locale currentLocale = java.util.Locale.getDefault();
            // A company idioma overrides the JVM default locale passed to the report.
            Idioma idioma = empresaLogada.getIdioma();
            if (idioma != null) {
                currentLocale = idioma.getLocale();
            }
            ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", currentLocale);
            //</editor-fold>

            for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
                // Takes the first indexer whose index differs from the company's and stops there;
                // for company index 1 and indexers with ids 1, 3 and 4, index 3 is chosen.
                if (!parametroIndexador.getIndiceEconomico().getIdIndiceEconomico().equals(indiceEmpresa.getIdIndiceEconomico())) {
                    indiceEconomico = parametroIndexador.getIndiceEconomico();
                    break;
                }
            }

            // The period ends yesterday, so the current, incomplete day is excluded. The start
            // date comes from DateUtils.primeiroDiaMesLocalDate applied to that end date.
            LocalDate dataFinal = new LocalDate().minusDays(1);
            LocalDate dataInicial = DateUtils.primeiroDiaMesLocalDate(dataFinal);

            // The company index is passed separately from the chosen index, so the report receives
            // both the presentation index and the company's own index.
            JasperPrint print = faturamentoSemanalReport.montaReport(dataInicial, dataFinal, indiceEconomico, indiceEmpresa, empresaLogada, null, false, currentLocale);
            notaClienteReportBO.enviaMailPdfFaturamentoSemanal(print, dataInicial, dataFinal, empresaLogada);
        } catch (Exception e) {
            // Failures are only printed, so a scheduler calling this method does not see an error.
            e.printStackTrace();
        }
    }

}
