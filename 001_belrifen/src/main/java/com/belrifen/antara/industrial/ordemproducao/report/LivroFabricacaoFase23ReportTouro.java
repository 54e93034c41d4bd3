/*
 * Builds the phase III fabrication book report. It first checks that a unit conversion exists,
 * then fills the context with filter and display parameters and runs the book query. Each returned
 * row is then enriched before the Jasper template is filled: its order's stock balance is summed
 * from batch balances, the managerial quantity is converted to a per-hide value in the selected
 * unit, and the principal quantity is converted to the order type's unit. The detail data source
 * and the type summary parameter end up as the same list object, so the later conversions and the
 * sort by order type code also shape the detail rows.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.FaseLivroFabricacao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.LivroFabricacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.LivroFabricacaoView;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchDTO;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.JNDIContext;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;

@AntaraService("LivroFabricacaoFase23ReportTouro")
public class LivroFabricacaoFase23ReportTouro implements
        GenericReport {

    @Resource
    private LivroFabricacaoDAO livroFabricacaoDAO;

    @Resource
    private ReportServer reportServer;

    /**
     * Used both to check that a conversion exists and for every quantity conversion below.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Injected by the named bean rather than by type; it supplies the stock balances of the
     * queried orders.
     */
    @Resource(name = "ordemProducaoDAOImpl")
    private OrdemProducaoDAO ordemProducaoDAO;

    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {

        List<LivroFabricacaoReportView> listLivroFabricacao = new ArrayList<LivroFabricacaoReportView>();
        List<LivroFabricacaoReportView> reportList = new ArrayList<LivroFabricacaoReportView>();
        LocalDate dtInicio = null;
        LocalDate dtFim = null;
        JasperPrint jp = null;
        LivroFabricacaoView bean = (LivroFabricacaoView) context.getParameterValue("bean");
        Empresa empresa = (Empresa) context.getParameterValue("empresa");


        // The factor lookup runs only when the selected conversion unit differs from the company
        // unit. On failure the exception is thrown before the try block, so it reaches the caller
        // as is rather than wrapped. The message lists the conversion unit code first, then the
        // company unit code.
        if (!bean.getUnidadeMedidaEmpresa().equals(bean.getUnidadeMedidaConversao()) &&
                (!fatorConversaoBO.existeFatorConversao(
                        bean.getUnidadeMedidaEmpresa(),
                        bean.getUnidadeMedidaConversao()))) {
            throw new RuntimeException(bean.getUnidadeMedidaConversao().getCdUnidadeMedida() + ", " +
                    bean.getUnidadeMedidaEmpresa().getCdUnidadeMedida() +
                    " " + DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_PARA_AS_UNIDADES_SELECIONADAS"));
        }

        try {

            JasperReport report = reportServer.getReport("livroFabricacaoFase23_111Rep2.jasper");

            context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
            context.putParameter("REPORT_LOCALE", context.getLocale());
            context.putParameter("LIST_ANIMAL", listLivroFabricacao);
            context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO") + " "
                    + FaseLivroFabricacao.FASE_III);
            context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

            // A transfer start date takes precedence: when it is set, both bounds come from the
            // transfer range even if the transfer end is null; otherwise the general start and end
            // dates are used.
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

            // Only the client code and order type id are passed, and each is null when nothing is
            // selected.
            context.putParameter("clienteHql", (bean.getCliente() != null) ? bean.getCliente().getCdPessoa() : null);

            context.putParameter("tipoOrdemProducaoHql", (bean.getTipoOrdemProducao() != null) ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null);

            context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());
            // With no situation chosen, the display parameter shows the localized "all" label
            // while the query parameter stays null.
            context.putParameter("dmSituacao",
                    ((bean.getSituacaoOrdemProducao() != null) ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages.get("TODAS")));

            context.putParameter("empresaHql", empresa);

            context.putParameter("fase", bean.getFaseLivroFabricacao());

//      the reports
            context.putParameter("SUBREPORT_RESUMO_TIPO_ORDEM_PRODUCAO",
                    JNDIContext.class.getResource("/relatorios/resumoTipoOrdemProducaoSubDefaultRep.jasper"));

            // The query receives the whole context, after every filter parameter above has been
            // set.
            listLivroFabricacao = livroFabricacaoDAO.reportQueryLivroFabricacaoFase3Haas(context);

            // Verificar validade das ops
            LivroFabricaoUtils.verificaValidadesOps(listLivroFabricacao);

            // One id per row, in row order; duplicates are not removed.
            List<Integer> idsOps = criaListIdsOps(listLivroFabricacao);

            // With no rows, no balance lookup happens and reportList stays the empty list, so the
            // template is filled with no detail rows.
            if (idsOps.size() > 0) {
                List<SaldoProdutoBatchDTO> saldosSaidasOp = ordemProducaoDAO.getSaldoOps(idsOps);

                // The returned list is the same object as listLivroFabricacao, with saldoOp
                // updated on each row.
                reportList = setSaldoOpListLivroFabricacaoReportView(listLivroFabricacao, saldosSaidasOp);
            }

            // Runs after the balance step and mutates and sorts that same list, so the detail rows
            // handed to the data source below are also converted and ordered by type code.
            context.putParameter("RESUMO_TIPO_ORDEM_PRODUCAO", converteUnidadesOps(listLivroFabricacao, bean));

            context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());

            context.putParameter("SERVER_DATETIME", new Date());
            jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(reportList));

        } catch (Exception e) {

            // Any failure inside the try, including an AntaraException from the helpers, is
            // wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }

        return jp;
    }

    /**
     * Converts each row in place, then sorts the list ascending by order type code and returns the
     * same list instance.
     */
    private List<LivroFabricacaoReportView> converteUnidadesOps(List<LivroFabricacaoReportView> listLivroFabricacao,
                                                               LivroFabricacaoView bean) throws AntaraException {

        for (LivroFabricacaoReportView livro : listLivroFabricacao) {
            setGerencialConvertido(bean, livro);

            setPrincipalConvertido(livro);
        }

        Collections.sort(listLivroFabricacao, new Comparator<LivroFabricacaoReportView>() {

            @Override
            public int compare(LivroFabricacaoReportView o1, LivroFabricacaoReportView o2) {
                return o1.getCdTipoOrdemProducao().compareTo(o2.getCdTipoOrdemProducao());
            }
        });

        return listLivroFabricacao;
    }

    private void setPrincipalConvertido(LivroFabricacaoReportView livro) throws AntaraException {
        // Converts the principal quantity from the row's unit to the unit of its order type.
        Double qtPrincipal = fatorConversaoBO.converteValores(livro.getIdUnidadeMedida(),
                livro.getIdUnidadeMedidaTipoOp(), livro.getQtPrincipal());

        livro.setQtPrincipalConvertido(qtPrincipal);
    }

    private void setGerencialConvertido(LivroFabricacaoView bean, LivroFabricacaoReportView livro)
            throws PersistenceMechanismException {
        // Converte a quantidade gerencial para a unidade selecionada na tela
        Double qtGerencialConvertido = fatorConversaoBO.converteValores(livro.getIdUnidadeMedidaGer(),
                bean.getUnidadeMedidaConversao().getIdUnidadeMedida(), livro.getQtGerencial());

        // Calcula a área por pele, dividindo a quantidade gerencial convertida pela quantidade de peles
        Double areaPorPele = qtGerencialConvertido / livro.getQtPrincipal();

        // Example: a managerial quantity converting to 120.0 in the selected unit, with
        // qtPrincipal 40, gives 3.0. That value is stored as qtGerencialConvertido, which
        // therefore holds area per hide rather than the converted total.
        livro.setQtGerencialConvertido(areaPorPele);
        // The unit label is the selected conversion unit's code, matching the value just stored.
        livro.setUnidadeGerencial(bean.getUnidadeMedidaConversao().getCdUnidadeMedida());
    }


    private List<Integer> criaListIdsOps(List<LivroFabricacaoReportView> listLivroFabricacao) {
        List<Integer> idsOps = new ArrayList<Integer>();

        for (LivroFabricacaoReportView livroFabricacaoReportView : listLivroFabricacao) {
            idsOps.add(livroFabricacaoReportView.getIdOrdemProducao());
        }

        return idsOps;
    }

    /**
     * For each row, sums every balance whose batch belongs to the same production order. Each
     * balance is converted from the order's unit to the row's unit before it is added. Example:
     * two batches of one order holding 10 and 5 after conversion add 15 to saldoOp. Every balance
     * is scanned for every row.
     */
    private List<LivroFabricacaoReportView> setSaldoOpListLivroFabricacaoReportView(
            List<LivroFabricacaoReportView> listLivroFabricacao,
            List<SaldoProdutoBatchDTO> saldosOp) throws AntaraException {
        Double qtPelesConvertido;
        fatorConversaoBO.pesquisaFatoresConversoes();

        for (LivroFabricacaoReportView livro : listLivroFabricacao) {
            for (SaldoProdutoBatchDTO saldoProd : saldosOp) {
                OrdemProducao opBatch = ((OrdemProducaoBatch) saldoProd.getBatch()).getOrdemProducao();

                // Ids are compared as int values because == on the Integer objects would test
                // identity.
                if (livro.getIdOrdemProducao().intValue() == opBatch.getIdOrdemProducao().intValue()) {
                    qtPelesConvertido = fatorConversaoBO.converteValores(
                            opBatch.getUnidadeMedida().getIdUnidadeMedida(),
                            livro.getIdUnidadeMedida(),
                            saldoProd.getQtEstoque());

                    // Adds to the existing saldoOp instead of overwriting it, so several batches
                    // of one order accumulate.
                    livro.setSaldoOp(livro.getSaldoOp() + qtPelesConvertido);
                }
            }
        }

        return listLivroFabricacao;
    }

    @Override
    public String getName() {

        // Display label only; the service itself is registered under the annotation name.
        return "Livro Fabricacao Fase 23 Touro";
    }

}
