package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Master row of the duplicata layouts that print all duplicatas through one sub-report.
 */
public class DuplicataDTO implements Serializable {

	/**
	 * Every duplicata to print. The sub-report runs over this list, so one master row carries them
	 * all.
	 */
	private List<Duplicata> duplicatas;

	public List<Duplicata> getDuplicatas() {
		return duplicatas;
	}

	public void setDuplicatas(List<Duplicata> duplicatas) {
		this.duplicatas = duplicatas;
	}
}
