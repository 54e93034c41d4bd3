/*
 * Groups VolumeInfoDTO entries under one volume id. getInfos creates the list when it is missing,
 * even after setInfos(null), so callers can add to the returned list directly.
 */
package com.belrifen.antara.android.volumeinformation.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VolumeInfoListDTO implements Serializable {

	private Integer idVolume;
	private List<VolumeInfoDTO> infos;
	
	public Integer getIdVolume() {
		return idVolume;
	}
	public List<VolumeInfoDTO> getInfos() {
		if (null == infos) {
			this.infos = new ArrayList<VolumeInfoDTO>();
		}
		return infos;
	}
	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}
	public void setInfos(List<VolumeInfoDTO> infos) {
		this.infos = infos;
	}
	
}
