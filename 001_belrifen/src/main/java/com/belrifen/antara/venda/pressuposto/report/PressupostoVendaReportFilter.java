/*
 * Holds the choices made for the sales budget and sales forecast reports and announces each change
 * through PropertyChangeSupport. Each setter stores its value and then fires a property change
 * named after the field, so listeners registered with addPropertyChangeListener receive the old
 * and new values. getReport and getReportPrevisaoPressuposto pick a compiled Jasper file from
 * analiticoSintetico, and getTxAno renders the year range as text. The nested enums supply a
 * stored code through getValue and a localized label through toString.
 */
package com.belrifen.antara.venda.pressuposto.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Classe POJO que contém as informações que serão usadas para preencher os 
 * filtros utilizados para imprimir o relatório de pressuposto de vendas.
 */
public class PressupostoVendaReportFilter implements Serializable {
	
	private Empresa empresa;
	/**
	 * Lower and upper year of the range, combined as text by getTxAno.
	 */
	private Integer nrAnoDe;
	private Integer nrAnoAte;
	private IndiceEconomico indiceEconomico;
	/**
	 * Selections of codes and ids, kept as one String each rather than as collections; this class
	 * does not parse them.
	 */
	private String cdsAnimaisBases;
	private String cdsEstadosPeles;
	private String cdsArtigos;
	private String cdsClientes;
	private String idsZonasVendas;
	private String idsCompanhias;
	private AnaliticoSintetico analiticoSintetico;
	
	/**
	 * These options are only stored and announced here; no method in this class reads them.
	 */
	private OpcaoDados opcaoDados;
	private OpcaoRelatorio opcaoRelatorio;
	
	/**
	 * Fires events with this filter as the source. firePropertyChange sends nothing when the old
	 * and new values are equal and non-null, so setting the same value twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is captured before the assignment so the event can carry both; every
		// setter in this class follows the same read, assign, fire order.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}	
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public String getCdsClientes() {
		return cdsClientes;
	}

	public void setCdsClientes(String cdsClientes) {
		Object oldValue = this.cdsClientes;
		this.cdsClientes = cdsClientes;
		changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
	}
	
	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}	
	
	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadosPeles;
		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
	}	
	
	public String getCdsArtigos() {
		return cdsArtigos;
	}

	public void setCdsArtigos(String cdsArtigos) {
		Object oldValue = this.cdsArtigos;
		this.cdsArtigos = cdsArtigos;
		changeSupport.firePropertyChange("cdsArtigos", oldValue, cdsArtigos);
	}
	
	public OpcaoDados getOpcaoDados() {
		return opcaoDados;
	}

	public void setOpcaoDados(OpcaoDados opcaoDados) {
		Object oldValue = this.opcaoDados;
		this.opcaoDados = opcaoDados;
		changeSupport.firePropertyChange("opcaoDados", oldValue, opcaoDados);
	}
	
	public OpcaoRelatorio getOpcaoRelatorio() {
		return opcaoRelatorio;
	}

	public void setOpcaoRelatorio(OpcaoRelatorio opcaoRelatorio) {
		Object oldValue = this.opcaoRelatorio;
		this.opcaoRelatorio = opcaoRelatorio;
		changeSupport.firePropertyChange("opcaoRelatorio", oldValue, opcaoRelatorio);
	}
	
	public AnaliticoSintetico getAnaliticoSintetico() {
		return analiticoSintetico;
	}

	public void setAnaliticoSintetico(AnaliticoSintetico analiticoSintetico) {
		Object oldValue = this.analiticoSintetico;
		this.analiticoSintetico = analiticoSintetico;
		changeSupport.firePropertyChange("analiticoSintetico", oldValue, analiticoSintetico);
	}

	public String getIdsZonasVendas() {
		return idsZonasVendas;
	}

	public void setIdsZonasVendas(String idsZonasVendas) {
		Object oldValue = this.idsZonasVendas;
		this.idsZonasVendas = idsZonasVendas;
		changeSupport.firePropertyChange("idsZonasVendas", oldValue, idsZonasVendas);
	}

	public String getIdsCompanhias() {
		return idsCompanhias;
	}

	public void setIdsCompanhias(String idsCompanhias) {
		Object oldValue = this.idsCompanhias;
		this.idsCompanhias = idsCompanhias;
		changeSupport.firePropertyChange("idsCompanhias", oldValue, idsCompanhias);
	}

	public Integer getNrAnoDe() {
		return nrAnoDe;
	}

	public void setNrAnoDe(Integer nrAnoDe) {
		Object oldValue = this.nrAnoDe;
		this.nrAnoDe = nrAnoDe;
		changeSupport.firePropertyChange("nrAnoDe", oldValue, nrAnoDe);
	}
	
	public Integer getNrAnoAte() {
		return nrAnoAte;
	}

	public void setNrAnoAte(Integer nrAnoAte) {
		Object oldValue = this.nrAnoAte;
		this.nrAnoAte = nrAnoAte;
		changeSupport.firePropertyChange("nrAnoAte", oldValue, nrAnoAte);
	}
	
	public String getTxAno() {
		// String concatenation turns each Integer into text, so 2021 and 2023 give "2021-2023"; a
		// missing bound appears as "null", e.g. "2021-null".
		return ""+getNrAnoDe()+"-"+getNrAnoAte()+"";
	}	
	
	public String getReport() {
		String report = null;
		
		// Only ANALITICO selects the detailed layout; any other value, including null, falls to
		// the summary file.
		if (getAnaliticoSintetico() == AnaliticoSintetico.ANALITICO) {
			report = "pressupostoVendaRep.jasper"; 
		}
		else {
			report = "pressupostoVendaSinteticoRep.jasper"; 
		}
		return report;
	}
	
	public String getReportPrevisaoPressuposto() {
		String report = null;
		
		// The same choice as getReport, but between the forecast report files.
		if (getAnaliticoSintetico() == AnaliticoSintetico.ANALITICO) {
			report = "previsaoPressupostoVendaRep.jasper"; 
		}
		else {
			report = "previsaoPressupostoVendaSinteticoRep.jasper"; 
		}
		return report;
	}	
	
	/**
	 * Options for which data to include; value is the code returned by getValue and meaning is the
	 * label returned by toString.
	 */
	public static enum OpcaoDados implements EnumDomain {
		
		/**
		 * DefaultMessages.get runs once per constant when the enum class is initialized, so the
		 * label keeps whatever text it returned then.
		 */
		COM_QUANTIDADE("0", DefaultMessages.get("COM_QUANTIDADE")),
		TODOS("1", DefaultMessages.get("TODOS"));
		
		private String meaning;	
		private String value;
		
		OpcaoDados(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}
	}	
	
	public static enum OpcaoRelatorio implements EnumDomain {
		
		ANALITICO("0", DefaultMessages.get("ANALITICO")),
		/**
		 * The two summary variants share one message and are told apart by a numeral appended to
		 * it; for example, the label of SINTETICO_2 is the SINTETICO text followed by " 2".
		 */
		SINTETICO_1("1", DefaultMessages.get("SINTETICO")+" 1"),
		SINTETICO_2("2", DefaultMessages.get("SINTETICO")+" 2");
		
		
		private String meaning;	
		private String value;
		
		OpcaoRelatorio(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
		
		/**
		 * Returning the label means anything that displays the constant through toString shows the
		 * localized text, not the code or the constant name.
		 */
		public String toString() {
			return meaning;
		}

		@Override
		public String getValue() {
			return value;
		}
	}	
}
