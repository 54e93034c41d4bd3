/*
 * Locates, regenerates and checks the distribution XML files of NF-e invoices in the folder named
 * by the NF-e parameters. The generate methods reload each note by id and pass it to the builder
 * service. The file lookups only build paths and do not check whether the file exists: the
 * authorised NF-e file is named from the access key, and the cancellation event file from the
 * event type plus the same key. hasNFeDistribuicaoFile picks one of those paths by note status and
 * reports whether the file exists. generateFileToMail writes the e-mail XML for approved or
 * stock-released notes.
 */
package com.belrifen.antara.fiscal.nota.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.NfeBuilderService;
import com.belrifen.antara.fiscal.nota.view.NotaFiscalControleModelView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NFeDistribuicaoService {
	
	@Resource
	protected NfeBuilderService nfeBuilderService;
	
	@Resource
	protected NotaFiscalBO notaFiscalBO;
	
	public void generateNFeDistribuicaoFile(ParametroNFe parametroNFe, NotaFiscal notaFiscal) throws IOException {
		// The argument is used only for its id, and the reloaded entity replaces it for the rest
		// of the method.
		notaFiscal = notaFiscalBO.getNotaFiscalSemInitialize(notaFiscal.getIdNotaFiscal());
		// Only the BELRIFEN authenticator can regenerate the distribution file; any other value
		// ends in a BusinessRuleException naming that authenticator.
		if(AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador()))
			nfeBuilderService.salvarXMLPedProcessamentoNFeDistribuicaoReconsultar(parametroNFe, notaFiscal);
		else
			throw new BusinessRuleException(String.format(DefaultMessages.get("REPROCESSAMENTO_NAO_VALIDO_PARA_X"), parametroNFe.getAutenticador()));
	}
	
	public void generateNFeDistribuicaoFile(ParametroNFe parametroNFe, List<NotaFiscal> exportNotaFiscalList) throws IOException {
		// A null parameter or a null or empty list does nothing; in the loop, only APROVADA notes
		// reach the single-note overload, which reloads each one.
		if( parametroNFe != null && exportNotaFiscalList != null && ! exportNotaFiscalList.isEmpty() )
			for ( NotaFiscal notaFiscal : exportNotaFiscalList )
				if(notaFiscal.getSituacaoNFe().equals(SituacaoNFe.APROVADA))
					generateNFeDistribuicaoFile(parametroNFe, notaFiscal);
	}
	
	/**
	 * APROVADA and ESTOQUE_LIBERADO map to the authorised NF-e file and CANCELADA maps to the
	 * cancellation event file. A null status or any other status throws IllegalArgumentException
	 * with no message.
	 */
	public File getNFeDistribuicaoFile(ParametroNFe parametroNFe, NotaFiscalControleModelView notaFiscalControleModelView) {
		NotaFiscal notaFiscal = notaFiscalControleModelView.getNotaFiscal();
		
		if ( notaFiscal.getSituacaoNFe() == null)
			throw new IllegalArgumentException();
		
		switch(notaFiscal.getSituacaoNFe()) {
			case APROVADA:
			case ESTOQUE_LIBERADO:{
				File nFeDistribuicaoFile =  getNFeDistribuicaoFile( parametroNFe, notaFiscal);
				return nFeDistribuicaoFile;
			}
			case CANCELADA:{
				File eventoDistribuicaoFile = getEventoDistribuicaoFile( parametroNFe, notaFiscalControleModelView);
				return eventoDistribuicaoFile;
			}
			default:
				throw new IllegalArgumentException();
		}
	}
	
	public boolean hasNFeDistribuicaoFile(ParametroNFe parametroNFe, NotaFiscalControleModelView notaFiscalControleModelView){
		SituacaoNFe situacaoNFe = notaFiscalControleModelView.getNotaFiscal().getSituacaoNFe();
		// The message lists the three accepted statuses and is built before the checks, so both
		// failure paths below can report it.
		StringBuilder strB = new StringBuilder();
		strB.append( DefaultMessages.get("NOTAS_DE_DISTRIBUICAO_APENAS_SE_A_NFE_ESTIVER:"));
		strB.append( DefaultMessages.get("APROVADA"));
		strB.append(", ");
		strB.append(DefaultMessages.get("ESTOQUE_LIBERADO"));
		strB.append(", ");
		strB.append(DefaultMessages.get("CANCELADA"));
		
		if ( situacaoNFe == null)
			throw new IllegalArgumentException( strB.toString());

		
		switch(situacaoNFe) {
			case APROVADA:
			case ESTOQUE_LIBERADO:{
				// This goes through the public lookup, which switches on the same status again and
				// picks the NF-e file.
				File nFeDistribuicaoFile = getNFeDistribuicaoFile(parametroNFe, notaFiscalControleModelView);
				
				// True only when the path was built and a file exists there; a missing file gives
				// false rather than an error.
				return nFeDistribuicaoFile == null ? false : nFeDistribuicaoFile.exists();
			}
			case CANCELADA:{
				File file = getEventoDistribuicaoFile( parametroNFe, notaFiscalControleModelView);
				return file == null ? false : file.exists();
			}
			default:
				throw new IllegalArgumentException( strB.toString() );
		}
	}
	
	protected File getNFeDistribuicaoFile(ParametroNFe parametroNFe, NotaFiscal notaFiscal) {
		// Path is folder + separator + NF-e distribution prefix + access key + ".xml", for example
		// folder/PREFIXkey.xml.
		String pathname = String.format("%s%s%s%s.xml", 
				parametroNFe.getCaminhoPastaNFeDistribuicao(), 
				File.separator, 
				TipoNfeEnvio.NFE_DISTRIBUICAO.getFilePrefix(), 
				notaFiscal.getChaveNFe());
		File nFeDistribuicaoFile = new File( pathname );
		return nFeDistribuicaoFile;
	}
	
	protected File getEventoDistribuicaoFile(ParametroNFe parametroNFe, NotaFiscalControleModelView notaFiscalControleModelView){
		NotaFiscal notaFiscal = notaFiscalControleModelView.getNotaFiscal();
		// The ID is the cancellation event type, the access key, then "01", since the format "0%s"
		// with 1 yields "01".
		String fileID = String.format("%s%s%s", 
				TipoNfeEvento.CANCELAMENTO.getTpEvento().toString(), 
				notaFiscal.getChaveNFe(), 
				String.format( "0%s",  1 ));
		// The first lowercase "e" of the cancellation prefix becomes "E", and the name is wrapped
		// as proc-<prefix>-<ID>.xml.
		String fileName = String.format("proc-%s-%s.xml",
				TipoNfeEvento.CANCELAMENTO.getPrefix().replaceFirst("e", "E"), 
				fileID);
		String filePath = String.format("%s%s%s", parametroNFe.getCaminhoPastaNFeDistribuicao(), File.separator, fileName);
		File file = new File(filePath);
		return file;
	}
	
	
	/**
	 * The status comparison is constant-first, so a note with a null status is skipped. Other
	 * statuses are skipped as well.
	 */
	public void generateFileToMail( ParametroNFe parametroNFe , List<NotaFiscal> notasList ) throws IOException {
		if ( parametroNFe != null &&  CollectionsUtil.isNotEmpty( notasList ) ) {
			for ( NotaFiscal nota : notasList ) {
				if ( SituacaoNFe.APROVADA.equals( nota.getSituacaoNFe() ) || SituacaoNFe.ESTOQUE_LIBERADO.equals( nota.getSituacaoNFe() ) ) {
					nfeBuilderService.salvarXMLEnvioEmail( parametroNFe , nota );
				}
			}
		}
	}
	
}
