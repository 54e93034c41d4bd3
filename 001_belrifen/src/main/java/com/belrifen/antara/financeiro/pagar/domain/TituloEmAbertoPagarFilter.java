package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.enums.TipoPesquisaSituacaoTitulo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.GrupoPessoa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Bean form of the open-payables search, and every setter reports its change to registered
 * listeners under a property name equal to the field name.
 */
public class TituloEmAbertoPagarFilter implements  Serializable {

	private String dmPeriodoData;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdsGruposPessoas;
	private String cdsPortadores;
	private TipoPesquisaSituacaoTitulo dmSituacaoTitulos;
	private String dmTipoData;
	private String dmTipoDataPesquisa;
	private IndiceEconomico indiceApresentacao;
	private IndiceEconomico indiceFiltro;
	private IndiceEconomico indiceEconomico;
	private Pessoa cliente;
	private Pessoa representante;
	private List<Empresa> empresas;
	private String cdsEmpresas;
	private List<GrupoPessoa> gruposPessoas;
	private List<Portador> portadores;
	/**
	 * Created with this filter as event source; listeners live only in this object and are not
	 * part of any later copy made by other means.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private LocalDate dataAtual;
	
	/**
	 * Each setter below announces through this listener set, so a form bound here redraws after
	 * any programmatic change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	

	/**
	 * @return the dmPeriodoData
	 */
	public String getDmPeriodoData() {
		return dmPeriodoData;
	}

	/**
	 * @param dmPeriodoData the dmPeriodoData to set
	 */
	public void setDmPeriodoData(String dmPeriodoData) {
		// The old value is read before assignment; reading it afterwards would make old and new
		// identical and the event would be dropped.
		Object oldValue = this.dmPeriodoData;
		this.dmPeriodoData = dmPeriodoData;
		// The event name must match the property name exactly, or listeners bound by name miss the
		// change. Equal old and new values (by equals) send no event.
		changeSupport.firePropertyChange("dmPeriodoData", oldValue, dmPeriodoData);
	}

	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * @return the cdsGruposPessoas
	 */
	public String getCdsGruposPessoas() {
		return cdsGruposPessoas;
	}

	/**
	 * @param cdsGruposPessoas the cdsGruposPessoas to set
	 */
	public void setCdsGruposPessoas(String cdsGruposPessoas) {
		Object oldValue = this.cdsGruposPessoas;
		this.cdsGruposPessoas = cdsGruposPessoas;
		changeSupport.firePropertyChange("cdsGruposPessoas", oldValue, cdsGruposPessoas);
	}

	/**
	 * @return the cdsPortadores
	 */
	public String getCdsPortadores() {
		return cdsPortadores;
	}

	/**
	 * @param cdsPortadores the cdsPortadores to set
	 */
	public void setCdsPortadores(String cdsPortadores) {
		Object oldValue = this.cdsPortadores;
		this.cdsPortadores = cdsPortadores;
		changeSupport.firePropertyChange("cdsPortadores", oldValue, cdsPortadores);
	}

	/**
	 * @return the dmSituacaoTitulos
	 */
	public TipoPesquisaSituacaoTitulo getDmSituacaoTitulos() {
		return dmSituacaoTitulos;
	}

	/**
	 * @param dmSituacaoTitulos the dmSituacaoTitulos to set
	 */
	public void setDmSituacaoTitulos(TipoPesquisaSituacaoTitulo dmSituacaoTitulos) {
		Object oldValue = this.dmSituacaoTitulos;
		this.dmSituacaoTitulos = dmSituacaoTitulos;
		changeSupport.firePropertyChange("dmSituacaoTitulos", oldValue, dmSituacaoTitulos);
	}

	/**
	 * @return the dmTipoData
	 */
	public String getDmTipoData() {
		return dmTipoData;
	}

	/**
	 * @param dmTipoData the dmTipoData to set
	 */
	public void setDmTipoData(String dmTipoData) {
		Object oldValue = this.dmTipoData;
		this.dmTipoData = dmTipoData;
		changeSupport.firePropertyChange("dmTipoData", oldValue, dmTipoData);
	}

	/**
	 * @return the dmTipoDataPesquisa
	 */
	public String getDmTipoDataPesquisa() {
		return dmTipoDataPesquisa;
	}

	/**
	 * @param dmTipoDataPesquisa the dmTipoDataPesquisa to set
	 */
	public void setDmTipoDataPesquisa(String dmTipoDataPesquisa) {
		Object oldValue = this.dmTipoDataPesquisa;
		this.dmTipoDataPesquisa = dmTipoDataPesquisa;
		changeSupport.firePropertyChange("dmTipoDataPesquisa", oldValue, dmTipoDataPesquisa);
	}

	/**
	 * @return the indiceApresentacao
	 */
	public IndiceEconomico getIndiceApresentacao() {
		return indiceApresentacao;
	}

	/**
	 * @param indiceApresentacao the indiceApresentacao to set
	 */
	public void setIndiceApresentacao(IndiceEconomico indiceApresentacao) {
		Object oldValue = this.indiceApresentacao;
		this.indiceApresentacao = indiceApresentacao;
		changeSupport.firePropertyChange("indiceApresentacao", oldValue, indiceApresentacao);
	}

	/**
	 * @return the indiceFiltro
	 */
	public IndiceEconomico getIndiceFiltro() {
		return indiceFiltro;
	}

	/**
	 * @param indiceFiltro the indiceFiltro to set
	 */
	public void setIndiceFiltro(IndiceEconomico indiceFiltro) {
		Object oldValue = this.indiceFiltro;
		this.indiceFiltro = indiceFiltro;
		changeSupport.firePropertyChange("indiceFiltro", oldValue, indiceFiltro);
	}

	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param indiceEconomico the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	/**
	 * @return the cliente
	 */
	public Pessoa getCliente() {
		return cliente;
	}

	/**
	 * @param cliente the cliente to set
	 */
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	/**
	 * @return the representante
	 */
	public Pessoa getRepresentante() {
		return representante;
	}

	/**
	 * @param representante the representante to set
	 */
	public void setRepresentante(Pessoa representante) {
		Object oldValue = this.representante;
		this.representante = representante;
		changeSupport.firePropertyChange("representante", oldValue, representante);
	}

	/**
	 * @return the empresas
	 */
	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/**
	 * @param empresas the empresas to set
	 */
	public void setEmpresas(List<Empresa> empresas) {
		// The list reference itself is compared, so adding to the same list in place fires
		// nothing; a new list must be set to notify listeners.
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	/**
	 * @return the cdsEmpresas
	 */
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	/**
	 * @param cdsEmpresas the cdsEmpresas to set
	 */
	public void setCdsEmpresas(String cdsEmpresas) {
		Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	/**
	 * @return the gruposPessoas
	 */
	public List<GrupoPessoa> getGruposPessoas() {
		return gruposPessoas;
	}

	/**
	 * @param gruposPessoas the gruposPessoas to set
	 */
	public void setGruposPessoas(List<GrupoPessoa> gruposPessoas) {
		// As with empresas, only replacing the list raises an event; in-place changes stay silent.
		Object oldValue = this.gruposPessoas;
		this.gruposPessoas = gruposPessoas;
		changeSupport.firePropertyChange("gruposPessoas", oldValue, gruposPessoas);
	}

	/**
	 * @return the portadores
	 */
	public List<Portador> getPortadores() {
		return portadores;
	}

	/**
	 * @param portadores the portadores to set
	 */
	public void setPortadores(List<Portador> portadores) {
		// Same rule: in-place edits to this list notify no listener.
		Object oldValue = this.portadores;
		this.portadores = portadores;
		changeSupport.firePropertyChange("portadores", oldValue, portadores);
	}

	/**
	 * @return the dataAtual
	 */
	public LocalDate getDataAtual() {
		return dataAtual;
	}

	/**
	 * @param dataAtual the dataAtual to set
	 */
	public void setDataAtual(LocalDate dataAtual) {
		// The same date object set twice, or an equal date, sends no event.
		Object oldValue = this.dataAtual;
		this.dataAtual = dataAtual;
		changeSupport.firePropertyChange("dataAtual", oldValue, dataAtual);
	}
	
	
}
