/*
 * Header of a stock block: customer, who blocked and released it and when, its state and its
 * items. Identity for equals and hashCode comes from idBloqueioEstoqueBatch once it is set; before
 * that each instance equals only itself. The transient usuarioAntara is read by each item when it
 * builds its location blocks in BloqueioEstoqueBatchItem.getBloqueadorEstoqueDataParaBloqueio,
 * together with empresa, so both must be set on the header before those blocks are built.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.SituacaoBloqueioEstoqueBatch;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Block of the stock of production orders, volumes or batches reserved for a customer. Its items
 * block every stock location where they still have a balance until the block is released.
 */
public class BloqueioEstoqueBatch implements Serializable {

	/**
	 * Fixed version id for Java serialization; usuarioAntara is left out of the serialized form
	 * because it is transient.
	 */
	private static final long serialVersionUID = 1L;

	private Integer idBloqueioEstoqueBatch;
	private Empresa empresa;
	private Pessoa cliente;
	private Pessoa funcionarioBloqueio;
	private Pessoa funcionarioDesbloqueio;
	/**
	 * Date and time of blocking and of release are kept in separate fields, so a maintainer must
	 * set both of each pair.
	 */
	private LocalDate dtBloqueio;
	private LocalTime horaBloqueio;
	private LocalDate dtDesbloqueio;
	private LocalTime horaDesbloqueio;
	private String txObservacao;
	private SituacaoBloqueioEstoqueBatch situacao;
	/**
	 * Starts empty so items can be added without a null check; setItens can replace the list, with
	 * null too.
	 */
	private List<BloqueioEstoqueBatchItem> itens = new ArrayList<>();
	private String usuarioStamp;
	private Date dataStamp;

	/** User of the request, not persisted: names the location blocks. */
	private transient UsuarioAntara usuarioAntara;

	public Integer getIdBloqueioEstoqueBatch() {
		return idBloqueioEstoqueBatch;
	}

	public void setIdBloqueioEstoqueBatch(Integer idBloqueioEstoqueBatch) {
		this.idBloqueioEstoqueBatch = idBloqueioEstoqueBatch;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		this.cliente = cliente;
	}

	public Pessoa getFuncionarioBloqueio() {
		return funcionarioBloqueio;
	}

	public void setFuncionarioBloqueio(Pessoa funcionarioBloqueio) {
		this.funcionarioBloqueio = funcionarioBloqueio;
	}

	public Pessoa getFuncionarioDesbloqueio() {
		return funcionarioDesbloqueio;
	}

	public void setFuncionarioDesbloqueio(Pessoa funcionarioDesbloqueio) {
		this.funcionarioDesbloqueio = funcionarioDesbloqueio;
	}

	public LocalDate getDtBloqueio() {
		return dtBloqueio;
	}

	public void setDtBloqueio(LocalDate dtBloqueio) {
		this.dtBloqueio = dtBloqueio;
	}

	public LocalTime getHoraBloqueio() {
		return horaBloqueio;
	}

	public void setHoraBloqueio(LocalTime horaBloqueio) {
		this.horaBloqueio = horaBloqueio;
	}

	public LocalDate getDtDesbloqueio() {
		return dtDesbloqueio;
	}

	public void setDtDesbloqueio(LocalDate dtDesbloqueio) {
		this.dtDesbloqueio = dtDesbloqueio;
	}

	public LocalTime getHoraDesbloqueio() {
		return horaDesbloqueio;
	}

	public void setHoraDesbloqueio(LocalTime horaDesbloqueio) {
		this.horaDesbloqueio = horaDesbloqueio;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public SituacaoBloqueioEstoqueBatch getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoBloqueioEstoqueBatch situacao) {
		this.situacao = situacao;
	}

	public List<BloqueioEstoqueBatchItem> getItens() {
		return itens;
	}

	public void setItens(List<BloqueioEstoqueBatchItem> itens) {
		this.itens = itens;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public UsuarioAntara getUsuarioAntara() {
		return usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
		this.usuarioAntara = usuarioAntara;
	}

	@Override
	public int hashCode() {
		// Uses the identity hash while unsaved and the id's hash afterwards, so an instance's hash
		// changes when its id is set; an instance held in a hash-based collection across that
		// change must be removed and added again.
		return idBloqueioEstoqueBatch == null ? System.identityHashCode(this) : idBloqueioEstoqueBatch.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An unsaved header equals only itself, handled by the check above; instanceof also
		// rejects null.
		if (!(obj instanceof BloqueioEstoqueBatch) || idBloqueioEstoqueBatch == null) {
			return false;
		}
		// Saved headers match on id alone; another header whose id is still null gives false.
		return idBloqueioEstoqueBatch.equals(((BloqueioEstoqueBatch) obj).getIdBloqueioEstoqueBatch());
	}
}
