/*
 * Holds one TipoPlano record as a JavaBean: a code and description, the digit totals of up to nine
 * levels, audit stamps, a list of ContaContabil, an IndiceEconomico, a referential TipoPlano and a
 * PlanoReferencialEnum value. Every setter stores the new value and then reports the old and new
 * values through one PropertyChangeSupport, so registered listeners run after the field already
 * holds the change. Equality and hashing rest on cdTipoPlano alone. montaEstruturaEditadoBase
 * reads the level fields in order and turns them into a dotted, zero-filled mask.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.PlanoReferencialEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TipoPlano implements Serializable {	

	/**
	 * Sole key used by equals and hashCode; while it is null the object equals only itself.
	 */
	@LookupFilter(maxLenght = 2)
	private Integer cdTipoPlano;
	
	@LookupProperty(maxLenght = 30)
	private String dsTipoPlano;
	/**
	 * The level fields hold running digit totals, not per-level widths: montaEstruturaEditadoBase
	 * derives each segment width by subtracting the previous level's total, so level N must not be
	 * smaller than level N-1, and level 1 must be set before the mask is built.
	 */
	private Integer nrDigitosNivel1; 
	private Integer nrDigitosNivel2;
	private Integer nrDigitosNivel3;
	private Integer nrDigitosNivel4;
	private Integer nrDigitosNivel5;
	private Integer nrDigitosNivel6;
	private Integer nrDigitosNivel7;
	private Integer nrDigitosNivel8;
	private Integer nrDigitosNivel9;
	private String usuarioStamp; 
	private Date dataStamp;
	/**
	 * Stored as passed, so adding to or removing from the list in place fires no property event;
	 * only replacing the list through the setter does.
	 */
	private List<ContaContabil> planosContas;
	private IndiceEconomico indiceEconomicoFuncional;
	/**
	 * Points to another instance of this same class; it takes no part in equals, hashCode or
	 * toString.
	 */
	private TipoPlano tipoPlanoReferencial;
	private PlanoReferencialEnum dmPlanoReferencial;
	/**
	 * Shared by every setter below and by the listener methods; events carry this object as their
	 * source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
	
	// For PCS-based observers :: ----------------------------------------------
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // A listener added here hears every property of this bean, since all setters fire through
        // the same support object.
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }   

	public Integer getCdTipoPlano() {
		return cdTipoPlano;
	}

	public void setCdTipoPlano(Integer cdTipoPlano) {
		// The old value is captured before the assignment so the event can carry both;
		// PropertyChangeSupport sends nothing when old and new are equal and non-null, so
		// repeating the same code notifies listeners only once. The other setters follow this same
		// pattern.
		Integer oldValue = this.cdTipoPlano;
		this.cdTipoPlano = cdTipoPlano;
		changeSupport.firePropertyChange("cdTipoPlano", oldValue, cdTipoPlano);
	}

	public String getDsTipoPlano() {
		return dsTipoPlano;
	}

	public void setDsTipoPlano(String dsTipoPlano) {
		String oldValue = this.dsTipoPlano;
		this.dsTipoPlano = dsTipoPlano;
		changeSupport.firePropertyChange("dsTipoPlano", oldValue, dsTipoPlano);
	}

	public Integer getNrDigitosNivel1() {
		return nrDigitosNivel1;
	}

	public void setNrDigitosNivel1(Integer nrDigitosNivel1) {
		Integer oldValue = this.nrDigitosNivel1;
		this.nrDigitosNivel1 = nrDigitosNivel1;
		changeSupport.firePropertyChange("nrDigitosNivel1", oldValue, nrDigitosNivel1);
	}

	public Integer getNrDigitosNivel2() {
		return nrDigitosNivel2;
	}

	public void setNrDigitosNivel2(Integer nrDigitosNivel2) {
		Integer oldValue = this.nrDigitosNivel2;
		this.nrDigitosNivel2 = nrDigitosNivel2;
		changeSupport.firePropertyChange("nrDigitosNivel2", oldValue, nrDigitosNivel2);
	}

	public Integer getNrDigitosNivel3() {
		return nrDigitosNivel3;
	}

	public void setNrDigitosNivel3(Integer nrDigitosNivel3) {
		Integer oldValue = this.nrDigitosNivel3;
		this.nrDigitosNivel3 = nrDigitosNivel3;
		changeSupport.firePropertyChange("nrDigitosNivel3", oldValue, nrDigitosNivel3);
	}

	public Integer getNrDigitosNivel4() {
		return nrDigitosNivel4;
	}

	public void setNrDigitosNivel4(Integer nrDigitosNivel4) {
		Integer oldValue = this.nrDigitosNivel4;
		this.nrDigitosNivel4 = nrDigitosNivel4;
		changeSupport.firePropertyChange("nrDigitosNivel4", oldValue, nrDigitosNivel4);
	}

	public Integer getNrDigitosNivel5() {
		return nrDigitosNivel5;
	}

	public void setNrDigitosNivel5(Integer nrDigitosNivel5) {
		Integer oldValue = this.nrDigitosNivel5;
		this.nrDigitosNivel5 = nrDigitosNivel5;
		changeSupport.firePropertyChange("nrDigitosNivel5", oldValue, nrDigitosNivel5);
	}

	public Integer getNrDigitosNivel6() {
		return nrDigitosNivel6;
	}

	public void setNrDigitosNivel6(Integer nrDigitosNivel6) {
		Integer oldValue = this.nrDigitosNivel6;
		this.nrDigitosNivel6 = nrDigitosNivel6;
		changeSupport.firePropertyChange("nrDigitosNivel6", oldValue, nrDigitosNivel6);
	}

	public Integer getNrDigitosNivel7() {
		return nrDigitosNivel7;
	}

	public void setNrDigitosNivel7(Integer nrDigitosNivel7) {
		Integer oldValue = this.nrDigitosNivel7;
		this.nrDigitosNivel7 = nrDigitosNivel7;
		changeSupport.firePropertyChange("nrDigitosNivel7", oldValue, nrDigitosNivel7);
	}

	public Integer getNrDigitosNivel8() {
		return nrDigitosNivel8;
	}

	public void setNrDigitosNivel8(Integer nrDigitosNivel8) {
		Integer oldValue = this.nrDigitosNivel8;
		this.nrDigitosNivel8 = nrDigitosNivel8;
		changeSupport.firePropertyChange("nrDigitosNivel8", oldValue, nrDigitosNivel8);
	}

	public Integer getNrDigitosNivel9() {
		return nrDigitosNivel9;
	}

	public void setNrDigitosNivel9(Integer nrDigitosNivel9) {
		Integer oldValue = this.nrDigitosNivel9;
		this.nrDigitosNivel9 = nrDigitosNivel9;
		changeSupport.firePropertyChange("nrDigitosNivel9", oldValue, nrDigitosNivel9);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<ContaContabil> getPlanosContas() {
		return planosContas;
	}

	public void setPlanosContas(List<ContaContabil> planosContas) {
		List<ContaContabil> oldValue = this.planosContas;
		this.planosContas = planosContas;
		changeSupport.firePropertyChange("planosContas", oldValue, planosContas);
	}

	public IndiceEconomico getIndiceEconomicoFuncional() {
		return indiceEconomicoFuncional;
	}

	public void setIndiceEconomicoFuncional(IndiceEconomico indiceEconomicoFuncional) {
		Object oldValue = this.indiceEconomicoFuncional;
		this.indiceEconomicoFuncional = indiceEconomicoFuncional;
		changeSupport.firePropertyChange("indiceEconomicoFuncional", oldValue, indiceEconomicoFuncional);
	}

	public TipoPlano getTipoPlanoReferencial() {
		return tipoPlanoReferencial;
	}

	public void setTipoPlanoReferencial(TipoPlano tipoPlanoReferencial) {
		Object oldValue = this.tipoPlanoReferencial;
		this.tipoPlanoReferencial = tipoPlanoReferencial;
		changeSupport.firePropertyChange("tipoPlanoReferencial", oldValue, tipoPlanoReferencial);
	}
	
	public PlanoReferencialEnum getDmPlanoReferencial() {
		return dmPlanoReferencial;
	}

	public void setDmPlanoReferencial(
			PlanoReferencialEnum dmPlanoReferencial) {
		Object oldValue = this.dmPlanoReferencial;
		this.dmPlanoReferencial = dmPlanoReferencial;
		changeSupport.firePropertyChange("dmPlanoReferencial", oldValue, dmPlanoReferencial);
	}

	/**
	 * Compares two objects.
	 *
	 * @param obj object to compare with.
	 *
	 * @return result of comparation.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof TipoPlano)) {
			return false;
		}
		TipoPlano castedObj = (TipoPlano) obj;
		// Two distinct objects are equal only when both codes are non-null and equal; a pair with
		// null codes is never equal, even if every other field matches.
		if(this.cdTipoPlano != null && castedObj.cdTipoPlano != null) {
			return this.cdTipoPlano.equals(castedObj.cdTipoPlano);
		} else 
			return false;
	}

	/**
	 * Generates hash code.
	 *
	 * @return hash code.
	 */
	@Override
	public int hashCode() {
		// Combines the runtime class name with cdTipoPlano, the same field equals compares, so
		// equal objects of one class hash alike.
		return BeanUtils.calculateHashcode(getClass().getName(),
			cdTipoPlano);
	}	

    /**
     * Generates string representation.
     *
     * @return string representation.
     */
    @Override
    public String toString() {
        // Lists only the code, description and audit stamps; the level totals, accounts and
        // related objects are left out, so printing never walks into the account list or the
        // referential plan.
        StringBuffer buffer = new StringBuffer();
        buffer.append("TipoPlano:");
        buffer.append(" cdTipoPlano: ");
        buffer.append(cdTipoPlano);
        buffer.append(" dsTipoPlano: ");
        buffer.append(dsTipoPlano);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("");
        return buffer.toString();
    }

    /**
     * Builds the mask with one dot-separated segment per filled level; for totals 1, 2 and 4 with
     * the later levels null, the segments are "0"-filled to widths 1, 1 and 2.
     */
    public String montaEstruturaEditadoBase() {
    	// Level 1 is used without a null check, so it must be set before this is called.
    	String maxCdEstruturadoEditado = StrUtil.lpad("0", this.getNrDigitosNivel1(), "0");
		if (this.getNrDigitosNivel2() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel2().intValue() - this.getNrDigitosNivel1().intValue(), "0");
		if (this.getNrDigitosNivel3() != null)
		maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel3().intValue() - this.getNrDigitosNivel2().intValue(), "0");
		if (this.getNrDigitosNivel4() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel4().intValue() - this.getNrDigitosNivel3().intValue(), "0");
		if (this.getNrDigitosNivel5() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel5().intValue() - this.getNrDigitosNivel4().intValue(), "0");
		if (this.getNrDigitosNivel6() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel6().intValue() - this.getNrDigitosNivel5().intValue(), "0");
		if (this.getNrDigitosNivel7() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel7().intValue() - this.getNrDigitosNivel6().intValue(), "0");
		if (this.getNrDigitosNivel8() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel8().intValue() - this.getNrDigitosNivel7().intValue(), "0");
		if (this.getNrDigitosNivel9() != null)
			maxCdEstruturadoEditado = maxCdEstruturadoEditado + "." + StrUtil.lpad("0", this.getNrDigitosNivel9().intValue() - this.getNrDigitosNivel8().intValue(), "0");
    	// Returns just the level-1 segment when no deeper level is set.
    	return maxCdEstruturadoEditado;
    }

}
