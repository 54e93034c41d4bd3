/*
 * Turns a mobile AberturaOpDTO into an opened production order, then optionally queues a printout
 * of it. liberarPreOP runs as one transaction. The builder converts the DTO into an AberturaOP.
 * The facade opens it with a user/program DTO and a LIBERACAO log entry, both built from the same
 * usuarioStamp. The order's theoretical weight is then recalculated and saved with integration.
 * Printing comes last and is skipped when no printer ID is given. Errors raised while building or
 * queueing the report are logged rather than rethrown. The report facade is chosen by the order's
 * phase type.
 */
package com.belrifen.antara.android.aberturaop.domain;

import com.belrifen.antara.android.aberturaop.AberturaOpBuilder;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.enums.TipoAcaoProgramacaoProducaoEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ReportFacade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.antara.geral.report.ReportOption;
import com.belrifen.antara.industrial.ordemproducao.bo.AberturaOPFacade;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoFaseOrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.materiais.comprascouro.services.AberturaExpedienteServiceImpl;
import com.belrifen.antara.report.PrinterService;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Calendar;
import java.util.Locale;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.client.ResourceAccessException;

@AntaraService
public class AberturaOPMobileService {

	@Resource
	private AberturaOPFacade aberturaOPFacade;
	
	@Resource
	private AberturaOpBuilder aberturaOpBuilder;

	@Resource
	private ProgramaBO programaBO;

	@Resource
	private OrdemProducaoBO ordemProducaoBO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource
	private PrinterService printerService;

	protected Logger logger = org.apache.log4j.Logger.getLogger(AberturaExpedienteServiceImpl.class);	
	
	
	/**
	 * Abertura de OP a partir de uma PreOP
	 * 
	 * Nesta funcionalidade a pessoa 
	 * deve selecionar a PreOP da OP desejada.
	 * Apos a escolha, abre-se a possibilidade
	 * de selecionar o(s) volume(s) de recurso
	 * que irao fazer parte da OP
	 */
	@AntaraTransactional
	public void liberarPreOP(AberturaOpDTO aberturaOpDTO) {
		AberturaOP abop = aberturaOpBuilder.build(aberturaOpDTO);
		aberturaOPFacade.abrirOP(abop, 
				createUsuarioProgramaDTO(abop.getUsuarioStamp()), 
				createParametersLogProgramacaoProducao(abop.getUsuarioStamp()));
		// The weight calculation uses the order held by abop after abrirOP. Its return value, not
		// the earlier reference, is what saveWithIntegration receives.
		ordemProducaoBO.saveWithIntegration(ordemProducaoBO.calculaPesoTeorico(abop.getOrdemProducao(), true));
		
		// The printer ID comes from the DTO, not from abop. Printing runs inside the same
		// transactional method, after the save.
		this.previewOP(aberturaOpDTO.getPrinterID(), abop.getOrdemProducao());
	}


	/**
	 * Builds a report context for this single order, renders the first report option of the
	 * phase's facade, serializes the JasperPrint and queues it on printerID.
	 */
	private void previewOP(String printerID, OrdemProducao ordemProducao) {

		// StringUtils.isEmpty treats null and "" alike, so both skip printing. A blank " " is not
		// empty and still proceeds.
		if(StringUtils.isEmpty(printerID)){
			return;
		}

		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(ordemProducao.getEmpresa());
		ReportContext context = ReportContext.createContext(ordemProducao.getEmpresa(), parametroGeral);

		context.putParameter("SERVER_DATETIME", Calendar.getInstance().getTime());
		context.putParameter("ANTARA_PROGRAMA", "1969");
		context.putParameter("EMPRESA_LOGADA", ordemProducao.getEmpresa().getNmFantasia());
		context.putParameter("REPORT_LOCALE", Locale.getDefault());
        // Initial and final numbers are the same value, so the report range covers only this
        // order.
        context.putParameter("nrOrdemProducaoInicial", ordemProducao.getNrOrdemProducao());
        context.putParameter("nrOrdemProducaoFinal", ordemProducao.getNrOrdemProducao());
        context.putParameter("tipoOrdemProducao", ordemProducao.getTipoOrdemProducao());
        context.putParameter("letraAno", ordemProducao.getLetraAno());
        context.putParameter("tipoFaseOp", ordemProducao.getDmTipoFaseOp());
        context.putParameter("empresa", ordemProducao.getEmpresa());
        context.putParameter("situacaoOP", SituacaoOrdemProducao.value(ordemProducao.getDmSituacao()));
        context.putParameter("locale",Locale.getDefault());
	    // Program code 1969 is also used for the program looked up in the user DTO and in the log
	    // entry below.
	    context.setIdPrograma("1969");

        try {

        	final Empresa empresa = ordemProducao.getEmpresa();
        	// The facade is chosen from dmTipoFaseOp, mapped through TipoFaseOrdemProducao.value.
        	final ReportFacade reportFacade = this.getReportFacade(TipoFaseOrdemProducao.value(ordemProducao.getDmTipoFaseOp()));
        	final ReportOption[] options = reportFacade.getOptions(empresa);

        	// If the facade offers no options, nothing is printed and nothing is logged. Otherwise
        	// only the first option is used.
        	if((options != null)&&(options.length > 0)){
        		final JasperPrint report = reportFacade.getReport(context, options[0]);
            	// The job is sent as Java-serialized JasperPrint bytes, labelled with the order's
            	// formatted string.
            	final byte[] serialize = SerializationUtils.serialize(report);

            	printerService.addPriterJob(printerID, ordemProducao.toFormatedString(), serialize);
            	
        	}

		} catch (ResourceAccessException e) {
			// Spring raises ResourceAccessException for I/O failures when reaching a remote
			// resource. It is reported as printer unavailable, together with the printer ID.
			logger.error(I18nMessage.create()
             .concatI18n("IMPRESSORA_NAO_DISPONIVEL").concat(": ").concat(printerID).end().getResult());
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
			// Any other failure inside the try is reported as a print error for this order and
			// then swallowed.
			logger.error(I18nMessage.create()
					.concatI18n("ERRO_IMPRRESAO_OP").concat(" ").concat(ordemProducao.toFormatedString()).end().getResult());
		}

	}

	
    /**
     * Builds the user/program DTO for abrirOP. The user name is the stamp, and the class name is
     * taken from the Programa found by code 1969.
     */
    private UsuarioProgramaDTO createUsuarioProgramaDTO(String usuarioStamp) {
    	final UsuarioProgramaDTO dto = new UsuarioProgramaDTO();
    	dto.setNmUsuario(usuarioStamp);
    	final Programa programa = programaBO.findByCode("1969");
		dto.setProgramClassName(programa.getNmPrograma());
		
		return dto;
    }

    /**
     * Builds the log entry handed to abrirOP with action LIBERACAO. The program is fetched again
     * by code rather than shared with the DTO.
     */
    private LogProgramacaoProducao createParametersLogProgramacaoProducao(String usuarioStamp) {
    	final LogProgramacaoProducao logProgramacaoProducao = new LogProgramacaoProducao();
    	logProgramacaoProducao.setUsuarioStamp(usuarioStamp);
    	logProgramacaoProducao.setDmTipoAcao(TipoAcaoProgramacaoProducaoEnum.LIBERACAO);
    	logProgramacaoProducao.setPrograma(programaBO.findByCode("1969"));

		return logProgramacaoProducao;
    }


	/**
	 * Obter FACADE de Impressao de OP de acordo com o TIPO de FASE.
	 * 
	 * @param tipoFaseOrdemProducao
	 * @return facade de impressao, ou null para fase sem impressao
	 */
	private ReportFacade getReportFacade(TipoFaseOrdemProducao tipoFaseOrdemProducao) {
		// Five phase types map to named facades created through XMLBusinessFactory. Every other
		// phase falls through to null.
		switch (tipoFaseOrdemProducao) {
			case FASE_I:
				return (ReportFacade) XMLBusinessFactory.create("impressaoOrdemProducaoFase1Facade");
			case FASE_II:
				return (ReportFacade) XMLBusinessFactory.create("impressaoOrdemProducaoFase2Facade");
			case FASE_III:
				return (ReportFacade) XMLBusinessFactory.create("impressaoOrdemProducaoFase3Facade");
			case FASE_I_CURTIMENTO:
				return (ReportFacade) XMLBusinessFactory.create("impressaoOrdemProducaoFase1CurtimentoFacade");
			case FASE_I_CABECALHO:
				return (ReportFacade) XMLBusinessFactory.create("impressaoOrdemProducaoFase1CabecalhoFacade");

			default:
		}
		return null;
	}

}
