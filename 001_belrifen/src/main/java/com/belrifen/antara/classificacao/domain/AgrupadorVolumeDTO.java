/*
 * Pairs an AgrupadorVolume with a separate movement date; create is a static shorthand for the
 * constructor, and the date stays null until setDtMovimento runs.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class AgrupadorVolumeDTO  implements Serializable {
	
	private AgrupadorVolume agrupadorVolume;
	/**
	 * Set only through setDtMovimento, independent of the wrapped grouping's own movement dates.
	 */
	private LocalDate dtMovimento;
	
	public AgrupadorVolumeDTO(AgrupadorVolume agrupadorVolume)
	{
		this.agrupadorVolume = agrupadorVolume;
	}

	public AgrupadorVolume getAgrupadorVolume() {
		return agrupadorVolume;
	}

	public void setAgrupadorVolume(AgrupadorVolume agrupadorVolume) {
		this.agrupadorVolume = agrupadorVolume;
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		this.dtMovimento = dtMovimento;
	}
	
	public static AgrupadorVolumeDTO create(AgrupadorVolume agrupadorVolume)
	{
		return new AgrupadorVolumeDTO(agrupadorVolume);
	}
	
}
