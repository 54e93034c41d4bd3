package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Report filter criteria. Each setter fires a property change under the field's name, so bound UI
 * controls and listeners stay in step with the filter.
 */
public class VendaGorduraFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdClasse;
	private String nmClasse;
	private String cdArtigo;
	private String nmArtigo;
	private String cdGrupoArtigo;
	private String nmGrupoArtigo;
	private String cdProduto;
	private String nmProduto;
	private String cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdCliente;
	private String nmCliente;
	private IndiceEconomico indiceEconomico;
	private UnidadeMedida uniMed;
	private String cdsUnidadeMedida;
	private Empresa empresa;
	private Integer idArtigo;
	private Integer cdPis;
	private Integer cdCofins;
	private Integer cdIcms;
	private TipoOperacaoFiscal dmTipoOperacao;

	/**
	 * Per-instance support with this filter as event source; listeners added here are lost if
	 * setChangeSupport swaps it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}
	
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Listeners on the previous support are not moved over; only the old reference is passed
		// as the event's old value.
		final PropertyChangeSupport oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		// Fired through the new support, so only its own listeners are told; a null argument
		// throws NullPointerException after the field is already set.
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
	}
	
	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		// No ordering check against dtFinal happens here; either date may be set first, and an
		// inverted or open range is left to whoever reads the filter.
		final LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		// Like dtInicial, may be null; the filter holds the value without checking range order.
		final LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	/**
	 * @return the cdClasse
	 */
	public String getCdClasse() {
		return cdClasse;
	}
	/**
	 * @param cdClasse the cdClasse to set
	 */
	public void setCdClasse(String cdClasse) {
		final String oldValue = this.cdClasse;
		this.cdClasse = cdClasse;
		changeSupport.firePropertyChange("cdClasse", oldValue, cdClasse);
	}
	/**
	 * @return the nmClasse
	 */
	public String getNmClasse() {
		return nmClasse;
	}
	/**
	 * @param nmClasse the nmClasse to set
	 */
	public void setNmClasse(String nmClasse) {
		final String oldValue = this.nmClasse;
		this.nmClasse = nmClasse;
		changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
	}
	/**
	 * @return the cdArtigo
	 */
	public String getCdArtigo() {
		return cdArtigo;
	}
	/**
	 * @param cdArtigo the cdArtigo to set
	 */
	public void setCdArtigo(String cdArtigo) {
		final String oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}
	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}
	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		final String oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}
	/**
	 * @return the cdGrupoArtigo
	 */
	public String getCdGrupoArtigo() {
		return cdGrupoArtigo;
	}
	/**
	 * @param cdGrupoArtigo the cdGrupoArtigo to set
	 */
	public void setCdGrupoArtigo(String cdGrupoArtigo) {
		final String oldValue = this.cdGrupoArtigo;
		this.cdGrupoArtigo = cdGrupoArtigo;
		changeSupport.firePropertyChange("cdGrupoArtigo", oldValue, cdGrupoArtigo);
	}
	/**
	 * @return the nmGrupoArtigo
	 */
	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}
	/**
	 * @param nmGrupoArtigo the nmGrupoArtigo to set
	 */
	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		final String oldValue = this.nmGrupoArtigo;
		this.nmGrupoArtigo = nmGrupoArtigo;
		changeSupport.firePropertyChange("nmGrupoArtigo", oldValue, nmGrupoArtigo);
	}
	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		final String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}
	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		final String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	/**
	 * @return the cdGrupoProduto
	 */
	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	/**
	 * @param cdGrupoProduto the cdGrupoProduto to set
	 */
	public void setCdGrupoProduto(String cdGrupoProduto) {
		final String oldValue = this.cdGrupoProduto;
		this.cdGrupoProduto = cdGrupoProduto;
		changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
	}
	/**
	 * @return the nmGrupoProduto
	 */
	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}
	/**
	 * @param nmGrupoProduto the nmGrupoProduto to set
	 */
	public void setNmGrupoProduto(String nmGrupoProduto) {
		final String oldValue = this.nmGrupoProduto;
		this.nmGrupoProduto = nmGrupoProduto;
		changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
	}
	/**
	 * @return the cdCliente
	 */
	public String getCdCliente() {
		return cdCliente;
	}
	/**
	 * @param cdCliente the cdCliente to set
	 */
	public void setCdCliente(String cdCliente) {
		final String oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}
	/**
	 * @return the nmCliente
	 */
	public String getNmCliente() {
		return nmCliente;
	}
	/**
	 * @param nmCliente the nmCliente to set
	 */
	public void setNmCliente(String nmCliente) {
		final String oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}
	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	/**
	 * @param indiceEconomico the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		final IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	/**
	 * @return the uniMed
	 */
	public UnidadeMedida getUniMed() {
		return uniMed;
	}
	/**
	 * @param uniMed the uniMed to set
	 */
	public void setUniMed(UnidadeMedida uniMed) {
		// Holds the selected unit object, while cdsUnidadeMedida is a separate text field; setting
		// one does not update the other, so callers must keep them consistent.
		final UnidadeMedida oldValue = this.uniMed;
		this.uniMed = uniMed;
		changeSupport.firePropertyChange("uniMed", oldValue, uniMed);
	}
	/**
	 * @return the cdsUnidadeMedida
	 */
	public String getCdsUnidadeMedida() {
		return cdsUnidadeMedida;
	}
	/**
	 * @param cdsUnidadeMedida the cdsUnidadeMedida to set
	 */
	public void setCdsUnidadeMedida(String cdsUnidadeMedida) {
		// Plain text with no parsing or validation here; its format is whatever the reader of the
		// filter expects.
		final String oldValue = this.cdsUnidadeMedida;
		this.cdsUnidadeMedida = cdsUnidadeMedida;
		changeSupport.firePropertyChange("cdsUnidadeMedida", oldValue, cdsUnidadeMedida);
	}
	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	/**
	 * @return the idArtigo
	 */
	public Integer getIdArtigo() {
		return idArtigo;
	}
	/**
	 * @param idArtigo the idArtigo to set
	 */
	public void setIdArtigo(Integer idArtigo) {
		// Independent of cdArtigo and nmArtigo; changing one does not clear or update the others,
		// so stale combinations are possible.
		final Integer oldValue = this.idArtigo;
		this.idArtigo = idArtigo;
		changeSupport.firePropertyChange("idArtigo", oldValue, idArtigo);
	}
	/**
	 * @return the cdPis
	 */
	public Integer getCdPis() {
		return cdPis;
	}
	/**
	 * @param cdPis the cdPis to set
	 */
	public void setCdPis(Integer cdPis) {
		final Integer oldValue = this.cdPis;
		this.cdPis = cdPis;
		changeSupport.firePropertyChange("cdPis", oldValue, cdPis);
	}
	/**
	 * @return the cdCofins
	 */
	public Integer getCdCofins() {
		return cdCofins;
	}
	/**
	 * @param cdCofins the cdCofins to set
	 */
	public void setCdCofins(Integer cdCofins) {
		final Integer oldValue = this.cdCofins;
		this.cdCofins = cdCofins;
		changeSupport.firePropertyChange("cdCofins", oldValue, cdCofins);
	}
	/**
	 * @return the cdIcms
	 */
	public Integer getCdIcms() {
		return cdIcms;
	}
	/**
	 * @param cdIcms the cdIcms to set
	 */
	public void setCdIcms(Integer cdIcms) {
		final Integer oldValue = this.cdIcms;
		this.cdIcms = cdIcms;
		changeSupport.firePropertyChange("cdIcms", oldValue, cdIcms);
	}
	/**
	 * @return the dmTipoOperacao
	 */
	public TipoOperacaoFiscal getDmTipoOperacao() {
		return dmTipoOperacao;
	}
	/**
	 * @param dmTipoOperacao the dmTipoOperacao to set
	 */
	public void setDmTipoOperacao(TipoOperacaoFiscal dmTipoOperacao) {
		// Null is stored and fired like any value; the filter does not give it a meaning of its
		// own.
		final TipoOperacaoFiscal oldValue = this.dmTipoOperacao;
		this.dmTipoOperacao = dmTipoOperacao;
		changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
	}
	

}
