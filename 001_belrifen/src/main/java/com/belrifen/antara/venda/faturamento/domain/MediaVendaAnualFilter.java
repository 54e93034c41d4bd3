/*
 * Carries the selection criteria for an annual sales-average query as a JavaBean whose every
 * setter reports its change. Each setter keeps the old value, stores the new one, then passes both
 * with the property's name to one shared PropertyChangeSupport. That support calls the registered
 * listeners with this object as the event source. Objects for article, group, class, module, color
 * and units sit beside separate code and name strings, and no setter copies one into the other, so
 * callers must keep each pair consistent themselves.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.CouroRaspaEnum;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Serializing this filter also writes changeSupport; PropertyChangeSupport writes out only the
 * listeners that are themselves Serializable, so other listeners are gone after a round trip.
 */
public class MediaVendaAnualFilter implements Serializable {

	// LIST

	private List<ItemNatureza> itensNaturezaNaoExibir;

	/**
	 * Returns the held list itself, not a copy, so adding to or removing from it changes the
	 * filter without firing any event.
	 */
	public List<ItemNatureza> getItensNaturezaNaoExibir() {
		return this.itensNaturezaNaoExibir;
	}

	/**
	 * PropertyChangeSupport fires unless old and new are both non-null and equal, so passing a
	 * list equal by equals to the current one notifies nobody.
	 */
	public void setItensNaturezaNaoExibir(List<ItemNatureza> val) {
		List<ItemNatureza> tmp = this.itensNaturezaNaoExibir;
		this.itensNaturezaNaoExibir = val;
		this.changeSupport.firePropertyChange("itensNaturezaNaoExibir", tmp, val);
	}

	/**
	 * Field initializers run before any constructor body, so this exists before any setter can
	 * run, even though it is declared after the first property.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here hears every property of this filter and tells them apart by
	 * getPropertyName(). Adding the same listener twice makes it run twice per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener; a listener added twice still hears changes after a
	 * single removal.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Joda LocalDate holds a date with no time or zone; no setter here checks it against dtFinal
	 * or ano.
	 */
	private LocalDate dtInicial;

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(LocalDate val) {
		LocalDate tmp = this.dtInicial;
		this.dtInicial = val;
		this.changeSupport.firePropertyChange("dtInicial", tmp, val);
	}

	/**
	 * End of the date range; like dtInicial, it may stay null, and the setter fires with whatever
	 * value is passed.
	 */
	private LocalDate dtFinal;

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(LocalDate val) {
		LocalDate tmp = this.dtFinal;
		this.dtFinal = val;
		this.changeSupport.firePropertyChange("dtFinal", tmp, val);
	}

	/**
	 * Integer rather than int, so "no year chosen" can be held as null.
	 */
	private Integer ano;

	public Integer getAno() {
		return this.ano;
	}

	/**
	 * On a fresh filter, setAno(2023) fires with old null and new 2023; calling setAno(2023) again
	 * fires nothing because both values are equal and non-null. setAno(null) after that fires with
	 * old 2023 and new null.
	 */
	public void setAno(Integer val) {
		Integer tmp = this.ano;
		this.ano = val;
		this.changeSupport.firePropertyChange("ano", tmp, val);
	}

	/**
	 * Kept apart from indiceEconomico under its own event name, so a listener can react to one
	 * index without the other.
	 */
	private IndiceEconomico indiceEmpresa;

	public IndiceEconomico getIndiceEmpresa() {
		return this.indiceEmpresa;
	}

	public void setIndiceEmpresa(IndiceEconomico val) {
		IndiceEconomico tmp = this.indiceEmpresa;
		this.indiceEmpresa = val;
		this.changeSupport.firePropertyChange("indiceEmpresa", tmp, val);
	}

	private IndiceEconomico indiceEconomico;

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico val) {
		IndiceEconomico tmp = this.indiceEconomico;
		this.indiceEconomico = val;
		this.changeSupport.firePropertyChange("indiceEconomico", tmp, val);
	}

	private Empresa empresa;

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa val) {
		Empresa tmp = this.empresa;
		this.empresa = val;
		this.changeSupport.firePropertyChange("empresa", tmp, val);
	}

	/**
	 * Two groups of three unit strings: one set ends in Ger, the other does not, each with a
	 * plain, a cd and an nm variant. None is derived from the UnidadeMedida objects further down.
	 */
	private String unidadeMedidaGer;

	public String getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	/**
	 * Each of these string setters uses its own field name as the event name; unidadeMedidaGer and
	 * unidadeMedidaGerencial are different properties.
	 */
	public void setUnidadeMedidaGer(String val) {
		String tmp = this.unidadeMedidaGer;
		this.unidadeMedidaGer = val;
		this.changeSupport.firePropertyChange("unidadeMedidaGer", tmp, val);
	}

	private String unidadeMedida;

	public String getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(String val) {
		String tmp = this.unidadeMedida;
		this.unidadeMedida = val;
		this.changeSupport.firePropertyChange("unidadeMedida", tmp, val);
	}

	private String cdUnidadeMedidaGer;

	public String getCdUnidadeMedidaGer() {
		return this.cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String val) {
		String tmp = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = val;
		this.changeSupport.firePropertyChange("cdUnidadeMedidaGer", tmp, val);
	}

	private String cdUnidadeMedida;

	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String val) {
		String tmp = this.cdUnidadeMedida;
		this.cdUnidadeMedida = val;
		this.changeSupport.firePropertyChange("cdUnidadeMedida", tmp, val);
	}

	private String nmUnidadeMedidaGer;

	public String getNmUnidadeMedidaGer() {
		return this.nmUnidadeMedidaGer;
	}

	public void setNmUnidadeMedidaGer(String val) {
		String tmp = this.nmUnidadeMedidaGer;
		this.nmUnidadeMedidaGer = val;
		this.changeSupport.firePropertyChange("nmUnidadeMedidaGer", tmp, val);
	}

	private String nmUnidadeMedida;

	public String getNmUnidadeMedida() {
		return this.nmUnidadeMedida;
	}

	public void setNmUnidadeMedida(String val) {
		String tmp = this.nmUnidadeMedida;
		this.nmUnidadeMedida = val;
		this.changeSupport.firePropertyChange("nmUnidadeMedida", tmp, val);
	}

	// DETALHE CARACTERISTICA

	private DetalheCaracteristica artigo;

	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	/**
	 * Setting artigo leaves cdArtigo and nmArtigo untouched, and setting those leaves artigo
	 * untouched; listeners of "artigo" hear only this setter.
	 */
	public void setArtigo(DetalheCaracteristica val) {
		DetalheCaracteristica tmp = this.artigo;
		this.artigo = val;
		this.changeSupport.firePropertyChange("artigo", tmp, val);
	}

	private DetalheCaracteristica grupoArtigo;

	public DetalheCaracteristica getGrupoArtigo() {
		return this.grupoArtigo;
	}

	/**
	 * grupoArtigo, classe, moduloClasse and cor follow the same rule as artigo: each object is
	 * independent of its cd and nm strings below.
	 */
	public void setGrupoArtigo(DetalheCaracteristica val) {
		DetalheCaracteristica tmp = this.grupoArtigo;
		this.grupoArtigo = val;
		this.changeSupport.firePropertyChange("grupoArtigo", tmp, val);
	}

	private DetalheCaracteristica classe;

	public DetalheCaracteristica getClasse() {
		return this.classe;
	}

	public void setClasse(DetalheCaracteristica val) {
		DetalheCaracteristica tmp = this.classe;
		this.classe = val;
		this.changeSupport.firePropertyChange("classe", tmp, val);
	}

	private DetalheCaracteristica moduloClasse;

	public DetalheCaracteristica getModuloClasse() {
		return this.moduloClasse;
	}

	public void setModuloClasse(DetalheCaracteristica val) {
		DetalheCaracteristica tmp = this.moduloClasse;
		this.moduloClasse = val;
		this.changeSupport.firePropertyChange("moduloClasse", tmp, val);
	}

	private DetalheCaracteristica cor;

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	public void setCor(DetalheCaracteristica val) {
		DetalheCaracteristica tmp = this.cor;
		this.cor = val;
		this.changeSupport.firePropertyChange("cor", tmp, val);
	}

	// UNIDADE MEDIDA //

	private UnidadeMedida unidadeMedidaGerencial;

	public UnidadeMedida getUnidadeMedidaGerencial() {
		return this.unidadeMedidaGerencial;
	}

	/**
	 * Fires under "unidadeMedidaGerencial"; a listener watching "unidadeMedidaGer" does not see
	 * this change.
	 */
	public void setUnidadeMedidaGerencial(UnidadeMedida val) {
		UnidadeMedida tmp = this.unidadeMedidaGerencial;
		this.unidadeMedidaGerencial = val;
		this.changeSupport.firePropertyChange("unidadeMedidaGerencial", tmp, val);
	}

	private UnidadeMedida unidadeMedidaPrincipal;

	public UnidadeMedida getUnidadeMedidaPrincipal() {
		return this.unidadeMedidaPrincipal;
	}

	/**
	 * The principal unit object has no string twin with a matching name; the strings above are set
	 * separately.
	 */
	public void setUnidadeMedidaPrincipal(UnidadeMedida val) {
		UnidadeMedida tmp = this.unidadeMedidaPrincipal;
		this.unidadeMedidaPrincipal = val;
		this.changeSupport.firePropertyChange("unidadeMedidaPrincipal", tmp, val);
	}

	// INTERNO EXTERNO

	private InternoExterno cdTipoMercado;

	public InternoExterno getCdTipoMercado() {
		return this.cdTipoMercado;
	}

	/**
	 * Enum constants are equal only to themselves, so setting the current constant again fires
	 * nothing; switching between constants, or to or from null, fires.
	 */
	public void setCdTipoMercado(InternoExterno val) {
		InternoExterno tmp = this.cdTipoMercado;
		this.cdTipoMercado = val;
		this.changeSupport.firePropertyChange("cdTipoMercado", tmp, val);
	}

	private CouroRaspaEnum cdTipoExternoCouroRaspa;

	public CouroRaspaEnum getCdTipoExternoCouroRaspa() {
		return this.cdTipoExternoCouroRaspa;
	}

	/**
	 * Same equality rule as cdTipoMercado; no setter here ties this value to the chosen market
	 * type.
	 */
	public void setCdTipoExternoCouroRaspa(CouroRaspaEnum val) {
		CouroRaspaEnum tmp = this.cdTipoExternoCouroRaspa;
		this.cdTipoExternoCouroRaspa = val;
		this.changeSupport.firePropertyChange("cdTipoExternoCouroRaspa", tmp, val);
	}

	// IDENTIFICADOR ARTIGO
	private String cdArtigo;

	public String getCdArtigo() {
		return this.cdArtigo;
	}

	/**
	 * Strings compare by content, so a new String with the same characters as the current code
	 * fires no event.
	 */
	public void setCdArtigo(String val) {
		String tmp = this.cdArtigo;
		this.cdArtigo = val;
		this.changeSupport.firePropertyChange("cdArtigo", tmp, val);
	}

	private String nmArtigo;

	public String getNmArtigo() {
		return this.nmArtigo;
	}

	/**
	 * nmArtigo is set on its own; changing cdArtigo does not clear or refresh it.
	 */
	public void setNmArtigo(String val) {
		String tmp = this.nmArtigo;
		this.nmArtigo = val;
		this.changeSupport.firePropertyChange("nmArtigo", tmp, val);
	}

	private String cdGrupoArtigo;

	public String getCdGrupoArtigo() {
		return this.cdGrupoArtigo;
	}

	/**
	 * The group, class, module and color code/name setters below follow the same pattern: one
	 * field, one event name, no link to the matching DetalheCaracteristica object.
	 */
	public void setCdGrupoArtigo(String val) {
		String tmp = this.cdGrupoArtigo;
		this.cdGrupoArtigo = val;
		this.changeSupport.firePropertyChange("cdGrupoArtigo", tmp, val);
	}

	private String nmGrupoArtigo;

	public String getNmGrupoArtigo() {
		return this.nmGrupoArtigo;
	}

	public void setNmGrupoArtigo(String val) {
		String tmp = this.nmGrupoArtigo;
		this.nmGrupoArtigo = val;
		this.changeSupport.firePropertyChange("nmGrupoArtigo", tmp, val);
	}

	private String cdClasse;

	public String getCdClasse() {
		return this.cdClasse;
	}

	public void setCdClasse(String val) {
		String tmp = this.cdClasse;
		this.cdClasse = val;
		this.changeSupport.firePropertyChange("cdClasse", tmp, val);
	}

	private String nmClasse;

	public String getNmClasse() {
		return this.nmClasse;
	}

	public void setNmClasse(String val) {
		String tmp = this.nmClasse;
		this.nmClasse = val;
		this.changeSupport.firePropertyChange("nmClasse", tmp, val);
	}

	private String cdModuloClasse;

	public String getCdModuloClasse() {
		return this.cdModuloClasse;
	}

	public void setCdModuloClasse(String val) {
		String tmp = this.cdModuloClasse;
		this.cdModuloClasse = val;
		this.changeSupport.firePropertyChange("cdModuloClasse", tmp, val);
	}

	private String nmModuloClasse;

	public String getNmModuloClasse() {
		return this.nmModuloClasse;
	}

	public void setNmModuloClasse(String val) {
		String tmp = this.nmModuloClasse;
		this.nmModuloClasse = val;
		this.changeSupport.firePropertyChange("nmModuloClasse", tmp, val);
	}

	private String cdCor;

	public String getCdCor() {
		return this.cdCor;
	}

	/**
	 * Color code; like the other cd fields, it may be null, and setting null fires only if a value
	 * was held before.
	 */
	public void setCdCor(String val) {
		String tmp = this.cdCor;
		this.cdCor = val;
		this.changeSupport.firePropertyChange("cdCor", tmp, val);
	}

	private String nmCor;

	public String getNmCor() {
		return this.nmCor;
	}

	public void setNmCor(String val) {
		String tmp = this.nmCor;
		this.nmCor = val;
		this.changeSupport.firePropertyChange("nmCor", tmp, val);
	}

	// PAIS DA EMPRESA

	private String paisEmpresaLogada;

	public String getPaisEmpresaLogada() {
		return this.paisEmpresaLogada;
	}

	public void setPaisEmpresaLogada(String val) {
		String tmp = this.paisEmpresaLogada;
		this.paisEmpresaLogada = val;
		this.changeSupport.firePropertyChange("paisEmpresaLogada", tmp, val);
	}

	private String cdAnimalBase;

	public String getCdAnimalBase() {
		return this.cdAnimalBase;
	}

	/**
	 * Animal-base code and name are the last code/name pair and, like the others, they change
	 * independently.
	 */
	public void setCdAnimalBase(String val) {
		String tmp = this.cdAnimalBase;
		this.cdAnimalBase = val;
		this.changeSupport.firePropertyChange("cdAnimalBase", tmp, val);
	}

	private String nmAnimalBase;

	public String getNmAnimalBase() {
		return this.nmAnimalBase;
	}

	/**
	 * Last setter; any new property added below needs its own fire call with a unique name, or
	 * listeners will never hear of it.
	 */
	public void setNmAnimalBase(String val) {
		String tmp = this.nmAnimalBase;
		this.nmAnimalBase = val;
		this.changeSupport.firePropertyChange("nmAnimalBase", tmp, val);
	}

}
