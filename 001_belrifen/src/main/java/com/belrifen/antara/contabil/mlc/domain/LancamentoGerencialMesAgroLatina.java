/*
 * Holds one row of monthly management figures for a single management species, with no company or
 * structure. Setters fire PropertyChangeEvents through the shared changeSupport, except
 * setVlTotal, which only stores its value. The AnnotatedTableColumn getters lay out fourteen
 * columns: the species label in column 0, January to December in columns 1 to 12 and the stored
 * total in column 13. The total shown is whatever was set, while getVlTotalCalculado separately
 * sums the months with nulls read as zero.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class LancamentoGerencialMesAgroLatina implements Serializable {
    
    private Double vlJan;
    private Double vlFev;
    private Double vlMar;
    private Double vlAbr;
    private Double vlMai;
    private Double vlJun;
    private Double vlJul;
    private Double vlAgo;
    private Double vlSet;
    private Double vlOut;
    private Double vlNov;
    private Double vlDez;
    /**
     * Written only through setVlTotal; nothing in this class derives it from the month fields.
     */
    private Double vlTotal;
    
	
    //Gerencial
	private Integer idEspecieGerencial; 
	private Integer cdEspGer; 
	private String noEspGer;
	
	// Bean support
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Listeners added here get events from every setter except setVlTotal.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    
   
	
	
	/**
	 * Skips each null part instead of printing it: code 5 with no name gives "5 - ", no code with
	 * name "A" gives "A", and both null give an empty string.
	 */
	@AnnotatedTableColumn(column=0,columnNameKey = "ESPECIE")
	public String getEspecieFormatted() {
		String cd = getCdEspGer() == null ? "" : getCdEspGer() +" - ";
		String nm = getNoEspGer() == null ? "" : getNoEspGer(); 
		return cd + nm;
	}
	
	  
	/**
	 * January sits in column 1 and each later month one column to the right, ending with December
	 * in column 12.
	 */
	@AnnotatedTableColumn(column=1,columnNameKey = "JAN")
	public Double getVlJan() {
		return this.vlJan;
	}

	/**
	 * The old value is captured before the assignment so the event carries both values; each month
	 * setter repeats this under its own property name.
	 */
	public void setVlJan(Double vlJan) {
		Double oldValue = this.vlJan;
		this.vlJan = vlJan;
		this.changeSupport.firePropertyChange("vlJan", oldValue, vlJan);
	}
	
	  @AnnotatedTableColumn(column=2, columnNameKey = "FEV")
    public Double getVlFev() {
        return this.vlFev;
    }

    public void setVlFev(Double vlFev) {
    	Double oldValue = this.vlFev;
        this.vlFev = vlFev;
		this.changeSupport.firePropertyChange("vlFev", oldValue, vlFev);
    }

    @AnnotatedTableColumn(column=3, columnNameKey = "MAR")
    public Double getVlMar() {
        return this.vlMar;
    }

    public void setVlMar(Double vlMar) {
        Double oldValue = this.vlMar;
        this.vlMar = vlMar;
		this.changeSupport.firePropertyChange("vlMar", oldValue, vlMar);
    }

    @AnnotatedTableColumn(column=4, columnNameKey = "ABR")
    public Double getVlAbr() {
        return this.vlAbr;
    }

    public void setVlAbr(Double vlAbr) {
        Double oldValue = this.vlAbr;
        this.vlAbr = vlAbr;
		this.changeSupport.firePropertyChange("vlAbr", oldValue, vlAbr);
    }
    
    @AnnotatedTableColumn(column=5, columnNameKey = "MAI")
    public Double getVlMai() {
        return this.vlMai;
    }

    public void setVlMai(Double vlMai) {
        Double oldValue = this.vlMai;
        this.vlMai = vlMai;
		this.changeSupport.firePropertyChange("vlMai", oldValue, vlMai);
    }

    @AnnotatedTableColumn(column=6, columnNameKey = "JUN")
    public Double getVlJun() {
        return this.vlJun;
    }

    public void setVlJun(Double vlJun) {
        Double oldValue = this.vlJun;
        this.vlJun = vlJun;
		this.changeSupport.firePropertyChange("vlJun", oldValue, vlJun);
    }
    
    @AnnotatedTableColumn(column=7, columnNameKey = "JUL")
    public Double getVlJul() {
        return this.vlJul;
    }

    public void setVlJul(Double vlJul) {
        Double oldValue = this.vlJul;
        this.vlJul = vlJul;
		this.changeSupport.firePropertyChange("vlJul", oldValue, vlJul);
    }

    @AnnotatedTableColumn(column=8, columnNameKey = "AGO")
    public Double getVlAgo() {
        return this.vlAgo;
    }

    public void setVlAgo(Double vlAgo) {
        Double oldValue = this.vlAgo;
        this.vlAgo = vlAgo;
		this.changeSupport.firePropertyChange("vlAgo", oldValue, vlAgo);
    }
    
    @AnnotatedTableColumn(column=9, columnNameKey = "SET")
    public Double getVlSet() {
        return this.vlSet;
    }

    public void setVlSet(Double vlSet) {
        Double oldValue = this.vlSet;
        this.vlSet = vlSet;
		this.changeSupport.firePropertyChange("vlSet", oldValue, vlSet);
    }
    
    @AnnotatedTableColumn(column=10, columnNameKey = "OUT")
    public Double getVlOut() {
        return this.vlOut;
    }

    public void setVlOut(Double vlOut) {
        Double oldValue = this.vlOut;
        this.vlOut = vlOut;
		this.changeSupport.firePropertyChange("vlOut", oldValue, vlOut);
    }
    
    @AnnotatedTableColumn(column=11, columnNameKey = "NOV")
    public Double getVlNov() {
        return this.vlNov;
    }

    public void setVlNov(Double vlNov) {
        Double oldValue = this.vlNov;
        this.vlNov = vlNov;
		this.changeSupport.firePropertyChange("vlNov", oldValue, vlNov);
    }
    
    @AnnotatedTableColumn(column=12, columnNameKey = "DEZ")
    public Double getVlDez() {
        return this.vlDez;
    }

    public void setVlDez(Double vlDez) {
        Double oldValue = this.vlDez;
        this.vlDez = vlDez;
		this.changeSupport.firePropertyChange("vlDez", oldValue, vlDez);
    }
    
    /**
     * Returns the stored field as is, so it is null until setVlTotal is called and can differ from
     * the sum of the months.
     */
    @AnnotatedTableColumn(column=13, columnNameKey = "TOTAL")
    public Double getVlTotal() {
        return this.vlTotal;
    }   

    /**
     * Fires no property change, so listeners are not told when the total changes.
     */
    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }  
    /**
     * Reads each null month as 0.0 and adds the twelve doubles, so missing months never throw;
     * e.g. January 100.0, March 50.5 and the rest null give 150.5. It carries no column annotation
     * and stores nothing.
     */
    public Double getVlTotalCalculado() {
        return (this.getVlJan() == null ? 0.0 : this.getVlJan().doubleValue())+
        	   (this.getVlFev() == null ? 0.0 :this.getVlFev().doubleValue())+
        	   (this.getVlMar() == null ? 0.0 :this.getVlMar().doubleValue())+
        	   (this.getVlAbr() == null ? 0.0 :this.getVlAbr().doubleValue())+
        	   (this.getVlMai() == null ? 0.0 :this.getVlMai().doubleValue())+
        	   (this.getVlJun() == null ? 0.0 :this.getVlJun().doubleValue())+
        	   (this.getVlJul() == null ? 0.0 :this.getVlJul().doubleValue())+
        	   (this.getVlAgo() == null ? 0.0 :this.getVlAgo().doubleValue())+
        	   (this.getVlSet() == null ? 0.0 :this.getVlSet().doubleValue())+
        	   (this.getVlOut() == null ? 0.0 :this.getVlOut().doubleValue())+
        	   (this.getVlNov() == null ? 0.0 :this.getVlNov().doubleValue())+
        	   (this.getVlDez() == null ? 0.0 :this.getVlDez().doubleValue());
    } 
  //Gerencial
	
	public Integer getIdEspecieGerencial() {
		return this.idEspecieGerencial;
	}
	
	/**
	 * The species id appears only in toString; the column 0 label uses the code and name.
	 */
	public void setIdEspecieGerencial(Integer n) {
		Integer oldValue = this.idEspecieGerencial;
		this.idEspecieGerencial = n;
		this.changeSupport.firePropertyChange("idEspecieGerencial", oldValue, n);
	}

	public Integer getCdEspGer() {
		return this.cdEspGer;
	}
	
	public void setCdEspGer(Integer n) {
		Integer oldValue = this.cdEspGer;
		this.cdEspGer = n;
		this.changeSupport.firePropertyChange("cdEspGer", oldValue, n);
	}

	public String getNoEspGer() {
		return this.noEspGer;
	}
	
	public void setNoEspGer(String s) {
		String oldValue = this.noEspGer;
		this.noEspGer = s;
		this.changeSupport.firePropertyChange("noEspGer", oldValue, s);
	}
    
    
    /**
     * Prints identifiers, months and the stored total; null fields print as null, and since the
     * total is read from its field rather than computed, missing months do not throw here.
     */
    @Override
    public String toString() {
         StringBuffer buffer = new StringBuffer();
         buffer.append("[LancamentoGerencialMesAgroLatina: ");
         buffer.append(" idEspecieGerencial: ").append( this.idEspecieGerencial   );
         buffer.append(" cdEspGer: ").append( this.cdEspGer   );
         buffer.append(" noEspGer: ").append( this.noEspGer   );
         
         buffer.append(" vlJan: ").append( this.vlJan );
         buffer.append(" vlFev: ").append( this.vlFev );
         buffer.append(" vlMar: ").append( this.vlMar );
         buffer.append(" vlAbr: ").append( this.vlAbr );
         buffer.append(" vlMai: ").append( this.vlMai );
         buffer.append(" vlJun: ").append( this.vlJun );
         buffer.append(" vlJul: ").append( this.vlJul );
         buffer.append(" vlAgo: ").append( this.vlAgo );
         buffer.append(" vlSet: ").append( this.vlSet );
         buffer.append(" vlOut: ").append( this.vlOut );
         buffer.append(" vlNov: ").append( this.vlNov );
         buffer.append(" vlDez: ").append( this.vlDez );                         
         buffer.append(" vlTotal: ").append( this.getVlTotal()   );
         buffer.append(" ]");
         return buffer.toString();
    }

}
