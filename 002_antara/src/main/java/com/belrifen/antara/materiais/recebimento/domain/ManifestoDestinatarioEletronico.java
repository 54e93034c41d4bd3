/*
 * Holds one received electronic invoice as seen for a company: issue date, issuer name and CNPJ,
 * access key, amount, invoice status, manifest situation, the issue date of the matching supplier
 * invoice, and the events sent for it. Most setters keep the old value and then fire a bean
 * property change, so a bound view or listener learns of each change. setId, the stamp fields and
 * dmSelecionada are set without any event. The String overloads of the date and amount setters
 * parse text and then pass through the typed setters, and add links each event back to this
 * manifest.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SituacaoManifestoDestinatarioEnum;
import com.belrifen.antara.enums.SituacaoNotaFiscalManifestoDestinatarioEnum;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ManifestoDestinatarioEletronico implements Serializable,
											CheckTableInterface {

	private Integer id;
	private Empresa empresa;
	private LocalDate dtEmissao;
	private String emitente;
	private String cnpjEmitente;
	private String chaveNFe;
	private Double vlNota;
	private SituacaoNotaFiscalManifestoDestinatarioEnum dmStatusNota;
	private SituacaoManifestoDestinatarioEnum dmSituacao;
	private LocalDate dtEmissaoAntara;
	private List<EventoManifestoDestinatarioEletronico> eventos;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmSelecionada;

	/**
	 * Every firing setter uses this. PropertyChangeSupport fires nothing when the old and new
	 * values are equal and non-null, so setting the same chave twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * ID
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Dt Emissao
	 */
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	/**
	 * Parses text in the year-month-day pattern into a LocalDate and hands it to the typed setter,
	 * so listeners see a dtEmissao event. If the text does not parse, or is null, the exception is
	 * caught, the previous date stays and no event fires.
	 */
	public void setDtEmissao(String dtEmissaoAsString) {
		try {
			 this.setDtEmissao(new LocalDate(new SimpleDateFormat("yyyy-MM-dd").parse(dtEmissaoAsString)));
		}  catch (Exception e)  {
			return;
		}
	}

	/**
	 * Emitente
	 */
	public String getEmitente() {
		return emitente;
	}
	public void setEmitente(String emitente) {
		Object oldValue = this.emitente;
		this.emitente = emitente;
		changeSupport.firePropertyChange("emitente", oldValue, emitente);
	}


	/**
	 * CNPJ Emitente
	 */
	public String getCnpjEmitente() {
		return cnpjEmitente;
	}
	public void setCnpjEmitente(String cnpj) {
		Object oldValue = this.cnpjEmitente;
		this.cnpjEmitente = cnpj;
		changeSupport.firePropertyChange("cnpjEmitente", oldValue, cnpj);
	}

	/**
	 * Chave NF-e
	 */
	public String getChaveNFe() {
		return chaveNFe;
	}
	public void setChaveNFe(String chaveNFe) {
		Object oldValue = this.chaveNFe;
		this.chaveNFe = chaveNFe;
		changeSupport.firePropertyChange("chaveNFe", oldValue, chaveNFe);
	}

	/**
	 * Status Nota
	 */
	public SituacaoNotaFiscalManifestoDestinatarioEnum getDmStatusNota() {
		return dmStatusNota;
	}
	public void setDmStatusNota(SituacaoNotaFiscalManifestoDestinatarioEnum dmStatusNota) {
		Object oldValue = this.dmStatusNota;
		this.dmStatusNota = dmStatusNota;
		changeSupport.firePropertyChange("dmStatusNota", oldValue, dmStatusNota);
	}


	/**
	 * Situacao
	 */
	public SituacaoManifestoDestinatarioEnum getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(SituacaoManifestoDestinatarioEnum dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * Vl. Nota
	 */
	public Double getVlNota() {
		return vlNota;
	}
	public void setVlNota(Double vlNota) {
		Object oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}

	/**
	 * Parses with Double. "1500.75" sets 1500.75 and fires vlNota. A comma decimal such as
	 * "1500,75", or null, throws inside the try, so the old amount is kept and no event fires.
	 */
	public void setVlNota(String vlNotaAsString) {
		try {
			 this.setVlNota(new Double(vlNotaAsString));
		}  catch (Exception e)  {
			return;
		}
	}

	/**
	 * Dt Emissao Antara
	 */
	public LocalDate getDtEmissaoAntara() {
		return dtEmissaoAntara;
	}
	public void setDtEmissaoAntara(LocalDate dtEmissaoAntara) {
		Object oldValue = this.dtEmissaoAntara;
		this.dtEmissaoAntara = dtEmissaoAntara;
		changeSupport.firePropertyChange("dtEmissaoAntara", oldValue, dtEmissaoAntara);
	}

	/**
	 * Eventos
	 */
	public List<EventoManifestoDestinatarioEletronico> getEventos() {
		return eventos;
	}
	public void setEventos(List<EventoManifestoDestinatarioEletronico> eventos) {
		Object oldValue = this.eventos;
		this.eventos = eventos;
		changeSupport.firePropertyChange("eventos", oldValue, eventos);
	}

	/**
	 * On first use the list is created through setEventos, which fires one eventos event. Later
	 * adds change the list in place and fire nothing. The event is then pointed back at this
	 * manifest so both sides refer to each other.
	 */
	public void add(EventoManifestoDestinatarioEletronico evento) {
		if (this.getEventos() == null) {
			this.setEventos(new ArrayList<EventoManifestoDestinatarioEletronico>());
		}
		this.getEventos().add(evento);
		evento.setManifesto(this);
	}

	/**
	 * Data Stamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * The stamp fields and dmSelecionada fire no change event, unlike the fields above.
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}
}
