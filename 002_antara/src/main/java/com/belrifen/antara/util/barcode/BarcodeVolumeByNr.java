/*
 * Resolves a tacho barcode by passing the whole input, prefix included, with the company loaded
 * from cdEmpresa, to VolumeBarcodeReader on each get call.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

public class BarcodeVolumeByNr implements BarcodeObject<Volume> {

	private VolumeBarcodeReader volumeBarcodeReader;
	private String input;
	private Integer cdEmpresa;
	private EmpresaBO empresaBO;

	public BarcodeVolumeByNr(String input, Integer cdEmpresa, EmpresaBO empresaBO, VolumeBarcodeReader volumeBarcodeReader) {
		this.input = input;
		this.empresaBO = empresaBO;
		this.volumeBarcodeReader = volumeBarcodeReader;
		this.cdEmpresa = cdEmpresa;
	}

	@Override
	public Volume get() {
		// cdEmpresa is null when the factory's one-argument create was used.
		return volumeBarcodeReader.readBarcodeVolumeTacho(input, empresaBO.get(cdEmpresa));
	}

}
