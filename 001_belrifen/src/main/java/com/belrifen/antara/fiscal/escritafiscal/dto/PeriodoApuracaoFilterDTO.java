/*
 * Holds the search criteria for apuração periods (company, tax, a date range and a description),
 * together with the list of periods found and the one currently chosen from it. Every setter keeps
 * the old value, assigns the new one and passes both to a shared PropertyChangeSupport, so
 * listeners added with addPropertyChangeListener follow each field, including the result list and
 * the selected item. equals compares idPeriodoApuracaoFilterDTO and no other field, and hashCode
 * is built from the class name and that id.
 */
package com.belrifen.antara.fiscal.escritafiscal.dto;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.PeriodoApuracao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PeriodoApuracaoFilterDTO implements Serializable {
	private Integer idPeriodoApuracaoFilterDTO;
	private Empresa empresa;
	private Imposto imposto;
	private LocalDate dtInicialApuracao;
	private LocalDate dtFinalApuracao;
	private String txDescricao;
	private Date dataStamp;
	private String usuarioStamp;
        private List < PeriodoApuracao > result;
        private PeriodoApuracao selectedResult;
        
        /**
         * Built with this object as the event source, so each PropertyChangeEvent names this DTO.
         * PropertyChangeSupport skips the event when old and new values are equal and non-null, so
         * setting the same Empresa twice notifies nobody the second time.
         */
        private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

        public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
        }
        
        /**
         * The old value is read before the field is overwritten so the event carries both.
         * Listeners on "selectedResult" learn which period was picked.
         */
        public void setSelectedResult(PeriodoApuracao selectedResult) {
            Object oldValue = this.selectedResult;
            this.selectedResult = selectedResult;
            this.changeSupport.firePropertyChange("selectedResult", oldValue, selectedResult);
        }

        public PeriodoApuracao getSelectedResult() {
            return this.selectedResult;
        }

        /**
         * Fires unless the old and new lists are both non-null and equal by List.equals, so
         * passing a fresh list with the same elements notifies no one. Changing the held list in
         * place fires nothing, because no setter runs.
         */
        public void setResult(List < PeriodoApuracao > result) {
            Object oldValue = this.result;
            this.result = result;
            this.changeSupport.firePropertyChange("result", oldValue, result);
        }
        
        /**
         * Same pattern as every setter here: keep the old value, assign, then fire with the
         * field's name as the property name. Listeners filtering by name depend on that string
         * matching.
         */
        public void setTxDescricao(String txDescricao) {
            Object oldValue = this.txDescricao;
            this.txDescricao = txDescricao;
            this.changeSupport.firePropertyChange("txDescricao", oldValue, txDescricao);
        }

        public String getTxDescricao() {
            return this.txDescricao;
        }
        
        
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
                Object oldValue = this.empresa;
                this.empresa = empresa;
                this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public Imposto getImposto() {
		return imposto;
	}
	public void setImposto(Imposto imposto) {
                Object oldValue = this.imposto;
                this.imposto = imposto;
                this.changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}
	public LocalDate getDtInicialApuracao() {
		return dtInicialApuracao;
	}
	public void setDtInicialApuracao(LocalDate dtInicialApuracao) {
                Object oldValue = this.dtInicialApuracao;
                this.dtInicialApuracao = dtInicialApuracao;
                this.changeSupport.firePropertyChange("dtInicialApuracao", oldValue, dtInicialApuracao);
	}
	public LocalDate getDtFinalApuracao() {
		return dtFinalApuracao;
	}

	public void setDtFinalApuracao(LocalDate dtFinalApuracao) {
                Object oldValue = this.dtFinalApuracao;
                this.dtFinalApuracao = dtFinalApuracao;
                this.changeSupport.firePropertyChange("dtFinalApuracao", oldValue, dtFinalApuracao);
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

	public List < PeriodoApuracao > getResult() {
            return result;
        }

	public Integer getIdPeriodoApuracaoFilterDTO() {
		return idPeriodoApuracaoFilterDTO;
	}
	
	/**
	 * equals reads no other field, so two filters with different criteria but the same id are
	 * equal.
	 */
	public void setIdPeriodoApuracaoFilterDTO(Integer idPeriodoApuracaoFilterDTO) {
                Object oldValue = this.idPeriodoApuracaoFilterDTO;
                this.idPeriodoApuracaoFilterDTO = idPeriodoApuracaoFilterDTO;
                this.changeSupport.firePropertyChange("idPeriodoApuracaoFilterDTO", oldValue, idPeriodoApuracaoFilterDTO);
	}

	/**
	 * Feeds the runtime class name and the id to BeanUtils.calculateHashcode, tying the hash to
	 * the same id that equals compares.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idPeriodoApuracaoFilterDTO);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}
        if (!(o instanceof PeriodoApuracaoFilterDTO)) {
        	return false;
        }

        PeriodoApuracaoFilterDTO castedObj = (PeriodoApuracaoFilterDTO) o;
        // Ids are compared only when both are set: ids 7 and 7 give true, 7 and 8 give false.
        if (idPeriodoApuracaoFilterDTO != null && castedObj.getIdPeriodoApuracaoFilterDTO() != null) {
        	return idPeriodoApuracaoFilterDTO.equals(castedObj.getIdPeriodoApuracaoFilterDTO());
        } 
       
        // Reached when either id is null. Two distinct filters with null ids are never equal; only
        // the same reference is, through the first check.
        return false;
	}

	/**
	 * Builds one bracketed line of labelled fields. The result list is appended through its own
	 * toString, so a long list makes a long line.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("idPeriodoApuracaoFilterDTO: ").append(" idPeriodoApuracaoFilterDTO: ").append(idPeriodoApuracaoFilterDTO).append(" empresa: ").append(empresa).append(" imposto: ").append(imposto).append(" dtInicialApuracao: ").append(dtInicialApuracao).append(" dtFinalApuracao: ").append(dtFinalApuracao).append(" dataStamp: ").append(dataStamp).append(" usuarioStamp: ").append(usuarioStamp).append(" result: ").append(result).append("]");
		return buffer.toString();
	}

}
