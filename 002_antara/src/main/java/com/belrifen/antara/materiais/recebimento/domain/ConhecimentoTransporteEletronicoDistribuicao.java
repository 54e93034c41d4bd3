/*
 * Holds one electronic transport document (CT-e) record for a company, with its key, status,
 * value, issuer and sender, and audit stamps. It reports each setter change to registered
 * listeners through a shared PropertyChangeSupport. The nested Builder takes raw text for the
 * emission date and the value, converts them, and hands its fields to the constructor. The
 * distribution service later fills dtEmissaoAntara and dmSelecionada is left to callers.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalDate;

public class ConhecimentoTransporteEletronicoDistribuicao implements Serializable, CheckTableInterface {

	private Integer id;
	
	private Empresa empresa;
	
	/**
	 * Filled by the Builder from text. Stays null when that text is null or does not start with a
	 * yyyy-MM-dd date.
	 */
	private LocalDate dtEmissao;
	
	private String chaveCTe;
	
	private String dmStatusCTe;
	
	private Double vlConhecimento;
	
	private String nmEmitente;
	
	private String cnpjEmitente;
	
	private String nmRemetente;
	
	private String cnpjRemetente;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private String dmSelecionada;
	
	/**
	 * Filled only by the distribution service. It copies the emission date of the first supplier
	 * note whose NFe key equals chaveCTe, and stays null when no note matches.
	 */
	private LocalDate dtEmissaoAntara;
	
	
	public ConhecimentoTransporteEletronicoDistribuicao() {
		
	}
	
	/**
	 * Sets each value through its setter, so change events are raised, but no listener can be
	 * registered yet. The id, dataStamp, dtEmissaoAntara and dmSelecionada stay null.
	 */
	public ConhecimentoTransporteEletronicoDistribuicao(Builder builder) {
		this.setEmpresa(builder.empresa);
		this.setDtEmissao(builder.dtEmissao);
		this.setChaveCTe(builder.chaveCTe);
		this.setDmStatusCTe(builder.statusCTe);
		this.setVlConhecimento(builder.vlConhecimento);
		this.setNmEmitente(builder.nmEmitente);
		this.setCnpjEmitente(builder.cnpjEmitente);
		this.setNmRemetente(builder.nmRemetente);
		this.setCnpjRemetente(builder.cnpjRemetente);
		this.setUsuarioStamp(builder.usuarioStamp);
	}

	
	/*
	 * Property Change Support
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	public Integer getId() {
		return id;
	}



	public void setId(Integer id) {
		Integer oldValue = this.id;
		this.id = id;
		// PropertyChangeSupport raises no event when the old and new values are equal and
		// non-null. Setting the same id twice therefore notifies listeners once, and every setter
		// below follows this rule.
		changeSupport.firePropertyChange("id", oldValue, this.id);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, this.dtEmissao);
	}

	public LocalDate getDtEmissaoAntara() {
		return dtEmissaoAntara;
	}

	public void setDtEmissaoAntara(LocalDate dtEmissaoAntara) {
		LocalDate oldValue = this.dtEmissaoAntara;
		this.dtEmissaoAntara = dtEmissaoAntara;
		changeSupport.firePropertyChange("dtEmissaoAntara", oldValue, this.dtEmissaoAntara);
	}

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		String oldValue = this.chaveCTe;
		this.chaveCTe = chaveCTe;
		changeSupport.firePropertyChange("chaveCTe", oldValue, this.chaveCTe);
	}

	public String getDmStatusCTe() {
		return dmStatusCTe;
	}
	

	public void setDmStatusCTe(String dmStatusCTe) {
		String oldValue = this.dmStatusCTe;
		this.dmStatusCTe = dmStatusCTe;
		changeSupport.firePropertyChange("dmStatusCTe", oldValue, this.dmStatusCTe);
	}

	public Double getVlConhecimento() {
		return vlConhecimento;
	}

	public void setVlConhecimento(Double vlConhecimento) {
		Double oldValue = this.vlConhecimento;
		this.vlConhecimento = vlConhecimento;
		changeSupport.firePropertyChange("vlConhecimento", oldValue, this.vlConhecimento);
	}

	public String getNmEmitente() {
		return nmEmitente;
	}

	public void setNmEmitente(String nmEmitente) {
		String oldValue = this.nmEmitente;
		this.nmEmitente = nmEmitente;
		changeSupport.firePropertyChange("nmEmitente", oldValue, this.nmEmitente);
	}

	public String getCnpjEmitente() {
		return cnpjEmitente;
	}

	public void setCnpjEmitente(String cnpjEmitente) {
		String oldValue = this.cnpjEmitente;
		this.cnpjEmitente = cnpjEmitente;
		changeSupport.firePropertyChange("cnpjEmitente", oldValue, this.cnpjEmitente);
	}

	public String getNmRemetente() {
		return nmRemetente;
	}

	public void setNmRemetente(String nmRemetente) {
		String oldValue = this.nmRemetente;
		this.nmRemetente = nmRemetente;
		changeSupport.firePropertyChange("nmRemetente", oldValue, this.nmRemetente);
	}

	public String getCnpjRemetente() {
		return cnpjRemetente;
	}

	public void setCnpjRemetente(String cnpjRemetente) {
		String oldValue = this.cnpjRemetente;
		this.cnpjRemetente = cnpjRemetente;
		changeSupport.firePropertyChange("cnpjRemetente", oldValue, this.cnpjRemetente);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * Unlike the other setters, this one raises no change event, so listeners never see selection
	 * changes.
	 */
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}



	/**
	 * Gathers the fields as they arrive and turns the date and value text into typed values. A
	 * conversion failure leaves that field at its previous value, which is null unless the method
	 * was called before.
	 */
	public static class Builder {
		private Empresa empresa;
		private LocalDate  dtEmissao;
		private String chaveCTe;
		private String statusCTe;
		private Double vlConhecimento;
		private String nmEmitente;
		private String cnpjEmitente;
		private String nmRemetente;
		private String cnpjRemetente;
		private String usuarioStamp;
		
		public Builder empresa(Empresa empresa) {
			this.empresa = empresa;
			return this;
		}
		
		/**
		 * SimpleDateFormat parses from the start of the text and ignores any trailing part, so a
		 * yyyy-MM-dd date followed by a 'T' and a time keeps only the date. The Date is read at
		 * local midnight and turned into a LocalDate. Null or malformed text throws, and the
		 * exception is swallowed.
		 */
		public Builder dtEmissao(String dtEmissao) {
			try {
				this.dtEmissao = new LocalDate(new SimpleDateFormat("yyyy-MM-dd").parse(dtEmissao));
			} catch (Exception e) {
				
			}
			
			return this;
		}
		
		public Builder chaveCTe(String chaveCTe) {
			this.chaveCTe = chaveCTe;
			return this;
		}
		
		public Builder statusCTe(String statusCTe) {
			this.statusCTe = statusCTe;
			return this;
		}
		
		/**
		 * Double.parseDouble expects a dot as the decimal sign: "1234.56" gives 1234.56, while
		 * "1234,56" throws and is swallowed, leaving the value null. Null input also throws and is
		 * swallowed.
		 */
		public Builder vlConhecimento(String vlConhecimento) {
			try {
				this.vlConhecimento = Double.parseDouble(vlConhecimento);
			} catch (Exception e) {
				
			}
			
			return this;
		}
		
		public Builder nmEmitente(String nmEmitente) {
			this.nmEmitente = nmEmitente;
			return this;
		}
		
		public Builder cnpjEmitente(String cnpjEmitente) {
			this.cnpjEmitente = cnpjEmitente;
			return this;
		}
		
		public Builder nmRemetente(String nmRemetente) {
			this.nmRemetente = nmRemetente;
			return this;
		}
		
		public Builder cnpjRemetente(String cnpjRemetente) {
			this.cnpjRemetente = cnpjRemetente;
			return this;
		}
		
		public Builder usuarioStamp(String usuarioStamp) {
			this.usuarioStamp = usuarioStamp;
			return this;
		}
		
		/**
		 * Each call creates a new, independent record from the Builder's current fields.
		 */
		public ConhecimentoTransporteEletronicoDistribuicao build() {
			return new ConhecimentoTransporteEletronicoDistribuicao(this);
		}
	}

		

	
}
