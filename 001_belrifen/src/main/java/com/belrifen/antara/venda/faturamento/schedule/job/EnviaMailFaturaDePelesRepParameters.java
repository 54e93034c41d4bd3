/*
 * Holds the inputs of one automated FaturaPele report mailing (company, economic index, industrial
 * and general parameters, a date range and a locale) and derives from them what the mailing job
 * needs: the report filter, a report context, the PDF path, and the mail subject and body. Nothing
 * here loads data, so the setters must be called first. The derived methods dereference the
 * company, index, industrial parameters, dates and locale without null checks. getURLArquivo
 * depends only on fields, so calling it once to write the PDF and again to attach it yields the
 * same path.
 */
package com.belrifen.antara.venda.faturamento.schedule.job;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.venda.faturamento.report.FaturaPeleReportFilter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EnviaMailFaturaDePelesRepParameters {

    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    private ParametroIndustrial parametroIndustrial;
    private ParametroGeral parametroGeral;
    private LocalDate dtFinal;
    private LocalDate dtInicial;
    /**
     * Drives every locale-sensitive output here: the short date style of the formatted dates, the
     * DefaultMessages lookups and the DateFormat put into the report context.
     */
    private Locale locale;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public ParametroIndustrial getParametroIndustrial() {
        return parametroIndustrial;
    }

    public void setParametroIndustrial(ParametroIndustrial parametroIndustrial) {
        this.parametroIndustrial = parametroIndustrial;
    }

    public ParametroGeral getParametroGeral() {
        return parametroGeral;
    }

    public void setParametroGeral(ParametroGeral parametroGeral) {
        this.parametroGeral = parametroGeral;
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        this.dtFinal = dtFinal;
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        this.dtInicial = dtInicial;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    //<editor-fold defaultstate="collapsed" desc="Mail">

    public String getURLArquivo() {

        // Builds the output folder from the JVM's user.home and file.separator properties, so the
        // PDF lands under the home directory of the account running the job.
        String homePath = System.getProperty("user.home");
        String fileSeparator = System.getProperty("file.separator");

        File diretorio = new File(homePath + fileSeparator + "enviamail" + fileSeparator);

        // Creates the enviamail folder on first use; mkdir makes only this last level, which is
        // enough because the home directory is its parent.
        if (!diretorio.exists()) {
            diretorio.mkdir();
        }
        DateTimeFormatter fileDateFormatter = DateTimeFormat.forPattern("yyyyMMdd");

        StringBuilder pathArquivo = new StringBuilder();
        // For company code 5 the result is <home>/enviamail/443_5_<start>_<end>.pdf, with both
        // dates printed as yyyyMMdd, so runs over different periods or companies never share a
        // file name.
        pathArquivo
                .append(diretorio.getAbsolutePath())
                .append(fileSeparator)
                .append("443_")
                .append(empresa.getCdEmpresa())
                .append("_")
                .append(fileDateFormatter.print(dtInicial))
                .append("_")
                .append(fileDateFormatter.print(dtFinal))
                .append(".pdf");

        return pathArquivo.toString();
    }

    public String getDtInicialFormatted() {
        return getLocaleDateFormatter().print(getDtInicial());
    }

    public String getDtFinalFormatted() {
        return getLocaleDateFormatter().print(getDtFinal());
    }

    private DateTimeFormatter getLocaleDateFormatter() {
        // The style "S-" asks Joda for the locale's short date pattern with no time part, so the
        // day, month and year order follows the configured locale.
        DateTimeFormatter formatter = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("S-", getLocale()));
        return formatter;
    }
    //</editor-fold>  

    public ReportContext toReportContext() {
        // Requires empresa, parametroGeral, indiceEconomico and parametroIndustrial to be set,
        // since the sigla and the P2 unit are read from them directly.
        ReportContext context = ReportContext.createContext(empresa, parametroGeral);
        context.setIdPrograma("443");
        context.setLocale(getLocale());

        context.putParameter("dtEmissaoInicial", getDtInicial());
        context.putParameter("dtEmissaoFinal", getDtFinal());
        context.putParameter("indiceEconomico", getIndiceEconomico());
        context.putParameter("siglaIndiceEconomico", getIndiceEconomico().getNmSiglaIndiceEconomico());
        context.putParameter("listaWhereCliente", "");
        context.putParameter("listaWhereRepresentante", "");
        context.putParameter("formatoData", DateFormat.getDateInstance(DateFormat.SHORT, getLocale()));
        context.putParameter("empresa", empresa);
        context.putParameter("UNIDADE_MEDIDA_P2", parametroIndustrial.getUnidadeMedidaP2());
        context.putParameter("estadoPele", null);
        context.putParameter("idUsuarioLogado", null);

        return context;
    }

    public FaturaPeleReportFilter getFilter() {
        FaturaPeleReportFilter filter = new FaturaPeleReportFilter();

        // The company list holds exactly the one configured company, and the same company is also
        // set as the single empresa.
        filter.setEmpresas(new ArrayList<Empresa>());
        filter.getEmpresas().add(empresa);
        filter.setEmpresa(empresa);
        filter.setDtInicial(getDtInicial());
        filter.setDtFinal(getDtFinal());
        // One index fills the presentation, company and filter roles, so all three always match in
        // reports built from this filter.
        filter.setIndiceApresentacao(getIndiceEconomico());
        filter.setIndiceEmpresa(getIndiceEconomico());
        filter.setIndiceFiltro(getIndiceEconomico());
        filter.setUnidadeMedida(parametroIndustrial.getUnidadeMedidaP2());

        return filter;
    }

    public String getCorpoMail() {
        StringBuilder corpoTexto = new StringBuilder();

        // Produces a single line such as "<EMPRESA text> : <trade name>" ending in a newline.
        corpoTexto.append(DefaultMessages.get("EMPRESA", getLocale())).append(" : ").append(getEmpresa().getNmFantasia()).append("\n");

        return corpoTexto.toString();
    }

    public String getAssuntoMail() {
        StringBuilder assunto = new StringBuilder();
        // Yields "<FATURAS_DE_PELE text> - <trade name> - <start> <ATE text> <end>", with both
        // dates in the locale's short style.
        assunto
                .append(DefaultMessages.get("FATURAS_DE_PELE", getLocale()))
                .append(" - ")
                .append(empresa.getNmFantasia())
                .append(" - ")
                .append(getDtInicialFormatted())
                .append(" ")
                .append(DefaultMessages.get("ATE"))
                .append(" ")
                .append(getDtFinalFormatted());
        return assunto.toString();
    }
}
