/*
 * JavaBean for a printer record tied to an Empresa, with code, name, and user and date stamp
 * fields. Each setter except setChangeSupport stores the new value, then fires a
 * PropertyChangeEvent named after the property through changeSupport, so registered listeners see
 * old and new values. Listeners are added and removed through that same support instance.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

	/**
	 * Classe representativa da entidade ImpressoraNFe.
	 * 
	 */
	public class ImpressoraNFe implements Serializable {
		// Constantes
		private static final long serialVersionUID = -330799451378181194L;

		// Atributos
		private Integer idImpressoraNFe;
		private Empresa empresa;
		private String cdImpressora;
		private String nmImpressora;
		private String usuarioStamp;
		private Date dataStamp;

		// Modelo de mudanças
		PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

		/**
		 * @param changeSupport
		 *            the changeSupport to set
		 */
		public void setChangeSupport(PropertyChangeSupport changeSupport) {
			// Replacing the support discards listeners registered on the previous instance,
			// because add and remove always delegate to the current one.
			this.changeSupport = changeSupport;
		}

		/**
		 * @return the changeSupport
		 */
		public PropertyChangeSupport getChangeSupport() {
			return changeSupport;
		}

		/**
		 * Adiciona um listener de mudanças no objeto
		 * 
		 * @param l
		 *            ouvinte para receber as notificações
		 */
		public void addPropertyChangeListener(PropertyChangeListener l) {
			changeSupport.addPropertyChangeListener(l);
		}

		/**
		 * Remove o listener de mudanças no objeto
		 * 
		 * @param l
		 *            ouvinte para remover do objeto
		 */
		public void removePropertyChangeListener(PropertyChangeListener l) {
			changeSupport.removePropertyChangeListener(l);
		}

		public String getCdImpressora() {
			return cdImpressora;
		}

		public void setCdImpressora(String cdImpressora) {
			String oldValue = this.cdImpressora;
			// The old value is read before assignment so the event carries both;
			// PropertyChangeSupport sends nothing when old and new are equal and non-null, so
			// setting the same code twice fires only once.
			this.cdImpressora = cdImpressora;
			changeSupport.firePropertyChange("cdImpressora", oldValue,
					cdImpressora);
		}

		public String getNmImpressora() {
			return nmImpressora;
		}

		public void setNmImpressora(String nmImpressora) {
			String oldValue = this.nmImpressora;
			this.nmImpressora = nmImpressora;
			changeSupport.firePropertyChange("nmImpressora", oldValue,
					nmImpressora);
		}

		public Empresa getEmpresa() {
			return empresa;
		}

		public void setEmpresa(Empresa empresa) {
			Empresa oldValue = this.empresa;
			this.empresa = empresa;
			changeSupport.firePropertyChange("empresa", oldValue, empresa);
		}

		public String getUsuarioStamp() {
			return usuarioStamp;
		}

		public void setUsuarioStamp(String usuarioStamp) {
			String oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			changeSupport.firePropertyChange("usuarioStamp", oldValue,
					usuarioStamp);
		}

		public Date getDataStamp() {
			// The stored Date is returned as is, so changing it through this reference fires no
			// event.
			return dataStamp;
		}

		public void setDataStamp(Date dataStamp) {
			Date oldValue = this.dataStamp;
			// The event compares Dates with equals, so a different instance holding the same time
			// fires nothing.
			this.dataStamp = dataStamp;
			changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
		}

		public Integer getIdImpressoraNFe() {
			return idImpressoraNFe;
		}

		public void setIdImpressoraNFe(Integer idImpressoraNFe) {
			Integer oldValue = this.idImpressoraNFe;
			this.idImpressoraNFe = idImpressoraNFe;
			changeSupport.firePropertyChange("idImpressoraNFe", oldValue,
					idImpressoraNFe);
		}
	}
