/*
 * Builds the KTT packing list for the romaneio stored in the report context under ROMANEIO. print
 * copies the logged-in company, the romaneio header fields, two compiled subreports and the
 * company's industrial unit codes into the context's parameters. It then queries the packing rows
 * through RomaneioBO and fills packingRomaneioKTTRep.jasper with those rows as a bean data source.
 * The context is changed in place, so after the call its parameter map holds every value set here.
 * An empty query result stops the print with a BusinessRuleException, and a Jasper fill failure is
 * rethrown unchecked.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoSituacaoRomaneioEnum;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.report.GenericReport;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.romaneio.bo.RomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.dto.RomaneioPackingDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.report.ReportContext;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.format.DateTimeFormat;

@AntaraService("RomaneioReportKTT")
public class RomaneioReportKTT implements GenericReport {

    @Resource(name = "RomaneioBO")
    private RomaneioBO romaneioBO;

    @Resource
    private ReportServer reportServer;

    /**
     * Used only to read the company's ParametroIndustrial, whose UN_M2 and UN_P2 unit codes the
     * template prints.
     */
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    public RomaneioReportKTT() {

    }

    public JasperPrint print(ReportContext context) {

        try {

            final Empresa empresa = context.getEmpresaLogada();

            // The caller must have put a Romaneio under ROMANEIO, because every header value below
            // is read from it.
            final Romaneio romaneio = (Romaneio) context.getParameterValue("ROMANEIO");

            context.putParameter("CD_EMPRESA_LOGADA", empresa.getCdEmpresa());
            context.putParameter("NM_EMPRESA_LOGADA", empresa.getNmRazaoSocial());
            // Both subreports are passed in as loaded compiled reports, so the main template
            // receives them ready to use during the fill.
            context.putParameter("SUBREPORT_VOLUMES", reportServer.getReport("romaneioFechamentoCargaSubRep.jasper"));
            context.putParameter("SUBREPORT_CARACTERISTICAS", reportServer.getReport("romaneioFechamentoCargaSubCaracteristicasRep.jasper"));
            // Each optional field becomes null when its source is null, so the template gets an
            // empty value rather than the call failing. SITUACAO and TIPO convert the stored code
            // into its domain meaning.
            context.putParameter("CLIENTE", romaneio.getCliente() == null ? null : romaneio.getCliente().getNmRazaoSocial());
            context.putParameter("SITUACAO", romaneio.getDmSituacao() == null ? null : TipoSituacaoRomaneioEnum.situacaoRomaneio().getDomainOption(romaneio.getDmSituacao()).getMeaning());
            context.putParameter("TIPO", romaneio.getDmTipo() == null ? null : DomainFactory.controleEstoque().getDomainOption(romaneio.getDmTipo()).getMeaning());
            context.putParameter("DT_EMISSAO", romaneio.getDtEmissao() == null ? null : DateTimeFormat.shortDate().print(romaneio.getDtEmissao()));
            // DT_EMISSAO and DT_EMISSAO_INICIAL both print the emission date in Joda's short date
            // style for the default locale. DT_EMISSAO_FINAL uses the expected billing date.
            context.putParameter("DT_EMISSAO_INICIAL", romaneio.getDtEmissao() == null ? null : DateTimeFormat.shortDate().print(romaneio.getDtEmissao()));
            context.putParameter("DT_EMISSAO_FINAL", romaneio.getDtPrevistaFaturamento() == null ? null : DateTimeFormat.shortDate().print(romaneio.getDtPrevistaFaturamento()));
            context.putParameter("FUNCIONARIO", romaneio.getFuncionario() == null ? null : romaneio.getFuncionario().getNmFantasia());
            context.putParameter("NR_ROMANEIO", romaneio.getNrRomaneio());
            context.putParameter("QT_EMBALAGEM", romaneio.getQtEmbalagem());
            context.putParameter("QT_EMBALAGEM_PREVISTA", romaneio.getQtEmbalagemPrevista());
            // Only the invoice number of the first linked client invoice is shown, and the value
            // is null when no invoices are linked.
            context.putParameter("NR_NOTA_FISCAL", CollectionsUtil.isEmpty(romaneio.getRomaneiosNotasClientes()) ? null : romaneio.getRomaneiosNotasClientes().get(0).getNotaCliente().getNrNotaFiscalCliente());
            context.putParameter("VL_PESO_BRUTO", romaneio.getVlPesoBruto());
            context.putParameter("VL_PESO_LIQUIDO", romaneio.getVlPesoLiquido());


            final ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(empresa);
            context.putParameter("UN_M2", parametroIndustrial.getUnidadeMedidaM2().getCdUnidadeMedida());
            context.putParameter("UN_P2", parametroIndustrial.getUnidadeMedidaP2().getCdUnidadeMedida());

            // The emptiness check runs before the language bundle or the main template is touched,
            // so a romaneio with no packing rows produces no print.
            List<RomaneioPackingDTO> result = romaneioBO.queryReportPackingKTT(romaneio);

            if (result == null || result.size() == 0) {
                throw new BusinessRuleException("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA", true);
            }

            // MESSAGES is replaced only when INGLES is SimNao.SIM. Otherwise the template keeps
            // whatever MESSAGES the context already held.
            if (SimNao.SIM.equals(context.getParameterValue("INGLES"))) {
                context.putParameter(
                        "MESSAGES",
                        ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara", new Locale("en", "US")));
            }

            return JasperFillManager.fillReport(
                    reportServer.getReport("packingRomaneioKTTRep.jasper"),
                    context.getParameters(),
                    new JRBeanCollectionDataSource(result));

        } catch (JRException e) {
            // JRException is checked, so it is wrapped here so that print can keep its signature
            // without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The display name shown for this report.
     */
    public String getName() {
        return "Packing List";
    }


}
