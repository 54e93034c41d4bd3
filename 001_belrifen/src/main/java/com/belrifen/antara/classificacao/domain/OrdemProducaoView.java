/*
 * Groups the data read from one measuring machine file: order number, machine code, source File, a
 * selected string and the list of hide details, each set separately with nothing checked here.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * A hide-by-hide measuring machine file read for import: the production order and machine from its
 * first line, one detail per hide line.
 */
public class OrdemProducaoView implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer nrOrdemProducao;
	private Integer cdMedidora;
	private File file;
	private String dmSelecionada;
	/**
	 * setDetalhes keeps the caller's list itself, not a copy, so later changes to that list show
	 * through getDetalhes; it stays null until set.
	 */
	private List<OrdemProducaoDetalheView> detalhes;

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Integer getCdMedidora() {
		return cdMedidora;
	}

	public void setCdMedidora(Integer cdMedidora) {
		this.cdMedidora = cdMedidora;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}

	public List<OrdemProducaoDetalheView> getDetalhes() {
		return detalhes;
	}

	public void setDetalhes(List<OrdemProducaoDetalheView> detalhes) {
		this.detalhes = detalhes;
	}
}
