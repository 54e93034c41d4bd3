/*
 * Holds filter values (a LocalDate range, a current and a future DestinoCaixa, an Empresa and a
 * product code) together with a list of MontagemCaixa. Each setter stores the new value and then
 * fires a property change through one shared PropertyChangeSupport, so any registered listener can
 * follow every edit. The getters only read fields.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.enums.DestinoCaixa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class AlteraDestinoCaixaFilter implements Serializable{

      private LocalDate dtInicial;
      private LocalDate dtFinal;
      private DestinoCaixa dmDestinoCaixaAtual;
      private DestinoCaixa dmDestinoCaixaFuturo;
      private List<MontagemCaixa> listMontagem;	
      /**
       * Created with this filter as the event source. Listeners added through
       * addPropertyChangeListener are notified by every setter below.
       */
      private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
      private Empresa empresa;
      /**
       * Starts as a non-null string, so getCdProduto returns non-null until a caller sets null.
       */
      private String cdProduto = "";  
	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa ) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		// The event fires after the field is assigned, so a listener calling getEmpresa sees the
		// new value. PropertyChangeSupport skips the event when old and new are equal and
		// non-null, but fires when both are null.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
  
	public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }
	
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Nothing here checks dtInicial against dtFinal or rejects null, so callers must keep the
	 * range consistent themselves.
	 */
	public void setDtInicial(LocalDate dtInicial ) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal ) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public DestinoCaixa getDmDestinoCaixaAtual() {
		return dmDestinoCaixaAtual;
	}

	public void setDmDestinoCaixaAtual(DestinoCaixa dmDestinoCaixaAtual  ) {
		DestinoCaixa oldValue = this.dmDestinoCaixaAtual;
		this.dmDestinoCaixaAtual = dmDestinoCaixaAtual;
		changeSupport.firePropertyChange("dmDestinoCaixaAtual", oldValue, dmDestinoCaixaAtual);
	}
	
	public List<MontagemCaixa> getListMontagem() {
		return listMontagem;
	}

	public void setListMontagem(List<MontagemCaixa> listMontagem) {
		List<MontagemCaixa> oldValue = this.listMontagem;
		this.listMontagem = listMontagem;
		// Lists compare by content, so swapping in a different list with the same elements fires
		// no event. Adding to or removing from the held list fires nothing either.
		changeSupport.firePropertyChange("listMontagem", oldValue, listMontagem);
	}

	public void setDmDestinoCaixaFuturo(DestinoCaixa dmDestinoCaixaFuturo  ) {
		DestinoCaixa oldValue = this.dmDestinoCaixaFuturo;
		this.dmDestinoCaixaFuturo = dmDestinoCaixaFuturo;
		changeSupport.firePropertyChange("dmDestinoCaixaFuturo", oldValue, dmDestinoCaixaFuturo);
	}
	
	public DestinoCaixa getDmDestinoCaixaFuturo() {
		return dmDestinoCaixaFuturo;
	}

	public void setCdProduto(String cdProduto  ) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getCdProduto() {
		return cdProduto;
	}
}
