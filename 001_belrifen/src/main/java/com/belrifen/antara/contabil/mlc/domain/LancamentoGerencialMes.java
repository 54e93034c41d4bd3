/*
 * Holds one row of monthly management figures: a company, a management species and a management
 * structure, each with a code and a text, plus twelve Double month values. Every setter records
 * the old value, stores the new one and fires a PropertyChangeEvent through the single
 * changeSupport instance, so registered listeners see each edit by property name. The getters
 * carrying AnnotatedTableColumn define a sixteen-column table: three formatted labels in columns 0
 * to 2, January to December in columns 3 to 14 and the computed total in column 15. Two ordering
 * methods build composite text keys from the company, species and structure ids in different
 * orders.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class LancamentoGerencialMes implements	Serializable {
	
    /**
     * Company code and name, which getEmpresaFormatted joins for column 0; the code also leads
     * both ordering keys.
     */
    private Integer cdEmpresa;
    private String nmFantasia;
    /**
     * Month values from January to December; any may be null while being filled, but getVlTotal
     * and toString need all twelve to be set.
     */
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
     * The id feeds only the ordering keys and toString, while the code and description are joined
     * for column 2.
     */
    private Integer idEstruturaGerencial;
    private Integer cdEstruturaGerencial;
    private String dsEstruturaGerencial;
	
    //Gerencial
	private Integer idEspecieGerencial; 
	private Integer cdEspGer; 
	private String noEspGer;
	
	// Bean support
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Listeners registered here receive the events fired by every setter of this class;
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    
	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getNmFantasia() {
		return this.nmFantasia;
	}

	public void setNmFantasia(String nmFantasia) {
		String oldValue = this.nmFantasia;
		this.nmFantasia = nmFantasia;
		this.changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}
	
	
	/**
	 * Builds "code - name" by plain string concatenation, so a null code or name shows as the text
	 * null, e.g. code 12 with no name gives "12 - null".
	 */
	@AnnotatedTableColumn(column=0,columnNameKey = "EMPRESA")
	public String getEmpresaFormatted() {
		return getCdEmpresa() +" - " + getNmFantasia(); 
	}
	
	/**
	 * Same pattern for the species code and name in column 1; the species id is not part of the
	 * label.
	 */
	@AnnotatedTableColumn(column=1,columnNameKey = "ESPECIE")
	public String getEspecieFormatted() {
		return getCdEspGer() +" - " + getNoEspGer(); 
	}
	  
	@AnnotatedTableColumn(column=2,columnNameKey = "ESTRUTURA")
	public String getEstruturaFormatted() {
		return getCdEstruturaGerencial() +" - " + getDsEstruturaGerencial();
	}
	
	
    
    
    /**
     * The month getters put January in column 3 and each following month one column to the right,
     * up to December in column 14; the columnNameKey values label the headers.
     */
    @AnnotatedTableColumn(column=3, columnNameKey = "JAN")
	public Double getVlJan() {
		return this.vlJan;
	}

	/**
	 * The old value is captured before the assignment so the fired event carries both values; each
	 * month setter repeats this pattern under its own property name.
	 */
	public void setVlJan(Double vlJan) {
		Double oldValue = this.vlJan;
		this.vlJan = vlJan;
		this.changeSupport.firePropertyChange("vlJan", oldValue, vlJan);
	}
	
	  @AnnotatedTableColumn(column=4, columnNameKey = "FEV")
    public Double getVlFev() {
        return this.vlFev;
    }

    public void setVlFev(Double vlFev) {
    	Double oldValue = this.vlFev;
        this.vlFev = vlFev;
		this.changeSupport.firePropertyChange("vlFev", oldValue, vlFev);
    }

    @AnnotatedTableColumn(column=5, columnNameKey = "MAR")
    public Double getVlMar() {
        return this.vlMar;
    }

    public void setVlMar(Double vlMar) {
        Double oldValue = this.vlMar;
        this.vlMar = vlMar;
		this.changeSupport.firePropertyChange("vlMar", oldValue, vlMar);
    }

    @AnnotatedTableColumn(column=6, columnNameKey = "ABR")
    public Double getVlAbr() {
        return this.vlAbr;
    }

    public void setVlAbr(Double vlAbr) {
        Double oldValue = this.vlAbr;
        this.vlAbr = vlAbr;
		this.changeSupport.firePropertyChange("vlAbr", oldValue, vlAbr);
    }
    
    @AnnotatedTableColumn(column=7, columnNameKey = "MAI")
    public Double getVlMai() {
        return this.vlMai;
    }

    public void setVlMai(Double vlMai) {
        Double oldValue = this.vlMai;
        this.vlMai = vlMai;
		this.changeSupport.firePropertyChange("vlMai", oldValue, vlMai);
    }

    @AnnotatedTableColumn(column=8, columnNameKey = "JUN")
    public Double getVlJun() {
        return this.vlJun;
    }

    public void setVlJun(Double vlJun) {
        Double oldValue = this.vlJun;
        this.vlJun = vlJun;
		this.changeSupport.firePropertyChange("vlJun", oldValue, vlJun);
    }
    
    @AnnotatedTableColumn(column=9, columnNameKey = "JUL")
    public Double getVlJul() {
        return this.vlJul;
    }

    public void setVlJul(Double vlJul) {
        Double oldValue = this.vlJul;
        this.vlJul = vlJul;
		this.changeSupport.firePropertyChange("vlJul", oldValue, vlJul);
    }

    @AnnotatedTableColumn(column=10, columnNameKey = "AGO")
    public Double getVlAgo() {
        return this.vlAgo;
    }

    public void setVlAgo(Double vlAgo) {
        Double oldValue = this.vlAgo;
        this.vlAgo = vlAgo;
		this.changeSupport.firePropertyChange("vlAgo", oldValue, vlAgo);
    }
    
    @AnnotatedTableColumn(column=11, columnNameKey = "SET")
    public Double getVlSet() {
        return this.vlSet;
    }

    public void setVlSet(Double vlSet) {
        Double oldValue = this.vlSet;
        this.vlSet = vlSet;
		this.changeSupport.firePropertyChange("vlSet", oldValue, vlSet);
    }
    
    @AnnotatedTableColumn(column=12, columnNameKey = "OUT")
    public Double getVlOut() {
        return this.vlOut;
    }

    public void setVlOut(Double vlOut) {
        Double oldValue = this.vlOut;
        this.vlOut = vlOut;
		this.changeSupport.firePropertyChange("vlOut", oldValue, vlOut);
    }
    
    @AnnotatedTableColumn(column=13, columnNameKey = "NOV")
    public Double getVlNov() {
        return this.vlNov;
    }

    public void setVlNov(Double vlNov) {
        Double oldValue = this.vlNov;
        this.vlNov = vlNov;
		this.changeSupport.firePropertyChange("vlNov", oldValue, vlNov);
    }
    
    @AnnotatedTableColumn(column=14, columnNameKey = "DEZ")
    public Double getVlDez() {
        return this.vlDez;
    }

    public void setVlDez(Double vlDez) {
        Double oldValue = this.vlDez;
        this.vlDez = vlDez;
		this.changeSupport.firePropertyChange("vlDez", oldValue, vlDez);
    }
    
    /**
     * Adds the twelve months after unboxing each one, so every month must be non-null or the sum
     * throws NullPointerException; e.g. January 100.0, February 50.0 and the rest 0.0 give 150.0.
     * The result is boxed in a new Double on each call and nothing is stored.
     */
    @AnnotatedTableColumn(column=15, columnNameKey = "TOTAL")
    public Double getVlTotal() {
        return new Double(this.getVlJan() + this.getVlFev() + 
				this.getVlMar() + this.getVlAbr() + this.getVlMai() +
				this.getVlJun() + this.getVlJul() + this.getVlAgo() +
				this.getVlSet() + this.getVlOut() + this.getVlNov() + this.getVlDez()
				);
    }   

    
	public Integer getIdEstruturaGerencial() {
		return this.idEstruturaGerencial;
	}

	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		Integer oldValue = this.idEstruturaGerencial;
		this.idEstruturaGerencial = idEstruturaGerencial;
		this.changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
	}

	public Integer getCdEstruturaGerencial() {
		return this.cdEstruturaGerencial;
	}

	public void setCdEstruturaGerencial(Integer cdEstruturaGerencial) {
		Integer oldValue = this.cdEstruturaGerencial;
		this.cdEstruturaGerencial = cdEstruturaGerencial;
		this.changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
	}

	public String getDsEstruturaGerencial() {
		return this.dsEstruturaGerencial;
	}

	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		String oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		this.changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
	}
    
  //Gerencial
	
	public Integer getIdEspecieGerencial() {
		return this.idEspecieGerencial;
	}
	
	/**
	 * The species id is not shown in any column; it reaches only the two ordering keys and
	 * toString.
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
     * Lists identifiers, then months, and ends with getVlTotal, so it shares that method's need
     * for all twelve months to be set; null identifiers print as null.
     */
    @Override
    public String toString() {
         StringBuffer buffer = new StringBuffer();
         buffer.append("[LancamentoGerencialMes: ");
         buffer.append(" cdEmpresa: ").append( this.cdEmpresa );
         buffer.append(" nmFantasia: ").append( this.nmFantasia );
         
         buffer.append(" idEspecieGerencial: ").append( this.idEspecieGerencial   );
         buffer.append(" cdEspGer: ").append( this.cdEspGer   );
         buffer.append(" noEspGer: ").append( this.noEspGer   );
         
         buffer.append(" cdEstruturaGerencial: ").append( this.cdEstruturaGerencial );		            
         buffer.append(" idEstruturaGerencial: ").append( this.idEstruturaGerencial );
         buffer.append(" dsEstruturaGerencial: ").append( this.dsEstruturaGerencial );
        
         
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

    
    /**
     * Concatenates the company, species id and structure id, each passed to StrUtil.lpad with
     * widths 3, 10 and 10 and a space fill; a null part is replaced by a single space first. For
     * company 7, species 42 and no structure the parts are lpad("7",3," "), lpad("42",10," ") and
     * lpad(" ",10," ").
     */
    public String getOrdenacaoPorEspecie(){
		String ordenacao = StrUtil.lpad((getCdEmpresa()==null ? " " : getCdEmpresa().toString() ), 3, " ")+
		StrUtil.lpad((getIdEspecieGerencial()==null ? " " : getIdEspecieGerencial().toString() ),  10, " ")+
		StrUtil.lpad((getIdEstruturaGerencial()==null ? " " : getIdEstruturaGerencial().toString() ),  10, " ");
		return ordenacao;
    }
    
    /**
     * Same parts and widths as getOrdenacaoPorEspecie with structure and species swapped, so this
     * key ranks the structure id ahead of the species id.
     */
    public String getOrdenacaoPorEstrutura(){
		String ordenacao = StrUtil.lpad((getCdEmpresa()==null ? " " : getCdEmpresa().toString() ), 3, " ")+
		StrUtil.lpad((getIdEstruturaGerencial()==null ? " " : getIdEstruturaGerencial().toString() ), 10, " ")+
		StrUtil.lpad((getIdEspecieGerencial()==null ? " " : getIdEspecieGerencial().toString() ), 10, " ");
		return ordenacao;
    }
}
