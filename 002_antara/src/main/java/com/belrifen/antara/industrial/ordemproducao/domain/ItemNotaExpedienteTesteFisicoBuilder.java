/*
 * Builds one physical-test note item for each physical test found for the note's test group. The
 * public method fetches the tests through the injected TesteFisicoService. Each item is then
 * stamped with today's date, the given user and the parent note before its test is attached.
 * Nothing is persisted here; the caller receives the list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ItemNotaExpedienteTesteFisicoBuilder {

	/**
	 * Injected by the container; an instance created with new has no service and fails on the
	 * first build call.
	 */
	@Resource
	protected TesteFisicoService testeFisicoService;

	public List<ItemNotaExpedienteTesteFisico> buildItemNotaExpedienteTesteFisicoBuilder(
			NotaExpedienteTesteFisico bean, String nmUsuario) {

		List<TesteFisico> testesFisicos = testeFisicoService
				.buscaTestesFisicos(bean.getGrupoTeste());

		return createItemNotaExpedienteTestesFisicos(bean,
				nmUsuario, testesFisicos);

	}

	private List<ItemNotaExpedienteTesteFisico> createItemNotaExpedienteTestesFisicos(
			NotaExpedienteTesteFisico bean, String nmUsuario,
			List<TesteFisico> testesFisicos) {

		List<ItemNotaExpedienteTesteFisico> itensTestesFisicos = new ArrayList<ItemNotaExpedienteTesteFisico>();

		// An empty test list yields an empty result; a null list would throw NullPointerException
		// at this loop.
		for (TesteFisico testeFisico : testesFisicos) {

			ItemNotaExpedienteTesteFisico itemNotaExpedienteTesteFisico = buildNewItemNotaExpedienteTesteFisico(
					bean,  nmUsuario);
			itemNotaExpedienteTesteFisico.setTesteFisico(testeFisico);

			itensTestesFisicos.add(itemNotaExpedienteTesteFisico);
		}

		return itensTestesFisicos;

	}

	private ItemNotaExpedienteTesteFisico buildNewItemNotaExpedienteTesteFisico(
			NotaExpedienteTesteFisico bean, String nmUsuario) {

		ItemNotaExpedienteTesteFisico itemNotaExpedienteTesteFisico = new ItemNotaExpedienteTesteFisico();
		itemNotaExpedienteTesteFisico.setDtTeste(new LocalDate());
		itemNotaExpedienteTesteFisico.setUsuarioStamp(nmUsuario);
		itemNotaExpedienteTesteFisico.setNotaExpedienteTesteFisico(bean);

		return itemNotaExpedienteTesteFisico;

	}
}
