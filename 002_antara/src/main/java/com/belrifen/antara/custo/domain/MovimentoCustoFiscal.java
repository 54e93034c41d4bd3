/*
 * Serializable record of one fiscal integrated-cost movement: a value with a direction (entrada or
 * saída) and a cost type, tied to a company, batch, document, apportionment and generator run, and
 * optionally to another movement it refers to. Identity rests on idMovimentoCustoFiscal alone,
 * since equals compares only the id and hashCode is built from the class name and the id.
 * isEntrada and isSaida read the direction field, and the audit fields usuarioStamp and dataStamp
 * are plain values set by callers. SaldoCustoFiscal builds instances of it from a balance.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoCustoFiscal implements Serializable {

	private Long idMovimentoCustoFiscal;
	private Empresa empresa;
	private TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal;
	/**
	 * Direction of the movement; when it is null, both isEntrada and isSaida return false.
	 */
	private EntradaSaida sentido;
	/**
	 * Boxed amount, so it may be null; SaldoCustoFiscal fills it from a balance value multiplied
	 * by a factor.
	 */
	private Double vlMovimento;

	private Batch batch;
	private Documento documento;
	private ApropriacaoCustoIntegradoFiscal apropriacao;
	/**
	 * Link to another movement of the same class, stored as given with no check on what it points
	 * to.
	 */
	private MovimentoCustoFiscal movimentoReferenciado;
	private GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created per instance with this object as the event source, and holds the listeners added or
	 * removed through the two methods below.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public MovimentoCustoFiscal() {
	}

	public void addPropertyChangeListener(PropertyChangeListener pPropChangeLisntr) {
		this.changeSupport.addPropertyChangeListener(pPropChangeLisntr);
	}

	public void removePropertyChangeListener(PropertyChangeListener pPropChangeLisntr) {
		this.changeSupport.removePropertyChangeListener(pPropChangeLisntr);
	}

	public Long getIdMovimentoCustoFiscal() {
		return this.idMovimentoCustoFiscal;
	}

	public void setIdMovimentoCustoFiscal(Long idMovimentoCustoFiscal) {
		this.idMovimentoCustoFiscal = idMovimentoCustoFiscal;
	}

	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public TipoCustoIntegradoFiscal getTipoCustoIntegradoFiscal() {
		return this.tipoCustoIntegradoFiscal;
	}

	public void setTipoCustoIntegradoFiscal(
			TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal) {
		this.tipoCustoIntegradoFiscal = tipoCustoIntegradoFiscal;
	}

	public EntradaSaida getSentido() {
		return this.sentido;
	}

	public void setSentido(EntradaSaida sentido) {
		this.sentido = sentido;
	}

	public Double getVlMovimento() {
		return this.vlMovimento;
	}

	public void setVlMovimento(Double vlMovimento) {
		this.vlMovimento = vlMovimento;
	}

	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	public Documento getDocumento() {
		return documento;
	}

	public void setDocumento(Documento documento) {
		this.documento = documento;
	}

	public ApropriacaoCustoIntegradoFiscal getApropriacao() {
		return apropriacao;
	}

	public void setApropriacao(ApropriacaoCustoIntegradoFiscal apropriacao) {
		this.apropriacao = apropriacao;
	}

	public MovimentoCustoFiscal getMovimentoReferenciado() {
		return movimentoReferenciado;
	}

	public void setMovimentoReferenciado(
			MovimentoCustoFiscal movimentoReferenciado) {
		this.movimentoReferenciado = movimentoReferenciado;
	}

	public GeradorCustoIntegradoFiscal getGeradorCustoIntegradoFiscal() {
		return geradorCustoIntegradoFiscal;
	}

	public void setGeradorCustoIntegradoFiscal(
			GeradorCustoIntegradoFiscal geradorCustoIntegradoFiscal) {
		this.geradorCustoIntegradoFiscal = geradorCustoIntegradoFiscal;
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

	/**
	 * The same instance is equal to itself by the first check; two distinct instances are equal
	 * only when both ids are non-null and match, so ids 7 and 7 give true, while two unsaved
	 * objects with null ids give false even if every other field is the same.
	 */
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof MovimentoCustoFiscal))
			return false;

		MovimentoCustoFiscal castedObj = (MovimentoCustoFiscal) obj;
		if (this.idMovimentoCustoFiscal == null
				|| castedObj.idMovimentoCustoFiscal == null)
			return false;
		else
			return this.idMovimentoCustoFiscal
					.equals(castedObj.idMovimentoCustoFiscal);

	}

	/**
	 * Uses the class name and the id, the only field equals compares; changes to any other field
	 * do not affect the hash.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idMovimentoCustoFiscal);
	}

	/**
	 * The constant is compared first, so a null sentido gives false here and in isSaida instead of
	 * throwing.
	 */
	public boolean isEntrada() {
		return EntradaSaida.ENTRADA.equals(getSentido());
	}

	public boolean isSaida() {
		return EntradaSaida.SAIDA.equals(getSentido());

	}

}
