/*
 * Reads one company's NF-e return files and applies each result to the stored note: authorization,
 * cancellation, number voiding and cancellation-event lots. Each reader method builds its own
 * NFeReader from the company's ParametroNFe and loads one parsed return. It then finds the
 * matching NotaFiscal or NumeracaoInutilizada, saves it or passes it to a processor, and tells the
 * reader what to do with the file. readAndExecute runs the authorization, cancellation and voiding
 * steps in that order while holding a lock on the instance given by XMLBusinessFactory. A retry
 * counter per note id is kept on the instance between calls.
 */
package com.belrifen.antara.fiscal.nota.nfe.schedule.job;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetCancNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsReciNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetInutNFe;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.XRetEnviNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.NFePrinterInterface;
import com.belrifen.antara.fiscal.nota.nfe.service.NfProcessorService;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEnvEventoInterface;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.XMLBusinessFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class NFeProcessor {

	@Resource
	public DaoManager dao;

    @Resource
    public ParametroNFeBO parametroNFeBO;

	@Resource ( name = "NotaClienteBO" )
	public NotaClienteBO notaClienteBO;

	@Resource 
	public NotaFiscalBO notaFiscalBO;

	@Resource
	protected NfProcessorService nfProcessorService;

	@Resource ( name = "nfePrinterService" )
	protected NFePrinterInterface nfePrinterService;

	@Resource
	protected CancelamentoNFeProcessor cancelamentoNFeProcessor;

	/**
	 * Maps a note id to the number of times its authorization return has been seen. An entry is
	 * created the first time the note is seen and increased while it is below the maximum. It is
	 * removed when the maximum is reached, or once the return is processed without an exception.
	 */
	private 	Map<Integer, Integer>	notasFiscaisTentativas = new HashMap<Integer, Integer>();

	public static void readAndExecute(Integer cdEmpresa, Integer nrMaximoTentativa) {
		NFeProcessor nFeProcessor = XMLBusinessFactory.create("NFeProcessor");
		// Callers that get the same instance run the three steps one after another under this
		// lock. The lock also guards the HashMap counter, which has no synchronization of its own.
		synchronized (nFeProcessor) {
			nFeProcessor.readAndExecuteXMLRetornoSolicicatao(cdEmpresa, nrMaximoTentativa);
			nFeProcessor.readAndExecuteXMLRetornoCancelamento(cdEmpresa);
			nFeProcessor.readAndExecuteXMLRetornoInutilizacao(cdEmpresa);	
		}
	
	}

	@OpenSessionInView
	public void readAndExecuteXMLRetornoInutilizacao( Integer cdEmpresa ) {
		ParametroNFe parametroNFe 	= this.parametroNFeBO.get(cdEmpresa);
		NFeReader nFeReader 		= new NFeReader( parametroNFe );
		RetInutNFe retInutNFe		= null;
		try {
			// On an IOException the error is only logged and retInutNFe stays null, so nothing
			// below runs.
			retInutNFe	= nFeReader.carregarXMLRetornoInutilizacao();
		} catch (IOException e) {
			System.err.println("ERRO AO LER XML DE RETORNO!!!");
			e.printStackTrace();
		}
		
		try {
			if(retInutNFe != null ) {
				// The voided range is found by its series and its starting number.
				NumeracaoInutilizada numeracaoInutilizada	= this.notaFiscalBO.getNumeracaoInutilizadaSemInitialize (retInutNFe.getInfInut().getSerie(), retInutNFe.getInfInut().getNNFIni() );
				// Only the success status marks the range INUTILIZADA. Any other status marks it
				// INUT_REJ. The protocol number is stored in both cases.
				if( TipoNfeStatus.S102_INUTILIZACAO_OK.getValue().equals( retInutNFe.getInfInut().getCStat() ) ) {
					numeracaoInutilizada.setSituacaoNFe( SituacaoNFe.INUTILIZADA );
					numeracaoInutilizada.setNrProtocolo( retInutNFe.getInfInut().getNProt() );
				} else {
					numeracaoInutilizada.setSituacaoNFe( SituacaoNFe.INUT_REJ );
					numeracaoInutilizada.setNrProtocolo( retInutNFe.getInfInut().getNProt() );
				}
				this.dao.save(numeracaoInutilizada);
				// okFile is reached only after the save succeeds. If the lookup or the save
				// throws, the error is logged and the file is not marked ok.
				nFeReader.okFile();
			}
		} catch ( Exception  e ) {
			System.err.println( e.toString() );
			e.printStackTrace();
			 
		}
	}

	@OpenSessionInView
	public void readAndExecuteXMLRetornoSolicicatao( Integer cdEmpresa, Integer nrMaximoTentativa ) {

		ParametroNFe parametroNFe 	= this.parametroNFeBO.get(cdEmpresa);
		NFeReader nFeReader 		= new NFeReader( parametroNFe );

		try {

			// The file for an approval error is checked first. Otherwise the normal approval
			// return is loaded, and a null result means there is nothing to process.
			if (nFeReader.isXMLRetornAprovacaoErro() ) {
				XRetEnviNFe   			xRetEnviNFe		= nFeReader.carregaXMLRetornAprovacaoErro();
				processRejeicao( parametroNFe, nFeReader, xRetEnviNFe );

			}else {
				RetConsInterfaceNFe  retConsNFe		= nFeReader.carregarXMLRetornoAprovacao();
				if( retConsNFe != null ) {
					NotaFiscal 		notaFiscal 		= this.getNotaFiscal( parametroNFe, retConsNFe );
					// The retry flag is set on the reader before the note is processed, so it is
					// already in place during processing.
					verificaNrMaximoTentativas(notaFiscal, nrMaximoTentativa, nFeReader);
					toProcessRetConsReciNFe( parametroNFe, nFeReader, retConsNFe, notaFiscal );
					// The counter entry is dropped only when processing did not throw.
					notasFiscaisTentativas.remove( notaFiscal.getIdNotaFiscal() );
				}

			}

		} catch (Exception e) {
			System.err.println("ERRO AO LER XML DE RETORNO!!!");
			System.err.println(e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * With a maximum of null or 1, no counting is done and the reader's flag is left unchanged.
	 * With a maximum of 3, the first call stores 1, raises it to 2 and sets the flag to true. The
	 * second call raises it to 3 and sets true. The third call finds 3, which is not below 3, so
	 * it removes the entry and sets false.
	 */
	protected void verificaNrMaximoTentativas(NotaFiscal notaFiscal, Integer nrMaximoTentativa, NFeReader nFeReader) {
		if( nrMaximoTentativa == null || nrMaximoTentativa == 1 ) {
			return;
		}
		
		Integer			key			= notaFiscal.getIdNotaFiscal();
		if( notasFiscaisTentativas.containsKey( key ) == false ) 
			notasFiscaisTentativas.put( key, 1 );
		Integer			nrTentativas	= notasFiscaisTentativas.get(key);
		if( nrTentativas < nrMaximoTentativa  ) {
			nrTentativas++;
			notasFiscaisTentativas.put( key, nrTentativas);
			nFeReader.setTentarNovamente( true );
		}else {
			notasFiscaisTentativas.remove(key);
			nFeReader.setTentarNovamente( false );
		}
	}

	/**
	 * The note id is taken from the reader's file name: removing "respLote-" and ".xml" from
	 * respLote-4711.xml leaves 4711. A name that leaves non-digits throws a NumberFormatException,
	 * which the caller logs.
	 */
	private void processRejeicao( ParametroNFe parametroNFe, NFeReader nFeReader, XRetEnviNFe xRetEnviNFe ) throws Exception {
		// o id da nota fiscal vem no nome do arquivo de resposta do lote
		Integer	  		value				= new Integer( nFeReader.getFileName().replaceAll("respLote-", "").replaceAll(".xml", "") );
		NotaFiscal 		notaFiscal 			= this.notaFiscalBO.getNotaFiscalSemInitialize(value);

		// Builds a minimal receipt that carries only the status and reason from the batch error
		// return. This lets the rejection take the same processing path as a normal return.
		RetConsReciNFe	retConsReciNFe		= new RetConsReciNFe();
		retConsReciNFe.setcStat		(  xRetEnviNFe.getcStat().toString() );
		retConsReciNFe.setxMotivo	( xRetEnviNFe.getxMotivo() );

		toProcessRetConsReciNFe( parametroNFe, nFeReader, retConsReciNFe, notaFiscal );

	}

	/**
	 * Throws BusinessRuleException and reports which of the arguments is null. Only notes in
	 * CANC_SOLIC, ENVIADA or INUT_SOLIC go to the processor that nfProcessorService picks for the
	 * note, and a printer is then created for the note. In any other situation the file is marked
	 * redundant and an exception is thrown, so the caller keeps the note's retry counter entry.
	 */
	protected void toProcessRetConsReciNFe( ParametroNFe parametroNFe, NFeReader nFeReader, RetConsInterfaceNFe retConsReciNFe, NotaFiscal notaFiscal ) throws Exception {
		
		if( parametroNFe == null
		 || retConsReciNFe == null
		 || nFeReader == null
		 || notaFiscal == null ) 
			throw new BusinessRuleException( String.format("Um dos seguintes paramentos nulos : parametroNFe:%s retConsReciNFe:%s nFeReader:%s notaFiscal:%s ", parametroNFe == null, retConsReciNFe == null, nFeReader == null, notaFiscal == null ) );

		if(retConsReciNFe != null ) {
			// so processa notas que ainda aguardam o retorno do orgao
			if ( notaFiscal.getSituacaoNFe() == SituacaoNFe.CANC_SOLIC ||
				 notaFiscal.getSituacaoNFe() == SituacaoNFe.ENVIADA ||
				 notaFiscal.getSituacaoNFe() == SituacaoNFe.INUT_SOLIC )  {
				NFProcessor				nfProcessor			= this.nfProcessorService.create(notaFiscal);
				nfProcessor.process( notaFiscal, nFeReader, retConsReciNFe );
				this.nfePrinterService.createNFePrinter(notaFiscal, parametroNFe);
			}else {
				nFeReader.redundantFile();
				throw new BusinessRuleException("NF-e ja processada.");
			}
		}
	}

	/**
	 * Returns null only when an argument is null; if no note is found, it throws
	 * NOTA_FISCAL_NAO_ENCONTRADA instead. For the authenticator tested here, the lot id is the
	 * only key. For any other authenticator, the keys are tried in this order: the chNFe of the
	 * first protocol, then the lot id, then the return's own chNFe. The first key that is present
	 * is used even if its lookup finds nothing.
	 */
	public NotaFiscal getNotaFiscal(ParametroNFe parametroNFe, RetConsInterfaceNFe retConsReciNFe) throws Exception {

		if (parametroNFe == null || retConsReciNFe == null)
			return null;

		NotaFiscal notaFiscal = null;

		// TODO Otimizar o getNotaFiscal
		if (parametroNFe.getAutenticador() == AutenticadorNfe.ESALES) {
			notaFiscal = this.notaFiscalBO.getNotaFiscalSemInitialize(retConsReciNFe.getIdLote());
		} else {
			if( retConsReciNFe.getProtNFe() != null 
			&& retConsReciNFe.getProtNFe().isEmpty() == false 
			&& retConsReciNFe.getProtNFe().get(0).getInfProt() != null
			&& retConsReciNFe.getProtNFe().get(0).getInfProt().getChNFe() !=null ) {
				notaFiscal = this.notaFiscalBO.getNotaFiscalSemInitialize(retConsReciNFe.getProtNFe().get(0).getInfProt().getChNFe());	
			} else if( retConsReciNFe.getIdLote() != null ) { 
				notaFiscal = this.notaFiscalBO.getNotaFiscalSemInitialize(retConsReciNFe.getIdLote());
			} else if( retConsReciNFe.getChNFe() != null ){
				notaFiscal = this.notaFiscalBO.getNotaFiscalSemInitialize(retConsReciNFe.getChNFe());
			}
		}
		if(notaFiscal == null) {
			throw new BusinessRuleException("NOTA_FISCAL_NAO_ENCONTRADA");
		}
		return notaFiscal;

	}

	@OpenSessionInView
	public void readAndExecuteXMLRetornoCancelamento(Integer cdEmpresa) {
		ParametroNFe parametroNFe 	= this.parametroNFeBO.get(cdEmpresa);
		NFeReader nFeReader 		= new NFeReader( parametroNFe );
		RetCancNFe retCancNFe		= null;
		try {
			retCancNFe	= nFeReader.carregarXMLRetornoCancelamento();
		} catch (IOException e) {
			System.err.println("ERRO AO LER XML DE RETORNO!!!");
			e.printStackTrace();
		}

		try {
			if (retCancNFe != null) {
				String chNFe = null;
			if( retCancNFe.getInfCanc().getChNFe() != null ) {
				chNFe	= retCancNFe.getInfCanc().getChNFe();	
			} else {
				// When infCanc has no key, the key is rebuilt from the original file name by
				// removing the cancellation-return prefix, ".xml" and every ".".
				chNFe = nFeReader.getOriginalFile().replace( TipoNfeEnvio.NFE_CANC_RET.getFilePrefix(), "" ).replace(".xml", "" ).replace(".", "");
			}
				
				NotaFiscal 			notaFiscal 			= this.notaFiscalBO.getNotaFiscalSemInitialize(chNFe);
				// This path gets its processor from NFProcessorFactory, not from
				// nfProcessorService.
				NFProcessor			nfProcessor			= NFProcessorFactory.createProcessor(notaFiscal);
				cancelamentoNFeProcessor.process(nfProcessor, notaFiscal, nFeReader, retCancNFe);
			}

		} catch (Exception e) {
			System.err.println(e.toString());
			e.printStackTrace();
		}

	}

	@OpenSessionInView
	public void readAndExecuteXMLRetornoLoteEventoCancelamento(Integer cdEmpresa) {
		ParametroNFe parametroNFe 	= this.parametroNFeBO.get(cdEmpresa);
		NFeReader nFeReader 		= new NFeReader( parametroNFe );
		NFeRetEnvEventoInterface	retEnvEvento	= null;
		try {
			retEnvEvento	= nFeReader.carregarXMLRetornoLoteEventoCancelamento();
		} catch (IOException e) {
			System.err.println("ERRO AO LER XML DE RETORNO!!!");
			e.printStackTrace();
		}

		try {
			if(retEnvEvento != null ) {
				String 	chNFe		= null;
				NFeInfEventoInterface 	infevento	= retEnvEvento.getRetEventoList().get(0).getInfEvento();
				if( infevento.getTpEvento().intValue() == TipoNfeEvento.CANCELAMENTO.getCdEvento().intValue() ) {
					chNFe	= infevento.getChNFe();
					if( chNFe != null ) {
						chNFe	= infevento.getChNFe();	
					} else { 
						// A missing key is rebuilt from the original file name by removing the
						// prefix for cancellation-event returns, ".xml" and every ".".
						chNFe	= nFeReader.getOriginalFile().replace( TipoNfeEnvio.NFE_EVT_CANC_RET.getFilePrefix(), "" ).replace(".xml", "" ).replace(".", "");
					}	
					

					NotaFiscal 			notaFiscal 			= this.notaFiscalBO.getNotaFiscalSemInitialize(chNFe);
					NFProcessor			nfProcessor			= NFProcessorFactory.createProcessor(notaFiscal);
					cancelamentoNFeProcessor.process( nfProcessor, notaFiscal, nFeReader, retEnvEvento );
					
				}	
			}

		} catch ( Exception e ) {
			System.err.println( e.toString() );
			e.printStackTrace();
		}

	}

}
