/*
 * Resolves a volume barcode by id: keeps the raw input and, on each get call, strips the
 * two-character prefix, parses an Integer and asks VolumeDAO for the volume, so parse errors
 * appear only at get.
 */
package com.belrifen.antara.util.barcode;

import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;

public class BarcodeVolumeByID implements BarcodeObject<Volume> {

	private VolumeDAO volumeDAO;
	private String input;

	public BarcodeVolumeByID(String input, VolumeDAO volumeDAO) {
		this.input = input;
		this.volumeDAO = volumeDAO;
	}

	@Override
	public Volume get() {
		String idAsString = input.substring(2);
		return volumeDAO.getVolume(Integer.valueOf(idAsString));
	}

}
