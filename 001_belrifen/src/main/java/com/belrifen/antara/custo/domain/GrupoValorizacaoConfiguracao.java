/*
 * Holds one valuation group configuration as a serializable bean: its code, name, creation date,
 * company, previous configuration, unit of measure, raw-material purchase flag, audit stamp, and
 * lists of characteristic details, management structures and accounting account groups. Each
 * setter, except the two for the derived views, stores its value and then reports the change
 * through a shared PropertyChangeSupport, so registered listeners see the update. The
 * characteristic detail list is the only store for details. The animal-base and skin-state views
 * are rebuilt from it on each call by filtering on characteristic id, and adding or removing a
 * detail fires events for both views. The comma-joined id strings are built from the same filtered
 * views.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializing an instance also writes the non-transient changeSupport field; PropertyChangeSupport
 * writes only listeners that are themselves Serializable and drops the rest.
 */
public class GrupoValorizacaoConfiguracao implements Serializable {

	/**
	 * Attributes
	 */
	private Integer idGrupoValorizacaoConfiguracao;
	private LocalDate dtCriacao;
	@LookupFilter(maxLenght = 20)
	private String cdGrupoValorizacaoConfiguracao;
	@LookupProperty(maxLenght = 100)
	private String nmGrupoValorizacaoConfiguracao;
	/**
	 * Points to another configuration of the same type, so configurations can form a chain;
	 * toString leaves this field out and so never walks the chain.
	 */
	private GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracaoAnterior;
	private Empresa empresa;

	/**
	 * Stays null until setDetalhesCaracteristicas or the first addDetalheCaracteristica; the
	 * derived-view getters treat null and empty alike and return an empty list.
	 */
	private List<DetalheCaracteristica> detalhesCaracteristicas;
	private List<EstruturaGerencial> estruturasGerencias;
	private List<GrupoContaContabil> gruposContasContabeis;
	private UnidadeMedida unidadeMedida;
	private Boolean existeCompraMateriaPrima;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Constructor
	 */
	public GrupoValorizacaoConfiguracao() {
	}

	/**
	 * PropertyChangeSupport
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners get events from the setters and from add/removeDetalheCaracteristica.
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdGrupoValorizacaoConfiguracao() {
		return idGrupoValorizacaoConfiguracao;
	}

	public void setIdGrupoValorizacaoConfiguracao(Integer idGrupoValorizacao) {
		Object oldValue = this.idGrupoValorizacaoConfiguracao;
		this.idGrupoValorizacaoConfiguracao = idGrupoValorizacao;
		// The event is fired under the name idGrupoValorizacao, so a listener that filters by
		// property name must use that exact string.
		changeSupport.firePropertyChange("idGrupoValorizacao", oldValue, idGrupoValorizacao);
	}
	
	public String getNmGrupoValorizacaoConfiguracao() {
		return nmGrupoValorizacaoConfiguracao;
	}

	public void setNmGrupoValorizacaoConfiguracao(String nmGrupoValorizacao) {
		Object oldValue = this.nmGrupoValorizacaoConfiguracao;
		this.nmGrupoValorizacaoConfiguracao = nmGrupoValorizacao;
		changeSupport.firePropertyChange("nmGrupoValorizacaoConfiguracao", oldValue, nmGrupoValorizacao);
	}

	public List<EstruturaGerencial> getEstruturasGerencias() {
		return estruturasGerencias;
	}

	public void setEstruturasGerencias(List<EstruturaGerencial> estruturasGerencias) {
		Object oldValue = this.estruturasGerencias;
		this.estruturasGerencias = estruturasGerencias;
		// Lists are compared with equals, so passing a list with the same elements as the current
		// one, or the same instance, sends no event.
		changeSupport.firePropertyChange("estruturasGerencias", oldValue, estruturasGerencias);
	}


	public List<GrupoContaContabil> getGruposContasContabeis() {
		return gruposContasContabeis;
	}

	public void setGruposContasContabeis(List<GrupoContaContabil> gruposValorizacoesContasContabeis) {
		Object oldValue = this.gruposContasContabeis;
		this.gruposContasContabeis = gruposValorizacoesContasContabeis;
		// The event name here is gruposValorizacoesContasContabeis, which listeners filtering by
		// name must match.
		changeSupport.firePropertyChange("gruposValorizacoesContasContabeis", oldValue, gruposValorizacoesContasContabeis);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public GrupoValorizacaoConfiguracao getGrupoValorizacaoConfiguracaoAnterior() {
		return grupoValorizacaoConfiguracaoAnterior;
	}

	public void setGrupoValorizacaoConfiguracaoAnterior(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracaoAnterior) {
		Object oldValue = this.grupoValorizacaoConfiguracaoAnterior;
		this.grupoValorizacaoConfiguracaoAnterior = grupoValorizacaoEstadoPeleConfiguracaoAnterior;
		// The event name here is grupoValorizacaoEstadoPeleConfiguracaoAnterior, which listeners
		// filtering by name must match.
		changeSupport.firePropertyChange("grupoValorizacaoEstadoPeleConfiguracaoAnterior", oldValue, grupoValorizacaoEstadoPeleConfiguracaoAnterior);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Boolean getExisteCompraMateriaPrima() {
		return existeCompraMateriaPrima;
	}

	public void setExisteCompraMateriaPrima(Boolean existeCompraMateriaPrima) {
		Object oldValue = this.existeCompraMateriaPrima;
		this.existeCompraMateriaPrima = existeCompraMateriaPrima;
		changeSupport.firePropertyChange("existeCompraMateriaPrima", oldValue, existeCompraMateriaPrima);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		Object oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public String getCdGrupoValorizacaoConfiguracao() {
		return cdGrupoValorizacaoConfiguracao;
	}

	public void setCdGrupoValorizacaoConfiguracao(String cdGrupoValorizacaoConfiguracao) {
		Object oldValue = this.cdGrupoValorizacaoConfiguracao;
		this.cdGrupoValorizacaoConfiguracao = cdGrupoValorizacaoConfiguracao;
		changeSupport.firePropertyChange("cdGrupoValorizacaoConfiguracao", oldValue, cdGrupoValorizacaoConfiguracao);
	}

	@Override
	public String toString() {
		// Prints only the scalar fields; the company, the previous configuration and the lists are
		// left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[GrupoValorizacaoConfiguracao:");
		buffer.append(" idGrupoValorizacaoConfiguracao: ");
		buffer.append(idGrupoValorizacaoConfiguracao);
		buffer.append(" cdGrupoValorizacaoConfiguracao: ");
		buffer.append(cdGrupoValorizacaoConfiguracao);
		buffer.append(" nmGrupoValorizacaoConfiguracao: ");
		buffer.append(nmGrupoValorizacaoConfiguracao);
		buffer.append(" dtCriacao: ");
		buffer.append(dtCriacao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

	public void addDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
		// Takes the snapshots before changing the list. Each getter returns a new filtered list,
		// so the snapshots keep the old contents. Because PropertyChangeSupport compares with
		// equals, only views that really changed fire. For example, adding an ESTADO_PELE detail
		// fires estadosPeles, while the old and new animaisBase lists are equal and no event is
		// sent for them.
		List<DetalheCaracteristica> listAnimaisBase = this.getAnimaisBase();
		List<DetalheCaracteristica> listEstadosPeles = this.getEstadosPeles();
		
		// Creates the backing list on first use so that adding works on a new instance.
		if(detalhesCaracteristicas == null) detalhesCaracteristicas = new ArrayList<DetalheCaracteristica>();
		detalhesCaracteristicas.add(detalheCaracteristica);
		
		changeSupport.firePropertyChange("animaisBase", listAnimaisBase, this.getAnimaisBase());
		changeSupport.firePropertyChange("estadosPeles", listEstadosPeles, this.getEstadosPeles());
	}

	public void removeDetalheCaracteristica(DetalheCaracteristica detalheCaracteristica) {
		List<DetalheCaracteristica> listAnimaisBase = this.getAnimaisBase();
		List<DetalheCaracteristica> listEstadosPeles = this.getEstadosPeles();
		
		// Requires the list to exist already, through an earlier add or set, or this call throws
		// NullPointerException. List.remove drops the first equal element; if the element is
		// absent, nothing changes and both events are suppressed.
		detalhesCaracteristicas.remove(detalheCaracteristica);
		
		changeSupport.firePropertyChange("animaisBase", listAnimaisBase, this.getAnimaisBase());
		changeSupport.firePropertyChange("estadosPeles", listEstadosPeles, this.getEstadosPeles());
	}

	public List<DetalheCaracteristica> getDetalhesCaracteristicas() {
		return detalhesCaracteristicas;
	}

	public void setDetalhesCaracteristicas(List<DetalheCaracteristica> detalhesCaracteristicas) {
		Object oldValue = this.detalhesCaracteristicas;
		this.detalhesCaracteristicas = detalhesCaracteristicas;
		changeSupport.firePropertyChange("detalhesCaracteristicas", oldValue, detalhesCaracteristicas);
	}

	public List<DetalheCaracteristica> getAnimaisBase() {
		return getDetalhesPelaCaracteristica(CaracteristicaEnum.ANIMAL_BASE);
	}

	public void setAnimaisBase(List<DetalheCaracteristica> animaisBase) {
		// Fires animaisBase from the current filtered view to the given list. The backing detail
		// list is left as is, so getAnimaisBase keeps reading from it.
		changeSupport.firePropertyChange("animaisBase", this.getAnimaisBase(), animaisBase);
	}
	
	public List<DetalheCaracteristica> getEstadosPeles() {
		return getDetalhesPelaCaracteristica(CaracteristicaEnum.ESTADO_PELE);
	}
	
	public void setEstadosPeles(List<DetalheCaracteristica> estadosPeles) {
		// Fires estadosPeles from the current filtered view to the given list, without changing
		// the backing detail list.
		changeSupport.firePropertyChange("estadosPeles", this.getEstadosPeles(), estadosPeles);
	}
	
	/**
	 * Returns a new list on every call, so callers may change it without affecting this object.
	 * Each detail must have a non-null characteristic, or the loop throws.
	 */
	private List<DetalheCaracteristica> getDetalhesPelaCaracteristica(CaracteristicaEnum caracteristicaEnum) {
		List<DetalheCaracteristica> detalhes = new ArrayList<DetalheCaracteristica>();
		
		if(CollectionsUtil.isEmpty(detalhesCaracteristicas)) return detalhes;
		
		for (DetalheCaracteristica detalheCaracteristica : detalhesCaracteristicas) {
			Caracteristica caracteristica = detalheCaracteristica.getCaracteristica();
			
			// The enum's id sits on the left of equals, so a characteristic with a null id simply
			// does not match instead of throwing.
			if(caracteristicaEnum.getIdCaracteristica().equals(caracteristica.getIdCaracteristica())) {
				detalhes.add(detalheCaracteristica);
			}
		}
		return detalhes;
	}

	public String getIdsEstadosPeles() {
		return getIdsDetalhesCaracteristicas(CaracteristicaEnum.ESTADO_PELE);
	}

	public String getIdsAnimaisBase() {
		return getIdsDetalhesCaracteristicas(CaracteristicaEnum.ANIMAL_BASE);
	}
	
	/**
	 * Joins the ids of the matching details with a comma after each one. For example, ESTADO_PELE
	 * details with ids 7 and 9 give "7,9,". A null or empty detail list, or no match, gives "".
	 */
	public String getIdsDetalhesCaracteristicas(CaracteristicaEnum caracteristicaEnum) {
		StringBuilder builder = new StringBuilder();
		
		if(CollectionsUtil.isEmpty(detalhesCaracteristicas)) return builder.toString();
		
		for (DetalheCaracteristica detalheCaracteristica : this.getDetalhesPelaCaracteristica(caracteristicaEnum)) {
			// Each id is appended through StringBuilder.append(Object), so a detail with a null id
			// contributes the text null.
			builder.append(detalheCaracteristica.getIdDetalheCaracteristica()).append(",");
		}
		return builder.toString();
	}

}
