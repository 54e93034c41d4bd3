/*
 * Holds one measurement record that belongs to a MedicaoPacote, as a JavaBean. Each setter stores
 * its value and then notifies registered PropertyChangeListeners with the old and new values, so
 * bound views stay in step. Identity rests only on idMedicaoPele, which drives both equals and
 * hashCode. The unit of measure is read through getUnidadeMedidaMedicao, which falls back to the
 * owning MedicaoPacote when this record has no unit of its own.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * 
 * Objeto de dominio Medicao.
 *
 */
public class MedicaoPele implements Serializable {

	/** identifier field */
	private Integer idMedicaoPele;
	
	private Integer sqMedicaoPele;

	private MedicaoPacote medicaoPacote;

	private Pessoa classificador;
	
	private Double vlEspessura;

	private Double qtPesQuadrados;
	
	private Double qtMedicao;
	
	private LocalDate dtMedicao;

	private UnidadeMedida unidadeMedida;

	private String cdMarcaFornecedor;
	
	private String dmConservacao;
	
	private Date dataStamp;

	private String usuarioStamp;
	/** propertyChange compliance field */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * add PropertyChangeListener
	 * @param l
	 */
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		// Listeners added here receive every change fired by the setters below. Adding the same
		// listener twice makes it receive each event twice.
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * remove PropertyChangeListener
	 * @param l
	 */
	public void removePropertyChangeListener( PropertyChangeListener l ) {
		// Removes one registration of the listener. A listener that was never added is ignored.
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * default constructor
	 */
	public MedicaoPele() {

	}
	
	public Integer getIdMedicaoPele() {
		return idMedicaoPele;
	}

	public void setIdMedicaoPele(Integer idMedicaoPele) {
		// The old value is captured before the assignment so the event can carry both values.
		// PropertyChangeSupport skips the event when old and new are equal and non-null, so
		// setting 7 when the id is already 7 fires nothing.
		Object oldValue = this.idMedicaoPele;
		this.idMedicaoPele = idMedicaoPele;
		
		this.changeSupport.firePropertyChange("idMedicaoPele", oldValue, idMedicaoPele);
	}

	public Integer getSqMedicaoPele() {
		return sqMedicaoPele;
	}

	public void setSqMedicaoPele(Integer sqMedicaoPele) {
		Object oldValue = this.sqMedicaoPele;
		this.sqMedicaoPele = sqMedicaoPele;
		
		this.changeSupport.firePropertyChange("sqMedicaoPele", oldValue, sqMedicaoPele);
	}

	public MedicaoPacote getMedicaoPacote() {
		return medicaoPacote;
	}

	public void setMedicaoPacote(MedicaoPacote medicaoPacote) {
		Object oldValue = this.medicaoPacote;
		this.medicaoPacote = medicaoPacote;
		
		this.changeSupport.firePropertyChange("medicaoPacote", oldValue, medicaoPacote);
	}

	public Pessoa getClassificador() {
		return classificador;
	}

	/**
	 * Classificador is compared with Pessoa's own equals, so whether an event fires depends on how
	 * that class defines equality.
	 */
	public void setClassificador(Pessoa classificador) {
		Object oldValue = this.classificador;
		this.classificador = classificador;
		
		this.changeSupport.firePropertyChange("classificador", oldValue, classificador);
	}

	public Double getVlEspessura() {
		return vlEspessura;
	}

	public void setVlEspessura(Double vlEspessura) {
		Object oldValue = this.vlEspessura;
		this.vlEspessura = vlEspessura;
		
		this.changeSupport.firePropertyChange("vlEspessura", oldValue, vlEspessura);
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		Object oldValue = this.qtPesQuadrados;
		this.qtPesQuadrados = qtPesQuadrados;
		
		this.changeSupport.firePropertyChange("qtPesQuadrados", oldValue, qtPesQuadrados);
	}

	public Double getQtMedicao() {
		return qtMedicao;
	}

	public void setQtMedicao(Double qtMedicao) {
		Object oldValue = this.qtMedicao;
		this.qtMedicao = qtMedicao;
		
		this.changeSupport.firePropertyChange("qtMedicao", oldValue, qtMedicao);
	}

	public LocalDate getDtMedicao() {
		return dtMedicao;
	}

	/**
	 * LocalDate values are compared by value, so setting the same calendar day again fires no
	 * event.
	 */
	public void setDtMedicao(LocalDate dtMedicao) {
		Object oldValue = this.dtMedicao;
		this.dtMedicao = dtMedicao;
		
		this.changeSupport.firePropertyChange("dtMedicao", oldValue, dtMedicao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}

	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		Object oldValue = this.cdMarcaFornecedor;
		this.cdMarcaFornecedor = cdMarcaFornecedor;
		
		this.changeSupport.firePropertyChange("cdMarcaFornecedor", oldValue, cdMarcaFornecedor);
	}
	
	public UnidadeMedida getUnidadeMedidaMedicao() {
		// A unit set on this record takes precedence; otherwise the package's general unit is
		// used. So medicaoPacote must be set whenever unidadeMedida is null, and if both are null
		// this call throws NullPointerException.
		return this.unidadeMedida != null ? this.unidadeMedida : this.medicaoPacote.getUnidadeMedidaGer();
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmConservacao() {
		return dmConservacao;
	}

	public void setDmConservacao(String dmConservacao) {
		Object oldValue = this.dmConservacao;
		this.dmConservacao = dmConservacao;
		
		this.changeSupport.firePropertyChange("dmConservacao", oldValue, dmConservacao);
	}

	public int hashCode() {
		// The hash is built only from the class name and the id, the same field equals relies on.
		// Because the id can be changed by its setter, changing it while the object is in a
		// hash-based collection leaves it filed under its old hash.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMedicaoPele);
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// instanceof also accepts subclasses, so a subclass instance with the same id compares
		// equal.
		if (o instanceof MedicaoPele == false)
			return false;
		MedicaoPele castedObj = (MedicaoPele) o;

		// A record without an id is equal only to itself, through the reference check above. Two
		// unsaved records holding identical data therefore stay distinct, and a record that is
		// later given an id stops matching copies that still lack one.
		if (this.idMedicaoPele == null || castedObj.getIdMedicaoPele() == null)
			return false;
		else
			return this.idMedicaoPele.equals(castedObj.getIdMedicaoPele());
	}

	public String toString() {
		// Only scalar fields are printed; medicaoPacote, classificador, unidadeMedida,
		// dmConservacao and dataStamp are left out, so printing never walks into related objects.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MedicaoPele: ");

		buffer.append(" idMedicaoPele: ");
		buffer.append(this.idMedicaoPele);
		
		buffer.append(" sqMedicaoPele: ");
		buffer.append(this.sqMedicaoPele);

		buffer.append(" vlEspessura: ");
		buffer.append(this.vlEspessura);
		
		buffer.append(" qtPesQuadrados: ");
		buffer.append(this.qtPesQuadrados);
		
		buffer.append(" qtMedicao: ");
		buffer.append(this.qtMedicao);

		buffer.append(" dtMedicao: ");
		buffer.append(this.dtMedicao);

		buffer.append(" cdMarcaFornecedor: ");
		buffer.append(this.cdMarcaFornecedor);
		
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);

		buffer.append("]");

		return buffer.toString();
	}

}
