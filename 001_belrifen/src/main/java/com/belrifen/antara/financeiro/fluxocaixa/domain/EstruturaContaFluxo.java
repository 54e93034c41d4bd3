/*
 * Holds the cash-flow account structure settings: nine per-level digit counts, projection settings
 * and prefixes for purchase, sale and leather purchase orders, an audit stamp, and a person with
 * four financial events used to generate flow values. Every setter reports old and new values
 * through one shared PropertyChangeSupport, so registered listeners see each change. Identity
 * rests only on idEstruturaContaFluxo, which both equals and hashCode use. The four events are
 * read directly or picked by ReceitaDespesa, and possuiValoresGeracaoValorFluxo reports whether
 * the person and all four events are set.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.enums.ReceitaDespesa;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EstruturaContaFluxo implements Serializable {
	
	private Integer idEstruturaContaFluxo;
	private Empresa empresa;
	/**
	 * Digit counts for levels 1 to 9, kept as Integer so any of them may be null; no setter checks
	 * their range or how they relate to each other.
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
	/**
	 * Projection settings come in pairs, a dm value with a tx prefix, for purchase orders, sale
	 * orders and leather purchase orders; all are free strings with no validation here.
	 */
	private String dmProjecaoPedidoCompra;
	private String txPrefixoProjPedCompra;
	private String dmProjecaoPedidoVenda;
	private String txPrefixoProjPedVenda;
	private String dmProjecaoPedCompraCouro;
	private String txPrefixoProjPedCompCouro;
	
	/**
	 * Audit stamp fields are only stored and printed by toString; nothing in this class fills them
	 * in.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * The person and these four events are the inputs checked together by
	 * possuiValoresGeracaoValorFluxo.
	 */
	private Pessoa pessoaGeracaoFluxo;
	private EventoFinanceiro eventoAberturaFluxoReceita;
	private EventoFinanceiro eventoLiquidacaoFluxoReceita;
	private EventoFinanceiro eventoAberturaFluxoDespesa;
	private EventoFinanceiro eventoLiquidacaoFluxoDespesa;
	
	/**
	 * Created with this object as the event source and shared by every setter.
	 * PropertyChangeSupport does not notify listeners when the old and new values are equal and
	 * non-null, so setting the same value twice fires only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * PropertyChangeSupport ignores a null listener instead of throwing.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdEstruturaContaFluxo() {
		return idEstruturaContaFluxo;
	}
	/**
	 * Every three-step setter reads the old value, assigns the field, then fires. Because the
	 * field is assigned before the fire, a listener that calls the getter already sees the new
	 * value. Example: going from null to 7 fires with old null and new 7, and setting 7 again
	 * fires nothing.
	 */
	public void setIdEstruturaContaFluxo(Integer idEstruturaContaFluxo) {
		Integer oldValue = this.idEstruturaContaFluxo;
		this.idEstruturaContaFluxo = idEstruturaContaFluxo;
		changeSupport.firePropertyChange("idEstruturaContaFluxo", 
				oldValue, idEstruturaContaFluxo);		
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", 
				oldValue, empresa);		
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	

	public Integer getNrDigitosNivel1() {
		return nrDigitosNivel1;
	}
	public void setNrDigitosNivel1(Integer nrDigitosNivel1) {
		Integer oldValue = this.nrDigitosNivel1;
		this.nrDigitosNivel1 = nrDigitosNivel1;
		changeSupport.firePropertyChange("nrDigitosNivel1", 
				oldValue, nrDigitosNivel1);		
	}
	
	public Integer getNrDigitosNivel2() {
		return nrDigitosNivel2;
	}
	public void setNrDigitosNivel2(Integer nrDigitosNivel2) {
		Integer oldValue = this.nrDigitosNivel2;
		this.nrDigitosNivel2 = nrDigitosNivel2;
		changeSupport.firePropertyChange("nrDigitosNivel2", 
				oldValue, nrDigitosNivel2);		
	}
	public Integer getNrDigitosNivel3() {
		return nrDigitosNivel3;
	}
	public void setNrDigitosNivel3(Integer nrDigitosNivel3) {
		Integer oldValue = this.nrDigitosNivel3;
		this.nrDigitosNivel3 = nrDigitosNivel3;
		changeSupport.firePropertyChange("nrDigitosNivel3", 
				oldValue, nrDigitosNivel3);		
	}
	public Integer getNrDigitosNivel4() {
		return nrDigitosNivel4;
	}
	public void setNrDigitosNivel4(Integer nrDigitosNivel4) {
		Integer oldValue = this.nrDigitosNivel4;
		this.nrDigitosNivel4 = nrDigitosNivel4;
		changeSupport.firePropertyChange("nrDigitosNivel4", 
				oldValue, nrDigitosNivel4);		
	}

	public Integer getNrDigitosNivel5() {
		return nrDigitosNivel5;
	}
	public void setNrDigitosNivel5(Integer nrDigitosNivel5) {
		Integer oldValue = this.nrDigitosNivel5;
		this.nrDigitosNivel5 = nrDigitosNivel5;
		changeSupport.firePropertyChange("nrDigitosNivel5", 
				oldValue, nrDigitosNivel5);		
	}

	public Integer getNrDigitosNivel6() {
		return nrDigitosNivel6;
	}
	public void setNrDigitosNivel6(Integer nrDigitosNivel6) {
		Integer oldValue = this.nrDigitosNivel6;
		this.nrDigitosNivel6 = nrDigitosNivel6;
		changeSupport.firePropertyChange("nrDigitosNivel6", 
				oldValue, nrDigitosNivel6);		
	}

	public Integer getNrDigitosNivel7() {
		return nrDigitosNivel7;
	}
	public void setNrDigitosNivel7(Integer nrDigitosNivel7) {
		Integer oldValue = this.nrDigitosNivel7;
		this.nrDigitosNivel7 = nrDigitosNivel7;
		changeSupport.firePropertyChange("nrDigitosNivel7", 
				oldValue, nrDigitosNivel7);		
	}

	public Integer getNrDigitosNivel8() {
		return nrDigitosNivel8;
	}
	public void setNrDigitosNivel8(Integer nrDigitosNivel8) {
		Integer oldValue = this.nrDigitosNivel8;
		this.nrDigitosNivel8 = nrDigitosNivel8;
		changeSupport.firePropertyChange("nrDigitosNivel8", 
				oldValue, nrDigitosNivel8);		
	}

	public Integer getNrDigitosNivel9() {
		return nrDigitosNivel9;
	}
	public void setNrDigitosNivel9(Integer nrDigitosNivel9) {
		Integer oldValue = this.nrDigitosNivel9;
		this.nrDigitosNivel9 = nrDigitosNivel9;
		changeSupport.firePropertyChange("nrDigitosNivel9", 
				oldValue, nrDigitosNivel9);		
	}
	
	public String getDmProjecaoPedidoCompra() {
		return dmProjecaoPedidoCompra;
	}
	public void setDmProjecaoPedidoCompra(String dmProjecaoPedidoCompra) {
		String oldValue = this.dmProjecaoPedidoCompra;
		this.dmProjecaoPedidoCompra = dmProjecaoPedidoCompra;
		changeSupport.firePropertyChange("dmProjecaoPedidoCompra", 
				oldValue, dmProjecaoPedidoCompra);		
	}
	
	public String getDmProjecaoPedidoVenda() {
		return dmProjecaoPedidoVenda;
	}
	public void setDmProjecaoPedidoVenda(String dmProjecaoPedidoVenda) {
		String oldValue = this.dmProjecaoPedidoVenda;
		this.dmProjecaoPedidoVenda = dmProjecaoPedidoVenda;
		changeSupport.firePropertyChange("dmProjecaoPedidoVenda", 
				oldValue, dmProjecaoPedidoVenda);		
	}


	public String getTxPrefixoProjPedVenda() {
		return txPrefixoProjPedVenda;
	}
	public void setTxPrefixoProjPedVenda(String txPrefixoProjPedVenda) {
		String oldValue = this.txPrefixoProjPedVenda;
		this.txPrefixoProjPedVenda = txPrefixoProjPedVenda;
		changeSupport.firePropertyChange("txPrefixoProjPedVenda", 
				oldValue, txPrefixoProjPedVenda);		
	}

	public String getTxPrefixoProjPedCompra() {
		return txPrefixoProjPedCompra;
	}
	public void setTxPrefixoProjPedCompra(String txPrefixoProjPedCompra) {
		String oldValue = this.txPrefixoProjPedCompra;
		this.txPrefixoProjPedCompra = txPrefixoProjPedCompra;
		changeSupport.firePropertyChange("txPrefixoProjPedCompra", 
				oldValue, txPrefixoProjPedCompra);		
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", 
				oldValue, usuarioStamp);					
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", 
				oldValue, dataStamp);		
	}
	
	public String getDmProjecaoPedCompraCouro() {
		return dmProjecaoPedCompraCouro;
	}
	public void setDmProjecaoPedCompraCouro(String dmProjecaoPedCompraCouro) {
		String oldValue = this.dmProjecaoPedCompraCouro;
		this.dmProjecaoPedCompraCouro = dmProjecaoPedCompraCouro;
		changeSupport.firePropertyChange("dmProjecaoPedCompraCouro", 
				oldValue, dmProjecaoPedCompraCouro);		
	}
	
	public String getTxPrefixoProjPedCompCouro() {
		return txPrefixoProjPedCompCouro;
	}
	public void setTxPrefixoProjPedCompCouro(String txPrefixoProjPedCompCouro) {
		String oldValue = this.txPrefixoProjPedCompCouro;
		this.txPrefixoProjPedCompCouro = txPrefixoProjPedCompCouro;
		changeSupport.firePropertyChange("txPrefixoProjPedCompCouro", 
				oldValue, txPrefixoProjPedCompCouro);		
	}
	
	public Pessoa getPessoaGeracaoFluxo() {
		return pessoaGeracaoFluxo;
	}
	/**
	 * The compact form has the same effect as the three-step setters: Java evaluates arguments
	 * left to right, so the old field value is read first, and the assignment expression then
	 * stores the new value and passes it as the new value argument.
	 */
	public void setPessoaGeracaoFluxo(Pessoa pessoaGeracaoFluxo) {
		changeSupport.firePropertyChange("pessoaGeracaoFluxo", 
				this.pessoaGeracaoFluxo, this.pessoaGeracaoFluxo = pessoaGeracaoFluxo);
	}
	
	public EventoFinanceiro getEventoAberturaFluxoReceita() {
		return eventoAberturaFluxoReceita;
	}
	public void setEventoAberturaFluxoReceita(
			EventoFinanceiro eventoAberturaFluxoReceita) {
		changeSupport.firePropertyChange("eventoAberturaFluxoReceita", 
				this.eventoAberturaFluxoReceita, this.eventoAberturaFluxoReceita = 
					eventoAberturaFluxoReceita);
	}
	public EventoFinanceiro getEventoLiquidacaoFluxoReceita() {
		return eventoLiquidacaoFluxoReceita;
	}
	public void setEventoLiquidacaoFluxoReceita(
			EventoFinanceiro eventoLiquidacaoFluxoReceita) {
		changeSupport.firePropertyChange("eventoLiquidacaoFluxoReceita", 
				this.eventoLiquidacaoFluxoReceita, this.eventoLiquidacaoFluxoReceita =
					eventoLiquidacaoFluxoReceita);
	}
	public EventoFinanceiro getEventoAberturaFluxoDespesa() {
		return eventoAberturaFluxoDespesa;
	}
	public void setEventoAberturaFluxoDespesa(
			EventoFinanceiro eventoAberturaFluxoDespesa) {
		changeSupport.firePropertyChange("eventoAberturaFluxoDespesa", 
				this.eventoAberturaFluxoDespesa, this.eventoAberturaFluxoDespesa =
					eventoAberturaFluxoDespesa);
	}
	public EventoFinanceiro getEventoLiquidacaoFluxoDespesa() {
		return eventoLiquidacaoFluxoDespesa;
	}
	public void setEventoLiquidacaoFluxoDespesa(
			EventoFinanceiro eventoLiquidacaoFluxoDespesa) {
		changeSupport.firePropertyChange("eventoLiquidacaoFluxoDespesa", 
				this.eventoLiquidacaoFluxoDespesa, this.eventoLiquidacaoFluxoDespesa =
					eventoLiquidacaoFluxoDespesa);
	}
	
	/**
	 * Returns true only when all five references are non-null; the empresa, the digit counts and
	 * the projection settings are not checked. Example: if all four events are set but the person
	 * is null, the result is false.
	 */
	public boolean possuiValoresGeracaoValorFluxo() {
		return (pessoaGeracaoFluxo != null &&
				eventoAberturaFluxoReceita != null &&
				eventoLiquidacaoFluxoReceita != null &&
				eventoAberturaFluxoDespesa != null &&
				eventoLiquidacaoFluxoDespesa != null);
	}
	
	/**
	 * Hash comes from the class name and the id only, matching equals. Because the id is mutable,
	 * calling setIdEstruturaContaFluxo changes the hash code.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(EstruturaContaFluxo.class.getName(), this.idEstruturaContaFluxo);
	}
	
	/**
	 * Two instances are equal only when both ids are non-null and equal, so two instances with
	 * null ids are never equal unless they are the same reference.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		
		// instanceof lets a subclass compare equal to this class when the ids match, and
		// hashCode uses this class's name, so such a pair also has the same hash code.
		if (!(o instanceof EstruturaContaFluxo)) {
			return false;
		}
		
		// The cast cannot fail here, because the instanceof check above has already passed.
		EstruturaContaFluxo castedObj = (EstruturaContaFluxo) o;
		if (this.idEstruturaContaFluxo != null &&
				castedObj.getIdEstruturaContaFluxo() != null) {
			return this.idEstruturaContaFluxo.equals(castedObj.getIdEstruturaContaFluxo());
		}
		// Reached when either id is null, for example two new objects that have the same settings
		// but no id yet.
		return false;
	}
	
	/**
	 * Prints the id, the scalar settings and the stamp. The empresa, the person and the four event
	 * references are left out, and null fields appear as the text "null".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EstruturaContaFluxo:");
		buffer.append(" idEstruturaContaFluxo: ");
		buffer.append(this.idEstruturaContaFluxo);
		buffer.append(" nrDigitosNivel1: ");
		buffer.append(this.nrDigitosNivel1);
		buffer.append(" nrDigitosNivel2: ");
		buffer.append(this.nrDigitosNivel2);
		buffer.append(" nrDigitosNivel3: ");
		buffer.append(this.nrDigitosNivel3);
		buffer.append(" nrDigitosNivel4: ");
		buffer.append(this.nrDigitosNivel4);
		buffer.append(" nrDigitosNivel5: ");
		buffer.append(this.nrDigitosNivel5);
		buffer.append(" nrDigitosNivel6: ");
		buffer.append(this.nrDigitosNivel6);
		buffer.append(" nrDigitosNivel7: ");
		buffer.append(this.nrDigitosNivel7);
		buffer.append(" nrDigitosNivel8: ");
		buffer.append(this.nrDigitosNivel8);
		buffer.append(" nrDigitosNivel9: ");
		buffer.append(this.nrDigitosNivel9);
		buffer.append(" dmProjecaoPedidoCompra: ");
		buffer.append(this.dmProjecaoPedidoCompra);
		buffer.append(" dmProjecaoPedidoVenda: ");
		buffer.append(this.dmProjecaoPedidoVenda);
		buffer.append(" txPrefixoProjPedVenda: ");
		buffer.append(this.txPrefixoProjPedVenda);
		buffer.append(" txPrefixoProjPedCompra: ");
		buffer.append(this.txPrefixoProjPedCompra);
		buffer.append(" dmProjecaoPedCompraCouro: ");
		buffer.append(this.dmProjecaoPedCompraCouro);
		buffer.append(" txPrefixoProjPedCompCouro: ");
		buffer.append(this.txPrefixoProjPedCompCouro);		
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);			
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);		
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Compares the argument by reference against RECEITA and DESPESA. A null argument, or any
	 * other value, returns null. For example, DESPESA returns eventoAberturaFluxoDespesa.
	 */
	public EventoFinanceiro getEventoAberturaFluxo(ReceitaDespesa receitaDespesa) {
		if (receitaDespesa == ReceitaDespesa.RECEITA) {
			return getEventoAberturaFluxoReceita();
		}
		else if (receitaDespesa == ReceitaDespesa.DESPESA) {
			return getEventoAberturaFluxoDespesa();
		}
		else {
			return null;
		}
	}
	/**
	 * Same selection as getEventoAberturaFluxo, but it returns the liquidação event for receita or
	 * despesa, and null for any other argument.
	 */
	public EventoFinanceiro getEventoLiquidacaoFluxo(ReceitaDespesa receitaDespesa) {
		if (receitaDespesa == ReceitaDespesa.RECEITA) {
			return getEventoLiquidacaoFluxoReceita();
		}
		else if (receitaDespesa == ReceitaDespesa.DESPESA) {
			return getEventoLiquidacaoFluxoDespesa();
		}
		else {
			return null;
		}
	}
}
