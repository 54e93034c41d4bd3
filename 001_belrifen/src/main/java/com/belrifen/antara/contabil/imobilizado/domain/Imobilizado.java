/*
 * Represents one imobilizado as a bean whose setters notify listeners, and it owns a list of
 * ItemImobilizado children. The child list is created lazily by getItensImobilizados. The lookup,
 * filtering and renumbering helpers all read the list through that getter, so they see an empty
 * list instead of null. add links each child back to this parent before appending it, and
 * renumerarSequencias sorts the children and rewrites their sequence numbers. Identity rests on
 * idImobilizado alone, as in GrupoImobilizado.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.BemComponente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Imobilizado implements Serializable {

	@LookupFilter(maxLenght = 8)
	private Integer idImobilizado;

	@LookupProperty(maxLenght = 700)
	private String nmImobilizado;

	private Empresa empresa;

	private Pessoa pessoaFornecedor;

	private LocalDate dtAquisicao;

	private LocalDate dtBaixa;

	private String dmLancamentoEfetivado;

	/**
	 * Usuario que efetivou a contabilizacao do imobilizado
	 */
	private Integer usuaIdLancamentoEfetivado;

	private LocalDate dtAquisicaoNovo;

	private String nrPatrimonio;

	private EstruturaGerencial estruturaGerencial;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Stays null until it is first read through getItensImobilizados or first written by add or
	 * the setter.
	 */
	private List<ItemImobilizado> itensImobilizados;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private TipoEstruturaGerencial tipoEstruturaGerencial;

	private GrupoImobilizado grupoImobilizado;

	public Imobilizado() {
	}

	/**
	 * Never returns null: a missing list is replaced by a new empty ArrayList kept in the field,
	 * and no property change event is fired for it. Callers get the live list, so any change they
	 * make to it changes this object.
	 */
	public List<ItemImobilizado> getItensImobilizados() {
		if (itensImobilizados != null) {
			return itensImobilizados;
		} else {
			itensImobilizados = new ArrayList<ItemImobilizado>();
		}
		return itensImobilizados;
	}

	/**
	 * Accepts null, in which case the next get creates a fresh list. Unlike add, this setter does
	 * not set each item's parent.
	 */
	public void setItensImobilizados(List<ItemImobilizado> itensImobilizados) {
		List<ItemImobilizado> oldValue = this.itensImobilizados;
		this.itensImobilizados = itensImobilizados;
		changeSupport.firePropertyChange("itensImobilizados", oldValue, itensImobilizados);

	}

	/**
	 * Goes through the getter, so calling it on a fresh object also creates the empty list.
	 */
	public boolean hasItens() {
		return CollectionsUtil.isNotEmpty(getItensImobilizados());
	}

	/**
	 * Returns the first child whose id is non-null and equal to the argument, or null when none
	 * matches. Children that have no id yet can never be found here.
	 */
	public ItemImobilizado getItemImobilizado(Integer idItemImobilizado) {
		for (ItemImobilizado itemImobilizado : getItensImobilizados()) {
			if (itemImobilizado.getIdItemImobilizado() != null && itemImobilizado.getIdItemImobilizado().equals(idItemImobilizado)) {
				return itemImobilizado;
			}
		}
		return null;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);

	}

	public LocalDate getDtAquisicao() {
		return dtAquisicao;
	}

	public void setDtAquisicao(LocalDate dtAquisicao) {
		LocalDate olValue = this.dtAquisicao;
		this.dtAquisicao = dtAquisicao;
		changeSupport.firePropertyChange("dtAquisicao", olValue, dtAquisicao);

	}

	public LocalDate getDtAquisicaoNovo() {
		return dtAquisicaoNovo;
	}

	public void setDtAquisicaoNovo(LocalDate dtAquisicaoNovo) {
		LocalDate oldValeu = this.dtAquisicaoNovo;
		this.dtAquisicaoNovo = dtAquisicaoNovo;
		changeSupport.firePropertyChange("dtAquisicaoNovo", oldValeu, dtAquisicaoNovo);

	}

	public LocalDate getDtBaixa() {
		return dtBaixa;
	}

	public void setDtBaixa(LocalDate dtBaixa) {
		LocalDate oldValue = this.dtBaixa;
		this.dtBaixa = dtBaixa;
		changeSupport.firePropertyChange("dtBaixa", oldValue, dtBaixa);

	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);

	}

	public Integer getIdImobilizado() {
		return this.idImobilizado;
	}

	public void setIdImobilizado(Integer idImobilizado) {
		Integer oldValue = this.idImobilizado;
		this.idImobilizado = idImobilizado;
		changeSupport.firePropertyChange("idImobilizado", oldValue, idImobilizado);

	}

	public String getNmImobilizado() {
		return this.nmImobilizado;
	}

	public void setNmImobilizado(String nmImobilizado) {
		String oldValue = this.nmImobilizado;
		this.nmImobilizado = nmImobilizado;
		changeSupport.firePropertyChange("nmImobilizado", oldValue, nmImobilizado);

	}

	public String getNrPatrimonio() {
		return nrPatrimonio;
	}

	public void setNrPatrimonio(String nrPatrimonio) {
		String oldValue = this.nrPatrimonio;
		this.nrPatrimonio = nrPatrimonio;
		changeSupport.firePropertyChange("nrPatrimonio", oldValue, nrPatrimonio);

	}

	public Pessoa getPessoaFornecedor() {
		return pessoaFornecedor;
	}

	public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
		Pessoa oldValue = this.pessoaFornecedor;
		this.pessoaFornecedor = pessoaFornecedor;
		changeSupport.firePropertyChange("pessoaFornecedor", oldValue, pessoaFornecedor);

	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);

	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);

	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);

	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Prints only this object's own scalar fields. Empresa, fornecedor, estrutura gerencial, grupo
	 * and the child items are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ Imobilizado:");
		buffer.append(" idImobilizado: ").append(idImobilizado);
		buffer.append(" nmImobilizado: ").append(nmImobilizado);
		buffer.append(" dtAquisicao: ").append(dtAquisicao);
		buffer.append(" dtBaixa: ").append(dtBaixa);
		buffer.append(" dmLancamentoEfetivado: ").append(dmLancamentoEfetivado);
		buffer.append(" usuaIdLancamentoEfetivado: ").append(usuaIdLancamentoEfetivado);
		buffer.append(" dtAquisicaoNovo: ").append(dtAquisicaoNovo);
		buffer.append(" nrPatrimonio: ").append(nrPatrimonio);
		buffer.append(" dataStamp: ").append(dataStamp);
		buffer.append(" usuarioStamp: ").append(usuarioStamp);
		buffer.append(" ]");
		return buffer.toString();
	}

	/**
	 * Built from the class name and idImobilizado, the same id equals compares, so changing the id
	 * moves the object to a different hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idImobilizado);
	}

	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. Two unsaved
	 * objects therefore never match each other.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof Imobilizado)) {
			return false;
		}
		Imobilizado castedObj = (Imobilizado) o;
		if (idImobilizado == null || castedObj.getIdImobilizado() == null) {
			return false;
		} else {
			return idImobilizado.equals(castedObj.getIdImobilizado());
		}

	}

	/**
	 * Returns the first child whose BemComponente is BEM, or null if there is none. If several
	 * children are BEM, only the earliest in list order is returned.
	 */
	public ItemImobilizado getItemImobilizadoBem() {
		for (ItemImobilizado itemImobilizado : getItensImobilizados()) {
			if (BemComponente.BEM.equals(itemImobilizado.getBemComponente())) {
				return itemImobilizado;
			}
		}
		return null;
	}

	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}

	public void setTipoEstruturaGerencial(TipoEstruturaGerencial tipoEstruturaGerencial) {
		TipoEstruturaGerencial oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, tipoEstruturaGerencial);

	}

	public GrupoImobilizado getGrupoImobilizado() {
		return grupoImobilizado;
	}

	public void setGrupoImobilizado(GrupoImobilizado grupoImobilizado) {
		GrupoImobilizado oldValue = this.grupoImobilizado;
		this.grupoImobilizado = grupoImobilizado;
		changeSupport.firePropertyChange("grupoImobilizado", oldValue, grupoImobilizado);

	}

	/**
	 * Does nothing on an empty list. Otherwise it sorts the live list in place by
	 * ItemImobilizado's natural ordering, which Collections.sort requires it to define, and then
	 * numbers the children from 1 in that order. For example, three children end up with sequences
	 * 1, 2 and 3, whatever values they held before.
	 */
	public void renumerarSequencias() {
		if (CollectionsUtil.isEmpty(getItensImobilizados())) {
			return;
		}
		Collections.sort(getItensImobilizados());
		for (int i = 0; i < getItensImobilizados().size(); i++) {
			// The index is zero-based, so i + 1 makes the first sequence 1, not 0.
			getItensImobilizados().get(i).setSqItemImobilizado(i + 1);
		}
	}

	/**
	 * Returns a new list, never null. It is empty when the argument is null or there are no
	 * children. Otherwise it holds every child not linked to the given ItemNotaFornecedor, in list
	 * order.
	 */
	public List<ItemImobilizado> getItensNaoVinculadosAoItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		List<ItemImobilizado> result = new ArrayList<ItemImobilizado>();
		if (itemNotaFornecedor == null) {
			return result;
		}
		if (CollectionsUtil.isEmpty(getItensImobilizados())) {
			return result;
		}

		for (ItemImobilizado itemImobilizado : getItensImobilizados()) {
			// Uses the argument's equals, so a child with no ItemNotaFornecedor lands in the
			// result as long as that equals returns false for null, as its contract requires.
			if (!itemNotaFornecedor.equals(itemImobilizado.getItemNotaFornecedor())) {
				result.add(itemImobilizado);
			}
		}
		return result;
	}

	/**
	 * Example: id 15 with name "Torno" gives "15 - Torno". A null id or name appears as the text
	 * null.
	 */
	public String toFormattedString() {
		return getIdImobilizado() + " - " + getNmImobilizado();
	}

	/**
	 * Writes the field directly instead of calling setItensImobilizados, so no property change
	 * event is fired for the list. The item gets this object as its parent before it is appended.
	 * A null item fails at setImobilizado, and adding the same item twice stores it twice.
	 */
	public void add(ItemImobilizado itemImobilizado) {
		if (itensImobilizados == null) {
			itensImobilizados = new ArrayList<ItemImobilizado>();
		}

		itemImobilizado.setImobilizado(this);

		itensImobilizados.add(itemImobilizado);
	}
}
