/*
 * Holds one configured action proxy for a screen: which proxy class wraps which named action, in
 * what sequence, and whether it is active. Every setter fires a property change through the shared
 * PropertyChangeSupport, so bound UI tables and forms see edits. The AnnotatedTableColumn getters
 * lay out the table columns. getActionProxyInstance turns the stored class name into a live
 * ActionProxy by reflection.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.Action;
import com.belrifen.ActionProxy;
import com.belrifen.ActionProxyInterface;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.customization.client.CoreForm;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Date;

public class ActionProxyMetadata implements Serializable, ActionProxyInterface{

	private Integer idActionProxyMetadata;
	/**
	 * Owning screen; it is left out of toString.
	 */
	private ScreenMetadata screenMetadata;
	/**
	 * Fully qualified name of the proxy class, used by Class.forName in getActionProxyInstance.
	 */
	private String className;
    private String actionName;
    private Integer sequence;
	private AtivoInativo dmAtivo;
	private Date dataStamp;
    private String usuarioStamp;
    

    /**
     * Created per instance with this object as the event source. Firing is skipped when the old
     * and new values are equal and non-null, so setting the same value twice notifies only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Per-property registration, so a listener can follow only one field, for example "sequence".
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName,listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName,listener);
    }
    
	public Integer getIdActionProxyMetadata() {
		return idActionProxyMetadata;
	}

	public void setIdActionProxyMetadata(Integer idActionProxyMetadata) {
		Integer old = this.idActionProxyMetadata;
		this.idActionProxyMetadata = idActionProxyMetadata;
		changeSupport.firePropertyChange("idActionProxyMetadata", old, idActionProxyMetadata);
	}

	/**
	 * The column indexes give the table order: action 0, sequence 1, class 2, active 3.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="ACAO", isEditable=true)
    public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		String old = this.actionName;
		this.actionName = actionName;
		changeSupport.firePropertyChange("actionName", old, actionName);
	}

	public ScreenMetadata getScreenMetadata() {
		return screenMetadata;
	}

	public void setScreenMetadata(ScreenMetadata screenMetadata) {
		ScreenMetadata old = this.screenMetadata;
		this.screenMetadata = screenMetadata;
		changeSupport.firePropertyChange("screenMetadata", old, screenMetadata);
	}

	@AnnotatedTableColumn(column=2, columnNameKey="CLASSE", isEditable=true)
	public String getClassName() {
		return className;
	}


	public void setClassName(String className) {
		String old = this.className;
		this.className = className;
		changeSupport.firePropertyChange("className", old, className);
	}

	@AnnotatedTableColumn(column=3, columnNameKey="ATIVO", isEditable=true)
	public AtivoInativo getDmAtivo() {
		return dmAtivo;
	}

	public void setDmAtivo(AtivoInativo dmAtivo) {
		AtivoInativo old = this.dmAtivo;
		this.dmAtivo = dmAtivo;
		changeSupport.firePropertyChange("dmAtivo", old, dmAtivo);
	}

	/**
	 * Unlike the other three annotated getters, this one does not set isEditable.
	 */
	@AnnotatedTableColumn(column=1, columnNameKey="SEQ")
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		Integer old = this.sequence;
		this.sequence = sequence;
		changeSupport.firePropertyChange("sequence", old, sequence);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date old = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", old, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String old = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
	}

	/**
	 * A null dmAtivo counts as inactive, because only a reference match with ATIVO returns true.
	 */
	public boolean isAtivo(){
    	return AtivoInativo.ATIVO == getDmAtivo();
    }

	/**
	 * Loads the class named by className and calls its first public constructor with (delegate,
	 * coreForm). getConstructors returns constructors in no set order, so a proxy class needs a
	 * single public constructor that accepts those two arguments. Any failure becomes a
	 * BusinessRuleException naming the class: a null or unknown name, no public constructor (empty
	 * array), wrong arguments, or a class that is not an ActionProxy (failed cast).
	 */
	public ActionProxy getActionProxyInstance(Action delegate, CoreForm coreForm) {
	   	ActionProxy actionProxy = null;
    	
    	try {
    		
    		Class<?> clazz = Class.forName(getClassName());
			Constructor<?> construtores[] = clazz.getConstructors();
    		Constructor<?> construtor = construtores[0];
    		
    		actionProxy = (ActionProxy)construtor.newInstance(new Object[]{ delegate, coreForm });
			
		} catch (Exception e) {
			throw new BusinessRuleException("Nao foi possivel criar uma instancia da classe "+ getClassName() +" que implemente ActionProxy");
		}
    	
    	return actionProxy;
	}
    
	/**
	 * Omits screenMetadata, and appends changeSupport with its default Object text.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ActionProxyMetadata [idActionProxyMetadata=");
		builder.append(idActionProxyMetadata);
		builder.append(", className=");
		builder.append(className);
		builder.append(", actionName=");
		builder.append(actionName);
		builder.append(", sequence=");
		builder.append(sequence);
		builder.append(", dmAtivo=");
		builder.append(dmAtivo);
		builder.append(", dataStamp=");
		builder.append(dataStamp);
		builder.append(", usuarioStamp=");
		builder.append(usuarioStamp);
		builder.append(", changeSupport=");
		builder.append(changeSupport);
		builder.append("]");
		return builder.toString();
	}
	
	
	
}
