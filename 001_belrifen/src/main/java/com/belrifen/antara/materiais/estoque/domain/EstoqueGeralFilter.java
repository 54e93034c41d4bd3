package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Objeto utilizado para filtro de estoque geral. Seus parâmetros tem informações comuns para filtro de estoque geral e log de estoque.
 * 
 */
public class EstoqueGeralFilter implements Serializable {

    private Integer nrAno;

    private Empresa empresa;

    private String layout;

    private InternoExterno internoExterno;

    private ProprioTerceiro proprioTerceiro;

    private List<LocalizacaoEstoque> localizacoesEstoques;

    private String cdsGruposOperacoesEstoques;

    private String cdsDetalhesCaracteristicas;

    private TipoUnidade tipoUnidade;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrAno() {
	return nrAno;
    }

    public void setNrAno(Integer nrAno) {
	Object oldValue = this.nrAno;
	this.nrAno = nrAno;
	changeSupport.firePropertyChange("nrAno", oldValue, nrAno);

    }

    /** 
     *  Retorna a empresa da filtragem.
     */
    public Empresa getEmpresa() {
	return empresa;
    }

    /** 
     *  Envia a empresa da filtragem.
     * @param empresa
     */
    public void setEmpresa(Empresa empresa) {
	Object oldValue = this.empresa;
	this.empresa = empresa;
	this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    /** 
     *  Retorna o layout desejado da filtragem ("2" = Layout por localização de estoque). 
     */
    public String getLayout() {
	return layout;
    }

    /** 
     *  Envia o layout desejado da filtragem ("2" = Layout por localização de estoque). 
     * @param layout
     */
    public void setLayout(String layout) {
	Object oldValue = this.layout;
	this.layout = layout;
	changeSupport.firePropertyChange("layout", oldValue, layout);
    }

    /** 
     *  Retorna o filtro interno/externo da filtragem. 
     */
    public InternoExterno getInternoExterno() {
	return internoExterno;
    }

    /** 
     *  Envia o filtro interno/externo da filtragem. 
     * @param internoExterno
     */
    public void setInternoExterno(InternoExterno internoExterno) {
	Object oldValue = this.internoExterno;
	this.internoExterno = internoExterno;
	changeSupport.firePropertyChange("internoExterno", oldValue, internoExterno);
    }

    /** 
     *  Retorna o filtro próprio/terceiro da filtragem. 
     */
    public ProprioTerceiro getProprioTerceiro() {
	return proprioTerceiro;
    }

    /** 
     *  Envia o filtro próprio/terceiro da filtragem.
     * @param proprioTerceiro
     */
    public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
	Object oldValue = this.proprioTerceiro;
	this.proprioTerceiro = proprioTerceiro;
	changeSupport.firePropertyChange("proprioTerceiro", oldValue, proprioTerceiro);
    }

    /** 
     *  Retorna as LocalizacaoEstoque filtradas. 
     */
    public List<LocalizacaoEstoque> getLocalizacoesEstoques() {
	return this.localizacoesEstoques;
    }

    /** 
     *  Envia a LocalizacaoEstoque filtradas. 
     * @param localizacoesEstoques
     */
    public void setLocalizacoesEstoques(List<LocalizacaoEstoque> localizacoesEstoques) {
	Object oldValue = this.localizacoesEstoques;
	this.localizacoesEstoques = localizacoesEstoques;
	changeSupport.firePropertyChange("localizacoesEstoques", oldValue, localizacoesEstoques);
    }

    /** 
     * Retorna o TipoUnidade de Embalagem para filtragem de  embalagens. 
     */
    public TipoUnidade getTipoUnidade() {
	return tipoUnidade;
    }

    /** 
     * Envia o TipoUnidade de Embalagem para filtragem de  embalagens. 
     */
    public void setTipoUnidade(TipoUnidade tipoUnidade) {
	Object oldValue = this.tipoUnidade;
	this.tipoUnidade = tipoUnidade;
	changeSupport.firePropertyChange("tipoUnidade", oldValue, tipoUnidade);
    }

    /**
     *  Metodo utilizado para verificar se a filtragem possúi localizações de estoque;
     * @return
     */
    public boolean possuiLocalizacoes() {
	// An empty list counts the same as null: no location filter.
	return this.localizacoesEstoques != null && this.localizacoesEstoques.size() > 0;
    }

    /**
     *  Metodo que converte as localizações selecionadas na filtragem para string separado por vírgula;
     * @return
     */
    public String localizacoesToString() {
	// Builds a comma list of location codes, e.g. codes A, B, C give "A,B,C"; an empty list gives
	// "".
	String localizacoes = "";
	// Expects the list to be set; a null list throws NullPointerException here, so check
	// possuiLocalizacoes first.
	if (localizacoesEstoques.size() > 0) {
	    localizacoes = localizacoesEstoques.get(0).getCdLocalizacaoEstoque();
	    for (int i = 1; i < localizacoesEstoques.size(); i++) {
		localizacoes += "," + localizacoesEstoques.get(i).getCdLocalizacaoEstoque();
	    }
	}
	return localizacoes;
    }

    /**
     *  Metodo utilizado para converter as LocalizacaoEstoque selecionadas para um Set<Integer> onde o valor é o Id da localização de estoque.
     * @return
     */
    public Set<Integer> idsLocalizacoesToSet() {
	// Duplicate ids collapse into one entry, and order is not kept.
	Set<Integer> set = new HashSet<>();

	// Throws NullPointerException when no locations were set.
	for (LocalizacaoEstoque loes : this.localizacoesEstoques) {
	    set.add(loes.getIdLocalizacaoEstoque());
	}

	return set;
    }

    /**
     *  Metodo utilizado para verificar se a filtragem possuí grupos de operações do estoque.
     */
    public boolean possuiGruposOperacoesEstoques() {
	// Blank text (spaces only) counts as no filter here.
	return StringUtils.isNotBlank(this.getCdsGruposOperacoesEstoques());
    }

    /**
     *  Metodo utilizado para verificar se a filtragem possuí Detalhes de características.
     */
    public boolean possuiDetalhesCaracteristicas() {
	// Unlike the group check, a string holding only spaces counts as present here.
	return StringUtils.isNotEmpty(this.getCdsDetalhesCaracteristicas());
    }

    /** 
     * Retorna os códigos do grupos de operações do estoque para filtragem em formato de String separada por vírgula.
     */
    public String getCdsGruposOperacoesEstoques() {
	return cdsGruposOperacoesEstoques;
    }

    /** 
     * Metodo para enviar código do grupo de operações do estoque para filtragem se for mais de um separar por vírgula.  
     * 
     * @param cdsGruposOperacoesEstoques
     */
    public void setCdsGruposOperacoesEstoques(String cdsGruposOperacoesEstoques) {
	Object oldValue = this.cdsGruposOperacoesEstoques;
	this.cdsGruposOperacoesEstoques = cdsGruposOperacoesEstoques;
	changeSupport.firePropertyChange("cdsGruposOperacoesEstoques", oldValue, cdsGruposOperacoesEstoques);
    }

    /** 
     * Metodo para retornar Detalhes Características selecionadas;
     * @return
     */
    public String getCdsDetalhesCaracteristicas() {
	return this.cdsDetalhesCaracteristicas;
    }

    /** 
     * Metodo para enviar Detalhes Características para filtragem;
     * @param cdsDetalhesCaracteristicas
     */
    public void setCdsDetalhesCaracteristicas(String cdsDetalhesCaracteristicas) {
	Object oldValue = this.cdsDetalhesCaracteristicas;
	this.cdsDetalhesCaracteristicas = cdsDetalhesCaracteristicas;
	changeSupport.firePropertyChange("cdsDetalhesCaracteristicas", oldValue, cdsDetalhesCaracteristicas);
    }

    /**
     * Layout "2" selects the layout by stock location; any other value, including null, does not.
     */
    public boolean isLayoutLocalizacaoEstoque() {
	return "2".equals(this.getLayout());
    }
}
