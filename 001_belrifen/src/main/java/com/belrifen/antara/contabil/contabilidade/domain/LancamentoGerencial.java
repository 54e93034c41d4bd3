/*
 * A persistable bean for one managerial entry, with its company, date, amount, debit/credit code,
 * structure, kind, linked accounting entry and audit stamp. It also holds a second set of values
 * (structure, amount, debit/credit code) in the "Anterior" fields. Every setter fires a property
 * change event through one shared PropertyChangeSupport, so registered listeners see each
 * assignment. The child LancamentoGerencialIdx entries are searched with a JXPath query to find
 * the one tied to a given economic index. Equality and hashing rely only on idLancamentoGerencial.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class LancamentoGerencial implements Serializable {
  
  
   private  Integer idLancamentoGerencial; 
   private EstruturaGerencial estruturaGerencial;
   private EspecieGerencial especieGerencial;
   private  LancamentoContabil lancamentoContabil;
   private  Empresa empresa;
   private  LocalDate dtLancamento;
   private  Double vlLancamento;
   private  String tpDebitoCredito;
   private  String usuarioStamp;
   private  Date dataStamp;
   /**
    * Child entries searched by getIndexador; a null or empty list means no indexed value can be
    * found for any index.
    */
   private List<LancamentoGerencialIdx> lancamentosGerenciaisIdx;
   private List<LogLancamentoGerencial> logLancamentosGerenciais;
   /**
    * These three fields are separate from the current structure, amount and debit/credit code, and
    * nothing in this class copies values between the two sets, so callers must fill them
    * explicitly.
    */
   private EstruturaGerencial estruturaGerencialAnterior;
   private  Double vlLancamentoAnterior;
   private  String tpDebitoCreditoAnterior;
   /**
    * Created per instance with this bean as the event source, and used by every setter below.
    */
   private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

   /**
    * Listeners added here hear from all setters; PropertyChangeSupport suppresses the event when
    * old and new values are equal and non-null.
    */
   public void addPropertyChangeListener(PropertyChangeListener l) {
       changeSupport.addPropertyChangeListener(l);
   }
   
   public void removePropertyChangeListener(PropertyChangeListener l) {
       changeSupport.removePropertyChangeListener(l);
   }


         
   public LancamentoGerencial() {
	}
   
   public Empresa getEmpresa() {
      return empresa;
   }
   
   public void setEmpresa(Empresa empresa) {
      Empresa oldValue = this.empresa;
      this.empresa = empresa;
      changeSupport.firePropertyChange("empresa",oldValue,empresa);
   }

   public LocalDate getDtLancamento() {
      return dtLancamento;
   }
   
   public void setDtLancamento(LocalDate dtLancamento) {
      LocalDate oldValue = this.dtLancamento;
      this.dtLancamento = dtLancamento;
      changeSupport.firePropertyChange("dtLancamento",oldValue,dtLancamento);
   }

   public Double getVlLancamento() {
      return vlLancamento;
   }
   
   public void setVlLancamento(Double vlLancamento) {
      Double oldValue = this.vlLancamento;
      this.vlLancamento = vlLancamento;
      changeSupport.firePropertyChange("vlLancamento",oldValue,vlLancamento);
   }

   public String getTpDebitoCredito() {
      return tpDebitoCredito;
   }
   
   public void setTpDebitoCredito(String tpDebitoCredito) {
      String oldValue = this.tpDebitoCredito;
      this.tpDebitoCredito = tpDebitoCredito;
      changeSupport.firePropertyChange("tpDebitoCredito",oldValue,tpDebitoCredito);
   }

   public String getUsuarioStamp() {
      return usuarioStamp;
   }
   
   public void setUsuarioStamp(String usuarioStamp) {
      String oldValue = this.usuarioStamp;
      this.usuarioStamp = usuarioStamp;
      changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
   }

   public Date getDataStamp() {
      return dataStamp;
   }
   
   public void setDataStamp(Date dataStamp) {
      Date oldValue = this.dataStamp;
      this.dataStamp = dataStamp;
      changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
   }


public EstruturaGerencial getEstruturaGerencial() {
	return estruturaGerencial;
}

public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
	EstruturaGerencial oldValue = this.estruturaGerencial;
    this.estruturaGerencial=estruturaGerencial;
    changeSupport.firePropertyChange("estruturaGerencial",oldValue,estruturaGerencial);

}

public EspecieGerencial getEspecieGerencial() {
	return especieGerencial;
}

public void setEspecieGerencial(EspecieGerencial especieGerencial) {
	EspecieGerencial oldValue = this.especieGerencial;
    this.especieGerencial=especieGerencial;
    changeSupport.firePropertyChange("especieGerencial",oldValue,especieGerencial);
}

public Integer getIdLancamentoGerencial() {
	return idLancamentoGerencial;
}

public void setIdLancamentoGerencial(Integer idLancamentoGerencial) {
	Integer oldValue = this.idLancamentoGerencial;
    this.idLancamentoGerencial=idLancamentoGerencial;
    changeSupport.firePropertyChange("idLancamentoGerencial",oldValue,idLancamentoGerencial);

}

public LancamentoContabil getLancamentoContabil() {
	return lancamentoContabil;
}

public void setLancamentoContabil(LancamentoContabil lancamentoContabil) {
	LancamentoContabil oldValue = this.lancamentoContabil;
    this.lancamentoContabil=lancamentoContabil;
    changeSupport.firePropertyChange("lancamentoContabil",oldValue,lancamentoContabil);

}

public List<LancamentoGerencialIdx> getLancamentosGerenciaisIdx() {
	return lancamentosGerenciaisIdx;
}

public void setLancamentosGerenciaisIdx(List<LancamentoGerencialIdx> lancamentosGerenciaisIdx) {
	List<LancamentoGerencialIdx> oldValue = this.lancamentosGerenciaisIdx;
    this.lancamentosGerenciaisIdx=lancamentosGerenciaisIdx;
    changeSupport.firePropertyChange("lancamentosGerenciaisIdx",oldValue,lancamentosGerenciaisIdx);
}
   

public List<LogLancamentoGerencial> getLogLancamentosGerenciais() {
	return logLancamentosGerenciais;
}

public void setLogLancamentosGerenciais(List<LogLancamentoGerencial> logLancamentosGerenciais) {
	List<LogLancamentoGerencial> oldValue = this.logLancamentosGerenciais;
    this.logLancamentosGerenciais=logLancamentosGerenciais;
    changeSupport.firePropertyChange("logLancamentosGerenciais",oldValue,logLancamentosGerenciais);

}

/**
 * Builds a JXPath context rooted at this bean and returns the child entry whose
 * parametroIndexador/indiceEconomico equals the given index, or null when nothing matches.
 */
public LancamentoGerencialIdx getIndexador(IndiceEconomico indice) {
	
	// Returns early so no context is built when there are no children to search.
	if (lancamentosGerenciaisIdx == null || lancamentosGerenciaisIdx.size() == 0) 
		return null;

	JXPathContext context = JXPathContext.newContext(this);
	// Lenient mode makes getValue return null for a path with no match instead of throwing.
	context.setLenient(true);
	// The index is passed as a variable so the query compares against the object itself rather
	// than a text form of it.
	context.getVariables().declareVariable("indice", indice);
	LancamentoGerencialIdx indexador = (LancamentoGerencialIdx) context.getValue(
			"lancamentosGerenciaisIdx[parametroIndexador/indiceEconomico = $indice]");

	return indexador;
}

/**
 * A null index returns null here before any lookup. For example, with two children tied to indexes
 * A and B, asking for A returns A's child's vlLancamento, and asking for C returns null.
 */
public Double getVlLancamentoIndexador(IndiceEconomico indice) {		
	
	if (indice == null) return null;
	
	LancamentoGerencialIdx indexador = getIndexador(indice); 
	return indexador == null ? null : indexador.getVlLancamento();
}

   /**
    * Built only from the class name and id, matching equals; an instance placed in a hash set
    * before its id is set will not be found there once the id changes.
    */
   public int hashCode() {
      return BeanUtils.calculateHashcode(this.getClass().getName(), idLancamentoGerencial);
   }
   
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o == null) {
         return false;
      }
      if (!(o instanceof LancamentoGerencial)) {
         return false;
      }
      LancamentoGerencial castedObj = (LancamentoGerencial) o;
      // When either id is null the result is false, so unsaved instances equal only themselves
      // through the reference check above.
      if (idLancamentoGerencial != null && castedObj.getIdLancamentoGerencial() != null) {    
         return idLancamentoGerencial.equals(castedObj.getIdLancamentoGerencial());
      }
      else {    
         return false;
      }   
   }
   
   /**
    * Prints only the id, amount, debit/credit code and stamp; related objects and the "Anterior"
    * fields are left out.
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("[LancamentoGerencial: ");
      buffer.append(" idLancamentoGerencial: ");
      buffer.append(idLancamentoGerencial);
      buffer.append(" vlLancamento: ");
      buffer.append(vlLancamento);
      buffer.append(" tpDebitoCredito: ");
      buffer.append(tpDebitoCredito);
      buffer.append(" usuarioStamp: ");
      buffer.append(usuarioStamp);
      buffer.append(" dataStamp: ");
      buffer.append(dataStamp);
      buffer.append("]");
      
      return buffer.toString();
   }

public EstruturaGerencial getEstruturaGerencialAnterior() {
	return estruturaGerencialAnterior;
}

public void setEstruturaGerencialAnterior(EstruturaGerencial estruturaGerencialAnterior) {
	EstruturaGerencial oldValue = this.estruturaGerencialAnterior;
    this.estruturaGerencialAnterior=estruturaGerencialAnterior;
    changeSupport.firePropertyChange("estruturaGerencialAnterior",oldValue,estruturaGerencialAnterior);
}

public Double getVlLancamentoAnterior() {
	return vlLancamentoAnterior;
}

public void setVlLancamentoAnterior(Double vlLancamentoAnterior) {
	
	Double oldValue = this.vlLancamentoAnterior;
    this.vlLancamentoAnterior=vlLancamentoAnterior;
    changeSupport.firePropertyChange("vlLancamentoAnterior",oldValue,vlLancamentoAnterior);
}

public String getTpDebitoCreditoAnterior() {
	return tpDebitoCreditoAnterior;
}

public void setTpDebitoCreditoAnterior(String tpDebitoCreditoAnterior) {
   String oldValue = this.tpDebitoCreditoAnterior;
   this.tpDebitoCreditoAnterior=tpDebitoCreditoAnterior;
   changeSupport.firePropertyChange("tpDebitoCreditoAnterior",oldValue,tpDebitoCreditoAnterior);

}
   
   
         
}
