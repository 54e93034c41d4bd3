/*
 * Holds the data of one import operation that belongs to a NotaEntradaEscrita and may also point
 * to an ItemNotaFornecedor. It carries the import document type and number, the PIS and COFINS
 * amounts, the clearance place, state and dates, the exporter code, the transport route, the AFRMM
 * value, the import form, the acquirer's CNPJ and state, and a list of AdicaoImportacao children.
 * Every setter first stores the new value and then reports it through one shared
 * PropertyChangeSupport, so registered listeners see each change. Add children through
 * addAdicaoImportacao, which also points each child back to this operation.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.DocumentoImportacao;
import com.belrifen.antara.enums.FormaImportacaoIntermediacao;
import com.belrifen.antara.enums.InformacoesSobreExportacao;
import com.belrifen.antara.enums.ViaTransporteInternacional;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class OperacaoImportacao implements Serializable {

	/**
	 * Plain identifier: the class overrides neither equals nor hashCode, so two instances match
	 * only when they are the same object.
	 */
	private Integer idOperacaoImportacao;
	private NotaEntradaEscrita notaEntradaEscrita;
	private DocumentoImportacao dmCodigoDocumentoImportacao;
	private String nrDocumentoImportacao;
	private Double pisImportacao;
	private Double cofinsImportacao;
	private InformacoesSobreExportacao dmTipoConhecimentoTransporte;
	private Date dataStamp;
	private String usuarioStamp;
	private LocalDate dtRegistro;
	private String localDesembaraco;
	private String ufDesembaraco;
	private LocalDate dtDesembaraco;
	private String cdExportador;
	/**
	 * Stays null until the setter or the first addAdicaoImportacao call fills it, so callers of
	 * getAdicoesImportacoes must handle null.
	 */
	private List<AdicaoImportacao> adicoesImportacoes;
	private ItemNotaFornecedor itemNotaFornecedor;
	private ViaTransporteInternacional viaTransporteInternacional;
	private Double valorAFRMM;
	private FormaImportacaoIntermediacao formaImportacao;
	private String cnpjAdquirinteEncomendante;
	private String ufAdquirinteEncomendante;
	
	/**
	 * Every setter uses this to notify listeners, with this object as the event source; because
	 * the field is not transient, it is serialized together with the object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Registers a listener for all properties; a listener added twice is notified twice for each
	 * change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	public Date getDataStamp() {
		return this.dataStamp;
	}

	/**
	 * Like every setter here, it fires only after the field is assigned, so a listener calling
	 * getDataStamp already sees the new value; setting an equal non-null Date again fires nothing.
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport
				.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}


	public Integer getIdOperacaoImportacao() {
		return idOperacaoImportacao;
	}

	public void setIdOperacaoImportacao(Integer idOperacaoImportacao) {
		Integer oldValue = this.idOperacaoImportacao;
		this.idOperacaoImportacao = idOperacaoImportacao;
		changeSupport.firePropertyChange("idOperacaoImportacao", oldValue,
				idOperacaoImportacao);
	}

	public NotaEntradaEscrita getNotaEntradaEscrita() {
		return notaEntradaEscrita;
	}

	public void setNotaEntradaEscrita(NotaEntradaEscrita notaEntradaEscrita) {
		NotaEntradaEscrita oldValue = this.notaEntradaEscrita;
		this.notaEntradaEscrita = notaEntradaEscrita;
		changeSupport.firePropertyChange("notaEntradaEscrita", oldValue,
				notaEntradaEscrita);
	}

	public DocumentoImportacao getDmCodigoDocumentoImportacao() {
		return dmCodigoDocumentoImportacao;
	}

	/**
	 * The event goes out under the name dmCodDocImp, not the field name, so a listener that
	 * filters by property name must use that string; the same holds for numDocImp, pisImp,
	 * cofinsImp and dmTpChc below.
	 */
	public void setDmCodigoDocumentoImportacao(
			DocumentoImportacao dmCodDocImp) {
		DocumentoImportacao oldValue = this.dmCodigoDocumentoImportacao;
		this.dmCodigoDocumentoImportacao = dmCodDocImp;
		changeSupport.firePropertyChange("dmCodDocImp", oldValue,
				dmCodDocImp);
	}

	public String getNrDocumentoImportacao() {
		return nrDocumentoImportacao;
	}

	public void setNrDocumentoImportacao(String numDocImp) {
		String oldValue = this.nrDocumentoImportacao;
		this.nrDocumentoImportacao = numDocImp;
		changeSupport.firePropertyChange("numDocImp", oldValue, numDocImp);
	}

	public Double getPisImportacao() {
		return pisImportacao;
	}

	/**
	 * Double equality decides whether an event fires: changing 12.5 to 12.5 fires nothing, while
	 * changing null to 12.5 fires with an old value of null.
	 */
	public void setPisImportacao(Double pisImp) {
		Double oldValue = this.pisImportacao;
		this.pisImportacao = pisImp;
		changeSupport.firePropertyChange("pisImp", oldValue, pisImp);
	}

	public Double getCofinsImportacao() {
		return cofinsImportacao;
	}

	public void setCofinsImportacao(Double cofinsImp) {
		Double oldValue = this.cofinsImportacao;
		this.cofinsImportacao = cofinsImp;
		changeSupport.firePropertyChange("cofinsImp", oldValue, cofinsImp);
	}

	public InformacoesSobreExportacao getDmTipoConhecimentoTransporte() {
		return dmTipoConhecimentoTransporte;
	}

	public void setDmTipoConhecimentoTransporte(
			InformacoesSobreExportacao dmTpChc) {
		InformacoesSobreExportacao oldValue = this.dmTipoConhecimentoTransporte;
		this.dmTipoConhecimentoTransporte = dmTpChc;
		changeSupport.firePropertyChange("dmTpChc", oldValue, dmTpChc);
	}
	
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
		this.itemNotaFornecedor = itemNotaFornecedor;
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public String getLocalDesembaraco() {
		return localDesembaraco;
	}

	public void setLocalDesembaraco(String localDesembaraco) {
		String oldValue = this.localDesembaraco;
		this.localDesembaraco = localDesembaraco;
		changeSupport.firePropertyChange("localDesembaraco", oldValue, localDesembaraco);
	}

	public String getUfDesembaraco() {
		return ufDesembaraco;
	}

	public void setUfDesembaraco(String ufDesembaraco) {
		String oldValue = this.ufDesembaraco;
		this.ufDesembaraco = ufDesembaraco;
		changeSupport.firePropertyChange("ufDesembaraco", oldValue, ufDesembaraco);
	}

	public LocalDate getDtRegistro() {
		return dtRegistro;
	}

	public void setDtRegistro(LocalDate dtRegistro) {
		LocalDate oldValue = this.dtRegistro;
		this.dtRegistro = dtRegistro;
		changeSupport.firePropertyChange("dtRegistro", oldValue, dtRegistro);
	}

	public LocalDate getDtDesembaraco() {
		return dtDesembaraco;
	}

	public void setDtDesembaraco(LocalDate dtDesembaraco) {
		LocalDate oldValue = this.dtDesembaraco;
		this.dtDesembaraco = dtDesembaraco;
		changeSupport.firePropertyChange("dtDesembaraco", oldValue, dtDesembaraco);
	}

	public String getCdExportador() {
		return cdExportador;
	}

	public void setCdExportador(String cdExportador) {
		String oldValue = this.cdExportador;
		this.cdExportador = cdExportador;
		changeSupport.firePropertyChange("cdExportador", oldValue, cdExportador);
	}

	public List<AdicaoImportacao> getAdicoesImportacoes() {
		return adicoesImportacoes;
	}

	/**
	 * Only the reference is replaced; passing the same list back after editing it, or a different
	 * list with equal elements, fires no event because the old and new values compare equal.
	 */
	public void setAdicoesImportacoes(List<AdicaoImportacao> adicoesImportacoes) {
		List<AdicaoImportacao> oldValue = this.adicoesImportacoes;
		this.adicoesImportacoes = adicoesImportacoes;
		changeSupport.firePropertyChange("adicoesImportacoes", oldValue, adicoesImportacoes);
	}
	
	public ViaTransporteInternacional getViaTransporteInternacional() {
		return viaTransporteInternacional;
	}

	/**
	 * isViaMaritima reads this value, so a change here changes that method's answer at once.
	 */
	public void setViaTransporteInternacional(ViaTransporteInternacional viaTransporteInternacional) {
		Object oldValue = this.viaTransporteInternacional;
		this.viaTransporteInternacional = viaTransporteInternacional;
		changeSupport.firePropertyChange("viaTransporteInternacional", oldValue, viaTransporteInternacional);
	}

	public Double getValorAFRMM() {
		return valorAFRMM;
	}

	public void setValorAFRMM(Double valorAFRMM) {
		Object oldValue = this.valorAFRMM;
		this.valorAFRMM = valorAFRMM;
		changeSupport.firePropertyChange("valorAFRMM", oldValue, valorAFRMM);
	}

	public FormaImportacaoIntermediacao getFormaImportacao() {
		return formaImportacao;
	}

	public void setFormaImportacao(FormaImportacaoIntermediacao formaImportacao) {
		Object oldValue = this.formaImportacao;
		this.formaImportacao = formaImportacao;
		changeSupport.firePropertyChange("formaImportacao", oldValue, formaImportacao);
	}

	public String getCnpjAdquirinteEncomendante() {
		return cnpjAdquirinteEncomendante;
	}

	public void setCnpjAdquirinteEncomendante(String cnpjAdquirinteEncomendante) {
		Object oldValue = this.cnpjAdquirinteEncomendante;
		this.cnpjAdquirinteEncomendante = cnpjAdquirinteEncomendante;
		changeSupport.firePropertyChange("cnpjAdquirinteEncomendante", oldValue, cnpjAdquirinteEncomendante);
	}

	public String getUfAdquirinteEncomendante() {
		return ufAdquirinteEncomendante;
	}

	public void setUfAdquirinteEncomendante(String ufAdquirinteEncomendante) {
		Object oldValue = this.ufAdquirinteEncomendante;
		this.ufAdquirinteEncomendante = ufAdquirinteEncomendante;
		changeSupport.firePropertyChange("ufAdquirinteEncomendante", oldValue, ufAdquirinteEncomendante);
	}

	/**
	 * Creates the list on first use, then sets the child's back-reference before appending it, so
	 * the child already points to this operation when it joins the list. No property change event
	 * fires, and duplicates are not checked, so adding the same child twice stores it twice. A
	 * null argument throws NullPointerException at the back-reference call, after the empty list
	 * may already have been created.
	 */
	public void addAdicaoImportacao(AdicaoImportacao adicaoImportacao) {
		if (adicoesImportacoes == null) {
			adicoesImportacoes = new ArrayList<AdicaoImportacao>();
		}
		adicaoImportacao.setOperacaoImportacao(this);
		adicoesImportacoes.add(adicaoImportacao);
	}
	
	/**
	 * True only when the route is MARITIMA; a null route returns false instead of throwing,
	 * because the enum is compared by reference.
	 */
	public boolean isViaMaritima() {
		return ViaTransporteInternacional.MARITIMA == this.viaTransporteInternacional;		
	}
	
}
