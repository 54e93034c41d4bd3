/*
 * Models one Serasa remittance (a header, client-relation records and title records) and renders
 * it as the fixed-width text that toFile writes. RemessaSerasaService builds instances from a
 * filter and ConciliacaoSerasaService builds them from an imported file. The add methods keep each
 * child's back-reference to its remittance, and the trailer counts come from the two list sizes at
 * the moment toString runs.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.BLANK;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.CONCILIA;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.ID_REGISTRO_HEADER;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.ID_REGISTRO_TRAILLER;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.NM_RELATO_COMP_NEGOCIOS;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.RELEASE_VERSAO_LAYOUT;
import static com.belrifen.antara.financeiro.receber.serasa.domain.SerasaConstants.VERSAO_LAYOUT;

import com.belrifen.antara.enums.PeriodicidadeRemessaSerasa;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RemessaSerasa implements Serializable, CheckTableInterface {

	private String idRegistroHeader;
	private String dmCnpjEmpresa;
	private Empresa empresa;
	private boolean conciliacao;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private PeriodicidadeRemessaSerasa dmPeriodicidadeRemessa;
	private String txExtra;
	private List<SerasaRelacaoCliente> relacoesClientes;
	private List<TituloSerasa> titulos;
	private String nomeArquivo;
	private String dmSelecionada;
	
	/**
	 * Starts with header id "00" and empty lists so add works at once; the conciliation import
	 * overwrites the id with the one read from the file.
	 */
	public RemessaSerasa() {
		setIdRegistroHeader(ID_REGISTRO_HEADER);
		setRelacoesClientes(new ArrayList<>());
		setTitulos(new ArrayList<>());
	}

	public String getIdRegistroHeader() {
		return idRegistroHeader;
	}

	public void setIdRegistroHeader(String idRegistroHeader) {
		this.idRegistroHeader = idRegistroHeader;
	}

	public String getDmCnpjEmpresa() {
		return dmCnpjEmpresa;
	}

	public void setDmCnpjEmpresa(String dmCnpjEmpresa) {
		this.dmCnpjEmpresa = dmCnpjEmpresa;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Only a non-null company copies its number into dmCnpjEmpresa, the value the header prints,
	 * so passing null leaves the previously stored CNPJ in place.
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
		if (empresa != null) {
			setDmCnpjEmpresa(empresa.getNrCnpjCpf());
		}
	}

	public boolean isConciliacao() {
		return conciliacao;
	}

	public void setConciliacao(boolean conciliacao) {
		this.conciliacao = conciliacao;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	public PeriodicidadeRemessaSerasa getDmPeriodicidadeRemessa() {
		return dmPeriodicidadeRemessa;
	}

	public void setDmPeriodicidadeRemessa(PeriodicidadeRemessaSerasa dmPeriodicidadeRemessa) {
		this.dmPeriodicidadeRemessa = dmPeriodicidadeRemessa;
	}

	public String getTxExtra() {
		return txExtra;
	}

	public void setTxExtra(String txExtra) {
		this.txExtra = txExtra;
	}

	public List<SerasaRelacaoCliente> getRelacoesClientes() {
		return relacoesClientes;
	}

	public void setRelacoesClientes(List<SerasaRelacaoCliente> relacoesClientes) {
		this.relacoesClientes = relacoesClientes;
	}

	public void add(SerasaRelacaoCliente serasaRelacaoCliente) {
		getRelacoesClientes().add(serasaRelacaoCliente);
		serasaRelacaoCliente.setRemessa(this);
	}

	public List<TituloSerasa> getTitulos() {
		return titulos;
	}

	public void setTitulos(List<TituloSerasa> titulos) {
		this.titulos = titulos;
	}

	public void add(TituloSerasa tituloSerasa) {
		getTitulos().add(tituloSerasa);
		tituloSerasa.setRemessa(this);
	}

	/**
	 * Drops every title already bound to an equal receivable installment and then appends the
	 * given one, so an exclusion record replaces the regular title instead of sitting beside it.
	 */
	public void addTituloExcluido(TituloSerasa titulo) {
		List<TituloSerasa> titulosExcluidos = getTitulos().stream()
				.filter(t -> t.getTituloParcelaReceber().equals(titulo.getTituloParcelaReceber()))
				.collect(Collectors.toList());
		if (CollectionsUtil.isNotEmpty(titulosExcluidos)) {
			getTitulos().removeAll(titulosExcluidos);
		}
		add(titulo);
	}
	
	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}
	
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}
	
	/*
	 * Montagem do arquivo a ser enviado para o Serasa
	 */
	@Override
	public String toString() {
		SerasaStringBuilder builder = new SerasaStringBuilder();
		//Registro de header
		builder.append(getIdRegistroHeader(), 2);
		builder.append(NM_RELATO_COMP_NEGOCIOS, 20);
		builder.append(getDmCnpjEmpresa(), 14);
		// The Object cast gives the conditional the type Object, so either the CONCILIA text or
		// the start date goes through the same append call.
		builder.append(isConciliacao() ? CONCILIA : (Object) getDtInicial(), 8);
		builder.append(getDtFinal(), 8);
		// Periodicity must be set before rendering, because its value is read without a null
		// check.
		builder.append(getDmPeriodicidadeRemessa().getValue(), 1);
		builder.append(getTxExtra(), 15);
		builder.append(BLANK, 3);
		builder.append(BLANK, 29);
		builder.append(VERSAO_LAYOUT, 2);
		builder.append(RELEASE_VERSAO_LAYOUT, 2);
		//Registro 01 - Empresa
		for (SerasaRelacaoCliente clienteView : getRelacoesClientes()) {
			// Client relations render at width 129 and titles at width 99, in list order.
			builder.append(clienteView.toString(), 129, true);
		}
		//Registro 05 - Título
		for (TituloSerasa titulo : getTitulos()) {
			builder.append(titulo.toString(), 99, true);
		}
		//Registro trailler
		builder.append(ID_REGISTRO_TRAILLER, 2, true);
		builder.append(getRelacoesClientes().size(), 11);
		builder.append(BLANK, 44);
		builder.append(getTitulos().size(), 11);
		builder.append(BLANK, 62);
		
		return builder.toString();
	}
	
	public void toFile(File file) throws IOException {
		// The absolute path is stored before writing, so nomeArquivo is set even if the write
		// fails. FileWriter replaces any existing file and encodes with the platform default
		// charset.
		setNomeArquivo(file.getAbsolutePath());
		try (BufferedWriter buffer = new BufferedWriter(new FileWriter(file))) {
			buffer.write(this.toString());
			buffer.flush();
		}
	}

	/**
	 * Prints both dates as yyyyMMdd joined by a hyphen. Remittances built from a conciliation
	 * import never receive a start date.
	 */
	public String toFormattedString() {
		StringBuilder result = new StringBuilder();
		result.append(DateTimeFormat.forPattern("yyyyMMdd").print(getDtInicial()))
				.append("-")
				.append(DateTimeFormat.forPattern("yyyyMMdd").print(getDtFinal()));
		return result.toString();
	}
	
}
