/*
 * Describes one link between business-object methods: when sourceBO.sourceMethod runs,
 * targetBO.targetMethod is tied to it. The dmBeforeAfter field gives the phase, sequence gives the
 * order among links, and dmAtivo turns the link on or off. Each setter fires a property change
 * through a shared PropertyChangeSupport, so bound editors refresh. The DAO's findMethodsToExecute
 * matches on the same source name, method and phase.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.BeforeAfter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class BusinessObjectMetadata implements Serializable{

    private Integer idBusinessObjectMetadata;
    /**
     * Name of the business object whose method triggers this link. It forms the lookup key
     * together with sourceMethod and dmBeforeAfter.
     */
    private String sourceBO;
    private String sourceMethod;
    /**
     * Name of the business object and method that make up the other end of the link.
     */
    private String targetBO;
    private String targetMethod;
    private AtivoInativo dmAtivo;
    /**
     * Phase of the link relative to the source method call.
     */
    private BeforeAfter dmBeforeAfter;
    /**
     * Order among links that share the same source and phase.
     */
    private Integer sequence;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * Uses this object as the event source. Unlike ActionProxyMetadata, only whole-object
     * listeners can be registered here, with no per-property variant.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public Integer getIdBusinessObjectMetadata() {
        return idBusinessObjectMetadata;
    }

    /**
     * Each setter reads the old value before assigning, so the event carries the real before and
     * after values. No event is sent when old and new are equal and non-null.
     */
    public void setIdBusinessObjectMetadata(Integer idBusinessObjectMetadata) {
        Integer old = this.idBusinessObjectMetadata;
        this.idBusinessObjectMetadata = idBusinessObjectMetadata;
        changeSupport.firePropertyChange("idBusinessObjectMetadata", old, idBusinessObjectMetadata);
    }

    public String getSourceBO() {
        return sourceBO;
    }

    public void setSourceBO(String sourceBO) {
        String old = this.sourceBO;
        this.sourceBO = sourceBO;
        changeSupport.firePropertyChange("sourceBO", old, sourceBO);
    }

    public String getSourceMethod() {
        return sourceMethod;
    }

    public void setSourceMethod(String sourceMethod) {
        String old = this.sourceMethod;
        this.sourceMethod = sourceMethod;
        changeSupport.firePropertyChange("sourceMethod", old, sourceMethod);
    }

    public String getTargetBO() {
        return targetBO;
    }

    public void setTargetBO(String targetBO) {
        String old = this.targetBO;
        this.targetBO = targetBO;
        changeSupport.firePropertyChange("targetBO", old, targetBO);
    }

    public String getTargetMethod() {
        return targetMethod;
    }

    public void setTargetMethod(String targetMethod) {
        String old = this.targetMethod;
        this.targetMethod = targetMethod;
        changeSupport.firePropertyChange("targetMethod", old, targetMethod);
    }

    public AtivoInativo getDmAtivo() {
        return dmAtivo;
    }

    public void setDmAtivo(AtivoInativo dmAtivo) {
        AtivoInativo old = this.dmAtivo;
        this.dmAtivo = dmAtivo;
        changeSupport.firePropertyChange("dmAtivo", old, dmAtivo);
    }

    public BeforeAfter getDmBeforeAfter() {
        return dmBeforeAfter;
    }
    
    public void setDmBeforeAfter(BeforeAfter dmBeforeAfter) {
        BeforeAfter old = this.dmBeforeAfter;
        this.dmBeforeAfter = dmBeforeAfter;
        changeSupport.firePropertyChange("dmBeforeAfter", old, dmBeforeAfter);
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        Integer old = this.sequence;
        this.sequence = sequence;
        changeSupport.firePropertyChange("sequence", old, sequence);
    }

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String old = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}


	/**
	 * Gives only id, source and sequence, leaving out target, phase and active state. For example,
	 * id 7, sourceBO "ClienteBO", sourceMethod "salvar" and sequence 2 give
	 * "[BusinessObjectMetadata: id=7, source=ClienteBO.salvar(), sequence=2]". Null fields print
	 * as "null", such as "null.null()".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[BusinessObjectMetadata:");
		buffer.append(" id=");
		buffer.append(this.idBusinessObjectMetadata);
		buffer.append(", source=");
		buffer.append(this.sourceBO).append(".").append(this.sourceMethod).append("()");
		buffer.append(", sequence=");
		buffer.append(this.sequence);

		buffer.append("]");
		
		return buffer.toString();
	}
    
}
