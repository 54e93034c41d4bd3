/*
 * Groups a list of MlcCustoOperacional entries under a company, year and month. Every setter fires
 * a PropertyChangeSupport event under the property's name. Year and month can be read one at a
 * time, as strings formatted with the patterns "0000" and "00", or joined into one year-month
 * string. setNrAnoMes splits a six-character string of that shape back into the two integers. The
 * entry list is created lazily, and the economic index is read from the first entry. Equality and
 * hashing use only the company, year and month.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoteMlcCustoOperacional implements Serializable {

	private Empresa empresa;
	private Integer nrAno;
	private Integer nrMes;
	private String  txDescricaoMapa;
	private String dmSomaTotal;
	private String usuarioStamp;

	public LoteMlcCustoOperacional(){}
	/**
	 * Construtor de conveniência
	 */
	public LoteMlcCustoOperacional(Empresa empresa, Integer nrAno, Integer nrMes) {
		this.empresa = empresa;
		this.nrAno = nrAno;
		this.nrMes = nrMes;
	}

	/**
	 * Null until setMlcsCustosOperacionais is called or the first addMlcCustoOperacional call
	 * creates it.
	 */
	private List<MlcCustoOperacional> mlcsCustosOperacionais;

	/**
	 * Protected so subclasses can fire their own events; firePropertyChange sends nothing when the
	 * old and new values are equal and non-null.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

    public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public String getNrAnoAsString() {
	    return getNrAno() != null ? StrUtil.formatNumberAsString(getNrAno(), "0000"): null;
	}

	public Integer getNrMes() {
		return nrMes;
	}
	public void setNrMes(Integer nrMes) {
		Object oldValue = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	}

	public String getNrMesAsString() {
        return getNrMes() != null ? StrUtil.formatNumberAsString(getNrMes(), "00"): null;
    }

	/**
	 * Appends the formatted year, then the formatted month, and skips either one when it is null.
	 * Both null gives an empty string, and only one set gives just that part.
	 */
	public String getNrAnoMes() {

	    StringBuilder result = new StringBuilder();
	    String nrAno = getNrAnoAsString();
	    if(nrAno != null) {
	        result.append(nrAno);
	    }
	    String nrMes = getNrMesAsString();
	    if(nrMes != null) {
            result.append(nrMes);
        }

	    return result.toString();
	}

    public List<MlcCustoOperacional> getMlcsCustosOperacionais() {
        return mlcsCustosOperacionais;
    }
    public void setMlcsCustosOperacionais(List<MlcCustoOperacional> mlcsCustosOperacionais) {
        Object oldValue = this.mlcsCustosOperacionais;
        this.mlcsCustosOperacionais = mlcsCustosOperacionais;
        changeSupport.firePropertyChange("mlcsCustosOperacionais", oldValue, mlcsCustosOperacionais);
    }

    /**
     * The list is created through the setter, so listeners get one mlcsCustosOperacionais event
     * for the new list. The add itself fires no event, and null or duplicate entries are appended
     * as given.
     */
    public void addMlcCustoOperacional(MlcCustoOperacional mlcCustoOperacional) {
        if(getMlcsCustosOperacionais() == null) {
            setMlcsCustosOperacionais(new ArrayList<MlcCustoOperacional>());
        }
        getMlcsCustosOperacionais().add(mlcCustoOperacional);
    }

    public boolean possuiMlcsCustosOperacionais() {
        return CollectionsUtil.isNotEmpty(getMlcsCustosOperacionais()) ? true : false;
    }

    public String getTxDescricaoMapa() {
        return txDescricaoMapa;
    }

    public void setTxDescricaoMapa(String txDescricaoMapa) {
        Object oldValue = this.txDescricaoMapa;
        this.txDescricaoMapa = txDescricaoMapa;
        changeSupport.firePropertyChange("txDescricaoMapa", oldValue, txDescricaoMapa);
    }

    public String getDmSomaTotal() {
        return dmSomaTotal;
    }

    public void setDmSomaTotal(String dmSomaTotal) {
        Object oldValue = this.dmSomaTotal;
        this.dmSomaTotal = dmSomaTotal;
        changeSupport.firePropertyChange("dmSomaTotal", oldValue, dmSomaTotal);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Uses the same three fields as equals, so equal instances hash alike. The entry list,
     * txDescricaoMapa, dmSomaTotal and usuarioStamp play no part.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((empresa == null) ? 0 : empresa.hashCode());
        result = prime * result + ((nrAno == null) ? 0 : nrAno.hashCode());
        result = prime * result + ((nrMes == null) ? 0 : nrMes.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a plain LoteMlcCustoOperacional.
        if (getClass() != obj.getClass())
            return false;
        LoteMlcCustoOperacional other = (LoteMlcCustoOperacional) obj;
        if (empresa == null) {
            if (other.empresa != null)
                return false;
        } else if (!empresa.equals(other.empresa))
            return false;
        if (nrAno == null) {
            if (other.nrAno != null)
                return false;
        } else if (!nrAno.equals(other.nrAno))
            return false;
        if (nrMes == null) {
            if (other.nrMes != null)
                return false;
        } else if (!nrMes.equals(other.nrMes))
            return false;
        return true;
    }

    public void setNrAnoMes(String nrAnoMes) {

        // Null, or any length other than six, returns without changing either field or firing an
        // event.
        if(nrAnoMes == null || nrAnoMes.length() != 6) {
            return;
        }

        // The first four characters become the year and the last two the month, so a month written
        // "07" yields 7. Non-digit text makes the Integer constructor throw NumberFormatException
        // before either setter runs.
        int nrAno = new Integer(nrAnoMes.substring(0, 4)).intValue();
        int nrMes = new Integer(nrAnoMes.substring(4, 6)).intValue();

        setNrAno(nrAno);
        setNrMes(nrMes);
    }

/**
 * Takes the index from the first entry only, with CollectionsUtil.isNotEmpty guarding the get(0);
 * a null list, or one that check rejects, yields null.
 */
public IndiceEconomico getIndiceEconomico() {

    if(CollectionsUtil.isNotEmpty(mlcsCustosOperacionais)) {
        return mlcsCustosOperacionais.get(0).getIndiceEconomico();
    }

    return null;
}



}
