/*
 * Carries the criteria for a sales-by-period report as a bindable bean: the company list, a date
 * range, code strings, three economic indices, a unit of measure and several enum choices. Every
 * setter captures the old value, stores the new one and fires a PropertyChangeEvent named after
 * the field through the private PropertyChangeSupport, so bound views can refresh without polling.
 * The two nested enums pair a short code, returned by getValue, with a localized label, returned
 * by toString.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class FaturamentoPorPeriodoReportFilter implements Serializable {

	/**
	 * Stored as given, not copied, so later changes to the caller's list show up here without
	 * firing any event.
	 */
	private List<Empresa> empresas ;
	/**
	 * Neither date setter compares dtInicial with dtFinal, so keeping the range ordered is left to
	 * the caller, and null is accepted.
	 */
	private LocalDate dtInicial ;
	private LocalDate dtFinal ;
	
	/**
	 * The four cds fields each hold their codes as a single string, and nothing in this class
	 * splits or validates them.
	 */
	private String cdsClientes ;
	private String cdsRepresentantes ;
	private String cdsResponsaveisPedido ;
	private String cdsNaturezasOperacoes ;
	/**
	 * The three indices are independent properties: setting one never changes the others or fires
	 * an event for them.
	 */
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private UnidadeMedida unidadeMedida ;
	private TipoOperacaoFiscal tipoOperacaoFiscal ;
	private TipoRelatorioEnum tipoRelatorio ;
	private TipoMercado tipoMercado ;
	private SimNao txItem ;
	private Pessoa representante ;
	
    /**
     * This class offers no getter or setter for the support, so it stays bound to the instance for
     * its whole life. When serialized, PropertyChangeSupport writes only the listeners that are
     * themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		// Firing after the assignment means a listener that calls getEmpresas sees the new list.
		// An equal, non-null old and new value fires nothing.
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}

	public String getCdsRepresentantes() {
		return cdsRepresentantes;
	}

	public void setCdsRepresentantes(String cdsRepresentantes) {
		Object oldValue = this.cdsRepresentantes;
		this.cdsRepresentantes = cdsRepresentantes;
		changeSupport.firePropertyChange("cdsRepresentantes", oldValue,
				cdsRepresentantes);
	}

	public String getCdsResponsaveisPedido() {
		return cdsResponsaveisPedido;
	}

	public void setCdsResponsaveisPedido(String cdsResponsaveisPedido) {
		Object oldValue = this.cdsResponsaveisPedido;
		this.cdsResponsaveisPedido = cdsResponsaveisPedido;
		changeSupport.firePropertyChange("cdsResponsaveisPedido", oldValue,
				cdsResponsaveisPedido);
	}

	public String getCdsNaturezasOperacoes() {
		return cdsNaturezasOperacoes;
	}

	public void setCdsNaturezasOperacoes(String cdsNaturezasOperacoes) {
		Object oldValue = this.cdsNaturezasOperacoes;
		this.cdsNaturezasOperacoes = cdsNaturezasOperacoes;
		changeSupport.firePropertyChange("cdsNaturezasOperacoes", oldValue,
				cdsNaturezasOperacoes);
	}

	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}

	public void setIndiceEconomicoApresentacao(
			IndiceEconomico indiceEconomicoApresentacao) {
		Object oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao",
				oldValue, indiceEconomicoApresentacao);
	}

	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}

	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue,
				indiceEconomicoFiltro);
	}

	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}

	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue,
				indiceEconomicoEmpresa);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,
				unidadeMedida);
	}

	public TipoOperacaoFiscal getTipoOperacaoFiscal() {
		return tipoOperacaoFiscal;
	}

	public void setTipoOperacaoFiscal(TipoOperacaoFiscal tipoOperacaoFiscal) {
		Object oldValue = this.tipoOperacaoFiscal;
		this.tipoOperacaoFiscal = tipoOperacaoFiscal;
		changeSupport.firePropertyChange("tipoOperacaoFiscal", oldValue,
				tipoOperacaoFiscal);
	}

	public TipoRelatorioEnum getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(TipoRelatorioEnum tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue,
				tipoRelatorio);
	}

	public TipoMercado getTipoMercado() {
		return tipoMercado;
	}

	public void setTipoMercado(TipoMercado tipoMercado) {
		Object oldValue = this.tipoMercado;
		this.tipoMercado = tipoMercado;
		changeSupport.firePropertyChange("tipoMercado", oldValue, tipoMercado);
	}

	public SimNao getTxItem() {
		return txItem;
	}

	public void setTxItem(SimNao txItem) {
		Object oldValue = this.txItem;
		this.txItem = txItem;
		changeSupport.firePropertyChange("txItem", oldValue, txItem);
	}

	public Pessoa getRepresentante() {
		return representante;
	}

	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue,
				representante);
	}
	
	/**
	 * Report kinds, each with a code string and a display label. The label is built from
	 * DefaultMessages once, when the enum class is initialized, and is not looked up again.
	 */
	public enum TipoRelatorioEnum implements EnumDomain {
		FATURAMENTO("1", DefaultMessages.get("FATURAMENTO")),
		/**
		 * The label joins two message lookups with a spaced hyphen: if CONFERENCIA yields A and
		 * TITULO yields B, toString returns A - B.
		 */
		CONFERENCIA_TITULO("2", DefaultMessages.get("CONFERENCIA") + " - " +DefaultMessages.get("TITULO"));
		
		private String meaning;
		private String value;

		/**
		 * Takes the code first and the label second, matching the argument order used in each
		 * constant.
		 */
		private TipoRelatorioEnum(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		/**
		 * Returns the label, not the code, so combo boxes and string concatenation show the
		 * localized text. Use getValue for the code or name() for the constant.
		 */
		public String toString() {
			return meaning;
		}

	    /**
	     * Gives the short code, 1 or 2.
	     */
	    public String getValue() {
	        return value;
	    }
	}
	
	public enum TipoMercado implements EnumDomain {
		VENDAS_PAIS("0", DefaultMessages.get("VENDAS_PAIS")),
		VENDAS_EXPORTACAO("1", DefaultMessages.get("VENDAS_EXPORTACAO")),
		TODOS("2", DefaultMessages.get("TODOS"));
		
		private String meaning;
		private String value;

		private TipoMercado(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		/**
		 * Same contract as TipoRelatorioEnum: toString yields the label and getValue yields the
		 * code.
		 */
		public String toString() {
			return meaning;
		}

	    public String getValue() {
	        return value;
	    }
		
	}
}
