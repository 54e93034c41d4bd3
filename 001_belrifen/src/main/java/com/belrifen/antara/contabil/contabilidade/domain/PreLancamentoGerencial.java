/*
 * Holds one line of a pre-posting: a debit/credit flag, an amount, a company, a structure, the
 * owning PreLancamentoContabil and a list of per-index amounts (PreLancamentoGerencialIdx).
 * Setters store each value and then announce the change through one PropertyChangeSupport. The
 * per-index rows can be looked up by economic index through a JXPath query (getIndexador, used by
 * getVlLancamentoIndexador) or by indexing parameter through a plain loop. populaValores copies
 * the amount of the row matching the origin's index, or else the caller's index, into
 * vlLancamento. Identity rests only on idPreLancamentoGerencial.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;

public class PreLancamentoGerencial implements Serializable {
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    private Integer idPreLancamentoGerencial;
    private Integer sqPreLancamentoGerencial;
    private String tpDebitoCredito;
    private Double vlLancamento;
    private Empresa empresa;
    private EstruturaGerencial estruturaGerencial;
    private PreLancamentoContabil preLancamentoContabil;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Each element holds the amount for one indexing parameter. The lookups below return the first
     * element that matches, while populaValores lets the last match win.
     */
    private List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx;
    
    public Integer getSqPreLancamentoGerencial() {
    return sqPreLancamentoGerencial;
      }

    public void setSqPreLancamentoGerencial(Integer sqPreLancamentoGerencial) {
        Integer oldValue = this.sqPreLancamentoGerencial;
        this.sqPreLancamentoGerencial = sqPreLancamentoGerencial;
        changeSupport.firePropertyChange("sqPreLancamentoGerencial", oldValue, sqPreLancamentoGerencial);
      } 
    
    public Empresa getEmpresa() {
    return empresa;
      }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
      } 
    
    public Double getVlLancamento() {
    return vlLancamento;
      }

    public void setVlLancamento(Double vlLancamento) {
        Double oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;
        changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
      } 
    
    public String getTpDebitoCredito() {
    return tpDebitoCredito;
      }

    public void setTpDebitoCredito(String tpDebitoCredito) {
        String oldValue = this.tpDebitoCredito;
        this.tpDebitoCredito = tpDebitoCredito;
        changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
      } 
    
    public Date getDataStamp() {
    return dataStamp;
      }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
      } 
    
    public String getUsuarioStamp() {
    return usuarioStamp;
      }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
      } 
    
    public EstruturaGerencial getEstruturaGerencial() {
    return estruturaGerencial;
      }

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
      } 
    
    public Integer getIdPreLancamentoGerencial() {
    return idPreLancamentoGerencial;
      }

    public void setIdPreLancamentoGerencial(Integer idPreLancamentoGerencial) {
        Integer oldValue = this.idPreLancamentoGerencial;
        this.idPreLancamentoGerencial = idPreLancamentoGerencial;
        changeSupport.firePropertyChange("idPreLancamentoGerencial", oldValue, idPreLancamentoGerencial);
      } 
    
    public PreLancamentoContabil getPreLancamentoContabil() {
    return preLancamentoContabil;
      }

    public void setPreLancamentoContabil(PreLancamentoContabil preLancamentoContabil) {
        PreLancamentoContabil oldValue = this.preLancamentoContabil;
        this.preLancamentoContabil = preLancamentoContabil;
        changeSupport.firePropertyChange("preLancamentoContabil", oldValue, preLancamentoContabil);
      } 
    
    public PreLancamentoGerencialIdx getIndexador(IndiceEconomico indice) {
    	// An absent or empty list answers null at once, without building a JXPath context.
    	if (this.preLancamentosGerenciaisIdx == null || this.preLancamentosGerenciaisIdx.size() == 0) {
    		return null;
    	}
        JXPathContext context = JXPathContext.newContext(this);
        context.setLenient(true);
        // The index is bound as the variable $indice, so the query compares against the object
        // itself rather than a text value.
        context.getVariables().declareVariable("indice", indice);
        // JXPath compares parametroIndexador/indiceEconomico with the declared variable; with
        // several matches getValue returns the first one, and with none the lenient context
        // returns null.
        PreLancamentoGerencialIdx indexador =(PreLancamentoGerencialIdx) context.getValue("preLancamentosGerenciaisIdx[parametroIndexador/indiceEconomico = $indice]");
        return indexador;
    }
    
    public Double getVlLancamentoIndexador(IndiceEconomico indice) {
    	// A null index short-circuits to null. Otherwise the result is null both when no row
    	// matches and when the matching row has no amount, so callers cannot tell the two cases
    	// apart.
    	if (indice == null) {
    		return null;
    	}
    	PreLancamentoGerencialIdx indexador = getIndexador(indice);
    	return indexador == null ? null : indexador.getVlLancamento();
    }
    
    public PreLancamentoGerencialIdx getPreLancamentoGerencialIdx(ParametroIndexador parametroIndexador ) {
    	if (this.preLancamentosGerenciaisIdx == null) {
    		return null;
    	}
    	// Linear scan in list order using ParametroIndexador.equals, returning the first row that
    	// matches. A null list or no match yields null.
    	for (PreLancamentoGerencialIdx idx : this.preLancamentosGerenciaisIdx) {
    		if (idx.getParametroIndexador().equals(parametroIndexador)) {
    			return idx;
    		}
    	}
    	return null;
    }

	/**
	 * @return the preLancamentosGerenciaisIdx
	 */
	public List<PreLancamentoGerencialIdx> getPreLancamentosGerenciaisIdx() {
		return preLancamentosGerenciaisIdx;
	}

	/**
	 * @param preLancamentosGerenciaisIdx the preLancamentosGerenciaisIdx to set
	 */
	public void setPreLancamentosGerenciaisIdx(
			List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx) {
		List<PreLancamentoGerencialIdx> oldValue = this.preLancamentosGerenciaisIdx;
		this.preLancamentosGerenciaisIdx = preLancamentosGerenciaisIdx;
		changeSupport.firePropertyChange("preLancamentosGerenciaisIdx", oldValue, preLancamentosGerenciaisIdx);
	}
    
    public int hashCode() {
        // Built from the class name and the id alone, which keeps it consistent with equals:
        // instances with equal ids get the same inputs.
        return BeanUtils.calculateHashcode(getClass().getName(), idPreLancamentoGerencial);            
    }

    public boolean equals(Object o) {        
        if(this == o ){
            return true;
        }

        if(o == null){
            return false;    
        }
        if(!(o instanceof PreLancamentoGerencial)){
            return false;
        }
        PreLancamentoGerencial castedObj = (PreLancamentoGerencial)o;           
        // Two distinct instances are never equal while either id is null, so unsaved lines match
        // only themselves through the identity check above. The instanceof test lets subclasses
        // compare equal by id.
        if( (idPreLancamentoGerencial == null || castedObj.getIdPreLancamentoGerencial() == null)){
            return false;
        }
        return (idPreLancamentoGerencial.equals(castedObj.getIdPreLancamentoGerencial()));                        
    }

    public String toString() {
        // Only the scalar fields are printed; the company, structure, owning pre-posting and index
        // rows are left out.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("[PreLancamentoGerencial:");
        buffer.append(" idPreLancamentoGerencial: " );
        buffer.append(idPreLancamentoGerencial);
        buffer.append(" sqPreLancamentoGerencial: " );
        buffer.append(sqPreLancamentoGerencial);
        buffer.append(" vlLancamento: " );
        buffer.append(vlLancamento);
        buffer.append(" tpDebitoCredito: " );
        buffer.append(tpDebitoCredito);                
        buffer.append(" dataStamp: " );
        buffer.append(dataStamp);                
        buffer.append(" usuarioStamp: " );
        buffer.append(usuarioStamp);                
        buffer.append("]");
        
        return buffer.toString();               
    }
	    
	/**
	* Popula o valor do lançamento com o valor do indexador do índice econômico da origem ou, na falta dele, do índice da empresa logada.
	*/
	public void populaValores(IndiceEconomico indiceEmpresaLogada) {
		// Requires preLancamentoContabil and its origin to be set, and the index list to be
		// non-null, because each is dereferenced without a check.
		IndiceEconomico indice = this.preLancamentoContabil.getOrigemPreLancamento().getIndiceEconomico();
		if (indice == null) {
			indice = indiceEmpresaLogada;
		}
		// Every row is visited and matched by getIdIndiceEconomico, so when two rows match, the
		// later one's amount is kept. Example: rows for index ids 1 (100.0) and 2 (250.0), origin
		// index null, fallback id 2: vlLancamento becomes 250.0. With no match, vlLancamento keeps
		// its old value.
		for (PreLancamentoGerencialIdx idx : getPreLancamentosGerenciaisIdx()) {
			if (idx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico().equals(indice.getIdIndiceEconomico())) {
				setVlLancamento(idx.getVlLancamento());
			}
		}
	}

	public void inverteTpDebitoCredito() {
		// Only "C" becomes "D"; "D", null or any other value becomes "C". Calling this twice on
		// null therefore yields "D", not the original null.
		if ("C".equals(this.getTpDebitoCredito())) {
			this.setTpDebitoCredito("D");
		} else {
			this.setTpDebitoCredito("C");
		}
	}

	
	
}
