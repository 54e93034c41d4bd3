/*
 * Supplies the three inputs a JasperReports fill needs for the quebra-metragem mail: the template
 * file name, the data source and the parameter map. All three are derived from the
 * QuebraMetragemFilter given at construction. The report type picks both the template and the data
 * path: RENDIMENTO_MP_PE_FINAL and BENEFICIAMENTO each have their own query and bean wrapper.
 * Every other type goes through the common quebra-metragem query, the row ordering and the
 * reclassification merge. The services are not injected; each is looked up by name through
 * XMLBusinessFactory on first use and kept for the life of this instance.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.QuebraMetragemReportEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemBeneficiamentoRep;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraMetragemRep;
import com.belrifen.antara.industrial.qualidade.reports.QuebraMetragemFilter;
import com.belrifen.antara.industrial.qualidade.reports.QuebraMetragemService;
import com.belrifen.antara.industrial.qualidade.reports.RendimentoQuebraMetragemFacade;
import com.belrifen.antara.industrial.qualidade.reports.RendimentoQuebraMetragemRepView;
import com.belrifen.antara.util.BeanToColumnAdaptDataSource;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class QuebraMetramReportMailStrategy {
    private QuebraMetragemService quebraMetragemService;
    private RendimentoQuebraMetragemFacade rendimentoQuebraMetragemFacade;
    private QuebraMetragemDesclassificacaoReportService quebraMetragemDesclasssificacaoReportService;
    /**
     * Read by every method: getReportName needs the report type, getDataSource needs the locale,
     * and getParameters needs the company with its language and time zone.
     */
    private QuebraMetragemFilter filter;

    public QuebraMetramReportMailStrategy(QuebraMetragemFilter filter) {
        this.filter = filter;
    }

    public String getReportName() {
        QuebraMetragemReportEnum tipoRelatorio = filter.getTipoRelatorio();
        // Switching on a null report type throws NullPointerException, so the filter must carry a
        // type.
        switch (tipoRelatorio) {
            case RENDIMENTO_MP_PE_FINAL:
                return "rendimentoQuebraMetragemRep.jasper";
            case BENEFICIAMENTO:
                return "quebraMetragemBeneficiamentoRep.jasper";
            case ANALITICO:
                return "quebraMetragemAnaliticoRep.jasper";
            case SINTETICO_CLIENTE:
                return "quebraMetragemSinteticoRep.jasper";
            case EXPEDIENTE:
                return "quebraMetragemExpedienteRep.jasper";
            case ANALITICO_MULTIPLO:
                return "quebraMetragemAnaliticoMultiploRep.jasper";
            case ANALITICO_MULTIPLO_2:
                return "quebraMetragemAnaliticoMultiploRep2.jasper";
            case DESCLASSIFICADAS:
                return "quebraMetragemExpedienteDesclassificacaoRep.jasper";
            case SINTETICO_ARTIGO:
                return "quebraMetragemSinteticoArtigoRep.jasper";
            case SINTETICO_ARTIGO_2:
                return "quebraMetragemSinteticoArtigoRep2.jasper";
            case SINTETICO_GRUPO_ARTIGO:
                return "quebraMetragemSinteticoGrupoArtigoRep.jasper";
            // Any type not listed, such as the CLIENTE_OP, ARTIGO_OP and ANIMAL_BASE_OP types used
            // by the row ordering, falls back to this template.
            default:
                return "quebraMetragemExpedienteRep2.jasper";
        }
    }

    public JRDataSource getDataSource() {
        // The locale comes from the filter here, while getParameters takes it from the company's
        // language.
        Locale locale = filter.getLocale();

        if (QuebraMetragemReportEnum.RENDIMENTO_MP_PE_FINAL.equals(filter.getTipoRelatorio())) {
            List<RendimentoQuebraMetragemRepView> result = getRendimentoQuebraMetragemFacade().getReportList(filter);
            // Rendimento views are handed to Jasper as plain beans, while the other two paths wrap
            // their rows in a bean that BeanToColumnAdaptDataSource reads.
            return new JRBeanCollectionDataSource(result);
        } else if (QuebraMetragemReportEnum.BENEFICIAMENTO.equals(filter.getTipoRelatorio())) {

            List<QuebraMetragemBeneficiamentoRep> result = getQuebraMetragemService().reportQuebraBeneficiamento(filter);

            QuebraMetragemBeneficiamentoJasperRep beanJasper = new QuebraMetragemBeneficiamentoJasperRep(result, locale);
            return new BeanToColumnAdaptDataSource(beanJasper);
        } else {
            // Rows are sorted first and then updated in place with rejected quantities. The update
            // neither adds nor moves rows, so the order set here is the order the report prints.
            List<QuebraMetragemRep> result = getQuebraMetragemService().reportQuebraMetragem(filter);

            /* ordena o resultado conforme o tipo de relatório */
            new QuebraMetragemReportOrder(filter).order(result);

            getQuebraMetragemDesclassificacaoReportService().atualiza(result, filter);

            QuebraMetragemBeanJasperRep beanJasper = new QuebraMetragemBeanJasperRep(result, locale);

            // The wrapper also receives the report type, because this common path serves several
            // types.
            beanJasper.setDmTipoRelatorio(filter.getTipoRelatorio());
            return new BeanToColumnAdaptDataSource(beanJasper);
        }
    }

    /**
     * Builds a new map on every call. Some entries come from the filter, and others are fixed
     * placeholders.
     */
    public Map<String, Object> getParameters() {
        Empresa empresa = filter.getEmpresa();
        Locale locale = empresa.getIdioma().getLocale();
        Calendar c = Calendar.getInstance();
        // The current time is rendered as text for the company's time zone through
        // DateUtils.convertString, then passed through DateUtils.convertData to give
        // SERVER_DATETIME.
        String dtHrServidor = DateUtils.convertString(c.getTime(), false, TimeZone.getTimeZone(empresa.getTimeZone()));
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        DateTimeFormatter dtf = DateTimeFormat.shortDate().withLocale(locale);
        ReportContext context = ReportContext.createContext(empresa);

        Map<String, Object> reportParameters = new HashMap<String, Object>();

        reportParameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
        reportParameters.put("SERVER_DATETIME", DateUtils.convertData(dtHrServidor));


        reportParameters.put("EMPRESA", filter.getEmpresa().toFormattedString());
        // This is the same program code used in the mail subject and the PDF file name.
        reportParameters.put("ANTARA_PROGRAMA", "843");

        reportParameters.put("CLIENTE_LOGO", context.getLogoClienteSH());
        reportParameters.put("CD_EMPRESA_LOGADA", empresa.getCdEmpresa());
        reportParameters.put("NM_EMPRESA_LOGADA", empresa.getNmFantasia());
        reportParameters.put("MESSAGES", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));
        reportParameters.put("DT_EMISSAO_INICIAL", dtf.print(filter.getDataInicial()));
        reportParameters.put("DT_EMISSAO_FINAL", dtf.print(filter.getDataFinal()));

        reportParameters.put("DM_TIPO_FASE_OP", Optional.ofNullable(filter.getTipoFaseOP()).map(String::valueOf)
                .orElse(DefaultMessages.get("TODOS", locale)));

        // These filter labels are always the translated 'all' texts, whatever the filter holds,
        // and TITULO_PROGRAMA stays empty.
        reportParameters.put("CD_ARTIGO", DefaultMessages.get("TODOS", locale));
        reportParameters.put("CD_COR", DefaultMessages.get("TODAS", locale));
        reportParameters.put("CD_ANIMAL_BASE", DefaultMessages.get("TODOS", locale));
        reportParameters.put("TITULO_PROGRAMA", "");

        reportParameters.put("TIPO_ORDEM_PRODUCAO", Optional.ofNullable(filter.getCdsTiposOrdensProducoes())
                .filter(StringUtils::isNotEmpty).orElse(DefaultMessages.get("TODOS", locale)));

        reportParameters.put("EXPEDIENTE", DefaultMessages.get("TODOS", locale));
        reportParameters.put("TIPO_QUANTIDADE", null);

        // Without a unit, UNIDADE_MEDIDA is null while UNIDADE_PRINCIPAL becomes an empty string.
        reportParameters.put("UNIDADE_MEDIDA", Optional.ofNullable(filter.getUnidadeMedida())
                .map(unme -> unme.getCdUnidadeMedida()).orElse(null));

        reportParameters.put("UNIDADE_PRINCIPAL", Optional.ofNullable(filter.getUnidadePrincipal())
                .map(unme -> unme.getCdUnidadeMedida()).orElse(""));
        // Two date formatters are in play: this java.text one is handed to the template, while the
        // Joda dtf formats the dates this method places as text.
        reportParameters.put("DATEFORMAT", df);
        reportParameters.put("REPORT_RESOURCE_BUNDLE",
                ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", locale));

        // Takes the form '<start> <translated ATE> <end>', with both dates in the locale's short
        // form.
        StringBuilder periodo = new StringBuilder();
        periodo.append(dtf.print(filter.getDataInicial())).append(" ");
        periodo.append(DefaultMessages.get("ATE", locale)).append(" ").append(dtf.print(filter.getDataFinal()));

        reportParameters.put("PERIODO", periodo.toString());

        reportParameters.put("TIPO_RELATORIO", filter.getTipoRelatorio().toString());

        // FASE_DESCLASSIFICADAS is set only for the DESCLASSIFICADAS type under the new expediente
        // layout.
        if (filter.novoTipoRelatorioExpediente() && QuebraMetragemReportEnum.DESCLASSIFICADAS.equals(filter.getTipoRelatorio())) {
            reportParameters.put("FASE_DESCLASSIFICADAS", DefaultMessages.get("TODAS", locale));
        }
        return reportParameters;
    }

    /**
     * Lazy lookup: the first call creates the service through the factory and later calls reuse
     * it. The other two getters follow the same pattern.
     */
    public QuebraMetragemService getQuebraMetragemService() {
        if (quebraMetragemService == null)
            quebraMetragemService = (QuebraMetragemService) XMLBusinessFactory.create("quebraMetragemService");
        return quebraMetragemService;
    }

    public RendimentoQuebraMetragemFacade getRendimentoQuebraMetragemFacade() {
        if (rendimentoQuebraMetragemFacade == null)
            rendimentoQuebraMetragemFacade = (RendimentoQuebraMetragemFacade) XMLBusinessFactory.create("rendimentoQuebraMetragemFacade");
        return rendimentoQuebraMetragemFacade;
    }

    public QuebraMetragemDesclassificacaoReportService getQuebraMetragemDesclassificacaoReportService() {
        if (quebraMetragemDesclasssificacaoReportService == null)
            quebraMetragemDesclasssificacaoReportService = (QuebraMetragemDesclassificacaoReportService) XMLBusinessFactory.create("quebraMetragemDesclassificacaoReportService");
        return quebraMetragemDesclasssificacaoReportService;
    }
}
