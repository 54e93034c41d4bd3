/*
 * Row model for a table of accounting entries that also checks each entry against its management
 * (gerencial) breakdown. Setters store display fields and fire property changes through a shared
 * PropertyChangeSupport, while getters annotated with column numbers 0 to 9 define the table
 * columns in order. getStatusGerencial, isDivergente and getDiferencaContabilGerencial derive a
 * status from the account's management-structure flag, the list of LancamentoGerencial,
 * vlLancamento and vlSumLancamentosGerenciais. Those values must be set before the status column
 * is read.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class LancamentoContabilTableView implements Serializable, CheckTableInterface {
	
	/**
	 * Each setter except setContaContabil reports its old and new values here. When the old and
	 * new values are equal and non-null, no event is sent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	private Integer idLancamentoContabil;

	private Integer nrLancamentoContabil;
	
	private LocalDate dtLancamento;		

	private Double vlLancamentoIndexador;
					
	private String dsContaContabil;
	
	private String tpPartida;
	
	private String tpDebitoCredito;
	
	private String dsHistorico;
	
	private String tpEstruturaGerencial;
	
	private ContaContabil contaContabil;
				
	private String txHistorico;
	
	private Double vlLancamento;  
	
	/**
	 * Starts as "N", so a new row is unselected until setDmSelecionada changes it.
	 */
	private String dmSelecionada = "N";
	
	private String dsOrigemSistema;
	
	private String nmIndiceEconomico;
	
	private List<LancamentoGerencial> lancamentosGerenciais;	
	 
	/**
	 * Total of the related management entries, filled in by the caller. It is compared against
	 * vlLancamento and is not summed from lancamentosGerenciais in this class.
	 */
	private Double vlSumLancamentosGerenciais;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * @return dmSelecionada
	 */	
	@Override
	@AnnotatedTableColumn(column = 0)
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	/**
	 * 
	 * @param dmSelecionada
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
    /**
     *
     *
     * @return dtLancamento
     */    
    @AnnotatedTableColumn(column = 1, columnNameKey="DATA")
    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    /**
     *
     * @param LocalDate dtLancamento
     */
    public void setDtLancamento(LocalDate dtLancamento) {
        Object oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;
        this.changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
    }
    
    /**
     *
     * @return Integer
     */    
    @AnnotatedTableColumn(column = 2, columnNameKey="LANCAMENTO")
    public Integer getNrLancamentoContabil() {
        return nrLancamentoContabil;
    }

    /**
     *
     * @param Integer nrLancamentoContabil
     */
    public void setNrLancamentoContabil(Integer nrLancamentoContabil) {
        Object oldValue = this.nrLancamentoContabil;
        this.nrLancamentoContabil = nrLancamentoContabil;
        this.changeSupport.firePropertyChange("nrLancamentoContabil", oldValue, nrLancamentoContabil);
    }

    /**
     *
     * @return vlLancamentoIndexador
     */    
    @AnnotatedTableColumn(column = 3, columnNameKey="VALOR")
    public Double getVlLancamentoIndexador() {
        return vlLancamentoIndexador;
    }

    /**
     *
     * @param Double vlLancamentoIndexador
     */
    public void setVlLancamentoIndexador(Double vlLancamentoIndexador) {
        Object oldValue = this.vlLancamentoIndexador;
        this.vlLancamentoIndexador = vlLancamentoIndexador;
        this.changeSupport.firePropertyChange("vlLancamentoIndexador", oldValue, vlLancamentoIndexador);
    }
    
    /**
     *
     * @return dsContaContabil
     */    
    @AnnotatedTableColumn(column = 4, columnNameKey="CONTA_CONTABIL")
    public String getDsContaContabil() {
        return dsContaContabil;
    }

    /**
     *
     * @param dsContaContabil
     */
    public void setDsContaContabil(String dsContaContabil) {
        Object oldValue = this.dsContaContabil;
        this.dsContaContabil = dsContaContabil;
        this.changeSupport.firePropertyChange("dsContaContabil", oldValue, dsContaContabil);
    }
    
    /**
     *
     *
     * @return significado do tpPartida
     */
    @AnnotatedTableColumn(column = 5, columnNameKey="TIPO_LANCAMENTO")
	public String getTipoLancamento() {	
    	// Translates the stored code tpPartida into its display meaning through the tipoLancamento
    	// domain. The meaning is cast to String, unlike getDmDebitoCredito, which calls toString
    	// on it.
    	return (String)DomainFactory.tipoLancamento().getDomainOption(this.getTpPartida()).getMeaning();
	}
	    
    /**
     *
     *
     * @return tpPartida
     */    
    public String getTpPartida() {
        return tpPartida;
    }

    /**
     *
     * @param tpPartida
     */
    public void setTpPartida(String tpPartida) {
        Object oldValue = this.tpPartida;
        this.tpPartida = tpPartida;
        this.changeSupport.firePropertyChange("tpPartida", oldValue, tpPartida);
    }

    /**
     *
     *
     * @return significado do tpDebitoCredito
     */    
    @AnnotatedTableColumn(column = 6, columnNameKey="DEBITO_CREDITO")
	public String getDmDebitoCredito() {
		// Uses the same lookup pattern for tpDebitoCredito against the DebitoCredito domain and
		// turns the meaning into text with toString.
		return DebitoCredito.debitoCreditoDomain().getDomainOption(this.getTpDebitoCredito()).getMeaning().toString();
	}
    
    /**
     *
     *
     * @return tpDebitoCredito
     */    
    public String getTpDebitoCredito() {
        return tpDebitoCredito;
    }

    /**
     *
     * @param tpDebitoCredito
     */
    public void setTpDebitoCredito(String tpDebitoCredito) {
        Object oldValue = this.tpDebitoCredito;
        this.tpDebitoCredito = tpDebitoCredito;
        this.changeSupport.firePropertyChange("tpDebitoCredito", oldValue, tpDebitoCredito);
    }
    
    /**
     *
     *
     * @return dsHistorico
     */
    @AnnotatedTableColumn(column = 7, columnNameKey="HISTORICO")
    public String getDsHistorico() {
        return dsHistorico;
    }

    /**
     *
     * @param dsHistorico
     */
    public void setDsHistorico(String dsHistorico) {
        Object oldValue = this.dsHistorico;
        this.dsHistorico = dsHistorico;
        this.changeSupport.firePropertyChange("dsHistorico", oldValue, dsHistorico);
    }    
    
    /**
     *
     *
     * @return txHistorico
     */   
    @AnnotatedTableColumn(column = 8, columnNameKey="COMPLEMENTO")
    public String getTxHistorico() {
        return txHistorico;
    }

    /**
     *
     * @param txHistorico
     */
    public void setTxHistorico(String txHistorico) {
        Object oldValue = this.txHistorico;
        this.txHistorico = txHistorico;
        this.changeSupport.firePropertyChange("txHistorico", oldValue, txHistorico);
    }
        
    /**
     * Yields one of three texts: "----" when the account is flagged "N" for management structure,
     * otherwise "DIVERGENTE" or "OK" from isDivergente. A null contaContabil does not skip the
     * check.
     */
    @AnnotatedTableColumn(column = 9, columnNameKey="GERENCIAL")
	public String getStatusGerencial() {
		// contas sem estrutura gerencial nao sao conferidas
		if (getContaContabil() != null
				&& "N".equals(getContaContabil().getTpEstruturaGerencial())) {
			return "----";
		}
		// Reaching this point means the account takes part in the check, so missing management
		// data or a gap above the tolerance marks the row as divergent.
		if (this.isDivergente())
			return "DIVERGENTE";
		else
			return "OK";
	}
	    
    /**
     *
     *
     * @return tpEstruturaGerencial
     */    
    public String getTpEstruturaGerencial() {
        return tpEstruturaGerencial;
    }

    /**
     *
     * @param tpEstruturaGerencial
     */
    public void setTpEstruturaGerencial(String tpEstruturaGerencial) {
        Object oldValue = this.tpEstruturaGerencial;
        this.tpEstruturaGerencial = tpEstruturaGerencial;
        this.changeSupport.firePropertyChange("tpEstruturaGerencial", oldValue, tpEstruturaGerencial);
    }
    
    /**
     *
     *
     * @return lancamentosGerenciais
     */   
    public List<LancamentoGerencial> getLancamentosGerenciais() {
        return lancamentosGerenciais;
    }

    /**
     *
     * @param lancamentosGerenciais
     */
    public void setLancamentosGerenciais(List<LancamentoGerencial> lancamentosGerenciais) {
        Object oldValue = this.lancamentosGerenciais;
        this.lancamentosGerenciais = lancamentosGerenciais;
        this.changeSupport.firePropertyChange("lancamentosGerenciais", oldValue, lancamentosGerenciais);
    }
            
    /**
     * @return os ids dos lancamentos gerenciais, cada um seguido de virgula
     */    
    public String getRangeDeIdsDeLancamentosGerenciais() {
    	// Builds a comma-terminated list, such as "3,7," for ids 3 and 7, and keeps the trailing
    	// comma. A null or empty list yields an empty string.
    	StringBuilder result = new StringBuilder();    	
    	if (getLancamentosGerenciais() != null){
    		for (LancamentoGerencial lancamento: getLancamentosGerenciais()){
    			result.append(lancamento.getIdLancamentoGerencial()).append(",");
    		}
    	}
        return result.toString();
    }
	    
    /**
     * @return the vlLancamento
     */   
    public Double getVlLancamento() {
        return vlLancamento;
    }

    /**
     * @param vlLancamento the vlLancamento to set
     */
    public void setVlLancamento(Double vlLancamento) {
        Object oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;
        this.changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
    }

	/**
	 * @return the contaContabil
	 */
	public ContaContabil getContaContabil() {
		return contaContabil;
	}

	/**
	 * @param contaContabil the contaContabil to set
	 */
	public void setContaContabil(ContaContabil contaContabil) {
		// Stores the account without firing a property change, so bound listeners are not told.
		// The status and difference getters read this account directly.
		this.contaContabil = contaContabil;
	}  
	
    /**
     * @return the vlSumLancamentosGerenciais
     */   
    public Double getVlSumLancamentosGerenciais() {
        return vlSumLancamentosGerenciais;
    }

    /**
     * @param vlSumLancamentosGerenciais the vlSumLancamentosGerenciais to set
     */
    public void setVlSumLancamentosGerenciais(Double vlSumLancamentosGerenciais) {
        Object oldValue = this.vlSumLancamentosGerenciais;
        this.vlSumLancamentosGerenciais = vlSumLancamentosGerenciais;
        this.changeSupport.firePropertyChange("vlSumLancamentosGerenciais", oldValue, vlSumLancamentosGerenciais);
    }    
    
    public Integer getIdLancamentoContabil() {
		return idLancamentoContabil;
	}

	public void setIdLancamentoContabil(Integer idLancamentoContabil) {
        Object oldValue = this.idLancamentoContabil;
        this.idLancamentoContabil = idLancamentoContabil;
        this.changeSupport.firePropertyChange("idLancamentoContabil", oldValue, idLancamentoContabil);
	}
		
	/**
	 * 
	 * Retorna se possui dados incompletos ou divergentes do lancamento contabil tabela view lancamento
	 * 
	 * @return boolean
	 */
	public boolean isDivergente(){
		// faltaDados runs first and short-circuits the test. Otherwise the absolute gap must
		// exceed 0.0001 to count, so 100.0 against 99.99999 (a gap of about 0.00001) stays OK,
		// while 100.00 against 99.99 (a gap of 0.01) is divergent.
		return faltaDados() || (getDiferencaContabilGerencial() > 0.0001D);
	}
        
   /**
    * Verifica se o lancamento-contabilTableView esta com detalhes incompletos
    * 
    * @return boolean
    */
   private boolean faltaDados() {		
	   // Any management entry without an estrutura gerencial makes the data incomplete. The list
	   // must be non-null here, because it is iterated without a check.
	   for (LancamentoGerencial lancamentoGerencial : getLancamentosGerenciais()) {
		  if (lancamentoGerencial.getEstruturaGerencial() == null)
			  return true;
	   }
	   return false;
   }
	
	public Double getDiferencaContabilGerencial(){		
        // Accounts flagged "N" are exempt, so their difference is reported as zero and never
        // exceeds the tolerance.
        if (getContaContabil() != null && "N".equals(getContaContabil().getTpEstruturaGerencial())) {
        	return new Double(0D);
    	}
		
		// Both totals are unboxed in the subtraction, so both must be set. The result is the
		// absolute gap: for example, a sum of 250.0 against an entry of 240.0 gives 10.0, and so
		// does 230.0 against 240.0.
		Double valor2 = getVlLancamento();
		Double valor1 = this.getVlSumLancamentosGerenciais();
		Double valorDiferenca = new Double(Math.abs(valor1 - valor2));
		return valorDiferenca;		
	}

	/**
	 * @return the dsOrigemSistema
	 */
	public String getDsOrigemSistema() {
		return dsOrigemSistema;
	}

	/**
	 * @param dsOrigemSistema the dsOrigemSistema to set
	 */
	public void setDsOrigemSistema(String dsOrigemSistema) {
        Object oldValue = this.dsOrigemSistema;
		this.dsOrigemSistema = dsOrigemSistema;
        this.changeSupport.firePropertyChange("dsOrigemSistema", oldValue, dsOrigemSistema);
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
        Object oldValue = this.nmIndiceEconomico;
		this.nmIndiceEconomico = nmIndiceEconomico;
        this.changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
	}
}
