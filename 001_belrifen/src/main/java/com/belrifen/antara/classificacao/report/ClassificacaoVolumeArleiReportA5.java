/*
 * Builds a landscape JasperReports print of A5 labels for a set of volumes. print reads the logged
 * company's industrial parameters for two area units and loads balance rows for the volume ids in
 * the context. It feeds those rows to a grouper, which returns one label row per group. createView
 * turns each label row into a view bean and queries the DAO again for that volume's creation time,
 * production orders, leather types and, in some cases, suppliers. Subreport templates and a
 * timestamp are put into the context's parameter map before the fill, because the fill reads that
 * same map.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiSubView;
import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiTipoCouroSubView;
import com.belrifen.antara.classificacao.domain.ClassificacaoVolumeArleiView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeDao;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchLocalizacaoDTO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.type.OrientationEnum;

import org.apache.commons.lang.StringUtils;

/**
 * Relatório com etiquetas no formato A5
 *
 */
@AntaraService
public class ClassificacaoVolumeArleiReportA5 implements GenericReport {

    /**
     * Injected by the container; this service is handed only to the grouper, together with the two
     * area units.
     */
    @Resource
    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

    /**
     * Data access used by print for the balance rows and by createView for every lookup on a
     * single volume.
     */
    @Resource
    private EtiquetaClassificacaoDAO etiquetaClassificacaoDAO;

    /**
     * Resolved by bean name; supplies the industrial parameters of each company, which hold the
     * area units.
     */
    @Resource(name="ParametroIndustrialBO")
    private ParametroIndustrialBO parametroIndustrialBO;

    /**
     * Loads compiled templates by file name.
     */
    @Resource
    private ReportServer reportServer;

    @Resource(name="pesoVolumeDao")
    private PesoVolumeDao pesoVolumeDao;

    @Override
    public JasperPrint print(final ReportContext context) throws AntaraException {
        final Empresa empresa = context.getEmpresaLogada();
        final ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa, true);
        // Both units come from the logged company's parameters, so the grouping follows that
        // company's settings.
        final UnidadeMedida unidadeMedidaM2 = parametroIndustrial.getUnidadeMedidaM2();
        final UnidadeMedida unidadeMedidaP2 = parametroIndustrial.getUnidadeMedidaP2();

        // Agrupador de Etiqueta de Classificação
        final AgrupadorEtiquetaClassificacao agrupador = new DefaultAgrupadorEtiquetaClassificacao(etiquetaClassificacaoDAO, pesoVolumeDao, conversorUnidadeMedidaService, unidadeMedidaP2, unidadeMedidaM2);

        // Recupera os volumes através do Set de Ids
        final Set<Integer> idsVolumes = (Set) context.getParameterValue("idsVolumes");
        // A null or empty result skips the loop below, and the report is filled with zero label
        // rows.
        final List<SaldoVolumeBatchLocalizacaoDTO> saldosVolumesBatchDTO = etiquetaClassificacaoDAO.getSaldosVolumesBatchDTO(idsVolumes);

        // Adiciona os saldos para o agrupamento
        if (saldosVolumesBatchDTO != null && saldosVolumesBatchDTO.size() > 0) {
            for (final SaldoVolumeBatchLocalizacaoDTO saldo : saldosVolumesBatchDTO) {
                // Every balance row must be added before getResult is called, since the result is
                // read once, after this loop.
                agrupador.add(saldo, null);
            }
        }

        // Recupera o resultado
        final List<EtiquetaClassificacaoWebBlueCrustRepView> result = agrupador.getResult();
        // Carrega o relatório principal
        final JasperReport report = reportServer.getReport("etiquetaClassificacaoArleiA5.jasper");
        // Adiciona os subrelatórios como parâmetro
        context.putParameter("SUBREPORT_DIR", reportServer.getReport("etiquetaClassificacaoArleiSubRep.jasper"));
        // Like SUBREPORT_DIR, these parameters carry loaded JasperReport objects rather than
        // paths. They must be in the context before fillReport, which receives the same parameter
        // map.
        context.putParameter("SUBREPORT_OBSERVACAO_DIR", reportServer.getReport("etiquetaClassificacaoArleiObservacoesSubRep.jasper"));
        context.putParameter("SUBREPORT_TIPO_COURO_DIR", reportServer.getReport("etiquetaClassificacaoArleiTipoCouroSubRep.jasper"));

        // Taken once per print call, so every label in one run shows the same server time.
        context.putParameter("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));

        // Cria a lista que será exibida no relatorio
        final List<ClassificacaoVolumeArleiView> list = new ArrayList<ClassificacaoVolumeArleiView>();
        // Lista temporária com as informações agrupadas
        final List<EtiquetaClassificacaoWebBlueCrustRepView> listEtiquetas = result;
        // Atribui as informações para a lista final que será exibida
        for (final EtiquetaClassificacaoWebBlueCrustRepView etiqueta : listEtiquetas) {
            // Cria o objeto de exibição do relatório
            final ClassificacaoVolumeArleiView view = createView(etiqueta, context);
            // Atribui a lista para exibição
            list.add(view);
        }
        try {
            // One bean per label view, in the order the grouper returned them.
            final JasperPrint fillReport = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(list));
            // Set on the filled print, so it overrides whatever orientation the template declares.
            fillReport.setOrientation(OrientationEnum.LANDSCAPE);
            return fillReport;
        } catch (JRException e) {
            // Wrapped as an unchecked exception, so fill errors escape as RuntimeException rather
            // than AntaraException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps one grouped label to the report bean and issues up to four DAO queries per label:
     * creation time, production orders, leather types and, for order types 01 or 02, suppliers.
     */
    private ClassificacaoVolumeArleiView createView(final EtiquetaClassificacaoWebBlueCrustRepView etiqueta, final ReportContext context) {
        final ClassificacaoVolumeArleiView view = new ClassificacaoVolumeArleiView();
        // Two decimals with grouping; for example, 1234.5 formats as 1,234.50 where the default
        // locale uses a comma for grouping.
        final DecimalFormat df = new DecimalFormat("#,##0.00");

        view.setBarcode(etiqueta.getBarcode());
        view.setFulaoDestino("");

        final Integer idVolume = etiqueta.getIdVolume();
        final String nrVolume = etiqueta.getNrVolume();

        view.setHoraCriacao(getHoraCriacaoVolume(idVolume) );
        view.setNmProduto(etiqueta.getProduto());
        view.setNrPallet(nrVolume);
        view.setQuantidadeGerencial(df.format(etiqueta.getQtGerencial()));
        // intValue drops the fraction, so 12.9 prints as 12; a null quantity prints as an empty
        // string.
        view.setQuantidadePrincipal((etiqueta.getQtPrincipal() != null) ? etiqueta.getQtPrincipal().intValue() + "" : "");
        view.setSubList(createSubList(nrVolume, idVolume));
        // Long.parseLong throws NumberFormatException when the volume number is not a decimal
        // long, and that ends the whole print call.
        view.setListTipoCouro(createListTipoCouro(Long.parseLong(nrVolume), idVolume));
        view.setUnidadeMedidaGerencial(etiqueta.getCdUnidadeMedidaGerencial());
        view.setUnidadeMedidaPrincipal(etiqueta.getCdUnidadeMedidaPrincipal());
        view.setTxObservacaoImpressao(etiqueta.getTxObservacaoImpressao() == null ? "" : etiqueta.getTxObservacaoImpressao());

        // The order comes from the context, not from the label, so one supplier rule applies to
        // every label in the run. Without an order or an order type, the supplier field is not set
        // here.
        final OrdemProducao ordemProducao = (OrdemProducao) context.getParameterValue("ordemProducao");
        if (ordemProducao != null && ordemProducao.getTipoOrdemProducao() != null) {
            // Order types 01 and 02 load supplier names for the volume from the DAO. Any other
            // type shows the free-text observacao parameter, or an empty string when it is absent.
            if ("01".equals(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao()) || "02".equals(ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao())) {

                view.setNmFornecedores(etiquetaClassificacaoDAO.getFornecedoresVolume(idVolume, Long.parseLong(nrVolume)));
            } else {
                final String parameterValue = (String) context.getParameterValue("observacao");
                view.setNmFornecedores(parameterValue == null ? "" : parameterValue);
            }
        }

        // The closing note goes on a new line. With no supplier text it starts with a line break:
        // null becomes an empty string, then a newline, then the note.
        if (StringUtils.isNotEmpty(etiqueta.getTxObservacaoEncerramentoOP())) {
            view.setNmFornecedores((view.getNmFornecedores() == null ? "" : view.getNmFornecedores())
                    + "\n" + etiqueta.getTxObservacaoEncerramentoOP());
        }

        return view;
    }

    private List<ClassificacaoVolumeArleiTipoCouroSubView> createListTipoCouro(final Long nrVolume, final Integer idVolume) {
        return etiquetaClassificacaoDAO.getTiposCouros(nrVolume, idVolume);
    }

    private String getHoraCriacaoVolume(final Integer idVolume) {
        return etiquetaClassificacaoDAO.getDataCriacaoVolume(idVolume);
    }

    /**
     * One sub-row per production order of the volume, skipping null entries; each row keeps the
     * order itself for observations plus its formatted number.
     */
    private List<ClassificacaoVolumeArleiSubView> createSubList(final String palletNr, final Integer idVolume) {
        // Recupera todas as ordens de produção do volume
        final List<OrdemProducao> ordemProducoes = etiquetaClassificacaoDAO.getOrdemProducoes(idVolume);
        // Cria a lista que será listada na sublist
        final List<ClassificacaoVolumeArleiSubView> subView = new ArrayList<ClassificacaoVolumeArleiSubView>();
        // Para cada ordem de produção do volume
        for (final OrdemProducao ordemProducao : ordemProducoes) {
            if (ordemProducao != null) {
                final ClassificacaoVolumeArleiSubView view = new ClassificacaoVolumeArleiSubView();
                view.setObservacoes(ordemProducao);
                view.setNrOpOrigem(ordemProducao.toFormatedString());
                subView.add(view);
            }
        }
        return subView;
    }

    @Override
    public String getName() {
        // Display name under which this report is offered.
        return "Etiqueta Volume A5";
    }
}
