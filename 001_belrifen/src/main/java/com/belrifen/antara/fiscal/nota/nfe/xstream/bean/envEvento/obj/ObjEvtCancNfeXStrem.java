/*
 * Builds the envEvento cancellation request that XStream serializes: versao and xmlns are
 * attributes, idLote is a child element, and each evento is written directly under the root. The
 * parameter constructor fills the batch from a NotaFiscal and its event list, creating one evento
 * per EventoNotaFiscal, each holding one infEvento with one detEvento. Event times are formatted
 * through a DataHoraPadraoNFeEmpresaBuilder built from the note's company.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj;

import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.service.DataHoraPadraoNFeEmpresaBuilder;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.AbstractEvtCancNfeXStrem;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.EvtCancNfeInterface;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe que representa o Objeto Cancelamento de NFe para o uso no XStream 
 */
@XStreamAlias("envEvento")
public class ObjEvtCancNfeXStrem extends AbstractEvtCancNfeXStrem implements
		EvtCancNfeInterface {
	
	
	@XStreamAlias("versao")
	@XStreamAsAttribute
	protected String versao;
	 
	@XStreamAlias("xmlns")
	@XStreamAsAttribute
	public String xmlns;
	
	/**
	 * It has no alias, so XStream writes it under its field name, idLote.
	 */
	protected String idLote;
	
	@XStreamImplicit(itemFieldName="evento")
	protected List<ObjEventoNfeXStrem> evento = new ArrayList<ObjEventoNfeXStrem>();


	public ObjEvtCancNfeXStrem() {
		
	}

	public ObjEvtCancNfeXStrem(ParametroNFe parametroNFe, NotaFiscal notaFiscal, List<EventoNotaFiscal> eventosNotaFiscalList) {
		this();
		// The builder is created once per batch and reused for every event's date-time.
		DataHoraPadraoNFeEmpresaBuilder dataHoraBuilder = new DataHoraPadraoNFeEmpresaBuilder(notaFiscal.getEmpresa());
		ObjEvtCancNfeXStrem evtCancNfeXStrem = this;
		evtCancNfeXStrem.setIdLote(notaFiscal.getNrNotaFiscal());
		evtCancNfeXStrem.setVersao(parametroNFe.getVersaoLeiauteCCe());
		evtCancNfeXStrem.setXmlns("http://www.oobj.com.br/nfe");
		
		// A null or empty list yields a batch with no evento elements.
		if(eventosNotaFiscalList != null && !eventosNotaFiscalList.isEmpty()) {
			for(EventoNotaFiscal evento : eventosNotaFiscalList) {
				ObjEventoNfeXStrem eventoNfe = new ObjEventoNfeXStrem();
				ObjInfEventoNfeXStrem infEvento = new ObjInfEventoNfeXStrem();
				// The reception organ code and the cancellation justification must be non-null,
				// because toString and trim are called on them directly and would throw
				// NullPointerException.
				infEvento.setcOrgao(evento.getCdOrgaoRecepcao().toString());
				infEvento.setCnpj(notaFiscal.getEmpresa().getNrCnpjCpf());
				infEvento.setChNFe(notaFiscal.getChaveNFe());
				infEvento.setDhEvento(dataHoraBuilder.montaDataHoraEvento(evento.getDtEvento()));
				infEvento.setTpEvento(TipoNfeEvento.CANCELAMENTO.getTpEvento().toString());
				// The sequence is always 1 for each event in the batch, whatever its position in
				// the list.
				infEvento.setnSeqEvento("1");
				infEvento.setVerEvento(parametroNFe.getVersaoEventoCCe());
				eventoNfe.getInfEvento().add(infEvento);
				
				ObjDetEventoNfeXStrem detEventoNfe = new ObjDetEventoNfeXStrem();
				detEventoNfe.setDescEvento(TipoNfeEvento.CANCELAMENTO.getEventoName());
				detEventoNfe.setnProt(notaFiscal.getNumeroProtocolo());
				detEventoNfe.setxJust(notaFiscal.getTxJustificativaCancelamento().trim());
				// detEvento is attached after infEvento was already added to eventoNfe, which
				// works because the list holds the same object.
				infEvento.getDetEvento().add(detEventoNfe);
				
				evtCancNfeXStrem.getEvento().add(eventoNfe);
			}
		}
	}


	public String getVersao() {
		return versao;
	}
	
	public void setVersao(String versao) {
		this.versao = versao;
	}
	
	public String getXmlns() {
		return xmlns;
	}
	
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}
	

	public String getIdLote() {
		return idLote;
	}

	public void setIdLote(String idLote) {
		this.idLote = idLote;
	}

	public List<ObjEventoNfeXStrem> getEvento() {
		return evento;
	}

	public void setEvento(List<ObjEventoNfeXStrem> evento) {
		this.evento = evento;
	}
	
}
