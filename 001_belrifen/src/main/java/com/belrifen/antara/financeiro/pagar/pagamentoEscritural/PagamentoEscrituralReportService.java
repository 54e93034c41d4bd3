/*
 * Builds the JasperReports print that lists the occurrences read back from a bank payment return.
 * reportRetornoRemessa takes a string parameter, the layout type, an economic index and a bearer
 * from the report context, and picks a reader by layout and bank. The parsed result is flattened
 * into RetornoRemessaReportView rows, one per occurrence of each title installment or bank
 * movement. Each row is linked to the RemessaPagamento loaded through the DAO, using the id that
 * the parsed map holds for that installment or movement. Rows are sorted, the locale message
 * bundles are put into the context, and the compiled template is filled.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.enums.LayoutPagFor;
import com.belrifen.antara.enums.OcorrenciaRetornoRemessa;
import com.belrifen.antara.enums.OcorrenciaRetornoRemessa500;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamentoDTO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.report.RetornoRemessaReportView;
import com.belrifen.antara.financeiro.pagar.service.retorno.banrisul.PagamentoEscrituralRetornoReaderBanrisul;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.util.compartilhado.BasicComparator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.report.ReportContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.joda.time.format.DateTimeFormat;

@AntaraService
public class PagamentoEscrituralReportService {

    @Resource
    private ReportServer reportServer;

    @Resource
    private PagamentoEscrituralReaderService pagamentoEscrituralReaderService;

    @Resource
    private PagamentoEscrituralRetornoReaderBanrisul pagamentoEscrituralRetornoReaderBanrisul;

    @Resource
    private DaoManager dao;


    /**
     * When TIPO equals the CNAB_500 layout value, the 500 reader is used. Otherwise Banrisul
     * bearers go to the Banrisul reader and all other bearers to the generic reader. A JRException
     * from filling is rethrown unchecked.
     */
    public JasperPrint reportRetornoRemessa(ReportContext context) {

        JasperPrint jp = null;
        String pagamentoEscritural = (String) context.getParameterValue("PAGAMENTO_ESCRITURAL");
        IndiceEconomico indiceEconomico = (IndiceEconomico) context.getParameterValue("INDICE_ECONOMICO");
        String tipo = (String) context.getParameterValue("TIPO");
        JasperReport report = null;
        List<RetornoRemessaReportView> result = null;
        // The bearer is read up front but only dereferenced outside the CNAB 500 branch, so
        // PORTADOR must be present for every other layout.
        Portador portador = (Portador) context.getParameterValue("PORTADOR");

        if (LayoutPagFor.CNAB_500.getValue().equals(tipo)) {
            Remessa500ResponseDTO remessaResponseDTO = pagamentoEscrituralReaderService.getRemessaResponseDTO500(pagamentoEscritural);
            result = buildReportList(remessaResponseDTO, indiceEconomico);
        } else {
            RemessaResponseDTO remessaResponseDTO = null;
            if (portador.isBanrisul()) {
                remessaResponseDTO = pagamentoEscrituralRetornoReaderBanrisul.getRemessaResponseDTO(pagamentoEscritural);
            } else {
                remessaResponseDTO = pagamentoEscrituralReaderService.getRemessaResponseDTO(pagamentoEscritural);
            }

            result = buildReportList(remessaResponseDTO, indiceEconomico);

        }
        // Rows are ordered by remittance id, then by title number. This keeps the rows of one
        // remittance together whichever order the builders produced them in.
        result.sort((o1, o2) -> {
            BasicComparator bc1 = new BasicComparator().addValue(o1.getIdRemessaPagamento()).addValue(o1.getNrTitulo());
            BasicComparator bc2 = new BasicComparator().addValue(o2.getIdRemessaPagamento()).addValue(o2.getNrTitulo());
            return bc1.compareTo(bc2);
        });

        // The parameters must be in the context before fillReport reads context.getParameters().
        buildReportParameters(context);
        report = reportServer.getReport("retornoRemessaRep.jasper");
        try {
            jp = JasperFillManager.fillReport(report, context.getParameters(), new JRBeanCollectionDataSource(result));
        } catch (JRException e) {
            throw new RuntimeException(e);
        }
        return jp;
    }


    private void buildReportParameters(ReportContext context) {
        // Both keys receive the same bundle for the context locale. REPORT_RESOURCE_BUNDLE is the
        // JasperReports parameter that resolves $R{} keys in the template.
        context.putParameter("MESSAGES", DefaultMessages.getResource(context.getLocale()));
        context.putParameter("REPORT_RESOURCE_BUNDLE", DefaultMessages.getResource(context.getLocale()));
    }


    /**
     * Generic layout: every title's occurrences are appended in list order. The titles list is
     * iterated without a guard, so the reader must supply a list. The map passed on is keyed by
     * installment id.
     */
    private List<RetornoRemessaReportView> buildReportList(RemessaResponseDTO remessaResponseDTO, IndiceEconomico indiceEconomico) {

        List<RetornoRemessaReportView> list = new ArrayList<>();

        for (TituloRemessaOcorrencia tituloRemessaOcorrencia : remessaResponseDTO.getTitulosRemessasOcorrencias()) {
            list.addAll(getOcorrenciasReport(indiceEconomico, tituloRemessaOcorrencia, remessaResponseDTO.getRemessaPagamentoOcorrencia().getRemessaPagamento()));
        }

        return list;
    }

    /**
     * CNAB 500 layout: title rows come first, then bank movement rows. Each source list is skipped
     * when it is null or empty, so a return with neither yields an empty report.
     */
    private List<RetornoRemessaReportView> buildReportList(Remessa500ResponseDTO remessaResponseDTO, IndiceEconomico indiceEconomico) {

        List<RetornoRemessaReportView> list = new ArrayList<>();

        if (remessaResponseDTO.getTitulosRemessasOcorrencias() != null
                && remessaResponseDTO.getTitulosRemessasOcorrencias().size() > 0) {
            for (TituloRemessaOcorrencia500 tituloRemessaOcorrencia : remessaResponseDTO.getTitulosRemessasOcorrencias()) {
                list.addAll(getOcorrencias500ReportTitulos(indiceEconomico, tituloRemessaOcorrencia, remessaResponseDTO.getRemessaPagamento()));
            }
        }

        if (remessaResponseDTO.getMovtosBancariosRemessasOcorrencias() != null
                && remessaResponseDTO.getMovtosBancariosRemessasOcorrencias().size() > 0) {
            for (MovtoBancarioRemessaOcorrencia500 tituloRemessaOcorrencia : remessaResponseDTO.getMovtosBancariosRemessasOcorrencias()) {
                list.addAll(getOcorrencias500ReportMovtosBancarios(indiceEconomico, tituloRemessaOcorrencia, remessaResponseDTO.getRemessaPagamento()));
            }
        }
        return list;
    }


    /**
     * The RemessaPagamento is loaded once per title and shared by all of that title's rows. The
     * installment id must be a key of the map, since the DTO is dereferenced without a check.
     */
    private List<RetornoRemessaReportView> getOcorrenciasReport(IndiceEconomico indiceEconomico, TituloRemessaOcorrencia tituloRemessaOcorrencia, Map<Integer, RemessaPagamentoDTO> mapRemessaPagamento) {

        List<RetornoRemessaReportView> list = new ArrayList<>();

        TituloParcelaPagar tituloParcelaPagar = tituloRemessaOcorrencia.getTituloParcelaPagar();

        RemessaPagamentoDTO dto = mapRemessaPagamento.get(tituloParcelaPagar.getIdTituloParcelaPagar());
        RemessaPagamento remessaPagamento = dao.load(RemessaPagamento.class, dto.getIdRemessaPagamento());

        for (OcorrenciaRetornoRemessa ocorrenciaRetornoRemessa : tituloRemessaOcorrencia.getOcorrenciasRetornosRemessas()) {
            // The status depends only on the title, so every occurrence row of one title shows the
            // same status.
            String pagamentoConfirmado = tituloRemessaOcorrencia.pagamentoConfirmado() ? DefaultMessages.get("CONFIRMADO") : DefaultMessages.get("NAO_CONFIRMADO");

            // An installment without an opening movement is reported as cancelled, whatever the
            // confirmation says. Only this generic-layout path applies that override.
            if (tituloParcelaPagar.getMovimentoAbertura() == null) {
                pagamentoConfirmado = DefaultMessages.get("TITULO_CANCELADO");
            }
            // The label joins the supplier title number and the installment, e.g. "123" and 2 give
            // "123 - 2". The value is the title amount in the given economic index, and the row
            // kind is "titulo".
            list.add(new RetornoRemessaReportView(
                    tituloParcelaPagar.getTituloPagar().getNrTituloFornecedor() + " - " + tituloParcelaPagar.getNrParcela(),
                    tituloParcelaPagar.getVlTitulo(indiceEconomico),
                    pagamentoConfirmado,
                    ocorrenciaRetornoRemessa.toString(),
                    "titulo",
                    remessaPagamento
            ));
        }
        return list;

    }

    /**
     * Same as the generic builder, but without the cancelled-title override: the status is only
     * confirmed or not confirmed.
     */
    private List<RetornoRemessaReportView> getOcorrencias500ReportTitulos(IndiceEconomico indiceEconomico, TituloRemessaOcorrencia500 tituloRemessaOcorrencia, Map<Integer, RemessaPagamentoDTO> mapRemessas) {

        List<RetornoRemessaReportView> list = new ArrayList<>();

        TituloParcelaPagar tituloParcelaPagar = tituloRemessaOcorrencia.getTituloParcelaPagar();
        RemessaPagamentoDTO remessaPagamentoDTO = mapRemessas.get(tituloParcelaPagar.getIdTituloParcelaPagar());
        RemessaPagamento remessaPagamento = dao.load(RemessaPagamento.class, remessaPagamentoDTO.getIdRemessaPagamento());


        for (OcorrenciaRetornoRemessa500 ocorrenciaRetornoRemessa : tituloRemessaOcorrencia.getOcorrenciasRetornosRemessas()) {
            list.add(new RetornoRemessaReportView(tituloParcelaPagar.getTituloPagar().getNrTituloFornecedor() + " - " + tituloParcelaPagar.getNrParcela(), tituloParcelaPagar.getVlTitulo(indiceEconomico), tituloRemessaOcorrencia.pagamentoConfirmado() ? DefaultMessages.get("CONFIRMADO") : DefaultMessages.get("NAO_CONFIRMADO"), ocorrenciaRetornoRemessa.toString(), "titulo", remessaPagamento));
        }
        return list;
    }

    private List<RetornoRemessaReportView> getOcorrencias500ReportMovtosBancarios(IndiceEconomico indiceEconomico, MovtoBancarioRemessaOcorrencia500 mobaRemessaOcorrencia, Map<Integer, RemessaPagamentoDTO> mapRemessaPagamento) {

        List<RetornoRemessaReportView> list = new ArrayList<>();
        MovimentoBancario moba = mobaRemessaOcorrencia.getMovimentoBancario();
        // Bank movements are looked up in the same remittance map by movement id, not by
        // installment id.
        RemessaPagamentoDTO dto = mapRemessaPagamento.get(moba.getIdMovimentoBancario());
        RemessaPagamento remessaPagamento = dao.load(RemessaPagamento.class, dto.getIdRemessaPagamento());


        for (OcorrenciaRetornoRemessa500 ocorrenciaRetornoRemessa : mobaRemessaOcorrencia.getOcorrenciasRetornosRemessas()) {
            // The label is the document text plus the movement date in Joda's locale short style,
            // e.g. "789 - " followed by the date. The value is the movement amount, and the row
            // kind is "movimento".
            list.add(new RetornoRemessaReportView(moba.getTxDocumento() + " - " + DateTimeFormat.shortDate().print(moba.getDtMovimentoBancario()), moba.getVlMovimentoBancario(), mobaRemessaOcorrencia.pagamentoConfirmado() ? DefaultMessages.get("CONFIRMADO") : DefaultMessages.get("NAO_CONFIRMADO"), ocorrenciaRetornoRemessa.toString(), "movimento", remessaPagamento));
        }
        return list;
    }
}
