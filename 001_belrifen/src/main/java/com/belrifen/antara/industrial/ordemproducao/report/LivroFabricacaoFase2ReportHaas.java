/*
 * Builds the phase II fabrication book report. It puts localized resources, the title, filter
 * values and subreport locations into the report context, then runs the book query with that
 * context. The returned orders are validated, and the rows go straight into the Jasper data
 * source. Unlike the phase III report in this package, it does no balance lookup or unit
 * conversion, and it marks the phase with a fixed "2" parameter.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.LivroFabricacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.LivroFabricacaoView;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.JNDIContext;
import com.belrifen.system.report.ReportContext;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;

@AntaraService("LivroFabricacaoFase2ReportHaas")
public class LivroFabricacaoFase2ReportHaas implements GenericReport {

    @Resource
    private LivroFabricacaoDAO livroFabricacaoDAO;

    @Resource
    private ReportServer reportServer;

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {

        LivroFabricacaoView bean = (LivroFabricacaoView) context.getParameterValue("bean");
        Empresa empresa = (Empresa) context.getParameterValue("empresa");

        try {
            JasperReport report = reportServer.getReport("livroFabricacaoFase2HaasRep.jasper");

            context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
            context.putParameter("REPORT_LOCALE", context.getLocale());
            context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO") + " "
                    + FaseLivroFabricacao.FASE_II);
            context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

            context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());

            context.putParameter("SERVER_DATETIME", new Date());

            LocalDate dtInicio = null;
            LocalDate dtFim = null;

            // A transfer start date takes precedence: when it is set, both bounds come from the
            // transfer range even if the transfer end is null; otherwise the general range is
            // used.
            if (bean.getDtTransferenciaInicio() != null) {
                dtInicio = bean.getDtTransferenciaInicio();
                dtFim = bean.getDtTransferenciaFim();
            } else {
                dtInicio = bean.getDtInicio();
                dtFim = bean.getDtFim();
            }

            // Each date bound is published under three keys.
            context.putParameter("dtInicialHql", dtInicio);
            context.putParameter("dtFinalHql", dtFim);
            context.putParameter("dtInicial", dtInicio);
            context.putParameter("dtFinal", dtFim);
            context.putParameter("DT_INICIAL", dtInicio);
            context.putParameter("DT_FINAL", dtFim);

            context.putParameter("ordemProducaoHql", bean.getNrOrdemProducao());
            context.putParameter("ordemProducao", bean.getNrOrdemProducao());

            // The client code and order type id are null when nothing is selected.
            context.putParameter("clienteHql", (bean.getCliente() != null) ? bean.getCliente().getCdPessoa() : null);

            context.putParameter("tipoOrdemProducaoHql", (bean.getTipoOrdemProducao() != null) ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null);

            context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());
            // With no situation chosen, the display value is the localized "all" label while the
            // query value stays null.
            context.putParameter("dmSituacao",
                    ((bean.getSituacaoOrdemProducao() != null) ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages.get("TODAS")));

            context.putParameter("empresaHql", empresa);

            // Fase II
            context.putParameter("dmTipoFaseOp", "2");

//          Parte dos subrps
            context.putParameter("SUBREPORT_RESUMO_ANIMAL_BASE",
                    JNDIContext.class.getResource("/relatorios/resumoAnimalBaseSubHaasFase2Rep.jasper"));

            // Subreport templates are located on the classpath through JNDIContext's class;
            // Class.getResource returns null when a file is not found.
            context.putParameter("SUBREPORT_OP_ORIGEM_RASTREABILIDADE",
                    JNDIContext.class.getResource("/relatorios/opOrigemRastreabilidadeSubFase2HaasRep.jasper"));

            context.putParameter("SUBREPORT_OP_RASTREABILIDADE",
                    JNDIContext.class.getResource("/relatorios/opRastreabilidadeSubFase2HaasRep.jasper"));

            // The query receives the whole context, so every filter parameter above must already
            // be set.
            List<LivroFabricacaoReportView> listLivroFabricacaoFase2 = livroFabricacaoDAO.reportQueryLivroFabricacaoHaas(context);

            // Verificar validade das ops
            LivroFabricaoUtils.verificaValidadesOps(listLivroFabricacaoFase2);

            // The template fill runs inside the try, so fill errors are wrapped as well.
            return JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(
                    listLivroFabricacaoFase2));

        } catch (Exception e) {

            // Any exception, including an AntaraException, reaches callers as a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() {

        return "Livro Fabricacao Fase 2 Haas";
    }

}
