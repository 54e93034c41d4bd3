/*
 * Turns a scanned barcode string into a BarcodeObject by matching its first two characters to an
 * AntaraBarcode type and building the matching resolver with the services it needs. Services come
 * from a ServiceProvider picked in create(): when the client session class loads, lookups go
 * through ServerFacade, otherwise through XMLBusinessFactory. Input that is null, two characters
 * or shorter, or carries an unknown or unhandled prefix yields null rather than an exception.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAOImpl;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.bo.service.PosicaoDepositoService;
import com.belrifen.antara.report.AntaraBarcode;
import com.belrifen.system.ServerFacade;
import com.belrifen.system.XMLBusinessFactory;

public class BarcodeObjectFactory {

	private ServiceProvider provider;

	/**
	 * Hides where services come from so the same resolvers work in both client and server
	 * processes.
	 */
	private interface ServiceProvider {

		<T> T getService(String serviceName, Class<T> serviceClass);

	}

	private static class ClientServiceProvider implements ServiceProvider {

		@Override
		public <T> T getService(String serviceName, Class<T> serviceClass) {
			return ServerFacade.getBo(serviceName, serviceClass);
		}

	}

	private static class ServerServiceProvider implements ServiceProvider {

		@Override
		public <T> T getService(String serviceName, Class<T> serviceClass) {
			// serviceClass is ignored here and the cast is unchecked, so a wrong service type only
			// fails where the result is used.
			return (T) XMLBusinessFactory.create(serviceName);
		}

	}

	/**
	 * The classpath probe runs on every call; nothing is cached between factories.
	 */
	public static BarcodeObjectFactory create() {
		try {
			// the client-side session class is only on the classpath of the client
			Class.forName("com.belrifen.antara.util.cliente.UsuarioSession");
			return new BarcodeObjectFactory(new ClientServiceProvider());
		} catch (ClassNotFoundException e) {
			return new BarcodeObjectFactory(new ServerServiceProvider());
		}
	}

	protected BarcodeObjectFactory(ServiceProvider provider) {
		this.provider = provider;
	}

	/**
	 * @deprecated use {@link BarcodeObjectFactory#create(String, Integer)}, necessario
	 *             para resolucao correta do barcode de volume
	 */
	@Deprecated
	public <T> BarcodeObject<T> create(String input) {
		// Passes a null company code, which matters only for TACHO barcodes, where it reaches
		// EmpresaBO.get.
		return this.create(input, null);
	}

	public <T> BarcodeObject<T> create(String input, Integer cdEmpresa) {
		// Length must exceed two so a payload follows the prefix; for example, a five-character
		// input has its first two characters looked up and the remaining three passed on, while a
		// two-character input returns null.
		AntaraBarcode antaraBarcode = input != null && input.length() > 2 ? AntaraBarcode.get(input.substring(0, 2)) : null;

		if (antaraBarcode == null) {
			return null;
		}

		if (AntaraBarcode.POSICAO_DEPOSITO.equals(antaraBarcode)) {
			// Storage-position resolvers query their service inside the constructor, so that
			// lookup happens here; the volume and chemical batch resolvers load only when get is
			// called.
			return (BarcodeObject<T>) new BarcodePosicaoDepositoByID(input, provider.getService("posicaoDepositoService", PosicaoDepositoService.class));
		} else if (AntaraBarcode.POSICAO_DEPOSITO_CD.equals(antaraBarcode)) {
			return (BarcodeObject<T>) new BarcodePosicaoDepositoByCD(input, provider.getService("posicaoDepositoService", PosicaoDepositoService.class));
		} else if (AntaraBarcode.VOLUME.equals(antaraBarcode)) {
			return (BarcodeObject<T>) new BarcodeVolumeByID(input, provider.getService("volumeDAOImpl", VolumeDAOImpl.class));
		} else if (AntaraBarcode.TACHO.equals(antaraBarcode)) {
			return (BarcodeObject<T>) new BarcodeVolumeByNr(input, cdEmpresa, provider.getService("EmpresaBO", EmpresaBO.class), provider.getService("volumeBarcodeReader", VolumeBarcodeReader.class));
		} else if (AntaraBarcode.CHEMICAL_BATCH.equals(antaraBarcode)) {
			return (BarcodeObject<T>) new BarcodeChemicalBatchByID(input, provider.getService("chemicalBatchService", ChemicalBatchService.class));
		}

		return null;
	}
}
