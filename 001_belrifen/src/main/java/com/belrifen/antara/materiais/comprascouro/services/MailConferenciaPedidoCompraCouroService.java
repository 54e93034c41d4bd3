/*
 * Builds a JasperReports print of pending purchase orders from a
 * ConferenciaPedidoCompraCouroReportFilter and, on the static mail path, e-mails it as a PDF.
 * montaReport first fills a shared parameter map and expands the product group codes. It then
 * branches on product category: the COURO branch turns DAO DTOs into view rows with
 * index-converted values, and any other category fills a pending-purchases report with per-unit
 * totals. The mail path gets an instance from XMLBusinessFactory and builds a COURO filter for one
 * company. envia then either exports the print to a PDF under the user's home directory and
 * attaches it, or sends a no-data message when the print is null.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.EntregaEmissao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.custo.report.MailConferenciaPedidoCompraCouroDTO;
import com.belrifen.antara.industrial.custo.report.MailConferenciaPedidoCompraCouroView;
import com.belrifen.antara.materiais.compras.domain.CompraPendenteUnidadeView;
import com.belrifen.antara.materiais.compras.domain.CompraPendenteView;
import com.belrifen.antara.materiais.comprascouro.dao.ConferenciaPedidoCompraCouroReportDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouroIdx;
import com.belrifen.antara.materiais.comprascouro.report.ConferenciaPedidoCompraCouroReportFilter;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class MailConferenciaPedidoCompraCouroService {

    /**
     * Loads compiled .jasper templates by file name; used both for the main reports passed to
     * fillReport and for the subreports stored as parameters.
     */
    @Resource
    private ReportServer reportServer;

    @Resource
    private ParametroGeralBO parametroGeralBO;

    @Resource
    private ConferenciaPedidoCompraCouroReportDAO conferenciaPedidoCompraCouroReportDAO;


    /**
     * Used only in montaReport, to turn the filter's product group codes into the codes returned
     * by getCdsAnaliticos before querying.
     */
    @Resource(name = "GrupoProdutoBO")
    private GrupoProdutoBO grupoProdutoBO;

    /**
     * Delegates with no extra step, so the result and the in-place change to the filter are the
     * same as montaReport's.
     */
    public JasperPrint montaReportCliente(ConferenciaPedidoCompraCouroReportFilter filter) throws AntaraException, JRException{
        return montaReport(filter);
    }

    @OpenSessionInView
    public JasperPrint montaReport(ConferenciaPedidoCompraCouroReportFilter filter) throws AntaraException, JRException{
        // Parameters are built before the group codes are expanded, so LISTA_GRUPO_PRODUTO shows
        // the codes as they were in the filter, not the expanded ones.
        HashMap<String, Object> parameters = createParameteres(filter);
        if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())){
            String cdsGruposProdutos = grupoProdutoBO.getCdsAnaliticos(filter.getCdsGruposProdutos());
            // The filter is changed in place; a caller that reuses the same filter object gets the
            // expanded codes on the next call.
            filter.setCdsGruposProdutos(cdsGruposProdutos);
        }

        // Only COURO takes this branch; any other category, including null, falls through to
        // montaReportOutros.
        if (CouroOutros.COURO == filter.getTipoCategoriaProduto()) {
            return montaReportCouro(filter, parameters);
        }
        return montaReportOutros(filter, parameters);

    }

    private HashMap<String, Object> createParameteres(ConferenciaPedidoCompraCouroReportFilter filter){
        ParametroGeral parametroGeral = this.parametroGeralBO.getParametroGeral(filter.getEmpresa());
        ReportContext context = ReportContext.createContext(filter.getEmpresa(),parametroGeral);

        // When there is no current request context, the locale set by createContext is kept.
        if(Request.getCurrentContext()!=null){
            context.setLocale(Request.getCurrentContext().getLocale());
        }

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        // Template for the per-unit totals block, whose data source TOTAL_UNIDADE_MEDIDA is only
        // added in montaReportOutros.
        parameters.put("SUBREPORT_TOTAL_UNIDADE_MEDIDA",reportServer.getReport("totalPorUnidadeCompraPendenteSubRep.jasper"));
        // Same program code as tc in envia, which puts it at the start of the mail subject and
        // file name.
        parameters.put("ANTARA_PROGRAMA", "749");
        parameters.put("EMPRESA_LOGADA", filter.getEmpresa());
        parameters.put("DT_EMISSAO_INICIAL", filter.getDtInicial());
        parameters.put("DT_EMISSAO_FINAL",filter.getDtFinal());
        parameters.put("LISTA_FORNECEDOR", StringUtils.isNotBlank(filter.getCdsFornecedores()) ? filter.getCdsFornecedores() : DefaultMessages.get("TODOS", context.getLocale()));
        parameters.put("LISTA_PRODUTO", StringUtils.isNotBlank(filter.getCdsProdutos()) ? filter.getCdsProdutos() : DefaultMessages.get("TODOS", context.getLocale()));
        parameters.put("LISTA_GRUPO_PRODUTO", StringUtils.isNotBlank(filter.getCdsGruposProdutos()) ? filter.getCdsGruposProdutos() : DefaultMessages.get("TODOS", context.getLocale()));
        // getTipoPesquisa must be non-null here; enviaMail sets it to ENTREGA.
        parameters.put("TIPO_PESQUISA", filter.getTipoPesquisa().toString(context.getLocale()));
        parameters.put("MESSAGES", DefaultMessages.getResource(context.getLocale()));
        parameters.put("ANTARA_LOGO", context.getLogoAntara().getImage());
        parameters.put("SERVER_DATETIME", DateUtils.convertData(DateUtils.convertString(Calendar.getInstance().getTime(), false, true)));
        parameters.put("CLIENTE_LOGO", context.getLogoClienteSH());
        parameters.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("com.belrifen.antara.idiomas.Antara",context.getLocale()));
        parameters.put("INDICE_ECONOMICO", filter.getIndiceEconomico()==null? DefaultMessages.get("TODOS", context.getLocale()):filter.getIndiceEconomico().getNmIndiceEconomico());
        return parameters;
    }

    /**
     * Returns null when the DAO finds no rows; enviaMail relies on that null to send the no-data
     * mail instead of an attachment.
     */
    private JasperPrint montaReportCouro(ConferenciaPedidoCompraCouroReportFilter filter, HashMap<String, Object> parameters) throws JRException {
        List<MailConferenciaPedidoCompraCouroDTO> list = conferenciaPedidoCompraCouroReportDAO.reportMailConferenciaPedidoCompraCouro(filter);
                                                                        
        if (CollectionsUtil.isEmpty(list)) {
            return null;
        }
        
        List<MailConferenciaPedidoCompraCouroView> result = createList(list,filter.getIndiceEconomico());

        // Each row gets a reference to the same complete list, so the whole result can be reached
        // from any single row during the fill.
        for(MailConferenciaPedidoCompraCouroView view : result){
            view.setReportList(result);
        }
        
        parameters.put("SUBREPORT",reportServer.getReport("pedidoCompraCouroPendenteTotalizadorSubRep.jasper"));
    
        
        JasperPrint jasper = new JasperPrint();
        jasper = JasperFillManager.fillReport(reportServer.getReport("pedidoCompraCouroPendenteRep.jasper"), parameters, new JRBeanCollectionDataSource(result));
        
        return jasper;
    }

    /**
     * Never returns null: an empty result still yields a filled print, with an empty per-unit
     * totals source.
     */
    private JasperPrint montaReportOutros(ConferenciaPedidoCompraCouroReportFilter filter, HashMap<String, Object> parameters) throws JRException{
        String txReportJasper = "compraPendenteRep.jasper";
        // Only SIM selects the cost-centre template; NAO or a null value keeps the default
        // template.
        if (SimNao.SIM ==filter.getComCentroCusto()){
            txReportJasper = "compraPendenteCentroCustoRep.jasper";
        }

        List<CompraPendenteView> listComprasPendentes = conferenciaPedidoCompraCouroReportDAO.reportComprasPendentes(filter);
        // Adds a key to the map shared with createParameteres; the totals are computed from the
        // same list that feeds the main report.
        parameters.put("TOTAL_UNIDADE_MEDIDA", new JRBeanCollectionDataSource(totaisUnidadeMedida(listComprasPendentes)));

        JasperPrint jasper = JasperFillManager.fillReport(reportServer.getReport(txReportJasper), parameters, new JRBeanCollectionDataSource(listComprasPendentes));

        return jasper;
    }

    /**
     * Groups rows by unit code, keeping the order in which each unit first appears, and sums the
     * balances via DecimalUtil.somar with 3 as its last argument. For example, rows KG 10.5, UN 2,
     * KG 4.25 give [KG 14.75, UN 2].
     */
    private List<CompraPendenteUnidadeView> totaisUnidadeMedida(List<CompraPendenteView> listComprasPendentes){
        List<CompraPendenteUnidadeView> resultPorUnidade = new ArrayList<CompraPendenteUnidadeView>();
        for (CompraPendenteView view: listComprasPendentes){
            CompraPendenteUnidadeView viewAtual = null;
            // Linear search over the units seen so far; equals is called on the stored code, so
            // stored unit codes are expected to be non-null.
            for(CompraPendenteUnidadeView viewFor : resultPorUnidade){
                if(viewFor.getCdUnidadeMedida().equals(view.getCdUnidadeMedida())){
                    viewAtual = viewFor;
                    break;
                }
            }
            if (viewAtual==null){
                viewAtual = new CompraPendenteUnidadeView();
                viewAtual.setCdUnidadeMedida(view.getCdUnidadeMedida());
                viewAtual.setQtSaldo(0.00);
                resultPorUnidade.add(viewAtual);
            }
            viewAtual.setQtSaldo(DecimalUtil.somar(viewAtual.getQtSaldo(),view.getQtSaldo(),3));
        }
        return resultPorUnidade;
    }

    /**
     * Maps each DTO to exactly one view in the same order. Product fields are copied only when a
     * product is present; otherwise they and the quantity stay unset.
     */
    private List<MailConferenciaPedidoCompraCouroView> createList(List<MailConferenciaPedidoCompraCouroDTO> list, IndiceEconomico indiceEconomico) {

        List<MailConferenciaPedidoCompraCouroView> result = new ArrayList<MailConferenciaPedidoCompraCouroView>();

        for(MailConferenciaPedidoCompraCouroDTO dto : list) {

            MailConferenciaPedidoCompraCouroView view = new MailConferenciaPedidoCompraCouroView();
            view.setCdFornecedor(dto.getCdFornecedor());
            view.setNmFornecedor(dto.getNmFornecedor());
            view.setDtPedido(dto.getDtPedido());
            view.setDtPrevistaChegada(dto.getItemPedido().getDtPrevistaChegada());
            view.setIdPedidoCompraCouro(dto.getIdPedidoCompraCouro());
            view.setNrAno(dto.getNrAno());
            view.setNrPedidoCompraCouro(dto.getNrPedidoCompraCouro());
            view.setQtGerencial(dto.getItemPedido().getQtItemPedidoCompraCouro());
            view.setSqItemPedidoCompraCouro(dto.getItemPedido().getSqItemPedidoCompraCouro());

            if (dto.getProduto() != null) {
                view.setCdProduto(dto.getProduto().getCdProduto());
                view.setNmProduto(dto.getProduto().getNmProduto());
                view.setCdUnidadeMedida(dto.getProduto().getUnidadeMedida().getCdUnidadeMedida());
                view.setCdUnidadeMedidaGer(dto.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());

            }

            // Piece units take the hide count and weight units take the weight; a unit that is
            // neither leaves qtItemPedidoCompraCouro unset. qtGerencial is always the item's own
            // quantity.
            if (dto.getProduto() != null && dto.getProduto().getUnidadeMedida().isPeca()){
                view.setQtItemPedidoCompraCouro(dto.getItemPedido().getQtPeles());
            }else if(dto.getProduto() != null && dto.getProduto().getUnidadeMedida().isUnidadePeso()){
                view.setQtItemPedidoCompraCouro(dto.getItemPedido().getQtPeso());
            }
            
            Double vlUnitario = 0.00;
            Double vlTotal = 0.00;
            String cdIndice = new String();
            ItemPedidoCompraCouroIdx idx = new ItemPedidoCompraCouroIdx();
            
            
            // For currency type "N", values are converted with the index from the filter when one
            // is given. Otherwise the row's own index is used if present.
            // Without either, unit value and total stay 0 and the index code stays empty.
            if("N".equals(dto.getDmTipoMoeda()) && indiceEconomico != null){
                idx = dto.getItemPedido().getItemPedidoCompraCouroIdx(indiceEconomico);
                vlUnitario = idx.getVlUnitario();
                vlTotal = idx.getVlTotal();
                cdIndice = indiceEconomico.getNmSiglaIndiceEconomico();
            } else if (dto.getIndiceEconomico()!=null){
                idx = dto.getItemPedido().getItemPedidoCompraCouroIdx(dto.getIndiceEconomico());
                vlUnitario = idx.getVlUnitario();
                vlTotal = idx.getVlTotal();
                cdIndice = dto.getIndiceEconomico().getNmSiglaIndiceEconomico();
            }

            view.setVlUnitario(vlUnitario);
            view.setVlTotal(vlTotal);
            view.setCdIndiceEconomico(cdIndice);
            

            result.add(view);

        }

        return result;
    }

    
    /**
     * Static entry point: it gets the service from XMLBusinessFactory by name instead of with new,
     * then runs enviaMail on that instance.
     */
    public static void mail(Integer cdEmpresa, Integer idUsuario){
        MailConferenciaPedidoCompraCouroService mailConferenciaPedidoCompraCouroService = (MailConferenciaPedidoCompraCouroService)XMLBusinessFactory.create("mailConferenciaPedidoCompraCouroService");
        mailConferenciaPedidoCompraCouroService.enviaMail(cdEmpresa,idUsuario);
    }

    private void enviaMail(Integer cdEmpresa, Integer idUsuario) {
        EmpresaBO empresaBO = (EmpresaBO)XMLBusinessFactory.create("EmpresaBO");
        UsuarioAntaraBO usuarioAntaraBO = (UsuarioAntaraBO)XMLBusinessFactory.create("UsuarioBO");
        IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO)XMLBusinessFactory.create("IndiceEconomicoBO");

        Empresa empresa = empresaBO.get(cdEmpresa);
        UsuarioAntara usuario = usuarioAntaraBO.loadUsuarioAntara(idUsuario);
        // The company's economic index is used both as the conversion index and as the company
        // index of the filter.
        IndiceEconomico indice = indiceEconomicoBO.get(empresa);
        JasperPrint jasper = null;

        ConferenciaPedidoCompraCouroReportFilter filter = new ConferenciaPedidoCompraCouroReportFilter();
        filter.setEmpresa(empresa);
        filter.setIndiceEconomico(indice);
        filter.setIndiceEmpresa(indice);
        filter.setTipoPesquisa(EntregaEmissao.ENTREGA);
        // COURO forces montaReport down the leather branch, which is the only branch that can
        // return null. No date range is set on this filter.
        filter.setTipoCategoriaProduto(CouroOutros.COURO);

        try {
            jasper = montaReport(filter);

            // A null print means no rows, which leads to a mail without an attachment. A
            // JRException from the fill or export is only printed, and no mail goes out.
            if(jasper != null){
                envia(jasper, true, empresa, usuario);
            } else {
                envia(jasper, false, empresa, usuario);
            }
        } catch (JRException e) {
            e.printStackTrace();
        }


    }

    /**
     * comAnexo picks between exporting the print to a PDF and attaching it, or sending a no-data
     * body with no attachment. Both cases use the same subject and mail type.
     */
    private void envia(JasperPrint jasper, Boolean comAnexo, Empresa empresa, UsuarioAntara usuario) throws JRException {
        Email eMail = (Email)XMLBusinessFactory.create("Email");

        String corpoMail = new String();
        String tc = "749";
        // The subject ends with today's date as Joda LocalDate prints it (yyyy-MM-dd), so each day
        // gets its own subject and file name.
        String txAssunto = tc + "-" + DefaultMessages.get("RELATORIO_DE") + " "
                                            +  DefaultMessages.get("COMPRAS_PENDENTES") + " - "  + new LocalDate();
        String nomeCaminhoArq = new String();


        //Se existe relatório para geração
        if(comAnexo == true){

            corpoMail = txAssunto;
            String homePath = System.getProperty("user.home");
            String fileSeparator = System.getProperty("file.separator");

            // The target folder is "enviamail" directly under the user's home directory, taken
            // from JVM system properties.
            File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);

            // The subject already starts with tc, so the name repeats the code:
            // "749-<nmFantasia>-749-<subject text> - <date>.pdf". A second run on the same day for
            // the same company writes to the same path.
            nomeCaminhoArq = file.getAbsolutePath() + fileSeparator + tc + "-"
                    + empresa.getNmFantasia() + "-" + txAssunto + ".pdf";

            // Must run before the export, which writes into this folder; mkdir creates only this
            // last level.
            if(!file.exists()){
                file.mkdir();
            }

            JasperExportManager.exportReportToPdfFile(jasper, nomeCaminhoArq);

            eMail.enviaMail(empresa, usuario, TipoMailEnum.A027_COMPRA_PENDENTES, corpoMail, nomeCaminhoArq, txAssunto, null);
        }else{

            corpoMail = DefaultMessages.get("RELATORIO_DE") + " " + DefaultMessages.get("COMPRAS_PENDENTES")
                                     + " : " + DefaultMessages.get("NAO_HA_DADOS_PARA_GERAR_RELATORIO_NESTE_DIA");

            // The attachment argument is null here because no PDF was written.
            eMail.enviaMail(empresa, usuario, TipoMailEnum.A027_COMPRA_PENDENTES, corpoMail, null, txAssunto, null);
        }
    }


}
