/*
 * Holds integration settings tied to one company code: two active/inactive switches, a yes/no
 * e-mail switch, and default references to packaging, a measuring unit, a volume numbering line
 * and a person. Callers register listeners, and then every setter except setDmEnviaEmail stores
 * the new value and reports the old and new values through the shared PropertyChangeSupport, so
 * bound views stay in step. Equality and hashing rest only on cdEmpresa. The empresa reference is
 * stored separately, and nothing here keeps it and cdEmpresa in agreement.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ParametroIntegracao implements Serializable {

	
	private Integer cdEmpresa;
	private AtivoInativo dmPedidoVenda;
	private AtivoInativo dmPackingList;
	private SimNao dmEnviaEmail;
	
	private Empresa empresa;
	private Medidora medidora;
	private LinhaNumeracaoVolume linhaNumeracaoVolumeEncerramentosBlueWare;
	private Embalagem embalagemDefaultVolumeMedidora;
	private Embalagem embalagemVolumesVindosDoSAP;
	private Pessoa classficadorDefaultEncerramentoOP;
	
	

	/**
	 * One support instance per object, created with this as the event source, so every listener
	 * added below gets events from all bound setters. PropertyChangeSupport skips the event when
	 * the old and new values are equal and non-null, so setting the same value again notifies no
	 * one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Embalagem getEmbalagemVolumesVindosDoSAP() {
		return embalagemVolumesVindosDoSAP;
	}

	public void setEmbalagemVolumesVindosDoSAP(Embalagem embalagemVolumesVindosDoSAP) {
		// The old value is read before the assignment so the event carries both values. Read
		// afterwards, it would equal the new value and the event would be dropped.
		Object oldValue = this.embalagemVolumesVindosDoSAP;
		this.embalagemVolumesVindosDoSAP = embalagemVolumesVindosDoSAP;
		changeSupport.firePropertyChange("embalagemVolumesVindosDoSAP", oldValue, embalagemVolumesVindosDoSAP);	
	}


	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);	
	}
	public AtivoInativo getDmPedidoVenda() {
		return dmPedidoVenda;
	}
	public void setDmPedidoVenda(AtivoInativo dmPedidoVenda) {
		Object oldValue = this.dmPedidoVenda;
		this.dmPedidoVenda = dmPedidoVenda;
		changeSupport.firePropertyChange("dmPedidoVenda", oldValue, dmPedidoVenda);	
	}
	public AtivoInativo getDmPackingList() {
		return dmPackingList;
	}
	public void setDmPackingList(AtivoInativo dmPackingList) {
		Object oldValue = this.dmPackingList;
		this.dmPackingList = dmPackingList;
		changeSupport.firePropertyChange("dmPackingList", oldValue, dmPackingList);	
	}
	public SimNao getDmEnviaEmail() {
		return dmEnviaEmail;
	}
	public void setDmEnviaEmail(SimNao dmEnviaEmail) {
		// No event fires here, so listeners are not told when the e-mail switch changes.
		this.dmEnviaEmail = dmEnviaEmail;
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);	
	}
	
    /**
     * Two instances are equal only when both have a non-null cdEmpresa and those codes match. If
     * either code is null the result is false, even for distinct objects with identical fields.
     * The same instance still equals itself through the identity check above.
     */
    public boolean equals(Object o) {
       if (this == o) return true;
       if (o == null) return false;
       if ( !(o instanceof ParametroIntegracao) ) return false;
       ParametroIntegracao castedObj = (ParametroIntegracao)o;
       if (this.getCdEmpresa() != null && castedObj.getCdEmpresa() != null) {
		  return this.getCdEmpresa().equals( castedObj.getCdEmpresa() );
	   }
       return false;
    }
   
    public int hashCode() {
       // The hash combines the class name with cdEmpresa, the only field equals looks at. Changing
       // cdEmpresa while the object is in a hash set or is a map key leaves it in the wrong
       // bucket.
       return BeanUtils.calculateHashcode( this.getClass().getName(), cdEmpresa );
    }
   
    public String toString() {
	   // Prints only the company code, the two active/inactive switches and the company. All other
	   // fields are left out.
	   StringBuffer buffer = new StringBuffer();
          buffer.append( "[ParametroIntegracao:" );
          buffer.append( " cdEmpresa: ");
          buffer.append( this.cdEmpresa  );
          buffer.append( " dmPedidoVenda: ");
          buffer.append( this.dmPedidoVenda  );
          buffer.append( " dmPackingList: ");
          buffer.append( this.dmPackingList  );
          buffer.append( " Empresa: ");
          buffer.append( this.empresa  );
          buffer.append( "]"  );
		return buffer.toString();
    }
	public void setMedidora(Medidora medidora) {
		Object oldValue = this.medidora;
		this.medidora = medidora;
		changeSupport.firePropertyChange("medidora", oldValue, medidora);		
	}

	public Medidora getMedidora() {
		return medidora;
	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolumeEncerramentosBlueWare() {
		return linhaNumeracaoVolumeEncerramentosBlueWare;
	}

	public void setLinhaNumeracaoVolumeEncerramentosBlueWare(
			LinhaNumeracaoVolume linhaNumeracaoVolumeEncerramentosBlueWare) {
		Object oldValue = this.linhaNumeracaoVolumeEncerramentosBlueWare;
		this.linhaNumeracaoVolumeEncerramentosBlueWare = linhaNumeracaoVolumeEncerramentosBlueWare;
		changeSupport.firePropertyChange("linhaNumeracaoVolumeEncerramentosBlueWare", oldValue, linhaNumeracaoVolumeEncerramentosBlueWare);		
	}

	public Embalagem getEmbalagemDefaultVolumeMedidora() {
		return embalagemDefaultVolumeMedidora;
	}

	public void setEmbalagemDefaultVolumeMedidora(
			Embalagem embalagemDefaultVolumeRfid) {
		Object oldValue = this.embalagemDefaultVolumeMedidora;
		this.embalagemDefaultVolumeMedidora = embalagemDefaultVolumeRfid;
		// The parameter name differs from the property, but the event reads the field after the
		// assignment, so it still carries the value just stored.
		changeSupport.firePropertyChange("embalagemDefaultVolumeMedidora", oldValue, embalagemDefaultVolumeMedidora);		
	}

	public Pessoa getClassficadorDefaultEncerramentoOP() {
		return classficadorDefaultEncerramentoOP;
	}

	public void setClassficadorDefaultEncerramentoOP(
			Pessoa classficadorDefaultEncerramentoOP) {
		Object oldValue = this.classficadorDefaultEncerramentoOP;
		this.classficadorDefaultEncerramentoOP = classficadorDefaultEncerramentoOP;
		changeSupport.firePropertyChange("classficadorDefaultEncerramentoOP", oldValue, classficadorDefaultEncerramentoOP);	
	}

}
