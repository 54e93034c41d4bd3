/*
 * Declares persistence operations for NotaExpedienteTesteFisico: save, delete, load by id or by
 * another instance, example-based lookups, and report rows for ComparativoNotaExpedienteFilter.
 * Two lookups take a LoteExpediente or an ItemNotaFornecedor together with a
 * TipoBloqueioQualidade.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTesteBase;
import com.belrifen.antara.industrial.ordemproducao.domain.NotaExpedienteTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.dto.TesteFisicoNotaFornecedorView;
import com.belrifen.antara.materiais.comprascouro.report.ComparativoNotaExpedienteFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import java.util.List;

public interface ComparativoNotaExpedienteDAO {
	
	void saveNotaExpedienteTesteFisico (NotaExpedienteTesteFisico notaExpedienteTesteFisico);
	
	/**
	 * Returns a single record for the example, whereas query returns a list.
	 */
	NotaExpedienteTesteFisico queryByExampleTesteFisico(NotaExpedienteTesteFisico notaExpedienteTesteFisico);
	
	void deleteNotaExpedienteTesteFisico(NotaExpedienteTesteFisico notaExpedienteTesteFisico);
	
	/**
	 * Produces TesteFisicoNotaFornecedorView rows from the given filter.
	 */
	List<TesteFisicoNotaFornecedorView> getDataReport(ComparativoNotaExpedienteFilter notaExpedienteFilter);
	
	List<NotaExpedienteTesteFisico> query(NotaExpedienteTesteFisico notaExpedienteTesteFisico);
	
	NotaExpedienteTesteFisico loadNotaExpedienteTesteFisico(Integer idNotaExpedienteTesteFisico);

	/**
	 * Takes an instance rather than an id, unlike loadNotaExpedienteTesteFisico.
	 */
	NotaExpedienteTesteFisico loadByNotaExpediente(NotaExpedienteTesteFisico notaExpedienteTesteFisico);
	
	/**
	 * Both the lot and the TipoBloqueioQualidade are part of the lookup.
	 */
	NotaExpedienteTesteFisico loadTesteFisicoFromLoteExpediente(LoteExpediente loteExpediente, TipoBloqueioQualidade tipoBloqueioQualidade);
	
	/**
	 * Unlike the lot-based lookup, this one is declared to return GrupoTesteBase instead of
	 * NotaExpedienteTesteFisico.
	 */
	GrupoTesteBase loadTesteFisicoFromItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor, TipoBloqueioQualidade tipoBloqueioQualidade);

}
