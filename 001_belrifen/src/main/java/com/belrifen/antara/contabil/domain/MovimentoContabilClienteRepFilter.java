package com.belrifen.antara.contabil.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

//CLASSE FILTRO UTILIZADA NA TELA DE PARÂMETROS DO RELATÓRIO DE MOVIMENTOS CONTÁBEIS
public class MovimentoContabilClienteRepFilter implements Serializable 
{
	//ATRIBUTOS

	//DATA DIRECION INICIAL DE EMISSÃO DO MOVIMENTO CONTÁBIL
    private LocalDate dtEmissaoInicial;
    
    //DATA DIRECION FINAL DE EMISSÃO DO MOVIMENTO CONTÁBIL
    private LocalDate dtEmissaoFinal;
    
    //CRIA O OBJETO NECESSÁRIO SE A CLASSE IMPLEMENTA O LISTENER
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Public no-argument constructor keeps the filter usable as a bean; both dates start null.
     */
    public MovimentoContabilClienteRepFilter () {
    }

    //MÉTODO PARA ADICIONAR O LISTENER
    public void addPropertyChangeListener(PropertyChangeListener l) 
    {
        // Listeners registered here are notified by every setter below.
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    //MÉTODO PARA REMOVER O LISTENER
    public void removePropertyChangeListener(PropertyChangeListener l) 
    {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
    //GETTERS E SETTERS DA CLASSE   
    
	public LocalDate getDtEmissaoInicial() {
		return dtEmissaoInicial;
	}

	public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
		// The previous value is captured before assignment so listeners receive both old and new;
		// PropertyChangeSupport fires nothing when they are equal or both null.
		Object oldValue = this.dtEmissaoInicial;
		this.dtEmissaoInicial = dtEmissaoInicial;
		changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
	}

	public LocalDate getDtEmissaoFinal() {
		return dtEmissaoFinal;
	}

	public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
		Object oldValue = this.dtEmissaoFinal;
		this.dtEmissaoFinal = dtEmissaoFinal;
		changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
	}
    
}
