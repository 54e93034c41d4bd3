/*
 * Holds the criteria for the production order expediente report and notifies listeners on changes
 * through one shared PropertyChangeSupport, so a bound screen can follow every edit. Each setter
 * saves the old value, stores the new one and only then fires, so a listener reading the field
 * sees the update. Setting the list of order types also rebuilds the code string
 * cdTiposOrdensProducoes, which fires a second event. A nested enum chooses which compiled report
 * file runs.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.LiberacaoPreOPEncerramento;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class OrdemProducaoExpedienteFilter implements Serializable {
	
	private String nrsOrdensProducoes;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private LiberacaoPreOPEncerramento liberacaoPreOPEncerramento;
	private String dmSituacao;
	private DetalheCaracteristica animalBase;
	private Pessoa cliente;
	private List<TipoOrdemProducao> tiposOrdensProducoes;
	private String cdTiposOrdensProducoes;
	private UnidadeMedida unidadeMedida;
	private Empresa empresa;
	private TipoRelatorioOPExpediente dmTipoRelatorio;
	/**
	 * Under java.beans rules, no event fires when the old and new values are equal and non-null,
	 * so setting the same value again stays silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners hear only changes made after they register; they receive events from every setter
	 * in this class.
	 */
	public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }

	public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public String getNrsOrdensProducoes() {
		return nrsOrdensProducoes;
	}
	
	public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
		String oldValue = this.nrsOrdensProducoes;
		this.nrsOrdensProducoes = nrsOrdensProducoes;
		changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
	public LiberacaoPreOPEncerramento getLiberacaoPreOPEncerramento() {
		return liberacaoPreOPEncerramento;
	}
	
	public void setLiberacaoPreOPEncerramento(
			LiberacaoPreOPEncerramento liberacaoPreOPEncerramento) {
		LiberacaoPreOPEncerramento oldValue = this.liberacaoPreOPEncerramento;
		this.liberacaoPreOPEncerramento = liberacaoPreOPEncerramento;
		changeSupport.firePropertyChange("liberacaoPreOPEncerramento", oldValue, liberacaoPreOPEncerramento);
	}
	
	public String getDmSituacao() {
		return dmSituacao;
	}
	
	/**
	 * Listeners receive this change under the property name dmSituacoesOP rather than dmSituacao,
	 * so a listener that filters by name must use that string.
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacoesOP", oldValue, dmSituacao);
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}
	
	public Pessoa getCliente() {
		return cliente;
	}
	
	public void setCliente(Pessoa cliente) {
		Pessoa oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	
	public List<TipoOrdemProducao> getTiposOrdensProducoes() {
		return tiposOrdensProducoes;
	}
	
	/**
	 * The list event fires first, then the code string update fires its own event.
	 */
	public void setTiposOrdensProducoes(
			List<TipoOrdemProducao> tiposOrdensProducoes) {
		List<TipoOrdemProducao> oldValue = this.tiposOrdensProducoes;
		this.tiposOrdensProducoes = tiposOrdensProducoes;
		changeSupport.firePropertyChange("tiposOrdensProducoes", oldValue, tiposOrdensProducoes);
		// A null or empty list leaves the code string unchanged. Otherwise the helper receives the
		// current string, or "" when it is null, together with the new list.
		if(tiposOrdensProducoes != null && tiposOrdensProducoes.size() > 0){
			setCdTiposOrdensProducoes(MultiSelectionHelper.montaStringFilter(getCdTiposOrdensProducoes() != null? 
					getCdTiposOrdensProducoes() : "", tiposOrdensProducoes));
		}
	}
	
	public String getCdTiposOrdensProducoes() {
		return cdTiposOrdensProducoes;
	}
	
	public void setCdTiposOrdensProducoes(String cdTiposOrdensProducoes) {
		String oldValue = this.cdTiposOrdensProducoes;
		this.cdTiposOrdensProducoes = cdTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdTiposOrdensProducoes", oldValue, cdTiposOrdensProducoes);
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	
	public TipoRelatorioOPExpediente getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}
	
	public void setDmTipoRelatorio(TipoRelatorioOPExpediente dmTipoRelatorio) {
		TipoRelatorioOPExpediente oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	/**
	 * Each constant carries a stored code, a message key for its label and the base name of its
	 * report file.
	 */
	public static enum TipoRelatorioOPExpediente implements EnumDomain{
		ORDEM_PRODUCAO_EXPEDIENTE("1", "ORDEM_PRODUCAO_EXPEDIENTE", "opExpedienteRep"),
		KG_CONSUMIDO_POR_OP("2", "KG_CONSUMIDO_POR_OP", "kgConsumidoPorOpExpediente");
		
		private String value;
		private String meaning;
		private String relatorio;
		
		TipoRelatorioOPExpediente(String value,
				String meaning, String relatorio) {
			this.value = value;
			this.meaning = meaning;
			this.relatorio = relatorio;
		}
		
		
		public String getValue() {
			return value;
		}
		
		/**
		 * Shows the label looked up from DefaultMessages by the meaning key, not the constant
		 * name.
		 */
		public String toString() {
			return DefaultMessages.get(meaning);
		}
		
		/**
		 * Appends the compiled report extension; for example, KG_CONSUMIDO_POR_OP gives
		 * "kgConsumidoPorOpExpediente.jasper".
		 */
		public String getRelatorio() {
			return relatorio+".jasper";
		}
		
	}
}
