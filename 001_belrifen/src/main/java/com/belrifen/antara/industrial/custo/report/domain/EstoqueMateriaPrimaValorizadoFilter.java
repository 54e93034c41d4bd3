/*
 * Holds the user's choices for the valued raw-material stock report, layered on top of the fields
 * inherited from SaldoCouroAgrupadoReportFilter. Each setter saves the current value, assigns the
 * new one, then reports the old and new values through the inherited changeSupport under a literal
 * property name. That name matches the field, so listeners can tell which choice changed. The
 * string codes start empty rather than null, while the index, value type, break option, company
 * and program number start null until set.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.enums.OpcaoQuebraEstoqueMateriaPrima;
import com.belrifen.antara.enums.TipoValorSaldoMateriaPrimaEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.report.SaldoCouroAgrupadoReportFilter;

import java.io.Serializable;

public class EstoqueMateriaPrimaValorizadoFilter extends
		SaldoCouroAgrupadoReportFilter implements Serializable {

	/**
	 * The code filters start as empty strings, so reading them before any setter runs gives ""
	 * rather than null.
	 */
	private String cdLocalizacao = "";
	private String cdProduto = "";
	private String cdArtigo = "";
	private String cdEspessura = "";
	private String cdAnimalBase = "";
	private String cdEstadoPele = "";
	private String cdClasse = "";
	/**
	 * Unlike the code filters, these fields have no initializer, so their getters return null
	 * until a setter runs.
	 */
	private IndiceEconomico indiceEconomico;
	private TipoValorSaldoMateriaPrimaEnum tipoValor;
	private OpcaoQuebraEstoqueMateriaPrima tipoQuebra;
	private Integer cdEmpresa;
	private String nrPrograma;
	
	
	public String getCdLocalizacao() {
		return cdLocalizacao;
	}

	/**
	 * The field is assigned before the event fires, so a listener that calls the getter while
	 * handling the event already sees the new value. A null argument is stored as null, which
	 * replaces the empty default.
	 */
	public void setCdLocalizacao(String cdLocalizacao) {
		String oldValue = this.cdLocalizacao;
		this.cdLocalizacao = cdLocalizacao;
		this.changeSupport.firePropertyChange("cdLocalizacao", oldValue,
				cdLocalizacao);
	}
	
	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		this.changeSupport.firePropertyChange("cdProduto", oldValue,
				cdProduto);
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		String oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		this.changeSupport.firePropertyChange("cdArtigo", oldValue,
				cdArtigo);
	}

	public String getCdEspessura() {
		return cdEspessura;
	}

	public void setCdEspessura(String cdEspessura) {
		String oldValue = this.cdEspessura;
		this.cdEspessura = cdEspessura;
		this.changeSupport.firePropertyChange("cdEspessura", oldValue,
				cdEspessura);
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		String oldValue = this.cdAnimalBase;
		this.cdAnimalBase = cdAnimalBase;
		this.changeSupport.firePropertyChange("cdAnimalBase", oldValue,
				cdAnimalBase);
	}

	public String getCdEstadoPele() {
		return cdEstadoPele;
	}

	public void setCdEstadoPele(String cdEstadoPele) {
		String oldValue = this.cdEstadoPele;
		this.cdEstadoPele = cdEstadoPele;
		this.changeSupport.firePropertyChange("cdEstadoPele", oldValue,
				cdEstadoPele);
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		String oldValue = this.cdClasse;
		this.cdClasse = cdClasse;
		this.changeSupport.firePropertyChange("cdClasse", oldValue,
				cdClasse);
	}

	public TipoValorSaldoMateriaPrimaEnum getTipoValor() {
		return tipoValor;
	}

	/**
	 * Same order as the string setters: the old enum is captured, the field is replaced, and only
	 * then is "tipoValor" announced with both values.
	 */
	public void setTipoValor(TipoValorSaldoMateriaPrimaEnum tipoValor) {
		TipoValorSaldoMateriaPrimaEnum oldValue = this.tipoValor;
		this.tipoValor = tipoValor;
		this.changeSupport.firePropertyChange("tipoValor", oldValue,
				tipoValor);
	}
	
	/**
	 * The setter comes before the getter here, but it follows the same capture, assign and fire
	 * sequence under the name "tipoQuebra".
	 */
	public void setTipoQuebra(OpcaoQuebraEstoqueMateriaPrima tipoQuebra) {
		OpcaoQuebraEstoqueMateriaPrima oldValue = this.tipoQuebra;
		this.tipoQuebra = tipoQuebra;
		this.changeSupport.firePropertyChange("tipoQuebra", oldValue,
				tipoQuebra);
	}
	
	public OpcaoQuebraEstoqueMateriaPrima getTipoQuebra() {
		return tipoQuebra;
	}

	/**
	 * @param indiceEconomico the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		// The previous index is taken before the assignment, which is needed because the event
		// must carry the value being replaced.
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		this.changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param cdEmpresa the cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		// The Integer is stored and announced as given, so null is a valid company value and is
		// reported like any other value.
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue,
				cdEmpresa);
	}

	/**
	 * @return the cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	/**
	 * @param nrPrograma the nrPrograma to set
	 */
	public void setNrPrograma(String nrPrograma) {
		// The old value is typed as Object rather than String, but it is still the prior
		// nrPrograma and is passed unchanged with the new value.
		Object oldValue = this.nrPrograma;
		this.nrPrograma = nrPrograma;
		this.changeSupport.firePropertyChange("nrPrograma", oldValue,
				nrPrograma);
	}


	/**
	 * @return the nrPrograma
	 */
	public String getNrPrograma() {
		return nrPrograma;
	}
	
	
	
}
