/*
 * Builds JasperReports prints for the daily classification reports and can email one as a PDF.
 * enviaMail loads the company and user, turns the mail DTO into a filter through
 * criaFiltroRelatorio, and adds locale and economic index. montaReport then picks one build method
 * by the filter's report type. Each build method queries reportFacade or serviceClasseTamanho and
 * returns null when there is no data; otherwise it merges the shared map from
 * criaParametrosPadroes with its own keys and fills a template resolved by reportServer. envia
 * exports a non-null print to a PDF under the user home and mails it, or mails a no-data message
 * when the print is null.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaCrossAgrupadoView;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFacade;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFilter;
import com.belrifen.antara.classificacao.report.ClassificacaoDiariaTipoReport;
import com.belrifen.antara.classificacao.report.ClassificacaoPorNotaFiscalView;
import com.belrifen.antara.classificacao.report.QuebraClassificacaoDiaria;
import com.belrifen.antara.classificacao.report.QuebraClassificacaoPorNotaFiscalDiaria;
import com.belrifen.antara.enums.MarcaFornecedorBeneficiadorEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.bo.ClassificacaoDiariaClasseTamanhoReportService;
import com.belrifen.antara.industrial.ordemproducao.report.ClassificacaoDiariaEncerramentoOpView;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.resources.Resources;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;
import javax.swing.ImageIcon;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class ClassificacaoDiariaReportService {
    /**
     * Data source only for the two class/size report types, which go through
     * buildClassificacaoClasseTamanho.
     */
    @Resource(name = "ClassificacaoDiariaClasseTamanhoReportService")
    private ClassificacaoDiariaClasseTamanhoReportService                 serviceClasseTamanho;
    /**
     * Query source for every other report type. Several of its calls return a filter, which the
     * callers reassign and then read for rows and totals.
     */
    @Resource
    private ClassificacaoDiariaReportFacade                               reportFacade;
    /**
     * Resolves template file names, both main reports and subreports, into objects that
     * JasperFillManager fills or that are passed as subreport parameters.
     */
    @Resource
    private ReportServer                                                  reportServer;
    /**
     * This field and the next two are read only by enviaMail, to turn the DTO's codes into
     * company, user and index objects.
     */
    @Resource
    private EmpresaBO                                                     empresaBO;
    @Resource
    private UsuarioAntaraBO                                               usuarioAntara;
    @Resource
    private IndiceEconomicoBO                                             indiceEconomicoBO;

    /**
     * Scheduled-mail entry point. Any exception from building or sending is printed and swallowed,
     * so the caller never learns that a mail failed.
     */
    @OpenSessionInView
    public void enviaMail( ClassificacaoDiariaMailDTO classificacaoDiariaMailDTO ) {
        Empresa empresa = empresaBO.get( classificacaoDiariaMailDTO.getCdEmpresa() );
        UsuarioAntara usuario = usuarioAntara.loadUsuarioAntara( classificacaoDiariaMailDTO.getCdUsuario() );
        ClassificacaoDiariaReportFilter filter = criaFiltroRelatorio( classificacaoDiariaMailDTO );
        // The company must be on the filter before montaReport runs. criaParametrosPadroes builds
        // the ReportContext and EMPRESA_LOGADA from it, and the class/size report reads its
        // CLIENTE_SH.
        filter.setEmpresa( empresa );

        Idioma idioma = empresa.getIdioma();
        // This locale drives the ReportContext, the resource bundles and the localized labels
        // built in criaParametrosPadroes.
        filter.setLocale( idioma.getLocale() );

        IndiceEconomico indiceEconomico = indiceEconomicoBO.get( empresa );
        filter.setIndiceEconomico( indiceEconomico );
        // The same index object fills both slots. The nota fiscal report reads getIndiceEconomico,
        // while the class/size report reads getIndiceEmpresa.
        filter.setIndiceEmpresa( indiceEconomico );
        // Defaults the chart flag to false when the DTO left it unset. The nota fiscal report
        // passes this flag as APRESENTAR_GRAFICO_CLASSES.
        if ( null == filter.getMostraGrafico() )
            filter.setMostraGrafico( false );

        try {
            // montaReport can return null, either for no data or for an unhandled type. That null
            // still reaches envia, which then sends the no-data mail instead of skipping the send.
            JasperPrint jasperPrint = montaReport( filter );
            envia( jasperPrint, empresa, usuario );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one mail per call. The subject always names the PELE_A_PELE type and the day before
     * today, whatever report type or date range the filter used.
     */
    private void envia( JasperPrint jasper, Empresa empresa, UsuarioAntara usuario ) throws JRException {
        Locale locale = empresa.getIdioma().getLocale();

        Email eMail = (Email) XMLBusinessFactory.create( "Email" );
        // Same program code that criaFiltroRelatorio stores as cdProgramaAntara. It prefixes both
        // the subject and the PDF file name.
        String tc = "680";
        String corpoMail = new String();
        String txAssunto = tc + "-" + ClassificacaoDiariaTipoReport.PELE_A_PELE.toString( locale ) + " - "
                + new LocalDate().minusDays( 1 );
        String nomeCaminhoArq = new String();

        if ( jasper != null ) {
            corpoMail = ClassificacaoDiariaTipoReport.PELE_A_PELE.toString( locale );
            String homePath = System.getProperty( "user.home" );
            String fileSeparator = System.getProperty( "file.separator" );
            // Target folder is "enviamail" directly under the user home. mkdir creates only that
            // last level, and its result is not checked before the export.
            File file = new File( homePath + fileSeparator + "enviamail" + fileSeparator );
            // Name is "680-", the company's trade name, then today's ISO date with no separator,
            // then ".pdf". A second run on the same day for the same company therefore writes to
            // the same path.
            nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-" + empresa.getNmFantasia()
                    + new LocalDate() + ".pdf";

            if ( !file.exists() ) {
                file.mkdir();
            }
            // The PDF must exist on disk first, because the mail attaches the file by its path.
            JasperExportManager.exportReportToPdfFile( jasper, nomeCaminhoArq );

            eMail.enviaMail( empresa, usuario, TipoMailEnum.A018_CLASSIFICACAO_DIARIA, corpoMail, nomeCaminhoArq,
                    txAssunto, null );
        } else {
            // No-data body: the type label joined to the localized no-data message, with a null
            // attachment path.
            corpoMail = ClassificacaoDiariaTipoReport.PELE_A_PELE.toString() + " : "
                    + DefaultMessages.get( "NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", locale );
            eMail.enviaMail( empresa, usuario, TipoMailEnum.A018_CLASSIFICACAO_DIARIA, corpoMail, null, txAssunto, null );
        }
    }

    /**
     * Dates are counted back from today. For example, NrDiasRetroativosInicial 7 and
     * NrDiasRetroativosFinal 1 give a range from seven days ago to yesterday.
     */
    private ClassificacaoDiariaReportFilter criaFiltroRelatorio( ClassificacaoDiariaMailDTO classificacaoDiariaMailDTO ) {
        ClassificacaoDiariaReportFilter filter = new ClassificacaoDiariaReportFilter();
        filter.setDtInicial( new LocalDate().minusDays( classificacaoDiariaMailDTO.getNrDiasRetroativosInicial() ) );
        filter.setDtFinal( new LocalDate().minusDays( classificacaoDiariaMailDTO.getNrDiasRetroativosFinal() ) );
        // Unset DTO options get defaults here: diario SIM, unidade de medida NAO, and further down
        // quebra CLASSE.
        filter.setDiario(
                classificacaoDiariaMailDTO.getDiario() == null ? SimNao.SIM : classificacaoDiariaMailDTO.getDiario() );
        filter.setUnidadeMedida( classificacaoDiariaMailDTO.getUnidadeMedida() == null ? SimNao.NAO
                : classificacaoDiariaMailDTO.getUnidadeMedida() );
        filter.setCdProgramaAntara( "680" );
        // The DTO's single classifier getter feeds the filter's plural classifiers field as it is.
        filter.setCdsClassificadores( classificacaoDiariaMailDTO.getCdClassificador() );
        filter.setCdsTiposOrdensProducoes( classificacaoDiariaMailDTO.getCdsTiposOrdensProducoes() );
        ClassificacaoDiariaTipoReport tipoRelatorio = ClassificacaoDiariaTipoReport
                .getTipoReport( classificacaoDiariaMailDTO.getTipoRelatorio() );
        // An unrecognized or missing type code falls back to PELE_A_PELE, so mailed reports always
        // take one of the handled branches in montaReport.
        if ( tipoRelatorio == null ) {
            tipoRelatorio = ClassificacaoDiariaTipoReport.PELE_A_PELE;
        }
        filter.setTipoReport( tipoRelatorio );
        filter.setQuebra( classificacaoDiariaMailDTO.getQuebra() == null ? QuebraClassificacaoDiaria.CLASSE
                : classificacaoDiariaMailDTO.getQuebra() );
        filter.setTipoClassificacao( classificacaoDiariaMailDTO.getTipoClassificacao() );
        filter.setCdsArtigos( classificacaoDiariaMailDTO.getCdsArtigo() );
        filter.setCdsEspessuras( classificacaoDiariaMailDTO.getCdsEspessura() );

        return filter;
    }
    
    /**
     * Dispatches on the filter's report type by comparing against each constant. A null or
     * unlisted type matches no branch and yields null, just like a report with no data. Callers
     * must already have set company, locale and the dates, because every builder reads them
     * through criaParametrosPadroes.
     */
    public JasperPrint montaReport(ClassificacaoDiariaReportFilter filter) throws Exception {
        ClassificacaoDiariaTipoReport tipoReport = filter.getTipoReport();
        
        // Both class/size types share one builder. They are told apart later through
        // DM_TIPO_RELATORIO.
        if(ClassificacaoDiariaTipoReport.CLASSIFICACAO_CLASSE_TAMANHO.equals( tipoReport ) || ClassificacaoDiariaTipoReport.CLASSIFICACAO_DIA_ARTIGO_CLASSE_TAMANHO.equals( tipoReport )){
            return buildClassificacaoClasseTamanho(filter);
        }
        else if(ClassificacaoDiariaTipoReport.PELE_A_PELE_OLD_LAYOUT.equals( tipoReport )){
            return buildClassificacaoLayoutPelePeleOld(filter);
        }
        else if(ClassificacaoDiariaTipoReport.PELE_A_PELE.equals( tipoReport )){
            return buildClassificacaoFromPeleAPele(filter);
        }
        else if(ClassificacaoDiariaTipoReport.PELE_A_PELE_MARCA_FORNECEDOR_BENEFICIADOR.equals( tipoReport )){
            return  buildReportPelePeleMarcaFornecedorBeneficiador(filter);
        }
        else if(ClassificacaoDiariaTipoReport.AMBOS.equals( tipoReport ) ||                ClassificacaoDiariaTipoReport.CLASSIFICACAO.equals( tipoReport ) ||                ClassificacaoDiariaTipoReport.SINTETICO.equals( tipoReport )){
            return buildClassificacao(filter);
        }
        else if(ClassificacaoDiariaTipoReport.CLASSIFICACAO_OP.equals( tipoReport )){
            return buildClassificacaoPorOrdemProducao(filter);
        }
        else if(ClassificacaoDiariaTipoReport.CLASSIFICACAO_POR_NOTA_FISCAL.equals( tipoReport )){
            return buildClassificacaoPorNotaFiscal(filter);
        }
        else if(ClassificacaoDiariaTipoReport.GRUPO_CLASSE.equals( tipoReport )){
            return buildClassificacaoAgrupaPorClasse(filter);
        }
        else {
            return null;
        }

    }
    /**
     * Works like buildClassificacao but also passes the filter's observation text as COMMENT. The
     * filter is reassigned to the facade's returned instance so the rows and totals are read from
     * it.
     */
    private JasperPrint buildClassificacaoAgrupaPorClasse( ClassificacaoDiariaReportFilter filter ) throws JRException {
        filter = reportFacade.reportClassificacaoDiaria( filter );
        if (CollectionsUtil.isEmpty( filter.getClassificacoesDiarias() ) ) {
            return null;
        }
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        parameters.put( "GRAFICO", filter.retornaGrafico() );
        parameters.put( "TOTAL", filter.getTotalQtde() );
        parameters.put( "TOTAL_GER", filter.getTotalQtdeGer() );
        parameters.put( "TIPO_RELATORIO", filter.getTipoReport().toString() );
        parameters.put( "COMMENT", filter.getTxObservacao() );

        return JasperFillManager.fillReport( reportServer.getReport( filter.getReportClassificacao() ), parameters,
                new JRBeanCollectionDataSource( filter.getClassificacoesDiarias() ) );
    }

    /**
     * Rows come from getClassificacoesDiarias on the filter the facade returns. Totals and the
     * chart come from that same filter, and the template name comes from
     * filter.getReportClassificacao.
     */
    private JasperPrint buildClassificacao( ClassificacaoDiariaReportFilter filter ) throws Exception {
        filter = reportFacade.reportClassificacaoDiaria( filter );
        if ( CollectionsUtil.isEmpty( filter.getClassificacoesDiarias() ) ) {
            return null;
        }
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        parameters.put( "GRAFICO", filter.retornaGrafico() );
        parameters.put( "TOTAL", filter.getTotalQtde() );
        parameters.put( "TOTAL_GER", filter.getTotalQtdeGer() );
        parameters.put( "TIPO_RELATORIO", filter.getTipoReport().toString() );

        return JasperFillManager.fillReport( reportServer.getReport( filter.getReportClassificacao() ), parameters,
                new JRBeanCollectionDataSource( filter.getClassificacoesDiarias() ) );
    }

    /**
     * The data source is a one-element list holding the filter itself. The master template
     * therefore reads the filter's fields, including the cross rows, as a single record, while the
     * cross layout comes in as SUB_REPORT_CROSS. Returns null when classificacoesCross is empty.
     */
    private JasperPrint buildReportPelePeleMarcaFornecedorBeneficiador( ClassificacaoDiariaReportFilter filter )
            throws Exception {
        filter = reportFacade.reportClassificacaoDiaria( filter );
        // The parameter map is built before the emptiness check, so it is simply discarded when
        // the method returns null.
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        List<ClassificacaoDiariaReportFilter> list = new ArrayList<ClassificacaoDiariaReportFilter>();
        if(CollectionsUtil.isNotEmpty(filter.getClassificacoesCross())){
            list.add( filter );
            parameters.put( "NOTA_FORNECEDOR",
                    StringUtils.isEmpty( filter.getNrNotaFornecedor() ) ? DefaultMessages.get( "TODOS" )
                            : filter.getNrNotaFornecedor() );
            parameters.put( "IS_MARCA_FORNECEDOR",
                    MarcaFornecedorBeneficiadorEnum.MARCA_FORNECEDOR.equals( filter.getDmFornecedorBeneficiador() ) );
            parameters.put( "COM_NOTA_FORNECEDOR", filter.getComNotaFornecedor() );

            // MARCA_FORNECEDOR selects the supplier-brand layout. Any other value, null included,
            // takes the beneficiador branch.
            if ( MarcaFornecedorBeneficiadorEnum.MARCA_FORNECEDOR.equals( filter.getDmFornecedorBeneficiador() ) ) {
                parameters.put( "CD_MARCA_FORNECEDOR",
                        StringUtils.isEmpty( filter.getCdMarcaFornecedor() ) ? DefaultMessages.get( "TODOS" )
                                : filter.getCdMarcaFornecedor() );
               // Chooses between two supplier-brand cross subreports according to
               // getComNotaFornecedor. The same flag is also passed on as COM_NOTA_FORNECEDOR.
               if( filter.getComNotaFornecedor()){
                   parameters.put( "SUB_REPORT_CROSS",
                           reportServer.getReport( "classificacaoDiariaMarcaFornecedorCrossRep.jasper" ) );
               }
               else{
                   parameters.put( "SUB_REPORT_CROSS",
                           reportServer.getReport( "classificacaoDiariaMarcaFornecedorSemNotaFornecedorCrossRep.jasper" ) );
               }
               
               
            } else {
                parameters.put( "SUB_REPORT_CROSS",
                        reportServer.getReport( "classificacaoDiariaBeneficiadorCrossRep.jasper" ) );
                parameters.put( "CD_BENEFICIADOR", StringUtils.isEmpty( filter.getCdFornecedor() )
                        ? DefaultMessages.get( "TODOS" ) : filter.getCdFornecedor() );
            }
            parameters.put( "GRAFICO", filter.retornaGrafico() );
            parameters.put( "TOTAL", filter.getTotalQtde() );
            parameters.put( "TOTAL_GER", filter.getTotalQtdeGer() );
            parameters.put( "TIPO_RELATORIO", filter.getTipoReport().toString() );
            return JasperFillManager.fillReport( reportServer.getReport( "classificacaoDiariaFornecedorRep.jasper" ),
                    parameters, new JRBeanCollectionDataSource( list ) );
        }else{
            return null;
        }
    }

    /**
     * Uses the facade's generateReport and its views list instead of the daily classification
     * list. Several of the default keys are replaced here with display-ready forms.
     */
    private JasperPrint buildClassificacaoFromPeleAPele( ClassificacaoDiariaReportFilter filter ) throws Exception {
        filter = reportFacade.generateReport( filter );
        if ( CollectionsUtil.isEmpty( filter.getViews() ) ) {
            return null;
        }
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        // Plural keys repeat the singular defaults from criaParametrosPadroes, presumably for a
        // template that expects these names.
        parameters.put( "TIPOS_OPS",
                StringUtils.isNotEmpty( filter.getCdsTiposOrdensProducoes() ) ? filter.getCdsTiposOrdensProducoes()
                        : DefaultMessages.get( "TODOS" ) );
        parameters.put( "ARTIGOS",
                StringUtils.isNotEmpty( filter.getCdsArtigos() ) ? filter.getCdsArtigos() : DefaultMessages.get( "TODOS" ) );
        parameters.put( "CLASSES",
                StringUtils.isNotEmpty( filter.getCdsClasses() ) ? filter.getCdsClasses() : DefaultMessages.get( "TODOS" ) );
        parameters.put( "CLASSIFICADORES", StringUtils.isNotEmpty( filter.getCdsClassificadores() )
                ? filter.getCdsClassificadores() : DefaultMessages.get( "TODOS" ) );
        parameters.put( "FORMATO_DATA", DateTimeFormat.shortDate() );
        parameters.put( "LOTE_EXPEDIENTE", filter.possuiLoteExpediente() ? filter.getLoteExpediente().toFormatedString()
                : DefaultMessages.get( "TODOS" ) );

        // True only when the break is exactly CLASSE. Any other break, or null, gives false.
        parameters.put( "QUEBRA_CLASSE", QuebraClassificacaoDiaria.CLASSE.equals( filter.getQuebra() ) );
        parameters.put( "SUB_REPORT_QUANTIDADE_UNIDADE",
                reportServer.getReport( "quantidadeUnidadeSubRep.jasper" ) );
        parameters.put( "GRAFICO", filter.retornaGrafico() );

        parameters.put( "OBSERVACAO", filter.getTxObservacao() );
        parameters.put( "ORDEM_PRODUCAO",
                filter.possuiOrdemProducao() ? filter.getOrdemProducao().getNrOrdemProducao().toString()
                        : DefaultMessages.get( "TODOS" ) );

        // Replaces the default Date with a formatted date-time string.
        parameters.put( "SERVER_DATETIME",
                DateUtils.convertStringComHorario( Calendar.getInstance().getTime(), true, true ) );
        return JasperFillManager.fillReport( reportServer.getReport( "classificacaoVolumeDiaria45Rep.jasper" ),
                parameters, new JRBeanCollectionDataSource( filter.getViews() ) );
    }
    
    /**
     * The facade returns the rows directly and the filter is not reassigned, so the parameters
     * come from the filter the caller passed in.
     */
    private JasperPrint buildClassificacaoLayoutPelePeleOld( ClassificacaoDiariaReportFilter filter ) throws Exception {
        List<ClassificacaoDiariaCrossAgrupadoView> list = reportFacade.reportClassificacaoDiariaPelePeleCross( filter );
        if ( CollectionsUtil.isEmpty( list ) )
            return null;
        
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        parameters.put( "SUBREPORT", reportServer.getReport( "classificacaoDiariaCrossAgrupadaSubRep.jasper" ) );
        parameters.put( "OBSERVACAO", filter.getTxObservacao() );
        parameters.put( "IS_REPORT_DIARIO", filter.isReportDiario());
        
        return JasperFillManager.fillReport( reportServer.getReport( "classificacaoDiariaCrossAgrupadaRep.jasper" ),
                parameters, new JRBeanCollectionDataSource( list ) );
    }
    
    private JasperPrint buildClassificacaoClasseTamanho( ClassificacaoDiariaReportFilter filter ) throws Exception {
        // The views returned by the class/size service are the rows of the report.
        List<ClassificacaoDiariaEncerramentoOpView> list = serviceClasseTamanho.reportEncerramentoOpFase1_Query( filter );
        if ( CollectionsUtil.isEmpty( list ) ) {
            return null;
        }else{
            // Each view's charts are rendered to images and wrapped as ImageIcon before filling,
            // so the template receives ready images instead of chart objects.
            for ( ClassificacaoDiariaEncerramentoOpView view : list ) {
                view.setChartClasse( new ImageIcon( view.getChartClasseChart().renderImage() ) );
                view.setChartTamanho( new ImageIcon( view.getChartTamanhoChart().renderImage() ) );
            }

            Map<String, Object> parameters = criaParametrosPadroes( filter );
            parameters.put( "ORDEM_PRODUCAO",
                    filter.possuiOrdemProducao() ? filter.getOrdemProducao().getNrOrdemProducao().toString()
                            : DefaultMessages.get( "TODOS" ) );
            // Reads the company index slot. enviaMail fills it with the same object as the
            // economic index.
            parameters.put( "INDICE_ECONOMICO", filter.getIndiceEmpresa() );
            parameters.put( "FORMATO_DATA", DateTimeFormat.shortDate() );

            parameters.put( "CLIENTE_SH", filter.getEmpresa().getCdClienteSh() );
            parameters.put( "SUBREPORT_LISTA_OP_DEFEITO",
                    reportServer.getReport( "listaOpDefeitoHaasSub107Rep.jasper" ) );
            parameters.put( "SUBREPORT_CROSS", reportServer.getReport( "crossOpDefeitoHaasRep.jasper" ) );
            parameters.put( "SUBREPORT_LISTA_TAMANHO",
                    reportServer.getReport( "listaClassificacaoDiariaClasseTamanhoSubRep.jasper" ) );
            parameters.put( "SUBREPORT_ITEM_MOVIMENTO",
                    reportServer.getReport( "encerramentoOpClasseTamanhoSubRep.jasper" ) );
            // Passes the enum value rather than its label, so the shared template can tell the two
            // class/size types apart.
            parameters.put( "DM_TIPO_RELATORIO", filter.getTipoReport().getValue() );

            return JasperFillManager.fillReport( reportServer.getReport( "encerramentoOpClasseTamanhoRep.jasper" ),
                    parameters, new JRBeanCollectionDataSource( list ) );
        }
    }

    /**
     * Same totals and chart parameters as buildClassificacao, but with rows from the
     * per-production-order query and a fixed template.
     */
    private JasperPrint buildClassificacaoPorOrdemProducao( ClassificacaoDiariaReportFilter filter ) throws Exception {
        filter = reportFacade.reportClassificacaoPorOrdemProducao( filter );
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        if ( CollectionsUtil.isEmpty( filter.getClassificacoesDiarias() ) ) {
            return null;
        }
        parameters.put( "GRAFICO", filter.retornaGrafico() );
        parameters.put( "TOTAL", filter.getTotalQtde() );
        parameters.put( "TOTAL_GER", filter.getTotalQtdeGer() );
        parameters.put( "TIPO_RELATORIO", filter.getTipoReport().toString() );

        return JasperFillManager.fillReport( reportServer.getReport( "classificacaoPorOrdemProducaoRep.jasper" ),
                parameters, new JRBeanCollectionDataSource( filter.getClassificacoesDiarias() ) );
    }

    private JasperPrint buildClassificacaoPorNotaFiscal( ClassificacaoDiariaReportFilter filter ) throws Exception {
        List<ClassificacaoPorNotaFiscalView> result = reportFacade.reportClassificacaoPorNotaFsical( filter );
        if ( CollectionsUtil.isEmpty( result ) ) {
            return null;
        }
        Map<String, Object> parameters = criaParametrosPadroes( filter );
        parameters.put( "TITLE", filter.getTipoReport().toString() );
        // Needs getIndiceEconomico to be set, as enviaMail does. A filter without it fails here.
        parameters.put( "NM_SIGLA_INDICE_ECONOMICO", filter.getIndiceEconomico().getNmSiglaIndiceEconomico() );
        parameters.put( "EXIBE_OREM_PRODUCAO", filter.possuiOrdensProducoes() );
        parameters.put( "QUEBRA_POR_LOTE_EXPEDIENTE",
                filter.getQuebraPorNotaFiscal() == QuebraClassificacaoPorNotaFiscalDiaria.LOTE_EXPEDIENTE );

        parameters.put( "SUB_REPORT_ENCERRAMENTOS",
                reportServer.getReport( "classificacaoPorNotaFiscalEncerramentosSubRep.jasper" ) );
        parameters.put( "SUB_REPORT_CARACTERISTICAS",
                reportServer.getReport( "classificacaoPorNotaFiscalCaracteristicasSubRep.jasper" ) );
        parameters.put( "SUB_REPORT_GRAFICO_CLASSES",
                reportServer.getReport( "classificacaoPorNotaFiscalGraficoSubRep.jasper" ) );

        parameters.put( "APRESENTAR_GRAFICO_CLASSES", filter.getMostraGrafico() );

        return JasperFillManager.fillReport( reportServer.getReport( "classificacaoPorNotaFiscalRep.jasper" ),
                parameters, new JRBeanCollectionDataSource( result ) );
    }

    /**
     * Builds the parameter map every builder starts from. Builders then add keys or overwrite some
     * of them with put. It reads the company, both dates, diario and the report type without null
     * checks, so these must be set on the filter.
     */
    private HashMap<String, Object> criaParametrosPadroes( ClassificacaoDiariaReportFilter filter ) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        Empresa empresa = filter.getEmpresa();
        ReportContext context = ReportContext.createContext( empresa );
        // The locale used below is read back from the context after it is set, not taken straight
        // from the filter.
        context.setLocale( filter.getLocale() );
        Locale locale = context.getLocale();
        // Fetched without a locale, unlike the ATE and expediente labels further down, which take
        // the context locale.
        String messageTodos = DefaultMessages.get( "TODOS" );

        parameters.put( "ANTARA_PROGRAMA", filter.getCdProgramaAntara() );
        parameters.put( "TIPO_ORDEM_PRODUCAO", StringUtils.isNotEmpty( filter.getCdsTiposOrdensProducoes() )
                ? filter.getCdsTiposOrdensProducoes() : messageTodos );
        parameters.put( "EMPRESA_LOGADA", empresa.toFormattedString() );
        parameters.put( "DT_INICIAL", DateTimeFormat.shortDate().print( filter.getDtInicial() ) );
        parameters.put( "DT_FINAL", DateTimeFormat.shortDate().print( filter.getDtFinal() ) );
        parameters.put( "DIARIO", filter.getDiario().toString() );
        parameters.put( "ARTIGO",
                StringUtils.isNotEmpty( filter.getCdsArtigos() ) ? filter.getCdsArtigos() : messageTodos );
        parameters.put( "CLASSE",
                StringUtils.isNotEmpty( filter.getCdsClasses() ) ? filter.getCdsClasses() : messageTodos );
        parameters.put( "CLASSIFICADOR", StringUtils.isNotEmpty( filter.getCdsClassificadores() )
                ? filter.getCdsClassificadores() : messageTodos );
        // A null value here means no production-order filter. Some builders replace this key with
        // a string.
        parameters.put( "ORDEM_PRODUCAO",
                filter.possuiOrdemProducao() ? filter.getOrdemProducao().getNrOrdemProducao() : null );
        parameters.put( "FORMATO_DATA", DateTimeFormat.shortDate() );
        parameters.put( "ESPESSURA", 
                StringUtils.isNotEmpty( filter.getCdsEspessuras() ) ? filter.getCdsEspessuras() : messageTodos);
        parameters.put( "ANIMAL_BASE",
                StringUtils.isNotEmpty(filter.getCdsAnimalBase() )? filter.getCdsAnimalBase() : messageTodos);
        parameters.put( "PRODUTO", 
                StringUtils.isNotEmpty( filter.getCdsProdutos() ) ? filter.getCdsProdutos() : messageTodos );
        // Joins the start date, the localized ATE word and the end date, each date in short
        // format, into one period text such as "<start> <ATE> <end>".
        parameters.put( "PERIODO",DateTimeFormat.shortDate().print( filter.getDtInicial() ) +" "+DefaultMessages.get( "ATE" , locale ) +" "+ DateTimeFormat.shortDate().print( filter.getDtFinal() ));
        parameters.put( "TIPO_RELATORIO", filter.getTipoReport().toString());
        // Label follows isPorLote: the lote-expediente message when true, otherwise the plain
        // expediente message.
        parameters.put( "LABEL_TIPO_EXPEDIENTE",filter.isPorLote() ? DefaultMessages.get( "LOTE_EXPEDIENTE" , locale) : DefaultMessages.get( "EXPEDIENTE" , locale ));
        parameters.put( "EXPEDIENTE",filter.buildStrExpediente());
        
        // Logos
        parameters.put( "ANTARA_LOGO", Resources.getAntaraLogo() );
        parameters.put( "SERVER_DATETIME", Calendar.getInstance().getTime() );
        parameters.put("CLIENTE_LOGO",context.getLogoClienteSH());
        // The same bundle is stored twice. REPORT_RESOURCE_BUNDLE is the JasperReports built-in
        // parameter behind $R{} keys, and MESSAGES is a copy under a custom name.
        parameters.put( "MESSAGES", ResourceBundle.getBundle( "com.belrifen.antara.idiomas.Antara", locale ) );
        parameters.put( "REPORT_RESOURCE_BUNDLE",
                ResourceBundle.getBundle( "com.belrifen.antara.idiomas.Antara", locale ) );
        parameters.put( "DATE_FORMATTER", DateTimeFormat.shortDate() );
        parameters.put( "QUEBRA" , filter.getQuebra());
        return parameters;
    }

}
