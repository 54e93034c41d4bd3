/*
 * Collects filter criteria as a serializable bean bound to a form: companies, period, people,
 * product characteristics, sales zone and option switches. Each setter fires a bound property
 * event named after its field through changeSupport, so a view listening to the bean sees every
 * change. getTxDtInicial and getTxDtFinal turn the period bounds into display text. The nested
 * enums OpcaoFaturado and OpcaoPedido pair a stored code with message-bundle label text for the
 * option choices.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ResumoCarteiraPedidoRepFilter implements java.io.Serializable {
	
	/**
	 * Kept apart from empresaLogada; the list reference is stored as given, so in-place changes to
	 * it fire no event.
	 */
	private List<Empresa> empresas;
	private Empresa empresaLogada;
	private IndiceEconomico indiceEconomico;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private TipoPedido tipoPedido;
	private Pessoa cliente;
	private Pessoa representante;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica estadoPele;
	private ZonaVenda zonaVenda;
	private AnaliticoSintetico dmAnaliticoSintetico;
	private SimNao dmOpcaoPais;
	private OpcaoFaturado dmOpcaoFaturado;
	private OpcaoPedido dmOpcaoPedido;
	/**
	 * A plain String, unlike dmOpcaoPais which is a SimNao value; nothing in this class ties the
	 * two together.
	 */
	private String dmPais;
	
	/**
	 * Every event has this filter as its source; firePropertyChange does nothing when old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		Object oldValue = this.empresaLogada;
		this.empresaLogada = empresaLogada;
		changeSupport.firePropertyChange("empresaLogada", oldValue, empresaLogada);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * No check against dtFinal is made here or in setDtFinal, so a start date after the end date
	 * is accepted.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	/**
	 * Returns an empty string instead of null when no start date is set, so callers can print it
	 * directly; otherwise the date is printed in Joda's short style, whose pattern follows the
	 * default locale at print time.
	 */
	public String getTxDtInicial() {
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	/**
	 * Same rule as getTxDtInicial: empty when unset, short locale style otherwise.
	 */
	public String getTxDtFinal() {
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setDmAnaliticoSintetico(AnaliticoSintetico dmAnaliticoSintetico) {
		AnaliticoSintetico oldValue = this.dmAnaliticoSintetico;
		this.dmAnaliticoSintetico = dmAnaliticoSintetico;
		changeSupport.firePropertyChange("dmAnaliticoSintetico", oldValue, dmAnaliticoSintetico);
	}

	public AnaliticoSintetico getDmAnaliticoSintetico() {
		return dmAnaliticoSintetico;
	}

	public SimNao getDmOpcaoPais() {
		return dmOpcaoPais;
	}

	public void setDmOpcaoPais(SimNao dmOpcaoPais) {
		Object oldValue = this.dmOpcaoPais;
		this.dmOpcaoPais = dmOpcaoPais;
		changeSupport.firePropertyChange("dmOpcaoPais", oldValue, dmOpcaoPais);
	}

	public OpcaoFaturado getDmOpcaoFaturado() {
		return dmOpcaoFaturado;
	}

	public void setDmOpcaoFaturado(OpcaoFaturado dmOpcaoFaturado) {
		Object oldValue = this.dmOpcaoFaturado;
		this.dmOpcaoFaturado = dmOpcaoFaturado;
		changeSupport.firePropertyChange("dmOpcaoFaturado", oldValue, dmOpcaoFaturado);
	}

	public OpcaoPedido getDmOpcaoPedido() {
		return dmOpcaoPedido;
	}

	public void setDmOpcaoPedido(OpcaoPedido dmOpcaoPedido) {
		Object oldValue = this.dmOpcaoPedido;
		this.dmOpcaoPedido = dmOpcaoPedido;
		changeSupport.firePropertyChange("dmOpcaoPedido", oldValue, dmOpcaoPedido);
	}
	
	public List<Empresa> getEmpresas() {
		return empresas;
	}
	
	/**
	 * List equality compares elements, so setting a new list with the same companies in the same
	 * order notifies nobody.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}
	public Pessoa getRepresentante() {
		return representante;
	}
	
	public void setRepresentante(Pessoa representante) {
		Pessoa oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}
	
	public TipoPedido getTipoPedido() {
		return tipoPedido;
	}
	
	public void setTipoPedido(TipoPedido tipoPedido) {
		Object oldValue = this.tipoPedido;
		this.tipoPedido = tipoPedido;
		changeSupport.firePropertyChange("tipoPedido", oldValue, tipoPedido);
	}
	
	public Pessoa getCliente() {
		return cliente;
	}
	
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}
	
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}
	
	public ZonaVenda getZonaVenda() {
		return zonaVenda;
	}
	
	public void setZonaVenda(ZonaVenda zonaVenda) {
		Object oldValue = this.zonaVenda;
		this.zonaVenda = zonaVenda;
		changeSupport.firePropertyChange("zonaVenda", oldValue, zonaVenda);
	}
	
	public String getDmPais() {
		return dmPais;
	}
	
	public void setDmPais(String dmPais) {
		String oldValue = this.dmPais;
		this.dmPais = dmPais;
		changeSupport.firePropertyChange("dmPais", oldValue, dmPais);
	}
	
	/**
	 * Invoicing choice stored as codes 0, 1 and 2; each label is fetched from DefaultMessages
	 * once, when the enum class initializes, and then kept in meaning.
	 */
	public static enum OpcaoFaturado implements EnumDomain {
		TODOS("0", DefaultMessages.get("TODOS")),
		SOMENTE_FATURADOS("1", DefaultMessages.get("SOMENTE_FATURADOS")),
		SOMENTE_NAO_FATURADOS("2", DefaultMessages.get("SOMENTE_NAO_FATURADOS"));

		private String meaning; 
		private String value; 

		OpcaoFaturado(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;	   
		}
		
		/**
		 * Returns the label rather than the constant name, so lists and combo boxes that call
		 * toString show the message text.
		 */
		@Override
		public String toString() { return meaning; }

		/**
		 * Returns the code as text, e.g. "1" for SOMENTE_FATURADOS.
		 */
		public String getValue() { return value; }
		
	}
	
	public static enum OpcaoPedido implements EnumDomain {
		CONFIRMADOS("0", DefaultMessages.get("CONFIRMADOS")),
		NAO_CONFIRMADOS("1", DefaultMessages.get("NAO_CONFIRMADOS")),
		TODOS("2", DefaultMessages.get("TODOS"));

		private String meaning; 
		private String value; 

		OpcaoPedido(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		/**
		 * As in OpcaoFaturado, the label text is what shows when the constant is rendered.
		 */
		@Override
		public String toString() { return meaning; }

		public String getValue() { return value; }

	}

}
