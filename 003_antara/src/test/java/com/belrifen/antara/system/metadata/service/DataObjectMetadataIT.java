package com.belrifen.antara.system.metadata.service;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.system.metadata.domain.DataObjectMetadata;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.system.ServerFacade;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The export structure of a class saved from the client (ServerFacade, Hessian, launcher; no
 * transaction around the save) and read back as the export screen lists it. Runs on the client side.
 */
public class DataObjectMetadataIT {

	@Test
	public void estruturaSalvaPeloClienteEhListadaParaExportacao() {
		DataObjectMetadataService service = ServerFacade.getBo("dataObjectMetadataService", DataObjectMetadataService.class);
		DataObjectMetadata metadata = new DataObjectMetadata();
		metadata.setClassName(Programa.class.getName());
		// nanoTime gives each run its own column name, so the filter below matches only this run's
		// row even when earlier runs left theirs behind.
		metadata.setColumnName("it" + System.nanoTime());
		metadata.setSystem("IT");
		List<DataObjectMetadata> datas = new ArrayList<>();
		datas.add(metadata);
		service.save(datas, "admin");

		DataObjectMetadata filtro = new DataObjectMetadata();
		filtro.setSystem("IT");
		filtro.setColumnName(metadata.getColumnName());
		List<DataObjectMetadata> lidos = service.findToExport(filtro);
		// Expects exactly one row, because system and the per-run column name together match only
		// the record saved above.
		assertEquals(1, lidos.size());
		assertEquals(Programa.class.getName(), lidos.get(0).getClassName());
	}
}
