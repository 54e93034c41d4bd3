/*
 * Bean for a batch change of PIS and COFINS situations on written entry-note items, for one
 * Empresa and a start and end date. The Para fields carry the situations the service writes onto
 * items, and dmSituacao is set to ESTORNADO when the batch is reversed. Every setter fires a
 * PropertyChangeSupport event, so bound listeners see each edit. Getters annotated with
 * AnnotatedTableColumn supply table column positions and header keys. While applying the batch,
 * the service adds each altered item through addItemEntradaEscrita and then saves this bean.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.enums.SituacaoTributariaCofins;
import com.belrifen.antara.enums.SituacaoTributariaPis;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemEntradaEscrita;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class AlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote implements Serializable {

	private Integer idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote;
	private LocalDate dtInicio;
	private LocalDate dtFim;
	private Empresa empresa;
	private SituacaoTributariaPis situacaoTributariaPisDe;
	private SituacaoTributariaPis situacaoTributariaPisPara;
	private SituacaoTributariaCofins situacaoTributariaCofinsDe;
	private SituacaoTributariaCofins situacaoTributariaCofinsPara;
	private NormalEstorno dmSituacao;
	private List<ItemEntradaEscrita> itensEntradasEscritasAlteradas;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Backs the listener methods below and is created per instance with this bean as the event
	 * source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/* == ================================================================ ===
	 * == RESERVADO PARA A IMPLEMENTACAO DA CLASSE PropertyChangeSupport ===
	 * == ================================================================ === */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/* == ===========================================================================
	 * == RESERVADO PARA TODAS AS FUNCOES DE 'GETs' E 'SETs' ===
	 * == =========================================================================== */

	public Integer getIdAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote() {
		return idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote;
	}

	public void setIdAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote(
			Integer idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote) {
		// The old value is read before the assignment inside the argument list runs, so the event
		// carries the previous and the new id. PropertyChangeSupport sends nothing when both are
		// equal and non-null.
		changeSupport.firePropertyChange("idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote", this.idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote, this.idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote = idAlteracaoSituacaoTributariaPisCofinsItemNotaEscritaEmLote);
	}

	/**
	 * The column attribute sets the table position and columnNameKey the header key. Columns 0 to
	 * 5 run start, end, then the PIS pair and the COFINS pair.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="INICIO")
	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		changeSupport.firePropertyChange("dtInicio", this.dtInicio, this.dtInicio = dtInicio);
	}

	@AnnotatedTableColumn(column=1, columnNameKey="FIM")
	public LocalDate getDtFim() {
		return dtFim;
	}

	public void setDtFim(LocalDate dtFim) {
		changeSupport.firePropertyChange("dtFim", this.dtFim, this.dtFim = dtFim);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	@AnnotatedTableColumn(column=2, columnNameKey="PIS")
	public SituacaoTributariaPis getSituacaoTributariaPisDe() {
		return situacaoTributariaPisDe;
	}

	public void setSituacaoTributariaPisDe(SituacaoTributariaPis situacaoTributariaPisDe) {
		changeSupport.firePropertyChange("situacaoTributariaPisDe", this.situacaoTributariaPisDe, this.situacaoTributariaPisDe = situacaoTributariaPisDe);
	}

	/**
	 * Uses the same columnNameKey as column 2, so the De and Para PIS columns differ only by
	 * position.
	 */
	@AnnotatedTableColumn(column=3, columnNameKey="PIS")
	public SituacaoTributariaPis getSituacaoTributariaPisPara() {
		return situacaoTributariaPisPara;
	}

	public void setSituacaoTributariaPisPara(SituacaoTributariaPis situacaoTributariaPisPara) {
		changeSupport.firePropertyChange("situacaoTributariaPisPara", this.situacaoTributariaPisPara, this.situacaoTributariaPisPara = situacaoTributariaPisPara);
	}

	@AnnotatedTableColumn(column=4, columnNameKey="COFINS")
	public SituacaoTributariaCofins getSituacaoTributariaCofinsDe() {
		return situacaoTributariaCofinsDe;
	}

	public void setSituacaoTributariaCofinsDe(SituacaoTributariaCofins situacaoTributariaCofinsDe) {
		changeSupport.firePropertyChange("situacaoTributariaCofinsDe", this.situacaoTributariaCofinsDe, this.situacaoTributariaCofinsDe = situacaoTributariaCofinsDe);
	}

	/**
	 * Shares the COFINS key with column 4 in the same way as the PIS pair.
	 */
	@AnnotatedTableColumn(column=5, columnNameKey="COFINS")
	public SituacaoTributariaCofins getSituacaoTributariaCofinsPara() {
		return situacaoTributariaCofinsPara;
	}

	public void setSituacaoTributariaCofinsPara(SituacaoTributariaCofins situacaoTributariaCofinsPara) {
		changeSupport.firePropertyChange("situacaoTributariaCofinsPara", this.situacaoTributariaCofinsPara, this.situacaoTributariaCofinsPara = situacaoTributariaCofinsPara);
	}

	public NormalEstorno getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(NormalEstorno dmSituacao) {
		changeSupport.firePropertyChange("dmSituacao", this.dmSituacao, this.dmSituacao = dmSituacao);
	}
	
	/**
	 * Null until a list is set or the first addItemEntradaEscrita call creates one.
	 */
	public List<ItemEntradaEscrita> getItensEntradasEscritasAlteradas() {
		return itensEntradasEscritasAlteradas;
	}

	public void setItensEntradasEscritasAlteradas(List<ItemEntradaEscrita> itensEntradasEscritasAlteradas) {
		changeSupport.firePropertyChange("itensEntradasEscritasAlteradas", this.itensEntradasEscritasAlteradas, this.itensEntradasEscritasAlteradas = itensEntradasEscritasAlteradas);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
	}

	/**
	 * The service passes this value to ModificadorSituacaoTributariaItemEscrita.alterar along with
	 * the Para situations.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}
	
	/* == ===============================================================
	 * == RESERVADO PARA METODOS AUXILIARES
	 * == =============================================================== */
	public boolean isWithin(LocalDate dataNota) {
		// Delegates to DateUtils.between with this batch's start and end dates. Whether the bounds
		// count as inside is decided there.
		return DateUtils.between(dataNota, getDtInicio(), getDtFim());
	}
	
	public boolean isSituacoesParaIsEqual(SituacaoTributariaPis situacaoTributariaPis, SituacaoTributariaCofins situacaoTributariaCofins) {
		// Compares by reference with ==, and both Para values must match. For example, the same
		// PIS with a different COFINS returns false, and two nulls against unset fields return
		// true.
		return getSituacaoTributariaPisPara() == situacaoTributariaPis && getSituacaoTributariaCofinsPara() == situacaoTributariaCofins;
	}

	public void addItemEntradaEscrita(ItemEntradaEscrita itemEntradaEscrita) {
		// Creates the list on first use. The add writes to the field directly, so unlike
		// setItensEntradasEscritasAlteradas it fires no property change event.
		if (itensEntradasEscritasAlteradas == null) {
			itensEntradasEscritasAlteradas = new ArrayList<ItemEntradaEscrita>();
		}
		itensEntradasEscritasAlteradas.add(itemEntradaEscrita);
	}	
}
