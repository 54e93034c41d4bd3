/*
 * Holds one quotation batch as a bean whose setters each report the change to registered
 * PropertyChangeListeners through one shared PropertyChangeSupport. Besides plain fields it keeps
 * four collections that start empty: supplier entries, quotations, products and a map of quotation
 * groups. addCotacaoNoGrupo fills that map one Cotacao at a time, keyed by the quotation's group
 * item, and getCotacoesAgrupadas later returns a snapshot of the groups it built. Equality and
 * hashing depend only on idLoteCotacao.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

public class LoteCotacao implements Serializable, CheckTableInterface {

	private Integer idLoteCotacao;

	private Empresa empresa;

	@LookupFilter(maxLenght = 6)
	private Integer nrLoteCotacao;
	private LocalDate dtGeracao;
	private LocalDate dtEnvio;
	private String dmEnvio;
	private Date dataStamp;
	private String usuarioStamp;
	private String dmSelecionada;

	private List<LoteCotacaoForn> loteCotacaoForn;
	/**
	 * Keyed by the object returned from Cotacao.getGrupoCotacaoItem(). It has no setter and is
	 * filled only by addCotacaoNoGrupo, so its contents exist only in memory on this instance.
	 */
	private HashMap<Object, CotacaoGrupoCotacao> cotacaoGrupoCotacao;

	private List<Cotacao> cotacao;

	private List<Produto> produtos;

	{
		// These collections start empty rather than null, so callers can iterate or add to them at
		// once. A setter can still replace them with null.
		loteCotacaoForn = new ArrayList<LoteCotacaoForn>();
		cotacao = new ArrayList<Cotacao>();
		cotacaoGrupoCotacao = new HashMap<Object, CotacaoGrupoCotacao>();
		produtos = new ArrayList<Produto>();
	}

	/**
	 * Shared by every setter below. Listeners added through addPropertyChangeListener receive each
	 * change with its old and new value.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<Cotacao> getCotacao() {
		return cotacao;
	}

	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null, so
	 * passing the same list back fires nothing. The getter returns the live list, so adding to it
	 * directly notifies no listener.
	 */
	public void setCotacao(List<Cotacao> cotacao) {
		List<Cotacao> oldValue = this.cotacao;
		this.cotacao = cotacao;
		this.changeSupport.firePropertyChange("cotacao", oldValue,
				this.cotacao);
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Produto> produtos) {
		List<Produto> oldValue = this.produtos;
		this.produtos = produtos;
		this.changeSupport.firePropertyChange("produtos", oldValue,
				this.produtos);
	}

	public List<LoteCotacaoForn> getLoteCotacaoForn() {
		return loteCotacaoForn;
	}

	public void setLoteCotacaoForn(List<LoteCotacaoForn> loteCotacaoForn) {
		List<LoteCotacaoForn> oldValue = this.loteCotacaoForn;
		this.loteCotacaoForn = loteCotacaoForn;
		this.changeSupport.firePropertyChange("loteCotacaoForn", oldValue,
				this.loteCotacaoForn);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getIdLoteCotacao() {
		return idLoteCotacao;
	}

	public void setIdLoteCotacao(Integer idLoteCotacao) {
		Integer oldValue = this.idLoteCotacao;
		this.idLoteCotacao = idLoteCotacao;
		this.changeSupport.firePropertyChange("idLoteCotacao", oldValue,
				idLoteCotacao);
	}

	public Integer getNrLoteCotacao() {
		return nrLoteCotacao;
	}

	public void setNrLoteCotacao(Integer nrLoteCotacao) {
		Integer oldValue = this.nrLoteCotacao;
		this.nrLoteCotacao = nrLoteCotacao;
		this.changeSupport.firePropertyChange("nrLoteCotacao", oldValue,
				nrLoteCotacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getDmEnvio() {
		return dmEnvio;
	}

	public void setDmEnvio(String dmEnvio) {
		String oldValue = this.dmEnvio;
		this.dmEnvio = dmEnvio;
		this.changeSupport.firePropertyChange("dmEnvio", oldValue, dmEnvio);
	}

	public LocalDate getDtGeracao() {
		return dtGeracao;
	}

	public void setDtGeracao(LocalDate dtGeracao) {
		LocalDate oldValue = this.dtGeracao;
		this.dtGeracao = dtGeracao;
		this.changeSupport.firePropertyChange("dtGeracao", oldValue, dtGeracao);
	}

	public LocalDate getDtEnvio() {
		return dtEnvio;
	}

	public void setDtEnvio(LocalDate dtEnvio) {
		LocalDate oldValue = this.dtEnvio;
		this.dtEnvio = dtEnvio;
		this.changeSupport.firePropertyChange("dtEnvio", oldValue, dtEnvio);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada", oldValue,
				dmSelecionada);
	}

	/**
	 * Two distinct instances are equal only when both have a non-null idLoteCotacao and the ids
	 * are equal. Two unsaved batches with null ids are never equal unless they are the same
	 * object.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof com.belrifen.antara.materiais.compras.domain.LoteCotacao))
			return false;
		com.belrifen.antara.materiais.compras.domain.LoteCotacao castedObj = (com.belrifen.antara.materiais.compras.domain.LoteCotacao) o;
		if ((this.idLoteCotacao != null) && (castedObj.getIdLoteCotacao() != null)) {
			return this.idLoteCotacao.equals(castedObj.getIdLoteCotacao());
		} else
			return false;
	}

	/**
	 * Only the scalar fields are printed. The collections, empresa, dataStamp and dmSelecionada
	 * are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LoteCotacao:");
		buffer.append(" idLoteCotacao: ");
		buffer.append(idLoteCotacao);
		buffer.append(" nrLoteCotacao: ");
		buffer.append(nrLoteCotacao);
		buffer.append(" dtGeracao: ");
		buffer.append(dtGeracao);
		buffer.append(" dtEnvio: ");
		buffer.append(dtEnvio);
		buffer.append(" dmEnvio: ");
		buffer.append(dmEnvio);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Built only from the class name and idLoteCotacao, matching equals. Changing the id while the
	 * object sits in a hash-based collection leaves it in the wrong bucket.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				this.idLoteCotacao);
	}

	/**
	 * Adiciona uma cotação no grupo de acordo com o seu grupo de item de cotação. 
	 * @param cotac
	 */
	public void addCotacaoNoGrupo(Cotacao cotac) {
		// The lookup relies on equals and hashCode of the group item. HashMap accepts a null key,
		// so every quotation whose group item is null lands in one shared group. For example,
		// quotations with items X, X and Y give two groups, and the X group receives two
		// quotations.
		CotacaoGrupoCotacao grupo = null;
		if (cotacaoGrupoCotacao.containsKey(cotac.getGrupoCotacaoItem())) {
			grupo = cotacaoGrupoCotacao.get(cotac
					.getGrupoCotacaoItem());
		} else {
			// A group is created only for the first quotation of its item. That quotation's
			// supplier quotes become the group's cotacaoFornecedor, and later quotations of the
			// same item do not replace them.
			grupo = new CotacaoGrupoCotacao();
			grupo.setLoteCotacao(this);
			grupo.setCotacaoFornecedor(cotac.getCotacoesFornecedores());
			grupo.setGrupoCotacaoItem(cotac.getGrupoCotacaoItem());
			cotacaoGrupoCotacao.put(grupo.getGrupoCotacaoItem(), grupo);
		}

		// Runs for both new and existing groups, so every quotation passed in is added to exactly
		// one group.
		grupo.addCotacao(cotac);
	}

	/**
	 * Returns a new list each call, so changing it does not touch the map, although the group
	 * objects are shared. The order follows HashMap iteration, not the order in which quotations
	 * were added.
	 */
	public List<CotacaoGrupoCotacao> getCotacoesAgrupadas() {
		if (cotacaoGrupoCotacao != null) {
			return new ArrayList<CotacaoGrupoCotacao>(
					cotacaoGrupoCotacao.values());
		} else {
			return null;
		}
	}

}
