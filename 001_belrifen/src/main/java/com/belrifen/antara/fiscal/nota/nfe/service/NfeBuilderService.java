/*
 * Writes NF-e related XML documents to files, one public method per kind of document. Each method
 * picks a file name from the TipoNfeEnvio prefix for that kind plus an identifier of the note,
 * event or numbering, and obtains or builds the XmlTranslatableGenerator that supplies the
 * content. All of them funnel into salvarXML, which renders the generator through
 * getXmlWithNoSpecialCaracter and passes the text to a fresh NfeBuilder configured by the
 * ParametroNFe. NfeBuilder writes the file with the ".xml" extension. The service keeps no state
 * between calls.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeEnvioCancelamento;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.NumeracaoInutilizada;
import com.belrifen.antara.fiscal.nota.nfe.IdentificacaoNotaEletronica;
import com.belrifen.antara.fiscal.nota.nfe.InutilizadorNotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.NfeBuilder;
import com.belrifen.antara.fiscal.nota.nfe.NotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.AbstractXmlContentTranslatedGenerator;
import com.belrifen.antara.fiscal.nota.nfe.xstream.XmlTranslatableGenerator;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.custom.EnvMailNFe;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.custom.XPedNFeDistribuicao;
import com.belrifen.antara.fiscal.nota.nfe.xstream.factory.AntaraConsReciNFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.xstream.factory.EnvMailNFeFactory;
import com.belrifen.antara.fiscal.nota.nfe.xstream.factory.XPedNFeDistribuicaoFactory;
import com.belrifen.business.annotation.AntaraService;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class NfeBuilderService {

	public File salvarXML(ParametroNFe parametroNFe, XmlTranslatableGenerator xmlTranslatableGenerator,String fileName) throws IOException {
		// A new NfeBuilder is created on each call, so the ParametroNFe given here is the only
		// configuration used for this file.
		NfeBuilder nfeBuilder = new NfeBuilder(parametroNFe);
		String xml = getXmlWithNoSpecialCaracter(xmlTranslatableGenerator);
		return nfeBuilder.salvarXML(xml, fileName, ".xml");
	}
	
	/**
	 * The rendering step is a protected method, so a subclass can change how the generator's text
	 * is produced without touching any of the salvar methods.
	 */
	protected String getXmlWithNoSpecialCaracter(XmlTranslatableGenerator xmlTranslatableGenerator) {
		return xmlTranslatableGenerator.toXMLTranslated();
	}
	
	public File salvarXMLInutilizacao(ParametroNFe parametroNFe,NumeracaoInutilizada bean) throws IOException {
		InutilizadorNotaFiscalEletronica inutilizadorNotaFiscalEletronica = new InutilizadorNotaFiscalEletronica(bean);
		// The inutilization file is keyed by the numbering record's id, not by a note key.
		String fileName = TipoNfeEnvio.NFE_INUT.getFilePrefix() + bean.getIdNumeracaoInutilizada();
		File xmlFile = salvarXML(parametroNFe, inutilizadorNotaFiscalEletronica, fileName);
		return xmlFile;
	}

	public File salvarXMLNotaFiscalEletronica(ParametroNFe parametroNFe, NotaFiscalEletronica nfe, NotaFiscal notaFiscal) throws IOException {
		// Here the id is converted with toString, so a NotaFiscal without an id fails with a
		// NullPointerException before any file is written.
		String fileName = TipoNfeEnvio.NFE_ENVI.getFilePrefix() + notaFiscal.getIdNotaFiscal().toString();
		return salvarXML(parametroNFe, nfe, fileName);
	}

	public File salvarXMLCancelamento(ParametroNFe parametroNFe, XmlTranslatableGenerator xmlTranslatableGenerator,NotaFiscal notaFiscal,EventoNotaFiscal eventoNotaFiscal) throws IOException {
		String fileName = null;
		TipoNfeEnvio tipoNfeEnvio = null;
		// The name depends on the cancellation mode in the parameters, compared case-insensitively
		// with the EVENTO value, so getDmTipoEnvioCancelamento must not be null. Event mode is
		// keyed by the event id, and any other mode falls back to NFE_CANC keyed by the access
		// key.
		if(TipoNfeEnvioCancelamento.EVENTO.getValue().equalsIgnoreCase(parametroNFe.getDmTipoEnvioCancelamento().getValue())){
			if(parametroNFe.getAutenticador() == AutenticadorNfe.BELRIFEN){
				tipoNfeEnvio  = TipoNfeEnvio.NFE_EVT_ENV;
				// Example: event id 42 gives the prefix followed by "000000000000042", 15 digits.
				// leftPad never truncates, so ids longer than 15 digits keep their full length.
				fileName = tipoNfeEnvio.getFilePrefix() + StringUtils.leftPad(eventoNotaFiscal.getIdEventoNotaFiscal().toString(), 15, "0");
			}else{
				tipoNfeEnvio  = TipoNfeEnvio.NFE_EVT_CANC_ENV;
				// Example: event id 42 gives the prefix, then "1", then "00000000000042". The
				// 14-digit pad plus the leading "1" also totals 15 characters.
				fileName = tipoNfeEnvio.getFilePrefix() + "1" + StringUtils.leftPad(eventoNotaFiscal.getIdEventoNotaFiscal().toString(), 14, "0");
			}
		}else{
			tipoNfeEnvio  = TipoNfeEnvio.NFE_CANC;
			fileName = tipoNfeEnvio.getFilePrefix() + notaFiscal.getChaveNFe();
		}
		// Unlike the other methods, the cancellation content comes from the caller's generator.
		// Only the file name is decided here.
		return salvarXML(parametroNFe, xmlTranslatableGenerator, fileName);
	}

	
	public File salvarXMLReconsultar(ParametroNFe parametroNFe,NotaFiscal notaFiscal) throws IOException {
		// When either argument is null, nothing is written and null is returned, so callers must
		// handle a null File.
		if(parametroNFe!=null && notaFiscal!=null){
			IdentificacaoNotaEletronica identificacaoNotaEletronica = new IdentificacaoNotaEletronica(notaFiscal,parametroNFe);
			AbstractXmlContentTranslatedGenerator xmlTranslatableGenerator = AntaraConsReciNFeFactory.create(identificacaoNotaEletronica);
			// String concatenation is used here, so a null id would produce the text "null" in the
			// name instead of throwing.
			String fileName = TipoNfeEnvio.NFE_CONS_NF.getFilePrefix() + notaFiscal.getIdNotaFiscal();
			return salvarXML(parametroNFe,xmlTranslatableGenerator,fileName);
		}
		return null;
	}
	
	public File salvarXMLPedProcessamentoNFeDistribuicaoReconsultar(ParametroNFe parametroNFe,NotaFiscal notaFiscal) throws IOException {
		if(parametroNFe!=null && notaFiscal!=null){
			// The distribution request depends on the environment type from the parameters, and
			// its file is named by the note's access key.
			XPedNFeDistribuicao xPedNFeDistribuicao = XPedNFeDistribuicaoFactory.create(parametroNFe.getTipoAmbiente(), notaFiscal);
			String fileName = TipoNfeEnvio.PED_PROC_NFE_PROC.getFilePrefix() + notaFiscal.getChaveNFe();
			return salvarXML(parametroNFe, xPedNFeDistribuicao, fileName);
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public void salvarXMLEnvioEmail(ParametroNFe parametroNFe,NotaFiscal notaFiscal) throws IOException {
		EnvMailNFe envMailNFe = EnvMailNFeFactory.create(notaFiscal);
		String fileName = TipoNfeEnvio.ENVIO_EMAIL.getFilePrefix() + notaFiscal.getChaveNFe();
		// The File returned by salvarXML is dropped, so callers of this method cannot learn where
		// the e-mail request was written.
		salvarXML(parametroNFe, envMailNFe, fileName);
	}
}
