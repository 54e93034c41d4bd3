/*
 * A bound bean for a MaiorPrecoVenda record holding a company, a product, a month and a year,
 * along with vlMpv, the dtUltimoMpv date, a unit, an artigo and a set of ItemNotaCliente. Each
 * setter assigns first and then notifies listeners registered through addPropertyChangeListener.
 * equals and hashCode look only at idMaiorPrecoVenda. possuiMesmaEmpresaProdutoMesAno compares the
 * company, product, month and year instead. getProdutoArtigo packs produto and artigo into a fresh
 * ProdutoArtigo.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoArtigo;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.joda.time.LocalDate;

public class MaiorPrecoVenda implements Serializable {

	/**
	 * Sole input to equals and hashCode. While it is null, this record equals nothing but itself.
	 */
	private Integer idMaiorPrecoVenda;
	private Empresa empresa;
	private Integer nrAno;
	private Integer nrMes;
	private Produto produto;
	private DetalheCaracteristica artigo;
	private Double vlMpv;
	/**
	 * A Joda LocalDate carrying no time of day, unlike dataStamp, which is a java.util.Date.
	 */
	private LocalDate dtUltimoMpv;
	private UnidadeMedida unidadeMedida;
	private Set<ItemNotaCliente> itensNotasClientes;
	private Date dataStamp;
    private String usuarioStamp;
	
	/**
	 * Created in the constructor and shared by every setter to hold listeners and fire events on
	 * the caller's thread.
	 */
	private PropertyChangeSupport changeSupport;

	public MaiorPrecoVenda() {
		changeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Add a PropertyChangeListener for a listener to register and invoke all
	 * Bound fields in this DO to be updated when updated.
	 */
	public void addPropertyChangeListener(
			PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener for a listener to register and invoke all
	 * Bound fields in this DO to be updated when updated.
	 */
	public void removePropertyChangeListener(
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getNrAno() {
		return this.nrAno;
	}

	public void setNrAno(Integer nrAno) {
		final Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Integer getNrMes() {
		return this.nrMes;
	}

	public void setNrMes(Integer nrMes) {
		final Integer oldValue = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	}

	public Double getVlMpv() {
		return this.vlMpv;
	}

	/**
	 * Old and new values are compared with equals. Setting 8.0 over 8.0 fires nothing, while
	 * setting null over 8.0 fires an event.
	 */
	public void setVlMpv(Double vlMpv) {
		final Double oldValue = this.vlMpv;
		this.vlMpv = vlMpv;
		changeSupport.firePropertyChange("vlMpv", oldValue, vlMpv);
	}

	public LocalDate getDtUltimoMpv() {
		return this.dtUltimoMpv;
	}

	public void setDtUltimoMpv(LocalDate dtUltimoMpv) {
		final LocalDate oldValue = this.dtUltimoMpv;
		this.dtUltimoMpv = dtUltimoMpv;
		changeSupport.firePropertyChange("dtUltimoMpv", oldValue,
				dtUltimoMpv);
	}
	
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		final UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Integer getIdMaiorPrecoVenda() {
		return this.idMaiorPrecoVenda;
	}

	public void setIdMaiorPrecoVenda(Integer idMaiorPrecoVenda) {
		final Integer oldValue = this.idMaiorPrecoVenda;
		this.idMaiorPrecoVenda = idMaiorPrecoVenda;
		changeSupport.firePropertyChange("idMaiorPrecoVenda", oldValue,
				idMaiorPrecoVenda);
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		final Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		final Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	public void setArtigo(DetalheCaracteristica artigo) {
		final DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Set<ItemNotaCliente> getItensNotasClientes() {
		return itensNotasClientes;
	}

	/**
	 * The set is stored by reference. Adding to it later fires no event, and replacing it with an
	 * equal set fires none either.
	 */
	public void setItensNotasClientes(Set<ItemNotaCliente> itensNotasClientes) {
		final Set<ItemNotaCliente> oldValue = this.itensNotasClientes;
		this.itensNotasClientes = itensNotasClientes;
		changeSupport.firePropertyChange("itensNotasClientes", oldValue, itensNotasClientes);
	}

	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof MaiorPrecoVenda)) {
			return false;
		}

		final MaiorPrecoVenda castedObj = (MaiorPrecoVenda) o;

		// If either id is null, the result is false, so two new records with identical fields
		// compare unequal until ids are assigned.
		if ((this.idMaiorPrecoVenda != null)
				&& (castedObj.getIdMaiorPrecoVenda() != null)) {
			return this.idMaiorPrecoVenda
					.equals(castedObj.getIdMaiorPrecoVenda());
		} else {
			return false;
		}
	}
	
	/**
	 * Builds a new ProdutoArtigo on every call, so changes made to the result never reach this
	 * record. Null produto or artigo values are passed through as they are.
	 */
	public ProdutoArtigo getProdutoArtigo(){
		ProdutoArtigo produtoArtigo = new ProdutoArtigo();
		produtoArtigo.setProduto(this.getProduto());
		produtoArtigo.setArtigo(this.getArtigo());
		
		return produtoArtigo;
	}
	
	/**
	 * Prints only the id, nrAno, nrMes, vlMpv, dtUltimoMpv and the stamps. Related objects such as
	 * empresa and produto are left out.
	 */
	public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MaiorPrecoVenda:");
        buffer.append(" idMaiorPrecoVenda: ");
        buffer.append(this.idMaiorPrecoVenda);
        buffer.append(" nrAno: ");
        buffer.append(this.nrAno);
        buffer.append(" nrMes: ");
        buffer.append(this.nrMes);
        buffer.append(" vlMpv: ");
        buffer.append(this.vlMpv);
        buffer.append(" dtUltimoMpv: ");
        buffer.append(this.dtUltimoMpv);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append("]");

        return buffer.toString();
    }

	/**
	 * The hash comes from the class name and the id only, matching equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idMaiorPrecoVenda);
	}
	
	/**
	 * Returns false as soon as this record's empresa, produto, nrMes or nrAno is null. artigo,
	 * unidadeMedida and the id are ignored. For example, the same empresa and produto with nrMes 3
	 * versus 4 gives false. The argument is only touched once this empresa is non-null, and at
	 * that point a null argument throws NullPointerException.
	 */
	public boolean possuiMesmaEmpresaProdutoMesAno(MaiorPrecoVenda maiorPrecoVenda2) {
		return this.getEmpresa() != null && this.getEmpresa().equals(maiorPrecoVenda2.getEmpresa()) 
				&& this.getProduto() != null && this.getProduto().equals(maiorPrecoVenda2.getProduto())
				&& this.getNrMes() != null && this.getNrMes().equals(maiorPrecoVenda2.getNrMes()) 
				&& this.getNrAno() != null && this.getNrAno().equals(maiorPrecoVenda2.getNrAno());
	}

}
