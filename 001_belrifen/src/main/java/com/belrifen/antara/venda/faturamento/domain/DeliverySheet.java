/*
 * Models a delivery sheet header, with its item lines and its links to Romaneio records. The
 * header holds a series, number, client, company, emission date, situação and audit stamps.
 * Setters fire bound property events to both global and per-property listeners, and getters marked
 * with AnnotatedTableColumn supply five table columns. The two list getters create an empty list
 * on first access. Romaneio membership is checked through the DeliverySheetRomaneio links, and
 * toFormattedString writes the header as one semicolon-separated line.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.SituacaoDeliverySheet;
import com.belrifen.antara.geral.domain.ClienteDePara;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class DeliverySheet implements Serializable {

	private Integer idDeliverySheet;
	private SerieNotaFiscal serieNotaFiscal;
	private Integer nrDeliverySheet;
	private String txObservacao;
	private Pessoa cliente;
	private Empresa empresa;
	private LocalDate dtEmissao;
	private SituacaoDeliverySheet situacao;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Transient, so it is not serialized and is null on a deserialized copy. It also appears in
	 * neither toString nor toFormattedString.
	 */
	private transient ClienteDePara clienteDePara;

	private List<ItemDeliverySheet> itensDeliveriesSheets;

	private List<DeliverySheetRomaneio> deliveriesSheetsRomaneios;

	/**
	 * Each setter saves the old value, assigns the new one, then fires with the field's new value.
	 * PropertyChangeSupport drops events whose old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);	
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);	
	}

	/**
	 * Per-property registration: the listener gets only events whose name matches p, such as
	 * "situacao".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);	
	}
	
	public void removePropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);	
	}

	/**
	 * Column indices 0 to 4 are spread over getIdDeliverySheet, getNrDeliverySheet,
	 * getClienteFormatted, getDtEmissao and getSituacao, each with its own columnNameKey.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="CONTROLE")
	public Integer getIdDeliverySheet() {
		return idDeliverySheet;
	}

	public void setIdDeliverySheet(Integer pIdDeliverySheet) {
		Object oldValue = idDeliverySheet;
		this.idDeliverySheet = pIdDeliverySheet;
		changeSupport.firePropertyChange("idDeliverySheet", oldValue, idDeliverySheet); 
	}

	public SerieNotaFiscal getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(SerieNotaFiscal pSerieNotaFiscal) {
		Object oldValue = serieNotaFiscal;
		this.serieNotaFiscal = pSerieNotaFiscal;
		changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal); 
	}

	@AnnotatedTableColumn(column=1, columnNameKey="DELIVERY_SHEET")
	public Integer getNrDeliverySheet() {
		return nrDeliverySheet;
	}

	public void setNrDeliverySheet(Integer pNrDeliverySheet) {
		Object oldValue = nrDeliverySheet;
		this.nrDeliverySheet = pNrDeliverySheet;
		changeSupport.firePropertyChange("nrDeliverySheet", oldValue, nrDeliverySheet); 
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String pTxObservacao) {
		Object oldValue = txObservacao;
		this.txObservacao = pTxObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao); 
	}

	public Pessoa getCliente() {
		return cliente;
	}
	
	/**
	 * Gives the table a display string rather than the Pessoa itself. When no client is set it
	 * returns null instead of throwing.
	 */
	@AnnotatedTableColumn(column=2, columnNameKey="CLIENTE")
	public String getClienteFormatted() {
		return cliente != null ? this.cliente.getPessoaFormatado() : null;
	}

	public void setCliente(Pessoa pCliente) {
		Object oldValue = cliente;
		this.cliente = pCliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente); 
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa pEmpresa) {
		Object oldValue = empresa;
		this.empresa = pEmpresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa); 
	}

	@AnnotatedTableColumn(column=3, columnNameKey="DATA_EMISSAO")
	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate pDtEmissao) {
		Object oldValue = dtEmissao;
		this.dtEmissao = pDtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao); 
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date pDataStamp) {
		Object oldValue = dataStamp;
		this.dataStamp = pDataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp); 
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String pUsuarioStamp) {
		Object oldValue = usuarioStamp;
		this.usuarioStamp = pUsuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp); 
	}

	public ClienteDePara getClienteDePara() {
		return clienteDePara;
	}

	public void setClienteDePara(ClienteDePara pClienteDePara) {
		Object oldValue = clienteDePara;
		this.clienteDePara = pClienteDePara;
		changeSupport.firePropertyChange("clienteDePara", oldValue, clienteDePara); 
	}

	/**
	 * On the first call it creates and keeps an empty ArrayList, firing no event, so callers can
	 * add items straight to the returned list. A later setItensDeliveriesSheets replaces the whole
	 * list and fires "itensDeliveriesSheets".
	 */
	public List<ItemDeliverySheet> getItensDeliveriesSheets() {
		if (this.itensDeliveriesSheets != null) {
			return this.itensDeliveriesSheets;
		}
		this.itensDeliveriesSheets = new ArrayList<ItemDeliverySheet>();
		return this.itensDeliveriesSheets;
	}

	public void setItensDeliveriesSheets(List<ItemDeliverySheet> pItensDeliveriesSheets) {
		Object oldValue = itensDeliveriesSheets;
		this.itensDeliveriesSheets = pItensDeliveriesSheets;
		changeSupport.firePropertyChange("itensDeliveriesSheets", oldValue, itensDeliveriesSheets); 
	}
	
	public void setSituacao(SituacaoDeliverySheet pSituacao) {
		Object oldValue = situacao;
		this.situacao = pSituacao;
		changeSupport.firePropertyChange("situacao", oldValue, situacao); 
	}	
	
	@AnnotatedTableColumn(column=4, columnNameKey="SITUACAO")
	public SituacaoDeliverySheet getSituacao() {
		return this.situacao;
	}

	/**
	 * Uses the same lazy creation as the item list. The empty list is stored, so anything added to
	 * the returned list stays on this sheet.
	 */
	public List<DeliverySheetRomaneio> getDeliveriesSheetsRomaneios() {
		if (this.deliveriesSheetsRomaneios != null) {
			return this.deliveriesSheetsRomaneios;
		}
		this.deliveriesSheetsRomaneios = new ArrayList<DeliverySheetRomaneio>();
		return this.deliveriesSheetsRomaneios;
	}
	
	public void setDeliveriesSheetsRomaneios(List<DeliverySheetRomaneio> pDeliveriesSheetsRomaneios) {
		Object oldValue = deliveriesSheetsRomaneios;
		this.deliveriesSheetsRomaneios = pDeliveriesSheetsRomaneios;
		changeSupport.firePropertyChange("deliveriesSheetsRomaneios", oldValue, deliveriesSheetsRomaneios); 
	}
	
	/**
	 * Reads the romaneio links field directly rather than through the lazy getter. It maps each
	 * link to its Romaneio id in list order and keeps any duplicates.
	 */
	public List<Integer> getIdsRomaneios() {
		List<Integer> ids = new ArrayList<Integer>();
		for (DeliverySheetRomaneio deliverySheetRomaneio : deliveriesSheetsRomaneios) {
			ids.add(deliverySheetRomaneio.getRomaneio().getIdRomaneio());
		}
		
		return ids;
	}
	
	/**
	 * Returns false at once for a null romaneio. Otherwise it scans the links, compares each with
	 * Romaneio.equals and stops at the first match.
	 */
	public boolean containsRomaneio(Romaneio romaneio) {
		if (romaneio == null) {
			return false;
		}
		
		for (DeliverySheetRomaneio deliverySheetRomaneio : deliveriesSheetsRomaneios) {
			if (deliverySheetRomaneio.getRomaneio().equals(romaneio)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// Includes only the id, number and emission date; the client, lists and stamps stay out.
		return "[DeliverySheet: idDeliverySheet:"+idDeliverySheet
		+", nrDeliverySheet:"+nrDeliverySheet
		+", dtEmissao:"+dtEmissao+"]";
	}
	
	/**
	 * Builds a semicolon-separated line of four columns. The first is the series number, passed to
	 * StrUtil.lpad with length 3 and "0", followed directly by nrDeliverySheet; for example,
	 * series "1" and number 42 give "00142". The others are a literal "0", dtEmissao in
	 * LocalDate.toString form (yyyy-MM-dd) and txObservacao. Only the first column goes through
	 * appendColumnSemSeparador; the rest use appendColumn. The method dereferences
	 * serieNotaFiscal, nrDeliverySheet and dtEmissao, so all three must be set before calling it.
	 */
	public String toFormattedString() {
		LineWriter writer = new LineWriter(";");
		writer.appendColumnSemSeparador(StrUtil.lpad(this.serieNotaFiscal.getNrSerie(), 3, "0") + this.nrDeliverySheet.toString())
		.appendColumn("0")
		.appendColumn(this.dtEmissao.toString())
		.appendColumn(this.txObservacao);
		
		return writer.toString();
	}
}
