/*
 * Holds one raw-material inspection record as a JavaBean: its links to company, supplier,
 * inspector, shipment lot, production order, operator and machine, plus its dates and times, piece
 * count, notes, the list of inspected items and a separate list of defect summaries. Every setter
 * stores the new value and then fires a property change event named after the field through one
 * shared PropertyChangeSupport, so listeners registered with addPropertyChangeListener see each
 * edit. Identity rests on the id alone, since equals and hashCode look at no other field.
 * Attaching items through addInspecaoMateriaPrimaItem also sets each item's back-reference to this
 * inspection.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class InspecaoMateriaPrima implements Serializable {

	
	/**
	 * Sole field read by equals and hashCode; while it is null the instance is equal only to
	 * itself.
	 */
	private Integer idInspecaoMateriaPrima;
	private Empresa empresa;
	private Pessoa fornecedor;
	private Pessoa inspetor;
	private LoteExpediente loteExpediente;
	private OrdemProducao ordemProducao;
	private Integer nrInspecaoMateriaPrima;
	private String dmTipo;
	private String dmParcial;
	private LocalDate dtSaida;
	private LocalDate dtChegada;
	private Date hrInicio;
	private Date hrFim;
	private ZonaCouroDetalhe zonaCouro;
	private Integer qtPecas;
	private String txContato;
	private String txObservacao;
	/**
	 * Null until a list is set or until the first addInspecaoMateriaPrimaItem call creates an
	 * ArrayList, so any code that reads it must handle null.
	 */
	private List<InspecaoMateriaPrimaItem>  inspecoesMatPrimasItens;
	private String usuarioStamp;
	private Date dataStamp;
	private Pessoa operador;
	private Maquina maquina;
	
	/**
	 * One per instance, with this bean as the source of every event. PropertyChangeSupport sends
	 * nothing when the old and new values are equal and non-null, so setting the same value again
	 * notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Nothing here derives this list from inspecoesMatPrimasItens, so it holds whatever was last
	 * passed to setResumosDefeitos.
	 */
	private List<ResumoDefeito> resumosDefeitos;
	
	/**
	 * A listener added twice is notified twice for each change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdInspecaoMateriaPrima() {
		return idInspecaoMateriaPrima;
	}


	public void setIdInspecaoMateriaPrima(Integer idInspecaoMateriaPrima) {
		// The old value is read before the assignment so the event can carry both values; every
		// setter below follows the same three steps.
		Integer oldValue = this.idInspecaoMateriaPrima;
		this.idInspecaoMateriaPrima = idInspecaoMateriaPrima;
		changeSupport.firePropertyChange("idInspecaoMateriaPrima",oldValue,idInspecaoMateriaPrima);
	}


	public Empresa getEmpresa() {
		return empresa;
	}


	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}


	public Pessoa getFornecedor() {
		return fornecedor;
	}


	public void setFornecedor(Pessoa fornecedor) {
		Pessoa oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		changeSupport.firePropertyChange("fornecedor",oldValue,fornecedor);
	}


	public Pessoa getInspetor() {
		return inspetor;
	}


	public void setInspetor(Pessoa inspetor) {
		Pessoa oldValue = this.inspetor;
		this.inspetor = inspetor;
		changeSupport.firePropertyChange("inspetor",oldValue,inspetor);
	}


	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}


	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente",oldValue,loteExpediente);
	}


	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}


	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao",oldValue,ordemProducao);
	}


	public Integer getNrInspecaoMateriaPrima() {
		return nrInspecaoMateriaPrima;
	}


	public void setNrInspecaoMateriaPrima(Integer nrInspecaoMateriaPrima) {
		Integer oldValue = this.nrInspecaoMateriaPrima;
		this.nrInspecaoMateriaPrima = nrInspecaoMateriaPrima;
		changeSupport.firePropertyChange("nrInspecaoMateriaPrima",oldValue,nrInspecaoMateriaPrima);
	}


	public String getDmTipo() {
		return dmTipo;
	}


	public void setDmTipo(String dmTipo) {
		String oldValue = this.dmTipo;
		this.dmTipo = dmTipo;
		changeSupport.firePropertyChange("dmTipo",oldValue,dmTipo);
	}


	public String getDmParcial() {
		return dmParcial;
	}


	public void setDmParcial(String dmParcial) {
		String oldValue = this.dmParcial;
		this.dmParcial = dmParcial;
		changeSupport.firePropertyChange("dmParcial",oldValue,dmParcial);
	}


	public LocalDate getDtSaida() {
		return dtSaida;
	}


	public void setDtSaida(LocalDate dtSaida) {
		LocalDate oldValue = this.dtSaida;
		this.dtSaida = dtSaida;
		changeSupport.firePropertyChange("dtSaida",oldValue,dtSaida);
	}


	public LocalDate getDtChegada() {
		return dtChegada;
	}


	public void setDtChegada(LocalDate dtChegada) {
		LocalDate oldValue = this.dtChegada;
		this.dtChegada = dtChegada;
		changeSupport.firePropertyChange("dtChegada",oldValue,dtChegada);
	}


	public Date getHrInicio() {
		return hrInicio;
	}


	public void setHrInicio(Date hrInicio) {
		Date oldValue = this.hrInicio;
		this.hrInicio = hrInicio;
		changeSupport.firePropertyChange("hrInicio",oldValue,hrInicio);
	}


	public Date getHrFim() {
		return hrFim;
	}


	public void setHrFim(Date hrFim) {
		Date oldValue = this.hrFim;
		this.hrFim = hrFim;
		changeSupport.firePropertyChange("hrFim",oldValue,hrFim);
	}



	public Integer getQtPecas() {
		return qtPecas;
	}


	public void setQtPecas(Integer qtPecas) {
		Integer oldValue = this.qtPecas;
		this.qtPecas = qtPecas;
		changeSupport.firePropertyChange("qtPecas",oldValue,qtPecas);
	}


	public String getTxContato() {
		return txContato;
	}


	public void setTxContato(String txContato) {
		String oldValue = this.txContato;
		this.txContato = txContato;
		changeSupport.firePropertyChange("txContato",oldValue,txContato);
	}


	public String getTxObservacao() {
		return txObservacao;
	}


	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao",oldValue,txObservacao);
	}




	public List<InspecaoMateriaPrimaItem> getInspecoesMatPrimasItens() {
		return inspecoesMatPrimasItens;
	}


	public void setInspecoesMatPrimasItens(
			List<InspecaoMateriaPrimaItem> inspecoesMatPrimasItens) {
		// The whole list reference is replaced. An event fires only when the old and new lists
		// differ by List.equals, so passing a list with equal contents, or changing the current
		// list in place, notifies no listener.
		List<InspecaoMateriaPrimaItem> oldValue = this.inspecoesMatPrimasItens;
		this.inspecoesMatPrimasItens = inspecoesMatPrimasItens;
		changeSupport.firePropertyChange("inspecoesMatPrimasItens",oldValue,inspecoesMatPrimasItens);
	}


	public Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}


	public ZonaCouroDetalhe getZonaCouro() {
		return zonaCouro;
	}


	public void setZonaCouro(ZonaCouroDetalhe zonaCouro) {
		
		ZonaCouroDetalhe oldValue = this.zonaCouro;
		this.zonaCouro = zonaCouro;
		changeSupport.firePropertyChange("zonaCouro",oldValue,zonaCouro);
	}


	/**
	 * Built from the class name and the id only, matching equals, which also compares nothing but
	 * the id.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idInspecaoMateriaPrima);  
	}

	/**
	 * The instanceof test also accepts subclasses.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof InspecaoMateriaPrima)) return false;
		final InspecaoMateriaPrima castedObj = (InspecaoMateriaPrima) obj;

		// If either id is null the result is false. Two unsaved instances are therefore never
		// equal, and only the reference check above lets an unsaved instance equal itself. For
		// example, ids 5 and 5 give true, while ids null and 5 give false.
		if (this.idInspecaoMateriaPrima != null && castedObj.getIdInspecaoMateriaPrima() != null) {
			return this.idInspecaoMateriaPrima.equals(castedObj.getIdInspecaoMateriaPrima());
		} else {
			return false;
		}
	}

	/**
	 * Prints only the scalar fields. Linked entities, the zone, operator, machine and both lists
	 * are left out, and null fields print as "null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[InspecaoMateriaPrima:");
		buffer.append(" idInspecaoMateriaPrima:"); 
		buffer.append(this.idInspecaoMateriaPrima);
		buffer.append(" nrInspecaoMateriaPrima: ");
		buffer.append(this.nrInspecaoMateriaPrima);
		buffer.append(" dmTipo: ");
		buffer.append(this.dmTipo);
		buffer.append(" dmParcial: ");
		buffer.append(this.dmParcial);
		buffer.append(" dtSaida: ");
		buffer.append(this.dtSaida);
		buffer.append(" dtChegada: ");
		buffer.append(this.dtChegada);
		buffer.append(" hrInicio: ");
		buffer.append(this.hrInicio);
		buffer.append(" hrFim: ");
		buffer.append(this.hrFim);
		buffer.append(" qtPecas: ");
		buffer.append(this.qtPecas);
		buffer.append(" txContato: ");
		buffer.append(this.txContato);
		buffer.append(" txObservacao: ");
		buffer.append(this.txObservacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);

		buffer.append("]");
		return buffer.toString();
	}


	public Pessoa getOperador() {
		return operador;
	}


	public void setOperador(Pessoa operador) {
		Pessoa oldValue = this.operador;
		this.operador = operador;
		changeSupport.firePropertyChange("operador",oldValue,operador);
	}


	public Maquina getMaquina() {
		return maquina;
	}


	public void setMaquina(Maquina maquina) {
		Maquina oldValue = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina",oldValue,maquina);
	}
	
	
	public String getTxEmpresa(){
		// Returns an empty string instead of null when no company is set, so display code can use
		// the result directly.
		return (getEmpresa()==null) ? "" : getEmpresa().toFormattedString();
	}


	public void setResumosDefeitos(List<ResumoDefeito> resumosDefeitos) {
		List<ResumoDefeito> oldValue = this.resumosDefeitos;
		this.resumosDefeitos = resumosDefeitos;
		changeSupport.firePropertyChange("resumosDefeitos",oldValue,resumosDefeitos);
	}


	public List<ResumoDefeito> getResumosDefeitos() {
		return resumosDefeitos;
	}

	/**
	 * Creates the list on first use and sets the item's back-reference before adding it. No event
	 * fires for the list. A null item throws NullPointerException at the back-reference call,
	 * after the list has been created. The same item can be added more than once.
	 */
	public void addInspecaoMateriaPrimaItem(InspecaoMateriaPrimaItem inspecaoMateriaPrimaItem) {
		if(inspecoesMatPrimasItens == null) inspecoesMatPrimasItens = new ArrayList<InspecaoMateriaPrimaItem>();
		inspecaoMateriaPrimaItem.setInspecaoMateriaPrima(this);
		inspecoesMatPrimasItens.add(inspecaoMateriaPrimaItem);
	}

}
