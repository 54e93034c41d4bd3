/*
 * Holds the on-screen state of a stock requisition: totals of the requested quantities, a
 * management structure type, and the date and time of the selected item. Each setter reports its
 * change through one shared PropertyChangeSupport, so bound listeners follow every update.
 * calculaTotalItens fills both totals from the requisition's items. atualizaExibicaoDados
 * refreshes the type and the date/time from a chosen item.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.materiais.estoque.domain.ItemRequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class RequisicaoEstoqueAuxView implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Double vlTotalPrincipal;
	private Double vlTotalGerencial;
	
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private LocalDate dtItemRequisicao;
	private LocalDateTime hrItemRequisicao;
	private SugestaoOperacaoEstoque sugestaoOperacaoEstoque;
	
	private RequisicaoEstoque requisicaoEstoque;
	
	/**
	 * Shared by every setter; PropertyChangeSupport fires no event when the old and new values are
	 * equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}

	public Double getVlTotalPrincipal() {
		return vlTotalPrincipal;
	}

	public void setVlTotalPrincipal(Double vlTotalPrincipal) {
		// The old value is read before the third argument assigns the field, so listeners receive
		// the true old and new pair; every setter below follows the same pattern.
		changeSupport.firePropertyChange("vlTotalPrincipal", this.vlTotalPrincipal, this.vlTotalPrincipal = vlTotalPrincipal);
	}

	public Double getVlTotalGerencial() {
		return vlTotalGerencial;
	}

	public void setVlTotalGerencial(Double vlTotalGerencial) {
		changeSupport.firePropertyChange("vlTotalGerencial", this.vlTotalGerencial, this.vlTotalGerencial = vlTotalGerencial);
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
		changeSupport.firePropertyChange("tipoEstruturaGerencial", this.tipoEstruturaGerencial, this.tipoEstruturaGerencial = tipoEstruturaGerencial);
	}
	
	public LocalDate getDtItemRequisicao() {
		return dtItemRequisicao;
	}

	public void setDtItemRequisicao(LocalDate dtItemRequisicao) {
		changeSupport.firePropertyChange("dtItemRequisicao", this.dtItemRequisicao, this.dtItemRequisicao = dtItemRequisicao);
	}

	public LocalDateTime getHrItemRequisicao() {
		return hrItemRequisicao;
	}

	public void setHrItemRequisicao(LocalDateTime hrItemRequisicao) {
		changeSupport.firePropertyChange("hrItemRequisicao", this.hrItemRequisicao, this.hrItemRequisicao = hrItemRequisicao);
	}

	public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque() {
		return sugestaoOperacaoEstoque;
	}

	public void setSugestaoOperacaoEstoque(SugestaoOperacaoEstoque sugestaoOperacaoEstoque) {
		changeSupport.firePropertyChange("sugestaoOperacaoEstoque", this.sugestaoOperacaoEstoque, this.sugestaoOperacaoEstoque = sugestaoOperacaoEstoque);
	}

	public RequisicaoEstoque getRequisicaoEstoque() {
		return requisicaoEstoque;
	}

	public void setRequisicaoEstoque(RequisicaoEstoque requisicaoEstoque) {
		changeSupport.firePropertyChange("requisicaoEstoque", this.requisicaoEstoque, this.requisicaoEstoque = requisicaoEstoque);
	}
	
	/**
	 * Adds qtRequisicao and qtRequisicaoGer over all items through DecimalUtil.somar, passing 2 as
	 * the last argument; items of 1.5 and 2.25 give 3.75. With no requisition or no items, both
	 * totals become 0.
	 */
	public void calculaTotalItens(){
		Double total = new Double(0);
		Double totalGerencial = new Double(0);
		
		if(requisicaoEstoque != null && CollectionsUtil.isNotEmpty(requisicaoEstoque.getItensRequisicoes())){
			for(ItemRequisicaoEstoque item : requisicaoEstoque.getItensRequisicoes()){
				total = DecimalUtil.somar(total, item.getQtRequisicao(), 2);
				totalGerencial = DecimalUtil.somar(totalGerencial, item.getQtRequisicaoGer(), 2);
			}
		}
		
		// Set through the setters, not the fields, so listeners are told even when the totals are
		// zero.
		setVlTotalPrincipal(total);
		setVlTotalGerencial(totalGerencial);
	}
	
	public void zeraDataHora() {
		setDtItemRequisicao(null);
		setHrItemRequisicao(null);
	}
	
	/**
	 * Clearing first means a null argument leaves both fields null, and a new value fires events
	 * from null to the new date and time.
	 */
	public void setDataHora(LocalDateTime localDateTime) {
		zeraDataHora();
		if(localDateTime != null) {
			setDtItemRequisicao(localDateTime.toLocalDate());
			setHrItemRequisicao(localDateTime);
		}
	}
	
	/**
	 * Takes the type from the item's own management structure first, then from the suggested
	 * operation's structure, and otherwise leaves null. The item must not be null, since it is
	 * dereferenced.
	 */
	public void atualizaSugestaoTipoEstrutura(ItemRequisicaoEstoque itemRequisicaoEstoque) {
		if(itemRequisicaoEstoque.getEstruturaGerencial() != null) {
			setTipoEstruturaGerencial(itemRequisicaoEstoque.getEstruturaGerencial().getTipoEstrutura());
		}else {
			// Reset before the fallback so that a type from a previous item does not remain when
			// the suggestion has none.
			setTipoEstruturaGerencial(null);
			
			if(sugestaoOperacaoEstoque != null && 
					sugestaoOperacaoEstoque.getEstruturaGerencial() != null &&
					sugestaoOperacaoEstoque.getEstruturaGerencial().getTipoEstrutura() != null) {
				
				setTipoEstruturaGerencial(sugestaoOperacaoEstoque.getEstruturaGerencial().getTipoEstrutura());
			}
		}
	}
	
	/**
	 * A null item changes nothing, so the values shown earlier are kept.
	 */
	public void atualizaExibicaoDados(ItemRequisicaoEstoque itemRequisicaoEstoque){
		if(itemRequisicaoEstoque != null) {
			atualizaSugestaoTipoEstrutura(itemRequisicaoEstoque);
			setDataHora(itemRequisicaoEstoque.getDtItemRequisicao());
		}
	}
	
}
