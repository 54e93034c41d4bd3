/*
 * Builds the phase III manufacturing book report: it checks that the chosen unit can be converted,
 * copies the bean's filters into the report context, runs the DAO query with that context, adds
 * each order's batch stock to its row, converts quantities, and fills the Jasper report. The
 * ReportContext carries filters into the query and then serves as the parameter map for filling,
 * so every key must be set before the step that reads it. Rows are changed in place, and the same
 * objects back both the data source and the summary parameter.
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
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.LocalDate;

@AntaraService("LivroFabricacaoFase3ReportHaas")
public class LivroFabricacaoFase3ReportHaas implements GenericReport {

    @Resource
    private LivroFabricacaoDAO     livroFabricacaoDAO;

    @Resource
    private ReportServer         reportServer;

    @Resource
    private FatorConversaoBO     fatorConversaoBO;

    @Resource(name = "ordemProducaoDAOImpl")
    private OrdemProducaoDAO     ordemProducaoDAO;

    @SuppressWarnings({ "unused", "unchecked" })
    @Override
    public JasperPrint print(ReportContext context) throws AntaraException {

        JasperPrint jp = null;

        List<LivroFabricacaoReportView> listLivroFabricacao = new ArrayList<LivroFabricacaoReportView>();
        List<LivroFabricacaoReportView> reportList = new ArrayList<LivroFabricacaoReportView>();
        LocalDate dtInicio = null;
        LocalDate dtFim = null;

        LivroFabricacaoView bean = (LivroFabricacaoView) context.getParameterValue("bean");
        Empresa empresa = (Empresa) context.getParameterValue("empresa");

        // Fails before any report work when the two units differ and no factor links them. Equal
        // units skip the factor lookup. The message carries both unit codes.
        if (!bean.getUnidadeMedidaEmpresa().equals(bean.getUnidadeMedidaConversao())
                && !fatorConversaoBO.existeFatorConversao(bean.getUnidadeMedidaEmpresa(), bean.getUnidadeMedidaConversao())) {
            throw new RuntimeException(bean.getUnidadeMedidaConversao().getCdUnidadeMedida()
                    + ", "
                    + bean.getUnidadeMedidaEmpresa().getCdUnidadeMedida()
                    + " "
                    + DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_PARA_AS_UNIDADES_SELECIONADAS"));
        }

        try {

            JasperReport report = reportServer.getReport("livroFabricacaoFase23HaasRep.jasper");

            context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
            context.putParameter("REPORT_LOCALE", context.getLocale());

            context.putParameter("LIST_ANIMAL", listLivroFabricacao);
            context.putParameter("TITLE", DefaultMessages.get("LIVRO_FABRICACAO") + " " + FaseLivroFabricacao.FASE_III);
            context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));

            // A transfer start date switches the whole range to transfer dates. The end then comes
            // from the transfer field even if it is null.
            if (bean.getDtTransferenciaInicio() != null) {
                dtInicio = bean.getDtTransferenciaInicio();
                dtFim = bean.getDtTransferenciaFim();
            } else {
                dtInicio = bean.getDtInicio();
                dtFim = bean.getDtFim();
            }

            // The one chosen range is written under several keys. They must stay equal, because
            // the same context feeds both the query and the fill.
            context.putParameter("dtInicialHql", dtInicio);
            context.putParameter("dtFinalHql", dtFim);
            context.putParameter("tipoData", bean.getTipoData());
            context.putParameter("dtInicial", dtInicio);
            context.putParameter("dtFinal", dtFim);
            context.putParameter("DT_INICIAL", dtInicio);
            context.putParameter("DT_FINAL", dtFim);

            context.putParameter("ordemProducaoHql", bean.getNrOrdemProducao());
            context.putParameter("ordemProducao", bean.getNrOrdemProducao());
            context.putParameter("clienteHql", (bean.getCliente() != null) ? bean.getCliente().getCdPessoa() : null);
            context.putParameter("tipoOrdemProducaoHql",
                    (bean.getTipoOrdemProducao() != null) ? bean.getTipoOrdemProducao().getIdTipoOrdemProducao() : null);
            context.putParameter("dmSituacaoHql", bean.getSituacaoOrdemProducao());
            // The display value falls back to the localized word for all, while the Hql key keeps
            // the raw value, null included.
            context.putParameter("dmSituacao",
                    bean.getSituacaoOrdemProducao() != null ? bean.getSituacaoOrdemProducao().toString() : DefaultMessages
                            .get("TODAS"));
            context.putParameter("empresaHql",empresa);
            
            context.putParameter("SUBREPORT_RESUMO_TIPO_ORDEM_PRODUCAO",
                    JNDIContext.class.getResource("/relatorios/resumoTipoOrdemProducaoSubHaasRep.jasper"));
            context.putParameter("fase", bean.getFaseLivroFabricacao());
            context.putParameter("dmTipoFaseOp", "3");

            // The DAO receives the whole context, so a key moved below this line is not there when
            // the query runs.
            listLivroFabricacao = livroFabricacaoDAO.reportQueryLivroFabricacaoFase3Haas(context);

            LivroFabricaoUtils.verificaValidadesOps(listLivroFabricacao);
            
            // With no rows, no balance lookup happens and reportList stays empty, so the report
            // fills with zero rows. Otherwise reportList is the same list object as
            // listLivroFabricacao.
            List<Integer> idsOps = criaListIdsOps(listLivroFabricacao);
            if (idsOps.size() > 0) {
                List<SaldoProdutoBatchDTO> saldosSaidasOp = ordemProducaoDAO.getSaldoOps(idsOps);
                reportList =  setSaldoOpListLivroFabricacaoReportView(listLivroFabricacao, saldosSaidasOp);    
            }
            

            // Converts the same row objects the data source holds, so the main report sees the
            // converted fields too. The balance step above reads only unit ids, not converted
            // values.
            context.putParameter("RESUMO_TIPO_ORDEM_PRODUCAO", converteUnidadesOps(listLivroFabricacao, bean));

            context.putParameter("ANTARA_PROGRAMA", context.getIdPrograma());
            context.putParameter("SERVER_DATETIME", new Date());

            jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(reportList));

            return jp;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Converts each row in place and returns the list it was given, not a copy.
     */
    private List<LivroFabricacaoReportView> converteUnidadesOps(List<LivroFabricacaoReportView> listLivroFabricacao,
            LivroFabricacaoView bean) throws AntaraException {

        for (LivroFabricacaoReportView livro : listLivroFabricacao) {
            setGerencialConvertido(bean, livro);
            setPrincipalConvertido(livro);
        }

        return listLivroFabricacao;
    }

    /**
     * The original principal quantity stays unchanged beside the converted one.
     */
    private void setPrincipalConvertido(LivroFabricacaoReportView livro) throws AntaraException {
        Double qtPrincipal = fatorConversaoBO.converteValores(livro.getIdUnidadeMedida(),
                livro.getIdUnidadeMedidaTipoOp(), livro.getQtPrincipal());
        livro.setQtPrincipalConvertido(qtPrincipal);
    }

    /**
     * Stores the converted managerial quantity divided by the principal quantity: 300 over a
     * principal of 100 gives 3.0. The unit code comes from the bean, not the row.
     */
    private void setGerencialConvertido(LivroFabricacaoView bean, LivroFabricacaoReportView livro)
            throws PersistenceMechanismException {
        Double qtGerencialConvertido = fatorConversaoBO.converteValores(livro.getIdUnidadeMedidaGer(), bean
                .getUnidadeMedidaConversao().getIdUnidadeMedida(), livro.getQtGerencial());

        Double areaPorPele = qtGerencialConvertido / livro.getQtPrincipal();
        livro.setQtGerencialConvertido(areaPorPele);
        livro.setUnidadeGerencial(bean.getUnidadeMedidaConversao().getCdUnidadeMedida());
    }

    /**
     * One id per row, in query order; duplicates and nulls are kept.
     */
    private List<Integer> criaListIdsOps(List<LivroFabricacaoReportView> listLivroFabricacao) {
        List<Integer> idsOps = new ArrayList<Integer>();
        for (LivroFabricacaoReportView livroFabricacaoReportView : listLivroFabricacao) {
            idsOps.add(livroFabricacaoReportView.getIdOrdemProducao());
        }
        return idsOps;
    }

    // Soma ao saldo de cada OP o estoque dos batches da OP, convertido para a unidade da OP
    private List<LivroFabricacaoReportView> setSaldoOpListLivroFabricacaoReportView(
            List<LivroFabricacaoReportView> listLivroFabricacao, List<SaldoProdutoBatchDTO> saldosOp) throws AntaraException {
        
        fatorConversaoBO.pesquisaFatoresConversoes();
        
        // Every row meets every balance, and all matches add up: batches holding 10 and 5 in the
        // row's unit raise saldoOp by 15.
        for (LivroFabricacaoReportView livro : listLivroFabricacao) {
            for (SaldoProdutoBatchDTO saldoProd : saldosOp) {
                // A batch that is not an OrdemProducaoBatch makes this cast throw
                // ClassCastException.
                OrdemProducao opBatch = ((OrdemProducaoBatch) saldoProd.getBatch()).getOrdemProducao();
                // Compares unboxed ints, since == on two Integer objects tests identity.
                if (livro.getIdOrdemProducao().intValue() == opBatch.getIdOrdemProducao().intValue()) {
                    Double qtPelesConvertido = fatorConversaoBO.converteValores(opBatch.getUnidadeMedida().getIdUnidadeMedida(),
                            livro.getIdUnidadeMedida(), saldoProd.getQtEstoque());
                    livro.setSaldoOp(livro.getSaldoOp() + qtPelesConvertido);
                }
            }
        }
        return listLivroFabricacao;
    }

    @Override
    public String getName() {
        return "Livro Fabricacao Fase 3 Haas";
    }

}
